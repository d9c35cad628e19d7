/*
 * Update check result: the update mode, a description text and a download url.
 */
package com.qualeza.tool.geswork.mode.entity;

/**
 * 版本更新信息
 */
public class VersionUpdate {

    /**
     * The mode codes are strings, so callers must compare them as text, not as numbers.
     */
    private String updata;// 0:不更新 1:强制更新 其它:可更新
    private String content;
    private String url;

    public String getUpdata() {
        return updata;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
