// Small stand-in for the JPush client SDK (cn.jpush.android.api), written for this project,
// with only the members the app calls. The real service is a server that pushes to devices;
// this stand-in sends and receives nothing and only keeps its state (stopped, alias)
// in the SharedPreferences file "jpush_stand_in".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    private static void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        debug("init, stopped=" + isPushStopped(context));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
        debug("stopPush");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        debug("resumePush");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void onResume(Context context) {
        debug("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        debug("onPause " + context.getClass().getSimpleName());
    }

    /** 本替身不发通知，所以没有要清除的通知 */
    public static void clearAllNotifications(Context context) {
        debug("clearAllNotifications");
    }

    /** 可在工作线程调用 */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        debug("setAlias " + sequence + ": " + alias);
    }
}
