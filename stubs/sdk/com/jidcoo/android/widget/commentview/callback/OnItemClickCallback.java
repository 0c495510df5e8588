// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Taps on comment and reply rows.
package com.jidcoo.android.widget.commentview.callback;

import android.view.View;

import com.jidcoo.android.widget.commentview.model.CommentEnable;
import com.jidcoo.android.widget.commentview.model.ReplyEnable;

public interface OnItemClickCallback<C extends CommentEnable, R extends ReplyEnable> {

    void commentItemOnClick(int position, C comment, View view);

    void replyItemOnClick(int cPosition, int rPosition, R reply, View view);
}
