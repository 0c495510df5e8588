/*
 * Plain mutable holder for one emoticon entry: an id, a text tag and an int flag, each with a
 * getter and setter.
 */
package com.ixvodor.hichat88.bean.emoji;

/**
 * 表情：id 对应表情图片，tag 为插入文字中的表情代码
 */
public class Emoticon {

    private String id;
    private String tag;
    /**
     * 1：删除键 2：占位（不显示） 0：表情
     */
    private int deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the int flag itself despite the is prefix, so callers compare it with 0, 1 or 2
     * rather than testing a boolean.
     */
    public int isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
