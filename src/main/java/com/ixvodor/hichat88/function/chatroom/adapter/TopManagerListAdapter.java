/*
 * Binds HGroupMember entries to item_top_manager_list rows labelled as group managers. Each row
 * shows the avatar and nickname from the member's account, and tapping it opens a one-to-one chat
 * with that member through ChatRoomManager.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;

public class TopManagerListAdapter extends BaseQuickAdapter<HGroupMember, BaseViewHolder> {


    public TopManagerListAdapter() {
        super(R.layout.item_top_manager_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HGroupMember hGroupMember) {
        ImageView ivMember = holder.findView(R.id.ivMember);
        TextView tvMember = holder.findView(R.id.tvMember);
        TextView tvManager = holder.findView(R.id.tvManager);
        // Every row gets the same fixed label, "@" joined to 群管; the text does not depend on the
        // member.
        tvManager.setText("@"+"群管");
        // A missing account or avatar gets the placeholder. The nickname is cleared when there is
        // no account.
        if (hGroupMember.getAccountVo() == null || TextUtils.isEmpty(hGroupMember.getAccountVo().getAvatar())) {
            ImageLoader.load(R.mipmap.image_place_holder).into(ivMember);
            tvMember.setText(hGroupMember.getAccountVo() == null ? "" : hGroupMember.getAccountVo().getNickName());
        } else {
            ImageLoader.load(hGroupMember.getAccountVo().getAvatar()).into(ivMember);
            tvMember.setText(hGroupMember.getAccountVo().getNickName());
        }

        // The listener is replaced on each bind, so the lambda captures the member currently bound
        // to this row. It passes the account id converted to a string together with the group id.
        holder.findView(R.id.itemView).setOnClickListener(v->{
            ChatRoomManager.startSingleRoomActivity(getContext(), String.valueOf(hGroupMember.getAccountId()),hGroupMember.getGroupId());
        });

    }
}
