// A stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException, written for this project.
package com.lidroid.xutils.exception;

/**
 * 下载失败时交给 RequestCallBack.onFailure 的异常；HTTP 错误时带上状态码，网络/IO 错误时为 0。
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }
}
