package com.qualeza.tool.geswork.mode;

import android.content.Context;

import com.qualeza.basicsdk.util.SpUtils;
import com.qualeza.tool.geswork.config.HostUrlConfigHelp;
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
        String key = "IS_FIRST_OPEN" + versionCode;
        boolean isFirstRun = (boolean) SpUtils.getParam(context, key, true);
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
        String key = "IS_NEED_RELOAD" ;
        return (boolean) SpUtils.getParam(context, key, true);
    }

    public static void setNeedReload(Context context,boolean isNeedReload){
        String key = "IS_NEED_RELOAD" ;
        SpUtils.setParam(context, key, isNeedReload);
    }

    public static UserInfoOwner getUserInfo(Context context) {
        String key = "LOGIN_USER";
        UserInfoOwner user = SpUtils.getObject(context, key, UserInfoOwner.class);
        if (user == null) {
            user = new UserInfoOwner();
        }
        return user;
    }

    public static String getHostUrl(Context context) {
        String HOST_URL = HostUrlConfigHelp.getDefaultHostUrl();
        return  (String) SpUtils.getParam(context, "host_url", HOST_URL);
    }

    public static void setHostUrl(Context context, String host_url) {
        SpUtils.setParam(context, "host_url", host_url);
    }
}
