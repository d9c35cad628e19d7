// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    private final boolean post;
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;

    OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B params(Map<String, String> params) {
        this.params = params;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B headers(Map<String, String> headers) {
        this.headers = headers;
        return (B) this;
    }

    public RequestCall build() {
        return new RequestCall(post, url, params, headers);
    }
}
