/*
 * Renders group system notices as rows of a sentence and a timestamp. Each sentence is built from
 * the notice type, who acted, who was affected and the group name. The notice list is held by
 * reference and can be replaced wholesale through updateNotifies, which redraws every row. A long
 * press on a row reports its position to a listener set through setListener; with no listener the
 * press is still consumed.
 */
package com.ixvodor.hichat88.function.main.tabgroup.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SysNotify;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manager.UserSession;
import com.ixvodor.hichat88.function.util.TimeFormatter;

import java.util.List;

public class NotifySysListRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SysNotify> notifies;
    /**
     * Optional; it stays null until setListener is called.
     */
    private OnNotifyLongClickListener listener;

    public void setListener(OnNotifyLongClickListener listener) {
        this.listener = listener;
    }

    public NotifySysListRcvAdapter(Context context, List<SysNotify> notifies) {
        this.context = context;
        this.notifies = notifies;
    }

    public void updateNotifies(List<SysNotify> systemNews) {
        this.notifies = systemNews;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return notifies != null ? notifies.size() : 0;
    }

    /**
     * RequiresApi only marks this path for API 26 and up to lint; it adds no runtime check.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindNotifyViewHolder((NotifyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifies_sys, parent, false);
        RecyclerView.ViewHolder holder = new NotifyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, and onCreateViewHolder ignores viewType, so one
        // layout serves all rows.
        return 12;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void bindNotifyViewHolder(final NotifyViewHolder holder, final int position) {
        SysNotify sysNews = notifies.get(position);
        String executor;
        // The current account id is a string parsed to int. A notice whose executor is the current
        // user names them with the second-person pronoun instead of executorName.
        if (sysNews.getExecutorId() ==  Integer.parseInt(UserSession.Companion.getInstance().getCurrentAccount().getId())) {
            executor = "您";
        } else {
            executor = sysNews.getExecutorName();
        }
        String showContent = "";
        // Types without a case fall to default and leave the content as the empty string set
        // above.
        switch(sysNews.getNoticeType()) {   // 17011 被邀请 17012群主同意 17013主动退出群  17014移除群 17015修改群名
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
                // With executor X, recipients Y and group G this reads X邀请Y加入群聊 G, the only
                // template with a space before the group name.
                showContent = executor + "邀请" + sysNews.getRecipientNameStr() +
                        "加入群聊 " + sysNews.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
                showContent = executor + "同意了 " + sysNews.getRecipientNameStr() +
                        "加入群聊" + sysNews.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
                showContent = executor + "退出群聊" + sysNews.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
                showContent = executor + "将" + sysNews.getRecipientNameStr() +
                        "移出" + sysNews.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
                showContent = executor + "将群名称为" + sysNews.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
                showContent = executor + "将" + sysNews.getRecipientNameStr() +
                        "设置" + sysNews.getGroupName() + "群管理员";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
                showContent = executor + "将" + sysNews.getRecipientNameStr() +
                        "取消" + sysNews.getGroupName() + "群管理员";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
                showContent = executor + "设置了群签名";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
                showContent = executor + "修改了群头像";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
                showContent = executor + "设置了禁言";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
                showContent = executor + "取消了禁言";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
                showContent = executor + "将" + sysNews.getGroupName() + "群主转给了" +
                        sysNews.getRecipientNameStr();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_DISMISS:
                // The dismiss text names only the group, not the executor.
                showContent = "群聊" + sysNews.getGroupName() + "解散了";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
                showContent = executor + "将" + sysNews.getRecipientNameStr() + "禁言了";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                showContent = executor + "取消了" + sysNews.getRecipientNameStr() + "的禁言";
                break;
                default:break;
        }
        holder.contentView.setText(showContent);
        // The time is shown with a year-month-day pattern and a 24-hour clock down to seconds.
        holder.timeView.setText(TimeFormatter.format(sysNews.getCreatedTime(), "yyyy年MM月dd日 HH:mm:ss"));
        holder.itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The position passed on is the one captured when the row was bound.
                    listener.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the adapter reads the holder's
     * private fields directly because they are visible inside the enclosing class.
     */
    private static class NotifyViewHolder extends RecyclerView.ViewHolder {
        private View itemRoot;
        private TextView contentView;
        private TextView timeView;

        private NotifyViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_item_notify_sys_content);
            timeView = itemView.findViewById(R.id.tv_item_notify_sys_time);
            itemRoot = itemView.findViewById(R.id.item_root_notify_sys);
        }
    }

    /**
     * Receives the adapter position of a long-pressed row.
     */
    public interface OnNotifyLongClickListener {
        void onItemLongClick(int position);
    }
}
