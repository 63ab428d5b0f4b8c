// A stand-in for zhy's okhttputils OtherRequestBuilder (PUT, DELETE), written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.CountingRequestBody;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        RequestBody body = requestBody;
        // A PUT with no body gets an empty one here; okhttputils throws IllegalArgumentException
        // instead.
        if (body == null && "PUT".equals(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method, body == null ? null : new CountingRequestBody(body)).build();
    }
}
