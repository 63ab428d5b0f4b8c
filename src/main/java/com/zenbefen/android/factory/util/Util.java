/*
 * Small helpers for views, sizes, strings and the login token. The token lives in the "login_info"
 * preferences, where getRequestHeader reads it and loginOut removes it, both through
 * getLoginPrefs.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;

public class Util {

    /** 登录信息的 SharedPreferences 名称 */
    private static final String LOGIN_PREFS = "login_info";
    /** 登录 token 的键 */
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * @param v          , 要设置的v
     * @param visibility ， View.VISIBLE、View.INVISIBLE 或 View.GONE
     */
    public static void setVisibility(View v, int visibility) {
        // Skips the call when the visibility would not change, and ignores a null view.
        if (null != v && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * 乘以屏幕密度后截断取整。
     */
    public static int toDip(float value) {
        Context context = CoreUtils.getContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Example: density 1.5 times 7 is 10.5, which gives 10, while dip2px rounds; without a
        // CoreUtils Context the system resources supply the density.
        return (int) (res.getDisplayMetrics().density * value);
    }

    /**
     * dp 转 px，四舍五入。
     */
    public static int dip2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String getString(int resId) {
        // Needs CoreUtils.getContext() to be non-null; unlike toDip, there is no fallback here.
        return CoreUtils.getContext().getString(resId);
    }

    public static void setText(TextView tv, String text) {
        if (tv != null) {
            // A null text is shown as an empty string.
            tv.setText(text == null ? "" : text);
        }
    }

    /**
     * 每个请求默认带的头：Accept: application/json，已登录时再加 access_token。
     */
    public static HashMap<String, String> getRequestHeader(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        String token = getLoginPrefs(context).getString(KEY_ACCESS_TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            // The header name is the same "access_token" key used in the preferences; an empty
            // token adds no header.
            headers.put(KEY_ACCESS_TOKEN, token);
        }
        return headers;
    }

    /**
     * XX 服务的请求头。
     */
    public static HashMap<String, String> getXXRequestHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-Client", "xx");
        return headers;
    }

    /**
     * 退出登录：删除保存的 token。
     */
    public static void loginOut(Context context) {
        // commit writes synchronously on the calling thread before returning.
        getLoginPrefs(context).edit().remove(KEY_ACCESS_TOKEN).commit();
    }

    private static SharedPreferences getLoginPrefs(Context context) {
        // A null context falls back to CoreUtils.getContext(), which must then be non-null.
        Context ctx = context != null ? context : CoreUtils.getContext();
        return ctx.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
    }
}
