/*
 * Server base URLs and the log and debug switches. With debug false, the default host resolves to
 * service_url.
 */
package com.qualeza.tool.geswork.config;

public interface AppConfig {
    String default_debug_url = "http://rshop.workshop.example/";
    String service_url = "https://shop.workshop.example/";
    String debug_url = "http://192.168.1.82:8081/";
    /**
     * Holds default_debug_url then debug_url, in that order.
     */
    String[] testBaseUrl = new String[]{AppConfig.default_debug_url,AppConfig.debug_url};

    public static final boolean logOn = true;
    public static final boolean debug = false;
}
