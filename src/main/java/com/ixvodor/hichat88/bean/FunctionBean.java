/*
 * Immutable chat function bar item that pairs its label with a drawable resource id, both given to
 * the constructor.
 */
package com.ixvodor.hichat88.bean;

/**
 * 聊天页功能栏的一项：文字与图标
 */
public class FunctionBean {

    private String content;
    private int drawableId;

    public FunctionBean(String content, int drawableId) {
        this.content = content;
        this.drawableId = drawableId;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
