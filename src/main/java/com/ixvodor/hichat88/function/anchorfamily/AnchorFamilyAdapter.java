/*
 * Binds each group to a row with its avatar, name and description, plus a chat label for joined
 * groups or a selection icon and optional refusal label for the rest. It reads the same list
 * object the activity passed in, so the activity's in-place edits show after notifyDataSetChanged.
 * Clicks on the chat label, the refusal label and the whole row go with the row position to one
 * OnGroupItemClickListener, which tells them apart by view id.
 */
package com.ixvodor.hichat88.function.anchorfamily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * @Description: 主播列表
 */

public class AnchorFamilyAdapter extends RecyclerView.Adapter<AnchorFamilyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor stores the caller's list reference, so this is the activity's own list.
     */
    private List<GroupInfo> mList;
    private LayoutInflater mInflater;
    private OnGroupItemClickListener groupItemClickListener;


    public AnchorFamilyAdapter(Context context, List<GroupInfo> data) {
        mContext = context;
        mList = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_anchor_family, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupInfo groupInfo = mList.get(position);
        if (groupInfo == null) return;
        ImgUtil.load(mContext, groupInfo.getAvatar(), holder.ivcheck);
        ImgUtil.load(mContext, groupInfo.getAvatar(), holder.ivAvatar);
        holder.tvName.setText(groupInfo.getGroupName());
        holder.tvNotice.setText(groupInfo.getDescription());
        // Joined rows get the chat label and gray icon and never the refusal label; other rows
        // show the blue or hollow icon according to the checked flag.
        if (groupInfo.getIsJoin() == 1) {
            holder.tvChat.setText("去聊天");
            holder.tvChat.setVisibility(View.VISIBLE);
            holder.tv_refuse.setVisibility(View.GONE);
            ImgUtil.load(mContext, R.mipmap.selected_gray_big, holder.ivcheck);
        } else {
            holder.tvChat.setVisibility(View.GONE);
            // The "未通过" label needs both mstatus and refuse to be set, and it is hidden when
            // mstatus equals the Integer -1; any other mstatus shows it.
            if (groupInfo.getMstatus() != null && groupInfo.getRefuse() != null) {
                holder.tv_refuse.setText("未通过");
                holder.tv_refuse.setVisibility(groupInfo.getMstatus().equals(Integer.valueOf(-1)) ? View.GONE : View.VISIBLE);
            } else {
                holder.tv_refuse.setVisibility(View.GONE);
            }
            if (groupInfo.isChecked()) {
                ImgUtil.load(mContext, R.mipmap.selected_blue_big, holder.ivcheck);
            } else {
                ImgUtil.load(mContext, R.mipmap.unselected_hollow_big, holder.ivcheck);
            }
        }
        // These listeners capture the position of this bind; the activity redraws with
        // notifyDataSetChanged after each change, which rebinds them.
        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupItemClickListener != null) {
                    groupItemClickListener.itemClick(view, position);
                }
            }
        });
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupItemClickListener != null) {
                    groupItemClickListener.itemClick(view, position);
                }
            }
        });

        holder.llItemGroup.setOnClickListener(v -> {
            // Joined rows ignore row clicks, so they can never be toggled or counted in the
            // activity's selection; their only action is the chat label.
            if (groupInfo.getIsJoin() == 1) return;
            if (groupItemClickListener != null) {
                groupItemClickListener.itemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != mList ? mList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llItemGroup;
        private ImageView ivcheck;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvNotice;
        private TextView tvChat;
        private TextView tv_refuse;

        public ViewHolder(View itemView) {
            super(itemView);
            llItemGroup = itemView.findViewById(R.id.ll_item_group);
            ivcheck = itemView.findViewById(R.id.iv_check);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNotice = itemView.findViewById(R.id.tv_notice);
            tvChat = itemView.findViewById(R.id.tv_chat);
            tv_refuse = itemView.findViewById(R.id.tv_refuse);
        }
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener groupItemClickListener) {
        this.groupItemClickListener = groupItemClickListener;
    }

    /**
     * The clicked view is passed so that one callback can branch on which child was tapped.
     */
    public interface OnGroupItemClickListener {
        void itemClick(View v, int position);
    }
}
