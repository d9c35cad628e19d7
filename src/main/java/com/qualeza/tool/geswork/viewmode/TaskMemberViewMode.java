/*
 * Holds one task's ID and participant list, and sends a request that sets whether the task has
 * been handled. The two-argument constructor supplies the data and init stores the Activity used
 * by the callbacks, so both must precede changeTaskState. Each reply ends in a toast and
 * notifyChanged, while a network error only shows a toast.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.entity.TaskMember;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 任务详情柚创建者
 */
public class TaskMemberViewMode extends UIModelBase implements Serializable {

    private static final long serialVersionUID = 7003000386141451828L;

    private Context context;

    private int taskId; // 任务ID
    private List<TaskMember> memberList; // 任务参与人员列表

    /**
     * Leaves taskId at 0 and memberList null; getMemberList then yields an empty list.
     */
    public TaskMemberViewMode () {}

    public TaskMemberViewMode(int taskId, List<TaskMember> memberList) {
        this.taskId = taskId;
        this.memberList = memberList;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
    }

    /**
     * 修改任务执行状态
     *
     * @param isDeal 任务状态
     *               0 未处理
     *               1 已处理
     */
    public void changeTaskState(int isDeal) {
        // isDeal is passed through unchecked; the documented values are 0 for unhandled and 1 for
        // handled.
        HttpParamsBuildUtils.buildUpdateTaskDealParams(taskId, isDeal, new CommonCallBack() {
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
                new Toastor(context).showLongToast("修改失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {

                Activity context = getActivity();

                if (CodeConst.CODE.equals(response.getRet())) {
                    // A success code carrying the session-invalid message shows that message
                    // instead of the success string, and no logout happens here.
                    if ("session失效".equals(response.getMsg())) {
                        new Toastor(context).showLongToast(response.getMsg());
                    } else {
                        new Toastor(context).showLongToast(context.getString(R.string.statues_type));
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                // Runs for every reply, including failures, but is never reached from onError.
                notifyChanged();
            }
        });
    }


    public int getTaskId() {
        return taskId;
    }

    public List<TaskMember> getMemberList() {
        // Creates and stores an empty list on first call, so callers never get null and later
        // calls return the same instance.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        return memberList;
    }

}
