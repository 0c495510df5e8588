/*
 * Binds the second-level list of one conversation's matching records, whose row 0 is always
 * treated as a header. The header row hides avatar, name and content and shows "\"name\"的相关记录";
 * every other row shows avatar, name, highlighted content and time. Names fall back from the
 * stored room to the sender info to the item's own fields to a fixed label. Row taps go to an
 * OnRecordItemClickListener with the adapter position, and only the last row shows the
 * no-more-data text.
 */
package com.ixvodor.hichat88.function.search.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.conversation.bean.ChatRecordSearch;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.function.util.ImgUtil;

/**
 * @description: 聊天记录搜索的adapter(聊天记录第二层)
 */

public class SessionSearchSecondAdapter extends BaseQuickAdapter<ChatRecordSearch.ContentItem, BaseViewHolder> {
    /**
     * View type returned for position 0, whatever item sits there.
     */
    private final int ITEM_HEAD = 1;
    private String searchStr = "";
    private OnRecordItemClickListener itemClickListener;

    public SessionSearchSecondAdapter() {
        super(R.layout.item_session_search);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_HEAD;
        }
        return super.getItemViewType(position);
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRecordSearch.ContentItem contentItem) {
        int rcvPosition = getItemPosition(contentItem);
        ImageView avatarIv = (ImageView) holder.findView(R.id.iv_item_conversation_record_search_avatar);
        TextView nameTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_name);
        TextView contentTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_content);
        TextView timeTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_time);
        TextView tvHead = (TextView) holder.findView(R.id.tv_head);
        RelativeLayout firstItemRl = (RelativeLayout) holder.findView(R.id.rl_item_conversation_record_search_first_item);
        TextView noMoreDataTv = (TextView) holder.findView(R.id.no_data_msg_tv);

        String head = "";
        String name = "";
        // Item name and avatar are the defaults; a stored room replaces both, else sender info
        // replaces both when present.
        HChatRoom room = ChatRoomDbUtils.getRoom(contentItem.getRoomId(), contentItem.getRoomType());
        name = contentItem.getRoomName();
        head = contentItem.getAvatar();
        if (room != null) {
            name = room.getNickName();
            head = room.getAvatar();
        } else {
            if (contentItem.getChatMessage() != null
                    && contentItem.getChatMessage().getSendInfo() != null) {
                name = contentItem.getChatMessage().getSendInfo().getNickname();
                head = contentItem.getChatMessage().getSendInfo().getAvatar();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = "已被删除会话";
        }
        // The header returns here, so it gets no click listener and leaves time and no-more-data
        // views untouched.
        if (getItemViewType(rcvPosition) == ITEM_HEAD) {
            avatarIv.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            tvHead.setText(String.format("\"%s\"的相关记录", name));
            firstItemRl.setBackgroundResource(R.drawable.selector_recycler_item_1);
            return;
        }

        ImgUtil.load(getContext(), head, avatarIv);
        nameTv.setText(name);
        timeTv.setVisibility(View.VISIBLE);
        String content = contentItem.getContent();
        // Highlighting needs both a search string and content; @-mention users are passed when the
        // item carries a chat message.
        if (!TextUtils.isEmpty(searchStr) && !TextUtils.isEmpty(content)) {
            if(contentItem.getChatMessage() != null){
                HyperLinkUtil.handleMessageTextOnSearch(contentTv, content, contentItem.getRoomId(), searchStr, contentItem.getChatMessage().getAitUsers());
            }else {
                HyperLinkUtil.handleMessageTextOnSearch(contentTv, content, contentItem.getRoomId(), searchStr, null);
            }
        } else {
            contentTv.setText(content);
        }

        // Same-day items show "HH:mm" against the server clock, older ones a formatted date.
        if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), contentItem.getCreateTimestamp())) {
            timeTv.setText(TimeUtil.timestampToStr(contentItem.getCreateTimestamp(), "HH:mm"));
        } else {
            timeTv.setText(TimeUtil.getFormatDate(contentItem.getCreateTimestamp()));
        }

        firstItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.clickFirstItem(rcvPosition);
                }
            }
        });
        // For a list of 5 rows only position 4 shows the end marker.
        if (getData().size() == rcvPosition + 1) {
            noMoreDataTv.setVisibility(View.VISIBLE);
        } else {
            noMoreDataTv.setVisibility(View.GONE);
        }
    }

    public void setOnRecordItemClickListener(OnRecordItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnRecordItemClickListener {
        void clickFirstItem(int rcvPosition);
    }
}
