/*
 * Runs once when the screen is created. It notes the start time and works out how much of the
 * minimum display time is left, then either routes at once or schedules the move on a Timer.
 * goToLoginActivity picks the guide or the login screen from PreferenceModel.isFirstRun for the
 * current version code, starts it, and closes the splash. onDestroy cancels the timer, and the
 * pause and resume hooks forward the lifecycle to JPush.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.util.ContextUtil;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.PreferenceModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that stays up at least KEEP_TIME_MILLIS, then opens the guide on the first run of
 * a version, login otherwise.
 */
public class InitActivity extends BasicActivity {

    /**
     * A TimerTask runs on the Timer's own background thread, so in the delayed case
     * goToLoginActivity is called off the UI thread.
     */
    private final Timer timer = new Timer();
    /**
     * The field is static and not final, so a change to it affects every later splash.
     */
    private static long KEEP_TIME_MILLIS = 2000;
    private long startTime;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_init;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stored before the check so the elapsed time covers everything from this point on.
        startTime = System.currentTimeMillis();
        gotoActivity();
    }

    private void gotoActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: if 300 ms have passed, keepTime is 2000 - 300 = 1700 and the move is
                // scheduled for 1700 ms later. If 2000 ms or more have passed, the move happens
                // now.
                long costTime = System.currentTimeMillis() - startTime;
                long keepTime = KEEP_TIME_MILLIS - costTime;
                if (keepTime <= 0) {
                    goToLoginActivity();
                } else {
                    // keep the splash screen for the rest of the minimum time
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            goToLoginActivity();
                        }
                    }, keepTime);
                }
            }

        });
    }

    protected void goToLoginActivity() {
        Intent it = new Intent();
        // CLEAR_TOP removes any copy of the target activity's stack entries above an existing
        // instance, instead of stacking a second one.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 当前版本第一次运行先进引导页，引导页最后一页再进登录
        boolean isFirstRun = PreferenceModel.isFirstRun(this, ContextUtil.getVersionCode(this));
        it.setClass(getApplicationContext(), isFirstRun ? GuideActivity.class : LoginActivity.class);
        startActivity(it);
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the minimum time opens nothing.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The JPush pause and resume calls are made as a pair, matching this activity's own
        // lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

}
