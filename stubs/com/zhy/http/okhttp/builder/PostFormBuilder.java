// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls.
package com.zhy.http.okhttp.builder;

/** POST 表单请求（无参数时为空表单） */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    public PostFormBuilder() {
        super(true);
    }
}
