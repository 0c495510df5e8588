// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). A comment bean implements this so
// that CommentView can list the comment's replies under it.
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

public interface CommentEnable {

    /** The replies loaded so far, shown under the comment; null or empty for none. */
    List<? extends ReplyEnable> getReplies();

    /** How many replies the comment has in all; more than getReplies() holds offers "more replies". */
    int getReplyTotal();
}
