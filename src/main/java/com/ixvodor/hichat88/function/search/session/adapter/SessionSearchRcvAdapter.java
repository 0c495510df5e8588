/*
 * Binds the first-level record search rows, one per conversation, each a ChatRecordSearch holding
 * its matching content items. A row's name and avatar come from the locally stored room, else from
 * the sender info of the result's chat message, else a fixed deleted-conversation label. Multiple
 * hits show a count line; a single hit shows its highlighted text and time. Taps are forwarded
 * with the adapter position to an OnRecordItemClickListener.
 */
package com.ixvodor.hichat88.function.search.session.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.List;

/**
 * @description: 聊天记录搜索的adapter（聊天记录第一层）
 */

public class SessionSearchRcvAdapter extends BaseQuickAdapter<ChatRecordSearch, BaseViewHolder> {
    /**
     * An empty string makes single-hit rows show plain content without highlighting.
     */
    private String searchStr = "";
    private OnRecordItemClickListener itemClickListener;

    public SessionSearchRcvAdapter(){
        super(R.layout.item_session_search);
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRecordSearch chatRecordSearch) {
        // Position is taken at bind time and captured by the click handlers below.
        int rcvPosition = getItemPosition(chatRecordSearch);
        ImageView avatarIv = (ImageView) holder.findView(R.id.iv_item_conversation_record_search_avatar);
        TextView nameTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_name);
        TextView contentTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_content);
        TextView timeTv = (TextView) holder.findView(R.id.tv_item_conversation_record_search_time);
        ListView moreRecordLv = (ListView) holder.findView(R.id.lv_item_conversation_record_search_more);
        RelativeLayout firstItemRl = (RelativeLayout) holder.findView(R.id.rl_item_conversation_record_search_first_item);
        TextView noMoreDataTv = (TextView) holder.findView(R.id.no_data_msg_tv);

        String head = "";
        String name = "";
        // A found room overrides the result's own room name even when its nickname is empty; the
        // fallback label then covers that case.
        HChatRoom room = ChatRoomDbUtils.getRoom(chatRecordSearch.getRoomId(), chatRecordSearch.getRoomType());
        name = chatRecordSearch.getRoomName();
        if (room != null) {
            name = room.getNickName();
            head = room.getAvatar();
        } else {
            if (chatRecordSearch.getChatMessage() != null
                    && chatRecordSearch.getChatMessage().getSendInfo() != null) {
                name = chatRecordSearch.getChatMessage().getSendInfo().getNickname();
                head = chatRecordSearch.getChatMessage().getSendInfo().getAvatar();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = "已被删除会话";
        }
        ImgUtil.load(getContext(), head, avatarIv);
        nameTv.setText(name);

        List<ChatRecordSearch.ContentItem> contentItemList = chatRecordSearch.getContentItemList();
        // Without content items the row keeps only name and avatar; text, time and click handling
        // are left as they were.
        if (contentItemList == null || contentItemList.isEmpty()) {
            return;
        }
        // For example three hits render a blue "3" followed by the related_chat_records string,
        // and the time is hidden.
        if (contentItemList.size() > 1) {//超过1条数据则显示“(XX条)相关记录”
            String textStr = "<font color=\"#08B1FF\">"+contentItemList.size()+"</font>"+getContext().getString(R.string.related_chat_records);
            contentTv.setText(Html.fromHtml(textStr));
            timeTv.setVisibility(View.GONE);
        } else {//只有一条数据则直接显示内容和时间
            timeTv.setVisibility(View.VISIBLE);
            String content = contentItemList.get(0).getContent();
            // Highlighting needs both a search string and content; the message's @-mention users
            // are passed when a chat message exists.
            if (!TextUtils.isEmpty(searchStr) && !TextUtils.isEmpty(content)) {
                if(contentItemList.get(0).getChatMessage() != null){
                    HyperLinkUtil.handleMessageTextOnSearch(contentTv, content, contentItemList.get(0).getRoomId(), searchStr, contentItemList.get(0).getChatMessage().getAitUsers());
                }else{
                    HyperLinkUtil.handleMessageTextOnSearch(contentTv, content, contentItemList.get(0).getRoomId(), searchStr, null);
                }
            } else {
                contentTv.setText(content);
            }
        }
        // Time shows as "HH:mm" when the first hit falls on the same day as the server clock,
        // otherwise as a formatted date.
        if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), contentItemList.get(0).getCreateTimestamp())) {
            timeTv.setText(TimeUtil.timestampToStr(contentItemList.get(0).getCreateTimestamp(), "HH:mm"));
        } else {
            timeTv.setText(TimeUtil.getFormatDate(contentItemList.get(0).getCreateTimestamp()));
        }

        firstItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.clickFirstItem(rcvPosition);
                }
            }
        });
        moreRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.clickLvItem(rcvPosition, position);
                }
            }
        });
        if(contentItemList.size() == rcvPosition + 1){
            noMoreDataTv.setVisibility(View.GONE);
        }else {
            noMoreDataTv.setVisibility(View.GONE);
        }
    }

    public void setOnRecordItemClickListener(OnRecordItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the first two callbacks are invoked by this adapter.
     */
    public interface OnRecordItemClickListener {
        void clickFirstItem(int rcvPosition);

        void clickLvItem(int rcvPosition, int lvPosition);

        void checkMore(int rcvPosition);
    }
}
