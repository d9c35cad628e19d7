/*
 * The signed-in user's record: account name, password, login flag, session id and profile fields.
 * It has a setter for every field UserLoginInfo exposes, so a login response can be copied into it
 * field by field. userId is an int and defaults to 0 until set. The other reference fields stay
 * null until set. The login flag starts false and changes only through setIsLogin.
 */
package com.qualeza.tool.geswork.mode.entity;

/**
 * 登录用户，以JSON保存
 */
public class UserInfoOwner {

    private String name;// 登录账号
    private String password;
    private boolean isLogin;
    private String JSESSIONID;
    private String headPortrait;
    private String userName;
    private String realName;
    private int userId;
    private String role;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
