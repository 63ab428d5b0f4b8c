/*
 * Sets a drawable resource and clears the url tag that ImageLoaderUtil checks.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;

/**
 * 图片资源设置（空视图、0 资源时不做）；视图上尚未返回的 ImageLoaderUtil 加载随之作废。
 */
public class ThemeUtil {

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
            // With the tag null, a pending result compares unequal and discards itself, so it
            // cannot replace this resource.
            imageView.setTag(R.id.image_loader_url, null);
        }
    }
}
