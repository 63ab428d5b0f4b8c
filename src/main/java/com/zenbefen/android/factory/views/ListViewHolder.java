/*
 * Public view references for one list row. BaseItemView.initView fills the shared fields by id and
 * leaves a field null when the layout lacks that id. list_item_comment_layout, pic_1 to pic_3,
 * action_more and the left_ and history_ fields are not filled there; they are for style-specific
 * initView code.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表一行的视图：BaseItemView.initView 与各样式的 initView 找到后放在这里。
 */
public class ListViewHolder {
    public TextView title_tv;
    public TextView brief_tv;
    public ImageView index_img;
    public RelativeLayout index_layout;
    public TextView time_tv;
    public TextView comment_num_tv;
    public TextView comment_tv;
    public TextView click_num_tv;
    public TextView click_tv;
    public View list_item_bottom_layout;
    public LinearLayout list_item_comment_layout;
    public ImageView mark_icon;
    public ImageView mark_video_icon;
    public ImageView mark_tuji_icon;
    public ImageView left_mark_icon;
    public TextView left_comment_num_tv;
    public TextView left_click_num_tv;
    public TextView tuji_num;
    public ImageView play_img;
    public TextView item_tag_tv;
    public ImageView action_more;
    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;
    public TextView history_tuji_num;
    public ImageView history_play_img;
}
