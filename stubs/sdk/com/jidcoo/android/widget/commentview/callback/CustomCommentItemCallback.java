// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Builds the row of one comment.
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jidcoo.android.widget.commentview.model.CommentEnable;

public interface CustomCommentItemCallback<C extends CommentEnable> {

    /** convertView is a row built earlier by this callback that may be reused, or null. */
    View buildCommentItem(int position, C comment, LayoutInflater inflater, View convertView, ViewGroup parent);
}
