/*
 * Renders a mixed list of group notifications in a RecyclerView, choosing one of two row layouts
 * per item from its isSystem flag. getItemViewType maps the flag to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches by holder
 * class to bindNotifyHolder for join requests or to bindSystemHolder for system entries.
 * Join-request rows change their text, status label and button visibility according to the request
 * status and whether the current user sent the request. User actions are forwarded by position to
 * an optional OnNotifyActionListener set through setListener.
 */
package com.ixvodor.hichat88.function.main.tabgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.LogUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

import java.util.List;

public class NotifyListRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Notify> notifies;
    private OnNotifyActionListener listener;

    public NotifyListRcvAdapter(Context context, List<Notify> notifies) {
        this.context = context;
        this.notifies = notifies;
    }

    /**
     * Fills a join-request row. Within each handled status, every branch sets the name, avatar,
     * info text, both buttons, status label and remark, which matters because recycled holders
     * keep whatever the row they last showed left in them. When isMe is 1 the row is the user's
     * own request and is titled with the group name; otherwise it is another member's request and
     * is titled with that member's nickname.
     */
    private void bindNotifyHolder(NotifyViewHolder holder, int position) {
        final Notify notify = notifies.get(position);
        LogUtil.d(notify.getGroupName());
        // Null or empty remarks become an empty string, so the formatted line shows just the label
        // instead of the word "null".
        String remark = TextUtils.isEmpty(notify.getRemark()) ? "" : notify.getRemark();
        // Status 0 is pending, 1 approved and -1 refused, as the case comments say; any other
        // value matches no case, so none of these views are set and only the listeners below are
        // attached.
        switch (notify.getStatus()) {
            case 0://待验证
                if (1 == notify.getIsMe()) {//申请
                    holder.nameText.setText(notify.getGroupName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.firstButton.setVisibility(View.GONE);
                    holder.secondButton.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("等待验证");
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("入群申请中");
                } else {
                    holder.nameText.setText(notify.getNickName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("申请加入" + notify.getGroupName());
                    // Only another member's pending request shows the first button, whose taps
                    // reach the listener through onFirstButtonClick; the second button is hidden
                    // in every handled case.
                    holder.firstButton.setVisibility(View.VISIBLE);
                    holder.secondButton.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                }
                holder.remarkText.setText(String.format("验证消息:%s", remark));
                holder.remarkText.setVisibility(View.VISIBLE);
                break;
            case 1://已同意
                holder.firstButton.setVisibility(View.GONE);
                holder.secondButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已同意");
                if (1 == notify.getIsMe()) {//申请
                    holder.nameText.setText(notify.getGroupName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("管理员通过了你的入群申请");
                } else {
                    holder.nameText.setText(notify.getNickName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("管理员同意了" + notify.getNickName() + "加入" + notify.getGroupName());
                }
                holder.remarkText.setText(String.format("验证消息:%s", remark));
                holder.remarkText.setVisibility(View.VISIBLE);
                break;
            case -1://已拒绝
                holder.firstButton.setVisibility(View.GONE);
                holder.secondButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已拒绝");
                if (1 == notify.getIsMe()) {
                    //申请
                    holder.nameText.setText(notify.getGroupName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("管理员拒绝了你的入群申请");
                } else {
                    holder.nameText.setText(notify.getNickName());
                    ImgUtil.load(context, notify.getAvatar(), holder.avatar);
                    holder.infoText.setVisibility(View.VISIBLE);
                    holder.infoText.setText("管理员拒绝了" + notify.getNickName() + "加入" + notify.getGroupName());
                }
                // Refused rows reuse the remark view to show the refusal reason instead of the
                // applicant's remark; a missing reason leaves nothing after the label.
                holder.remarkText.setVisibility(View.VISIBLE);
                String reason = "";
                if (!TextUtils.isEmpty(notify.getRefuseReason())) {
                    reason = notify.getRefuseReason();
                }
                holder.remarkText.setText(String.format("拒绝理由:%s", reason));
                break;
        }
        // Row taps are forwarded only for a pending request from someone else (status 0, isMe 0),
        // the same rows that show the first button; the position reported is the one captured when
        // the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notify.getStatus() == 0 && notify.getIsMe() == 0) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
        // Long presses are forwarded for every join-request row, and returning true consumes the
        // event even when no listener is set, so no click follows the long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                return true;
            }
        });
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFirstButtonClick(position);
                }
            }
        });
        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecondButtonClick(position);
                }
            }
        });
    }

    /**
     * System rows show the action text and a formatted time, and forward only long presses, taken
     * from the rl_root container. The time value is passed straight to TimeUtil with a
     * year-month-day hour:minute:second pattern.
     */
    private void bindSystemHolder(SystemViewHolder holder, int position) {
        Notify notify = notifies.get(position);
        holder.actionText.setText(notify.getAction());
        holder.timeText.setText(TimeUtil.timestampToStr(notify.getTime(), "yyyy年MM月dd日 HH:mm:ss"));
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    public void setListener(OnNotifyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list reference and redraws all rows; a null list shows nothing because
     * getItemCount treats it as empty.
     */
    public void setNotifies(List<Notify> notifies) {
        this.notifies = notifies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == notifies ? 0 : notifies.size();
    }

    /**
     * isSystem 0 maps to type 11 (join request) and 1 to type 12 (system row). Any other flag
     * falls back to the default type, and because onCreateViewHolder treats everything except 11
     * as a system row, such items get the system layout.
     */
    @Override
    public int getItemViewType(int position) {
        Notify notify = notifies.get(position);
        if (0 == notify.getIsSystem())
            return 11;
        else if (1 == notify.getIsSystem()) {
            return 12;
        }
        return super.getItemViewType(position);
    }

    /**
     * Dispatches on the holder's class rather than the view type, so a holder created for type 12
     * or for a fallback type is bound as a system row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotifyViewHolder) {
            bindNotifyHolder((NotifyViewHolder) holder, position);
        } else {
            bindSystemHolder((SystemViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.notify_item_layout, viewGroup, false);
            return new NotifyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sys_notify_item_layout, viewGroup, false);
        return new SystemViewHolder(view);
    }

    private static class NotifyViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameText, infoText, statusText, firstButton, secondButton, remarkText;
        /**
         * This field hides RecyclerView.ViewHolder's own itemView, so holder.itemView in
         * bindNotifyHolder is the rl_root view found below, not the inflated root, and the row
         * click listeners are attached there.
         */
        private View itemView;

        private NotifyViewHolder(@NonNull View view) {
            super(view);
            avatar = view.findViewById(R.id.item_avatar);
            nameText = view.findViewById(R.id.item_name);
            infoText = view.findViewById(R.id.item_info);
            statusText = view.findViewById(R.id.item_status);
            remarkText = view.findViewById(R.id.item_remark);
            firstButton = view.findViewById(R.id.first_button);
            secondButton = view.findViewById(R.id.second_button);
            TextView deleteText = view.findViewById(R.id.delete_button);
            itemView = view.findViewById(R.id.rl_root);
        }
    }

    private static class SystemViewHolder extends RecyclerView.ViewHolder {
        private TextView actionText, timeText;
        private View container;

        private SystemViewHolder(@NonNull View view) {
            super(view);
            actionText = view.findViewById(R.id.action_text);
            timeText = view.findViewById(R.id.time_text);
            container = view.findViewById(R.id.rl_root);
        }
    }

    /**
     * Each callback receives the position captured at bind time; onItemClick fires only for
     * pending requests from others, while onItemLongClick fires for both row types.
     */
    public interface OnNotifyActionListener {
        void onItemClick(int pos);

        void onItemLongClick(int pos);

        void onFirstButtonClick(int pos);

        void onSecondButtonClick(int pos);
    }
}
