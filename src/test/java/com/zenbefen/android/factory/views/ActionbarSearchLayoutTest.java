/*
 * Robolectric tests that build an ActionbarSearchLayout from a single "attrs/navigationSearchLink"
 * setting of semicolon-separated key:value pairs. They check the children, width, background color
 * and link, and the intent that the scan view starts. Each check uses a fresh bar from bar(),
 * which is the only place in this file where module data is set.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActionbarSearchLayoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null setting passes null module data instead of a map, which the second test uses to check
     * the empty bar.
     */
    private ActionbarSearchLayout bar(String setting) {
        ActionbarSearchLayout bar = new ActionbarSearchLayout(app);
        bar.setModuleData(setting == null ? null
                : Collections.singletonMap("attrs/navigationSearchLink", setting));
        return bar;
    }

    /**
     * Reads the fill color of the bar's background; the cast fails if the background is not a
     * GradientDrawable.
     */
    private static int bg(View v) {
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void buildsBarAndScanOpensQrScanList() {
        ActionbarSearchLayout bar = bar("scale:0.5;searchHeight:30;searchText:搜索;searchColor:#eeeeee;"
                + "searchLocation:0;showScanCode:true;link:search/Search");
        // With searchLocation 0 the scan view is the last of three children, and the first child
        // has no click listener.
        assertEquals(3, bar.getChildCount());
        assertEquals("搜索", ((TextView) bar.getChildAt(1)).getText().toString());
        assertFalse(bar.getChildAt(0).hasOnClickListeners());
        View scan = bar.getChildAt(2);
        assertEquals(View.VISIBLE, scan.getVisibility());
        // scale 0.5 halves Variable.WIDTH, so a width of 320 would give 160.
        assertEquals(Variable.WIDTH / 2, bar.getLayoutParams().width);
        // #eeeeee has no alpha part, so it comes back fully opaque as 0xffeeeeee.
        assertEquals(0xffeeeeee, bg(bar));
        assertEquals("search/Search", bar.getLink());
        scan.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Go2Util.ACTION_GO, i.getAction());
        assertEquals("qrScanList", i.getStringExtra("outlink"));
    }

    @Test
    public void reversedOrderHiddenScanWhiteFallbackAndEmpty() {
        // searchLocation 1 puts the scan view first. #zz is not a color, so the background falls
        // back to white, and without showScanCode the scan view is GONE.
        ActionbarSearchLayout bar = bar("searchLocation:1;searchColor:#zz;searchText:s");
        View scan = bar.getChildAt(0);
        assertTrue(scan.hasOnClickListeners());
        assertFalse(bar.getChildAt(2).hasOnClickListeners());
        assertEquals(View.GONE, scan.getVisibility());
        assertEquals(0xffffffff, bg(bar));
        // With no module data no children are built, and the link is an empty string, not null.
        bar = bar(null);
        assertEquals(0, bar.getChildCount());
        assertEquals("", bar.getLink());
    }
}
