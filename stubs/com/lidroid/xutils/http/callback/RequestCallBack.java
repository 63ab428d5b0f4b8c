// A stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack, written for this project.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求的回调，全部在主线程调用。userTag 由调用方任意存放（如列表行的 holder）。
 */
public abstract class RequestCallBack<T> {
    private Object userTag;

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
