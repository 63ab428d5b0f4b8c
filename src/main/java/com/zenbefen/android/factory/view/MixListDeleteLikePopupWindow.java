/*
 * Shows a popup with a two-column grid of tags built from the module's config, and passes the
 * adapter's selected tags to an OnDeleteLikeListener when its button is tapped. The constructor
 * reads the button colour, builds the views in initPopupWindow, then attaches the click handler in
 * setListener. showPopupWindow asks calculatePopWindowPos where to place the window, above or
 * below the anchor, and that method also shows the matching arrow image. The host activity's
 * window is then dimmed, and it is restored when the popup is dismissed.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListDeleteLikeAdapter;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

public class MixListDeleteLikePopupWindow extends PopupWindow {

    private Activity context;
    private View popup_view;
    private Map<String, String> module_data;
    private MixListDeleteLikeAdapter delete_like_adapter;
    private int button_color;
    private OnDeleteLikeListener onDeleteLikeListener;

    //属性
    private LinearLayout mix_list_delete_like_ll;
    private ImageView mix_list_delete_like_top_iv;
    private ImageView mix_list_delete_like_bottom_iv;
    private RecyclerView mix_delete_like_rv;
    private TextView mix_list_no_watch_tv;


    public static MixListDeleteLikePopupWindow getInstance(Context context, Map<String, String> module_data, List<String> tag_list, OnDeleteLikeListener onDeleteLikeListener) {
        return new MixListDeleteLikePopupWindow(context, module_data, tag_list, onDeleteLikeListener);
    }

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data, List<String> tag_list, OnDeleteLikeListener onDeleteLikeListener) {
        super(context);
        // The context must be an Activity, because darkenBackground uses its window. Any other
        // Context fails this cast.
        this.context = (Activity) context;
        this.module_data = module_data;
        // This must be read before initPopupWindow runs, because that method paints the button
        // background with it; "#b22527" is used when the module data has no such attribute.
        this.button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#b22527");
        this.onDeleteLikeListener = onDeleteLikeListener;
        // The order matters: setListener uses mix_list_no_watch_tv, which stays null until
        // initPopupWindow has looked it up.
        initPopupWindow(context, tag_list);
        setListener();
    }

    public void initPopupWindow(Context context, List<String> tag_list) {
        popup_view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_layout, null);
        mix_list_delete_like_ll = popup_view.findViewById(R.id.mix_list_delete_like_ll);
        Drawable popup_drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(8), ConfigureUtils.parseColor("#ffffff"));
        mix_list_delete_like_ll.setBackgroundDrawable(popup_drawable);
        mix_list_delete_like_top_iv = popup_view.findViewById(R.id.mix_list_delete_like_top_iv);
        mix_list_delete_like_bottom_iv = popup_view.findViewById(R.id.mix_list_delete_like_bottom_iv);
        mix_delete_like_rv = popup_view.findViewById(R.id.mix_list_delete_like_rv);
        mix_list_no_watch_tv = popup_view.findViewById(R.id.mix_list_no_watch_tv);
        Drawable drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(15), button_color);
        mix_list_no_watch_tv.setBackgroundDrawable(drawable);

        delete_like_adapter = new MixListDeleteLikeAdapter(module_data, context, tag_list);
        // Two columns, with GridSpacingItemDecoration adding a 10dp gap between cells.
        GridLayoutManager glm = new GridLayoutManager(context, 2);
        mix_delete_like_rv.setLayoutManager(glm);
        GridSpacingItemDecoration spaceItemDecoration = new GridSpacingItemDecoration(SizeUtils.dp2px(10));
        mix_delete_like_rv.addItemDecoration(spaceItemDecoration);
        mix_delete_like_rv.setAdapter(delete_like_adapter);
        mix_delete_like_rv.setBackgroundColor(ConfigureUtils.parseColor("#ffffff"));

        setContentView(popup_view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Variable.WIDTH minus 20dp, combined with the fixed 10dp x offset in
        // calculatePopWindowPos, leaves a 10dp gap on each side.
        setWidth(Variable.WIDTH - SizeUtils.dp2px(20));
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.delete_like_anim);
    }

    public void setListener() {
        mix_list_no_watch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the listener passed to the constructor is null, the button does nothing at
                // all.
                if (delete_like_adapter != null && onDeleteLikeListener != null) {
                    // With nothing selected, a toast appears and the popup stays open. Otherwise
                    // the popup is dismissed first, which restores the window alpha, and then the
                    // selection is handed to the listener.
                    if (Util.isEmpty(delete_like_adapter.getTag())) {
                        CustomToast.showToast(context, ResourceUtils.getString(R.string.mix_no_select_tag), 0);
                    } else {
                        dismiss();
                        onDeleteLikeListener.setOnDeleteLikeListener(delete_like_adapter.getTag());
                    }
                }
            }
        });
    }

    public void showPopupWindow(View anchorView) {
        // This runs before showAtLocation because it also switches the arrow images and their
        // margins, which should be in place before the first layout.
        int[] windowPos = calculatePopWindowPos(anchorView, popup_view);
        showAtLocation(anchorView, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // This dimming is undone by the dismiss listener registered in calculatePopWindowPos,
        // which calls darkenBackground(1.0f).
        darkenBackground(0.7f);
    }

    /**
     * 设置灰色背景
     *
     * @param alpha 窗口透明度
     */
    private void darkenBackground(Float alpha) {
        // Changing alpha on the host activity's window makes all of its content behind the popup
        // translucent.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 计算popWindow显示的位置
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so windowHeight is the content's
        // natural height rather than its height at the popup's set width.
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();

        // menuActualHeight is preferred; if it is missing, menuHeight is used, and if that is
        // missing too, 0.
        int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));

        // This is the height kept free at the bottom of the screen: 45dp plus the menu height plus
        // Variable.VIRTUAL_HEIGHT.
        int height = SizeUtils.dp2px(45) + menuHeight + Variable.VIRTUAL_HEIGHT;
        boolean isNeedShowUp;
        // Example: with Variable.HEIGHT 1920, anchor top 1500, anchor height 100 and a reserved
        // height of 300, the space left is 20. A 400px window doesn't fit, so it opens above at y
        // = 1500 - 400 - 8dp.
        if (Variable.HEIGHT - anchorLoc[1] - anchorHeight - height < windowHeight) {
            isNeedShowUp = true;
        } else {
            isNeedShowUp = false;
        }
        if (isNeedShowUp) {
            // 弹出的PopWindow显示在锚点View的上方
            windowPos[0] = SizeUtils.dp2px(10);
            windowPos[1] = anchorLoc[1] - windowHeight - SizeUtils.dp2px(8);
            mix_list_delete_like_top_iv.setVisibility(View.VISIBLE);
            mix_list_delete_like_bottom_iv.setVisibility(View.GONE);
            LinearLayout.LayoutParams top_lp = (LinearLayout.LayoutParams) mix_list_delete_like_top_iv.getLayoutParams();
            // This positions the arrow from the right edge by the anchor's x. For example, with
            // WIDTH 1080, anchor x 900 and 25dp = 75px, the margin is 105px. The bottom arrow
            // subtracts a further 8dp.
            top_lp.rightMargin = Variable.WIDTH - anchorLoc[0] - SizeUtils.dp2px(25);
        } else {
            // 弹出的PopWindow显示在锚点View的下方
            windowPos[0] = SizeUtils.dp2px(10);
            // Subtracting 2dp makes the popup overlap the anchor's bottom edge slightly.
            windowPos[1] = anchorLoc[1] + anchorHeight - SizeUtils.dp2px(2);
            mix_list_delete_like_top_iv.setVisibility(View.GONE);
            mix_list_delete_like_bottom_iv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bottom_lp = (LinearLayout.LayoutParams) mix_list_delete_like_bottom_iv.getLayoutParams();
            bottom_lp.rightMargin = Variable.WIDTH - anchorLoc[0] - SizeUtils.dp2px(25) - SizeUtils.dp2px(8);
        }
        // This is set again on every show and replaces the previous listener, so there is only
        // ever one restore per dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
        return windowPos;
    }
}
