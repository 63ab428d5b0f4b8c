/*
 * Builds Intents for content pages and the share page and starts them through one helper, which
 * adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity. join builds the sign string
 * that both goTo and goShareActivity carry under the "sign" extra.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.utils.share.ShareActivity;

import java.util.Map;

public class Go2Util {

    /** 宿主应用用这个 action 注册打开页面的 Activity */
    public static final String ACTION_GO = "com.zenbefen.android.factory.action.GO";

    /**
     * 打开 outlink 指向的页面：在本应用内启动 ACTION_GO，带上 sign、outlink、title 和 extra。
     */
    public static void goTo(Context context, String sign, String outlink, String title, Bundle extra) {
        Intent intent = new Intent(ACTION_GO);
        // setPackage limits the implicit ACTION_GO to this app; if no Activity here is registered
        // for it, startActivity throws ActivityNotFoundException.
        intent.setPackage(context.getPackageName());
        intent.putExtra("sign", sign);
        intent.putExtra("outlink", outlink);
        intent.putExtra("title", title);
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    /**
     * 模块页面的 sign：moduleId[/second][?k=v&k2=v2]，参数按 map 的顺序。
     */
    public static String join(String moduleId, String second, Map<String, String> params) {
        // Example: join("12", "detail", {id=5, t=null}) gives "12/detail?id=5&t=" when the map
        // iterates in that order; a null moduleId starts from "", and keys and values are appended
        // without URL encoding.
        StringBuilder sb = new StringBuilder(moduleId == null ? "" : moduleId);
        if (!TextUtils.isEmpty(second)) {
            sb.append('/').append(second);
        }
        if (params != null && !params.isEmpty()) {
            String sep = "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : entry.getValue());
                // The first pair gets "?", every later one "&".
                sep = "&";
            }
        }
        return sb.toString();
    }

    /**
     * 打开分享页面。
     */
    public static void goShareActivity(Context context, String moduleSign, Bundle shareBundle, Bundle extra) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("sign", moduleSign);
        intent.putExtra("bundle", shareBundle);
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity Context such as the Application needs a new
            // task, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
