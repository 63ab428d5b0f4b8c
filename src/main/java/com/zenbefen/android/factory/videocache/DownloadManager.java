/*
 * Keeps the list of active downloads and runs xUtils HttpUtils transfers for them. addNewDownload
 * records a task, lists it and starts it through resumeDownload, which stores the new handler and
 * its state on the task. Each transfer reports to a ManagerCallBack. It copies state, progress and
 * rate onto the task, drops the task from the list on success and forwards every event to an
 * optional caller callback. stopDownload cancels the handler and marks the task cancelled, but the
 * task stays in the list.
 */
package com.zenbefen.android.factory.videocache;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理正在下载的任务；下载完成的任务离开列表。
 */
public class DownloadManager {
    /**
     * Tasks in start order. Only onSuccess removes entries, so failed or cancelled tasks stay here
     * and keep their positions.
     */
    private final List<DownloadInfo> downloadingInfos = new ArrayList<>();
    private final HttpUtils httpUtils = new HttpUtils();

    public int getDownloadingInfosCount() {
        return downloadingInfos.size();
    }

    /**
     * Reads the live list, so a position taken before a successful download was removed may now
     * point at another task or be out of range.
     */
    public DownloadInfo getDownloadingInfos(int position) {
        return downloadingInfos.get(position);
    }

    /**
     * 把 url 下载到 target（文件路径），fileName 是列表里显示的名字。
     */
    public DownloadInfo addNewDownload(String url, String fileName, String target) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setFileName(fileName);
        downloadInfo.setFileSavePath(target);
        downloadInfo.setCreate_time("" + System.currentTimeMillis());
        downloadingInfos.add(downloadInfo);
        // The first start has no caller callback and no auto-rename; a later resumeDownload call
        // can attach a callback to the same task.
        resumeDownload(downloadInfo, null, false);
        return downloadInfo;
    }

    /**
     * 重新开始传输，从文件里已有的字节之后续传。
     */
    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callBack, boolean autoRename) {
        // Each transfer gets a fresh ManagerCallBack, so its rate baseline (startTime) starts over
        // and the speed covers only this transfer.
        HttpHandler<File> handler = httpUtils.download(downloadInfo.getDownloadUrl(),
                downloadInfo.getFileSavePath(), true, autoRename, new ManagerCallBack(downloadInfo, callBack));
        // Storing the handler makes it the one updateState reads, so late callbacks from an older
        // handler report the new transfer's state.
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
    }

    public void stopDownload(DownloadInfo downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            handler.cancel();
        }
        // The state becomes CANCELLED even when no handler was ever set, and the task stays in
        // downloadingInfos.
        downloadInfo.setState(HttpHandler.State.CANCELLED);
    }

    /**
     * 交给每个 handler 的回调：更新任务的状态、进度、速度，成功后移出列表，再转给 baseCallBack。
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private final DownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;
        // 本次传输第一次 onLoading 的时间和字节数，速度按其后的平均算
        private long startTime = -1;
        private long startBytes;

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        @Override
        public Object getUserTag() {
            // When a caller callback exists, its tag wins; setUserTag writes to both, so a tag set
            // on this wrapper is what a DownloadRequestCallBack sees in refreshListItem.
            return baseCallBack == null ? super.getUserTag() : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            super.setUserTag(userTag);
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        // 状态取自任务当前的 handler，旧 handler 迟到的回调不会盖掉新一次传输的状态
        private void updateState() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }

        @Override
        public void onStart() {
            updateState();
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            updateState();
            long now = System.currentTimeMillis();
            // The first progress event only sets the baseline, so no rate is reported until the
            // second event.
            if (startTime < 0) {
                startTime = now;
                startBytes = current;
            } else if (now > startTime) {
                downloadInfo.setDownload_rate((current - startBytes) * 1000 / (now - startTime));
            }
            // An unknown length (total 0 or below) leaves progress unchanged. For example, 300 of
            // 1200 bytes gives 25.
            if (total > 0) {
                downloadInfo.setProgress((int) (current * 100 / total));
            }
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            updateState();
            // The task is removed before the event is forwarded, so the caller's onSuccess already
            // sees the shorter list and count.
            downloadingInfos.remove(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            updateState();
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            updateState();
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }
    }
}
