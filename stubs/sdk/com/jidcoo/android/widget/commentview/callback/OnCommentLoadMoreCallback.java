// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Asks the app for the next page of
// comments; complete() follows when the app hands new data to loadComplete.
package com.jidcoo.android.widget.commentview.callback;

public interface OnCommentLoadMoreCallback {

    void loading(int currentPage, int willLoadPage, boolean isLoadedAllPages);

    void complete();

    void failure(String message);
}
