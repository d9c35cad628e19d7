package com.qualeza.basicsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own version name and version code from PackageManager, returning an empty string
 * or 0 when the package cannot be found, so callers never have to handle the checked exception.
 */
public class ContextUtil {

    /**
     * @return 应用的 versionName，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 应用的 versionCode，取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
