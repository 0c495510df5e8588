package com.evnetor.baseframe.network.bean;

/**
 * Common part of every server response: a result code and its message.
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
