/*
 * Read-only record of a terminal string, an IP string and a long login date, each returned
 * unchanged by its getter.
 */
package com.ixvodor.hichat88.bean.setting;

/**
 * 登录记录
 */
public class LoginRecordInfo {

    private String terminal;
    private String ip;
    private long loginDate;

    public String getTerminal() {
        return terminal;
    }

    public String getIp() {
        return ip;
    }

    public long getLoginDate() {
        return loginDate;
    }
}
