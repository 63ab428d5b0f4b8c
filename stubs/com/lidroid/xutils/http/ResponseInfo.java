// A stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo, written for this project.
package com.lidroid.xutils.http;

/**
 * 请求成功时的结果；下载时 result 是写好的文件。
 */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
