/*
 * Builds the plainest mixed-list row: view_2 followed by an e0 divider and a transparent spacer.
 * default_showBrief is set to 1 once the layouts are added. After the base binding, setData only
 * switches between the holder's bottom layout and this view's new bottom layout, depending on
 * showNewBottom.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView2 extends BaseItemView {
    private LinearLayout list_item_new_bottom_layout;
    private CircleImageView list_item_bottom_head_image;
    private TextView list_item_bottom_source;

    public ItemView2(Context context) {
        super(context);
        init();
        // Set after init(), so it overrides any value the base constructor assigned.
        default_showBrief = 1;
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_2, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        addView(line);
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.h_line_transparent,
                null);
        // Parts are added in this order: content row, divider, transparent spacer.
        addView(view1);
        default_line_color = Variable.DividerColor;
    }

    public static ItemView2 getInstance(Context context) {
        return new ItemView2(context);
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        // Looked up after super.initView, on the same inflated view the base class searched.
        list_item_new_bottom_layout = view.findViewById(R.id.list_item_new_bottom_layout);
        list_item_bottom_head_image = view.findViewById(R.id.list_item_bottom_head_image);
        list_item_bottom_source = view.findViewById(R.id.list_item_bottom_source);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // When showNewBottom is true, the holder's bottom layout and comment_tv are hidden and the
        // new layout is shown. When it is false, the old layout is shown and the new one hidden.
        if (showNewBottom) {
            Util.setVisibility(holder.list_item_bottom_layout, View.GONE);
            Util.setVisibility(list_item_new_bottom_layout, View.VISIBLE);
            holder.comment_tv.setVisibility(View.GONE);
        } else {
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(list_item_new_bottom_layout, View.GONE);
        }
    }
}
