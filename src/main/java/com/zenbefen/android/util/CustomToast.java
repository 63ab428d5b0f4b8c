/*
 * Shows a short Toast, using the application context when the caller passes none, and doing
 * nothing when there is no context or no text.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    /**
     * 显示一条短提示。type：0 普通，101 失败，102 成功；三种都只显示这段文字。
     */
    public static void showToast(Context context, String text, int type) {
        Context ctx = context != null ? context : CoreUtils.getContext();
        if (ctx == null || text == null) {
            return;
        }
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }
}
