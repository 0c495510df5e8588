/*
 * Shows the messages found by a chat record search in one RecyclerView, using rows of a single
 * layout chosen for the whole adapter by the message type given to the constructor. Document and
 * text types get the file-or-link layout, and every other type gets the record layout with avatar,
 * name, content and time. bindViewData sends each holder to the binder written for its holder
 * class, so the layout and the binder always match. The search string and both click listeners are
 * set after construction and read at bind time. The listeners receive the adapter position of the
 * tapped row.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.function.util.NameUtil;

import java.util.List;

public class ChatRecordSearchRcvSingleAdapter extends BaseRcvAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, and getObjectList hands the same reference to
     * the base class.
     */
    private List<ChatMessage> recordList;
    private OnRecordItemClickListener itemClickListener;
    private OnFileItemClickListener fileClickListener;
    /**
     * Empty until setSearchStr is called, so record rows show plain content with no highlighting
     * until then.
     */
    private String searchStr = "";
    //消息来源（区分显示）
    private int mFrom = 0;
    //消息类型（区分显示）
    private int mType = 0;
    public ChatRecordSearchRcvSingleAdapter(Context context, List<ChatMessage> recordList,int from,int type) {
        this.context = context;
        this.recordList = recordList;
        mFrom = from;
        // Fixed for the adapter's lifetime, because getItemViewHolder reads it to pick one layout
        // for every row and each binder reads it again to choose its branch.
        mType = type;
    }

    @Override
    protected List getObjectList() {
        return recordList;
    }

    public void setOnRecordItemClickListener(OnRecordItemClickListener onRecordItemClickListener) {
        this.itemClickListener = onRecordItemClickListener;
    }

    public void setFileClickListener(OnFileItemClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    /**
     * Takes effect only for rows bound after the call, so rows already on screen keep their old
     * highlighting until they are rebound.
     */
    public void setSearchStr(String str) {
        this.searchStr = str;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        // 13002: file records, 11000: link records
        if (mType == MessageType.TYPE_DOC || mType == MessageType.TYPE_TEXT){
            return new ItemFileHolder(View.inflate(context, R.layout.item_search_link_file, null));
        }else{
            return new ItemViewHolder(View.inflate(context, R.layout.item_conversation_record_search_single, null));
        }
    }

    @Override
    protected void bindViewData(final RecyclerView.ViewHolder holder, final int rcvPosition) {
        if (holder instanceof ItemViewHolder){
            textItemView(holder, rcvPosition);
        }else if (holder instanceof ItemFileHolder){
            fileAndLinkItemView(holder, rcvPosition);
        }
    }

    /**
     * Fills a record row with the sender, the content (highlighted when there is a search string),
     * a time label and a click handler.
     */
    private void textItemView(RecyclerView.ViewHolder holder, final int rcvPosition) {
        ItemViewHolder iHolder = (ItemViewHolder) holder;
        String senderName = "";
        String senderAvatar = "";
        // A friend record from the local database wins over the message's own sender info. If
        // neither exists, the name and the avatar are cleared.
        FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo(recordList.get(rcvPosition).getSenderId());
        if (friendInfo != null){
            senderName = friendInfo.getNickName();
            senderAvatar = friendInfo.getAvatar();
        }else{
            ChatMessage msg = recordList.get(rcvPosition);
            if (msg!=null){
                if (msg.getSendInfo()!=null){
                    senderAvatar = msg.getSendInfo().getAvatar();
                    // The fallback name comes from NameUtil using the conversation and sender ids.
                    // It is set only when the message carries sender info, so a message without it
                    // leaves both the name and the avatar empty.
                    senderName = NameUtil.getGroupChatNameInMessageList(msg.getConversationId(),msg.getSenderId(),msg,0);
                }
            }
        }
        // Clearing the Glide request and the drawable keeps a recycled row from still showing the
        // avatar of the message it held before.
        if (!TextUtils.isEmpty(senderAvatar)) {
            ImgUtil.load(context, senderAvatar, iHolder.avatarIv);
        } else {
            Glide.with(context).clear(iHolder.avatarIv);
            iHolder.avatarIv.setImageDrawable(null);
        }
        // The name view is set on every bind, to an empty string when no name was found, so a
        // recycled row never keeps an earlier name.
        if (!TextUtils.isEmpty(senderName)) {
            iHolder.nameTv.setText(senderName);
        } else {
            iHolder.nameTv.setText("");
        }

        // With null content, the content text is cleared and binding continues, so the time and
        // click handler are still set for this row.
        if (recordList.get(rcvPosition).getContent() == null) iHolder.contentTv.setText("");
        String content = recordList.get(rcvPosition).getContent();
        // Highlighting runs only when both the search string and the content are non-empty.
        // Otherwise the content is shown as plain text.
        if(!TextUtils.isEmpty(searchStr)
                &&!TextUtils.isEmpty(content)){
            //聊天记录
                HyperLinkUtil.handleMessageTextOnSearch(iHolder.contentTv, content, recordList.get(rcvPosition).getConversationId(),searchStr,recordList.get(rcvPosition).getAitUsers());
        } else {
            iHolder.contentTv.setText(content);
        }
        // A message from the same day as the server clock shows only "HH:mm", and an older one
        // uses TimeUtil.getFormatDate. The day check uses server time rather than the device
        // clock.
        if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), recordList.get(rcvPosition).getCreateTimestamp())) {
            iHolder.timeTv.setText(TimeUtil.timestampToStr(recordList.get(rcvPosition).getCreateTimestamp(), "HH:mm"));
        } else {
            iHolder.timeTv.setText(TimeUtil.getFormatDate(recordList.get(rcvPosition).getCreateTimestamp()));
        }
        // The listener is replaced on every bind and captures rcvPosition as it was at bind time.
        iHolder.firstItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.clickFirstItem(rcvPosition);
                }
            }
        });
    }

    /**
     * Fills a file-or-link row. For TYPE_TEXT it hides the file block and shows the link text. For
     * any other type it hides the link text and shows the file name, size, icon and a download
     * button.
     */
    private void fileAndLinkItemView(RecyclerView.ViewHolder holder, final int rcvPosition) {
        ItemFileHolder fileHolder = (ItemFileHolder) holder;
        ChatMessage msg = recordList.get(rcvPosition);
        if (mType == MessageType.TYPE_TEXT){
            String content = recordList.get(rcvPosition).getContent();
            if(!TextUtils.isEmpty(searchStr)
                    &&!TextUtils.isEmpty(content)){
                HyperLinkUtil.handleMessageLinkOnSearch(fileHolder.tvLink, content, recordList.get(rcvPosition).getConversationId(),searchStr,recordList.get(rcvPosition).getAitUsers());
            }
            if (msg!=null){
                if (msg.getSendInfo()!=null){
                    ImgUtil.load(context,msg.getSendInfo().getAvatar(),fileHolder.ivSenderAvatar);
                    fileHolder.tvSenderName.setText(NameUtil.getGroupChatNameInMessageList(msg.getConversationId(),msg.getSenderId(),msg,0));
                }
                if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), recordList.get(rcvPosition).getCreateTimestamp())) {
                    fileHolder.tvSenderTime.setText(TimeUtil.timestampToStr(recordList.get(rcvPosition).getCreateTimestamp(), "HH:mm"));
                } else {
                    fileHolder.tvSenderTime.setText(TimeUtil.getFormatDate(recordList.get(rcvPosition).getCreateTimestamp()));
                }
                fileHolder.llFile.setVisibility(View.GONE);
                fileHolder.tvLink.setVisibility(View.VISIBLE);
                HyperLinkUtil.handleMessageLinkOnSearch(fileHolder.tvLink, content, recordList.get(rcvPosition).getConversationId(),searchStr,recordList.get(rcvPosition).getAitUsers());
            }
        }else{
            fileHolder.tvLink.setVisibility(View.GONE);
            fileHolder.llFile.setVisibility(View.VISIBLE);
            // File name, size and icon are reset to blanks and to the icon for an empty extension
            // before they are filled. A row whose message has no usable file data then shows none
            // of the previous row's file.
            fileHolder.tvFileName.setText("");
            fileHolder.tvFileSize.setText("");
            ImageLoader.load(UiUtil.getFileResourceIcoByFileEndString("")).into(fileHolder.ivFileIcon);
            if (msg!=null){
                if (msg.getSendInfo()!=null){
                    ImgUtil.load(context,msg.getSendInfo().getAvatar(),fileHolder.ivSenderAvatar);
                    fileHolder.tvSenderName.setText(NameUtil.getGroupChatNameInMessageList(msg.getConversationId(),msg.getSenderId(),msg,0));
                }
                if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), recordList.get(rcvPosition).getCreateTimestamp())) {
                    fileHolder.tvSenderTime.setText(TimeUtil.timestampToStr(recordList.get(rcvPosition).getCreateTimestamp(), "HH:mm"));
                } else {
                    fileHolder.tvSenderTime.setText(TimeUtil.getFormatDate(recordList.get(rcvPosition).getCreateTimestamp()));
                }
                // Only the first attached file is used. Its origin path supplies the icon
                // extension, and the name and size come from the same entry.
                if (msg.getFileInfo() != null
                        && msg.getFileInfo().size() > 0
                        && !TextUtils.isEmpty(msg.getFileInfo().get(0).getOriginPath())) {
                    // The extension is everything from the last dot onward, including the dot, in
                    // lower case. For example, "/a/Report.PDF" gives ".pdf", and a path with no
                    // dot gives "", which selects the same icon as the reset above.
                    String spath = msg.getFileInfo().get(0).getOriginPath().toLowerCase();
                    int dotIndex = spath.lastIndexOf(".");
                    String type = dotIndex >= 0 ? spath.substring(dotIndex) : "";
                    int resource = UiUtil.getFileResourceIcoByFileEndString(type);
                    ImageLoader.load(resource).into(fileHolder.ivFileIcon);
                    fileHolder.tvFileName.setText(msg.getFileInfo().get(0).getFileName());
                    fileHolder.tvFileSize.setText(LQBFileUtil.formatFileLength(msg.getFileInfo().get(0).getFileLength()));
                } else if (!TextUtils.isEmpty(msg.getBusinessBody())) {
                    LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(msg.getBusinessBody(), LocalFile.class);
                    if (fileInfo != null) {
                        fileHolder.tvFileName.setText(fileInfo.getFileName());
                        fileHolder.tvFileSize.setText(LQBFileUtil.formatFileLength(fileInfo.getFileLength()));
                        // Here the icon comes from the file name rather than a path, and it is
                        // replaced only when the name is non-empty.
                        if (!TextUtils.isEmpty(fileInfo.getFileName())) {
                            String spath = (fileInfo.getFileName()).toLowerCase();
                            int dotIndex = spath.lastIndexOf(".");
                            String type = dotIndex >= 0 ? spath.substring(dotIndex) : "";
                            int resource = UiUtil.getFileResourceIcoByFileEndString(type);
                            ImageLoader.load(resource).into(fileHolder.ivFileIcon);
                        }
                    }
                }
            }
            // Only file rows get this handler. It reports the position captured at bind time.
            fileHolder.ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fileClickListener != null) {
                        fileClickListener.clickItem(rcvPosition);
                    }
                }
            });
        }
    }

    /**
     * Looks up the child views once per holder, so binding only sets values.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView contentTv;
        private TextView timeTv;
        private RelativeLayout firstItemRl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_item_conversation_record_search_avatar);
            nameTv = itemView.findViewById(R.id.tv_item_conversation_record_search_name);
            contentTv = itemView.findViewById(R.id.tv_item_conversation_record_search_content);
            timeTv = itemView.findViewById(R.id.tv_item_conversation_record_search_time);
            firstItemRl = itemView.findViewById(R.id.rl_item_conversation_record_search_first_item);
        }
    }

    private static class ItemFileHolder extends RecyclerView.ViewHolder {
        private ImageView ivSenderAvatar;
        private TextView tvSenderName;
        private TextView tvSenderTime;
        private ImageView ivFileIcon;
        private TextView tvFileName;
        private TextView tvFileSize;
        private ImageView ivDownload;
        private RelativeLayout llFile;
        private TextView tvLink;

        public ItemFileHolder(View itemView) {
            super(itemView);
            ivSenderAvatar = itemView.findViewById(R.id.ivSenderAvatar);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvSenderTime = itemView.findViewById(R.id.tvSenderTime);
            ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            llFile = itemView.findViewById(R.id.llFile);
            tvLink = itemView.findViewById(R.id.tvLink);
        }
    }

    /**
     * Receives the bound adapter position when a record row is tapped.
     */
    public interface OnRecordItemClickListener {
        void clickFirstItem(int position);
    }

    /**
     * Receives the bound adapter position when the download icon of a file row is tapped.
     */
    public interface OnFileItemClickListener {
        void clickItem(int position);
    }
}
