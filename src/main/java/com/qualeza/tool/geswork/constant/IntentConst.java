/*
 * Keys for extras passed between screens, a view pager index key, and broadcast action names for
 * refreshing to-do and work data. Sender and receiver must use the same constant, or the extra is
 * silently missing.
 */
package com.qualeza.tool.geswork.constant;

public class IntentConst {
    public static final String INTENT_KEY_WORK = "intent.key.work";
    /**
     * Not final: reassigning it changes the key for every later sender and receiver.
     */
    public static String INTENT_KEY_TASK = "intent.key.task";
    public static final String INTENT_KEY_IS_DEAL = "intent.key.isDeal";//是否处理
    public static final String INTENT_KEY_IS_EDITABLE = "intent.key.is.editable";
    public static final String INTENT_KEY_ID = "intent.key.id";
    public static final String INTENT_KEY_ENTITY = "intent.key.entity";
    /**
     * Also not final, with the same effect if reassigned.
     */
    public static String INTENT_KEY_VIEW_MODE = "intent.key.view.mode";
    public static final String INTENT_KEY_IS_FILTER_VIEW = "intent.key.is.filter.view";
    public static final String INTENT_KEY_IS_OPEN_PROJECT = "intent.key.is.open.project";//是否查看项目详情

    public static String VIEWPAGER_INDEX = "VIEWPAGER_INDEX";

    public static final String INTENT_ACTION_REFRESH_TODO_DATA = "com.qualeza.tool.geswork.intent.action.refresh.todo.data";
    public static final String INTENT_ACTION_REFRESH_WORK_DATA = "com.qualeza.tool.geswork.intent.action.refresh.work.data";


}
