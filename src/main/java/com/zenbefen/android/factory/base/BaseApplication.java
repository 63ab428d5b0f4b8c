/*
 * Stores the running Application in a static field during onCreate and writes the screen size into
 * the static Variable fields once at startup, so other code can read both without a Context.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 应用入口：保存运行中的实例，启动时记录屏幕尺寸。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initScreenSize();
    }

    /**
     * WIDTH/HEIGHT 取自 DisplayMetrics；VIRTUAL_HEIGHT 为整屏高度与可用高度之差，
     * 读不到整屏尺寸时为 0。
     */
    private void initScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        // Reset first, so the value stays 0 whenever the full-screen size cannot be read (API
        // below 17 or no WindowManager).
        Variable.VIRTUAL_HEIGHT = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics real = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(real);
            // Example: a full height of 1920 and a usable height of 1794 give 126; Math.max keeps
            // the result at 0 if the usable height is ever larger.
            Variable.VIRTUAL_HEIGHT = Math.max(0, real.heightPixels - dm.heightPixels);
        }
    }
}
