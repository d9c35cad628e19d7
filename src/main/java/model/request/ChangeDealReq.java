/*
 * Request fields for changing a task's deal state. OkHttpUtils.post serialises them to JSON and
 * sends each value whose string form is not empty as a form field of the same name.
 */
package model.request;

import network.BaseRequest;

/**
 * 更改消息的状态
 */
public class ChangeDealReq extends BaseRequest {
    private int mobileLogin;
    private int taskId;
    private int isDeal;

    public int getMobileLogin() {
        return mobileLogin;
    }

    public void setMobileLogin(int mobileLogin) {
        this.mobileLogin = mobileLogin;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
}
