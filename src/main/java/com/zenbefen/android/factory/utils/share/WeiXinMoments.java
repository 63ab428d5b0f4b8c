/*
 * Uses the same package as WeiXin but names the ShareToTimeLineUI class, so only the label and
 * class name differ.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享到微信朋友圈
 */
public class WeiXinMoments extends BaseShare {

    public WeiXinMoments(Activity activity) {
        super(activity, R.string.share_weixin_moments, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", true);
    }
}
