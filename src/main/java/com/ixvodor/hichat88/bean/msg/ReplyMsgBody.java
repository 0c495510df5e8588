/*
 * Holds what a reply quotes: a deletion flag, the quoted message and optionally the quoted file;
 * BusinessBodyVO carries it as remoteReplyMsgInfoBody.
 */
package com.ixvodor.hichat88.bean.msg;

import com.google.gson.annotations.JsonAdapter;
import com.ixvodor.hichat88.network.GsonBusinessBody2StringAdapter;

public class ReplyMsgBody {
    /**
     * 删除标记
     */
    private int delFlag;
    /**
     * Gson reads and writes the quoted ChatMessage through GsonBusinessBody2StringAdapter instead
     * of its default object mapping.
     */
    @JsonAdapter(GsonBusinessBody2StringAdapter.class)
    private ChatMessage replyMessageHead;
    private LocalFile fileInfoBody;

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public ChatMessage getReplyMessageHead() {
        return replyMessageHead;
    }

    public void setReplyMessageHead(ChatMessage replyMessageHead) {
        this.replyMessageHead = replyMessageHead;
    }

    public LocalFile getFileInfoBody() {
        return fileInfoBody;
    }

    public void setFileInfoBody(LocalFile fileInfoBody) {
        this.fileInfoBody = fileInfoBody;
    }

    /**
     * Leaves fileInfoBody null; use the three-argument constructor or setFileInfoBody when the
     * quote includes a file. There is no no-arg constructor.
     */
    public ReplyMsgBody(int delFlag, ChatMessage replyMessageHead) {
        this.delFlag = delFlag;
        this.replyMessageHead = replyMessageHead;
    }

    public ReplyMsgBody(int delFlag, ChatMessage replyMessageHead, LocalFile fileInfoBody) {
        this.delFlag = delFlag;
        this.replyMessageHead = replyMessageHead;
        this.fileInfoBody = fileInfoBody;
    }
}
