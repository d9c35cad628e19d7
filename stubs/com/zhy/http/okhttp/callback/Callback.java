// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls. Anonymous subclasses in the app resolve many
// names in their enclosing scopes, so this class declares nothing beyond the callback API.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** 请求开始前，在调用 execute 的线程 */
    public void onBefore(Request request) {
    }

    /** 主线程，onResponse 或 onError 之后 */
    public void onAfter() {
    }

    /** 工作线程 */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
