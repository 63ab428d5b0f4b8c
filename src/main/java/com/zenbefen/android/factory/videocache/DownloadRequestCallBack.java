/*
 * A caller callback that only redraws a list row. On each of the five transfer events it takes the
 * holder held weakly in the user tag and calls its refresh().
 */
package com.zenbefen.android.factory.videocache;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 每个下载事件都刷新 user tag（WeakReference<BaseDownloadHolder>）指向的那一行。
 */
public class DownloadRequestCallBack extends RequestCallBack<File> {

    /**
     * Does nothing when the tag is not a WeakReference, when the holder has been collected or when
     * the object is not a BaseDownloadHolder, so a row that is gone is skipped.
     */
    private void refreshListItem() {
        Object tag = getUserTag();
        if (tag instanceof WeakReference) {
            Object holder = ((WeakReference<?>) tag).get();
            if (holder instanceof BaseDownloadHolder) {
                ((BaseDownloadHolder) holder).refresh();
            }
        }
    }

    @Override
    public void onStart() {
        refreshListItem();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        refreshListItem();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        refreshListItem();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        refreshListItem();
    }

    @Override
    public void onCancelled() {
        refreshListItem();
    }
}
