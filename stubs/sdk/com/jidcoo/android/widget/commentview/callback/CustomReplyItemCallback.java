// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Builds the row of one reply.
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jidcoo.android.widget.commentview.model.ReplyEnable;

public interface CustomReplyItemCallback<R extends ReplyEnable> {

    /** position is the comment's index, replyIndex the reply's index under it. */
    View buildReplyItem(int position, int replyIndex, boolean isLastReply, R reply, LayoutInflater inflater,
                        View convertView, ViewGroup parent);
}
