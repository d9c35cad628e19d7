/*
 * Login request fields. OkHttpUtils masks passwordKey as asterisks in its request log, while the
 * real value still goes into the form body.
 */
package model.request;

import network.BaseRequest;

/**
 * 登陆的请求参数
 */
public class LoginReq extends BaseRequest {
    private String account;
    private String passwordKey;
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswordKey() {
        return passwordKey;
    }

    public void setPasswordKey(String passwordKey) {
        this.passwordKey = passwordKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
