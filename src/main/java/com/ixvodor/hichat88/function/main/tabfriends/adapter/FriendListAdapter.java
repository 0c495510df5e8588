/*
 * RecyclerView adapter listing friends followed by one footer row that states the friend count.
 * getItemCount adds one row for the footer, getItemViewType marks the last position as type 1, and
 * onCreateViewHolder and ViewHolder choose the footer or item layout from that type. Item rows
 * show the note or nickname, the sign or a default, the avatar, a badge for account type 3 and, in
 * one case, a last-login time. findPositionByLetter maps an index letter to the first matching
 * row.
 */
package com.ixvodor.hichat88.function.main.tabfriends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.date.DateUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.util.ImageLoader;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    private List<FriendInfo> friends;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener itemClickListener;

    public FriendListAdapter(Context context, List<FriendInfo> friends) {
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(context);
    }

    /**
     * letter is compared as a char code with the upper-cased first character of each tag; e.g. 'B'
     * (66) matches tag "bob". Returns -1 when nothing matches, and any exception raised during the
     * search, such as an empty tag, is caught and also gives -1.
     */
    public int findPositionByLetter(int letter) {
        try {
            if (friends.size() > getItemCount()) {
                return -1;
            }
            for (int i = 0; i < getItemCount(); i++) {
                // Skips the footer position, which has no friend behind it.
                if (i < friends.size()) {
                    FriendInfo contact = friends.get(i);
                    if (contact.getTag().toUpperCase().charAt(0) == letter) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The footer holder has only groupTitleView, so item binding must not run for it.
        if (getItemViewType(position) == 1) {
            // 最底部行显示几个联系人
            holder.groupTitleView.setText(String.format(context.getString(R.string.contact_count), friends.size() + ""));
            return;
        }
        FriendInfo friendInfo = friends.get(position);
        if (TextUtils.isEmpty(friendInfo.getSign())) {
            holder.signView.setText(R.string.default_sign);
        } else {
            holder.signView.setText(friendInfo.getSign());
        }
        ImageLoader.loadAvatar(context, friendInfo.getAvatar(), holder.avatarView);
        String note = friendInfo.getFriendNote();
        if (!TextUtils.isEmpty(note)) {
            holder.noteView.setText(note);
        } else {
            holder.noteView.setText(friendInfo.getNickName());
        }
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (friendInfo.getAccountType() == 3) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        // Read at bind time, so a listener set later reaches a row only when it is bound again;
        // the position clicked is the one captured at that bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // A time is shown only when the friend has a nonzero login time and account type 3 and the
        // current user has account type 2; every other case clears the text so recycled rows show
        // no stale time.
        if ((0 == friendInfo.getLastLoginTime()) || (3 != friendInfo.getAccountType())) {
            holder.loginTimeView.setText("");
        } else if (2 == UserSession.Companion.getInstance().getUserInfo().getAccountType()) {
            holder.loginTimeView.setText(DateUtils.formatTime(friendInfo.getLastLoginTime()));
        } else {
            holder.loginTimeView.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 区分是否是最后一行的是否是 '。。。有n联系人'
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.layout_contact_dot_footer, parent, false), viewType);
        }
        return new ViewHolder(inflater.inflate(R.layout.layout_contact_item, parent, false), viewType);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // 加一是因为加了一个 '。。。有n联系人'
        return (friends != null) ? friends.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // True only when position equals friends.size(), the last row; e.g. with 3 friends the
        // footer is position 3 and positions 0 to 2 use the default type.
        if (position + 1 == friends.size() + 1) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noteView, signView, groupTitleView, loginTimeView;
        private ImageView avatarView;
        ImageView vipView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the views for the holder's own type are looked up; the others stay null.
            if (viewType != 1) {
                avatarView = itemView.findViewById(R.id.avatar);
                noteView = itemView.findViewById(R.id.nickname);
                signView = itemView.findViewById(R.id.sign);
                vipView = itemView.findViewById(R.id.iv_vip);
                loginTimeView = itemView.findViewById(R.id.tv_last_login_time);
            } else {
                groupTitleView = itemView.findViewById(R.id.tv_group_title);
            }
        }
    }
}
