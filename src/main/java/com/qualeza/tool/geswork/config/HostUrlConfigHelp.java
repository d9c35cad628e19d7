/*
 * Keeps the current server base URL in a static field. The field is loaded from saved preferences
 * when the class initializes and can be replaced at runtime; getDefaultHostUrl picks a built-in
 * URL by the debug switch.
 */
package com.qualeza.tool.geswork.config;

import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.mode.PreferenceModel;

public class HostUrlConfigHelp {
    /**
     * Read once at class load, so WorkApplication must have its instance before this class is
     * first touched.
     */
    public static String HOST_URL = PreferenceModel.getHostUrl(WorkApplication.getInstance());

    public static void initHostUrl(String hostUrl) {
        // Changes only the in-memory value; nothing here saves it to preferences.
        HOST_URL = hostUrl;
    }

    public static String getDefaultHostUrl() {
        String hostUrl;
        if (AppConfig.debug) {
            hostUrl = AppConfig.default_debug_url;
        } else {
            hostUrl = AppConfig.service_url;
        }
        return hostUrl;
    }
}
