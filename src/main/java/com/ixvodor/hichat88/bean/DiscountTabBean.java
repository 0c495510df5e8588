/*
 * One category tab on the discount page. It is built locally with a name and a type, or read from
 * data that also supplies an image and a list of news categories.
 */
package com.ixvodor.hichat88.bean;

import com.ixvodor.hichat88.bean.news.NewsType;

import java.util.List;

/**
 * 优惠页的分类标签
 */
public class DiscountTabBean {

    private String name;
    private String image;
    /**
     * 本地图标（没有 image 时使用）
     */
    private int resId;
    /**
     * 1：平台推荐 2：vip专属 0：服务器下发的分类
     */
    private int type;
    private List<NewsType> noticeCategoryVOS;

    /**
     * Sets only name and type. image and noticeCategoryVOS stay null, and resId stays 0 until
     * setResId is called.
     */
    public DiscountTabBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public List<NewsType> getNoticeCategoryVOS() {
        return noticeCategoryVOS;
    }
}
