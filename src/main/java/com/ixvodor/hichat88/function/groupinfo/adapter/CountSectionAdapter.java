/*
 * Groups image or video search results into dated sections, one per SearchMsgBean, each with a
 * header and none with a footer. Each item row receives its section's whole message list and its
 * own index. Tapping a row opens the image viewer or the video player, depending on the search
 * type. For images, mImgUrlList holds the file entries of every section in section order, and the
 * click handler turns a section and row into an index into that list. The list is rebuilt whenever
 * the base class asks for a section's item count, so it follows the current contents of mList.
 */
package com.ixvodor.hichat88.function.groupinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody;
import com.ixvodor.hichat88.bean.msg.SearchMsgBean;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatVideoActivity;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.groupinfo.view.CountFooterViewHolder;
import com.ixvodor.hichat88.function.groupinfo.view.CountHeaderViewHolder;
import com.ixvodor.hichat88.function.groupinfo.view.CountItemViewHolder;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountSectionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {
    private Context context = null;
    /**
     * Holds the image entries of all sections flattened into one list. It is rebuilt in
     * getItemCountForSection and passed whole to the image viewer.
     */
    List<ImgUrl> mImgUrlList = new ArrayList<>();
    private int searchType;
    /**
     * Held by reference, and the section count and each section's size are read straight from it.
     */
    private List<SearchMsgBean> mList;

    public CountSectionAdapter(Context context,List<SearchMsgBean> list,int type) {
        this.context = context;
        searchType = type;
        mList = list;
    }

    @Override
    protected int getItemCountForSection(int section) {
        mImgUrlList.clear();
        for (SearchMsgBean searchMsgBean : mList){
            for (ChatMessage msg : searchMsgBean.getChatMessageList()){
                // A message with attached file info gives a local entry built from the first
                // file's origin path. Any other message falls back to parsing its business body.
                if (msg.getFileInfo() != null
                        && msg.getFileInfo().size() > 0){
                    ImgUrl item = new ImgUrl(msg.getFileInfo().get(0).getOriginPath());
                    item.setFileName(msg.getFileInfo().get(0).getFileName());
                    item.setLocalFile(true);
                    mImgUrlList.add(item);
                }else{
                    if (!TextUtils.isEmpty(msg.getBusinessBody())) {
                        // A body that parses as a reply uses the reply's file body, and only when
                        // the reply parse gives null is the body parsed as a plain LocalFile. A
                        // reply without a file body adds nothing. Entries from either parse use
                        // the download path and are marked as not local.
                        ReplyMsgBody replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(msg.getBusinessBody(), ReplyMsgBody.class);
                        if (replyMsgBody != null) {
                            LocalFile fileInfo = replyMsgBody.getFileInfoBody();
                            if (fileInfo != null) {
                                ImgUrl item  = new ImgUrl(fileInfo.getDownloadPath());
                                item.setFileName(fileInfo.getFileName());
                                item.setLocalFile(false);
                                mImgUrlList.add(item);
                            }
                        }else{
                            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(msg.getBusinessBody(), LocalFile.class);
                            if (fileInfo != null) {
                                ImgUrl item  = new ImgUrl(fileInfo.getDownloadPath());
                                item.setFileName(fileInfo.getFileName());
                                item.setLocalFile(false);
                                mImgUrlList.add(item);
                            }
                        }
                    }
                }
            }
        }
        return mList.get(section).getChatMessageList().size();
    }

    @Override
    protected int getSectionCount() {
        return mList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Returns false for every section, so the base class adds no footer rows.
        return false;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_item, parent, false);
        CountItemViewHolder countItemViewHolder = new CountItemViewHolder(view);
        countItemViewHolder.setOnImgItemClickListener(new CountItemViewHolder.OnItemClickListener() {
            @Override
            public void clickItem(int section,int rcvPosition) {
                // 13000: image records
                if (searchType == MessageType.TYPE_IMAGE){
                    int position = 0;
                    // The flat index adds up the sizes of all earlier sections. For example, with
                    // sections of 3 and 2 messages, row 1 of section 1 gives 3 + 1 = 4.
                    for (int i = 0;i< section; i++){
                        position += mList.get(i).getChatMessageList().size();
                    }
                    Intent intent = new Intent(context, ShowChatImagesActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("IMG_DONWLOAD",true);
                    intent.putExtra("IMG_CLICK_POSITION",position + rcvPosition);
                    intent.putExtra("IMG_LIST_KEY", (Serializable) mImgUrlList);
                    context.startActivity(intent);
                }else{//点击视频，进入视频详情
                    // Videos need no flat index, because the tapped message itself is handed to
                    // the player.
                    ChatMessage msg = mList.get(section).getChatMessageList().get(rcvPosition);
                    ShowChatVideoActivity.start(context, msg);
                }
            }
        });
        return countItemViewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int sectionIndex) {
        // The header shows "HH:mm" when the section's timestamp falls on the server's current day,
        // and the formatted date otherwise.
        if (TimeUtil.isSameDay(TimeUtil.getServerTimestamp(), mList.get(sectionIndex).getCreateTimestamp())) {
            holder.render(TimeUtil.timestampToStr(mList.get(sectionIndex).getCreateTimestamp(), "HH:mm"));
        } else {
            holder.render(TimeUtil.getFormatDate(mList.get(sectionIndex).getCreateTimestamp()));
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int sectionIndex) {
        holder.render("Footer "+(sectionIndex+1));
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int sectionIndex, int itemIndex) {
        // The holder receives the section's full message list plus both indexes and picks its own
        // message from them.
        holder.render(mList.get(sectionIndex).getChatMessageList(),sectionIndex,itemIndex);
    }
}
