/*
 * Application subclass that, on start, creates the activity stack, starts JPush in debug mode and
 * sets up the image loader. logOut clears the push alias, marks data for reload, opens
 * LoginActivity, stops push and closes every other stacked activity.
 */
package com.qualeza.tool.geswork;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.qualeza.basicsdk.BasicApplication;
import com.qualeza.tool.geswork.activity.LoginActivity;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.util.ActivityStack;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;
import com.qualeza.tool.geswork.util.JPushUtil;

public class WorkApplication extends BasicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        stack = new ActivityStack();
        initJpush();
        ImageLoaderUtils.initImageLoader(context);
    }

    public static void logOut(Context context) {
        JPushUtil.setAlias(context, "");
        PreferenceModel.setNeedReload(context, true);
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP removes activities
        // above an existing LoginActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(i);
        JPushInterface.stopPush(context);
        // This runs after startActivity, so LoginActivity is kept while every other stacked
        // activity is popped.
        getInstance().getStackManager().popupAllExcept(LoginActivity.class);
    }


    private void initJpush() {
        // Debug logging is turned on unconditionally before init.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }
}
