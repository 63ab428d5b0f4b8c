/*
 * Builds a list row from view_10 plus two divider layouts and adds a "more" button that opens the
 * share screen. initView looks up the button, mark icon, comment count and new-bottom views after
 * the base lookups. setData shows the button when config asks for it and wires its click. For
 * news, vod and tuji items the click first checks favorite state inside a FavoriteUtil callback,
 * then builds a share bundle using that module's detail path. setImageSize fixes the index image
 * at 87x69 through Util.toDip, and resetView writes those sizes into index_layout.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView10 extends BaseItemView {

    private LinearLayout list_item_new_bottom_layout;
    private CircleImageView list_item_bottom_head_image;
    private TextView list_item_bottom_source;
    /**
     * Written inside the favorite callback just before the share bundle is built, and sent as
     * "share_collect_state" "1" or "0".
     */
    private boolean isFavor;
    /**
     * Passed to getShareBundle as the path for the module id it matches: "vod", "news" or "tuji".
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public ItemView10(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Parts are added in this order: content row, e0 divider, transparent spacer. Passing a
        // null parent means the layout's root params are not applied, which is why the lint
        // warning is suppressed.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_10, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        addView(line);
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.h_line_transparent,
                null);
        addView(view1);
        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(final ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        // Assigned after super.initView, so the base lookups on the same holder have already run.
        holder.action_more = view
                .findViewById(R.id.action_more);
        holder.left_mark_icon = view.findViewById(R.id.left_mark_icon);
        holder.left_comment_num_tv = view.findViewById(R.id.left_comment_num_tv);

        list_item_new_bottom_layout = view.findViewById(R.id.list_item_new_bottom_layout);
        list_item_bottom_head_image = view.findViewById(R.id.list_item_bottom_head_image);
        list_item_bottom_source = view.findViewById(R.id.list_item_bottom_source);
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        //action-more
        if (getConfigData("is_show_more", "0").equals("1")) {
            Util.setVisibility(holder.action_more, View.VISIBLE);
        } else {
            Util.setVisibility(holder.action_more, View.GONE);
        }
        holder.action_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    final String moduleId = data.getModule_id();
                    // Only these three ids go through the favorite check. A null id or any other
                    // id takes the else branch, which shares getShareBundle(data, "", false) with
                    // none of the extra keys.
                    if (moduleId != null && ("news".equals(moduleId) || "vod".equals(moduleId)
                            || "tuji".equals(moduleId))) {
                        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                            @Override
                            public void isFavorite() {
                                // Favorite state is read from the local FinalDb, keyed on the item
                                // id and module id.
                                if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                    isFavor = true;
                                } else {
                                    isFavor = false;
                                }
                                // The empty Bundle is always replaced, because moduleId was
                                // already limited to the three values. For example, "vod" gives
                                // getShareBundle(data, "vod/VideoDetail", true).
                                Bundle bundle = new Bundle();
                                if ("news".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinknews, true);
                                }
                                if ("vod".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinkvod, true);
                                }
                                if ("tuji".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinktuji, true);
                                }

                                // These keys are added on top of whatever getShareBundle returned
                                // and replace any of its entries with the same names.
                                bundle.putString("id", data.getId());
                                bundle.putString("module_id", data.getModule_id());
                                bundle.putString("come_from_list", "1");
                                if (data != null) {
                                    bundle.putString("title", data.getTitle());
                                    bundle.putString("pic1", data.getImgUrl());
                                    // An empty or null comment count is sent as "0".
                                    bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num()) ? "0" : data.getComment_num());
                                    bundle.putString("share_collect_state", isFavor ? "1" : "0");
                                    // The share target name is the "ename" value from module_data,
                                    // or "" if it is not set.
                                    Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                                }
                            }
                        });
                    } else {
                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
                    }
                }
            }
        });

        // Chooses between the holder's bottom layout and this view's own new bottom layout. The
        // new one also hides comment_tv.
        if (showNewBottom) {
            Util.setVisibility(holder.list_item_bottom_layout, View.GONE);
            Util.setVisibility(list_item_new_bottom_layout, View.VISIBLE);
            holder.comment_tv.setVisibility(View.GONE);
        } else {
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(list_item_new_bottom_layout, View.GONE);
        }
    }

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }

    @Override
    public void setImageSize() {
        // Sets the index image to 87 wide by 69 high, converted with Util.toDip. resetView reads
        // these fields.
        index_pic_width = Util.toDip(87.0F);
        index_pic_height = Util.toDip(69.0F);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // The cast requires index_layout to sit in a RelativeLayout. If it does not, a
        // ClassCastException is thrown.
        if (holder.index_layout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }
}
