// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls.
package com.zhy.http.okhttp.builder;

/** GET 请求（参数放在查询串中） */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    public GetBuilder() {
        super(false);
    }
}
