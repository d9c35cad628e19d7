/*
 * Base callback for HTTP requests. It reads each response body as JSON into BaseResponse or a
 * caller-chosen subclass, logs it under the request path, and signs the user out when the server
 * reports an expired session. It also holds one loading dialog. The four-argument onBefore shows
 * it and onAfter dismisses it, so a subclass that wants the dialog overrides onBefore(Request) to
 * call that overload.
 */
package com.qualeza.tool.geswork.callback;

import android.content.Context;
import android.text.TextUtils;

import com.qualeza.basicsdk.util.JsonUtil;
import com.qualeza.basicsdk.view.LoadingDialog;
import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.litesuits.android.log.Log;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class CommonCallBack extends Callback<BaseResponse> {
    /**
     * Passed to JsonUtil for parsing; it must be BaseResponse or a subtype, because the result is
     * cast to BaseResponse.
     */
    private Class<?> responseClass;
    private LoadingDialog dialog;

    public CommonCallBack(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public CommonCallBack() {
        this.responseClass = BaseResponse.class;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response) throws Exception {
        // An OkHttp body can be read only once, so the string is kept for both logging and
        // parsing.
        String jsonStr = response.body().string();
        String TAG = response.request().url().encodedPath() + " response";
        Log.d(TAG, jsonStr);
        BaseResponse baseResponse = (BaseResponse) JsonUtil.getObj(jsonStr, responseClass);
        // Expiry is detected either by message text or by ret code. After logout the parsed
        // response is still returned.
        if (baseResponse!=null&&("session失效".equals(baseResponse.getMsg())||"session_100".equals(baseResponse.getRet()))) {
            WorkApplication.logOut(WorkApplication.getInstance());
        }
        // A failed parse becomes a response with ret "-1" and a parse-error message, so this
        // method never returns null.
        if (baseResponse == null) {
            baseResponse = new BaseResponse();
            baseResponse.setMsg("数据解析异常");
            baseResponse.setRet("-1");
        }
        return baseResponse;
    }

    public void onBefore(Request request, Context context, String content, boolean isTouchOutside) {
        super.onBefore(request);
        // Any dialog left from an earlier request is dismissed first, so at most one dialog is
        // referenced.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new LoadingDialog(context, isTouchOutside);
        dialog.show();
        // An empty or null message leaves the dialog's default text.
        if (!TextUtils.isEmpty(content))
            dialog.setMessage(content);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
