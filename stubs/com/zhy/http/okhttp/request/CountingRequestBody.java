// A stand-in part of zhy's okhttputils, written for this project: a request body that reports
// upload progress to the executing callback's inProgress on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Posts written/total to the callback that RequestCall.execute attached as bytes reach the sink.
 * Unlike okhttputils, this stub always passes id 0 and reports nothing when the length is not
 * positive.
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private volatile Callback<?> callback;

    public CountingRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    void setCallback(Callback<?> callback) {
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                final Callback<?> cb = callback;
                if (cb != null && total > 0) {
                    final float progress = written * 1.0f / total;
                    Callback.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.inProgress(progress, total, 0);
                        }
                    });
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
