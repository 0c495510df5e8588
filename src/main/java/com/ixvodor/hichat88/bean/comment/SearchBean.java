/*
 * Wraps a single paged platform list under websiteData, which its getter returns as is.
 */
package com.ixvodor.hichat88.bean.comment;

/**
 * 点评搜索结果
 */
public class SearchBean {

    /**
     * 搜到的平台（分页）
     */
    private CommentListBean websiteData;

    public CommentListBean getWebsiteData() {
        return websiteData;
    }
}
