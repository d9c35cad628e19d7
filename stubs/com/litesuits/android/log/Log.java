// Small stand-in for LiteCommon's log helper (com.litesuits.android.log), written for this
// project, with only the members the app calls. Forwards to android.util.Log.
package com.litesuits.android.log;

public final class Log {

    private Log() {
    }

    /** msg 为 null 时不输出，返回 -1 */
    public static int d(String tag, String msg) {
        return msg == null ? -1 : android.util.Log.d(tag, msg);
    }

    public static int d(String tag, Object... msg) {
        if (msg == null) {
            return -1;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(sb.length() == 0 ? "" : ", ").append(o);
        }
        return android.util.Log.d(tag, sb.toString());
    }
}
