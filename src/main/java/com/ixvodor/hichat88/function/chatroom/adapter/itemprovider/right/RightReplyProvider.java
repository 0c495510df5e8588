/*
 * Binds the chat row for a reply message sent by the current user. The row holds the user's own
 * text, an optional preview of the user's own image, video or file, and a quoted block for the
 * message being replied to. convert parses the business body as a ReplyMsgBody. Its file info
 * drives the user's own attachment area, and its reply head drives the quoted block. A missing
 * body or head, or any nonzero delete flag, sends control to replayMessageDelete, which shows a
 * struck-through deletion tip; otherwise handleOldMessage fills the quoted block.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.Manifest;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.RecordAnimationContainer;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.function.util.NameUtil;
import com.ixvodor.hichat88.view.ClickImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class RightReplyProvider extends EditModeProvider {

    /**
     * Row type this provider handles, paired with the reply layout returned by getLayoutId.
     */
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_REPLY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_reply;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        // The base edit-mode binding runs first; the rest of this method only adjusts views of the
        // reply layout.
        super.convert(helper, item);
        // The deletion tip and the quoted-video play icon start hidden on every bind. Only
        // replayMessageDelete and the video branch of setReplyImg turn them back on, so a reused
        // row does not keep the previous message's state.
        helper.getView(R.id.tvDeleteTip).setVisibility(View.GONE);
        helper.getView(R.id.ivPlayIco).setVisibility(View.GONE);
        TextView tvContentView = helper.getView(R.id.tvContent);
        ClickImageView ivReplyImgs =  helper.getView(R.id.ivReplyImgs);
        // The user's own text is optional; empty content hides its view so no old text is left
        // behind.
        if(!TextUtils.isEmpty(item.getContent())){
            helper.setVisible(R.id.tvContent,true);
            HyperLinkUtil.handleMessageText(tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
        }else {
            helper.setGone(R.id.tvContent,true);
        }

        // All attachment views are hidden first, and the type checks below show only the ones that
        // fit: files get the file view, videos the play icon, and both images and videos the
        // thumbnail view.
        helper.setGone(R.id.viewReplyVoice,true);
        helper.setGone(R.id.ivReplyImgs,true);
        helper.setGone(R.id.iconPlay,true);
        helper.setGone(R.id.file,true);
        if (item.getContentType() == MessageType.TYPE_REPLY_FILE) {
            helper.setVisible(R.id.file,true);
        }else {
            helper.setGone(R.id.file,true);
        }
        if(item.getContentType() == MessageType.TYPE_REPLY_VIDEO){
            helper.setVisible(R.id.iconPlay,true);
        }else{
            helper.setGone(R.id.iconPlay,true);
        }
        if(item.getContentType()==MessageType.TYPE_REPLY_IMG||item.getContentType()==MessageType.TYPE_REPLY_VIDEO){
            helper.setVisible(R.id.ivReplyImgs,true);
        }else{
            helper.setGone(R.id.ivReplyImgs,true);
        }

        // The business body carries the reply payload; without it the quoted block is drawn as
        // deleted by the last branch.
        if(!TextUtils.isEmpty(item.getBusinessBody())){
            ReplyMsgBody replyMessage = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), ReplyMsgBody.class);
            // This file info describes the user's own attachment, not the quoted message.
            if(replyMessage!=null&&replyMessage.getFileInfoBody()!=null){
                // File replies and file-with-text messages put the file name and formatted size
                // into the header text views and pick an icon from the extension; every other type
                // feeds the thumbnail view.
                if(item.getContentType() == MessageType.TYPE_REPLY_FILE||item.getContentType() == MessageType.TYPE_FILE_TEXT){
                    //文件类型
                    helper.setText(R.id.tvReplyMsgSender,replyMessage.getFileInfoBody().getFileName());
                    helper.setText(R.id.tvReplyDesc, LQBFileUtil.formatFileLength(replyMessage.getFileInfoBody().getFileLength()));
                    // The extension is cut from the lowercased name at its last dot and keeps the
                    // dot, so "Report.Final.PDF" gives ".pdf", which selects the icon. A name
                    // without a dot gets the unknown icon.
                    if(!TextUtils.isEmpty(replyMessage.getFileInfoBody().getFileName()) && replyMessage.getFileInfoBody().getFileName().contains(".")) {
                        //根据类型设置封面
                        String str = replyMessage.getFileInfoBody().getFileName().toLowerCase();
                        str = str.substring(str.lastIndexOf("."));
                        int rId = UiUtil.getFileResourceIcoByFileEndString(str);
                        ImageLoader.load(rId).into((ImageView) helper.getView(R.id.ivReplyFileCover));
                    }else{
                        ImageLoader.load(R.mipmap.icon_unknown).into((ImageView) helper.getView(R.id.ivReplyFileCover));
                    }
                }else{
                    // calImages hands the file to the clickable image before its thumbnail loads
                    // behind a placeholder.
                    calImages(replyMessage.getFileInfoBody(),ivReplyImgs);
                    ImageLoader.load(replyMessage.getFileInfoBody().getThumbnailPath(), R.mipmap.image_place_holder).into((ImageView) helper.getView(R.id.ivReplyImgs));
                }
            }
            // The quoted block counts as deleted when the body did not parse, has no reply head or
            // has a nonzero delete flag, or when the message itself has a nonzero reply-delete
            // flag.
            if (replyMessage == null || replyMessage.getReplyMessageHead() == null || replyMessage.getDelFlag() != 0||item.getReplyMsgDelete()!=0) {
                // The head is still passed when present, so a deleted quote can keep its sender
                // name.
                if (replyMessage != null) {
                    replayMessageDelete(helper, item.getConversationId(), replyMessage.getReplyMessageHead());
                } else {
                    replayMessageDelete(helper, item.getConversationId(), null);
                }
            } else {
                handleOldMessage(helper, replyMessage, item);
            }
        }else{
            replayMessageDelete(helper, item.getConversationId(), null);
        }
    }


    /**
     * Draws the quoted block as deleted. The sender label is resolved only when a head with a
     * nonzero sender id exists and is blank otherwise; then the quoted content and cover are
     * cleared and hidden, and the deletion tip is shown.
     */
    private void replayMessageDelete(BaseViewHolder helper, int conversationId, ChatMessage replyMsg) {
        if (replyMsg != null && replyMsg.getSenderId() != 0) {
            // Sender ids are numeric and the user id is a string, so the sender id is converted
            // before comparing. A match shows the fixed self label.
            if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(replyMsg.getSenderId()))) {
                helper.setText(R.id.tvReplySenderName, "我");
            } else {
                helper.setText(R.id.tvReplySenderName, NameUtil.getGroupChatNameInMessageList(conversationId, replyMsg.getSenderId(), replyMsg, 0));
            }
        } else {
            helper.setText(R.id.tvReplySenderName, "");
        }
        helper.setText(R.id.tvReplyMsgTypeOrContent, "");
        helper.setGone(R.id.replyContent, true);
        helper.getView(R.id.ivReplyCover).setVisibility(View.GONE);
        TextView deleteTipView = helper.getView(R.id.tvDeleteTip);
        deleteTipView.setVisibility(View.VISIBLE);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards.
        deleteTipView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        deleteTipView.getPaint().setAntiAlias(true);
    }

    /**
     * Fills the quoted block for a reply head that still exists. The sender label is the self
     * label for the current user, a name lookup for ordinary conversations, and the stored
     * assistant or VIP assistant nickname for those two conversation types. If that account info
     * is null, the name view is left unchanged.
     */
    private void handleOldMessage(BaseViewHolder helper, ReplyMsgBody replyMessage, ChatMessage chatMessage) {
        ChatMessage replyMsg = replyMessage.getReplyMessageHead();
        if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(replyMsg.getSenderId()))) {
            helper.setText(R.id.tvReplySenderName, "我");
        } else if (!"assistant".equals(replyMsg.getConversationType()) && !"vipAssistant".equals(replyMsg.getConversationType())) {
            //需要根据群聊和好友类型处理
            helper.setText(R.id.tvReplySenderName, NameUtil.getGroupChatNameInMessageList(chatMessage.getConversationId(), replyMsg.getSenderId(), replyMsg, 0));
        } else {
            //这里是vip或者智能助手
            FriendInfo friendInfo = null;
            if ("assistant".equals(replyMsg.getConversationType())) {
                friendInfo = UserDataManege.getInstance().getUserData().getAssistantAccountVo();
            } else {
                friendInfo = UserDataManege.getInstance().getUserData().getVipAssistant();
            }
            if (friendInfo != null) {
                helper.setText(R.id.tvReplySenderName, friendInfo.getNickName());
            }
        }
        // Order matters here. Cover visibility is set first, then the quoted content is written to
        // the type/content view, and setReplyImg may then overwrite that view with a type label or
        // file name.
        shouldHandleOldMsgBody(helper, replyMsg);
        if (!TextUtils.isEmpty(replyMsg.getContent())) {
            HyperLinkUtil.handleMessageText(helper.getView(R.id.tvReplyMsgTypeOrContent), replyMsg.getContent(), chatMessage.getConversationId(), replyMsg.getAitUsers());
        }
        setReplyImg(replyMsg, helper);
    }

    /**
     * Draws the quoted message's media preview. For reply-type messages the file info is read from
     * a ReplyMsgBody, falling back to a plain LocalFile if that parse fails; for other types it is
     * read as a LocalFile. With file info, the message type decides the cover, label and secondary
     * text. Without it, the content goes into the label view, the cover becomes a placeholder and
     * the secondary view is hidden.
     */
    private void setReplyImg(ChatMessage message, BaseViewHolder helper) {
        // No body means no attachment, so only the secondary view is hidden and the text already
        // written by the caller stays.
        if (message == null || TextUtils.isEmpty(message.getBusinessBody())) {
            helper.setGone(R.id.replyContent, true);
            return;
        }
        LocalFile fileInfo;
        //回复类消息的文件信息包在 ReplyMsgBody 中
        if (message.getContentType() == MessageType.TYPE_REPLY_IMG||message.getContentType() == MessageType.TYPE_REPLY_VIDEO||message.getContentType() == MessageType.TYPE_REPLY_FILE) {
            ReplyMsgBody replyFileInfo = ChatMessageHelper.getClassFromBusinessBody(message.getBusinessBody(), ReplyMsgBody.class);
            if (replyFileInfo != null) {
                fileInfo = replyFileInfo.getFileInfoBody();
            } else {
                fileInfo = ChatMessageHelper.getClassFromBusinessBody(message.getBusinessBody(), LocalFile.class);
            }
        } else {
            fileInfo = ChatMessageHelper.getClassFromBusinessBody(message.getBusinessBody(), LocalFile.class);
        }

        TextView replyContent = ((TextView) helper.getView(R.id.replyContent));
        String content = message.getContent();
        // Empty or null content becomes an empty string, so the text helpers below never get null.
        if (TextUtils.isEmpty(content)) {
            content = "";
            helper.setGone(R.id.replyContent, true);
        } else {
            helper.setVisible(R.id.replyContent, true);
        }

        if (fileInfo != null) {
            switch (message.getContentType()) {
                case MessageType.TYPE_IMAGE:
                case MessageType.TYPE_IMAGE_TEXT:
                case MessageType.TYPE_REPLY_IMG:
                    // Images show their thumbnail as cover, a fixed image label, and any caption
                    // in the secondary view.
                    ImageLoader.load(fileInfo.getThumbnailPath()).into((ImageView) helper.getView(R.id.ivReplyCover));
                    helper.setText(R.id.tvReplyMsgTypeOrContent, "图片");
                    HyperLinkUtil.handleMessageText(replyContent, content, message.getConversationId(), message.getAitUsers());
                    break;
                case MessageType.TYPE_DOC:
                case MessageType.TYPE_FILE_TEXT:
                case MessageType.TYPE_REPLY_FILE:

                    // Documents use the same extension-to-icon rule as convert, with the file name
                    // as the label.
                    if (!TextUtils.isEmpty(fileInfo.getFileName()) && fileInfo.getFileName().contains(".")) {
                        String str = fileInfo.getFileName().toLowerCase();
                        str = str.substring(str.lastIndexOf("."));
                        int rId = UiUtil.getFileResourceIcoByFileEndString(str);
                        ImageLoader.load(rId).into((ImageView) helper.getView(R.id.ivReplyCover));
                    } else {
                        ImageLoader.load(R.mipmap.icon_unknown).into((ImageView) helper.getView(R.id.ivReplyCover));
                    }
                    helper.setText(R.id.tvReplyMsgTypeOrContent, fileInfo.getFileName());
                    HyperLinkUtil.handleMessageText(replyContent, content, message.getConversationId(), message.getAitUsers());
                    break;
                case MessageType.TYPE_VIDEO:
                case MessageType.TYPE_VIDEO_TEXT:
                case MessageType.TYPE_REPLY_VIDEO:
                    // Videos show a fixed label and the play icon hidden earlier in convert, and
                    // load the cover from the download path at immediate priority, with a
                    // placeholder both while loading and on error.
                    HyperLinkUtil.handleMessageText(replyContent, content, message.getConversationId(), message.getAitUsers());
                    helper.setText(R.id.tvReplyMsgTypeOrContent, "视频");
                    helper.getView(R.id.ivPlayIco).setVisibility(View.VISIBLE);
                    Glide.with(UiUtil.getContext())
                            .load(fileInfo.getDownloadPath())
                            .priority(Priority.IMMEDIATE)
                            .placeholder(R.mipmap.image_place_holder)
                            .error(R.mipmap.image_place_holder)
                            .into((ImageView) helper.getView(R.id.ivReplyCover));
                    break;
                case MessageType.TYPE_MP3:
                    ImageLoader.load(R.mipmap.icon_music).into((ImageView) helper.getView(R.id.ivReplyCover));
                    helper.setText(R.id.tvReplyMsgTypeOrContent, fileInfo.getFileName());
                    HyperLinkUtil.handleMessageText(replyContent, content, message.getConversationId(), message.getAitUsers());
                    break;
                case MessageType.TYPE_VOICE_RECORD:
                    // Voice records clear the label and show the voice view with its duration. The
                    // click listener is set again on every bind so it always captures this
                    // message, and playback starts only when RECORD_AUDIO is granted; otherwise a
                    // toast asks for it.
                    helper.setText(R.id.tvReplyMsgTypeOrContent, "");
                    helper.setVisible(R.id.viewReplyVoice, true);
                    helper.setText(R.id.tvRecordlenth, getRecordTimeString(fileInfo.getDuration()));
                    LinearLayout voiceView = helper.findView(R.id.viewReplyVoice);
                    if (voiceView != null) {
                        voiceView.setOnClickListener(v -> {
                            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
                                ImageView playView = helper.getView(R.id.ivPlayingView);
                                ImageView playRightBtn = helper.getView(R.id.ivReplyRecordPlay);

                                // The playing view's drawable must be an AnimationDrawable. It and
                                // the play button are handed to openVoiceRecord to animate
                                // playback.
                                AnimationDrawable animator = (AnimationDrawable) playView.getDrawable();
                                RecordAnimationContainer recordAnimationContainer = new RecordAnimationContainer(playRightBtn, animator);
                                ChatMessageHelper.openVoiceRecord(message, recordAnimationContainer);
                            } else {
                                ToastUtil.showInfo("请先开启录音权限");
                            }
                        });
                    }
                    break;
                // Other types that have file info leave the cover and label as they were.
                default:
                    break;
            }
        } else {
            HyperLinkUtil.handleMessageText(((TextView) helper.getView(R.id.tvReplyMsgTypeOrContent)), content, message.getConversationId(), message.getAitUsers());
            ImageLoader.load(R.mipmap.image_place_holder).into((ImageView) helper.getView(R.id.ivReplyCover));
            helper.setGone(R.id.replyContent, true);
        }
    }

    /**
     * Tags the view with the file id so setParameter runs only when the bound file changes. For
     * example, a reused view tagged 42 that binds file 42 again skips it. A null file does
     * nothing.
     */
    private void calImages(LocalFile file, ClickImageView imageView) {
        if (file != null) {
            if (imageView.getTag() == null || (file.getFileId() != (Long) imageView.getTag())) {
                imageView.setTag(file.getFileId());
                imageView.setParameter(file);
            }
        }
    }

    /**
     * Clamps the duration to 60 s and rounds up to whole seconds: 1500 ms gives 2 and 90000 ms
     * gives 60. The result is followed by a double-quote mark.
     */
    private String getRecordTimeString(long duration) {
        if (duration > 60 * 1000) {
            duration = 60 * 1000;
        }
        int seconds = (int) Math.ceil((float) duration / 1000  );
        if (seconds > 60) {
            seconds = 60;
        }
        return "" + seconds + "\"";
    }

    /**
     * Shows the quoted cover only for image, video, document and audio messages and their text and
     * reply variants; voice records and every other type hide it.
     */
    private void shouldHandleOldMsgBody(BaseViewHolder helper, ChatMessage msg) {
        //带封面显示的被回复消息类型
        switch (msg.getContentType()) {
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:
                helper.getView(R.id.ivReplyCover).setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_VOICE_RECORD:
                helper.getView(R.id.ivReplyCover).setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.ivReplyCover).setVisibility(View.GONE);
                break;
        }
    }
}
