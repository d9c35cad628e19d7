package com.qualeza.basicsdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    static final Gson GSON = new Gson();

    /**
     * 解析 json；字段类型按 c 的泛型父类解析（如 BaseResponse&lt;T&gt; 的 T）。
     *
     * @return 解析失败或 json 为空时返回 null
     */
    public static <T> T getObj(String json, Class<T> c) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, c);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
