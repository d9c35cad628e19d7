/*
 * Request fields for deleting one chat message by its communicationID. OkHttpUtils.post turns both
 * ints into form fields of the same names.
 */
package model.request;

import network.BaseRequest;

/**
 * 删除消息
 */
public class DeleteChatReq extends BaseRequest {
    private int mobileLogin;
    private int communicationID;

    public int getCommunicationID() {
        return communicationID;
    }

    public void setCommunicationID(int communicationID) {
        this.communicationID = communicationID;
    }

    public int getMobileLogin() {
        return mobileLogin;
    }

    public void setMobileLogin(int mobileLogin) {
        this.mobileLogin = mobileLogin;
    }
}
