/*
 * Builds a horizontal search bar entirely in code from one module attribute. setModuleData stores
 * the map and parses "attrs/navigationSearchLink" into navigation_columns as semicolon-separated
 * key:value pairs. setView then sizes and colours this layout and adds a search icon, a hint text
 * and a scan icon, ordered by searchLocation. The constructors only keep the context, so nothing
 * is shown until setModuleData is called. getLink reads the "link" entry from the same parsed map.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionbarSearchLayout extends LinearLayout {
    private Context mContext;
    /**
     * Entries persist between setModuleData calls; a later value for the same key overwrites the
     * earlier one.
     */
    private Map<String, String> navigation_columns = new HashMap<>();
    private Map<String, String> module_data;

    public ActionbarSearchLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;


    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    private void initModuleData() {
        String navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        if (!TextUtils.isEmpty(navigationSearchLink)) {
            // For example, "scale:0.6;searchText:Find" gives scale→0.6 and searchText→Find. A
            // piece without a colon is skipped, and in "a:b:c" only a→b is stored.
            String navigation[] = navigationSearchLink.split(";");
            if (navigation != null && navigation.length > 0) {
                for (String s : navigation) {
                    String[] columnarray = s.split(":");
                    if (columnarray != null && columnarray.length > 1) {
                        navigation_columns.put(columnarray[0], columnarray[1]);
                    }
                }
            }
        }

        setView();
    }

    /**
     * 设置导航样式
     */
    private void setView() {
        // When nothing was parsed, no children are added and the layout keeps its default look.
        if (navigation_columns != null && navigation_columns.size() > 0) {
            int width = SizeUtils.dp2px(200);//宽默认为200 dp
            int height = SizeUtils.dp2px(30);//高默认为30
            // Example: a scale of "0.6" with Variable.WIDTH 1080 gives a width of 648px, replacing
            // the 200dp default.
            if (!Util.isEmpty(navigation_columns.get("scale"))) {
                //设置宽为屏幕的比例
                width = (int) (ConvertUtils.toFloat(navigation_columns.get("scale")) * Variable.WIDTH);
            }
            // searchHeight is given in dp and converted to px.
            if (!Util.isEmpty(navigation_columns.get("searchHeight"))) {
                //设置高
                height = SizeUtils.dp2px(ConvertUtils.toFloat(navigation_columns.get("searchHeight")));
            }

            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams lp = new LayoutParams(width, height);
            setLayoutParams(lp);

            TextView search_tv = new TextView(mContext);
            // A width of 0 with weight 1 makes the text take all the space left between the two
            // 20dp icons.
            LinearLayout.LayoutParams lp_tv = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            search_tv.setMaxLines(1);
            search_tv.setGravity(Gravity.CENTER_VERTICAL);
            //字体大小
            search_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, !Util.isEmpty(navigation_columns.get("searchTextSize")) ? ConvertUtils.toInt(navigation_columns.get("searchTextSize")) : 14);
            //字体颜色
            search_tv.setTextColor(!Util.isEmpty(navigation_columns.get("searchTextColor")) ? ConfigureUtils.parseColor(navigation_columns.get("searchTextColor")) : ConfigureUtils.parseColor("#333333"));
            ImageView search_iv = new ImageView(mContext);
            LayoutParams lp_search_iv = new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            search_iv.setBackgroundResource(R.drawable.navbar_center_search_2x);

            ImageView scan_iv = new ImageView(mContext);
            LayoutParams lp_scan_iv = new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            scan_iv.setBackgroundResource(R.drawable.navbar_center_search_scan);

            //导航为圆角
            int corner = SizeUtils.dp2px(15);
            // The corner radius also serves as the outer margin of the first and last icons,
            // keeping them inside the rounded ends.
            if (!Util.isEmpty(navigation_columns.get("searchCorner"))) {
                //如果设置了圆角属性，就将此参数赋值给圆角
                corner = SizeUtils.dp2px(ConvertUtils.toInt(navigation_columns.get("searchCorner")));
            }
            String searchColor = navigation_columns.get("searchColor");
            // If building the configured colour throws for any reason, the background falls back
            // to white with the same corner.
            try {
                Drawable drawable = ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor(searchColor));
                setBackgroundDrawable(drawable);
            } catch (Exception e) {
                Drawable drawable = ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor("#ffffff"));
                setBackgroundDrawable(drawable);
            }

            // Only "0" puts the search icon on the left and the scan icon on the right; any other
            // value, or none, swaps them.
            if (!Util.isEmpty(navigation_columns.get("searchLocation")) && TextUtils.equals("0", navigation_columns.get("searchLocation"))) {
                lp_search_iv.leftMargin = corner;
                addView(search_iv);
                lp_tv.leftMargin = SizeUtils.dp2px(5);
                lp_tv.rightMargin = SizeUtils.dp2px(5);
                addView(search_tv);
                lp_scan_iv.rightMargin = corner;
                addView(scan_iv);
            } else {
                lp_scan_iv.leftMargin = corner;
                addView(scan_iv);
                lp_tv.leftMargin = SizeUtils.dp2px(5);
                lp_tv.rightMargin = SizeUtils.dp2px(5);
                addView(search_tv);
                lp_search_iv.rightMargin = corner;
                addView(search_iv);
            }
            // The params objects were filled in before addView but are assigned only here,
            // replacing the defaults addView gave each child.
            search_iv.setLayoutParams(lp_search_iv);
            search_tv.setLayoutParams(lp_tv);
            scan_iv.setLayoutParams(lp_scan_iv);

            // The scan icon is hidden unless showScanCode converts to true; when GONE, its corner
            // margin takes no space.
            if (ConvertUtils.toBoolean(navigation_columns.get("showScanCode"))) {
                Util.setVisibility(scan_iv, VISIBLE);
            } else {
                Util.setVisibility(scan_iv, GONE);
            }

            scan_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scan icon's tap opens the "qrScanList" target through Go2Util, with no
                    // extra data.
                    Go2Util.goTo(mContext, "", "qrScanList", "", null);
                }
            });

            if (!Util.isEmpty(navigation_columns.get("searchText"))) {
                search_tv.setText(navigation_columns.get("searchText"));
            }
        }
    }

    /**
     * 导航跳转链接
     */
    public String getLink() {
        // This returns null when the map has entries but no "link" key; "" is returned only when
        // nothing was parsed.
        if (navigation_columns != null && navigation_columns.size() > 0) {
            return navigation_columns.get("link");
        }
        return "";
    }
}
