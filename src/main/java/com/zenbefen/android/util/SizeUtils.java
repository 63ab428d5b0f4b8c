/*
 * Converts dp to pixels using the app's display density, or the system density when no app context
 * exists.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.res.Resources;

public class SizeUtils {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5 px.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    /**
     * 应用的屏幕密度；应用未启动时取系统的。
     */
    private static float getDensity() {
        Context context = CoreUtils.getContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }
}
