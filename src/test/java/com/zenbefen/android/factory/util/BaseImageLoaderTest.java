/*
 * Tests the two image loaders against a MockWebServer whose queue hands out responses in the order
 * requests arrive: first an 8×8 PNG, then a 404. ImageLoaderUtil must show a GradientDrawable
 * placeholder at once and later a BitmapDrawable; CoreImageLoaderUtil must report the failed
 * second load through onLoadFailed on the main thread.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.CoreImageLoaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BaseImageLoaderTest {

    /**
     * Polls up to 500 times at 10 ms, idling the main looper so posted callbacks run; it does not
     * assert, and the caller checks the list afterwards.
     */
    private static void await(List<?> done) throws Exception {
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadsPictureFromServerOntoImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // The queue ignores paths, so this 404 goes to the second request made, /b.png.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        Context ctx = RuntimeEnvironment.getApplication();

        ImageView iv = new ImageView(ctx);
        ImageLoaderUtil.loadingImg(ctx, server.url("/a.png").toString(), iv, ImageLoaderUtil.loading_50, 4, 4);
        // The placeholder is in place straight after the call, before any network reply.
        assertTrue(iv.getDrawable() instanceof GradientDrawable);
        for (int i = 0; i < 500 && !(iv.getDrawable() instanceof BitmapDrawable); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(iv.getDrawable() instanceof BitmapDrawable);

        final List<Boolean> failedOnMain = new ArrayList<>();
        CoreImageLoaderUtil.loadingImg(ctx, server.url("/b.png").toString(), new CoreImageLoaderUtil.LoadingImageListener() {
            public void onLoadFailed() {
                // Records whether the failure callback ran on the main looper.
                failedOnMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            public <T> void onResourceReady(T t) {
                failedOnMain.add(false);
            }
        }, 4, 4);
        await(failedOnMain);
        // Exactly one callback came, it was onLoadFailed, and it ran on the main thread.
        assertEquals("[true]", failedOnMain.toString());
        server.shutdown();
    }
}
