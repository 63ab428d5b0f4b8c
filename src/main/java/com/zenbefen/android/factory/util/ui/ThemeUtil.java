package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片资源设置（空视图、0 资源时不做）。
 */
public class ThemeUtil {

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
