/*
 * Caches the views of one top-level comment row: the same four views a reply row uses, plus praise
 * and reply-count labels, each looked up by id once in the constructor.
 */
package com.ixvodor.hichat88.function.main.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jidcoo.android.widget.commentview.view.ViewHolder;
import com.ixvodor.hichat88.R;

public class CommentViewHolder extends ViewHolder {

    public ImageView ivAvatar;

    public TextView tvNicename;

    public TextView tvDiscuss;

    public TextView tvTime;

    public TextView tvCommPraise;

    public TextView tvCommentTotal;

    public CommentViewHolder(View itemView) {
        super(itemView);

        ivAvatar = (ImageView) itemView.findViewById(R.id.ivCommAvatar);
        // No cast is needed here because the generic findViewById takes its type from the field; a
        // missing id still yields null.
        tvNicename = itemView.findViewById(R.id.tvNicename);
        tvDiscuss = itemView.findViewById(R.id.tvDiscuss);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvCommPraise = itemView.findViewById(R.id.tvCommPraise);
        tvCommentTotal = itemView.findViewById(R.id.tvCommentTotal);
    }
}
