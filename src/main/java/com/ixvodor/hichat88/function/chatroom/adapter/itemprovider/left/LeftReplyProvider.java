/*
 * Binds a received reply message. The row holds the sender's own text and an optional image, video
 * or file preview, above a quoted copy of the original message. The business body is parsed into a
 * ReplyMsgBody. When its quoted message head is present and neither the body's delFlag nor the
 * message's replyMsgDelete is set, handleOldMessage fills the quote's sender name, cover, text and
 * media through shouldHandleOldMsgBody and setReplyImg. Otherwise replayMessageDelete shows a
 * struck-through deleted tip in place of the quote.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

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

public class LeftReplyProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_REPLY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_reply;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        // The delete tip and the play icon are hidden first because only later steps turn them on.
        // Without this, a reused row could keep them from an earlier message.
        super.convert(helper, item);
        helper.getView(R.id.tvDeleteTip).setVisibility(View.GONE);
        helper.getView(R.id.ivPlayIco).setVisibility(View.GONE);

        TextView tvContentView = helper.getView(R.id.tvContent);
        ClickImageView replyImgs = helper.getView(R.id.ivReplyImgs);

        // The reply's own text goes through HyperLinkUtil along with the message's mentioned
        // users. The text view is removed when there is no text.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tvContent, true);
            HyperLinkUtil.handleMessageText(tvContentView, item.getContent(), item.getConversationId(),item.getAitUsers());
        } else {
            helper.setGone(R.id.tvContent, true);
        }

        // All four optional parts are hidden, then each one is shown again by content type. For
        // example, TYPE_REPLY_VIDEO shows both the play icon and ivReplyImgs, while
        // TYPE_REPLY_FILE shows only the file block.
        helper.setGone(R.id.viewReplyVoice,true);
        helper.setGone(R.id.ivReplyImgs,true);
        helper.setGone(R.id.iconPlay,true);
        helper.setGone(R.id.file,true);


        if (item.getContentType() == MessageType.TYPE_REPLY_FILE){
            helper.setVisible(R.id.file,true);
        }else {
            helper.setGone(R.id.file,true);
        }

        if (item.getContentType() == MessageType.TYPE_REPLY_VIDEO){
            helper.setVisible(R.id.iconPlay,true);
        }else {
            helper.setGone(R.id.iconPlay,true);
        }

        if (item.getContentType() == MessageType.TYPE_REPLY_IMG || item.getContentType() == MessageType.TYPE_REPLY_VIDEO){
            helper.setVisible(R.id.ivReplyImgs,true);
        }else {
            helper.setGone(R.id.ivReplyImgs,true);
        }



        if (!TextUtils.isEmpty(item.getBusinessBody())) {
            // 引用消息展示需要特殊处理
            ReplyMsgBody replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), ReplyMsgBody.class);
            if (replyMsgBody!=null){
                // For file content types, the file block reuses tvReplyMsgSender for the file name
                // and tvReplyDesc for the formatted length. Any other type loads the thumbnail
                // into ivReplyImgs, with the placeholder image as the fallback.
                if (replyMsgBody.getFileInfoBody()!=null){
                    if (item.getContentType() == MessageType.TYPE_REPLY_FILE || item.getContentType() == MessageType.TYPE_FILE_TEXT){
                        helper.setText(R.id.tvReplyMsgSender, replyMsgBody.getFileInfoBody().getFileName());
                        helper.setText(R.id.tvReplyDesc, LQBFileUtil.formatFileLength(replyMsgBody.getFileInfoBody().getFileLength()));
                        String pathString;
                        // The extension is taken from the last dot of the lower-cased name. For
                        // example, "Report.Final.PDF" gives ".pdf" for the icon lookup. A name
                        // that is empty or has no dot gets the unknown-file icon.
                        if(!TextUtils.isEmpty(replyMsgBody.getFileInfoBody().getFileName()) && replyMsgBody.getFileInfoBody().getFileName().contains(".")) {
                            pathString = replyMsgBody.getFileInfoBody().getFileName().toLowerCase();
                            String fileEndString = pathString.substring(pathString.lastIndexOf("."));
                            int fileIcoRes = UiUtil.getFileResourceIcoByFileEndString(fileEndString);
                            ImageLoader.load(fileIcoRes).into((ImageView) helper.getView(R.id.ivReplyFileCover));
                        } else {
                            ImageLoader.load(R.mipmap.icon_unknown).into((ImageView) helper.getView(R.id.ivReplyFileCover));
                        }

                    }else{
                        calImages(replyMsgBody.getFileInfoBody(),replyImgs);
                        ImageLoader.load(replyMsgBody.getFileInfoBody().getThumbnailPath(),R.mipmap.image_place_holder)
                            .into((ImageView) helper.getView(R.id.ivReplyImgs));

                    }
                }
            }

            // Both delete markers must be 0 for the quote to be drawn. A set flag on either the
            // body or the message shows the deleted tip instead.
            if (replyMsgBody != null && replyMsgBody.getReplyMessageHead() != null
                    && replyMsgBody.getDelFlag() == 0 && item.getReplyMsgDelete() == 0) {
                // 有引用消息就处理引用消息的内容
                handleOldMessage(helper, replyMsgBody, item);
            } else if (replyMsgBody != null){
                // The quoted head, which may be null here, is still passed on so that the deleted
                // tip can show who sent the original.
                replayMessageDelete(helper, item.getConversationId(), replyMsgBody.getReplyMessageHead());
            } else {
                replayMessageDelete(helper, item.getConversationId(), null);
            }
        } else {
            replayMessageDelete(helper, item.getConversationId(), null);
        }
    }

    /**
     * The sender name is "我" (me) when the original's sender is the current user, the group chat
     * name for any other non-zero sender, and empty when the head is missing or its sender id is
     * 0. The quote's text is then cleared, its caption and cover are hidden, and the delete tip is
     * shown.
     */
    private void replayMessageDelete(BaseViewHolder baseViewHolder, int converId, ChatMessage oldMsg) {
        if (oldMsg != null && oldMsg.getSenderId() != 0) {
            if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(oldMsg.getSenderId()))) {
                baseViewHolder.setText(R.id.tvReplySenderName, "我");
            } else {
                baseViewHolder.setText(R.id.tvReplySenderName, NameUtil.getGroupChatNameInMessageList(converId, oldMsg.getSenderId(), oldMsg, 0));
            }
        } else {
            baseViewHolder.setText(R.id.tvReplySenderName, "");
        }
        baseViewHolder.setText(R.id.tvReplyMsgTypeOrContent, "");
        baseViewHolder.setGone(R.id.replyContent, true);
        View ivReplyCover = baseViewHolder.getView(R.id.ivReplyCover);
        ivReplyCover.setVisibility(View.GONE);
        TextView tvDeleteTip = baseViewHolder.getView(R.id.tvDeleteTip);
        tvDeleteTip.setVisibility(View.VISIBLE);
        // setFlags replaces every existing paint flag with strike-through alone, so anti-aliasing
        // has to be turned back on in the next step.
        tvDeleteTip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDeleteTip.getPaint().setAntiAlias(true);
    }

    /**
     * Fills the quote for a message that is still available. The sender name comes first, then
     * cover visibility, then the quoted text, and then setReplyImg, which may overwrite that text
     * with a type label.
     */
    private void handleOldMessage(BaseViewHolder helper, ReplyMsgBody body, ChatMessage item) {
        ChatMessage oldMsg = body.getReplyMessageHead();
        if (String.valueOf(oldMsg.getSenderId()).equals(UserDataManege.Companion.getInstance().getUserData().getId())) {
            helper.setText(R.id.tvReplySenderName, "我");
        } else {
            // Quotes from assistant or vipAssistant conversations take the nickname of the
            // matching account in the current user's data. If that account is null, the name view
            // keeps whatever text it had before.
            if ("assistant".equals(oldMsg.getConversationType())
                    || "vipAssistant".equals(oldMsg.getConversationType())) {
                FriendInfo assistantAccount = null;
                if ("assistant".equals(oldMsg.getConversationType())) {
                    assistantAccount = UserDataManege.getInstance().getUserData().getAssistantAccountVo();
                } else {
                    assistantAccount = UserDataManege.getInstance().getUserData().getVipAssistant();
                }
                if (assistantAccount != null) {
                    helper.setText(R.id.tvReplySenderName, assistantAccount.getNickName());
                }
            } else {
                helper.setText(R.id.tvReplySenderName, NameUtil.getGroupChatNameInMessageList(item.getConversationId(), oldMsg.getSenderId(), oldMsg, 0));
            }

        }
        shouldHandleOldMsgBody(helper, oldMsg);

        // An empty original text leaves tvReplyMsgTypeOrContent unchanged at this point.
        if (!TextUtils.isEmpty(oldMsg.getContent())) {
            HyperLinkUtil.handleMessageText((TextView) helper.getView(R.id.tvReplyMsgTypeOrContent), oldMsg.getContent(), item.getConversationId(),oldMsg.getAitUsers());
        }

        setReplyImg(oldMsg,helper);
    }

    /**
     * Quoted messages of the three reply types keep their file info inside a nested ReplyMsgBody,
     * and parsing falls back to a plain LocalFile when that fails. Every other type is parsed
     * directly as a LocalFile.
     */
    private void setReplyImg(ChatMessage oldMsg, BaseViewHolder helper){
        if (oldMsg != null && !TextUtils.isEmpty(oldMsg.getBusinessBody())){
            LocalFile fileInfo;
            if (oldMsg.getContentType() == MessageType.TYPE_REPLY_IMG || oldMsg.getContentType() == MessageType.TYPE_REPLY_VIDEO
                    || oldMsg.getContentType() == MessageType.TYPE_REPLY_FILE){
                ReplyMsgBody replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(oldMsg.getBusinessBody(), ReplyMsgBody.class);
                if (replyMsgBody !=null){
                    fileInfo = replyMsgBody.getFileInfoBody();
                }else {
                    fileInfo =ChatMessageHelper.getClassFromBusinessBody(oldMsg.getBusinessBody(),LocalFile.class);
                }


            }else {
                fileInfo =ChatMessageHelper.getClassFromBusinessBody(oldMsg.getBusinessBody(),LocalFile.class);
            }
            TextView tvContentView = helper.getView(R.id.replyContent);
            String msgBody = oldMsg.getContent();
            // An empty caption is replaced with "" so the handleMessageText calls below get a
            // non-null string, and the caption view is hidden.
            if (TextUtils.isEmpty(msgBody)){
                msgBody = "";
                helper.setGone(R.id.replyContent,true);
            }else {
                helper.setVisible(R.id.replyContent,true);
            }

            if (fileInfo != null){
                // Images load their thumbnail path, while videos load their download path through
                // Glide at IMMEDIATE priority with a play icon. Files get an icon chosen by
                // extension plus the file name, and music gets a fixed icon plus the file name.
                // Each of these except voice also renders the caption.
                switch (oldMsg.getContentType()) {
                    case MessageType.TYPE_IMAGE://图片
                    case MessageType.TYPE_IMAGE_TEXT://图片
                    case MessageType.TYPE_REPLY_IMG://图片
                        ImageLoader.load(fileInfo.getThumbnailPath())
                                .into((ImageView) helper.getView(R.id.ivReplyCover));
                        helper.setText(R.id.tvReplyMsgTypeOrContent, "图片");
                        HyperLinkUtil.handleMessageText(tvContentView, msgBody, oldMsg.getConversationId(),oldMsg.getAitUsers());
                        break;
                    case MessageType.TYPE_VIDEO://视频
                    case MessageType.TYPE_VIDEO_TEXT://视频
                    case MessageType.TYPE_REPLY_VIDEO://视频
                        helper.getView(R.id.ivPlayIco).setVisibility(View.VISIBLE);
                        Glide.with(UiUtil.getContext())
                                .load(fileInfo.getDownloadPath())
                                .priority(Priority.IMMEDIATE)
                                .placeholder(R.mipmap.image_place_holder)
                                .error(R.mipmap.image_place_holder)
                                .into((ImageView) helper.getView(R.id.ivReplyCover));
                        helper.setText(R.id.tvReplyMsgTypeOrContent, "视频");
                        HyperLinkUtil.handleMessageText(tvContentView, msgBody, oldMsg.getConversationId(),oldMsg.getAitUsers());

                        break;
                    case MessageType.TYPE_DOC://文件
                    case MessageType.TYPE_FILE_TEXT://文件
                    case MessageType.TYPE_REPLY_FILE://文件
                        String pathString;
                        if(!TextUtils.isEmpty(fileInfo.getFileName()) && fileInfo.getFileName().contains(".")) {
                            pathString = fileInfo.getFileName().toLowerCase();
                            String fileEndString = pathString.substring(pathString.lastIndexOf("."));
                            int fileIcoRes = UiUtil.getFileResourceIcoByFileEndString(fileEndString);
                            ImageLoader.load(fileIcoRes).into((ImageView) helper.getView(R.id.ivReplyCover));
                        } else {
                            ImageLoader.load(R.mipmap.icon_unknown).into((ImageView) helper.getView(R.id.ivReplyCover));
                        }
                        HyperLinkUtil.handleMessageText(tvContentView, msgBody, oldMsg.getConversationId(),oldMsg.getAitUsers());
                        helper.setText(R.id.tvReplyMsgTypeOrContent, fileInfo.getFileName());
                        break;
                    case MessageType.TYPE_MP3://音乐
                        ImageLoader.load(R.mipmap.icon_music).into((ImageView) helper.getView(R.id.ivReplyCover));
                        HyperLinkUtil.handleMessageText(tvContentView, msgBody, oldMsg.getConversationId(),oldMsg.getAitUsers());
                        helper.setText(R.id.tvReplyMsgTypeOrContent, fileInfo.getFileName());
                        break;
                    // A voice quote shows no text label. It shows the voice view with a length
                    // label from getRecordTimeString instead.
                    case MessageType.TYPE_VOICE_RECORD://语音
                        helper.setText(R.id.tvReplyMsgTypeOrContent, "");
                        helper.setVisible(R.id.viewReplyVoice,true);
                        helper.setText(R.id.tvRecordlenth,getRecordTimeString(fileInfo.getDuration()));
                        LinearLayout ivReplyRecord = helper.findView(R.id.viewReplyVoice);
                        // A tap plays the original only when the RECORD_AUDIO permission has been
                        // granted, and otherwise shows a toast asking for it. The playing view's
                        // drawable is cast to AnimationDrawable and passed, with the play button,
                        // to ChatMessageHelper.openVoiceRecord.
                        ivReplyRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)){
                                    ImageView playView = helper.getView(R.id.ivPlayingView);
                                    ImageView playRightBtn = helper.getView(R.id.ivReplyRecordPlay);
                                    AnimationDrawable animator = (AnimationDrawable) playView.getDrawable();
                                    RecordAnimationContainer recordAnimationContainer = new RecordAnimationContainer(playRightBtn, animator);
                                    ChatMessageHelper.openVoiceRecord(oldMsg,recordAnimationContainer);
                                }else {
                                    ToastUtil.showInfo("请先开启录音权限");
                                }


                            }
                        });
                    default:
                        break;
                }
            }else {
                // When no file info can be parsed, the caption goes into the type/content line,
                // the cover shows the placeholder, and the separate caption view is hidden.
                HyperLinkUtil.handleMessageText((TextView) helper.getView(R.id.tvReplyMsgTypeOrContent), msgBody, oldMsg.getConversationId(),oldMsg.getAitUsers());
                ImageLoader.load(R.mipmap.image_place_holder).into((ImageView) helper.getView(R.id.ivReplyCover));
                helper.setGone(R.id.replyContent,true);
            }


        }else {
            // A quoted message with no business body shows no separate caption.
            helper.setGone(R.id.replyContent,true);
        }

    }

    /**
     * The view's tag holds the file id it was last given, so setParameter runs only when the view
     * has no tag yet or is now showing a different file id.
     */
    private void calImages(LocalFile fileInfo, ClickImageView imageView) {
        if(fileInfo != null) {
            if(imageView.getTag() == null ||(fileInfo.getFileId() != ((long) imageView.getTag()))) {
                imageView.setTag(fileInfo.getFileId());
                imageView.setParameter(fileInfo);
            }
        }
    }

    /**
     * Converts milliseconds to whole seconds, capped at 60 and rounded up. For example, 2300 ms
     * gives 2.3, which rounds up to 3 and returns 3", and 75000 ms is first capped to 60000, which
     * returns 60".
     */
    private String getRecordTimeString(long duration) {
        // 最长60 秒
        if (duration>60 * 1000) {
            duration = 60 * 1000;
        }
        // 向上取整，不足1秒的按1秒
        int sec = (int) Math.ceil(duration / 1000.0f);
        if(sec > 60) {
            sec = 60;
        }
        return sec + "\"";

    }

    /**
     * The quote cover is shown for image, video, document and music quotes, including their text
     * and reply variants. It is hidden for voice records and every other type.
     */
    private void shouldHandleOldMsgBody(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        switch (chatMessage.getContentType()) {
            case MessageType.TYPE_IMAGE://图片
            case MessageType.TYPE_VIDEO://视频
            case MessageType.TYPE_DOC://文件
            case MessageType.TYPE_MP3://音乐
            case MessageType.TYPE_IMAGE_TEXT://图片
            case MessageType.TYPE_VIDEO_TEXT://视频
            case MessageType.TYPE_FILE_TEXT://文件
            case MessageType.TYPE_REPLY_IMG://图片
            case MessageType.TYPE_REPLY_VIDEO://视频
            case MessageType.TYPE_REPLY_FILE://文件
                baseViewHolder.getView(R.id.ivReplyCover).setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_VOICE_RECORD://语音
                baseViewHolder.getView(R.id.ivReplyCover).setVisibility(View.GONE);
                break;

            default:
                baseViewHolder.getView(R.id.ivReplyCover).setVisibility(View.GONE);
                break;
        }
    }
}
