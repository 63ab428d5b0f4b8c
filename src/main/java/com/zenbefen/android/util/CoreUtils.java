/*
 * Returns the application Context from the BaseApplication instance, or null when
 * BaseApplication.getInstance() returns null.
 */
package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

public class CoreUtils {

    /**
     * 应用的 Context（BaseApplication 启动前为 null）。
     */
    public static Context getContext() {
        BaseApplication app = BaseApplication.getInstance();
        return app == null ? null : app.getApplicationContext();
    }
}
