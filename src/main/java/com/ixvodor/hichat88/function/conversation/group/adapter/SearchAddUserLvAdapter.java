/*
 * Supplies friend rows to the shared search adapter base for a pick-users screen. Each row shows
 * an avatar, a name built from the note and nickname, and a check icon whose image reflects
 * invited, checked or unchecked state. Both the constructor and updateListView strip the helper
 * account from the incoming list by matching its nickname against the lqb_helper string, and they
 * edit the caller's list directly. getList exposes the filtered list to BaseSearchAdapter, and
 * bindView builds each row from it.
 */
package com.ixvodor.hichat88.function.conversation.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.BaseSearchAdapter;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * 搜索添加用户
 */
public class SearchAddUserLvAdapter extends BaseSearchAdapter {
    private Context context;
    private List<FriendInfo> friendInfoList;
    private List<FriendInfo> mSelectList;
    private boolean checkVisible = true;//选择图标默认显示
    public SearchAddUserLvAdapter(Context mContext, List<FriendInfo> friendInfoList, List<FriendInfo> selectList){
        this.context = mContext;
        //从列表移除小助手
        for (int i = 0; i < friendInfoList.size(); i++) {
            if(friendInfoList.get(i) != null) {
                if(!TextUtils.isEmpty(friendInfoList.get(i).getNickName())){
                    if(context.getString(R.string.lqb_helper).equals(friendInfoList.get(i).getNickName())) {
                        friendInfoList.remove(friendInfoList.get(i));
                    }
                }
            }
        }
        this.friendInfoList = friendInfoList;
        mSelectList = selectList;
    }
    public void setCheckVisible(boolean visible){
        checkVisible = visible;
    }
    /**
     * Applies the same helper filtering as the constructor before swapping the list and redrawing.
     */
    public void updateListView(List<FriendInfo> friendInfoList){
        //从列表移除小助手
        for (int i = 0; i < friendInfoList.size(); i++) {
            if(friendInfoList.get(i) != null) {
                if(!TextUtils.isEmpty(friendInfoList.get(i).getNickName())){
                    if(context.getString(R.string.lqb_helper).equals(friendInfoList.get(i).getNickName())) {
                        friendInfoList.remove(friendInfoList.get(i));
                    }
                }
            }
        }
        this.friendInfoList = friendInfoList;
        notifyDataSetChanged();
    }

    @Override
    public List<FriendInfo> getList() {
        return friendInfoList;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder iHolder;
        // Uses convertView reuse: a new row inflates the layout and stores its views in the tag,
        // and a recycled row reads them back from the tag.
        if (convertView == null) {
            iHolder = new ItemViewHolder();
            convertView = View.inflate(context, R.layout.item_add_user_search_list, null);
            iHolder.letterTv = (TextView) convertView.findViewById(R.id.tv_contact_friend_search_list_letter);
            iHolder.avatarIv = (ImageView) convertView.findViewById(R.id.iv_contact_friend_search_list_avatar);
            iHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_contact_friend_search_list_name);
            iHolder.checkIv = (ImageView) convertView.findViewById(R.id.iv_item_search_friend_check);
            convertView.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) convertView.getTag();
        }
        // The letter header is hidden first so a recycled row never keeps an old header.
        // setLetterVisible from the base class then decides whether this position shows one.
        iHolder.letterTv.setVisibility(View.GONE);
        setLetterVisible(iHolder.letterTv, position);
        ImgUtil.load(context, friendInfoList.get(position).getAvatar(), iHolder.avatarIv);
        String friendNote;
        friendNote = friendInfoList.get(position).getFriendNote();
        // With a note, the name reads note then nickname in parentheses; for example, note Boss
        // and nickname Li give "Boss (Li)". Without a note, only the nickname shows.
        if(TextUtils.isEmpty(friendNote)){
            iHolder.nameTv.setText(friendInfoList.get(position).getNickName());
        } else {
            iHolder.nameTv.setText(friendInfoList.get(position).getFriendNote() + " (" + friendInfoList.get(position).getNickName() + ")");
        }
        if(checkVisible){
            iHolder.checkIv.setVisibility(View.VISIBLE);
            // Invited users get the gray icon whatever their checked flag says.
            if(friendInfoList.get(position).getIsInvited()){
                ImgUtil.load(context, R.mipmap.selected_gray_big, iHolder.checkIv);
            } else {
                if(friendInfoList.get(position).getChecked()){
                    ImgUtil.load(context, R.mipmap.selected_blue_big, iHolder.checkIv);
                } else {
                    ImgUtil.load(context, R.mipmap.unselected_hollow_big, iHolder.checkIv);
                }
            }
        } else {
            iHolder.checkIv.setVisibility(View.GONE);
        }
        // The background is set from the checked flag regardless of checkVisible, in addition to
        // the image loaded above.
        if (friendInfoList.get(position).getChecked()) {
            iHolder.checkIv.setBackgroundResource(R.mipmap.selected_blue_big);
        } else {
            iHolder.checkIv.setBackgroundResource(R.mipmap.unselected_hollow_big);
        }

        //如果是我自己
        if (friendInfoList.get(position).getFriendId().equalsIgnoreCase(UserDataManege.Companion.getInstance().getUserData().getId())) {
            iHolder.checkIv.setBackgroundResource(R.mipmap.selected_gray_big);
        }
        return convertView;
    }
    private static class ItemViewHolder{
        private TextView letterTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView checkIv;
    }
}
