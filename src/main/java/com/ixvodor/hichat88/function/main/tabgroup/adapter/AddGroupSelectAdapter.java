/*
 * Displays one avatar per friend in the list handed to the constructor and lets the user drop a
 * friend by tapping the avatar. The adapter keeps that list by reference, so each removal also
 * changes the caller's list, and the whole view is redrawn after every removal.
 */
package com.ixvodor.hichat88.function.main.tabgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

public class AddGroupSelectAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<FriendInfo> friends;

    public AddGroupSelectAdapter(Context context, List<FriendInfo> friendList) {
        this.context = context;
        this.friends = friendList;
    }

    @Override
    public int getItemCount() {
        if (friends.size() != 0) {
            return friends.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AddGroupViewHolder) holder).bind(friends.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_info_add_head, parent, false);
        return new AddGroupViewHolder(view);
    }

    class AddGroupViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        AddGroupViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_group_info_avatar);
        }

        public void bind(final FriendInfo info, final int position) {
            ImgUtil.load(context, info.getAvatar(), avatarView);
            // Tapping an avatar removes that friend from the selection
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is by the index captured at bind time, and later entries shift down
                    // one. For example, tapping index 1 of three friends moves the third friend to
                    // index 1. The full redraw then rebinds every row, so each listener holds its
                    // new index.
                    friends.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
