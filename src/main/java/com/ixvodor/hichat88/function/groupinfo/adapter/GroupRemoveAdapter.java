/*
 * Adapts a list of group members for a removal screen. Each row shows the member's avatar, a
 * display name and a check icon chosen from that member's own checked flag. Rows are recycled
 * through a view holder kept in the view's tag, and the letter header of the shared row layout is
 * always hidden.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * 移除群成员列表的适配器
 * 展示群成员的头像、名称和勾选状态
 * 使用BaseAdapter实现基础的数据展示和布局管理
 *
 */
public class GroupRemoveAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows are read from this list by position, so getCount, getItem and getView agree only while
     * the list matches what the view was last refreshed with.
     */
    private List<HGroupMember> friendInfoList;
    private List<HGroupMember> mSelectList;//群成员被选中
    private boolean checkVisible = true;//默认勾选框可见
    private int mGrade = 0;


    public GroupRemoveAdapter(Context mContext, List<HGroupMember> personInfoList, List<HGroupMember> selectList, int grade) {
        this.context = mContext;
        mGrade = grade;
        this.friendInfoList = personInfoList;
        mSelectList = selectList;
    }

    public void setCheckVisible(boolean state) {
        checkVisible = state;
    }

    @Override
    public int getCount() {
        return friendInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return friendInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated and its four child views are looked up once into a holder. A recycled
     * row gets its holder back from the tag. Because of that reuse, every field below must be set
     * on each call, or a row would keep the previous member's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemViewHolder iHolder;
        if (convertView == null) {
            iHolder = new ItemViewHolder();
            convertView = View.inflate(context, R.layout.item_add_user_search_list, null);
            iHolder.letterTv = convertView.findViewById(R.id.tv_contact_friend_search_list_letter);
            iHolder.avatarIv = convertView.findViewById(R.id.iv_contact_friend_search_list_avatar);
            iHolder.nameTv = convertView.findViewById(R.id.tv_contact_friend_search_list_name);
            iHolder.checkIv = convertView.findViewById(R.id.iv_item_search_friend_check);
            convertView.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) convertView.getTag();
        }

        iHolder.letterTv.setVisibility(View.GONE);

        String avatar = "";
        String name = "";
        String friendNote = friendInfoList.get(position).getGroupNote();

        // With no account data, the avatar and name stay empty, so the row shows no name and
        // ImgUtil gets an empty path.
        if (friendInfoList.get(position).getAccountVo() != null) {
            avatar = friendInfoList.get(position).getAccountVo().getAvatar();
            if (TextUtils.isEmpty(friendNote)) {
                name = friendInfoList.get(position).getAccountVo().getNickName();
            } else {
                // With a group note, the name reads as the note followed by the nickname in
                // brackets. For example, note "Boss" and nickname "Sam" give "Boss (Sam)".
                name = friendInfoList.get(position).getGroupNote() + " (" + friendInfoList.get(position).getAccountVo().getNickName() + ")";
            }

        }

        ImgUtil.load(context, avatar, iHolder.avatarIv);
        iHolder.nameTv.setText(name);

        // Both branches set a background, so a recycled row never keeps the previous member's
        // check state.
        if (friendInfoList.get(position).isChecked()) {
            iHolder.checkIv.setBackgroundResource(R.mipmap.selected_blue_big);
        } else {
            iHolder.checkIv.setBackgroundResource(R.mipmap.unselected_hollow_big);
        }

        return convertView;
    }

    private static class ItemViewHolder {
        private TextView letterTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView checkIv;
    }

}
