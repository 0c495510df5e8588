/*
 * Adapts one page of replies to the comment view's model, and getComments, getCurrentPage and
 * getTotalPages return records, current and pages unchanged, with no null or range checks.
 */
package com.ixvodor.hichat88.bean.comment;

import com.jidcoo.android.widget.commentview.model.AbstractCommentModel;

import java.util.List;

/**
 * 点评的回复（分页）
 */
public class CommsBean extends AbstractCommentModel<RecordsBean> {

    private int current;
    private int pages;
    private List<RecordsBean> records;

    @Override
    public List<RecordsBean> getComments() {
        return records;
    }

    @Override
    public int getCurrentPage() {
        return current;
    }

    @Override
    public int getTotalPages() {
        return pages;
    }
}
