/*
 * Tests MixListDeleteLikePopupWindow in an activity whose only content is a 40×20 anchor view.
 * setUp builds the popup with a button color, the tags "a", "b" and "c" and a listener that stores
 * the result in got; show() idles the main looper before and after showing so layout and the
 * popup's posted work are done. The tests check which side the popup opens on, the window dimming,
 * the confirmed tags, and the case where nothing is picked.
 */
package com.zenbefen.android.factory.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MixListDeleteLikePopupWindowTest {
    private Activity act;
    private View anchor;
    private String got;
    private MixListDeleteLikePopupWindow pop;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        anchor = new View(act);
        root.addView(anchor, new FrameLayout.LayoutParams(40, 20));
        act.setContentView(root);
        // The color under "attrs/button_backgroundcolor" is expected to become the text color of
        // picked tags, 0xff00ff00.
        pop = MixListDeleteLikePopupWindow.getInstance(act,
                Collections.singletonMap("attrs/button_backgroundcolor", "#00ff00"),
                Arrays.asList("a", "b", "c"), t -> got = t);
    }

    private View show() {
        shadowOf(getMainLooper()).idle();
        pop.showPopupWindow(anchor);
        shadowOf(getMainLooper()).idle();
        return pop.getContentView();
    }

    private float alpha() {
        return act.getWindow().getAttributes().alpha;
    }

    @Test
    public void picksTagsBelowAnchorAndConfirms() {
        View v = show();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mix_list_delete_like_bottom_iv).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mix_list_delete_like_top_iv).getVisibility());
        // While the popup shows, the window is dimmed to alpha 0.7; closing it restores 1.0.
        assertEquals(0.7f, alpha(), 0);
        RecyclerView rv = v.findViewById(R.id.mix_list_delete_like_rv);
        assertEquals(3, rv.getChildCount());
        rv.getChildAt(0).performClick();
        // Picking the first and third tag should give "a,c": picks joined by commas in list order.
        rv.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        TextView first = rv.getChildAt(0).findViewById(R.id.mix_list_delete_like_tv);
        assertEquals(0xff00ff00, first.getCurrentTextColor());
        v.findViewById(R.id.mix_list_no_watch_tv).performClick();
        assertEquals("a,c", got);
        assertFalse(pop.isShowing());
        assertEquals(1.0f, alpha(), 0);
    }

    @Test
    public void nothingPickedNearBottomOpensAboveAndStays() {
        // Moves the anchor to 30 px above the bottom of the screen, so there is no room below and
        // the popup must open above, showing the top arrow.
        anchor.setTranslationY(Variable.HEIGHT - 30);
        View v = show();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mix_list_delete_like_top_iv).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mix_list_delete_like_bottom_iv).getVisibility());
        // Confirming with nothing picked is expected to show the no-selection toast, not call the
        // listener, and keep the popup open.
        v.findViewById(R.id.mix_list_no_watch_tv).performClick();
        assertEquals(act.getString(R.string.mix_no_select_tag), ShadowToast.getTextOfLatestToast());
        assertNull(got);
        assertTrue(pop.isShowing());
    }
}
