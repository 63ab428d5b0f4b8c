/*
 * Calls optional share hooks by reflection, so the target classes are resolved only at run time.
 * Each method loads a class by name, creates it with its no-argument constructor, looks up a
 * public method by exact signature and invokes it. Any exception, including a missing class or
 * method, is swallowed, so a hook that cannot be found simply does nothing.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class ShareCallBackUtil {


    /**
     * Returns the method's result, or null both when the method itself returns null and when any
     * step fails; getMethod needs cls to match the declared parameter types exactly, and params
     * must line up with cls.
     */
    public static Object invoke(String className, String methodName, Class<?>[] cls, Object... params) {
        Object obj = null;
        try {
            Class<?> clazz = Class.forName(className);
            Object object = clazz.newInstance();
            Method method = clazz.getMethod(methodName, cls);
            obj = method.invoke(object, params);
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Passes the context and sign to shareCallBack(Context, String) on a fresh instance each call.
     */
    public static void goShareBack(Context mContext, String sign) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.ShareCallBack");
            Object object = clazz.newInstance();
            // 获取方法名
            Method method = clazz.getMethod("shareCallBack", Context.class, String.class);
            // 执行方法
            method.invoke(object, mContext, sign);
        } catch (Exception e) {
        }
    }

    /**
     * Calls onEventMAgent with the literal "fenxiang" as the second argument and the sign as the
     * third.
     */
    public static void onEventMAgent(Context mContext, String sign) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.MAgentUtil");
            Object object = clazz.newInstance();
            // 获取方法名
            Method method = clazz.getMethod("onEventMAgent", Context.class, String.class, String.class);
            // 执行方法
            method.invoke(object, mContext, "fenxiang", sign);
        } catch (Exception e) {
        }
    }

}
