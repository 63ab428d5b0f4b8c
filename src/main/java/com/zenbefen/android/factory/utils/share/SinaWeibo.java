/*
 * Share target set up with the share_sina label and the package com.sina.weibo; the fourth
 * argument is null.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享到新浪微博
 */
public class SinaWeibo extends BaseShare {

    public SinaWeibo(Activity activity) {
        super(activity, R.string.share_sina, "com.sina.weibo", null, true);
    }
}
