/*
 * Holds one optional string; the no-argument constructor leaves content null, so receivers must
 * allow for an event without text.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * 官方号消息更新事件，content 为最新一条消息的预览文字
 */
public class UpdateOfficailEvent {

    private String content;

    public UpdateOfficailEvent() {
    }

    public UpdateOfficailEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
