/*
 * Mutable record of one download task. DownloadManager fills it when the task is created, and its
 * callback updates state, progress and rate while the transfer runs; list rows read it to redraw.
 */
package com.zenbefen.android.factory.videocache;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个下载任务：地址、显示名、保存路径、封面图、进度（百分比）、速度（字节/秒）和状态。
 * state 是正在运行的 handler 的状态，state_int 是它存下的数字（state 为空时用）。
 */
public class DownloadInfo {
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    private String indexpic;
    /**
     * Percent from DownloadManager's onLoading, computed as current*100/total; it keeps its last
     * value while the total length is unknown.
     */
    private int progress;
    /**
     * Bytes per second, averaged from the first onLoading of the current transfer.
     */
    private long download_rate;
    private HttpHandler.State state;
    /**
     * Numeric copy of the last non-null state, so a state cleared to null can still be shown from
     * this number.
     */
    private int state_int;
    /**
     * Handler of the latest transfer. resumeDownload replaces it, and the callback's updateState
     * reads the state from it.
     */
    private HttpHandler<File> handler;
    /**
     * Milliseconds as text, set by addNewDownload; this class has no getter for it.
     */
    private String create_time;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDownload_rate() {
        return download_rate;
    }

    public void setDownload_rate(long download_rate) {
        this.download_rate = download_rate;
    }

    public HttpHandler.State getState() {
        return state;
    }

    /**
     * 同时记下 state_int。
     */
    public void setState(HttpHandler.State state) {
        this.state = state;
        // A null state leaves state_int unchanged. For example, setState(CANCELLED) followed by
        // setState(null) keeps the value of CANCELLED.
        if (state != null) {
            state_int = state.value();
        }
    }

    public int getState_int() {
        return state_int;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
