/*
 * Backs the construction node detail and audit screen. init reads an id and an open-project flag
 * from the launching Intent. loaderNodeDetail picks one of two requests by that flag, and both
 * feed handleResponse, which stores the NodeDetail and collects items with status 1 or 4 into
 * needAuditImages. The screen updates statuses through modifyNeedAuditImageDatas and checks
 * progress with isAllImageAudit and isEditableImage. submitAudit sends the collected ids and
 * statuses as comma-joined strings; on success it broadcasts a refresh and pops activities above
 * the main one.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.mode.entity.NodeDetail;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.NodeDetailResp;
import com.qualeza.tool.geswork.util.ActivityStack;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 施工节点详情业务处理ViewModel
 * 
 */
public class NodeDetailViewMode extends UIModelBase {

    /**
     * Set in init; toasts and the submit broadcast need init to run first.
     */
    private Context context;

    /**
     * Filled by handleResponse with items whose status was 1 or 4 when loaded; later lookups match
     * entries by acceptance item id.
     */
    private List<AuditImage> needAuditImages;
    private NodeDetail nodeDetail;
    /**
     * Holds a project id for open projects until a response replaces it with the node id;
     * otherwise it holds the node id.
     */
    private int nodeIdOrProjectId;
    /**
     * Chooses which request loaderNodeDetail sends and whether handleResponse swaps the id.
     */
    private boolean isOpenProject;

    @Override
    public void init(Activity instance) {

        super.init(instance);
        context = instance;
        Intent intent = instance.getIntent();
        // -1 when the Intent carries no id; it is sent to the server unchanged.
        nodeIdOrProjectId = intent.getIntExtra(IntentConst.INTENT_KEY_ID, -1);
        isOpenProject = instance.getIntent().getBooleanExtra(IntentConst.INTENT_KEY_IS_OPEN_PROJECT, false);
    }

    /**
     * 加载节点详情
     */
    public void loaderNodeDetail() {

        // Both branches end in handleResponse, so observers see the same data shape either way.
        if (isOpenProject) {
            loaderOpenProject();
        } else {
            loaderNodeAuditDetail();
        }
    }

    /**
     * 加载开放项目详情
     */
    public void loaderOpenProject() {

        HttpParamsBuildUtils.buildOpenProjectParams(nodeIdOrProjectId,
                new CommonCallBack(NodeDetailResp.class) {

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
                        // Notifies without a toast, so the screen receives no error message from
                        // this path.
                        notifyChanged();
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        handleResponse(response);
                    }
                });
    }

    /**
     * 加载节点审核的详情
     */
    private void loaderNodeAuditDetail() {

        HttpParamsBuildUtils.buildNodeAuditDetailParams(nodeIdOrProjectId,
                new CommonCallBack(NodeDetailResp.class) {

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
                        // Unlike the open-project path, the error is logged before notifying.
                        Log.d("onError", e.getMessage());
                        notifyChanged();
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        handleResponse(response);
                    }
                });
    }

    private void handleResponse(BaseResponse response) {

        if (CodeConst.CODE.equals(response.getRet())) {
            if (!"session失效".equals(response.getMsg())) {
                NodeDetailResp resp = (NodeDetailResp) response;
                nodeDetail = resp.getResult();
                // After an open project loads, the id becomes the node id, so a later submitAudit
                // sends the node rather than the project.
                if (isOpenProject) {
                    nodeIdOrProjectId = nodeDetail.getNodeId();
                }
                List<AuditImage> needAuditImages = getNeedAuditImages();
                List<AuditImage> allImages = nodeDetail.getAcceptanceItemList();
                for (AuditImage auditImage : allImages) {
                    int imageStatus = auditImage.getStatus();
                    // Status 1 or 4 marks an item as needing audit; isAllImageAudit and
                    // isNodeNeedAudit use the same test.
                    if (1 == imageStatus || 4 == imageStatus) {
                        needAuditImages.add(auditImage);
                    }
                }
            }
        } else {
            // A server error shows its message; notifyChanged below still runs.
            new Toastor(context).showLongToast(response.getMsg());
        }
        notifyChanged();
    }

    /**
     * 提交审核结果
     * 
     * @param resultContent 审核描述
     */
    public void submitAudit(String resultContent) {

        // Builds parallel lists. Items with id 12 status 2 and id 15 status 3 give "12,15" and
        // "2,3". A comma is added before every item except the first, and an empty list sends two
        // empty strings.
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder statusBuilder = new StringBuilder();

        List<AuditImage> auditImageList = getNeedAuditImages();
        for (AuditImage image : auditImageList) {
            int id = image.getAcceptanceItemId();
            int status = image.getStatus();
            if (idBuilder.length() > 0) {
                idBuilder.append(",");
            }
            if (statusBuilder.length() > 0) {
                statusBuilder.append(",");
            }
            idBuilder.append(id);
            statusBuilder.append(status);
        }
        String acceptItemIds = idBuilder.toString();
        String statuss = statusBuilder.toString();
        // Sends the current nodeIdOrProjectId, which is the node id once an open project has
        // loaded.
        HttpParamsBuildUtils.buildSubmitNodeAuditResultParams(nodeIdOrProjectId,
                acceptItemIds, statuss, resultContent, new CommonCallBack() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request, context, "正在提交...", true);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d("onError", e.getMessage());
                        new Toastor(context).showLongToast("提交失败，请重试");
                    }

                    @Override
                    public void onResponse(BaseResponse response) {

                        if (CodeConst.CODE.equals(response.getRet())) {
                            if (!"session失效".equals(response.getMsg())) {
                                new Toastor(context).showLongToast("提交成功");
                                // Other screens listening for this action refresh their work data
                                // before this screen is removed.
                                context.sendBroadcast(new Intent(IntentConst.INTENT_ACTION_REFRESH_WORK_DATA));
                                // The application's stack manager is cast to ActivityStack to pop
                                // every activity above the main one.
                                ActivityStack activityStack = (ActivityStack) WorkApplication.getInstance().getStackManager();
                                activityStack.popupAboveMainActivity();
                            }
                        } else {
                            new Toastor(context).showLongToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 判断当前节点的所有相关图片是否已进行审核
     * 
     * @return true：已全部审核，false：还有图片需要审核
     */
    public boolean isAllImageAudit() {

        // Returns true when no collected item still has status 1 or 4; an empty list also returns
        // true.
        List<AuditImage> imageList = getNeedAuditImages();
        boolean isAllAudit = true;
        for (AuditImage image : imageList) {
            int type = image.getStatus();
            if (1 == type || 4 == type) {
                isAllAudit = false;
                break;
            }
        }
        return isAllAudit;
    }

    /**
     * 判断指定的图片是否需要进行审核操作
     * 
     * @param auditImage 图片数据
     * @return 需要判断的图片集合是否包含指定图片
     */
    public boolean isEditableImage(AuditImage auditImage) {

        List<AuditImage> imageList = getNeedAuditImages();
        boolean isEditable = false;
        for (AuditImage image : imageList) {

            // Matches by acceptance item id rather than object identity, so a copy from the screen
            // still matches.
            if (auditImage.getAcceptanceItemId() == image.getAcceptanceItemId()) {
                isEditable = true;
                break;
            }
        }
        return isEditable;
    }

    /**
     * 修改节点审核的图片源
     * 
     * @param auditImage 审核之后的图片对象
     */
    public void modifyNeedAuditImageDatas(AuditImage auditImage) {

        List<AuditImage> imageList = getNeedAuditImages();
        for (AuditImage image : imageList) {
            if (auditImage.getAcceptanceItemId() == image.getAcceptanceItemId()) {
                // Copies only the status onto the first entry with the same id; with no match
                // nothing changes.
                image.setStatus(auditImage.getStatus());
                break;
            }
        }
    }

    /**
     * 获取当前节点关联的所有图片
     * 
     * @return 图片集合
     */
    public List<AuditImage> getAuditImageList() {

        // Returns a new empty list before details load, so callers never receive null.
        List<AuditImage> list = new ArrayList<AuditImage>();
        if (nodeDetail == null) {
            return list;
        } else {
            return nodeDetail.getAcceptanceItemList();
        }
    }

    /**
     * 获取审核结果描述
     * @return 审核结果描述，无详情数据时为空字符串
     */
    public String getAuditResult() {
        // Returns an empty string until details load.
        return nodeDetail == null ? "" : nodeDetail.getResultMessage();
    }

    public List<AuditImage> getNeedAuditImages() {
        // Lazy creation lets handleResponse and the checks share one non-null list.
        if (needAuditImages == null) {
            needAuditImages = new ArrayList<AuditImage>();
        }
        return needAuditImages;
    }

    public void setNeedAuditImages(List<AuditImage> needAuditImages) {
        // Replaces the list; passing null makes the next getNeedAuditImages call start a new empty
        // list.
        this.needAuditImages = needAuditImages;
    }

    /**
     * 判断节点是否还有需要审核的图片
     * 
     * @return true：需要审核
     */
    public boolean isNodeNeedAudit() {

        boolean isNodeNeedAudit = false;
        // Returns false before details load. Afterwards it is the opposite of isAllImageAudit,
        // which returns true in that state.
        if (nodeDetail != null) {
            List<AuditImage> imageList = getNeedAuditImages();
            for (AuditImage image : imageList) {
                int type = image.getStatus();
                if (1 == type || 4 == type) {
                    isNodeNeedAudit = true;
                    break;
                }
            }
        }

        return isNodeNeedAudit;
    }
}
