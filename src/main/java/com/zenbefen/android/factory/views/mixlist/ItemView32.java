/*
 * Shows an article row with up to three images: one large on the left and two smaller stacked
 * beside it, taken from the item's child_datas. resetView sizes the three views from
 * Variable.WIDTH and two config ratios, and stores the pixel sizes in fields. setData reads those
 * fields when loading images, so sizes are 0 until resetView has run. setData also picks the
 * rounded or plain image loader, switches between the old and new bottom layouts, and shows the
 * tuji count only for tuji modules.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 3幅图片组图，多图文章
 */
public class ItemView32 extends BaseItemView {
    /**
     * Pixel sizes computed in resetView and passed to the image loaders in setData.
     */
    private int big_img_height;
    private int big_img_width;
    private int small_img_height;
    private int small_img_width;

    private LinearLayout list_item_new_bottom_layout;
    private CircleImageView list_item_bottom_head_image;
    private TextView list_item_bottom_source;

    public ItemView32(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_32, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        addView(line);
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.h_line_transparent, null);
        addView(view1);
        // These base-class defaults are set after the three layouts are added.
        default_line_color = "#cccccc";
        default_out_topDiatance = 0;
        commentNumDisplayMode = 1;
        showTujiNum = 1;
    }

    public static ItemView32 getInstance(Context context) {
        return new ItemView32(context);
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        // The three image slots, filled in setData and resized in resetView.
        holder.pic_1 = view.findViewById(R.id.pic_1);
        holder.pic_2 = view.findViewById(R.id.pic_2);
        holder.pic_3 = view.findViewById(R.id.pic_3);
        list_item_new_bottom_layout = view.findViewById(R.id.list_item_new_bottom_layout);
        list_item_bottom_head_image = view.findViewById(R.id.list_item_bottom_head_image);
        list_item_bottom_source = view.findViewById(R.id.list_item_bottom_source);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // The mark icon is hidden after the base binding, so this view never shows it.
        setViewVisibility(holder.mark_icon, View.GONE);

        List<String> imgs = itemBaseBean.getChild_datas();
        // With no images, all three slots are GONE and take no space.
        if (imgs == null || imgs.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            String imgUrl = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A nonzero indexPicRadian uses the rounded loader with the placeholder. Zero uses the
            // plain loader at the same size.
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_1, big_img_width, big_img_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_1, big_img_width, big_img_height);
            }

            if (imgs.size() > 1) {
                imgUrl = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_2, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_2, small_img_width, small_img_height);
                }
            } else {
                // INVISIBLE keeps the empty slot's space, so the large image does not move. For
                // example, two URLs load pic_1 and pic_2 and leave pic_3 blank.
                holder.pic_2.setVisibility(View.INVISIBLE);
            }

            if (imgs.size() > 2) {
                imgUrl = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_3, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_3, small_img_width, small_img_height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }
        }

        if (showNewBottom) {
            Util.setVisibility(holder.list_item_bottom_layout, View.GONE);
            Util.setVisibility(list_item_new_bottom_layout, View.VISIBLE);
            holder.comment_tv.setVisibility(View.GONE);
        } else {
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(list_item_new_bottom_layout, View.GONE);
        }

        if (holder.tuji_num != null) {
            // A count of "0" hides the label. Any other count is shown with the suffix "图" on a
            // transparent background in the new bottom, or as the bare number on a translucent
            // black background otherwise.
            if ("0".equals(itemBaseBean.getTuji_num())) {
                setViewVisibility(holder.tuji_num, View.GONE);
            } else {
                if (showNewBottom){
                    holder.tuji_num.setBackgroundColor(Color.TRANSPARENT);
                    holder.tuji_num.setText(itemBaseBean.getTuji_num() + "图");
                }else{
                    holder.tuji_num.setBackgroundColor(ColorUtil.getColor("#b2000000"));
                    holder.tuji_num.setText(itemBaseBean.getTuji_num()+"");
                }
                // Visible only when the module id is a substring of "tuji". For example, "tuji"
                // gives VISIBLE and "news" gives GONE.
                setViewVisibility(holder.tuji_num, "tuji".contains(itemBaseBean.getModule_id()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // Any exception while sizing is printed. Later params are then left as they were, and the
        // size fields keep whatever was assigned before the failure.
        try {
            float img_width_ratio = ConvertUtils.toFloat(getConfigData("imageWidthAsScreenRatio", "0.66"));
            float img_height_ratio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", "1.2"));
            // Worked example with Variable.WIDTH 1080 and the default ratios: width 1080*0.66 =
            // 712.8, cast to 712. Height 712/1.2 = 593.3, cast to 593. Both casts truncate.
            big_img_width = (int) (Variable.WIDTH * img_width_ratio);
            big_img_height = (int) (big_img_width / img_height_ratio);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(big_img_width, big_img_height);
            // The right margin is the gap between the large image and the small column. The same
            // dip2px(4) is subtracted from the small width below.
            params.rightMargin = Util.dip2px(4.0F);
            holder.pic_1.setLayoutParams(params);

            // The small column takes the width left after both side distances, the large image and
            // the gap. With zero side distances and dip2px(4) = 12: 1080 - 712 - 12 = 356 wide,
            // and (593 - 12) / 2 = 290 high.
            small_img_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - big_img_width - Util.dip2px(4.0F);
            small_img_height = (big_img_height - Util.dip2px(4.0F)) / 2;
            params = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            // The bottom margin separates pic_2 from pic_3. Two small images of 290 plus the 12
            // margin give 592, one pixel short of the large image's 593 because of integer
            // division.
            params.bottomMargin = Util.dip2px(4.0F);
            holder.pic_2.setLayoutParams(params);

            // pic_3 gets fresh params with no margin, so it ends flush below the gap.
            params = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            holder.pic_3.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
