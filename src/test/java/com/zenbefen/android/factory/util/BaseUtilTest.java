/*
 * Checks that the application under Robolectric is a BaseApplication that fills in screen sizes at
 * start-up, that ConvertUtils encodes and parses strings, that ConfigureUtils falls back to
 * defaults and rejects bad colors, and that Go2Util builds sign strings and starts its GO action
 * with them.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    @Test
    public void appStartSetsScreenSize() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // 320 by 470 is Robolectric's default screen, so start-up must have copied the display
        // size into Variable.
        assertEquals(320, Variable.WIDTH);
        assertEquals(470, Variable.HEIGHT);
        assertEquals(0, Variable.VIRTUAL_HEIGHT);
    }

    @Test
    public void convertChineseEncodesOnlyNonAscii() {
        // Only non-ASCII characters are expected to become percent escapes; ASCII characters and
        // the existing "%20" stay as they are.
        assertEquals("http://h/a%20?k=%E4%B8%AD%F0%9F%98%80&x=1",
                ConvertUtils.convertChinese("http://h/a%20?k=中😀&x=1"));
        // Text that does not parse gives 0, and "2.7" is truncated to 2.
        assertEquals(0, ConvertUtils.toInt("abc"));
        assertEquals(2, ConvertUtils.toInt("2.7"));
        assertEquals(0f, ConvertUtils.toFloat(""), 0f);
    }

    @Test
    public void configureFallbacksAndColors() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("a", "");
        m.put("c", "#zz");
        m.put("n", "x");
        // A null map, an empty value and a missing key all give the default.
        assertEquals("d", ConfigureUtils.getMultiValue(null, "a", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(m, "a", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(m, "b", "d"));
        // "#zz" is not a color, so the default "#b22527" is parsed instead, and it comes back with
        // full alpha as 0xffb22527.
        assertEquals(0xffb22527, ConfigureUtils.getMultiColor(m, "c", "#b22527"));
        // "x" is not a number, so the default 7 is returned.
        assertEquals(7, ConfigureUtils.getMultiNum(m, "n", 7));
        assertEquals(0xff333333, ColorUtil.getColor("#333333"));
        // Each of null, empty, too short and a non-hex name must throw IllegalArgumentException;
        // reaching fail() means parseColor accepted it.
        for (String bad : new String[]{null, "", "#12", "red!"}) {
            try {
                ConfigureUtils.parseColor(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void goToStartsGoIntentWithJoinedSign() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> p = new LinkedHashMap<>();
        p.put("id", "9");
        p.put("title", "t");
        assertEquals("vod/list?id=9&title=t", Go2Util.join("vod", "list", p));
        // An empty second part and no parameters give just "vod", with no "/" or "?".
        assertEquals("vod", Go2Util.join("vod", "", Collections.<String, String>emptyMap()));
        Bundle extra = new Bundle();
        Go2Util.goTo(app, Go2Util.join("vod", "", p), "link", "T", extra);
        Intent i = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Go2Util.ACTION_GO, i.getAction());
        assertEquals(app.getPackageName(), i.getPackage());
        // The sign extra carries the joined string unchanged, with the parameters kept in the
        // map's insertion order.
        assertEquals("vod?id=9&title=t", i.getStringExtra("sign"));
        assertEquals("link", i.getStringExtra("outlink"));
        assertEquals("T", i.getStringExtra("title"));
        assertNotNull(i.getBundleExtra("extra"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
