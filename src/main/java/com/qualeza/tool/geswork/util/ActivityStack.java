/*
 * Extends the base activity stack with one operation. It finishes every activity above the
 * MainActivity with the highest index in the stack, or finishes all activities when the stack
 * holds no MainActivity.
 */
package com.qualeza.tool.geswork.util;

import android.app.Activity;

import com.qualeza.basicsdk.util.ActivityBasicStack;
import com.qualeza.tool.geswork.MainActivity;

/**
 * activity 堆栈
 *
 */
public class ActivityStack extends ActivityBasicStack {
    /**
     * 结束主 Activity 以上的所有activity;堆栈中没有主 Activity,
     * 则结束所有的activity
     */
    public void popupAboveMainActivity() {
        // With a null or empty stack there is nothing to finish, and the method returns at once.
        if (stack == null || stack.empty()) {
            return;
        }
        int findIndex = -1;
        int size = stack.size();
        // Searches from the highest index downward, so when several MainActivity instances exist,
        // the one nearest that end is kept.
        for (int i = size - 1; i >= 0; i--) {
            Class clas = getActivity(i).getClass();
            if (clas == MainActivity.class) {
                findIndex = i;
                break;
            }
        }
        Activity findActivity = null;
        if (findIndex >= 0 && findIndex < stack.size()) {
            findActivity = getActivity(findIndex);

        }

        // When no MainActivity is found, findActivity stays null and every activity is finished.
        if (findActivity != null) {
            popupAbove(findActivity);
        } else {
            finishAllActivity();
        }
    }
}
