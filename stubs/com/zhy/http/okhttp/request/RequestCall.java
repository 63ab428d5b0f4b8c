// A stand-in for zhy's okhttputils RequestCall, written for this project: one built request,
// its timeouts, and execute(callback), which enqueues it on okhttp3 and answers on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies any positive millisecond timeouts to a derived client, enqueues the request and posts
 * results to the main thread. Unlike okhttputils, this stub never calls onBefore or onAfter,
 * always passes id 0, and drops a canceled call instead of sending it to onError.
 */
public class RequestCall {
    private final Request request;
    private long connTimeOut;
    private long readTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * Enqueues the request. A canceled call calls none of the callback's methods; a reply that is
     * not 2xx goes to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        if (request.body() instanceof CountingRequestBody) {
            ((CountingRequestBody) request.body()).setCallback(callback);
        }
        final Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    // This stub judges a reply by isSuccessful directly, whereas okhttputils asks
                    // the callback's validateReponse.
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code is: " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    Callback.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onResponse(result, 0);
                            }
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback<?> callback) {
        if (call.isCanceled()) {
            return;
        }
        Callback.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(call, e, 0);
                }
            }
        });
    }
}
