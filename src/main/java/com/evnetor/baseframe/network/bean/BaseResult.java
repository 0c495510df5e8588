package com.evnetor.baseframe.network.bean;

/**
 * Common part of every server response: a result code, its message and, on failure, the error
 * message. Code 0 means success.
 */
public class BaseResult {

    private int code;
    private String msg;
    private String error_msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isSucceed() {
        return code == 0;
    }
}
