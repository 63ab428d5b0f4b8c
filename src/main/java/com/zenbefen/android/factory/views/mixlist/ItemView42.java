/*
 * Renders a list row in style 42: a picture at roughly 16:9 with a duration badge and a bottom bar
 * holding the comment count and time. initView points the holder's comment and time views at that
 * bottom bar, so later code writing through the holder fills the bar. setData shows the badge only
 * when the duration parses, and it hides the comment label. getTimeByLong formats the badge the
 * same way as in style 41.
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
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 列表
 * 42样式
 */

public class ItemView42 extends BaseItemView {

    private TextView tv_duration;
    private LinearLayout list_item_new_bottom_layout;
    private CircleImageView list_item_bottom_head_image;
    private TextView list_item_bottom_source;

    public ItemView42(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_42, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        // Placeholder shown while the picture loads. Default side and top spacing are zero.
        placeIndexpic = R.drawable.default_logo_loading_400;

        default_sideDistance = 0;
        default_topDistance = 0;
    }


    public static ItemView42 getInstance(Context context) {
        return new ItemView42(context);
    }


    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        tv_duration = convertView.findViewById(R.id.tv_duration);
        list_item_new_bottom_layout = convertView.findViewById(R.id.list_item_new_bottom_layout);
        list_item_bottom_head_image = convertView.findViewById(R.id.list_item_bottom_head_image);
        list_item_bottom_source = convertView.findViewById(R.id.list_item_bottom_source);

        // The holder's comment-count and time references are redirected to the bottom bar views,
        // replacing whatever the base initView bound.
        holder.comment_num_tv = convertView.findViewById(R.id.list_item_bottom_comment);
        holder.time_tv = convertView.findViewById(R.id.list_item_bottom_time);
        // The bottom bar is always visible in this style.
        Util.setVisibility(list_item_new_bottom_layout, View.VISIBLE);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // A ratio of 1.78 gives about 16:9. For example, a width of 1080 gives 1080 / 1.78 =
        // 606.7, truncated to 606.
        index_pic_height = (int) (index_pic_width / 1.78);
    }

    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);

        // The badge shows only for a non-empty duration that parses as a whole number of seconds.
        // An empty value or any exception hides it, so a reused row never keeps an old duration.
        if (!Util.isEmpty(data.getDuration())) {
            try {
                String duration = getTimeByLong(Long.parseLong(data.getDuration()) * 1000);
                tv_duration.setText(duration);
                Util.setVisibility(tv_duration, View.VISIBLE);
                // Semi-transparent black background with an 8dp corner radius.
                tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#55000000")));
            } catch (Exception e) {
                e.printStackTrace();
                Util.setVisibility(tv_duration, View.GONE);
            }
        } else {
            Util.setVisibility(tv_duration, View.GONE);
        }
        // The separate comment label is hidden on every bind, because the count sits in the bottom
        // bar.
        holder.comment_tv.setVisibility(View.GONE);
    }


    @Override
    protected boolean isReaded() {
        return false;
    }

    /**
     * Converts milliseconds to "MM:SS", or to "HH:MM:SS" from one hour up. For example, 59000
     * gives "00:59", and 3600000 gives "01:00:00". Negative input yields "00:00".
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
