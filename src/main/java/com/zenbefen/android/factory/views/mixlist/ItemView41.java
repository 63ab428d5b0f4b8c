/*
 * Renders a list row in style 41: one full-width image with a duration badge, a view count, an
 * optional comment count, a play icon for video items and a share button. The constructor inflates
 * the row layout. initView then binds the extra views, and setImageSize, setData and resetView
 * read those bound fields, so initView has to run before any of them. The image box always spans
 * the full screen width, and its height is set to half of the computed picture width.
 * getTimeByLong turns milliseconds into a clock string for the badge.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 列表
 * 41样式
 *
 */

public class ItemView41 extends BaseItemView {
    private ImageView iv_share;

    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";
    private TextView tv_duration;
    private RelativeLayout rl_image_layout;

    public ItemView41(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Children are added in order: row content, then a divider line, then a transparent spacer
        // line. Each is inflated without a parent, so it gets default layout params from this
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_41, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        // Placeholder image while the picture loads. The comment display mode set here is only a
        // default, because setData may replace it from configuration.
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;//底部两角
        commentNumDisplayMode = 1;

        // This style uses no default side or top spacing.
        default_sideDistance = 0;
        default_topDistance = 0;
    }


    public static ItemView41 getInstance(Context context) {
        return new ItemView41(context);
    }


    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        // These views are referenced by setImageSize, setData and resetView, so they are null
        // until this method has run.
        iv_share = convertView.findViewById(R.id.iv_share);
        tv_duration = convertView.findViewById(R.id.tv_duration);
        rl_image_layout = convertView.findViewById(R.id.rl_image_layout);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // For example, with a screen width of 1080 and spacings of 0 and 12, the width is 1080 -
        // 24 = 1056 and the height is 528. The container takes the whole screen width, not the
        // picture width.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
        rl_image_layout.getLayoutParams().width = Variable.WIDTH;
        rl_image_layout.getLayoutParams().height = index_pic_height;
    }

    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        // An empty click count leaves the text view as it was. Otherwise "看过" is appended, so
        // "120" becomes "120看过".
        String num = data.getClick_num();
        if (!TextUtils.isEmpty(num)) {
            holder.click_num_tv.setText(num + "看过");
        }

        // The text is set even when the duration is empty or unparsable. Those cases leave "",
        // which clears the badge on a reused row.
        String duration = "";
        if (!Util.isEmpty(data.getDuration())) {
            try {
                // The duration is in seconds, as in ItemView42, and getTimeByLong expects
                // milliseconds.
                duration = getTimeByLong(Long.parseLong(data.getDuration()) * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_duration.setText(duration);

        if (holder.comment_num_tv != null) {
            // The comment count shows only when the configured flag is 1 and the count is neither
            // empty nor "0". Every other case hides both the number and its label.
            showComment = getConfigNum(getConfigData("showCommentsNum", default_showComment + ""));
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setViewVisibility(holder.comment_num_tv, View.VISIBLE);
                setViewVisibility(holder.comment_tv, View.VISIBLE);
                setText(holder.comment_num_tv, itemBaseBean.getComment_num());
                // The configured mode falls back to the current value. Mode 1 replaces the label
                // text with a 13dp icon, and any other mode shows the localized "comment" string.
                commentNumDisplayMode = getConfigNum(getConfigData("commentNumDisplayMode", commentNumDisplayMode + ""));
                if (commentNumDisplayMode == 1) {
                    holder.comment_tv.setText("");
                    holder.comment_tv.setBackgroundResource(com.zenbefen.android.factory.compbase.R.drawable.mix1_icon_41_comment);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams();
                    if (lp != null) {
                        lp.width = Util.toDip(13);
                        lp.height = Util.toDip(13);
                        holder.comment_tv.setLayoutParams(lp);
                    }
                } else {
                    holder.comment_tv.setText(Util.getString(com.zenbefen.android.factory.compbase.R.string.comment));
                }
            } else {
                setViewVisibility(holder.comment_num_tv, View.GONE);
                setViewVisibility(holder.comment_tv, View.GONE);
            }
        }

        // The click label is always hidden, because the count text carries its own "看过" suffix.
        holder.click_tv.setVisibility(View.GONE);


        // The badge background is rebuilt on every bind as a black shape with an 8dp corner
        // radius.
        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));

        // The listener captures this bind's data and is replaced on each bind, so a reused row
        // shares the item it currently shows. The share bundle is built with an empty route and
        // false.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "",false), null);
            }
        });

    }


    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    protected void setVideoType(final ListViewHolder holder) {
        // The play icon shows only when the module id is exactly "vod".
        String bundle_id = itemBaseBean.getModule_id();
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        // The image box size is applied again after the base reset, using the index_pic_height
        // last computed by setImageSize.
        super.resetView(holder, baseView);
        rl_image_layout.getLayoutParams().width = Variable.WIDTH;
        rl_image_layout.getLayoutParams().height = index_pic_height;
    }

    /**
     * Turns milliseconds into "HH:MM:SS", or into "MM:SS" under one hour. For example, 3725000
     * becomes 3725 seconds, which is 1 hour with 125 left, then 2 minutes with 5 left, giving
     * "01:02:05". An input of 125000 gives "02:05". Sub-second remainders are dropped, and hours
     * of 10 or more print without padding.
     */
    public static String getTimeByLong(long finishTime) {
        StringBuffer timeSb = new StringBuffer();
        int totalTime = (int) (finishTime / 1000);
        int hour = 0, min = 0, second;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            min = totalTime / 60;
            totalTime = totalTime - 60 * min;
        }
        // A negative value can only come from a negative input. In that case hour and min stay 0,
        // seconds clamp to 0, and the result is "00:00".
        if (0 <= totalTime) {
            second = totalTime;
        } else {
            second = 0;
        }
        if (hour > 0) {
            if (hour < 10) {
                timeSb.append("0").append(hour).append(":");
            } else {
                timeSb.append(hour).append(":");
            }
        }

        if (min < 10) {
            timeSb.append("0").append(min).append(":");
        } else {
            timeSb.append(min).append(":");
        }
        if (second < 10) {
            timeSb.append("0").append(second);
        } else {
            timeSb.append(second);
        }
        return timeSb.toString();
    }

}
