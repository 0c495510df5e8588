/*
 * Immutable event holding three strings, type, id and code, all set once by the constructor with
 * no checks for null or format.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * 外部链接打开会话的事件（粘性事件）：会话类型、群id或好友id、邀请码
 */
public class SchemeEvent {

    private String type;
    private String id;
    private String code;

    public SchemeEvent(String type, String id, String code) {
        this.type = type;
        this.id = id;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
