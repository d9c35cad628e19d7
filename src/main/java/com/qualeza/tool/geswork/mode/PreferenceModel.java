/*
 * Wraps SpUtils preference reads and writes for a per-version first-run flag, a home-data reload
 * flag, the stored user info and the server host URL. Each getter falls back to a default when
 * nothing is stored, so no getter here returns null for a missing value.
 */
package com.qualeza.tool.geswork.mode;

import android.content.Context;

import com.qualeza.basicsdk.util.SpUtils;
import com.qualeza.tool.geswork.config.HostUrlConfigHelp;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;

/**
 * Preference 相关
 */
public class PreferenceModel {
    /**
     * @param context
     * @param versionCode 版本号
     * @return
     */
    public static boolean isFirstRun(Context context, int versionCode) {
        // The key includes the version code, so each new version code counts as a first run again;
        // for example, versions 12 and 13 use separate keys.
        String key = SpConst.IS_FIRST_OPEN + versionCode;
        boolean isFirstRun = (boolean) SpUtils.getParam(context, key, true);
        // The flag is cleared on the first read, so only the first call per version returns true
        // and later calls return false.
        if (isFirstRun) {
            SpUtils.setParam(context, key, false);
        }
        return isFirstRun;
    }

    /**
     * 是否重新加载主页数据
     * @param context
     * @return
     */
    public static boolean isNeedReload(Context context){
        // When the flag has never been set, this returns true.
        return (boolean) SpUtils.getParam(context, SpConst.IS_NEED_RELOAD, true);
    }

    public static void setNeedReload(Context context,boolean isNeedReload){
        SpUtils.setParam(context, SpConst.IS_NEED_RELOAD, isNeedReload);
    }

    public static UserInfoOwner getUserInfo(Context context) {
        UserInfoOwner user = SpUtils.getObject(context, SpConst.USERINFO, UserInfoOwner.class);
        // A missing stored object yields an empty UserInfoOwner, so callers get a non-null object.
        if (user == null) {
            user = new UserInfoOwner();
        }
        return user;
    }

    public static String getHostUrl(Context context) {
        // Falls back to HostUrlConfigHelp's default host when none has been stored.
        return  (String) SpUtils.getParam(context, SpConst.HOST_URL, HostUrlConfigHelp.getDefaultHostUrl());
    }

    public static void setHostUrl(Context context, String host_url) {
        SpUtils.setParam(context, SpConst.HOST_URL, host_url);
    }
}
