/*
 * Binds a list of group system notifications into a RecyclerView and turns each SysNotify into one
 * sentence plus a formatted creation time. Every row uses the system layout and SystemHolder, so
 * onCreateViewHolder, getItemViewType and the cast in onBindViewHolder all rely on a single view
 * type. updateData replaces the whole list. The host hears about row long presses through the
 * OnBtnClickListener given to setOnBtnClickListener.
 */
package com.ixvodor.hichat88.function.conversation.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SysNotify;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

import java.util.List;

/**
 * 通知适配器
 */
public class NotifySysListRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_NORMAL = 11;
    private final int TYPE_SYSTEM = 12;
    private Context context;
    private List<SysNotify> notifyList;
    private OnBtnClickListener btnClickListener;
    public NotifySysListRcvAdapter(Context context, List<SysNotify> notifyList) {
        this.context = context;
        this.notifyList = notifyList;
    }

    /**
     * Swaps the backing reference rather than copying it, then redraws every row. Passing null
     * shows zero rows, because getItemCount treats a null list as empty.
     */
    public void updateData(List<SysNotify> msgList){
        this.notifyList = msgList;
        notifyDataSetChanged();
    }

    public void setOnBtnClickListener(OnBtnClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }
    /**
     * Each callback receives the adapter position that was captured when the row was bound.
     */
    public interface OnBtnClickListener {
        void onClickItem(int position);
        void onLongClickItem(int position);
        void agreeClick(int position);
        void refuseClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored: every row inflates the system layout, which matches
        // getItemViewType always returning TYPE_SYSTEM.
        View systemView = LayoutInflater.from(context).inflate(R.layout.item_more_notify_system, parent, false);
        return new SystemHolder(systemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates SystemHolder instances.
            setSystemView((NotifySysListRcvAdapter.SystemHolder) holder, position);
    }

    private void setSystemView(NotifySysListRcvAdapter.SystemHolder holder, int position){
        SysNotify notify = notifyList.get(position);
        String Executor;
        // The current user's id is stored as a string and parsed here to compare with the integer
        // executor id, so a non-numeric stored id throws NumberFormatException. When the ids
        // match, the sentence uses 您 in place of the executor's name.
        if (notify.getExecutorId()==Integer.parseInt(UserDataManege.Companion.getInstance().getUserData().getId())){
            Executor = "您";
        }else {
            Executor = notify.getExecutorName();
        }
        // Notice types not listed below leave the text empty rather than failing, so an unknown
        // type still shows a row with only its time.
        String info = "";
        switch (notify.getNoticeType()){
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
                // Example: when the viewer is the executor, the recipient is A and the group is G,
                // the text becomes 您邀请A加入群聊 G.
                info =  Executor + "邀请" + notify.getRecipientNameStr() + "加入群聊 " + notify.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
                    info = Executor + "同意了 " + notify.getRecipientNameStr() + "加入群聊" + notify.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
                info = Executor + "退出群聊" + notify.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
                info = Executor + "将"+ notify.getRecipientNameStr()+ "移出" + notify.getGroupName();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
                info = Executor + "将群名称为"+ notify.getGroupName() ;
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
                info = Executor + "将" + notify.getRecipientNameStr() + "设置"+ notify.getGroupName()+"群管理员" ;
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
                info = Executor + "将" + notify.getRecipientNameStr() + "取消" + notify.getGroupName()+"群管理员" ;
                break;
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
                info = Executor + "设置了群签名";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
                info = Executor + "修改了群头像";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
                info = Executor + "设置了禁言";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
                info = Executor + "取消了禁言";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
                info = Executor + "将" + notify.getGroupName() + "群主转给了"+notify.getRecipientNameStr();
                break;
            case MessageType.TYPE_SYSTEM_GROUP_DISMISS:
                // This is the only sentence that does not name the executor.
                info = "群聊"+ notify.getGroupName()+"解散了";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
                info = Executor + "将" + notify.getRecipientNameStr() + "禁言了";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                info = Executor + "取消了" + notify.getRecipientNameStr() + "的禁言";
                break;
        }
        holder.systemMsgTv.setText(info);
        // TimeUtil.timestampToStr formats createdTime as year, month, day and 24-hour time with
        // seconds.
        holder.timeTv.setText(TimeUtil.timestampToStr(notify.getCreatedTime(), "yyyy年MM月dd日 HH:mm:ss"));
        // The listener uses the position captured at bind time. Returning true consumes the long
        // press, so no ordinary click fires after it.
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(btnClickListener != null){
                    btnClickListener.onLongClickItem(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SYSTEM;
    }

    @Override
    public int getItemCount() {
        return notifyList != null ? notifyList.size() : 0;
    }

    /**
     * Caches the message text view, the time text view and the root view that takes the long
     * press, looked up once per inflated row.
     */
    private static class SystemHolder extends RecyclerView.ViewHolder{
        private TextView systemMsgTv;
        private TextView timeTv;
        private View rootView;
        private SystemHolder(@NonNull View itemView) {
            super(itemView);
            this.systemMsgTv = itemView.findViewById(R.id.tv_more_notify_system_message);
            this.timeTv = itemView.findViewById(R.id.tv_more_notify_time);
            this.rootView = itemView.findViewById(R.id.root);
        }
    }
}
