/*
 * Reads typed settings from string maps, with config_map as the shared global one. getMultiColor
 * and getMultiNum both go through getMultiValue, which treats an empty string like a missing key.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigureUtils {

    /** 全局配置 */
    public static Map<String, String> config_map = new HashMap<>();

    /**
     * map 中 key 的值；map 为空、没有该值或值为空串时返回 def。
     */
    public static String getMultiValue(Map<String, String> map, String key, String def) {
        if (map == null) {
            return def;
        }
        String value = map.get(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * key 的颜色值；缺少或无法解析时用 def 解析。
     */
    public static int getMultiColor(Map<String, String> map, String key, String def) {
        try {
            // If the stored value cannot be parsed, the catch falls back to def; if def itself is
            // empty or malformed, the second parse throws to the caller.
            return parseColor(getMultiValue(map, key, def));
        } catch (IllegalArgumentException e) {
            return parseColor(def);
        }
    }

    /**
     * key 的整数值（小数取整数部分）；缺少或不是数字时返回 def。
     */
    public static int getMultiNum(Map<String, String> map, String key, int def) {
        String value = getMultiValue(map, key, null);
        if (value == null) {
            return def;
        }
        try {
            // Parsing as a double first accepts decimals: "12.9" gives 12, "-3.7" gives -3, "NaN"
            // gives 0 and very large values cap at Integer.MAX_VALUE; "abc" returns def.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 解析 #RRGGBB / #AARRGGBB 等颜色；为空或格式不对时抛 IllegalArgumentException。
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            throw new IllegalArgumentException("Unknown color: " + color);
        }
        // trim lets " #FF0000 " parse; Color.parseColor throws IllegalArgumentException for any
        // other unknown format.
        return Color.parseColor(color.trim());
    }
}
