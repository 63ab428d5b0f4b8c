/*
 * Share target for the package com.tencent.mm that names its ShareImgUI class, with the
 * share_weixin label.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享给微信好友
 */
public class WeiXin extends BaseShare {

    public WeiXin(Activity activity) {
        super(activity, R.string.share_weixin, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", true);
    }
}
