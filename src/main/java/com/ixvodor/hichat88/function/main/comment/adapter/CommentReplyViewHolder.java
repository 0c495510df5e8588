/*
 * Caches the avatar, nickname, text and time views of one reply row, looking each up by id once in
 * the constructor.
 */
package com.ixvodor.hichat88.function.main.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jidcoo.android.widget.commentview.view.ViewHolder;
import com.ixvodor.hichat88.R;

public class CommentReplyViewHolder extends ViewHolder {

    public ImageView ivAvatar;

    public TextView tvNicename;

    public TextView tvDiscuss;

    public TextView tvTime;

    public CommentReplyViewHolder(View itemView) {
        super(itemView);

        // If the inflated layout lacks one of these ids, findViewById returns null and the
        // matching field stays null.
        ivAvatar = (ImageView) itemView.findViewById(R.id.ivCommAvatar);
        tvNicename = (TextView)itemView.findViewById(R.id.tvNicename);
        tvDiscuss = (TextView)itemView.findViewById(R.id.tvDiscuss);
        tvTime = (TextView)itemView.findViewById(R.id.tvTime);
    }
}
