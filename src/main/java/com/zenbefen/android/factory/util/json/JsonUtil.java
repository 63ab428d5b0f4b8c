/*
 * Reads one value as text via String.valueOf, so a number 401 comes back as "401" and callers
 * compare strings.
 */
package com.zenbefen.android.factory.util.json;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * 取出 key 对应的值的文本；key 不存在或值为 null 时返回 ""。
     */
    public static String parseJsonBykey(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return "";
        }
        return String.valueOf(jsonObject.opt(key));
    }
}
