/*
 * Keeps a process-wide handle to the running Application, so any code can reach it, its Context
 * and its activity stack through the static getInstance. onCreate fills all three before the
 * superclass runs, so getInstance returns null only before onCreate.
 */
package com.qualeza.basicsdk;

import android.app.Application;
import android.content.Context;

import com.qualeza.basicsdk.util.ActivityBasicStack;

/**
 * 应用基类：保存全局实例、Context 和 Activity 栈。
 */
public class BasicApplication extends Application {
    private static BasicApplication instance;
    protected Context context;
    /**
     * 默认栈；子类可在 super.onCreate() 之后替换成自己的实现
     */
    protected ActivityBasicStack stack;

    @Override
    public void onCreate() {
        // 先设置实例，保证之后的任何调用都能拿到
        instance = this;
        context = this;
        stack = new ActivityBasicStack();
        super.onCreate();
    }

    public static BasicApplication getInstance() {
        return instance;
    }

    public ActivityBasicStack getStackManager() {
        return stack;
    }
}
