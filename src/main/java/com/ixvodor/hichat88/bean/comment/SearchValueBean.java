/*
 * Carries one search term and a numeric comment id through getters, and a commentId that was never
 * filled reads 0.
 */
package com.ixvodor.hichat88.bean.comment;

/**
 * 点评搜索词（最近搜索、热门搜索）；发表点评的返回也用它带回点评id
 */
public class SearchValueBean {

    private String searchValue;
    private int commentId;

    public String getSearchValue() {
        return searchValue;
    }

    public int getCommentId() {
        return commentId;
    }
}
