/*
 * Shows each string of delete_like_list as a toggle chip in a RecyclerView and keeps the chip
 * selection by position in map, with every entry starting as false in the constructor. Tapping a
 * chip flips its entry and rebinds all rows, which recolors text and border for the selected or
 * unselected look. getTag then joins the selected strings in list order with commas.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixListDeleteLikeAdapter extends RecyclerView.Adapter<MixListDeleteLikeAdapter.MyViewHolder> {
    private Context context;
    private List<String> delete_like_list;
    private int button_color;
    private int border_select_color;
    private int border_unselect_color;
    private int text_select_color;
    private int text_unselect_color;
    private Drawable drawable;
    /**
     * Keys 0 to n-1 are filled only at construction, so entries added to the list later have no
     * key; the bind and click code check position < map.size() for that reason.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Reused buffer, emptied and refilled on each getTag call.
     */
    private List<String> select_delete_like_list = new ArrayList<>();

    /**
     * The selected border and text both take the module's button background color, which defaults
     * to #b22527; the unselected look uses a fixed light border and dark text.
     */
    public MixListDeleteLikeAdapter(Map<String, String> module_data, Context context, List<String> delete_like_list) {
        this.context = context;
        this.delete_like_list = delete_like_list;
        for (int i = 0; i < delete_like_list.size(); i++) {
            map.put(i, false);
        }
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#b22527");
        border_select_color = button_color;
        border_unselect_color = ConfigureUtils.parseColor("#f3f3f4");
        text_select_color = button_color;
        text_unselect_color = ConfigureUtils.parseColor("#333333");
    }

    /**
     * Example: list [a, b, c] with positions 0 and 2 selected gives "a,c"; with nothing selected
     * it returns an empty string.
     */
    public String getTag() {
        select_delete_like_list.clear();
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)) {
                select_delete_like_list.add(delete_like_list.get(i));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < select_delete_like_list.size(); i++) {
            if (i == select_delete_like_list.size() - 1) {
                builder.append(select_delete_like_list.get(i));
                continue;
            }
            builder.append(select_delete_like_list.get(i) + ",");
        }
        return builder.toString().trim();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows past the end of the list are left unbound.
        if (position < delete_like_list.size()) {
            String tag = delete_like_list.get(position);
            holder.mix_list_delete_like_tv.setText(tag);

            if (position < map.size()) {
                // Both looks are a white rounded rectangle with a 4dp radius and a 1dp border;
                // only the border and text colors change.
                if (map.get(position)) {
                    holder.mix_list_delete_like_tv.setTextColor(text_select_color);
                    drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), border_select_color);
                    holder.itemView.setBackgroundDrawable(drawable);
                } else {
                    holder.mix_list_delete_like_tv.setTextColor(text_unselect_color);
                    drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), border_unselect_color);
                    holder.itemView.setBackgroundDrawable(drawable);
                }
            }

            // The click captures this bind's position, flips its map entry and calls
            // notifyDataSetChanged so every chip redraws.
            holder.mix_list_delete_like_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position < map.size()) {
                        if (map.get(position)) {
                            map.put(position, false);
                        } else {
                            map.put(position, true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return delete_like_list != null ? delete_like_list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mix_list_delete_like_tv;
        private LinearLayout mix_list_delete_like_ll;

        public MyViewHolder(View view) {
            super(view);
            mix_list_delete_like_tv = view.findViewById(R.id.mix_list_delete_like_tv);
            mix_list_delete_like_ll = view.findViewById(R.id.mix_list_delete_like_ll);
        }
    }
}
