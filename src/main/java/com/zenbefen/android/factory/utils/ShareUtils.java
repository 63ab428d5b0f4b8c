/*
 * Drives a share. getSharePlats builds the platform objects named in the configured list.
 * displayImg downloads and shrinks an image into the static loadBitmap. startShare fills a Bundle
 * through editParams, attaching that image, and hands it to the chosen IShare. Results come back
 * through a listener set on the IShare: success runs the ShareCallBackUtil hooks and a toast, and
 * failure posts to the static handler, which shows a failure toast. The sign and the image are
 * static and shared by all callers, so displayImg must finish before startShare for the image to
 * be sent.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ShareUtils {

    /**
     * 已经加载完成的网络图片
     */
    public static Bitmap loadBitmap = null;
    /**
     * Sign of the most recent startShare call. The listener and handler read it only when a result
     * arrives, so a later startShare replaces it for any share still pending.
     */
    private static String sign = "web";

    /**
     * Receives the compressed bitmap from displayImg, or null when loading fails.
     */
    public interface IDisplayImgListener {
        public void displayListener(Bitmap bitmap);
    }

    /**
     * 获取 可用的分享平台
     */
    public static ArrayList<IShare> getSharePlats(Activity mContext) {
        ArrayList<IShare> plats = new ArrayList<IShare>();
        // An empty or unset list returns null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            plats = null;
        } else {
            // Result order follows the configured string. Ids match exactly with no trimming, so
            // "sina, qq" yields only SinaWeibo because " qq" keeps its space. Unknown ids are
            // skipped, and repeated ids add repeated entries.
            String[] share_plats = ShareVariable.SHARE_PLATS.split(",");
            for (String platId : share_plats) {
                if (platId.equals("sina")) {
                    plats.add(new SinaWeibo(mContext));
                } else if (platId.equals("message")) {
                    plats.add(new SMS(mContext));
                } else if (platId.equals("email")) {
                    plats.add(new Email(mContext));
                } else if (platId.equals("qq")) {
                    plats.add(new QQ(mContext));
                } else if (platId.equals("qqZone")) {
                    plats.add(new QQZone(mContext));
                } else if (platId.equals("weiXinFriend")) {
                    plats.add(new WeiXin(mContext));
                } else if (platId.equals("weiXinTimeline")) {
                    plats.add(new WeiXinMoments(mContext));
                } else if (platId.equals("facebook")) {
                    plats.add(new FaceBook(mContext));
                }
            }
        }
        return plats;
    }


    /**
     * 给各个分享平台构造参数
     */
    private static Bundle editParams(Activity activity, Bundle b, Map<String, String> map) {
        // A given bundle is changed in place and returned, so the caller's own Bundle ends up
        // holding the filled-in values.
        Bundle mBundle = b;
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // A non-empty map overwrites these three keys even with null values, which the defaults
        // below then replace; pic_url and every other key come only from the bundle.
        if (null != map && map.size() > 0) {
            mBundle.putString("content", map.get("content"));
            mBundle.putString("title", map.get("title"));
            mBundle.putString("content_url", map.get("content_url"));
        }
        if (TextUtils.isEmpty(mBundle.getString("content_url"))) { // 如果分享的地址为空，值为程序的默认地址
            mBundle.putString("content_url", ShareVariable.SHARE_URL_DEFAULT);
        }

        if (TextUtils.isEmpty(mBundle.getString("pic_url"))) { // 如果图片链接为空，置为空字符串
            mBundle.putString("pic_url", "");
        }

        if (TextUtils.isEmpty(mBundle.getString("title"))) { // 如果标题为空，值为应用名称
            mBundle.putString("title", ShareVariable.APP_NAME);
        }
        // Empty content falls back to the client name built from share_from, the app name and
        // share_client.
        if (TextUtils.isEmpty(mBundle.getString("content"))) {
            mBundle.putString("content", ShareCommonUtil.getShareClientName());
        }

        // An explicit share_from is appended on a new line unless already present; otherwise the
        // client name is appended only when SHARE_PREIX_CONMENT is set. The contains checks stop a
        // second pass over the same bundle from appending the text twice.
        if (!TextUtils.isEmpty(mBundle.getString("share_from"))) {
            if (!mBundle.getString("content").contains(mBundle.getString("share_from"))) {
                mBundle.putString("content", mBundle.getString("content") + "\n" + mBundle.getString("share_from"));
            }
        } else if (!mBundle.getString("content").contains(ShareCommonUtil.getShareClientName())
                && ShareVariable.SHARE_PREIX_CONMENT) {
            mBundle.putString("content", mBundle.getString("content") + "\n" + ShareCommonUtil.getShareClientName());
        }

        // 判断获取的网络图片是否存在，存在则作为分享参数
        if (loadBitmap != null) {
            // The shared image is sent as PNG bytes under "bitmap", and PNG ignores the quality
            // argument. When loadBitmap is null, any "bitmap" entry already in the bundle is left
            // as it was.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            loadBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            mBundle.putByteArray("bitmap", bitmapByte);
        }
        return mBundle;
    }


    public static String getContent(Activity activity, String share_from, String content_origin, String url) {
        String content = "";
        // Content already containing url, or any content when url is null, is returned unchanged.
        // Otherwise url goes in front of the share_from text: "A" + marker + "B" becomes
        // "A url  " + marker + "B". Without the marker, contentarr[1] throws and the result is
        // "A url ".
        if (!TextUtils.isEmpty(content_origin) && (url == null || content_origin.contains(url))) {
            content = content_origin;
        } else {
            String cont = TextUtils.isEmpty(content_origin) ? share_from : content_origin;

            try {
                // String.split treats the share_from text as a regular expression; contentarr[0]
                // is the text before the marker and contentarr[1] the text after it.
                String[] contentarr = cont.split(activity.getString(R.string.share_from));
                content = contentarr[0] + (TextUtils.isEmpty(url) ? "" : url + " ")
                        + " " + activity.getString(R.string.share_from) + contentarr[1];
            } catch (Exception e) {
                content = cont + " " + (TextUtils.isEmpty(url) ? "" : url + " ");
            }

        }
        return content;
    }


    /**
     * @param iShare {@link QQ}或{@link SinaWeibo}
     * @param map    屏蔽默认 分享参数 仅仅获取content,content_url,title参数，其他参数丢弃
     */
    public static void startShare(final Activity context, String _sign, final IShare iShare, final Bundle b, Map<String, String> map) {
        // Same as the six-argument form with finishAfterShareEnded true, so the share screen
        // closes after a success.
        startShare(context, _sign, iShare, b, map, true);
    }

    /**
     * @param iShare                {@link QQ}或{@link SinaWeibo}
     * @param map                   屏蔽默认 分享参数 仅仅获取content,content_url,title参数，其他参数丢弃
     * @param finishAfterShareEnded 分享成功后是否结束分享界面
     */
    public static void startShare(Activity context, String _sign, final IShare iShare, final Bundle b, Map<String, String> map, final boolean finishAfterShareEnded) {
        // Stored before sending so the listener, which runs later, can report the right sign.
        ShareUtils.sign = _sign;
        // Each call replaces the IShare's listener, so only the context and finish flag of the
        // latest call apply to that instance.
        iShare.setShareListener(new IShare.ShareListener() {
            @Override
            public void startShare() {

            }

            @Override
            public void shareSuccess() {
                // On success the reflective event hook runs, then the toast, then the share
                // callback, and the share activity is finished only if requested.
                ShareCallBackUtil.onEventMAgent(context, ShareUtils.sign);
                CustomToast.showToast(context, "分享成功", 102);
                ShareCallBackUtil.goShareBack(context, ShareUtils.sign);
                if (finishAfterShareEnded) {
                    iShare.finishActivity();
                }

            }

            @Override
            public void shareFail() {
                // Failure is routed through the handler, so the toast shows on the handler's
                // looper thread whichever thread calls shareFail; obj carries the Activity the
                // handler casts back.
                Message msg = new Message();
                msg.obj = context;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        // Parameters are built only after the listener is in place, so a result from send always
        // finds it.
        Bundle bundle = editParams(context, b, map);
        iShare.send(bundle);
    }

    /**
     * Bound to the looper of the thread that first loads ShareUtils. what 1 shows the failure
     * toast, and what 0 shows the success toast and runs the share callback.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must hold an Activity or this cast throws; the sender here puts the share
            // context there.
            Activity context = (Activity) msg.obj;
            switch (msg.what) {
                // 分享成功
                case 0:
                    CustomToast.showToast(context, "分享成功", 102);
                    ShareCallBackUtil.goShareBack(context, ShareUtils.sign);
                    break;
                // 分享失败
                case 1:
                    CustomToast.showToast(context, "分享失败", 101);
                    break;
            }
        }
    };


    /**
     * Returns the last image kept by displayImg. This is null if none has loaded, if the last load
     * failed, or while a new load is in progress.
     */
    public static Bitmap getShareUtilBmp() {
        return loadBitmap;
    }


    public static void displayImg(final Activity context, final String img_url, final IDisplayImgListener listener) {
        // Cleared first so a share started during this load, or after it fails or is skipped,
        // carries no stale image.
        loadBitmap = null;

        // Density is needed because the size requested from the loader below is 200 scaled by
        // toDip.
        if (ShareVariable.DENSITY == 0) {
            ShareCommonUtil.initScreenSize(context);
        }
        String path = StorageUtils.getPath(CoreUtils.getContext());   // 获得文件存储的路径
        // 图片不能为空
        if (TextUtils.isEmpty(img_url) || TextUtils.equals(img_url, "hoge")) {
            // An empty or "hoge" URL leaves loadBitmap null and never calls the listener.
            return;
        }

        // Shown only after the URL check passes, and dismissed in both loader callbacks.
        final Dialog mDialog = MMProgress.showProgress(context, "正在获取图片...", false);

        // 如果保存的文件路径的文件夹不存在，则创建

        File dir = new File(path);
        // Creates any missing parent directories as well.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Asks for a target of 200 by 200, converted to pixels with toDip. The callbacks run
        // later, so loadBitmap stays null until onResourceReady.
        CoreImageLoaderUtil.loadingImg(context, img_url, new CoreImageLoaderUtil.LoadingImageListener() {
            @Override
            public void onLoadFailed() {
                // The listener gets null and loadBitmap stays null.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null) {
                    listener.displayListener(null);
                }
            }

            @Override
            public <T> void onResourceReady(T t) {
                MMProgress.dismissProgress(mDialog);
                // A null resource shows a failure toast but, unlike onLoadFailed, does not call
                // the listener.
                if (t == null) {
                    CustomToast.showToast(context, "获取图片失败", 101);
                    return;
                }
                // 控制图片大小固定
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 压缩到约35KB以内，质量不低于10
                int options = 100;
                ((Bitmap) t).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Re-encodes at quality 90, 80, and so on down to 10 while the output exceeds 35
                // KB. Integer division lets up to 1023 extra bytes pass: 36863 bytes gives 35 and
                // stops. Once quality 10 is reached the loop ends whatever the size.
                while (baos.toByteArray().length / 1024 > 35) {
                    if (options <= 10) {
                        break;
                    }
                    baos.reset();
                    options -= 10;
                    ((Bitmap) t).compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // Decoding the final JPEG bytes gives a bitmap that keeps the compression loss. It
                // replaces the shared loadBitmap, which editParams later re-encodes as PNG.
                ByteArrayInputStream isBm = new ByteArrayInputStream(
                        baos.toByteArray());
                // 解码压缩后的图片
                loadBitmap = BitmapFactory.decodeStream(isBm, null, null);

                // 回调加载结果
                if (listener != null) {
                    listener.displayListener(loadBitmap);
                }
            }
        }, ShareCommonUtil.toDip(200), ShareCommonUtil.toDip(200));
    }


    /**
     * Maps null and empty input to "" and returns any other text unchanged.
     */
    public static String getShareContent(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

}
