/*
 * Exposes the two getDrawable overloads in this package by forwarding them unchanged, so their
 * behaviour and any change to it come from com.zenbefen.android.util.ShapeUtil.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * 与 com.zenbefen.android.util.ShapeUtil 相同，转交给它。
 */
public class ShapeUtil {

    public static GradientDrawable getDrawable(int radius, int fillColor) {
        return com.zenbefen.android.util.ShapeUtil.getDrawable(radius, fillColor);
    }

    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return com.zenbefen.android.util.ShapeUtil.getDrawable(radius, fillColor, strokeWidth, strokeColor);
    }
}
