/*
 * Carries a request outcome from view models to observers: a status code, a message, whether the
 * error default view should be shown, and an optional extra string. The no-argument constructor
 * yields code 1 with an empty message, which the activity's observer treats as success. The
 * two-argument constructor leaves the flag false, and otherData starts null.
 */
package com.evnetor.baseframe.network.bean;

public class HttpState {


    private int code;
    private String msg;
    private boolean shouldShowDefultView;
    private String otherData;


    public HttpState(int code,String msg) {
        this.code = code;
        this.msg = msg;
        shouldShowDefultView = false;
    }

    public HttpState(int code,String msg,boolean shouldShowDefultView) {
        this.code = code;
        this.msg = msg;
        this.shouldShowDefultView = shouldShowDefultView;
    }

    public HttpState() {
        code = 1;
        msg = "";
        shouldShowDefultView = false;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public boolean isShouldShowDefultView() {
        return shouldShowDefultView;
    }

    public void setShouldShowDefultView(boolean shouldShowDefultView) {
        this.shouldShowDefultView = shouldShowDefultView;
    }
}
