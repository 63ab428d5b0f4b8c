/*
 * A row for the user's reading history, filled from either a local BrowseHistoryBean or a
 * CloudHistoryBean. setData hides the generic type marks. It shows a play icon for vod items and a
 * picture count for tuji items, then loads the cloud item's index picture or a placeholder. It
 * also formats the saved time, with a clock time for recent entries and a date for older ones, and
 * moves the comment and click counts to left-side labels in updateData. The picture has a fixed
 * size, which setImageSize sets and resetView applies to the picture container. Tapping the row
 * calls setListener, which opens the item through its module id and outlink.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemViewUserCenter11History extends BaseItemView {
	private boolean isFavor;
	private String hgOutlinkvod = "vod/VideoDetail";
	private String hgOutlinknews = "news/NewsDetail";
	private String hgOutlinktuji = "tuji/PhotosDetail";
	public ItemViewUserCenter11History(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_39,
				null);

		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
				null);
		addView(line);
		View lineTop = LayoutInflater.from(context).inflate(
				R.layout.h_line_transparent, null);
		addView(lineTop);
		// Dividers in this row use the app-wide divider colour instead of the inherited default.
		default_line_color = Variable.DividerColor;
	}

	public void initView(ListViewHolder holder, View v, FinalDb db) {
		super.initView(holder, v, db);
		// These ids must exist in view_39; setData uses action_more without a null check.
		holder.action_more = v.findViewById(R.id.action_more);
		holder.left_mark_icon = v.findViewById(R.id.left_mark_icon);
		holder.left_comment_num_tv = v
				.findViewById(R.id.left_comment_num_tv);
		holder.left_click_num_tv = v
				.findViewById(R.id.left_click_num_tv);
		holder.history_tuji_num = v
				.findViewById(R.id.history_tuji_num);
		holder.history_play_img = v
				.findViewById(R.id.history_play_img);
	}

	public void setData(ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);
		// The generic type marks are turned off, and the item type is shown by the play icon or
		// picture count below.
		Util.setVisibility(holder.mark_video_icon, View.GONE);
		Util.setVisibility(holder.mark_tuji_icon, View.GONE);
		Util.setVisibility(holder.mark_icon, View.GONE);
		// A prefix match, so any module id that begins with "vod" or "tuji" qualifies.
		if (data.getModule_id().startsWith("vod")) {
			setViewVisibility(holder.history_play_img, View.VISIBLE);
		}
		if (data.getModule_id().startsWith("tuji")) {
			setViewVisibility(holder.history_tuji_num, View.VISIBLE);
			// Only cloud history carries a child count; an empty count is shown as "0".
			if (itemBaseBean instanceof CloudHistoryBean) {
				String s = TextUtils
						.isEmpty(((CloudHistoryBean) itemBaseBean)
								.getChild_num()) ? "0"
						: ((CloudHistoryBean) itemBaseBean).getChild_num();
				Util.setText(holder.history_tuji_num, s);
			}

		}
		// A remote picture is loaded only for a CloudHistoryBean that has an index picture, with
		// rounded corners when indexPicRadian is non-zero; every other case shows the placeholder.
		if (itemBaseBean instanceof CloudHistoryBean) {
			if (((CloudHistoryBean) itemBaseBean).getIndexpicBean() != null) {
				if (indexPicRadian != 0) {
					ImageLoaderUtil.loadingCircleImage(context,
							((CloudHistoryBean) itemBaseBean).getIndexpicBean()
									.getUrl(), holder.index_img,
							index_pic_width, index_pic_height, indexPicRadian,
							placeIndexpic);
				} else {
					ImageLoaderUtil.loadingImg(
							context,
							((CloudHistoryBean) itemBaseBean).getIndexpicBean()
									.getUrl(), holder.index_img, placeIndexpic,
							index_pic_width, index_pic_height);
				}

			} else {
				ThemeUtil.setImageResource(context, holder.index_img,
						placeIndexpic);
			}
		} else {
			ThemeUtil.setImageResource(context, holder.index_img,
					placeIndexpic);
		}

		// Local history stores milliseconds, while cloud create_time is a string in seconds and is
		// multiplied by 1000; other bean types keep 0.
		long saveTime = 0;
		if (data instanceof BrowseHistoryBean) {
			saveTime = ((BrowseHistoryBean) data).getSaveTime();
		} else if (data instanceof CloudHistoryBean) {
			saveTime = Long.parseLong(((CloudHistoryBean) data)
					.getCreate_time()) * 1000;
		}
		// The cutoff is the start of yesterday; with today starting at 00:00:00.001, an entry from
		// yesterday at 09:30 shows "09:30", and one from two days ago shows "yyyy/MM/dd".
		if (saveTime > getDayBegin() - 24 * 60 * 60 * 1000) {
			Util.setText(
					holder.time_tv,
					new SimpleDateFormat("HH:mm", Locale.CHINA)
							.format(new Date(saveTime)));
		} else {
			Util.setText(
					holder.time_tv,
					new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
							.format(new Date(saveTime)));
		}
		// In this row the more button is always visible, with no configuration check.
		Util.setVisibility(holder.action_more, View.VISIBLE);
		updateData(holder);
		holder.action_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data != null) {
					Go2Util.goShareActivity(context,
							ConfigureUtils.getMultiValue(module_data,
									"ename", ""), getShareBundle(data, "",
									false), null);
				}
			}
		});
	}

	public static ItemViewUserCenter11History getInstance(Context context) {
		return new ItemViewUserCenter11History(context);
	}

	@Override
	public void setImageSize() {
		// Fixed size of 87 by 69 dip, with no call to the base sizing.
		index_pic_width = Util.toDip(87f);
		index_pic_height = Util.toDip(69f);
	}

	@Override
	public void setType(ListViewHolder holder) {
		super.setType(holder);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		// The cast requires index_layout to sit inside a RelativeLayout.
		if (holder.index_layout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout
					.getLayoutParams();
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * The right-side counters are always hidden. A left-side label appears only when its show flag
	 * is 1 and the count is neither empty nor "0"; for example, a comment_num of "12" becomes
	 * "12评论".
	 */
	private void updateData(ListViewHolder holder) {
		setViewVisibility(holder.comment_num_tv, View.GONE);
		setViewVisibility(holder.comment_tv, View.GONE);
		setViewVisibility(holder.click_num_tv, View.GONE);
		setViewVisibility(holder.click_tv, View.GONE);
		if (showComment == 1
				&& !TextUtils.isEmpty(itemBaseBean.getComment_num())
				&& !TextUtils.equals("0", itemBaseBean.getComment_num())) {
			setText(holder.left_comment_num_tv,
					itemBaseBean.getComment_num() + "评论");
			setViewVisibility(holder.left_comment_num_tv, View.VISIBLE);
		}
		if (showClick == 1
				&& !TextUtils.isEmpty(itemBaseBean.getClick_num())
				&& !TextUtils.equals("0", itemBaseBean.getClick_num())) {
			setText(holder.left_click_num_tv, itemBaseBean.getClick_num()
					+ "阅读");
			setViewVisibility(holder.left_click_num_tv, View.VISIBLE);
		}
	}

	@Override
	protected boolean isReaded() {
		return false;
	}

	/**
	 * Navigates right away when called instead of registering a listener, joining id, title and
	 * content_fromid onto the module id and passing the item's outlink.
	 */
	public void setListener(ListViewHolder holder) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("id", itemBaseBean.getId());
		maps.put("title", itemBaseBean.getTitle());
		maps.put("content_fromid", itemBaseBean.getContent_fromid());

		Go2Util.goTo(context,
				Go2Util.join(itemBaseBean.getModule_id(), "", maps),
				itemBaseBean.getOutlink(), "", null);
	}

	/**
	 * Returns local midnight plus 1 ms, since the millisecond field is set to 1; for example, at
	 * 15:20 it gives 00:00:00.001 of the same day.
	 */
	public Long getDayBegin() {
		Calendar cal = Calendar.getInstance();// 获得当前时间
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 1);
		return cal.getTimeInMillis();
	}
}
