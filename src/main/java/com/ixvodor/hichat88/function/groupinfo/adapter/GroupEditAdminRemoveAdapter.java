/*
 * Lists group members in a ListView, with an avatar, a display name and a check mark that appears
 * only for members flagged as checked. Rows are reused through a view holder stored in each view's
 * tag.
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

public class GroupEditAdminRemoveAdapter extends BaseAdapter {
    private boolean checkVisible = true;
    private Context context;
    private List<HGroupMember> friendInfoList;

    public GroupEditAdminRemoveAdapter(Context mContext, List<HGroupMember> friendInfoList) {
        context = mContext;
        this.friendInfoList = friendInfoList;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes to it appear after notifyDataSetChanged.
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder iHolder;
        // A new row is inflated only when no recycled view is passed in, and a recycled view
        // carries its holder in its tag.
        if (view == null) {
            iHolder = new ItemViewHolder();
            view = View.inflate(context, R.layout.item_group_edlt_admin_remonve, null);
            iHolder.avatarIv = view.findViewById(R.id.iv_contact_friend_search_list_avatar);
            iHolder.nameTv = view.findViewById(R.id.tv_contact_friend_search_list_name);
            iHolder.checkIv = view.findViewById(R.id.iv_item_search_friend_check);
            view.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) view.getTag();
        }
        ImgUtil.load(context, friendInfoList.get(i).getAccountVo().getAvatar(), iHolder.avatarIv);

        String friendNote = friendInfoList.get(i).getGroupNote();
        // With a group note, the name reads "note (nickname)": note "Lead" and nickname "lee" give
        // "Lead (lee)". Without a note, only the nickname is shown.
        if (TextUtils.isEmpty(friendNote)) {
            iHolder.nameTv.setText(friendInfoList.get(i).getAccountVo().getNickName());
        } else {
            iHolder.nameTv.setText(friendInfoList.get(i).getGroupNote()+" ("+friendInfoList.get(i).getAccountVo().getNickName()+")");
        }
        // Visibility is set in both branches, so a recycled row does not keep the previous
        // member's check state.
        if (!friendInfoList.get(i).isChecked()) {
            iHolder.checkIv.setVisibility(View.GONE);
        } else {
            iHolder.checkIv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Caches the three child views of a row, so findViewById runs only once per inflated row.
     */
    private static class ItemViewHolder {
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView checkIv;
    }
}
