/*
 * JsonUtil.getResult reads it; LoginUI shows msg as a toast when a login is refused.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * The code and msg that every answer of the backend carries; code 0 is success.
 */
public class MessageBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
