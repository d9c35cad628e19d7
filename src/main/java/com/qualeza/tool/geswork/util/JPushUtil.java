/*
 * Wraps the push SDK's alias call, always passing the application context rather than the caller's
 * context.
 */
package com.qualeza.tool.geswork.util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

public class JPushUtil {

    // 每次设置别名的请求序号
    private static final AtomicInteger sequence = new AtomicInteger();

    /**
     * 设置推送别名，"" 为清除；可在任意线程调用
     */
    public static void setAlias(Context context, String alias) {
        // incrementAndGet gives each call, even a concurrent one, its own sequence number; the
        // first call sends 1.
        JPushInterface.setAlias(context.getApplicationContext(), sequence.incrementAndGet(), alias);
    }
}
