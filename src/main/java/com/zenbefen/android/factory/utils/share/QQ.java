/*
 * Name resource and target package only; all sending, the picture included, happens in BaseShare.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享到 QQ
 */
public class QQ extends BaseShare {

    public QQ(Activity activity) {
        super(activity, R.string.share_qq, "com.tencent.mobileqq", null, true);
    }
}
