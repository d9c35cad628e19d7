package com.qualeza.tool.geswork.config;

import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.mode.PreferenceModel;

public class HostUrlConfigHelp {
    public static String HOST_URL = PreferenceModel.getHostUrl(WorkApplication.getInstance());

    public static void initHostUrl(String hostUrl) {
        HOST_URL = hostUrl;
    }

    public static String getDefaultHostUrl() {
        String HOST_URL;
        if (AppConfig.debug) {
            HOST_URL = AppConfig.default_debug_url;
        } else {
            HOST_URL = AppConfig.service_url;
        }
        return HOST_URL;
    }
}
