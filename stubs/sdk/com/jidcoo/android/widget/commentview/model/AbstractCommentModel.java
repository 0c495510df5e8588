// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). One loaded page of comments, as
// handed to CommentView.loadComplete.
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

public abstract class AbstractCommentModel<C extends CommentEnable> {

    public abstract List<C> getComments();

    /** 1-based number of the page this model holds. */
    public abstract int getCurrentPage();

    public abstract int getTotalPages();
}
