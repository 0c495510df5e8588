/*
 * Bundles a page of locally queried messages with the index of a target message in that list and
 * the number of messages after it. The three values are set independently, and nothing checks
 * position against the list's size.
 */
package com.ixvodor.hichat88.bean.msg;

import java.util.List;

/**
 * description: 本地消息查询结果
 */
public class DBSearchDataAndPosition {
    /**
     * 查询出的数据集
     */
    private List<ChatMessage> localData;

    /**
     * 定位所在位置position
     */
    private int position;

    /**
     * 定位消息点后面的消息数
     */
    private int afterCount;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ChatMessage> getLocalData() {
        return localData;
    }

    public void setLocalData(List<ChatMessage> localData) {
        this.localData = localData;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public void setAfterCount(int afterCount) {
        this.afterCount = afterCount;
    }
}
