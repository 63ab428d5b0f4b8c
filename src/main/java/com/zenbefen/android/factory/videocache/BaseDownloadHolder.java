/*
 * Binds one download-list row to a task: subclasses redraw from downloadInfo in refresh(), which
 * update() also calls after a reused row is given a new task.
 */
package com.zenbefen.android.factory.videocache;

/**
 * 下载列表一行的 holder；DownloadRequestCallBack 在每个下载事件上调 refresh()。
 */
public abstract class BaseDownloadHolder {
    protected DownloadInfo downloadInfo;

    public BaseDownloadHolder(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * 行被复用时换成新的任务并刷新。
     */
    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        refresh();
    }

    public abstract void refresh();
}
