/*
 * Builds the form parameters for each server call and posts them with OkHttpUtils, handing the
 * result to the caller's Callback. Every builder except login goes through postHeaders.
 * postHeaders prefixes the relative path with HostUrlConfigHelp.HOST_URL and adds a JSESSIONID
 * header read from the user info stored in preferences. Numbers are sent as decimal strings, and
 * each request uses SpConst.CONNTIMEOUT as its connect timeout.
 */
package com.qualeza.tool.geswork.util;

import android.content.Context;

import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.config.HostUrlConfigHelp;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.litesuits.common.utils.HexUtil;
import com.litesuits.common.utils.MD5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求参数类
 */
public class HttpParamsBuildUtils {

    public static void buildLoginParams(String name, String password, Callback callback) {

        Map<String, String> params = new HashMap<>();
        // The password is sent only as the hex string of its MD5 digest, under the key
        // passwordKey.
        String passwordMd5 = HexUtil.encodeHexStr(MD5Util.md5(password));
        params.put("account", name);
        params.put("passwordKey", passwordMd5);
        // Built and posted directly rather than through postHeaders, so this request carries no
        // JSESSIONID header. It uses HostUrlConfigHelp.HOST_URL, not the host stored through
        // PreferenceModel.setHostUrl.
        String url = HostUrlConfigHelp.HOST_URL + "appLoginMD5";
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(SpConst.CONNTIMEOUT)
                .execute(callback);


    }

    /**
     * 请求工单列表
     *
     * @param pageSize 每页显示数量
     * @param number   选择页
     */
    public static void buildTaskListParams(Context context, int difference, int isDeal, int pageSize, int number, TaskType taskEnum, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns each int into its decimal text; for example, 3
        // becomes "3".
        params.put("difference", "" + difference);
        params.put("isDeal", "" + isDeal);
        params.put("pageSize", "" + pageSize);
        params.put("number", "" + number);
        // Without a task type, the taskStatus and typeId keys are omitted entirely rather than
        // sent empty.
        if (taskEnum != null) {
            params.put("taskStatus", "" + taskEnum.getType());
            params.put("typeId", "" + taskEnum.getId());
        }

        // The path is relative; postHeaders prepends the host.
        String url = "projectTask/taskList";
        postHeaders(callback, params, url);
    }

    /**
     * 切换任务后修改
     *
     * @param taskId
     * @param isDeal
     * @param callback
     */
    public static void buildChangeTaskParams(Context context, int taskId, int isDeal, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + taskId);
        params.put("isDeal", "" + isDeal);
        // Posts to the same endpoint with the same keys as buildUpdateTaskDealParams.
        String url = "projectTask/updateTaskDeal";
        postHeaders(callback, params, url);
    }

    public static void buildSearchTaskParams(Context context, int id, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + id);
        String url = "projectTask/findTaskById";
        postHeaders(callback, params, url);

    }

    /**
     * 获取日志列表
     *
     * @param context
     * @param taskId
     * @param pageSize
     * @param number
     * @param callback
     */
    public static void buildChatListParams(Context context, int taskId, int pageSize, int number, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The task id is sent under the key "id" here, not "taskId".
        params.put("id", "" + taskId);
        params.put("pageSize", "" + pageSize);
        params.put("number", "" + number);
        String url = "communication/list";

        postHeaders(callback, params, url);
    }

    /**
     * 获取任务组员
     *
     * @param context
     * @param taskId
     * @param callback
     */
    public static void buildMemberListParams(Context context, int taskId, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + taskId);
        String url = "taskparticipant/memberList";
        postHeaders(callback, params, url);
    }

    /**
     * 删除通信信息
     *
     * @param context
     * @param communicationID
     * @param callback
     */
    public static void buildDeleteChat(Context context, int communicationID, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The key is spelled "communicationID", and the server reads it by that exact name.
        params.put("communicationID", communicationID + "");
        String url = "communication/delete";
        postHeaders(callback, params, url);
    }

    public static void buildUpdateTaskDealParams(int taskId, int isDeal, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + taskId);
        params.put("isDeal", "" + isDeal);
        String url = "projectTask/updateTaskDeal";
        postHeaders(callback, params, url);
    }


    /**
     * 提交评论
     *
     * @param taskId
     * @param content
     * @param parentid
     * @param callback
     */
    public static void buildCommitCommentParams(int taskId, String content, int parentid, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + taskId);
        params.put("content", content);
        // Integer.MIN_VALUE is the marker for "no parent", and then parentId is left out. Passing
        // 7 instead sends parentId=7.
        if (parentid != Integer.MIN_VALUE) {
            params.put("parentId", "" + parentid);
        }
        String url = "communication/publish";
        postHeaders(callback, params, url);
    }


    /**
     * 更新任务状态
     *
     * @param taskId
     * @param value
     * @param callback
     */
    public static void buildUpdateTaskStatusParams(int taskId, int value, Callback callback) {

        Map<String, String> params = new HashMap<>();
        // The task id goes under "id", and the new status code goes under "taskStatus".
        params.put("id", "" + taskId);
        params.put("taskStatus", "" + value);
        String url = "projectTask/updateTaskStatus";
        postHeaders(callback, params, url);
    }

    /**
     * 获取任务类型
     *
     * @param type     0：类型; 1：状态
     * @param callback
     */
    public static void buildTaskTypeListParams(int type, Callback callback) {

        Map<String, String> params = new HashMap<>();
        // Per the doc above, 0 asks for task types and 1 asks for statuses.
        params.put("type", "" + type);
        String url = "tasktye/listType";
        postHeaders(callback, params, url);
    }

    public static void buildWorkListParams(int userId, int pageSize, int pageNum, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("pageSize", "" + pageSize);
        // This endpoint pages with pageNum, whereas the task and chat lists use number.
        params.put("pageNum", "" + pageNum);
        String url = "shopProjectJson/userworklist";
        postHeaders(callback, params, url);
    }

    /**
     * 工单消息列表
     *
     * @param pageSize
     * @param pageNum
     * @param callback
     */
    public static void buildWorkMessageListParams(int pageSize, int pageNum, Callback callback) {

        // Only paging values are sent, with no user id. The only other data on the request is the
        // JSESSIONID header.
        String url = "shopProjectMessageJson/getMessageList4ProSupervisor";
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        params.put("pageNum", "" + pageNum);
        postHeaders(callback, params, url);
    }

    /**
     * 删除工单消息
     *
     * @param id
     * @param callback
     */
    public static void buildDeleteMessageParams(int id, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        String url = "shopProjectMessageJson/deleteMessage";
        postHeaders(callback, params, url);
    }

    public static void buildWorkNodeParams(int productId, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("productId", "" + productId);
        // Unlike the other paths, this one ends in .html, and it must be passed exactly as
        // written.
        String url = "customer/getNodeList.html";
        postHeaders(callback, params, url);
    }

    public static void buildNodeAuditDetailParams(int nodeId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nodeId", "" + nodeId);
        String url = "shopProjectNodeJson/getNodeDetailList";
        postHeaders(callback, params, url);
    }

    /**
     * acceptItemIds and statuss are passed as prebuilt strings, so their format is set entirely by
     * the caller.
     */
    public static void buildSubmitNodeAuditResultParams(int nodeId, String acceptItemIds, String statuss, String auditRemark, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nodeId", "" + nodeId);
        params.put("acceptItemIds", acceptItemIds);
        params.put("statuss", statuss);
        params.put("auditRemark", auditRemark);
        String url = "shopProjectNodeJson/submitNodeAuditResult";
        postHeaders(callback, params, url);
    }

    public static void buildOpenProjectParams(int projectId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", "" + projectId);
        String url = "shopProjectNodeJson/openProject";
        postHeaders(callback, params, url);
    }

    public static void buildFeedbackParams(String content, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        String url = "shopFeedbackJson/save_shopFeedback";
        postHeaders(callback, params, url);
    }

    /**
     * 检查软件升级
     *
     * @param appType
     * @param version
     * @param callback
     */
    public static void buildPackageUpdateParams(String appType, String version, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appType", appType);
        params.put("version", version);
        String url = "shopVersionJson/packageUpdate";
        postHeaders(callback, params, url);
    }

    public static void buildExitParams(Callback callback) {
        String url = "exit";
        // Uses the overload without parameters, so the request has headers but no form body.
        postHeaders(callback, url);
    }

    /**
     * Shared by every builder that has parameters. It joins HOST_URL and the relative path,
     * attaches the form params and the session header, and runs the request asynchronously with
     * the given callback.
     */
    private static void postHeaders(Callback callback, Map<String, String> params, String url) {
        String urlAll = HostUrlConfigHelp.HOST_URL + url;
        OkHttpUtils.post()
                .url(urlAll)
                .params(params)
                .headers(getHeaders())
                .build()
                .connTimeOut(SpConst.CONNTIMEOUT)
                .execute(callback);
    }

    /**
     * Same as the other overload but sends no form parameters.
     */
    private static void postHeaders(Callback callback, String url) {
        String urlAll = HostUrlConfigHelp.HOST_URL + url;
        OkHttpUtils.post()
                .url(urlAll)
                .headers(getHeaders())
                .build()
                .connTimeOut(SpConst.CONNTIMEOUT)
                .execute(callback);
    }

    /**
     * 获取请求头
     *
     * @return
     */
    public static Map<String, String> getHeaders() {
        // The user info is read from preferences on every request, so a newly stored session takes
        // effect on the next call. getUserInfo returns an empty object rather than null, so the
        // header value comes from whatever that object's getJSESSIONID returns.
        UserInfoOwner owner = PreferenceModel.getUserInfo(WorkApplication.getInstance());
        Map<String, String> params = new HashMap<>();
        if (owner != null) {
            params.put("JSESSIONID", owner.getJSESSIONID());
        }
        return params;
    }

}
