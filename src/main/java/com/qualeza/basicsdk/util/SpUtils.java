/*
 * Wraps one private SharedPreferences file for key-value storage. setParam writes booleans as
 * booleans and everything else as its toString, and getParam picks the reader from the type of the
 * default value. The object helpers store Gson JSON through setParam and read it back through
 * JsonUtil.getObj.
 */
package com.qualeza.basicsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean 按布尔保存，其余按字符串保存；null 表示删除
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers are stored as text, so a value saved as 5 comes back from getParam as the
            // String "5", not as an Integer.
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        editor.apply();
    }

    /**
     * @return defaultValue 为 Boolean 时返回布尔，否则返回字符串；未保存时返回 defaultValue
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            // If the key holds a string, SharedPreferences.getBoolean throws ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * 以 json 字符串保存对象；null 表示删除
     */
    public static void saveObjectToJson(Context context, String key, Object obj) {
        setParam(context, key, obj == null ? null : JsonUtil.GSON.toJson(obj));
    }

    /**
     * @return saveObjectToJson 保存的对象，没有或解析失败时返回 null
     */
    public static <T> T getObject(Context context, String key, Class<T> c) {
        // A missing key gives null, which getObj turns into a null result without parsing.
        return JsonUtil.getObj(sp(context).getString(key, null), c);
    }
}
