/*
 * Shared send flow for the share platforms. send reports startShare, builds the text from the
 * bundle through ShareUtils, asks createIntent for the platform Intent, may attach the picture,
 * then reports shareFail or shareSuccess. Subclasses pass a name resource and a package, or
 * override createIntent. A listener must be set before send, because send calls it without a
 * check.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 各分享平台共用的部分：由 bundle 的 title、content、content_url（及 bitmap）组成 Intent，
 * 交给设备上的应用。没有应用接收时 shareFail，交出后 shareSuccess。
 * 子类只给出平台名称和包名（或自己的 Intent）。
 */
abstract class BaseShare implements IShare {

    /**
     * Supplies strings, the package manager, the storage path and startActivity, and is what
     * finishActivity closes.
     */
    protected final Activity activity;
    private final int nameRes;
    private final String packageName;
    private final String className;
    /**
     * Only the package-based platforms pass true; Email and SMS pass false.
     */
    private final boolean takesPicture;
    private ShareListener listener;

    /**
     * @param className    为 null 时只按包名交给应用
     * @param takesPicture 是否附带图片（bundle 的 bitmap）
     */
    BaseShare(Activity activity, int nameRes, String packageName, String className, boolean takesPicture) {
        this.activity = activity;
        this.nameRes = nameRes;
        this.packageName = packageName;
        this.className = className;
        this.takesPicture = takesPicture;
    }

    @Override
    public String getName() {
        return activity.getString(nameRes);
    }

    @Override
    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    /**
     * 交给平台的 Intent，默认为发往本平台应用的 ACTION_SEND
     */
    protected Intent createIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (className != null) {
            // A class name makes the Intent explicit; with only a package, the system chooses
            // among that app's matching activities.
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    @Override
    public void send(Bundle bundle) {
        listener.startShare();
        // content_url goes through ShareUtils.getShareContent before it is joined into the text.
        String url = ShareUtils.getShareContent(bundle.getString("content_url"));
        String text = ShareUtils.getContent(activity, ShareCommonUtil.getShareClientName(),
                bundle.getString("content"), url);
        Intent intent = createIntent(bundle.getString("title"), text);
        byte[] bitmap = bundle.getByteArray("bitmap");
        // A picture is attached only for platforms built with takesPicture, and only when the
        // bundle holds bytes under "bitmap".
        if (takesPicture && bitmap != null) {
            attachPicture(intent, bitmap);
        }
        // resolveActivity is null when no installed app handles the Intent, so the listener gets
        // shareFail instead of an exception.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.shareFail();
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.shareFail();
            return;
        }
        // Success means only that the Intent was handed over, not that the user completed the
        // share.
        listener.shareSuccess();
    }

    /**
     * 图片写入应用目录，经 FileProvider（authority: 包名 + ".shareprovider"）交出；
     * 写不成或没有声明 provider 时只分享文字
     */
    private void attachPicture(Intent intent, byte[] bitmap) {
        try {
            // The file name is fixed, so each share overwrites the previous picture.
            File file = new File(StorageUtils.getPath(activity), "share_img.png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bitmap);
            } finally {
                out.close();
            }
            // The Intent is changed only after the file and the URI are ready, so a failure at
            // either step leaves it as plain text.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".shareprovider", file);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
        }
    }
}
