/*
 * One comment in a discussion: its id, text, creation time, author name, delete flag and author's
 * avatar. Every field has both a getter and a setter. Unlike Task, it is not Serializable, so it
 * cannot go into an intent as a Serializable extra.
 */
package com.qualeza.tool.geswork.mode.entity;

public class Chat {

    private int id;
    private String content;
    private long gmtCreate;//时间
    private String commitUser;//用户名字
    private String ifDelete;
    private String headPortrait;//用户头像

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setCommitUser(String commitUser) {
        this.commitUser = commitUser;
    }

    public void setIfDelete(String ifDelete) {
        this.ifDelete = ifDelete;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getCommitUser() {
        return commitUser;
    }

    public String getIfDelete() {
        return ifDelete;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
