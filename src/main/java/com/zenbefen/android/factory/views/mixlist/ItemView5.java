/*
 * Renders a list row in style 5: a title area with up to three thumbnails, an optional "more"
 * button that opens sharing, and one of two bottom bars. resetView computes the thumbnail size
 * into width and height and applies it to the three image views, and setData reuses those sizes
 * when loading images. The "more" button first checks the favorite state for news, vod and tuji
 * items, then opens the share screen with a bundle carrying that state. Other items open the share
 * screen directly.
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
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView5 extends BaseItemView {

    private LinearLayout list_item_new_bottom_layout;
    private CircleImageView list_item_bottom_head_image;
    private TextView list_item_bottom_source;
    /**
     * Size of each thumbnail in pixels. Both stay 0 until resetView has run.
     */
    private int width;
    private int height;

    /**
     * Written inside the favorite callback just before the share bundle is built, and read only
     * there.
     */
    private boolean isFavor;
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public ItemView5(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Row content is followed by a divider line and a transparent spacer line, in that order.
        View view = LayoutInflater.from(context).inflate(R.layout.view_5, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        //显示
        showTujiNum = 1;
        // Defaults for this style: show the photo count and the time, and use comment display mode
        // 1. No default outer spacing is used, and the divider color is light gray.
        default_showTime = 1;
        commentNumDisplayMode = 1;//列表评论文字模式

        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_line_color = "#cccccc";
    }

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        // The thumbnails and the "more" button are stored on the holder, so setData and resetView
        // reach them through it.
        holder.pic_1 = convertView.findViewById(R.id.pic_1);
        holder.pic_2 = convertView.findViewById(R.id.pic_2);
        holder.pic_3 = convertView.findViewById(R.id.pic_3);
        holder.action_more = convertView.findViewById(R.id.action_more);
        list_item_new_bottom_layout = convertView.findViewById(R.id.list_item_new_bottom_layout);
        list_item_bottom_head_image = convertView.findViewById(R.id.list_item_bottom_head_image);
        list_item_bottom_source = convertView.findViewById(R.id.list_item_bottom_source);
    }


    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        //不显示标记图标
        setViewVisibility(holder.mark_icon, View.GONE);

        // Images come from the item's child data, and at most the first three are used.
        List<String> imgs = itemBaseBean.getChild_datas();

        //pics
        if (imgs == null || imgs.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            String url_0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A nonzero corner radius loads a rounded image with the placeholder. A zero radius
            // uses a plain load without a placeholder.
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, url_0, holder.pic_1, width, height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, url_0, holder.pic_1, width, height);
            }
            if (imgs.size() > 1) {
                String url_1 = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, url_1, holder.pic_2, width, height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, url_1, holder.pic_2, width, height);
                }
            } else {
                holder.pic_2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String url_2 = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, url_2, holder.pic_3, width, height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, url_2, holder.pic_3, width, height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }
        }

        // The button shows only when the "is_show_more" setting is "1". The listener below is
        // attached either way.
        if (getConfigData("is_show_more", "0").equals("1")) {
            Util.setVisibility(holder.action_more, View.VISIBLE);
        } else {
            Util.setVisibility(holder.action_more, View.GONE);
        }

        holder.action_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // News, vod and tuji items build a share bundle with their detail route and
                // favorite state. Any other module id shares a generic bundle with an empty route.
                if (data != null) {
                    final String moduleId = data.getModule_id();
                    if (null != moduleId && ("news".equals(moduleId) || "vod".equals(moduleId) || "tuji".equals(moduleId))) {
                        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                            @Override
                            public void isFavorite() {
                                // The favorite lookup uses the item's id and module id against the
                                // local database.
                                if (FavoriteUtil.isFavor(fdb, data
                                        .getId(), data
                                        .getModule_id())) {
                                    isFavor = true;
                                } else {
                                    isFavor = false;
                                }
                                Bundle bundle = new Bundle();
                                // Exactly one of these three checks matches, since the outer check
                                // limited moduleId to these values.
                                if ("news".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinknews, true);
                                }
                                if ("vod".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinkvod, true);
                                }
                                if ("tuji".equals(moduleId)) {
                                    bundle = getShareBundle(data, hgOutlinktuji, true);
                                }
                                // Keys added on top of the share bundle, including a marker saying
                                // the request came from the list.
                                bundle.putString("id", data.getId());
                                bundle.putString("module_id", data
                                        .getModule_id());
                                bundle.putString("come_from_list",
                                        "1");
                                if (data != null) {
                                    bundle.putString("title", data.getTitle());
                                    bundle.putString("pic1", data.getImgUrl());
                                    // An empty comment count is sent as "0". The collect state is
                                    // "1" when the item is a favorite and "0" otherwise.
                                    bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num()) ? "0" : data.getComment_num());
                                    bundle.putString("share_collect_state", isFavor ? "1" : "0");
                                    Go2Util.goShareActivity(context, ConfigureUtils
                                            .getMultiValue(module_data, "ename", ""), bundle, null);
                                }
                            }
                        });
                    } else {
                        Go2Util.goShareActivity(context, ConfigureUtils
                                .getMultiValue(module_data, "ename", ""), getShareBundle(data, "",false), null);
                    }
                }
            }
        });


        // The setting picks one bottom bar. The new bar also hides the comment label.
        if (showNewBottom) {
            Util.setVisibility(holder.list_item_bottom_layout, View.GONE);
            Util.setVisibility(list_item_new_bottom_layout, View.VISIBLE);
            holder.comment_tv.setVisibility(View.GONE);
        } else {
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(list_item_new_bottom_layout, View.GONE);
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // Height-to-width ratio from configuration. A result of 0 falls back to the 1.34 ratio
        // below.
        float imgHeightRatio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", "")); //获取图片的默认宽高比例

        // The 8dp subtracted matches the two 4dp right margins on pic_1 and pic_2. For example, a
        // screen width of 1080 at 3x density with no spacing gives (1080 - 24) / 3 = 352 for the
        // width, and 352 / 1.34 = 262.7, truncated to 262, for the height.
        width = (Variable.WIDTH - Util.dip2px(8) - sideDistance * 2 - outSideDistance * 2) / 3;
        if (imgHeightRatio != 0) {
            height = (int) (width / imgHeightRatio);
        } else {
            height = (int) (width / 1.34);
        }
        // A zero size skips the layout update, so the image views keep their previous params.
        if (width == 0 || height == 0) return;

        // Each image view gets its own params object. Only the first two get a right margin, so
        // the three fill the row evenly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.rightMargin = Util.dip2px(4);
        holder.pic_1.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
        lp2.rightMargin = Util.dip2px(4);
        holder.pic_2.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width, height);
        holder.pic_3.setLayoutParams(lp3);
    }
}
