/*
 * Holds the permission name declared for JPush messages as a public constant.
 */
package com.qualeza.tool.geswork;

public final class Manifest {
    public static final class permission {
        /**
         * 自定义权限
         */
        public static final String JPUSH_MESSAGE = "com.qualeza.tool.geswork.permission.JPUSH_MESSAGE";
    }
}
