/*
 * Loads the task types used for filtering and holds them in a list that the view reads.
 * loaderTaskTypeList sends the request, and on a successful reply the held list is emptied and
 * refilled in place. notifyChanged runs after every reply and after a network error, so the view
 * can refresh either way. init must be called first, because the callbacks use the stored context.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.TaskTypeResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class TaskFilterViewMode extends UIModelBase {

    private Context context;

    /**
     * Package-private and created lazily by getResultDataList; after setResultDataList swaps in
     * another instance, later loads clear and refill that one.
     */
    List<TaskTypeResp.TaskTypeResultData> resultDataList;

    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
    }

    /**
     * 初始化任务类型筛选列表 所有
     */
    public void loaderTaskTypeList(){
        HttpParamsBuildUtils.buildTaskTypeListParams(1, new CommonCallBack(TaskTypeResp.class){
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
                Log.d("onError",e.getMessage());
                notifyChanged();
            }


            @Override
            public void onResponse(BaseResponse response) {

                TaskTypeResp taskTypeResp = (TaskTypeResp) response;
                Activity context = getActivity();
                if (CodeConst.CODE.equals(taskTypeResp.getRet())) {
                    // A success code that carries the session-invalid message leaves the held list
                    // untouched, and no toast is shown for it.
                    if (!"session失效".equals(taskTypeResp.getMsg())) {
                        List<TaskTypeResp.TaskTypeResultData> resultList = getResultDataList();
                        if (!resultList.isEmpty()) {
                            // Clearing and refilling the same instance, rather than assigning a
                            // new list, keeps any reference the view took from getResultDataList
                            // current.
                            resultList.clear();
                        }
                        List<TaskTypeResp.TaskTypeResultData> list = taskTypeResp.getResult();
                        resultList.addAll(list);
                    }
                } else {
                    new Toastor(context).showLongToast(taskTypeResp.getMsg());
                }
                notifyChanged();
            }
        });
    }


    public List<TaskTypeResp.TaskTypeResultData> getResultDataList() {
        if (resultDataList == null) {
            resultDataList = new ArrayList<>();
        }
        return resultDataList;
    }

    public void setResultDataList(List<TaskTypeResp.TaskTypeResultData> resultDataList) {
        this.resultDataList = resultDataList;
    }
}
