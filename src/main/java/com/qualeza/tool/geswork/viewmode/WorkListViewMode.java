/*
 * Loads the current user's task list in pages and keeps the accumulated rows for the list screen.
 * The caller picks the offset with setNumber and then calls loaderWorkList. A reply for offset 0
 * replaces the list, a reply for any other offset is appended, and every reply ends in
 * notifyChanged. init must run first, because the request reads the user id through the stored
 * context.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.WorkEntity;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.WorkListResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 *  任务列表数据管理
 */
public class WorkListViewMode extends UIModelBase {
    private Context context;
    private int number;
    /**
     * Accumulated rows, created on demand by getDataLis.
     */
    private List<WorkEntity> dataLis;

    @Override
    public void init(Activity activity) {
        super.init(activity);
        this.context = activity;
    }

    /**
     *  获取任务列表
     */
    public void loaderWorkList() {
        // The user id is read from stored preferences again on each call.
        int userId = PreferenceModel.getUserInfo(context).getUserId();
        // Pages hold 10 entries. The offset is kept with the request, so a setNumber call before
        // the reply does not change which branch runs.
        final int offset = number;
        HttpParamsBuildUtils.buildWorkListParams(userId, SpConst.PAGE_SIZE, offset, new CommonCallBack(WorkListResp.class) {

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
                // Failure only logs and notifies; the list stays as it was and no toast is shown.
                Log.d("onError", e.getMessage());
                notifyChanged();
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (CodeConst.CODE.equals(response.getRet())) {
                    // A lapsed session is ignored silently here: the list is untouched, but
                    // observers are still notified.
                    if (!"session失效".equals(response.getMsg())) {
                        WorkListResp resp = (WorkListResp) response;
                        List<WorkEntity> resultDatas = resp.getResult();
                        List<WorkEntity> finalData = getDataLis();
                        // For example, with offset 0 and five rows returned, the list becomes
                        // exactly those five rows. With a non-zero offset and no rows returned,
                        // the list is kept and the no-more-data toast shows.
                        if (offset == 0) {
                            finalData.clear();
                            finalData.addAll(resultDatas);
                        } else {
                            if (resultDatas.isEmpty()) {
                                new Toastor(context).showLongToast(context.getString(R.string.no_more_data));
                            } else {
                                finalData.addAll(resultDatas);
                            }
                        }
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     *  获取任务列表
     */
    public List<WorkEntity> getDataLis() {
        if (dataLis == null) {
            dataLis = new ArrayList<>();
        }
        return dataLis;
    }

    public void setDataLis(List<WorkEntity> dataLis) {
        this.dataLis = dataLis;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Nothing in this class advances the offset; the caller must set it before each loaderWorkList
     * call.
     */
    public void setNumber(int number) {
        this.number = number;
    }

}
