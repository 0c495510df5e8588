/*
 * Feeds a RecyclerView with one row per FriendInfo plus one trailing footer that shows the total
 * count, so the item count is the list size plus one and the footer sits at the position equal to
 * the list size. Rows show the friend note or nickname, the sign or a placeholder, the avatar, a
 * tag image for account type 3 and, when the conditions in onBindViewHolder hold, a last-online
 * time. The two section methods map between row positions and the first character of each friend's
 * tag, for an index that jumps through the list.
 */
package com.ixvodor.hichat88.function.conversation.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * Des：通讯录好友列表的适配器，底部显示联系人总数
 */

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {

    /**
     * Backing list, replaced whole by updateList; when it is null the adapter reports no items at
     * all, not even the footer.
     */
    private List<FriendInfo> mDatas;
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * View type of the footer; rows use the default type returned by the superclass.
     */
    private final static int FOOT_VIEW = 1;

    /**
     * Read at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    private OnItemClickListener mOnItemClickListener;

    public FriendListAdapter(Context context, List<FriendInfo> data) {
        mContext = context;
        mDatas = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == FOOT_VIEW) {
            return new ViewHolder(mInflater.inflate(R.layout.layout_foot_total_friend, parent, false), viewType);
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.layout_friends_item, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any position below the list size is a friend row.
        if (getItemViewType(position) != FOOT_VIEW) {
            final FriendInfo personInfo = mDatas.get(position);
            if (TextUtils.isEmpty(personInfo.getSign())) {
                holder.friendSign.setText(R.string.friend_no_sign);
            } else {
                holder.friendSign.setText(personInfo.getSign());
            }
            ImgUtil.load(mContext, personInfo.getAvatar(), holder.photo);
            String friendNote = personInfo.getFriendNote();
            if (!TextUtils.isEmpty(friendNote)) {
                holder.friendName.setText(friendNote);
            } else {
                holder.friendName.setText(personInfo.getNickName());
            }

            // Both branches set visibility because holders are reused, and a recycled holder would
            // otherwise keep the tag of a previous friend.
            if (personInfo.getAccountType() == 3) {
                holder.vipImg.setVisibility(View.VISIBLE);
            } else {
                holder.vipImg.setVisibility(View.GONE);
            }

            // The position is captured as bound here, so a click reports the position the row had
            // when it was last bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            //会员显示 最后在线时间
            if (personInfo.getLastLoginTime() != 0 && personInfo.getAccountType() == 3 && UserDataManege.Companion.getInstance().getUserData().getAccountType() == 2){
                // Reached only when the friend's last login time is non-zero, the friend's account
                // type is 3 and the current user's account type is 2.
                holder.tvLastOnlineTime.setText(TimeUtil.showLastLoginTime(personInfo.getLastLoginTime()));
            }else {
                // Cleared in every other case so that a recycled holder does not keep an earlier
                // friend's time.
                holder.tvLastOnlineTime.setText("");
            }
        } else {
            // Footer branch: the list size is formatted into the total-contacts string, so five
            // friends put the count 5 into the footer at position 5.
            holder.tvFoot.setText(String.format(mContext.getString(R.string.friend_list_total_contact), mDatas.size() + ""));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Equivalent to position == mDatas.size(): with 3 friends, positions 0 to 2 are rows and
        // position 3 is the footer.
        if (position + 1 == mDatas.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer whenever a list is present, even an empty one, so an empty
        // list still shows a footer with count 0.
        return mDatas != null ? mDatas.size()+1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView friendName;
        TextView friendSign;
        private ImageView photo;
        TextView tvFoot;
        ImageView vipImg;
        TextView tvLastOnlineTime;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Footer holders set only tvFoot, and row holders leave tvFoot null.
            if (type != FOOT_VIEW) {
                photo = (ImageView) itemView.findViewById(R.id.civ_item_contact_friend_avatar);
                friendName = (TextView) itemView.findViewById(R.id.tv_item_contact_friend_name);
                friendSign = (TextView) itemView.findViewById(R.id.tv_item_contact_friend_sign);
                vipImg = (ImageView) itemView.findViewById(R.id.vip_tag_image);
                tvLastOnlineTime = itemView.findViewById(R.id.tv_item_contact_last_login_time);
            } else {
                tvFoot = (TextView) itemView.findViewById(R.id.total_contacts);
            }
        }
    }

    //声明接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //提供外部调用
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the new list reference and rebinds everything, which also refreshes the footer
     * count; later edits to the passed list show only after another notify.
     */
    public void updateList(List<FriendInfo> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Valid only for row positions; the footer position equals the list size and is out of range
     * for the list.
     */
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the tag's first character without case change; the tag
        // must be non-empty and the position must be a row.
        return mDatas.get(position).getTag().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans rows from the top and returns the first index whose uppercased tag starts with the
        // section character; for example, tags "a", "B", "b" and section 'B' give 1. Any exception
        // during the scan, such as an empty tag, ends it with -1, as does finding no match.
        try {
            if (mDatas.size() > getItemCount()) return -1;
            for (int i = 0; i < getItemCount(); i++) {
                // getItemCount includes the footer slot, which has no FriendInfo, so that slot is
                // skipped.
                if (i < mDatas.size()) {
                    String sortStr = mDatas.get(i).getTag();
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
