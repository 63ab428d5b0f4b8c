// A stand-in for zhy's okhttputils Callback base class, written for this project.
// parseNetworkResponse runs on okhttp's thread; every other method is called on the main thread.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Reads the reply (off the main thread). */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** progress is a 0..1 fraction of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
