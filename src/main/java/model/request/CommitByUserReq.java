/*
 * Request fields for submitting text content on a task. They are posted as form fields named after
 * the properties, and OkHttpUtils.getBody drops an empty content from the form.
 */
package model.request;

import network.BaseRequest;

/**
 * 提交沟通
 */
public class CommitByUserReq extends BaseRequest {

    private int taskId;
    private int mobileLogin;
    private String content;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getMobileLogin() {
        return mobileLogin;
    }

    public void setMobileLogin(int mobileLogin) {
        this.mobileLogin = mobileLogin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
