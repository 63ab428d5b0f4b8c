/*
 * Shows a ProgressDialog and returns it, so the caller keeps the same dialog and later passes it
 * to dismissProgress, which ignores a null dialog or one no longer showing.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框
 */
public class MMProgress {

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
