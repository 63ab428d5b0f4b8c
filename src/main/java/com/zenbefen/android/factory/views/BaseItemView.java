/*
 * Base row view for mixed lists. It reads display switches and spacing from module_data, sizes and
 * pads the shared child views placed in a ListViewHolder, and binds an ItemBaseBean to them. Read
 * state is kept in a FinalDb table of ReadBean rows keyed by id and module id. setData dims titles
 * that have such a record, and a click adds the record before opening the item through Go2Util.
 * Styles customise the row through default_* values and overrides of setImageSize, setType,
 * setVideoType and setListener. The fields hold the last config and bean, so setData relies on
 * resetView having run for the current module.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReadBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表各样式（ItemViewN）的基类：竖向 LinearLayout，子视图依次为内容、分割线、透明间隔。
 * 宿主：getInstance(context) → setModuleData(模块配置) → initView(holder, row, fdb)
 * → resetView(holder, row) → 每条数据 setData(holder, bean)。
 * default_* 为样式在 init() 里设的默认值；实际值在 resetView 开头从配置读（getConfigData）。
 */
public class BaseItemView extends LinearLayout {
    /**
     * Title colour for unread items, while read ones use TITLE_READ_COLOR; both are fully opaque
     * ARGB.
     */
    private static final int TITLE_COLOR = 0xff333333;
    private static final int TITLE_READ_COLOR = 0xff999999;

    protected Context context;
    /**
     * Read by every getConfigData call, so it must be set before resetView.
     */
    protected Map<String, String> module_data;
    /**
     * The bean bound by the last setData call. setType, setVideoType, the click handling and the
     * read checks all use it, so they depend on setData running first.
     */
    protected ItemBaseBean itemBaseBean;
    /**
     * When null, read dimming and read saving are both turned off.
     */
    protected FinalDb fdb;

    /** 索引图大小（px），setImageSize() 设 */
    protected int index_pic_width;
    protected int index_pic_height;
    /** 图片占位图 */
    protected int placeIndexpic = ImageLoaderUtil.loading_50;
    /** 图片圆角（px，配置 indexPicRadian 的 dp 值），0 为直角 */
    protected int indexPicRadian;
    /** 圆角位置：0 四角，3 底部两角 */
    protected int cornerPicLocationInt = 0;
    /** 分割线颜色（配置 lineColor） */
    protected String default_line_color = "#e0e0e0";

    /**
     * Display switches: 1 shows an element and any other value hides it. showBrief, showComment
     * and showTime fall back to their default_* values when the config is empty; showClick,
     * showTag, showTujiNum and commentNumDisplayMode fall back to their own current value.
     */
    protected int default_showBrief = 0;
    protected int showBrief = 0;
    protected int default_showComment = 1;
    protected int showComment = 1;
    protected int showClick = 1;
    protected int default_showTime = 1;
    /**
     * Private, unlike the other switches, so subclasses cannot read it.
     */
    private int showTime = 1;
    protected int showTag = 0;
    protected int showTujiNum = 0;
    /**
     * True only when the config text is exactly 1.
     */
    protected boolean showNewBottom = false;
    /** 评论数显示方式：1 数字后加“评论”文字，0 只显示数字 */
    protected int commentNumDisplayMode = 0;

    /** 内容的左右、上下内边距（dp 默认值；读后为 px） */
    protected int default_sideDistance = 10;
    /**
     * In pixels after resetView, and 0 until resetView runs.
     */
    protected int sideDistance;
    protected int default_topDistance = 10;
    /** 整行的左右外边距、行间透明间隔高度（dp 默认值；读后为 px） */
    protected int outSideDistance;
    protected int default_out_sideDiatance = 10;
    protected int default_out_topDiatance = 10;

    /**
     * Vertical orientation stacks the content, divider and spacer children in the order resetView
     * uses when it looks them up by index.
     */
    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * 找到各样式共有的视图放进 holder，并保存 fdb（收藏、已读）。
     */
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
        // A view id that the style's layout lacks leaves its field null. title_tv and index_img
        // are null-checked before direct use; the other views go through the Util helpers.
        holder.title_tv = view.findViewById(R.id.title_tv);
        holder.brief_tv = view.findViewById(R.id.brief_tv);
        holder.index_img = view.findViewById(R.id.index_img);
        holder.index_layout = view.findViewById(R.id.index_layout);
        holder.time_tv = view.findViewById(R.id.time_tv);
        holder.comment_num_tv = view.findViewById(R.id.comment_num_tv);
        holder.comment_tv = view.findViewById(R.id.comment_tv);
        holder.click_num_tv = view.findViewById(R.id.click_num_tv);
        holder.click_tv = view.findViewById(R.id.click_tv);
        holder.list_item_bottom_layout = view.findViewById(R.id.list_item_bottom_layout);
        holder.mark_icon = view.findViewById(R.id.mark_icon);
        holder.mark_video_icon = view.findViewById(R.id.mark_video_icon);
        holder.mark_tuji_icon = view.findViewById(R.id.mark_tuji_icon);
        holder.tuji_num = view.findViewById(R.id.tuji_num);
        holder.play_img = view.findViewById(R.id.play_img);
        holder.item_tag_tv = view.findViewById(R.id.item_tag_tv);
    }

    /**
     * 索引图默认大小 100 x 75 dp；样式按需覆盖。
     */
    public void setImageSize() {
        // resetView calls this on every reset, so a style's override applies each time the config
        // is read.
        index_pic_width = Util.toDip(100);
        index_pic_height = Util.toDip(75);
    }

    /**
     * 读配置与边距，定图片大小，设内外边距、行间隔高度与分割线颜色。
     */
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        // Each key falls back to a default written as text, which is then parsed. For example,
        // with no showBrief key the value is "0", so briefs stay hidden unless a style sets
        // default_showBrief to 1.
        showBrief = getConfigNum(getConfigData("showBrief", default_showBrief + ""));
        showComment = getConfigNum(getConfigData("showCommentsNum", default_showComment + ""));
        showClick = getConfigNum(getConfigData("showClickNum", showClick + ""));
        showTime = getConfigNum(getConfigData("showTime", default_showTime + ""));
        showTag = getConfigNum(getConfigData("showTag", showTag + ""));
        showTujiNum = getConfigNum(getConfigData("showTujiNum", showTujiNum + ""));
        showNewBottom = "1".equals(getConfigData("showNewBottom", "0"));
        commentNumDisplayMode = getConfigNum(getConfigData("commentNumDisplayMode", commentNumDisplayMode + ""));
        // The radius and all distances are read from config in dp and converted to pixels by
        // Util.toDip; topDistance and outTopDistance are used only below.
        indexPicRadian = Util.toDip(getConfigNum(getConfigData("indexPicRadian", "0")));
        sideDistance = Util.toDip(getConfigNum(getConfigData("sideDistance", default_sideDistance + "")));
        int topDistance = Util.toDip(getConfigNum(getConfigData("topDistance", default_topDistance + "")));
        outSideDistance = Util.toDip(getConfigNum(getConfigData("outSideDistance", default_out_sideDiatance + "")));
        int outTopDistance = Util.toDip(getConfigNum(getConfigData("outTopDistance", default_out_topDiatance + "")));

        // Runs after the config reads, so an override can size images from the new sideDistance or
        // outSideDistance.
        setImageSize();
        // Without layout params the image keeps the size from its layout.
        if (holder.index_img != null && holder.index_img.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = holder.index_img.getLayoutParams();
            lp.width = index_pic_width;
            lp.height = index_pic_height;
            holder.index_img.setLayoutParams(lp);
        }
        // A null row view still gets the config and image size applied; only the padding, divider
        // and spacer steps are skipped.
        if (baseView == null) {
            return;
        }
        // The outer distance pads the whole row and the content padding sits inside it. For
        // example, 10 dp of each puts text 20 dp in from the row's side.
        baseView.setPadding(outSideDistance, 0, outSideDistance, 0);
        // Children are found by index: 0 is the content, 1 the divider and 2 the spacer. A layout
        // in another order would get the padding, colour and height on the wrong views.
        View content = baseView.getChildAt(0);
        if (content != null) {
            content.setPadding(sideDistance, topDistance, sideDistance, topDistance);
        }
        View line = baseView.getChildAt(1);
        if (line != null) {
            try {
                // The colour text comes from lineColor, or from default_line_color when lineColor
                // is unset.
                line.setBackgroundColor(ColorUtil.getColor(getConfigData("lineColor", default_line_color)));
            } catch (Exception e) {
                // 颜色无效时保留布局里的颜色
            }
        }
        View space = baseView.getChildAt(2);
        if (space != null && space.getLayoutParams() != null) {
            // The spacer height sets the gap between rows. Passing the changed params back to
            // setLayoutParams makes the new height take effect.
            space.getLayoutParams().height = outTopDistance;
            space.setLayoutParams(space.getLayoutParams());
        }
    }

    /**
     * 绑定一条数据：标题（已读变暗）、摘要、时间、评论数、点击数、标签、图集数、索引图、类型标记与点击。
     */
    public void setData(final ListViewHolder holder, ItemBaseBean data) {
        // Stored first because isReaded, setType, setVideoType and the click listener read
        // itemBaseBean rather than the argument.
        itemBaseBean = data;
        setText(holder.title_tv, data.getTitle());
        if (holder.title_tv != null) {
            // The read state is queried from fdb on every bind, one query per row.
            holder.title_tv.setTextColor(isReaded() ? TITLE_READ_COLOR : TITLE_COLOR);
        }
        // A brief is shown only when the switch is on and the brief is non-empty. The text is set
        // either way, so a hidden recycled view keeps no text from an earlier item.
        boolean brief = showBrief == 1 && !TextUtils.isEmpty(data.getBrief());
        setText(holder.brief_tv, data.getBrief());
        setViewVisibility(holder.brief_tv, brief ? View.VISIBLE : View.GONE);

        setText(holder.time_tv, data.getPublish_time());
        setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);

        // hasNum hides counts that are empty or exactly "0".
        boolean comment = showComment == 1 && hasNum(data.getComment_num());
        setText(holder.comment_num_tv, data.getComment_num());
        setViewVisibility(holder.comment_num_tv, comment ? View.VISIBLE : View.GONE);
        setText(holder.comment_tv, Util.getString(R.string.comment));
        // The word "comment" follows the count's visibility and appears only in mode 1. For
        // example, a count of "5" in mode 0 shows just 5.
        setViewVisibility(holder.comment_tv, comment && commentNumDisplayMode == 1 ? View.VISIBLE : View.GONE);

        boolean click = showClick == 1 && hasNum(data.getClick_num());
        setText(holder.click_num_tv, data.getClick_num());
        setViewVisibility(holder.click_num_tv, click ? View.VISIBLE : View.GONE);
        // The click label shares the number's visibility and has no display-mode switch.
        setViewVisibility(holder.click_tv, click ? View.VISIBLE : View.GONE);

        boolean tag = showTag == 1 && !TextUtils.isEmpty(data.getTag());
        setText(holder.item_tag_tv, data.getTag());
        setViewVisibility(holder.item_tag_tv, tag ? View.VISIBLE : View.GONE);

        // The picture count shows only for the module id tuji and only when the count is non-zero.
        boolean tuji = showTujiNum == 1 && "tuji".equals(data.getModule_id()) && hasNum(data.getTuji_num());
        setText(holder.tuji_num, data.getTuji_num());
        setViewVisibility(holder.tuji_num, tuji ? View.VISIBLE : View.GONE);

        if (holder.index_img != null) {
            String url = data.getImgUrl();
            // Rounded loading is used when all four corners are rounded. For location 3 the plain
            // loader runs, and clipBottomCorners rounds the bottom corners instead.
            if (indexPicRadian != 0 && cornerPicLocationInt != 3) {
                ImageLoaderUtil.loadingCircleImage(context, url, holder.index_img,
                        index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, url, holder.index_img, placeIndexpic,
                        index_pic_width, index_pic_height);
            }
            // Runs on every bind so that a recycled image has its clipping reset when bottom
            // rounding is off.
            clipBottomCorners(holder.index_img);
        }
        setType(holder);
        setVideoType(holder);
        // Each bind sets a new listener on the whole row, so a recycled row opens its current
        // item. The read record is saved before navigation starts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRead();
                setListener(holder);
            }
        });
    }

    /**
     * 类型标记：视频、图集各自的标记，mark_icon 为两者共用的角标。
     */
    public void setType(ListViewHolder holder) {
        // Only the module ids vod and tuji count as types; any other id hides all three marks.
        String moduleId = itemBaseBean.getModule_id();
        boolean vod = "vod".equals(moduleId);
        boolean tuji = "tuji".equals(moduleId);
        setViewVisibility(holder.mark_video_icon, vod ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.mark_tuji_icon, tuji ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.mark_icon, vod || tuji ? View.VISIBLE : View.GONE);
    }

    /**
     * 播放标记：视频模块或有时长的内容显示。
     */
    protected void setVideoType(ListViewHolder holder) {
        // The vod module or any non-empty duration shows the play icon, so items from other
        // modules that have a duration get it too.
        boolean video = "vod".equals(itemBaseBean.getModule_id())
                || !TextUtils.isEmpty(itemBaseBean.getDuration());
        setViewVisibility(holder.play_img, video ? View.VISIBLE : View.GONE);
    }

    /**
     * 该内容是否点开过（fdb 里的已读记录）。
     */
    protected boolean isReaded() {
        // An empty id or a null fdb counts as unread. A null module id is looked up as "", the
        // same value saveRead stores for it.
        return fdb != null && itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getId())
                && hasReadRecord(nonNull(itemBaseBean.getModule_id()));
    }

    private boolean hasReadRecord(String moduleId) {
        // Looks for records with this id and module id; the query returns every match, and only
        // whether the result is empty matters.
        return !fdb.findAllByWhere(ReadBean.class, "id = ? and module_id = ?",
                itemBaseBean.getId(), moduleId).isEmpty();
    }

    private void saveRead() {
        // Reached only from the click listener that setData sets up, so itemBaseBean has been
        // bound by then.
        if (fdb == null || TextUtils.isEmpty(itemBaseBean.getId())) {
            return;
        }
        String moduleId = nonNull(itemBaseBean.getModule_id());
        // Checking first keeps a single record per id and module pair, even after repeated clicks.
        if (!hasReadRecord(moduleId)) {
            ReadBean read = new ReadBean();
            read.setId(itemBaseBean.getId());
            read.setModule_id(moduleId);
            fdb.save(read);
        }
    }

    /**
     * 打开该内容：模块 id 加 id 参数为 sign，内容的 outlink。
     */
    public void setListener(ListViewHolder holder) {
        // The id goes in as a parameter joined onto the module id, and the item's outlink is
        // passed to Go2Util as a separate argument.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", itemBaseBean.getId());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", params),
                itemBaseBean.getOutlink(), "", null);
    }

    /**
     * 本列表样式在 module_data 里 key 的配置，空时为 def。
     */
    protected String getConfigData(String key, String def) {
        return ConfigureUtils.getMultiValue(module_data, key, def);
    }

    /**
     * 本列表样式在 key 的配置；空时取模块在 settingKey 的配置；再空为 def。
     */
    protected String getConfigData(String key, String settingKey, String def) {
        // An empty style value counts as unset. For example, if key is empty and settingKey holds
        // "5", the result is "5".
        String value = ConfigureUtils.getMultiValue(module_data, key, "");
        return TextUtils.isEmpty(value) ? ConfigureUtils.getMultiValue(module_data, settingKey, def) : value;
    }

    protected int getConfigNum(String value) {
        return ConvertUtils.toInt(value);
    }

    protected void setViewVisibility(View view, int visibility) {
        Util.setVisibility(view, visibility);
    }

    protected void setText(TextView view, String text) {
        Util.setText(view, text);
    }

    /**
     * 分享页要的参数：title、content（摘要）、content_url、pic_url 与 outlink
     * （withOutlink 时为给定的详情链接，否则为内容自己的 outlink）。
     */
    protected Bundle getShareBundle(ItemBaseBean data, String outlink, boolean withOutlink) {
        Bundle bundle = new Bundle();
        bundle.putString("title", data.getTitle());
        bundle.putString("content", data.getBrief());
        bundle.putString("content_url", data.getContent_url());
        bundle.putString("pic_url", data.getImgUrl());
        bundle.putString("outlink", withOutlink ? outlink : data.getOutlink());
        return bundle;
    }

    private static boolean hasNum(String num) {
        // Treats empty text and "0" as no count; any other text counts, even if it is not a
        // number.
        return !TextUtils.isEmpty(num) && !"0".equals(num);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * cornerPicLocationInt 为 3 时按 indexPicRadian 只圆底部两角（API 21 起）。
     */
    private void clipBottomCorners(ImageView view) {
        // Outlines and setClipToOutline need API 21, so on older devices the bottom-rounding mode
        // leaves the corners square.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final int radius = indexPicRadian;
        if (radius == 0 || cornerPicLocationInt != 3) {
            // Turns clipping off for a recycled view that had the bottom-corner outline.
            view.setClipToOutline(false);
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The rect starts radius pixels above the view, so the rounding of the top corners
                // falls outside the bounds and only the bottom two look rounded. For example,
                // radius 8 on a 200x150 view clips to (0,-8)-(200,150).
                outline.setRoundRect(0, -radius, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
