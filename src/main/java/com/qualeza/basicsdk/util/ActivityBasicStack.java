/*
 * Keeps started activities in push order: index 0 is the oldest, and the last element is the
 * current one. The popup variants remove matching entries and finish each one that is not already
 * finishing. popupWithoutFinish only removes the entry. Because the stack is a public field, other
 * code can change it directly.
 */
package com.qualeza.basicsdk.util;

import android.app.Activity;

import com.litesuits.android.log.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * 管理Activity的栈。
 */
public class ActivityBasicStack {
    private static final String TAG = ActivityBasicStack.class.getSimpleName();
    private static final boolean isDebug = false;

    public final Stack<Activity> stack = new Stack<Activity>();

    /**
     * @return 当前栈的大小
     */
    public int getSize() {
        return stack.size();
    }

    /**
     * 获取栈底的Activity
     *
     * @return
     */
    public Activity getBottom() {
        // Returns null for an empty stack instead of throwing.
        return stack.isEmpty() ? null : stack.get(0);
    }

    /**
     * 往栈中添加一个activity
     *
     * @param activity
     */
    public void push(Activity activity) {
        if (activity != null) {
            Log.d(TAG, "push Activity : " + activity);
            stack.push(activity);
        }
    }

    /**
     * 弹出栈顶的activity，并finish掉
     */
    public void popup() {
        // Stack.pop throws EmptyStackException on an empty stack. A null entry is removed without
        // any finish call.
        final Activity activity = stack.pop();
        if (null != activity && !activity.isFinishing()) {
            Log.d(TAG, "pop Activity :" + activity);
            activity.finish();
        }

    }

    /**
     * 从栈中去除指定的activity
     * 并finish掉
     */
    public void popup(Activity cAc) {

        if (cAc != null) {
            Log.d(TAG, "pop Activity : " + cAc);
            // Removes only the first occurrence, and finishes the activity even if it was not in
            // the stack.
            stack.removeElement(cAc);
            if (!cAc.isFinishing()) {
                cAc.finish();
            }
        }

    }

    public void popup(Class<? extends Activity> cls) {
        if (cls != null) {
            Iterator<Activity> it = stack.iterator();

            while (it.hasNext()) {
                Activity ba = it.next();
                // Matches the exact class only, not subclasses. Removing through the iterator
                // avoids a ConcurrentModificationException.
                if (ba != null && ba.getClass() == cls) {
                    it.remove();
                    if (!ba.isFinishing()) {
                        ba.finish();
                    }
                }
            }
        }
    }

    public void popupWithoutFinish(Activity curAc) {
        if (curAc != null) {
            stack.removeElement(curAc);
        }
    }

    public void popupAbove(Activity cAc) {
        final int size = stack.size();
        int loc = stack.indexOf(cAc);
        if (loc != -1) {
            // Works from the top down so lower indices stay valid. For example, with [A,B,C,D] and
            // cAc=B, loc=1 and size=4: i=3 removes D, i=2 removes C, leaving [A,B]. An activity
            // that is not in the stack changes nothing.
            for (int i = size - 1; i > loc; i--) {
                final Activity act = stack.remove(i);
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
        }
    }

    /**
     * 除cls外，Activity都finish掉
     *
     * @param cls
     */
    public void popupAllExcept(Class<? extends Activity> cls) {
        if (cls != null) {
            Iterator<Activity> it = stack.iterator();
            while (it.hasNext()) {
                Activity ba = it.next();
                // Removes every instance of other classes but keeps null entries and all instances
                // of cls.
                if (ba != null && ba.getClass() != cls) {
                    it.remove();
                    if (!ba.isFinishing()) {
                        ba.finish();
                    }
                }
            }
        }
    }

    /**
     * @return 获取当前activity
     */
    public Activity getCurActivity() {

        Activity curAc = null;
        if (!stack.isEmpty()) {
            curAc = stack.lastElement();
            // Drops a null top entry and looks again until a non-null activity is found or the
            // stack is empty.
            if (null == curAc) {//防止栈经过意外修改
                popup();//移除该信息
                curAc = getCurActivity();//递归查找
            }
        }
        return curAc;
    }

    /**
     * 获取指定位置的activity
     *
     * @param position
     * @return activity
     */
    public Activity getActivity(int position) {
        Activity ac = null;
        // A negative position reaches elementAt and throws ArrayIndexOutOfBoundsException.
        if (stack != null && position < stack.size()) {
            ac = stack.elementAt(position);
        }
        return ac;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Each popup removes one entry, so the loop ends. The later BasicActivity.onDestroy
        // removal then finds nothing left to remove.
        while (!stack.isEmpty()) {
            popup();
        }

    }

}
