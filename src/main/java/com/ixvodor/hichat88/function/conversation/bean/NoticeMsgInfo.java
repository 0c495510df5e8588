/*
 * Holds one notice: who performed it, its recipients, a notice type and content, and a
 * string-to-string map of extra values. It only stores and returns these fields. Because it is
 * Serializable, it can be put whole into an Intent or Bundle, but this only succeeds if the map
 * placed in modelMap is itself serializable.
 */
package com.ixvodor.hichat88.function.conversation.bean;

import java.io.Serializable;
import java.util.Map;

public class NoticeMsgInfo implements Serializable {

    private String executorName;
    private String executorId;
    private String recipientNameStr;
    private String recipientIdStr;
    private String noticeType;
    private String noticeContent;
    private Map<String, String> modelMap;

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public String getRecipientNameStr() {
        return recipientNameStr;
    }

    public void setRecipientNameStr(String recipientNameStr) {
        this.recipientNameStr = recipientNameStr;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public Map<String, String> getModelMap() {
        return modelMap;
    }

    public void setModelMap(Map<String, String> modelMap) {
        this.modelMap = modelMap;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getRecipientIdStr() {
        return recipientIdStr;
    }

    public void setRecipientIdStr(String recipientIdStr) {
        this.recipientIdStr = recipientIdStr;
    }
}
