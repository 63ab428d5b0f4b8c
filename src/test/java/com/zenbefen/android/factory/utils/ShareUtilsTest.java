/*
 * Tests sharing under Robolectric. init() feeds ShareCommonUtil a bundle with the platform list,
 * app name, default URL and the prefix flag before each test. The tests check the platform order,
 * open ShareActivity through Go2Util.goShareActivity and pick rows of its list for email and QQ,
 * and check that displayImg shrinks a large JPEG. The JpegSize shadow stands in for
 * BitmapFactory.decodeStream and records how many bytes the stream held when decoding began.
 */
package com.zenbefen.android.factory.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareUtilsTest.JpegSize.class)
public class ShareUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        Bundle b = new Bundle();
        // This order fixes list positions: 0 is QQ, 1 Sina Weibo and 2 email, the positions pick()
        // uses.
        b.putString("SHARE_PLATS", "qq,sina,email");
        b.putString("APP_NAME", "Demo");
        b.putString("SHARE_URL_DEFAULT", "http://localhost/app");
        b.putBoolean("SHARE_PREIX_CONMENT", true);
        ShareCommonUtil.init(b);
    }

    @Test
    public void platsFollowSettingOrder() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        ArrayList<IShare> p = ShareUtils.getSharePlats(a);
        assertEquals(3, p.size());
        assertTrue(p.get(0) instanceof QQ && p.get(1) instanceof SinaWeibo && p.get(2) instanceof Email);
        // An empty setting is expected to give null rather than an empty list.
        ShareVariable.SHARE_PLATS = "";
        assertNull(ShareUtils.getSharePlats(a));
    }

    private ShareActivity openFromRow() {
        Bundle row = new Bundle();
        row.putString("content", "Hello");
        Go2Util.goShareActivity(app, "news", row, null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("news", i.getStringExtra("sign"));
        assertEquals("Hello", i.getBundleExtra("bundle").getString("content"));
        // setup() runs create, start and resume, so the share list is built before rows are
        // picked.
        return Robolectric.buildActivity(ShareActivity.class, i).setup().get();
    }

    private static void pick(ShareActivity a, int pos) {
        ListView l = a.findViewById(R.id.share_list);
        // Clicks by position with no row view, then idles so any work posted by the click runs.
        l.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emailGetsContentUrlAndClientLineOnce() {
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        // Registers an activity that handles ACTION_SENDTO with mailto, so the email share finds
        // an app to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter f = new IntentFilter(Intent.ACTION_SENDTO);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, f);
        ShareActivity a = openFromRow();
        ListView l = a.findViewById(R.id.share_list);
        assertEquals("邮件", l.getAdapter().getItem(2));
        String line = "来自Demo客户端";
        // Shares twice to check that the "来自Demo客户端" line is added only once and never at the
        // start.
        for (int n = 0; n < 2; n++) {
            pick(a, 2);
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sent.getAction());
            assertEquals("mailto", sent.getData().getScheme());
            assertEquals("Demo", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            String text = sent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith("Hello") && text.contains("http://localhost/app"));
            assertTrue(text, text.indexOf(line) > 0 && text.indexOf(line) == text.lastIndexOf(line));
            // A successful share shows "分享成功" and finishes the activity.
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void qqWithoutAppFails() {
        ShareActivity a = openFromRow();
        pick(a, 0);
        // No QQ app is registered, so nothing is started, "分享失败" is shown and the activity stays
        // open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Notes the size of the JPEG that displayImg decodes from a byte stream. */
    @Implements(BitmapFactory.class)
    public static class JpegSize extends ShadowBitmapFactory {
        /**
         * Static, because the shadowed method is static; it holds the last size seen, or -1 when
         * available() throws.
         */
        static int last;

        @Implementation
        protected static Bitmap decodeStream(InputStream in, Rect pad, BitmapFactory.Options o) {
            try {
                // The bytes available before decoding are taken as the size of the compressed
                // picture.
                last = in.available();
            } catch (Exception e) {
                last = -1;
            }
            return ShadowBitmapFactory.decodeStream(in, pad, o);
        }
    }

    @Test
    public void displayImgShrinksLargePicture() throws Exception {
        int n = 800;
        int[] px = new int[n * n];
        Random r = new Random(1);
        // Random colors from a fixed seed make the JPEG hard to compress, so it stays above 300
        // KB, and the same on every run.
        for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | r.nextInt(0xffffff);
        Bitmap big = Bitmap.createBitmap(px, n, n, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.JPEG, 95, jpg);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(jpg.toByteArray())));
        server.start();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Bitmap[] got = new Bitmap[1];
        ShareUtils.displayImg(a, server.url("/p.jpg").toString(), new ShareUtils.IDisplayImgListener() {
            public void displayListener(Bitmap b) { got[0] = b; }
        });
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        assertNotNull(got[0]);
        // displayImg is expected to keep the bitmap it delivered as the shared bitmap.
        assertSame(got[0], ShareUtils.getShareUtilBmp());
        // The loading dialog must be closed once the picture arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The decoded picture must be at most 35 KB while the download was over 300 KB, showing it
        // was compressed again before decoding.
        assertTrue(JpegSize.last > 0 && JpegSize.last / 1024 <= 35 && jpg.size() > 300 * 1024);
    }
}
