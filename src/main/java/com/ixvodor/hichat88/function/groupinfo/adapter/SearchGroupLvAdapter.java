/*
 * Feeds group-member search results to BaseSearchAdapter. Every entry whose nickname equals the
 * R.string.lqb_helper text is dropped, both when the adapter is built and when the list is
 * replaced. bindView fills a recycled row with the avatar, the name and, while checkVisible is
 * true, a check icon loaded from the member's checked flag. The letter header is always hidden
 * through the setLetterVisible override.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.search.BaseSearchAdapter;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * 群成员搜索列表的适配器，列表中不显示助手账号
 *
 */
public class SearchGroupLvAdapter extends BaseSearchAdapter {
    private Context context;
    private List<HGroupMember> personInfoList;
    private boolean checkVisible = true;//默认勾选框可见

    public SearchGroupLvAdapter(Context mContext, List<HGroupMember> personInfoList) {
        this.context = mContext;
        // Entries are removed from the list passed in, not from a copy, so the caller's list
        // changes too. The i-- after each removal re-reads the same index, which now holds the
        // next element. In [a, H, H, b], both H entries go; without the i--, the second would be
        // skipped. Null entries are kept, and each non-null entry needs account data for the
        // nickname read.
        for(int i =0;i < personInfoList.size();i++) {
            if (personInfoList.get(i) != null
                    && !TextUtils.isEmpty(personInfoList.get(i).getAccountVo().getNickName())
                    && context.getString(R.string.lqb_helper).equals(personInfoList.get(i).getAccountVo().getNickName())) {
                personInfoList.remove(personInfoList.get(i));
                i--;
            }
        }
        this.personInfoList = personInfoList;
    }

    /**
     * Nothing is refreshed here, so the new state appears on rows bound afterwards.
     */
    public void setCheckVisible(boolean state) {
        checkVisible = state;
    }
    /***
        * 更新listview
        * @param list
        */
    public void updateListView(List<HGroupMember> list) {
        // Applies the same filter as the constructor, again changing the given list, before that
        // list replaces the current one and the views are refreshed.
        for(int i =0;i < list.size();i++) {
            if (list.get(i) != null
                    && !TextUtils.isEmpty(list.get(i).getAccountVo().getNickName())
                    && context.getString(R.string.lqb_helper).equals(list.get(i).getAccountVo().getNickName())) {
                list.remove(list.get(i));
                i--;
            }
        }
        this.personInfoList = list;
        notifyDataSetChanged();
    }
    @Override
    public List<HGroupMember> getList() {
        return personInfoList;
    }

    @Override
    public View bindView(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder iHolder;
        if (view == null) {
            iHolder = new ItemViewHolder();
            view = View.inflate(context, R.layout.item_contact_friend_search_list, null);
            iHolder.letterTv = view.findViewById(R.id.tv_contact_friend_search_list_letter);
            iHolder.avatarIv = view.findViewById(R.id.iv_contact_friend_search_list_avatar);
            iHolder.nameTv = view.findViewById(R.id.tv_contact_friend_search_list_name);
            iHolder.checkIv = view.findViewById(R.id.iv_item_search_friend_check);
            view.setTag(iHolder);
        } else {
            iHolder = (ItemViewHolder) view.getTag();
        }
        setLetterVisible(iHolder.letterTv, position);
        // Each entry needs account data here, since the avatar and nickname are read without a
        // null check.
        ImgUtil.load(context, personInfoList.get(position).getAccountVo().getAvatar(), iHolder.avatarIv);
        String friendNote = personInfoList.get(position).getGroupNote();
        if (TextUtils.isEmpty(friendNote)) {
            iHolder.nameTv.setText(personInfoList.get(position).getAccountVo().getNickName());
        } else {
            // A note of "Boss" with nickname "Sam" shows as "Boss(Sam)".
            iHolder.nameTv.setText(String.format("%s(%s)", personInfoList.get(position).getGroupNote(), personInfoList.get(position).getAccountVo().getNickName()));
        }
        // When checkVisible is false, the check icon is hidden outright rather than loaded.
        if (checkVisible) {
            iHolder.checkIv.setVisibility(View.VISIBLE);
            if (personInfoList.get(position).getChecked()) {
                ImgUtil.load(context, R.mipmap.selected_blue_big, iHolder.checkIv);
            } else {
                ImgUtil.load(context, R.mipmap.unselected_hollow_big, iHolder.checkIv);
            }
        } else {
            iHolder.checkIv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void setLetterVisible(TextView letterTv, int position) {
        letterTv.setVisibility(View.GONE);
    }

    private static class ItemViewHolder {
        private TextView letterTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView checkIv;
    }

}
