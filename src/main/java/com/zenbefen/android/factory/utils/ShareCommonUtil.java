/*
 * Keeps process-wide share settings in ShareVariable's static fields and offers small helpers that
 * read them. init copies configuration out of a Bundle, and initScreenSize records display metrics
 * from an Activity. getShareClientName and toDip read those fields back, so their results depend
 * on init and initScreenSize having run first.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.ResourceUtils;

public class ShareCommonUtil {


    /**
     * A null bundle leaves every field as it was; otherwise each key is read unconditionally, so a
     * missing string key sets its field to null, a missing APP_LOGO to 0 and a missing
     * SHARE_PREIX_CONMENT to false.
     */
    public static void init(Bundle mBundle) {
        if (mBundle != null) {
            ShareVariable.SHARE_URL_DEFAULT = mBundle.getString("SHARE_URL_DEFAULT");//分享默认地址
            ShareVariable.SHARE_PLATS = mBundle.getString("SHARE_PLATS");
            ShareVariable.APP_NAME = mBundle.getString("APP_NAME");
            ShareVariable.APP_LOGO = mBundle.getInt("APP_LOGO");
            ShareVariable.SINA_SUNSUMER_KEY = mBundle.getString("SINA_SUNSUMER_KEY");
            ShareVariable.SINA_REDIRECT_URL = mBundle.getString("SINA_REDIRECT_URL");
            ShareVariable.SINA_APP_SECRET = mBundle.getString("SINA_APP_SECRET");
            ShareVariable.WEIXIN_APP_ID = mBundle.getString("WEIXIN_APP_ID");
            ShareVariable.WEIXIN_SECRET = mBundle.getString("WEIXIN_SECRET");
            ShareVariable.TENCENT_ZONE_APP_ID = mBundle.getString("TENCENT_ZONE_APP_ID");
            ShareVariable.TENCENT_ZONE_APP_KEY = mBundle.getString("TENCENT_ZONE_APP_KEY");

            // ShareUtils reads this flag to decide whether the client name is appended to shared
            // content.
            ShareVariable.SHARE_PREIX_CONMENT = mBundle.getBoolean("SHARE_PREIX_CONMENT");
        }
    }

    /**
     * 获得本客户端分享的名称
     */
    public static String getShareClientName() {
        // Joins the share_from text, the app name and the share_client text with no separators; an
        // APP_NAME of null puts the literal "null" in the middle.
        return ResourceUtils.getString(R.string.share_from) + ShareVariable.APP_NAME + ResourceUtils.getString(R.string.share_client);
    }

    public static void initScreenSize(Context context) {
        // Runs only for an Activity, because the metrics come from its window manager, and only
        // while width or height is still 0, so a later call does not overwrite metrics already
        // stored.
        if (context instanceof Activity && (ShareVariable.WIDTH == 0
                || ShareVariable.HEIGHT == 0)) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);

            ShareVariable.DENSITY = dm.density;
            ShareVariable.WIDTH = dm.widthPixels;
            ShareVariable.HEIGHT = dm.heightPixels;
        }
    }

    /**
     * @param v          , 要设置的v
     * @param visibility ， View.VISIBLE、View.INVISIBLE 或 View.GONE
     */
    public static void setVisibility(View v, int visibility) {
        // Skips the call when the view is null or already in the requested state.
        if (null != v && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Multiplies by the stored density and truncates toward zero: with density 2.75, toDip(200) is
     * 550 and toDip(1.5f) is 4 (4.125 cut down).
     */
    public static int toDip(float value) {
        return (int) (ShareVariable.DENSITY * value);
    }


}
