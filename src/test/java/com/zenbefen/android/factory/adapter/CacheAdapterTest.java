/*
 * Robolectric tests for CacheAdapter showing a DownloadManager's downloads served by a
 * MockWebServer. start() installs a dispatcher that serves /a, /b and /gone, starts the server,
 * queues two downloads, binds the adapter to a ListView and waits for two rows. Every response
 * waits on gate, so the test decides when bytes begin to flow; ranges records each request's path
 * and Range header for the resume checks. tearDown stops the remaining downloads, opens the gate
 * so any waiting dispatcher threads finish, and then deletes the temp files.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.videocache.DownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheAdapterTest {
    /**
     * Both files are 60000 bytes of a seven-value cycle, so if a resumed file is joined at the
     * wrong offset its content no longer matches.
     */
    private final byte[] fileA = bytes(60000, 'a'), fileB = bytes(60000, 'b');
    /**
     * Dispatcher threads append to this list while the test thread reads it, hence a thread-safe
     * list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Opened once with countDown; the dispatcher holds every request until then, or for at most 10
     * seconds.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private final MockWebServer server = new MockWebServer();
    private DownloadManager manager;
    private ListView list;
    private ImageView icon;
    private TextView text;
    private CacheAdapter adapter;
    private File dir;

    private static byte[] bytes(int n, char c) {
        byte[] b = new byte[n];
        // i % 7 cycles the offset 0..6, so bytes(9, 'a') gives a b c d e f g a b.
        for (int i = 0; i < n; i++) b[i] = (byte) (c + i % 7);
        return b;
    }

    // 列表排好后才开闸（Robolectric 头一次排版可能要几秒，选择的测试不开）；/a 约 3 秒传完，/b 要 6 秒，/gone 回 404；
    // 带 Range 头时回 206 和其后的字节
    private void start(boolean open) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                gate.await(10, TimeUnit.SECONDS);
                if (r.getPath().equals("/gone")) return new MockResponse().setResponseCode(404);
                boolean a = r.getPath().equals("/a");
                byte[] body = a ? fileA : fileB;
                String range = r.getHeader("Range");
                ranges.add(r.getPath() + " " + range);
                // Removing non-digits turns a header such as "bytes=12345-" into 12345, the first
                // byte to send again; without a header the whole body is sent.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(body, from, body.length - from))
                        .throttleBody(a ? 1024 : 512, 50, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        dir = Files.createTempDirectory("dl").toFile();
        manager = new DownloadManager();
        manager.addNewDownload(server.url("/a").toString(), "视频A", new File(dir, "a.mp4").getPath());
        manager.addNewDownload(server.url("/b").toString(), "视频B", new File(dir, "b.mp4").getPath());
        icon = new ImageView(activity);
        text = new TextView(activity);
        list = new ListView(activity);
        activity.setContentView(list);
        adapter = new CacheAdapter(manager, activity, icon, text);
        list.setAdapter(adapter);
        // Waiting for both rows before opening the gate makes sure the first layout is done before
        // progress updates start.
        await(() -> list.getChildCount() == 2);
        if (open) gate.countDown();
    }

    @After
    public void tearDown() throws Exception {
        // Stops each download still listed, so nothing keeps writing into dir while it is deleted
        // below.
        for (int i = 0; i < manager.getDownloadingInfosCount(); i++) {
            manager.stopDownload(manager.getDownloadingInfos(i));
        }
        // The selection test never opens the gate; opening it here releases any request still
        // waiting before the server shuts down.
        gate.countDown();
        server.shutdown();
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 800 times at 10 ms, about 8 s, and idles the main looper each round so the
        // adapter's posted UI updates run; the assert fails if the condition never came true.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int iconRes() {
        // Gives the resource id the header icon's drawable was created from, so the tests can tell
        // the checked icon from the unchecked one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowProgressAndTapsStopAndResume() throws Exception {
        start(true);
        assertEquals("视频A", text(0, R.id.cache_title));
        assertEquals("视频B", text(1, R.id.cache_title));
        // The rate must look like "512B/s", "20KB/s" or "1.5M/s", and the size must have left
        // "0%", showing that bytes are arriving.
        await(() -> text(0, R.id.cache_rate).matches("\\d+(B|KB|\\.?\\d*M)/s")
                && !text(0, R.id.cache_size).equals("0%"));
        assertTrue(text(0, R.id.cache_size).matches("\\d+%"));

        // The first tap pauses row 0: the rate label turns to "继续" and the state item becomes
        // visible.
        list.getChildAt(0).performClick();
        await(() -> "继续".equals(text(0, R.id.cache_rate)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cache_state_item).getVisibility());

        // The second tap resumes; once /a is complete its row drops out, so the count falls to 1
        // and B moves to row 0.
        list.getChildAt(0).performClick();
        await(() -> manager.getDownloadingInfosCount() == 1 && list.getChildCount() == 1);
        assertEquals("视频B", text(0, R.id.cache_title));
        // 第二次请求 /a 从盘上已有的字节续传，拼出的文件与原文件一致
        assertEquals(3, ranges.size());
        String resumed = ranges.stream().filter(s -> s.startsWith("/a bytes=")).findFirst().get();
        long from = Long.parseLong(resumed.replaceAll("\\D", ""));
        // An offset strictly between 0 and 60000 shows the download continued from the bytes
        // already on disk rather than starting over or skipping.
        assertTrue(from > 0 && from < fileA.length);
        assertArrayEquals(fileA, Files.readAllBytes(new File(dir, "a.mp4").toPath()));

        // /gone answers 404, so the new third download fails and its row, now at position 1,
        // should show "重试".
        manager.addNewDownload(server.url("/gone").toString(), "视频C", new File(dir, "c.mp4").getPath());
        adapter.notifyDataSetChanged();
        await(() -> list.getChildCount() == 2 && "重试".equals(text(1, R.id.cache_rate)));
    }

    @Test
    public void setStateChecksAllAndHeaderFollowsSelection() throws Exception {
        // The gate stays closed, so no bytes arrive and the rows stay fixed while selection is
        // tested.
        start(false);
        // The test expects setState(true, 1) to check every row: ids "0" and "1" recorded, header
        // text "取消全选" and the active check icon.
        adapter.setState(true, 1);
        await(() -> adapter.getRemoveIds().size() == 2);
        assertEquals(Arrays.asList("0", "1"), adapter.getRemoveIds());
        assertEquals("取消全选", text.getText().toString());
        assertEquals(R.drawable.cache_check_active, iconRes());

        // Tapping row 1 in selection mode unchecks it, and the header goes back to "全选" with the
        // plain icon.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("0"), adapter.getRemoveIds());
        assertEquals("全选", text.getText().toString());
        assertEquals(R.drawable.cache_check, iconRes());

        // 再点全选：已勾的行也要记进去
        adapter.setState(true, 1);
        await(() -> adapter.getRemoveIds().size() == 2);
        assertEquals("取消全选", text.getText().toString());

        // 取消第 0 行后其视图被复用给第 1 行：显示第 1 行已勾，点它取消的是第 1 行
        list.getChildAt(0).performClick();
        // getView is given row 0's view for position 1, as a ListView does when it reuses a view;
        // the checkbox must show row 1's state, and the click must then act on row 1 and leave the
        // list empty.
        View reused = adapter.getView(1, list.getChildAt(0), list);
        assertTrue(((CheckBox) reused.findViewById(R.id.cache_check)).isChecked());
        reused.performClick();
        assertTrue(adapter.getRemoveIds().isEmpty());
    }
}
