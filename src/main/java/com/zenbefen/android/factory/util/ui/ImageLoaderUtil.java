/*
 * All three public methods funnel into load. The R.id.image_loader_url tag on each view is state
 * shared with ThemeUtil, which clears it to discard a pending result.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.library.CoreImageLoaderUtil;

/**
 * ImageView 的图片加载：先显示占位图，经 CoreImageLoaderUtil 在后台加载后设置。
 * 每个 ImageView 以最后一次请求的 url 为准，较早的结果不会覆盖它。
 */
public class ImageLoaderUtil {

    /** 默认占位图 */
    public static int loading_50 = R.drawable.loading_50;

    /**
     * A placeholder of 0 leaves the current image in place until the load succeeds.
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        load(context, url, imageView, placeholder, width, height, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, loading_50, width, height, 0);
    }

    /**
     * 按 radius（px）圆角显示。
     */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height, int radius, int placeholder) {
        // A radius of 0 or less shows the bitmap unrounded.
        load(context, url, imageView, placeholder, width, height, radius);
    }

    private static void load(Context context, final String url, final ImageView imageView, int placeholder, int width, int height, final int radius) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // The tag is set even for an empty url, so any earlier pending load for this view is
        // dropped when it arrives.
        imageView.setTag(R.id.image_loader_url, url);
        // With an empty url only the placeholder is shown and nothing is requested.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CoreImageLoaderUtil.loadingImg(context, url, new CoreImageLoaderUtil.LoadingImageListener() {
            // On failure nothing changes, so the placeholder stays.
            @Override
            public void onLoadFailed() {
            }

            @Override
            public <T> void onResourceReady(T t) {
                // Example: on a recycled row, request A and then request B; when A arrives the tag
                // holds B, so A is dropped.
                if (!TextUtils.equals(url, (String) imageView.getTag(R.id.image_loader_url))) {
                    return;
                }
                // The result is cast to Bitmap; any other type throws ClassCastException.
                Bitmap bitmap = (Bitmap) t;
                imageView.setImageBitmap(radius > 0 ? roundCorners(bitmap, radius) : bitmap);
            }
        }, width, height);
    }

    private static Bitmap roundCorners(Bitmap src, float radius) {
        // Paints the source through a BitmapShader into a new ARGB_8888 bitmap of the same size,
        // so only the rounded rectangle is filled and the corners stay transparent. The radius is
        // in bitmap pixels, so a scaled image shows a different corner size.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
