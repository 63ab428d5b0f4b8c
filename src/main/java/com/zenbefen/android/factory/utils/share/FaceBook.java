/*
 * Supplies only the name resource and the target package; BaseShare sends the text and the bundle
 * picture to that app.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享到 Facebook
 */
public class FaceBook extends BaseShare {

    public FaceBook(Activity activity) {
        super(activity, R.string.share_facebook, "com.facebook.katana", null, true);
    }
}
