// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 一次请求：execute 在当前线程回调 onBefore，后台执行，结果与 onAfter 在主线程回调 */
public class RequestCall {
    private final boolean post;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private long connTimeOut;
    private volatile Call call;
    private volatile boolean canceled;

    public RequestCall(boolean post, String url, Map<String, String> params, Map<String, String> headers) {
        this.post = post;
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) { // 地址无效等
            deliverError(null, e, callback);
            return;
        }
        callback.onBefore(request);
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        call = client.newCall(request);
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getDelivery().post(() -> {
                        try {
                            callback.onResponse(result);
                        } finally {
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    deliverError(c, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or value are skipped here; okhttputils passes them to
                // OkHttp's header builder, which throws on null.
                if (e.getKey() != null && e.getValue() != null) { // 未登录时 JSESSIONID 为 null
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null keys and values are dropped from the form here, whereas okhttputils
                    // hands them to FormBody.Builder.add, which throws on null.
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.url(urlBuilder.build()).build();
    }

    private static void deliverError(final Call c, final Exception e, final Callback<?> callback) {
        OkHttpUtils.getDelivery().post(() -> {
            try {
                callback.onError(c, e);
            } finally {
                callback.onAfter();
            }
        });
    }
}
