package base;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreference {
    /**
     * Static, so each constructor call replaces the preferences file for getEditor and
     * getInstance. Each instance reads and writes its own file through pref.
     */
    private static SharedPreferences mPref;
    private SharedPreferences pref;

    public BasePreference(Context context, String name) {
        mPref = pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }



    public void putBol(String key, boolean bol) {
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(key, bol);
        // commit writes synchronously on the calling thread.
        ed.commit();
    }

    public boolean getBol(String key, boolean bol) {
        return pref.getBoolean(key, bol);
    }


    public static SharedPreferences.Editor getEditor() {
        return mPref.edit();
    }

    /**
     * str is used only when mPref is still null. Afterwards the existing file is returned whatever
     * name is passed.
     */
    public static SharedPreferences getInstance(String str) {
        if (mPref == null) {
            mPref = GesApplication.getAppContext().getSharedPreferences(str, Context.MODE_PRIVATE);
        }
        return mPref;
    }

}
