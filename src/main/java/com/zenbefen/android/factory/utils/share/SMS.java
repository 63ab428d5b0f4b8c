/*
 * Uses ACTION_SENDTO on "smsto:" with the text in "sms_body"; the title is dropped, and no picture
 * is sent because takesPicture is false.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenbefen.android.factory.compshare.R;

/**
 * 通过短信应用分享
 */
public class SMS extends BaseShare {

    public SMS(Activity activity) {
        super(activity, R.string.share_message, null, null, false);
    }

    @Override
    protected Intent createIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }
}
