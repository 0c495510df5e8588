// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Asks the app for more replies of
// one comment (the last reply shown is passed); complete() follows the next loadComplete.
package com.jidcoo.android.widget.commentview.callback;

import com.jidcoo.android.widget.commentview.model.ReplyEnable;

public interface OnReplyLoadMoreCallback {

    void loading(ReplyEnable reply, int willLoadPage);

    void complete();

    void failure(String message);
}
