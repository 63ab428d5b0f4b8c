/*
 * Builds a row from view_24 with a brief, a 400-size loading placeholder and an 86x69 index image.
 * setData runs after the base binding and anchors the comment row to the parent's bottom when the
 * brief is empty. resetView always sets the comment row's gravity to bottom-right. It then pins
 * the row to the bottom when the brief is off, or on devices below Lollipop adds bottom padding
 * from config. Finally it applies the image size from setImageSize to index_layout.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView24 extends BaseItemView {

    public static ItemView24 getInstance(Context context) {
        return new ItemView24(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_24, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        // The divider is inflated before the content row but added after it, so the row order is
        // content, divider, spacer.
        addView(view);
        addView(line);
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.h_line_transparent, null);
        addView(view1);
        default_showBrief = 1;
        // Placeholder drawable shown while the index image loads.
        placeIndexpic = R.drawable.default_logo_loading_400;
        default_line_color = Variable.DividerColor;
    }

    public ItemView24(Context context) {
        super(context);
        init();
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        // The comment row goes into the holder so setData and resetView can change its layout
        // rules.
        holder.list_item_comment_layout = view.findViewById(R.id.list_item_comment_layout);
    }

    @Override
    public void setImageSize() {
        // The index image is 86 wide by 69 high, converted with Util.toDip, and applied in
        // resetView.
        index_pic_width = Util.toDip(86.0F);
        index_pic_height = Util.toDip(69.0F);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);

        // With the brief enabled but empty, the comment row is anchored to the parent's bottom
        // instead of hanging under an empty brief. An item with a brief drops that anchor.
        if (showBrief == 1) {
            // The cast requires the comment row to sit in a RelativeLayout. The null check skips
            // the rule when the row has no params yet.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.list_item_comment_layout.getLayoutParams();
            if (params != null) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TextUtils.isEmpty(itemBaseBean.getBrief()) ? RelativeLayout.TRUE : 0);
                holder.list_item_comment_layout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.list_item_comment_layout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.list_item_comment_layout.getLayoutParams();
            // Gravity is set on every reset, whatever showBrief is.
            holder.list_item_comment_layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            // With the brief off, the row is always pinned to the parent's bottom. The else branch
            // runs only when the brief is on and the device is below Lollipop.
            if (showBrief == 0 && params != null) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.list_item_comment_layout.setLayoutParams(params);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Reads "briefLineDistance", with "attrs/briefTextLeading" as the alternative key
                // and "" as the default. An empty result adds no padding. A value of "4" gives
                // bottom padding of Util.toDip(4).
                String briefTextLeading = getConfigData("briefLineDistance", "attrs/briefTextLeading", "");
                if (!TextUtils.isEmpty(briefTextLeading)) {
                    holder.list_item_comment_layout.setPadding(0, 0, 0, Util.toDip(ConvertUtils.toInt(briefTextLeading)));
                }
            }
        }
        // The cast requires index_layout to sit in a RelativeLayout.
        if (holder.index_layout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }
}
