/*
 * Loads a bitmap from a URL or a file path. A three-thread pool reads the bytes and decodes them
 * with a power-of-two sample size, then posts either the bitmap or a failure to the main looper.
 * Callers get the result only through LoadingImageListener, whose onResourceReady receives the
 * Bitmap. Each call reads and decodes afresh.
 */
package com.zenbefen.android.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：http(s) 地址经 OkHttp 下载，其他按本地文件读取；在后台解码，
 * 在主线程回调。
 */
public class CoreImageLoaderUtil {

    public interface LoadingImageListener {
        void onLoadFailed();

        <T> void onResourceReady(T t);
    }

    /**
     * One client and one pool serve all calls, so at most three loads run at once and the rest
     * wait in the queue.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Delivers results on the main thread, whatever thread the caller used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载 url 的图片，按 width × height 左右的大小解码（宽高为 0 时按原图）。
     */
    public static void loadingImg(Context context, final String url, final LoadingImageListener listener, final int width, final int height) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null when the read returns null, when decoding fails or when an
                // IOException is thrown; each of these ends in onLoadFailed.
                Bitmap bitmap = null;
                try {
                    byte[] data = readBytes(url);
                    if (data != null) {
                        bitmap = decode(data, width, height);
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the full load still runs; this check only skips
                        // delivery.
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onLoadFailed();
                        } else {
                            listener.onResourceReady(result);
                        }
                    }
                });
            }
        });
    }

    private static byte[] readBytes(String url) throws IOException {
        // An empty url returns null without any I/O, which is reported as a failure.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                // A response that is not 2xx returns null instead of throwing, and
                // try-with-resources closes the response.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return response.body().bytes();
            }
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the file in 8 KB chunks until read returns -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * 先读尺寸，再按 2 的幂缩小到不小于 width × height。
     */
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (width > 0 && height > 0 && options.outWidth > 0 && options.outHeight > 0) {
            // Doubles the sample while the next halving still covers the target. For example,
            // 4000x3000 with a target of 500x375 passes at 2000x1500, 1000x750 and 500x375, so the
            // sample is 8; 250 wide would fail.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the bytes are not a decodable image, and the caller reports that as a
        // failure.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
