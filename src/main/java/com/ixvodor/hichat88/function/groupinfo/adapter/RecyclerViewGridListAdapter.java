/*
 * Shows group members in a grid. Each cell carries a role badge, a display name, an optional group
 * remark, a muted marker and a function button. setData fills a cell from the member and the
 * viewer's grade; remarks and the function button appear only for grades 1 and 2. onBindViewHolder
 * attaches the click handlers. Tapping a cell opens the member's profile unless the group flags or
 * account types block it. Tapping the function button reports the position, a visibility value and
 * a mute or unmute label to the registered speakClickListener.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.MemberInfo;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CircleImageView;

import java.util.List;

/**
 * 群成员列表，RecyclerView的网格样式适配器
 *
 */
public class RecyclerViewGridListAdapter extends RecyclerView.Adapter<RecyclerViewGridListAdapter.GridViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HGroupMember> items;
    private String mGroupID;
    private int mGrade;
    /**
     * Read on every cell tap, so it must be non-null before any cell is clicked.
     */
    private GroupInfo mGroupInfo;
    /**
     * Holds the status of the most recently tapped member; this adapter only ever writes it.
     */
    private int clickedMemberStatus;

    private RecyclerViewGridListAdapter.speakClickListener listener;

    /**
     * clickFunctionBtn receives the bind-time position, View.VISIBLE or View.GONE as btnType, the
     * action label and the button view. clickView is declared, but this adapter never calls it.
     */
    public interface speakClickListener {
        void clickFunctionBtn(int pos, int btnType, String speakNot, View view);
        void clickView(String id,List<String> id1,boolean tag);
    }

    public RecyclerViewGridListAdapter.speakClickListener getListener() {
        return listener;
    }

    public void setListener(RecyclerViewGridListAdapter.speakClickListener listener) {
        this.listener = listener;
    }

    public RecyclerViewGridListAdapter(Context mContext, List<HGroupMember> items, String mGroupID, int mGrade, GroupInfo groupInfo) {
        this.mContext = mContext;
        this.items = items;
        this.mGroupID = mGroupID;
        this.mGrade = mGrade;
        this.mGroupInfo = groupInfo;
    }

    @Override
    public RecyclerViewGridListAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item root's XML layout
        // params are applied while RecyclerView still adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_group_admin_user_name_1, parent, false);
        RecyclerViewGridListAdapter.GridViewHolder gridViewHolder = new RecyclerViewGridListAdapter.GridViewHolder(itemView);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewGridListAdapter.GridViewHolder holder, int position) {
        HGroupMember item = items.get(position);
        holder.setData(item);
        // Listeners are rebuilt on every bind, so they capture this bind's item and position. The
        // callback receives the position from bind time.
        holder.ll_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.isFastDoubleClick()) return;
                clickedMemberStatus = item.getStatus();
                // When both group flags are 0, only members whose status is above 0 (the statuses
                // that show a role badge in setData) can be opened. Anyone else gets the prompt,
                // and the return skips the checks below.
                if (mGroupInfo.getAddFriendFlag() == 0
                        && mGroupInfo.getIsAdmin() == 0
                ) {
                    //只有群主或管理员可以查看
                    if (clickedMemberStatus > 0) {
                        HChatRoom room = ChatRoomManager.getChatRoom(item.getGroupId(), "group");
                        FriendInfoActivity.Companion.start(mContext, room, (int) item.getAccountId());
                    } else {
                        ToastUtil.showInfo(mContext.getString(R.string.allow_add_prompt_open));
                    }
                    return;
                }
                MemberInfo member = item.getAccountVo();
                // Otherwise the profile is still blocked when both the current user and the member
                // have account type 3. A member with no account data passes this check.
                if(UserDataManege.Companion.getInstance().getUserData().getAccountType() == 3 && member != null && member.getAccountType() == 3) {
                    ToastUtil.showInfo(mContext.getString(R.string.allow_add_prompt_open));
                    return;
                }
                HChatRoom room = ChatRoomManager.getChatRoom(item.getGroupId(), "group");
                FriendInfoActivity.Companion.start(mContext, room, (int) item.getAccountId());
            }
        });
        holder.tvfunctionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.isFastDoubleClick()) return;
                // With no listener registered, the tap does nothing.
                if (listener != null) {
                    String speakNot = "";
                    // The label follows the muted marker as setData last set it. A visible marker
                    // means the member is muted, so the offered action is "解除禁言"; otherwise it is
                    // "禁言".
                    if (holder.vSpeak.getVisibility() == View.GONE) {
                        speakNot = "禁言";
                    } else {
                        speakNot = "解除禁言";
                    }
                    int functionBtnVisibility = 0;
                    // 群主    禁言都可以
                    if (mGrade == 2) {
                        functionBtnVisibility = (View.VISIBLE);
                        // 群管理员    群成员禁言  可以
                    } else if (mGrade == 1 && item.getStatus() == 0) {
                        functionBtnVisibility = (View.VISIBLE);
                    } else {
                        functionBtnVisibility = (View.GONE);
                    }

                    listener.clickFunctionBtn(position, functionBtnVisibility, speakNot,holder.tvfunctionBtn);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    public class GridViewHolder extends RecyclerView.ViewHolder {


        private TextView iv_gly;
        private TextView iv_qz;
        private RelativeLayout ll_item_main;
        private CircleImageView itemIcon;
        private TextView itemName;
        private TextView tvGroupMark;
        private TextView tvfunctionBtn;
        private View vSpeak;

        public GridViewHolder(View itemView) {
            super(itemView);
            iv_gly = (TextView) itemView.findViewById(R.id.iv_gly);
            iv_qz = (TextView) itemView.findViewById(R.id.iv_qz);
            ll_item_main = (RelativeLayout) itemView.findViewById(R.id.ll_item_main_1);
            itemIcon = (CircleImageView) itemView.findViewById(R.id.civ_item_avatar);
            itemName = (TextView) itemView.findViewById(R.id.civ_item_name);
            tvGroupMark = itemView.findViewById(R.id.tvGroupMark);
            vSpeak = itemView.findViewById(R.id.speak_or_not);
            tvfunctionBtn = itemView.findViewById(R.id.tvfunctionBtn);
        }

        public void setData(HGroupMember data) {
            // Status 1 shows iv_gly, status 2 shows iv_qz, and any other status hides both, so a
            // cell shows at most one badge.
            if (data.getStatus() == 1) {
                iv_gly.setVisibility(View.VISIBLE);
                iv_qz.setVisibility(View.GONE);
            } else if (data.getStatus() == 2) {
                iv_qz.setVisibility(View.VISIBLE);
                iv_gly.setVisibility(View.GONE);
            } else {
                iv_qz.setVisibility(View.GONE);
                iv_gly.setVisibility(View.GONE);
            }
            // The name falls back from the group note to the nickname, and to empty text when
            // there is no account data.
            if (!TextUtils.isEmpty(data.getGroupNote())) {
                itemName.setText(data.getGroupNote());
            } else {
                itemName.setText(data.getAccountVo() == null ? "" : data.getAccountVo().getNickName());
            }

            //群主，群管理员显示备注
            if ((mGrade == 1 || mGrade == 2) && !TextUtils.isEmpty(data.getGroupRemarks())) {
                tvGroupMark.setText("群备注:" + data.getGroupRemarks());
                tvGroupMark.setVisibility(View.VISIBLE);
            } else {
                tvGroupMark.setText("");
                tvGroupMark.setVisibility(View.GONE);
            }

            ImgUtil.load(mContext, data.getAccountVo() == null ? "" : data.getAccountVo().getAvatar(), itemIcon, R.drawable.img_avatar_default);

            // The muted marker needs accountSpeak "0" (compared ignoring case) and a status other
            // than 2. A status 2 member never shows it, even with accountSpeak "0".
            if (data.getStatus() != 2 && "0".equalsIgnoreCase(data.getAccountSpeak())) {
                vSpeak.setVisibility(View.VISIBLE);
            } else {
                vSpeak.setVisibility(View.GONE);
            }

            if (mGrade == 2 || mGrade == 1) {
                //群主  群管理员
                String myAccountId = UserDataManege.Companion.getInstance().getUserData().getId();
                // The numeric account id is turned into a string for the comparison, so id 42
                // matches a current user id of "42". A match hides the button on the user's own
                // cell.
                if (("" + data.getAccountId()).equalsIgnoreCase(myAccountId)) {
                    //--  排除自己
                    tvfunctionBtn.setVisibility(View.GONE);
                } else {
                    tvfunctionBtn.setVisibility(View.VISIBLE);
                }
            } else {
                tvfunctionBtn.setVisibility(View.GONE);
            }
        }
    }
}
