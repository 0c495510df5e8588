/*
 * Renders a mixed list in which HeadViewType entries become section headers and Notify entries
 * become friend-request rows. getItemViewType looks at the runtime class of each element,
 * onCreateViewHolder inflates the header or row layout for that type, and onBindViewHolder picks
 * the setter from the holder's class. Row taps, long presses and add-button taps are passed on by
 * adapter position to optional listeners registered through the setters. Every element that is not
 * a HeadViewType is cast to Notify when bound.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

public class NewFriendMsgNotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<Object> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemBtnClickListener mOnItemBtnClickListener;

    /**
     * HEAD_Q marks a header at position 0 and HEAD_H a header anywhere else; NORMAL marks a Notify
     * row.
     */
    private int HEAD_Q = 1;
    private int HEAD_H = 2;
    private int NORMAL = 3;

    public NewFriendMsgNotifyAdapter(Context mContext, List<Object> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Keeps the given list by reference and redraws every row; a null list gives an item count of
     * 0.
     */
    public void updateData(List<Object> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types inflate the same layout; only the bound label tells them apart.
        if (viewType == HEAD_Q || viewType == HEAD_H) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.three_day, parent, false);
            return new NewFriendMsgNotifyHeadViewHolder(headView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_friend_msg_notify_item, parent, false);
        return new NewFriendMsgNotifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type from getItemViewType, decides which cast
        // below runs.
        if (holder instanceof NewFriendMsgNotifyHeadViewHolder) {
            setHEADView((NewFriendMsgNotifyHeadViewHolder) holder, position);
        } else {
            setNORMALView((NewFriendMsgNotifyViewHolder) holder, position);
        }
    }

    private void setHEADView(NewFriendMsgNotifyHeadViewHolder holder, final int position) {
        // The label comes from the bean's own viewType field, not from its position: a bean whose
        // viewType is 3 (NORMAL) shows 近三天, and any other value shows 三天前.
        HeadViewType bean = (HeadViewType) mList.get(position);
        if (bean.viewType == NORMAL) {
            holder.threeDayTv.setText("近三天");
        } else {
            holder.threeDayTv.setText("三天前");
        }
    }

    private void setNORMALView(NewFriendMsgNotifyViewHolder holder, final int position) {
        Notify bean = (Notify) mList.get(position);
        ImgUtil.load(mContext, bean.getAvatar(), holder.headIv);
        holder.nameTv.setText(bean.getNickName());
        // Each handler captures the position at bind time, and listeners receive that index into
        // mList; a null listener turns the event into a no-op.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        holder.addBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemBtnClickListener != null) {
                    mOnItemBtnClickListener.onItemBtnClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(position);
                }
                // 返回 true ,消费触摸事件, 避免长按时触发短安点击事件
                return true;
            }
        });
        // Cleared first because a recycled holder may still carry a sign from another row, and not
        // every status case below sets it.
        holder.signTv.setText("");
        // Statuses -1, 1 and 2 each show a fixed status label and hide the add button; 0 depends
        // on who sent the request; any other value changes no views here.
        switch (bean.getStatus()) {
            case -1:
                holder.status.setText("已拒绝");
                holder.status.setVisibility(View.VISIBLE);
                holder.addBtnTv.setVisibility(View.GONE);
                break;
            case 0:
                // The current user's id is stored as a string and parsed here, so a non-numeric id
                // throws NumberFormatException. When it equals the notify uid, the row shows a
                // waiting status; otherwise the status label is hidden and the add button is
                // shown.
                UserInfo userData = UserDataManege.Companion.getInstance().getUserData();
                int id = Integer.parseInt(userData.getId());
                if (bean.getUid() == id) {
                    holder.status.setText("等待验证");
                    holder.status.setVisibility(View.VISIBLE);
                    holder.addBtnTv.setVisibility(View.GONE);
                    holder.signTv.setText("等待对方验证信息");
                } else {
                    holder.status.setVisibility(View.GONE);
                    holder.addBtnTv.setVisibility(View.VISIBLE);
                    holder.signTv.setText("对方验证信息为空...");
                }
                break;
            case 1:
                holder.status.setText("已同意");
                holder.status.setVisibility(View.VISIBLE);
                holder.addBtnTv.setVisibility(View.GONE);
                holder.signTv.setText("对方已添加你为好友");
                break;
            case 2:
                holder.status.setText("已过期");
                holder.status.setVisibility(View.VISIBLE);
                holder.addBtnTv.setVisibility(View.GONE);
            default:
                break;
        }

        // A non-blank remark overrides any sign text set in the switch; a remark of only
        // whitespace is ignored.
        if (bean.getRemark() != null && bean.getRemark().trim().length() != 0) {
            holder.signTv.setText(bean.getRemark());
        }
    }

    @Override
    public int getItemCount() {
        // getItemViewType is only called for positions below this count, so a null list never
        // reaches mList.get.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [header, n1, header, n2], position 0 gives HEAD_Q, position 2 gives HEAD_H,
        // and positions 1 and 3 give NORMAL.
        if (position == 0 && mList.get(0) instanceof HeadViewType) {
            return HEAD_Q;
        }
        if (position != 0 && mList.get(position) instanceof HeadViewType) {
            return HEAD_H;
        }
        return NORMAL;
    }

    /**
     * Looks up the child views once per inflated row so that binding does not search again.
     */
    static class NewFriendMsgNotifyViewHolder extends RecyclerView.ViewHolder {

        ImageView headIv;
        TextView nameTv, signTv, status;
        TextView addBtnTv;

        public NewFriendMsgNotifyViewHolder(@NonNull View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.new_friend_header_iv);
            nameTv = itemView.findViewById(R.id.new_friend_name_tv);
            signTv = itemView.findViewById(R.id.new_friend_sign_tv);
            status = itemView.findViewById(R.id.new_friend_status_tv);
            addBtnTv = itemView.findViewById(R.id.add_btn_tv);
        }
    }

    static class NewFriendMsgNotifyHeadViewHolder extends RecyclerView.ViewHolder {

        TextView threeDayTv;

        public NewFriendMsgNotifyHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            threeDayTv = itemView.findViewById(R.id.three_day_tv);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(int position);

    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }
    /**
     * Fired by the add button, which is visible only for pending requests that the current user
     * did not send.
     */
    public interface OnItemBtnClickListener {

        void onItemBtnClick(int position);

    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        mOnItemBtnClickListener = onItemBtnClickListener;
    }
}
