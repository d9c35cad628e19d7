/*
 * Loads the process nodes for the product of the work item this screen was opened with, and keeps
 * them for display. init reads the product id from the starting intent. loaderWorkNodes sends that
 * id to the server, appends any returned nodes to dataList, and then notifies observers.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.WorkEntity;
import com.qualeza.tool.geswork.mode.entity.WorkNode;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.NodeInfoResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 任务流程数据管理
 */
public class WorkNodeViewMode extends UIModelBase {
    private Context context;
    /**
     * Starts empty; results are only ever appended, and nothing in this class clears it.
     */
    private List<WorkNode> dataList = new ArrayList<>();
    /**
     * Package-private; set once in init from the work entity.
     */
    int productId;


    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
        // The starting intent must carry a WorkEntity under IntentConst.INTENT_KEY_WORK; without it
        // getProductId throws.
        WorkEntity entity = (WorkEntity) activity.getIntent().getSerializableExtra(IntentConst.INTENT_KEY_WORK);
        productId = entity.getProductId();
    }

    /**
     * 获取节点列表
     */
    public void loaderWorkNodes() {
        // Not paged: the request carries only the product id.
        HttpParamsBuildUtils.buildWorkNodeParams(productId, new CommonCallBack(NodeInfoResp.class) {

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
                // Observers are notified, so the view shows its empty state with the reload button.
                Log.d("onError", e.getMessage());
                notifyChanged();
            }

            @Override
            public void onResponse(BaseResponse response) {
                // A lapsed session is ignored silently, as in the task list, and only the notify
                // runs.
                if (CodeConst.CODE.equals(response.getRet())) {
                    if (!"session失效".equals(response.getMsg())) {
                        NodeInfoResp resp = (NodeInfoResp) response;
                        List<WorkNode> resultDatas = resp.getResult();
                        List<WorkNode> finalData = getDataList();
                        // An empty reply leaves the list as it was and shows the no-more-data
                        // toast.
                        if (resultDatas.isEmpty()) {
                            new Toastor(context).showLongToast(context.getString(R.string.no_more_data));
                        } else {
                            finalData.addAll(resultDatas);
                        }
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                // Runs after every reply, whether it succeeded or not.
                notifyChanged();
            }
        });
    }

    /**
     * Returns the list that loaderWorkNodes fills, not a copy.
     */
    public List<WorkNode> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }
}
