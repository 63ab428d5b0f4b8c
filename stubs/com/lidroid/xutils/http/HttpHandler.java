// A stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler, written for this project.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次下载：在后台线程里经 okhttp3 把 url 写进 target，续传时带 Range 头从已有字节之后接着写；
 * 各回调都投递到主线程。cancel() 中断传输并回调 onCancelled。
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * value() 的反查，未知的数字返回 null。
         */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    // onLoading 最多每隔这么多毫秒回调一次（最后一次总会回调）
    private static final long LOADING_INTERVAL = 100;

    private final OkHttpClient client;
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.WAITING;
    private Call call;

    /**
     * autoRename is ignored here, so the file always keeps its target name; xUtils renames it from
     * the response's Content-Disposition file name when autoRename is true.
     */
    public HttpHandler(OkHttpClient client, String url, String target, boolean autoResume, boolean autoRename,
                RequestCallBack<T> callBack) {
        this.client = client;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public synchronized State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /**
     * 停止未结束的传输；已经成功或失败的不受影响。
     */
    public void cancel() {
        Call running;
        synchronized (this) {
            if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
                return;
            }
            state = State.CANCELLED;
            running = call;
        }
        if (running != null) {
            running.cancel();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }
        });
    }

    // 状态只在未取消时前进；返回 false 表示已取消
    private synchronized boolean moveTo(State next) {
        if (state == State.CANCELLED) {
            return false;
        }
        state = next;
        return true;
    }

    // 投递到主线程；投递后才取消的，除 onCancelled 外不再回调
    private void post(final Runnable event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null && getState() != State.CANCELLED) {
                    event.run();
                }
            }
        });
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        File file = new File(target);
        long done = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        Response response = null;
        try {
            synchronized (this) {
                if (state == State.CANCELLED) {
                    return;
                }
                call = client.newCall(builder.build());
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            // 206: 服务器从 Range 处续传，接着写；200: 从头写
            boolean append = response.code() == 206;
            if (!append) {
                done = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            long total = length < 0 ? -1 : done + length;
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (!moveTo(State.LOADING)) {
                return;
            }
            postLoading(total, done);
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long last = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // The interval is fixed at LOADING_INTERVAL; xUtils takes it from the
                    // callback's rate setting instead.
                    if (now - last >= LOADING_INTERVAL) {
                        last = now;
                        postLoading(total, done);
                    }
                }
            } finally {
                out.close();
            }
            postLoading(total, done);
            final int code = response.code();
            if (moveTo(State.SUCCESS)) {
                post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) file, code));
                    }
                });
            }
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } catch (HttpException e) {
            fail(e, e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void postLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        if (moveTo(State.FAILURE)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, msg);
                }
            });
        }
    }
}
