// A stand-in for zhy's okhttputils GetBuilder, written for this project.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.get().build();
    }
}
