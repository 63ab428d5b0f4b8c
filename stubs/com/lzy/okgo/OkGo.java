// A stand-in for lzy's OkGo (com.lzy.okgo.OkGo), written for this project: it keeps its own
// okhttp3 client, and cancelTag cancels that client's calls carrying the tag.
package com.lzy.okgo;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static volatile OkGo mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        if (mInstance == null) {
            synchronized (OkGo.class) {
                if (mInstance == null) {
                    mInstance = new OkGo();
                }
            }
        }
        return mInstance;
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
