/*
 * Builds GradientDrawable rectangles with rounded corners and a solid fill; the stroked variant
 * builds the plain one first and then adds a border.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {

    /**
     * 圆角矩形，填充 fillColor。
     */
    public static GradientDrawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadius takes pixels, so radius is used as a pixel value, not dp.
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * 圆角矩形，填充 fillColor，描边 strokeWidth px 的 strokeColor。
     */
    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
