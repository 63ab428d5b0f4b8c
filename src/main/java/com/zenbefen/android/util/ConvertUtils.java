/*
 * Lenient text-to-number and text-to-boolean conversions that return 0 or false rather than throw,
 * and a percent-encoder that escapes only non-ASCII characters.
 */
package com.zenbefen.android.util;

import java.nio.charset.StandardCharsets;

public class ConvertUtils {

    /**
     * 转为 int；小数取整数部分，不是数字时为 0。
     */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Text that parseInt rejects goes through toFloat and the cast truncates it: "3.7"
            // gives 3, "-3.7" gives -3 and "abc" gives 0, while "3000000000" becomes 3.0E9 and is
            // clamped to Integer.MAX_VALUE.
            return (int) toFloat(s);
        }
    }

    /**
     * 转为 float，不是数字时为 0。
     */
    public static float toFloat(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "1" 或 "true"（不分大小写）为 true，其他为 false。
     */
    public static boolean toBoolean(String s) {
        if (s == null) {
            return false;
        }
        String v = s.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /**
     * 把每个非 ASCII 字符按 UTF-8 编成 %XX，其余字符不变。
     */
    public static String convertChinese(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            // Stepping by code point keeps a surrogate pair together, so a character outside the
            // BMP is encoded as its four UTF-8 bytes.
            int cp = url.codePointAt(i);
            int len = Character.charCount(cp);
            if (cp < 0x80) {
                sb.append((char) cp);
            } else {
                byte[] bytes = url.substring(i, i + len).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    // Masking with 0xff turns each byte into 0..255 so it prints as two hex
                    // digits: "中" becomes %E4%B8%AD.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
            i += len;
        }
        return sb.toString();
    }
}
