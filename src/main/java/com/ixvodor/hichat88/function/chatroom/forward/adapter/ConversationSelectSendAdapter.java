/*
 * Binds forward-screen search results from the searchList the screen owns into rows with a letter
 * header, avatar, name and a check mark that reflects selectList. Selection identity is the string
 * roomId + roomType, so two entries for one room count as the same even when they are different
 * objects. toggleSelect flips membership in the shared selectList, then refreshHost tells
 * whichever forward screen is the context to update its selection and lists. The avatar row and
 * the expandable list in this package call the same static helpers, so all three change the
 * selection the same way.
 */
package com.ixvodor.hichat88.function.chatroom.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SelectSubgroup;
import com.ixvodor.hichat88.function.chatroom.forward.ForwardActivity;
import com.ixvodor.hichat88.function.chatroom.forward.ForwardSecondActivity;
import com.ixvodor.hichat88.function.search.BaseSearchAdapter;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

/**
 * Search results of the forward screens: friends and groups sorted by letter, each with a check
 * mark. A tap adds the entry to or removes it from the selection shared with the screen.
 */
public class ConversationSelectSendAdapter extends BaseSearchAdapter {
    private final Context context;
    private final List<SelectSubgroup.DataBean> searchList;
    /**
     * Owned by the screen; this adapter only reads it while binding and changes it only through
     * toggleSelect.
     */
    private final List<SelectSubgroup.DataBean> selectList;

    public ConversationSelectSendAdapter(Context context, List<SelectSubgroup.DataBean> searchList, List<SelectSubgroup.DataBean> selectList) {
        this.context = context;
        this.searchList = searchList;
        this.selectList = selectList;
    }

    @Override
    public List<SelectSubgroup.DataBean> getList() {
        return searchList;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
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
        final SelectSubgroup.DataBean dataBean = searchList.get(position);
        // Whether this row shows its letter header is left to BaseSearchAdapter.setLetterVisible
        // for this position.
        setLetterVisible(iHolder.letterTv, position);
        ImgUtil.load(context, dataBean.getAvatar(), iHolder.avatarIv);
        iHolder.nameTv.setText(dataBean.getUsername());
        iHolder.checkIv.setVisibility(View.VISIBLE);
        // A linear search per row: the mark shows selected when any entry with the same room key
        // is in selectList, not only this object.
        iHolder.checkIv.setBackgroundResource(indexOf(selectList, dataBean) >= 0
                ? R.mipmap.selected_blue_big : R.mipmap.unselected_hollow_big);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(context, dataBean, selectList);
            }
        });
        return convertView;
    }

    /**
     * Position of the entry with the same room id and type, or -1.
     */
    static int indexOf(List<SelectSubgroup.DataBean> list, SelectSubgroup.DataBean dataBean) {
        // Example: roomId 42 and roomType 1 join to the string "421";
        // ConversationSelectSendElvAdapter builds its selectMap lookups the same way.
        String key = dataBean.getRoomId() + dataBean.getRoomType();
        for (int i = 0; i < list.size(); i++) {
            // Returns the first match, so with duplicate keys toggleSelect removes only that one.
            if (key.equals(list.get(i).getRoomId() + list.get(i).getRoomType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes a selected entry or adds an unselected one, then lets the forward screen redraw its
     * lists and count. Rooms that cannot receive messages (sendMark 1) are not added.
     */
    static void toggleSelect(Context context, SelectSubgroup.DataBean dataBean, List<SelectSubgroup.DataBean> selectList) {
        int index = indexOf(selectList, dataBean);
        if (index >= 0) {
            // Removal is by index, so the stored entry goes even when dataBean is a different
            // object with the same key.
            selectList.remove(index);
        } else {
            // Only adding is blocked by sendMark 1; such an entry that is already selected can
            // still be removed above.
            if (dataBean.getSendMark() == 1) {
                ToastUtil.showInfo("无法向该会话发送消息");
                // Returns before refreshHost, since the selection did not change.
                return;
            }
            selectList.add(dataBean);
        }
        refreshHost(context);
    }

    static void refreshHost(Context context) {
        // With any other context the list still changes but no screen is told to redraw.
        if (context instanceof ForwardActivity) {
            ((ForwardActivity) context).updateSelect();
            ((ForwardActivity) context).notifyData();
        } else if (context instanceof ForwardSecondActivity) {
            ((ForwardSecondActivity) context).updateSelect();
            ((ForwardSecondActivity) context).notifyData();
        }
    }

    private static class ItemViewHolder {
        private TextView letterTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView checkIv;
    }
}
