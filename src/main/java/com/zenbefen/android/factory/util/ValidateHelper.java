package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * Rules for reading replies:
 * - token error: the body is a JSON object whose "code" is 401 (number or text).
 * - XX envelope: the body is a JSON object; the payload is the text of its "data" key.
 */
public class ValidateHelper {
    /** "code" that says the login token is invalid or expired. */
    private static final String TOKEN_ERROR_CODE = "401";
    /** Key of the XX envelope that holds the payload. */
    private static final String XX_DATA_KEY = "data";

    /**
     * False only when the body is a JSON object whose "code" is TOKEN_ERROR_CODE; any other body,
     * non-JSON included, passes.
     */
    public static boolean tokenValidate(String body) {
        JSONObject jsonObject = toJson(body);
        return jsonObject == null || !TOKEN_ERROR_CODE.equals(JsonUtil.parseJsonBykey(jsonObject, "code"));
    }

    /**
     * The payload of an XX reply: the text under XX_DATA_KEY; "" when the body is no JSON object or
     * carries no payload.
     */
    public static String getXXValidData(Context context, String body) {
        return JsonUtil.parseJsonBykey(toJson(body), XX_DATA_KEY);
    }

    private static JSONObject toJson(String body) {
        try {
            return body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            //不是json格式
            return null;
        }
    }
}
