/*
 * Overrides createIntent with ACTION_SENDTO on "mailto:" so that mail apps answer. The null
 * package passed to the constructor is never used, and no picture is attached.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenbefen.android.factory.compshare.R;

/**
 * 通过邮件应用分享
 */
public class Email extends BaseShare {

    public Email(Activity activity) {
        super(activity, R.string.share_email, null, null, false);
    }

    @Override
    protected Intent createIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
