/*
 * Generic reply envelope with a string status code, a message and a typed payload. The payload has
 * only a getter, so each subclass fixes T to the shape of its own reply.
 */
package com.qualeza.tool.geswork.mode.response;

/**
 * 接口返回：ret 为 "0" 表示成功，msg 为提示，result 为数据
 */
public class BaseResponse<T> {

    private String ret;
    private String msg;
    private T result;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }
}
