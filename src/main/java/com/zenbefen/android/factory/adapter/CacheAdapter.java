/*
 * Lists the downloads held by DownloadManager, one row per entry, and in delete mode lets the user
 * tick rows, collecting their positions as decimal strings in removeIds. setState switches mode,
 * clears the selection and sets checkAll to 0 (no forcing), 1 (tick every row) or 2 (untick every
 * row); getView applies that forced state to each row it binds. The select-all icon and label
 * passed in from outside the list are flipped as ticks reach or leave the full count. Each row's
 * ViewHolder is attached to its download's ManagerCallBack through a WeakReference, so the
 * callback can reach the row without keeping it alive. Tapping a row outside delete mode pauses or
 * resumes its download.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.videocache.BaseDownloadHolder;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheAdapter extends BaseAdapter {
    private DownloadManager downloadManager;
    private Context mContext;
    private boolean showDelete;
    /**
     * 0 means no forced state, 1 forces every bound row ticked, 2 forces every bound row unticked;
     * getView resets it to 0 after binding the last position.
     */
    private int checkAll;
    /**
     * Positions are stored as strings, so List.remove(Object) matches by value rather than
     * removing by index.
     */
    private List<String> removeIds = new ArrayList<>();
    /**
     * Select-all icon and label that sit outside the list; the row listeners update them.
     */
    private ImageView cache_check;
    private TextView cache_check_text;

    public CacheAdapter(DownloadManager downloadManager, Context mContext, ImageView cache_check, TextView cache_check_text) {
        this.downloadManager = downloadManager;
        this.mContext = mContext;
        this.cache_check = cache_check;
        this.cache_check_text = cache_check_text;
    }

    /**
     * Replaces removeIds with a new list, so a list obtained earlier from getRemoveIds stops
     * seeing later ticks.
     */
    public void setState(boolean showDelete, int checkAll) {
        this.checkAll = checkAll;
        this.showDelete = showDelete;
        removeIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<String> getRemoveIds() {
        return removeIds;
    }

    @Override
    public int getCount() {
        return downloadManager.getDownloadingInfosCount();
    }

    @Override
    public Object getItem(int position) {
        return downloadManager.getDownloadingInfos(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Adapter positions map directly to DownloadManager's downloading-info indexes.
        DownloadInfo downloadInfo = downloadManager.getDownloadingInfos(position);
        ViewHolder holder;
        // A new row builds its holder with this position's info and fills it through refresh; a
        // recycled row hands the new info to update instead.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.download_item, null);
            holder = new ViewHolder(downloadInfo);
            holder.cache_index_pic = convertView.findViewById(R.id.cache_index_pic);
            holder.cache_title = convertView.findViewById(R.id.cache_title);
            holder.cache_rate = convertView.findViewById(R.id.cache_rate);
            holder.cache_state = convertView.findViewById(R.id.cache_state);
            holder.cache_size = convertView.findViewById(R.id.cache_size);
            holder.cache_progress = convertView.findViewById(R.id.cache_progress);
            holder.cache_layout = convertView.findViewById(R.id.cache_layout);
            holder.cache_state_item = convertView.findViewById(R.id.cache_state_item);
            holder.cache_check = convertView.findViewById(R.id.cache_check);
            convertView.setTag(holder);
            holder.refresh();
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.update(downloadInfo);
        }

        // The request callback must be a DownloadManager.ManagerCallBack for the cast to succeed;
        // it gets a default DownloadRequestCallBack if none is set, and its user tag is repointed
        // to this holder on every bind.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) handler.getRequestCallBack();
            if (managerCallBack.getBaseCallBack() == null) {
                managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
            }

            managerCallBack.setUserTag(new WeakReference<ViewHolder>(holder));
        }
        Util.setVisibility(holder.cache_check, showDelete ? View.VISIBLE : View.GONE);

        // Thumbnails load at 96 by 52 dip; with no picture URL the placeholder image is set
        // instead.
        if (!TextUtils.isEmpty(downloadInfo.getIndexpic())) {
            ImageLoaderUtil.loadingImg(mContext,downloadInfo.getIndexpic(),holder.cache_index_pic,
                    ImageLoaderUtil.loading_50, Util.toDip(96),Util.toDip(52));
        } else {
            ThemeUtil.setImageResource(mContext, holder.cache_index_pic, ImageLoaderUtil.loading_50);
        }

        // A recycled row drops the listener of the position it showed before and shows this
        // position's own selection.
        holder.cache_check.setOnCheckedChangeListener(null);
        holder.cache_check.setChecked(removeIds.contains("" + position));

        holder.cache_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example with 3 rows: the third tick makes the size 3, so checkAll becomes 1 and
                // the header shows the active icon and the deselect label.
                if (isChecked) {

                    removeIds.add("" + position);
                    if (removeIds.size() == downloadManager.getDownloadingInfosCount()) {
                        checkAll = 1;
                        cache_check.setImageResource(R.drawable.cache_check_active);
                        cache_check_text.setText("取消全选");
                    }
                } else {
                    // During a forced untick pass (checkAll 2) the header is left alone. Otherwise
                    // it reverts only when exactly one row is unticked from a full set, e.g. 3
                    // rows dropping to 2.
                    removeIds.remove("" + position);
                    if (checkAll != 2) {
                        checkAll = 0;

                        if (removeIds.size() == downloadManager.getDownloadingInfosCount() - 1) {
                            cache_check.setImageResource(R.drawable.cache_check);
                            cache_check_text.setText("全选");
                        }
                    }

                }
            }
        });

        // Forced after the listener is attached, so a forced check is recorded for this position.
        if (showDelete && checkAll != 0) {
            if (checkAll == 1) {
                holder.cache_check.setChecked(true);
            } else if (checkAll == 2) {
                holder.cache_check.setChecked(false);
            }

            // Clearing checkAll once the last position is bound stops later rebinds, such as
            // scrolling, from overriding the user's own ticks.
            if (position == getCount() - 1) {
                checkAll = 0;
            }

        }

        // In delete mode a tap toggles the checkbox, which runs the listener above; otherwise it
        // pauses or resumes the download.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDelete) {
                    holder.cache_check.setChecked(!holder.cache_check.isChecked());
                } else {
                    holder.pause();
                }
            }
        });

        return convertView;
    }

    /**
     * Row holder whose downloadInfo comes from BaseDownloadHolder. refresh redraws title,
     * progress, rate and state from that info, and pause stops a running download or restarts a
     * cancelled or failed one.
     */
    public class ViewHolder extends BaseDownloadHolder {

        private ImageView cache_index_pic;
        private TextView cache_title;
        private TextView cache_rate;
        private TextView cache_state;
        private TextView cache_size;
        private ProgressBar cache_progress;
        private LinearLayout cache_layout;
        private LinearLayout cache_state_item;
        private CheckBox cache_check;

        public ViewHolder(DownloadInfo downloadInfo) {
            super(downloadInfo);
        }

        @Override
        public void refresh() {
            cache_title.setText(downloadInfo.getFileName());
            cache_progress.setProgress(downloadInfo.getProgress());
            cache_size.setText(downloadInfo.getProgress() + "%");

            // Below 1000 the rate shows as B/s. Otherwise rate itself is integer-divided by 1000
            // into KB: under 1024 it shows as KB/s, e.g. 1500 gives 1KB/s. Above that it is
            // divided by 1024.0 with one decimal, e.g. 2500000 gives 2500 KB and then 2.4M/s.
            long rate = downloadInfo.getDownload_rate();
            String rate_str;
            DecimalFormat df = new DecimalFormat("#.#");
            if (rate < 1000) {
                rate_str = rate + "B/s";
            } else if ((rate /=1000)< 1024) {
                rate_str = rate + "KB/s";
            } else {
                rate_str =  df.format(rate / 1024.0)+"M/s";
            }


            // When no live state is set, it falls back to the stored integer state.
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            switch (state) {
                // SUCCESS redraws the whole list rather than this row; only LOADING shows the
                // rate, and cache_state_item is visible only for CANCELLED and FAILURE.
                case SUCCESS:
                    notifyDataSetChanged();
                    break;
                case WAITING:
                    cache_rate.setText("等待下载");
                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case STARTED:
                    cache_rate.setText("暂停");
                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case CANCELLED:
                    Util.setVisibility(cache_state_item, View.VISIBLE);
                    cache_rate.setText("继续");
                    break;
                case LOADING:
                    cache_rate.setText(rate_str);

                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case FAILURE:
                    Util.setVisibility(cache_state_item, View.VISIBLE);
                    cache_rate.setText("重试");
                    break;
            }
        }

        /**
         * STARTED, WAITING and LOADING stop the download. CANCELLED and FAILURE restamp
         * create_time with the current milliseconds, resume with a fresh DownloadRequestCallBack
         * and redraw the list. Any other state, such as SUCCESS, does nothing.
         */
        private void pause() {
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            switch (state) {
                case STARTED:
                case WAITING:
                case LOADING:
                    downloadManager.stopDownload(downloadInfo);
                    cache_state.setText("继续");
                    break;
                case CANCELLED:
                case FAILURE:
                    downloadInfo.setCreate_time("" +System.currentTimeMillis());
                    downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack(), false);
                    cache_state.setText("下载失败");
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }


    }

}
