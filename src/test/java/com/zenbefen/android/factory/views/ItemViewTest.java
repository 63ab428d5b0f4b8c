/*
 * Robolectric tests for the mix-list row views. Each row is bound in the same order as bind():
 * setModuleData, initView, resetView, then setData. The checks cover titles, picture sizes and
 * visibility, durations, the share bundle, the read-state title color and history timestamps.
 * JUnit makes a new instance for each test, so config and the FinalDb start fresh every time.
 * Within one test, though, keys put into config stay for every later bind until they are cleared.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.*;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.ShareActivity;
import com.zenbefen.android.factory.views.mixlist.*;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Database handed to initView; the favourite test saves a FavorBean here before binding, and
     * the rows read that state back into the share bundle.
     */
    private final FinalDb fdb = FinalDb.create(app);
    private final Map<String, String> config = new HashMap<>();

    /**
     * Runs the full bind order on a new holder. Later calls to setData alone on the same holder
     * rebind a row, as the visibility and read-state checks do.
     */
    private ListViewHolder bind(BaseItemView row, ItemBaseBean bean) {
        ListViewHolder h = new ListViewHolder();
        row.setModuleData(config);
        row.initView(h, row, fdb);
        row.resetView(h, row);
        row.setData(h, bean);
        return h;
    }

    // Empty picture urls: the loader shows the placeholder and starts no load.
    private static ItemBaseBean bean(String module, String id, String... pics) {
        ItemBaseBean b = new ItemBaseBean();
        b.setModule_id(module);
        b.setId(id);
        b.setTitle("T" + id);
        b.setOutlink("link" + id);
        // Each pics argument is one child picture url, so the number of arguments decides how many
        // picture slots are filled.
        b.setChild_datas(Arrays.asList(pics));
        return b;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertSize(View v, int w, int h) {
        assertEquals(w, v.getLayoutParams().width);
        assertEquals(h, v.getLayoutParams().height);
    }

    @Test
    public void everyStyleBindsAndSizes() {
        BaseItemView[] rows = {ItemView2.getInstance(app), ItemView5.getInstance(app),
                ItemView7.getInstance(app), ItemView10.getInstance(app), ItemView24.getInstance(app),
                ItemView32.getInstance(app), ItemView41.getInstance(app), ItemView42.getInstance(app),
                ItemViewUserCenter11History.getInstance(app)};
        // Every style must build three children and show the bean title. The index image size is
        // checked against the row's own index_pic_width and index_pic_height only where the holder
        // has one.
        for (BaseItemView row : rows) {
            ItemBaseBean b = bean("news", "1", "");
            b.setComment_num("12");
            ListViewHolder h = bind(row, b);
            assertEquals(3, row.getChildCount());
            assertEquals("T1", h.title_tv.getText().toString());
            if (h.index_img != null) {
                assertSize(h.index_img, row.index_pic_width, row.index_pic_height);
            }
        }
    }

    @Test
    public void childPicturesAtComputedSizes() {
        // 320px wide at mdpi; ItemView5: side 10 each side, (320 - 8 - 20) / 3 = 97, / 1.34 = 72
        BaseItemView row = ItemView5.getInstance(app);
        ListViewHolder h = bind(row, bean("news", "1", "", "", ""));
        for (View p : new View[]{h.pic_1, h.pic_2, h.pic_3}) {
            assertEquals(View.VISIBLE, p.getVisibility());
            assertSize(p, 97, 72);
        }
        // With one picture the first stays VISIBLE and the other two become INVISIBLE, keeping
        // their space; with no pictures they become GONE.
        row.setData(h, bean("news", "1", ""));
        assertEquals(View.VISIBLE, h.pic_1.getVisibility());
        assertEquals(View.INVISIBLE, h.pic_2.getVisibility());
        assertEquals(View.INVISIBLE, h.pic_3.getVisibility());
        row.setData(h, bean("news", "1"));
        assertEquals(View.GONE, h.pic_1.getVisibility());
        assertEquals(View.GONE, h.pic_3.getVisibility());

        // ItemView32: big 320 * 0.66 = 211 x 175; small 320 - 20 - 20 - 211 - 4 = 65 x (175 - 4) / 2
        h = bind(ItemView32.getInstance(app), bean("news", "1", "", ""));
        assertSize(h.pic_1, 211, 175);
        // (175 - 4) / 2 is 85.5, and integer division truncates it to 85.
        assertSize(h.pic_2, 65, 85);
        assertSize(h.pic_3, 65, 85);
        // The bean has only two pictures, so the third slot keeps its size but is INVISIBLE.
        assertEquals(View.INVISIBLE, h.pic_3.getVisibility());
    }

    @Test
    public void durationsTujiCountAndCommentRow() {
        ItemBaseBean b = bean("vod", "1");
        // ItemView41 shows 3725 seconds (1 h 2 min 5 s) with an hours field, as 01:02:05.
        b.setDuration("3725");
        BaseItemView row = ItemView41.getInstance(app);
        bind(row, b);
        assertEquals("01:02:05", text(row, R.id.tv_duration));
        // ItemView42 shows 125 seconds (2 min 5 s) as 02:05, with no hours field.
        b.setDuration("125");
        row = ItemView42.getInstance(app);
        bind(row, b);
        assertEquals("02:05", text(row, R.id.tv_duration));

        // With showNewBottom set, ItemView32 shows a tuji bean's count as the number followed by
        // 图.
        config.put("showNewBottom", "1");
        b = bean("tuji", "1", "");
        b.setTuji_num("5");
        ListViewHolder h = bind(ItemView32.getInstance(app), b);
        assertEquals("5图", h.tuji_num.getText().toString());
        assertEquals(View.VISIBLE, h.tuji_num.getVisibility());
        // Cleared so that the ItemView24 checks below bind without showNewBottom.
        config.clear();

        b.setBrief("brief");
        h = bind(ItemView24.getInstance(app), b);
        // The tuji bean with a brief leaves the comment layout without ALIGN_PARENT_BOTTOM; the
        // news bean with no brief gets that rule.
        assertEquals(0, pinned(h));
        h = bind(ItemView24.getInstance(app), bean("news", "2"));
        assertNotEquals(0, pinned(h));
    }

    /**
     * A RelativeLayout rule slot holds 0 when unset and RelativeLayout.TRUE (-1) when set, so any
     * non-zero value means it is pinned to the bottom.
     */
    private static int pinned(ListViewHolder h) {
        return ((RelativeLayout.LayoutParams) h.list_item_comment_layout.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM];
    }

    /**
     * Binds fully, clicks the more button, asserts that the started activity is ShareActivity and
     * returns the "bundle" extra it received.
     */
    private Bundle share(BaseItemView row, ItemBaseBean b) {
        bind(row, b).action_more.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
        return i.getBundleExtra("bundle");
    }

    @Test
    public void moreButtonSharesWithFavouriteState() {
        // The saved favourite matches only module news with id 7. News id 8 and live id 7 serve as
        // the cases that do not match.
        FavorBean f = new FavorBean();
        f.setId("7");
        f.setModule_id("news");
        fdb.save(f);
        config.put("is_show_more", "1");
        for (int n = 0; n < 3; n++) {
            BaseItemView row = n == 0 ? ItemView5.getInstance(app)
                    : n == 1 ? ItemView7.getInstance(app) : ItemView10.getInstance(app);
            Bundle s = share(row, bean("news", "7"));
            // Favourite state is sent as the string "1" or "0". For news the shared outlink is
            // news/NewsDetail, not the bean's own link7.
            assertEquals("1", s.getString("share_collect_state"));
            assertEquals("news/NewsDetail", s.getString("outlink"));
            assertEquals("0", share(row, bean("news", "8")).getString("share_collect_state"));
            s = share(row, bean("live", "7"));
            // A live item carries no favourite key at all, but still carries its title.
            assertFalse(s.containsKey("share_collect_state"));
            assertEquals("T7", s.getString("title"));
        }
    }

    @Test
    public void tappedRowOpensItemAndReadsDimmed() {
        BaseItemView row = ItemView2.getInstance(app);
        ListViewHolder h = bind(row, bean("news", "4"));
        // An unread title is #333333. After the click, rebinding the same bean gives #999999, so
        // the tap marks the item as read.
        assertEquals(0xff333333, h.title_tv.getCurrentTextColor());
        row.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // sign is the module plus "?id=" and the id, here news?id=4; the bean's outlink passes
        // through unchanged.
        assertEquals("news?id=4", i.getStringExtra("sign"));
        assertEquals("link4", i.getStringExtra("outlink"));
        row.setData(h, bean("news", "4"));
        assertEquals(0xff999999, h.title_tv.getCurrentTextColor());
    }

    @Test
    public void historyRowShowsSaveTimeAndOpensItem() throws Exception {
        // A real 8x8 PNG, so the image path points at a file that can be decoded.
        File png = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseItemView row = ItemViewUserCenter11History.getInstance(app);
        BrowseHistoryBean today = new BrowseHistoryBean();
        today.setModule_id("news");
        today.setId("3");
        today.setOutlink("news://3");
        long now = System.currentTimeMillis();
        today.setSaveTime(now);
        today.setImgUrl(png.getPath());
        ListViewHolder h = bind(row, today);
        // Pumps the main looper for up to 50 rounds of 10 ms each and stops early if a bitmap
        // arrives.
        for (int n = 0; n < 50 && !(h.index_img.getDrawable() instanceof BitmapDrawable); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Even after waiting, the image must still be the GradientDrawable placeholder.
        assertTrue(h.index_img.getDrawable() instanceof GradientDrawable);
        // A save time of now is shown as HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), h.time_tv.getText().toString());

        row.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Go2Util.ACTION_GO, i.getAction());
        assertEquals("news://3", i.getStringExtra("outlink"));
        // Only the prefix and the id are checked, so sign may carry further parameters.
        assertTrue(i.getStringExtra("sign").startsWith("news?"));
        assertTrue(i.getStringExtra("sign").contains("id=3"));

        CloudHistoryBean old = new CloudHistoryBean();
        old.setModule_id("tuji");
        // Five days is 5 * 24 * 3600 * 1000 = 432,000,000 ms; the 5L keeps the product in long.
        long then = now - 5L * 24 * 3600 * 1000;
        // create_time is given in seconds as a string, unlike BrowseHistoryBean's saveTime in
        // milliseconds.
        old.setCreate_time(then / 1000 + "");
        row.setData(h, old);
        // A time five days back is shown as a full yyyy/MM/dd date.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(then)), h.time_tv.getText().toString());
        // The cloud bean has no tuji count set, and it shows as 0.
        assertEquals("0", h.history_tuji_num.getText().toString());
    }
}
