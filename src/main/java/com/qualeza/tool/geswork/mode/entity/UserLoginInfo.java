/*
 * Read-only user data returned by a login: session id, avatar, user and real names, numeric id and
 * role. Its fields match a subset of UserInfoOwner's setters, so it can be copied across.
 */
package com.qualeza.tool.geswork.mode.entity;

/**
 * 登录返回的用户信息
 */
public class UserLoginInfo {

    private String JSESSIONID;
    private String headPortrait;
    private String userName;
    private String realName;
    private int userId;
    private String role;

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public int getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }
}
