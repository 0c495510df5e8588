// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Marks a reply bean.
package com.jidcoo.android.widget.commentview.model;

public interface ReplyEnable {
}
