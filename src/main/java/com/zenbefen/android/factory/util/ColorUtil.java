/*
 * Thin alias, so it throws IllegalArgumentException on empty or malformed colours exactly as
 * parseColor does.
 */
package com.zenbefen.android.factory.util;

public class ColorUtil {

    /**
     * 与 ConfigureUtils.parseColor 相同的解析。
     */
    public static int getColor(String color) {
        return ConfigureUtils.parseColor(color);
    }
}
