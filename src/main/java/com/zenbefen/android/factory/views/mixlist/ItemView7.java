/*
 * A list row for feed items that stacks the view_7 layout, a grey divider and a transparent
 * spacer, and shows a wide picture sized from the screen width. initView must run before setData,
 * because setData uses holder.action_more without a null check. setData reads configuration to
 * decide whether the "more" button shows and whether the title is cut to one line, then sets a
 * click handler on that button. For news, vod and tuji items the handler first looks up the
 * favourite state, then opens the share screen with a full bundle; every other module gets a plain
 * share bundle.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView7 extends BaseItemView {

    /**
     * Set inside the favourite callback and read straight away to fill "share_collect_state", so
     * it only ever holds the result of the latest check.
     */
    private boolean isFavor;
    /**
     * Outlink paths passed to getShareBundle, one per module id handled in the click callback.
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public ItemView7(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_7, null, false);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);


        // Inherited display settings set after the base constructor; placeIndexpic is the drawable
        // shown in place of the index picture.
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public void initView(ListViewHolder holder, View v, FinalDb fdb) {
        super.initView(holder, v, fdb);
        // The layout must contain R.id.action_more, because setData attaches a listener to this
        // view without checking for null.
        holder.action_more = v.findViewById(R.id.action_more);
    }

    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        // Only the value "1" shows the button; the default "0" or any other value hides it, but
        // the click listener below is still attached.
        if (getConfigData("is_show_more", "0").equals("1")) {
            Util.setVisibility(holder.action_more, View.VISIBLE);
        } else {
            Util.setVisibility(holder.action_more, View.GONE);
        }
        // The title is cut to one line only when the tag view exists, the showTag setting equals 1
        // and the item has a non-empty tag.
        if (holder.item_tag_tv != null) {
            showTag = getConfigNum(getConfigData("showTag", "0"));
            if (1 == showTag && !Util.isEmpty(data.getTag())) {
                if (holder.title_tv != null)
                    holder.title_tv.setMaxLines(1);
            }
        }
        holder.action_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    final String moduleId = data.getModule_id();
                    // A null module id fails this test and falls through to the plain share call
                    // in the else branch.
                    if (moduleId != null && ("news".equals(moduleId) || "vod".equals(moduleId) || "tuji".equals(moduleId))) {
                        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                            @Override
                            public void isFavorite() {
                                if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                    isFavor = true;
                                } else {
                                    isFavor = false;
                                }
                                // moduleId is always one of the three values here, so one of the
                                // branches below always replaces this empty Bundle.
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
                                bundle.putString("id", data.getId());
                                bundle.putString("module_id", data.getModule_id());
                                bundle.putString("come_from_list", "1");
                                if (data != null) {
                                    bundle.putString("title", data.getTitle());
                                    bundle.putString("pic1", data.getImgUrl());
                                    // An empty or null comment count is sent as "0".
                                    bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num())?"0":data.getComment_num());
                                    bundle.putString("share_collect_state", (isFavor?"1":"0"));
                                    Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                                }
                            }
                        });
                    } else {
                        // Modules other than news, vod and tuji share with an empty outlink and
                        // the flag set to false.
                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
                    }
                }
            }
        });
    }


    public static ItemView7 getInstance(Context context) {
        return new ItemView7(context);
    }

    public void setImageSize() {
        super.setImageSize();
        // Picture width is the screen width minus both inner and outer side gaps on each side, and
        // height uses a 1.9 ratio; for example, WIDTH 1080 with gaps 20 and 10 gives 1080 - 60 =
        // 1020 wide and (int)(1020 / 1.9) = 536 high.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }
}
