/*
 * Holds the code string from an SMS-code request. It is null if absent.
 */
package com.ixvodor.hichat88.bean;

/**
 * 获取短信验证码的返回
 */
public class SmsCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
