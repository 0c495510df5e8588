/*
 * One question item of the account information supplement, exposed only through getters; nothing
 * in this class sets its fields.
 */
package com.ixvodor.hichat88.bean;

/**
 * 账号资料补充的问题项；id 为空的一项只带提示文字
 */
public class AccountInfoQuestion {

    private String id;
    private String tittle;
    /**
     * "1"：需要上传图片
     */
    private String isImg;
    /**
     * 示例图片
     */
    private String img;

    public String getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getIsImg() {
        return isImg;
    }

    public String getImg() {
        return img;
    }
}
