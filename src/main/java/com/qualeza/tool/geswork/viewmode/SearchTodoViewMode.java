/*
 * Looks up one task by a numeric keyword through an HTTP request and keeps the found task for the
 * view to read. searchTodo parses the keyword and sends the request. The task is stored and
 * notifyChanged called only when the reply succeeds and carries a task; every other outcome ends
 * in a toast alone. init must run first, because the callbacks use the context it stores.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.SingleTaskResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import okhttp3.Call;
import okhttp3.Request;

public class SearchTodoViewMode extends UIModelBase {

    private Context context;
    private Task resultTask;

    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
    }

    /**
     * 搜索任务
     *
     * @param keywords 任务ID
     */
    public void searchTodo(final String keywords) {

        // Integer.valueOf throws NumberFormatException before any request is built unless keywords
        // is a decimal int such as "42"; a null keywords throws the same exception.
        HttpParamsBuildUtils.buildSearchTaskParams(getActivity(), Integer.valueOf(keywords), new CommonCallBack(SingleTaskResp.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }


            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("搜索失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {

                Activity context = getActivity();

                if (CodeConst.CODE.equals(response.getRet())) {
                    SingleTaskResp singleTaskResp = (SingleTaskResp) response;
                    Task task = singleTaskResp.getResult();
                    if (task != null) {
                        resultTask = task;
                        // Observers are notified only here, so a failed or empty search leaves the
                        // previous result in place.
                        notifyChanged();
                    } else {
                        new Toastor(context).showLongToast(context.getString(R.string.data_null_search));
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Never returns null: before any successful search it creates an empty Task once and keeps
     * returning that same instance.
     */
    public Task getResultTask() {
        if (resultTask == null) {
            resultTask = new Task();
        }
        return resultTask;
    }
}
