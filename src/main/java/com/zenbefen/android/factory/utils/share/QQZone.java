/*
 * Like the other package-based platforms, it passes only a name and a package to BaseShare and
 * takes a picture.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享到 QQ 空间
 */
public class QQZone extends BaseShare {

    public QQZone(Activity activity) {
        super(activity, R.string.share_qqzone, "com.qzone", null, true);
    }
}
