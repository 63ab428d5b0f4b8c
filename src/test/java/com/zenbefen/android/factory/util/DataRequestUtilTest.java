/*
 * Exercises DataRequestUtil against a MockWebServer. Each test enqueues replies, calls a request
 * method with ok and err listeners that append tagged strings to got, then polls by idling the
 * main looper until the expected callbacks arrive. setUp saves the token "tk" under login_info,
 * and requests are expected to send it as the access_token header. settle() waits until the shared
 * OkHttpUtils client has no running calls and then idles once more, so tests can also confirm that
 * no further callback arrived.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenbefen.android.factory.compbase.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.*;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Callbacks in the order they came, tagged "ok:" or "err:", so one list shows both the order
     * and the kind.
     */
    private final List<String> got = new ArrayList<>();
    private Context ctx;
    private DataRequestUtil util;
    private String base;

    @Before
    public void setUp() throws Exception {
        server.start();
        base = server.url("/").toString();
        ctx = RuntimeEnvironment.getApplication();
        // One instance per context; the cancel test expects cancel to drop it so that getInstance
        // builds a new one.
        util = DataRequestUtil.getInstance(ctx);
        // commit() writes at once, so the token is in place before the first request reads it.
        ctx.getSharedPreferences("login_info", 0).edit().putString("access_token", "tk").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private final DataRequestUtil.SuccessResponseListener ok = s -> got.add("ok:" + s);
    private final DataRequestUtil.ErrorResponseListener err = s -> got.add("err:" + s);

    private void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // Fails after 5 s and shows the callbacks received so far.
            assertTrue("timed out, got " + got, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits until no call runs any more and every posted callback has run. */
    private void settle() throws Exception {
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Callbacks are posted when calls end, so one more idle after the last call runs anything
        // still queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private File file(String name, String text) throws Exception {
        File f = new File(ctx.getCacheDir(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    @Test
    public void getEncodesChineseSendsDefaultHeadersAndDeliversBodyOrError() throws Exception {
        reply("hello");
        util.request(base + "新闻/列表", ok, err);
        await(() -> got.size() == 1);
        assertEquals(Arrays.asList("ok:hello"), got);
        RecordedRequest r = server.takeRequest();
        // The Chinese path segments must arrive as percent-encoded UTF-8.
        assertEquals("/%E6%96%B0%E9%97%BB/%E5%88%97%E8%A1%A8", r.getPath());
        assertEquals("application/json", r.getHeader("Accept"));
        assertEquals("tk", r.getHeader("access_token"));

        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        util.request(base + "gone", ok, err);
        await(() -> got.size() == 2);
        // settle() confirms that the 404 produced only its error and no extra success callback.
        settle();
        assertEquals(Arrays.asList("ok:hello", "err:request failed, response code is: 404"), got);
    }

    @Test
    public void badUrlGivesTrafficErrorAndSendsNothing() throws Exception {
        String msg = "err:" + ctx.getString(R.string.interface_traffic_error);
        // An empty URL, a non-http scheme, null and a file URL are each expected to give the
        // traffic-error message at once, and none reaches the server.
        util.request("", ok, err);
        util.post("ftp://x/y", ok, err, new HashMap<>());
        util.put(null, ok, err, new HashMap<>());
        util.downLoad("file:///a", "/tmp", "a", f -> got.add("file"), err, null);
        assertEquals(Arrays.asList(msg, msg, msg, msg), got);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void postSendsFieldsFilesAndIndexedList() throws Exception {
        reply("done");
        HashMap<String, Object> p = new HashMap<>();
        p.put("s", "文字");
        p.put("n", 7);
        p.put("f", file("a.txt", "AAA"));
        // A list of files is expected to be sent as indexed parts imgs[0] and imgs[1].
        p.put("imgs", new ArrayList<>(Arrays.asList(file("b.txt", "BBB"), file("c.txt", "CCC"))));
        List<Integer> progress = new ArrayList<>();
        util.postWithProgress(base + "up", ok, err, progress::add, p);
        await(() -> got.size() == 1);
        assertEquals("ok:done", got.get(0));
        // This overload reports progress as a percentage, ending at 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        RecordedRequest r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = r.getBody().readUtf8();
        // "文字" is two 3-byte UTF-8 characters, hence Content-Length 6; the number 7 is sent as the
        // text "7".
        for (String part : new String[]{"name=\"s\"\r\nContent-Length: 6\r\n\r\n文字", "name=\"n\"\r\nContent-Length: 1\r\n\r\n7",
                "name=\"f\"; filename=\"a.txt\"", "name=\"imgs[0]\"; filename=\"b.txt\"", "name=\"imgs[1]\"; filename=\"c.txt\"", "AAA", "BBB", "CCC"}) {
            assertTrue(part + " in " + body, body.contains(part));
        }

        reply("form");
        HashMap<String, Object> q = new HashMap<>();
        q.put("k", "v");
        // A map holding only strings is expected to go as a url-encoded form instead of multipart.
        util.post(base + "form", ok, err, q);
        await(() -> got.size() == 2);
        r = server.takeRequest();
        assertEquals("application/x-www-form-urlencoded", r.getHeader("Content-Type"));
        assertEquals("k=v", r.getBody().readUtf8());
    }

    @Test
    public void putSendsMultipart() throws Exception {
        reply("put");
        HashMap<String, Object> p = new HashMap<>();
        p.put("name", "x");
        util.put(base + "p", ok, err, p);
        await(() -> got.size() == 1);
        RecordedRequest r = server.takeRequest();
        assertEquals("PUT", r.getMethod());
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/"));
        assertTrue(r.getBody().readUtf8().contains("name=\"name\""));
        assertEquals("tk", r.getHeader("access_token"));
    }

    @Test
    public void timeoutGivenToPostAndPutIsUsed() throws Exception {
        // NO_RESPONSE never answers, so only the 300 ms timeout passed in can end these calls
        // within the 5 s that await allows.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        HashMap<String, Object> p = new HashMap<>();
        p.put("k", "v");
        util.post(base + "a", 300, ok, err, p);
        util.put(base + "b", 300, ok, err, p);
        await(() -> got.size() == 2);
        assertTrue(got.toString(), got.get(0).startsWith("err:") && got.get(1).startsWith("err:"));
    }

    @Test
    public void deleteBlanksEmptyContainersAndSkipsCode300() throws Exception {
        reply("{\"data\":[],\"list\":{}}");
        util.delete(base + "d", ok, err);
        await(() -> got.size() == 1);
        // Empty arrays and objects in the reply are expected to reach the listener as null.
        assertEquals("ok:{\"data\":null,\"list\":null}", got.get(0));
        assertEquals("DELETE", server.takeRequest().getMethod());

        // A reply with code 300 is expected to produce no callback at all, so got still holds one
        // entry after settle.
        reply("{\"code\":300,\"msg\":\"login\"}");
        util.delete(base + "d", ok, err);
        server.takeRequest();
        settle();
        assertEquals(1, got.size());
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        char[] data = new char[20000];
        Arrays.fill(data, 'z');
        reply(new String(data));
        reply(new String(data));
        File dir = new File(ctx.getCacheDir(), "dl");
        List<Integer> progress = new ArrayList<>();
        List<Long> totals = new ArrayList<>();
        // The three-listener form reports progress in percent, ending at 100.
        util.downLoad(base + "f", dir.getPath(), "one.bin", f -> got.add(f.getName()), err, progress::add);
        await(() -> got.size() == 1);
        assertEquals("one.bin", got.get(0));
        assertEquals(20000, new File(dir, "one.bin").length());
        assertEquals(100, (int) progress.get(progress.size() - 1));

        progress.clear();
        // With a totals listener, progress is reported in bytes (last value 20000) and the total
        // length is reported once.
        util.downLoad(base + "f", dir.getPath(), "two.bin", f -> got.add(f.getName()), err, progress::add, totals::add);
        await(() -> got.size() == 2);
        assertEquals(20000, new File(dir, "two.bin").length());
        assertEquals(20000, (int) progress.get(progress.size() - 1));
        assertEquals(20000L, (long) totals.get(0));
    }

    @Test
    public void xxRequestHandsOnOnlyThePayload() throws Exception {
        // xxrequest is expected to pass on only the data object and to send the header X-Client:
        // xx.
        reply("{\"code\":0,\"data\":{\"a\":1}}");
        util.xxrequest(base + "xx", ok, err);
        await(() -> got.size() == 1);
        assertEquals("ok:{\"a\":1}", got.get(0));
        assertEquals("xx", server.takeRequest().getHeader("X-Client"));
    }

    @Test
    public void tokenErrorLogsOutAndStillReachesListener() throws Exception {
        // A 401 reply still goes to the success listener, but the next request must go without an
        // access_token, showing the saved login was cleared.
        reply("{\"code\":401,\"msg\":\"token expired\"}");
        reply("next");
        util.request(base + "t", ok, err);
        await(() -> got.size() == 1);
        assertEquals("ok:{\"code\":401,\"msg\":\"token expired\"}", got.get(0));
        assertEquals("tk", server.takeRequest().getHeader("access_token"));
        util.request(base + "t", ok, err);
        await(() -> got.size() == 2);
        assertNull(server.takeRequest().getHeader("access_token"));
    }

    @Test
    public void cancelContextStopsSlowRequestWithoutCallbacks() throws Exception {
        // NO_RESPONSE keeps the call open; takeRequest makes sure it reached the server before it
        // is cancelled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        util.request(base + "slow", ok, err);
        server.takeRequest();
        util.cancel(ctx);
        settle();
        // A cancelled call must call neither listener, and getInstance must then build a new
        // instance.
        assertEquals(0, got.size());
        assertNotSame(util, DataRequestUtil.getInstance(ctx));
    }
}
