// A stand-in for xUtils 2's com.lidroid.xutils.HttpUtils, written for this project.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;

/**
 * 经 okhttp3 下载文件；最多 3 个同时传输，其余排队（HttpHandler.State.WAITING）。
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * @param autoResume 目标文件已有内容时带 Range 头，从其后续传
     * @param autoRename 不改名（调用方都传 false）
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(CLIENT, url, target, autoResume, autoRename, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
