// Stand-in for the Jidcoo CommentView library (com.jidcoo.android.widget.commentview), which no
// Maven registry here serves (it was published on JCenter only). Base of the app's row holders,
// kept in the row's tag.
package com.jidcoo.android.widget.commentview.view;

import android.view.View;

public class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
