/*
 * Turns chat actions into stored and sent messages, and opens or downloads the content of messages
 * the user taps. Text and reply messages start in placeHolderMessage, which stores a ChatMessage
 * in the sending state along with its room. sendMessage then either rebuilds the protobuf body
 * from the stored JSON and sends it over the socket, or uploads files first. In that case
 * uploadFile and afterUploadSend hand off to sendFileMessage or sendReplyMessage, which update the
 * stored body before sending. Card and call messages build their socket head directly, and send
 * failures go to ChatSocketManage.setMessageSendFailed.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileOpenUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.google.protobuf.ExtensionRegistry;
import com.googlecode.protobuf.format.JsonFormat;
import com.lk.chat.comm.model.im.proto.BusinessBody;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.lk.chat.comm.model.im.proto.RemoteFileInfoBody;
import com.lk.chat.comm.model.im.proto.RemoteReplyMsgInfoBody;
import com.lk.chat.comm.model.im.proto.RemoteVoiceCallBody;
import com.lk.chat.comm.model.im.proto.ReplyBusinessBody;
import com.lk.chat.comm.model.im.proto.ReplyMessageHead;
import com.lk.chat.comm.model.im.proto.SenderInfo;
import com.lk.chat.comm.model.im.proto.SystemUserInfo;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.MessageReceiveEven;
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven;
import com.ixvodor.hichat88.bean.msg.BusinessBodyVO;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.bean.msg.RemoteReplyFileInfoVO;
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody;
import com.ixvodor.hichat88.bean.msg.SendInfo;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;
import com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails.NewFriendDetailsActivity;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.TapeRecordManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.network.HttpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天消息实体类转换,发送,状态更新
 */
public class ChatMessageHelper {

    /**
     * Only placeHolderMessage reads this, and only for TYPE_TEXT: content of 4001 characters is
     * rejected, while exactly 4000 passes because the check is a strict greater-than.
     */
    public static final long maxTextLenth = 4000L;//最大文本长度

    /**
     * Walks the whole list in order and collects one preview entry per image or image-text
     * message, taking only the first file of each. It also finds where the tapped message sits
     * among those entries, so the viewer opens on it. position must be a valid index into datas,
     * because datas.get(position) is read for every image message.
     */
    public static void clickImageItem(List<ChatMessage> datas, int position) {

        //1.查询所有图片消息
        List<ImgUrl> imgUrlList = new ArrayList<>();
        // Stays 0 when no image message in the list matches the tapped msgId, so the viewer then
        // opens on the first image.
        int starPosition = 0;
        for (ChatMessage msg : datas) {
            if (msg == null) continue;
            if (msg.getContentType() == MessageType.TYPE_IMAGE || msg.getContentType() == MessageType.TYPE_IMAGE_TEXT) {
                if (msg.getFileInfo() != null && msg.getFileInfo().size() > 0) {
                    ImgUrl item;
                    // A local original path wins when one is recorded; otherwise the remote url
                    // from the same file record is used.
                    if (TextUtils.isEmpty(msg.getFileInfo().get(0).getOriginPath())) {
                        //网络链接
                        item = new ImgUrl(msg.getFileInfo().get(0).getUrl());
                    } else {
                        //原图的本地链接
                        item = new ImgUrl(msg.getFileInfo().get(0).getOriginPath());
                    }
                    item.setFileName(msg.getFileInfo().get(0).getFileName());
                    // Entries built from the message's own file list are flagged as local, while
                    // those decoded from the JSON body further down are flagged as not local.
                    item.setLocalFile(true);
                    imgUrlList.add(item);
                } else if (!TextUtils.isEmpty(msg.getBusinessBody())) {
                    // Messages without a file list fall back to the JSON body. A plain file body
                    // is tried first, and a reply body's nested file is used when there is no
                    // plain file body.
                    LocalFile fileInfo = getClassFromBusinessBody(msg.getBusinessBody(), LocalFile.class);
                    if (fileInfo == null) {//兼容引用消息
                        ReplyMsgBody oldReplyMsgBody = getClassFromBusinessBody(msg.getBusinessBody(), ReplyMsgBody.class);
                        if (oldReplyMsgBody != null) {
                            fileInfo = oldReplyMsgBody.getFileInfoBody();
                        }
                    }
                    if (fileInfo != null) {
                        ImgUrl item = new ImgUrl(fileInfo.getDownloadPath());
                        item.setFileName(fileInfo.getFileName());
                        item.setLocalFile(false);
                        imgUrlList.add(item);
                    }
                }
                // Compared by msgId, and set to the index of the last entry added so far. For
                // example, if the tapped message is the third image added, the list size is 3 and
                // starPosition becomes 2. If a matching message added no entry, it takes the
                // previous entry's index, or -1 when the list is still empty. When several
                // messages share the tapped msgId, the last one wins.
                if (msg.getMsgId() == datas.get(position).getMsgId()) {
                    starPosition = imgUrlList.size() - 1;
                }
            }
        }
        //2.跳转预览界面
        Intent intent = new Intent(UiUtil.getContext(), ShowChatImagesActivity.class);
        // The context comes from UiUtil rather than from an Activity, and starting an activity
        // from a non-Activity context needs the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IMG_DONWLOAD", true);
        intent.putExtra("IMG_CLICK_POSITION", starPosition);
        // The list is an ArrayList, which is Serializable, so it can travel as an extra; this
        // works only if every ImgUrl inside can be serialized too.
        intent.putExtra("IMG_LIST_KEY", (Serializable) imgUrlList);
        UiUtil.getContext().startActivity(intent);
    }

    //点击跳转到视频播放界面
    public static void clickVideoItem(ChatMessage item) {
        // The message is handed to the video screen unchanged; that screen decides whether to play
        // a local file or a remote one.
        ShowChatVideoActivity.start(UiUtil.getContext(), item);
    }

    //文件消息
    public static void clickDocItem(final ChatMessage chatMessage) {
        // A local file list takes priority. If it is present, only its first file is opened, and
        // only when that path exists on disk; otherwise nothing happens and the body download path
        // is not tried. Without a list, the file is downloaded from the body's download path into
        // the document folder, then opened and recorded against the message.
        if (chatMessage.getFileInfo() != null) {
            // Assumes the list has at least one entry; an empty but non-null list would throw
            // here.
            LocalFile fileInfo = chatMessage.getFileInfo().get(0);
            if (!TextUtils.isEmpty(fileInfo.getOriginPath()) && LQBFileUtil.isFileExists(fileInfo.getOriginPath())) {
                LQBFileOpenUtil.openFile(fileInfo.getOriginPath());
            }
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile fileInfo;
            // Reply-to-file messages keep their file inside the reply body, so that body is
            // decoded first; a missing reply body or missing file ends the click quietly.
            if (chatMessage.getContentType() == MessageType.TYPE_REPLY_FILE) {//引用文档消息
                ReplyMsgBody replyMsgBody = getClassFromBusinessBody(chatMessage.getBusinessBody(), ReplyMsgBody.class);
                if (replyMsgBody == null || replyMsgBody.getFileInfoBody() == null) {
                    return;
                }
                fileInfo = replyMsgBody.getFileInfoBody();
            } else {
                fileInfo = getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            }
            if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getDownloadPath())) {
                String docSaveDir = LQBFileUtil.getSdDocPath(UiUtil.getContext());
                // Read before the asynchronous download starts, so the success callback can pass
                // the duration along with the downloaded file.
                final long duration = fileInfo.getDuration();
                // baseFileName keeps only the last path segment of the stored name. For example,
                // "a/b/c.pdf" is saved as "c.pdf" inside docSaveDir.
                HttpUtil.getInstance().downloadFile(fileInfo.getDownloadPath(), docSaveDir, baseFileName(fileInfo.getFileName()), new HttpUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The file is opened first, then cacheLocalFileIntoMsg records the
                        // downloaded file and its duration against the message.
                        LQBFileOpenUtil.openFile(file.getPath());
                        //对下载后的文件进行本地回填
                        MessageDbUtils.cacheLocalFileIntoMsg(chatMessage, file, duration);
                    }

                    @Override
                    public void onDownloading(long size, int progress) {
                        //文件下载进度
                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                });
            } else {
                TextUtils.isEmpty("文件地址不存在");
            }
        }
    }

    //点击语音消息
    public static void openVoiceRecord(final ChatMessage chatMessage, final RecordAnimationContainer animationContainer) {
        // Follows the same two paths as clickDocItem. A local file list plays its first file
        // straight away, using the file's name and original path. Otherwise the recording is
        // downloaded into the tape folder and played from there.
        if (chatMessage.getFileInfo() != null) {
            LocalFile localFile = chatMessage.getFileInfo().get(0);
            checkAndPlayRecord(animationContainer, localFile.getFileName(), localFile.getOriginPath());
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile fileInfo = getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getDownloadPath())) {
                LogUtil.d("文件在线地址：" + fileInfo.getDownloadPath());
                String tapeSaveDir = LQBFileUtil.getSDTapeRecordPath(UiUtil.getContext());
                // The path is built by plain concatenation, so ".nomedia" lands inside the tape
                // folder only when getSDTapeRecordPath ends with a separator; Android's media
                // scanner skips folders holding such an entry.
                LQBFileUtil.createDir(tapeSaveDir + ".nomedia");
                // Captured before the download starts, for the same reason as in clickDocItem: the
                // callback stores it with the downloaded file.
                final long duration = fileInfo.getDuration();
                HttpUtil.getInstance().downloadFile(fileInfo.getDownloadPath(), tapeSaveDir, baseFileName(fileInfo.getFileName()), new HttpUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Plays using the downloaded file's own name and path rather than the name
                        // in the body, then records the file against the message.
                        checkAndPlayRecord(animationContainer, file.getName(), file.getPath());
                        //对下载后的文件进行本地回填
                        MessageDbUtils.cacheLocalFileIntoMsg(chatMessage, file, duration);
                    }

                    @Override
                    public void onDownloading(long size, int progress) {
                        //文件下载进度
                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                });
            } else {
                TextUtils.isEmpty("文件地址不存在");
            }
        }
    }

    /**
     * Delegates to TapeRecordManager. The end listener and the error listener both call
     * playEndOrFail, so playback state is reset whether the recording finishes or fails.
     */
    public static void checkAndPlayRecord(RecordAnimationContainer animator, String clickFileName, String localPath) {
        TapeRecordManager.getInstance().checkAndPlayRecord(animator, clickFileName, localPath
                , mp -> TapeRecordManager.getInstance().playEndOrFail()
                , (mp, what, extra) -> {
                    TapeRecordManager.getInstance().playEndOrFail();
                    // Returning false means this error listener does not consume the error.
                    return false;
                });
    }

    public static void checkAndOpenPersonInfo(HChatRoom chatRoom, int senderId) {
        // Always opens the friend info page, whether or not the sender is a friend; chatRoom and
        // senderId are passed through as they are.
        FriendInfoActivity.Companion.start(UiUtil.getContext(), chatRoom, senderId);
    }

    public static void clickFriendCard(SimpleUserInfo lkSystemUserInfo, Activity activity, HChatRoom chatRoom, int senderId) {
        // The card's user id is looked up in the local friend table. A record with a non-zero
        // isFriend opens the friend info page. A missing record or isFriend of 0 opens the
        // add-friend detail page, with a FriendInfo built from the card. A null card or a senderId
        // of 0 ends the click with nothing shown.
        final FriendInfo friendInfo;
        if (lkSystemUserInfo == null || senderId == 0) {
            return;
        }
        friendInfo = FriendInfoDbUtils.getFriendInfo(lkSystemUserInfo.getUserId());
        if (friendInfo != null && friendInfo.getIsFriend() != 0) {
            //对向是好友，跳转到好友信息页
            FriendInfoActivity.Companion.start(UiUtil.getContext(), chatRoom, senderId);
        } else {
            //对向不是好友，跳转到加好友详情
            FriendInfo makeFriend = new FriendInfo();
            // The card's user id fills both id and friendId, once as a long and once as a string,
            // so both fields identify the same user.
            makeFriend.setId((long) lkSystemUserInfo.getUserId());
            makeFriend.setFriendId("" + lkSystemUserInfo.getUserId());
            makeFriend.setAccountType(lkSystemUserInfo.getAccountType());
            makeFriend.setAvatar(lkSystemUserInfo.getAvatar());
            makeFriend.setIsFriend(0);
            // warpNullString turns a null, empty or literal "null" nickname into "", so the detail
            // page never shows the text "null".
            makeFriend.setNickName(warpNullString(lkSystemUserInfo.getNickname()));
            makeFriend.setGender(lkSystemUserInfo.getGender());
            makeFriend.setSosoNo(lkSystemUserInfo.getLqbNo());
            makeFriend.setSign(lkSystemUserInfo.getSign());
            NewFriendDetailsActivity.start(activity, makeFriend, 2);
        }
    }

    /**
     * 打包文件二维码的网络Url
     */
    public static ChatMessage packgeFileMessageForQRCode(LocalFile localFile, LocalFile uploadFileInfo) {
        // Builds a message with a local id made of "android", the current milliseconds and a
        // random number from 0 to 49999. For example, millis 1000 and random 42 give
        // "android100042". The message is only returned: it is not stored or sent, and no
        // conversation or receiver is set here.
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        ChatMessage message = new ChatMessage();
        message.setLocalMsgId(localMsgId);
        message.setContentType(localFile.getFileType());
        message.setContent("");
        message.setCreateTimestamp(System.currentTimeMillis());

        // Integer.parseInt throws NumberFormatException if the logged-in user's id is not a plain
        // integer; the other builders in this file rely on the same thing.
        message.setSenderId(Integer.parseInt(userInfo.getId()));
        message.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
        // STATE_SENDING is the sending state, the same as the other builders use.
        message.setMsgSendStatus(MessageType.STATE_SENDING);

        List<LocalFile> files = new ArrayList<>();
        files.add(localFile);
        message.setFileInfo(files);

        // The uploaded file goes under the remote file info field of BusinessBodyVO, the field
        // that getClassFromBusinessBody reads back for LocalFile.class.
        BusinessBodyVO body = new BusinessBodyVO();
        body.setRemoteFileInfoBody(uploadFileInfo);
        message.setBusinessBody(GsonUtil.toJson(body));

        return message;
    }

    /**
     * Runs after an upload and checks the result in order. An empty result or a non-zero code
     * marks the message failed. When the code is 0 but isSucceed() is false, the method returns
     * without sending and without marking failure.
     */
    public static void afterUploadSend(ChatMessage message, TDataBean<List<LocalFile>> datas) {
        if (datas == null || datas.getData() == null || datas.getData().size() == 0) {
            ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
            return;
        }
        if (datas.getCode() != 0) {
            ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
            return;
        }
        if (datas.isSucceed()) {
            //获取上传文件信息成功
            LocalFile itemData = datas.getData().get(0);
            // The first uploaded item must have a non-zero fileId, a download path and a thumbnail
            // path. If any of these is missing the message is marked failed, whatever its type.
            if (itemData == null || itemData.getFileId() == 0 || TextUtils.isEmpty(itemData.getDownloadPath()) || TextUtils.isEmpty(itemData.getThumbnailPath())) {
                ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
                return;
            }
            //保留本地原文件路径
            if (message.getFileInfo() != null && message.getFileInfo().size() > 0 && !TextUtils.isEmpty(message.getFileInfo().get(0).getOriginPath())) {
                // Copies the local original path onto the server record, so the body stored by the
                // send step still points at the file already on this device.
                itemData.setOriginPath(message.getFileInfo().get(0).getOriginPath());
            }
            // Reply types go to sendReplyMessage, which rebuilds the quoted message from the
            // stored body; every other type is sent as a plain file message.
            if (message.getContentType() == MessageType.TYPE_REPLY_IMG || message.getContentType() == MessageType.TYPE_REPLY_FILE
                    || message.getContentType() == MessageType.TYPE_REPLY_VIDEO) {//引用消息
                sendReplyMessage(message, datas.getData());
            } else {//文件
                sendFileMessage(message, datas.getData());
            }
        }
    }

    /**
     * Picks the upload API. Several files, a reply-to-image or an image-text message use
     * uploadImages with the file list; a single file otherwise uses uploadFile, which takes only
     * the message. The request runs on the io scheduler and the result is delivered on the main
     * thread. An empty file list, or a null observable, returns without marking the message
     * failed.
     */
    public static void uploadFile(final ChatMessage message, List<LocalFile> files) {
        //1.发送文件获取上传之后的信息
        if (files == null || files.size() == 0) {
            return;
        }
        Observable<TDataBean<List<LocalFile>>> observable;
        if (files.size() > 1 || message.getContentType() == MessageType.TYPE_REPLY_IMG || message.getContentType() == MessageType.TYPE_IMAGE_TEXT) {
            observable = ApiManager.uploadImages(message, files);
        } else {
            observable = ApiManager.uploadFile(message);
        }
        if (observable == null) return;
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TDataBean<List<LocalFile>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TDataBean<List<LocalFile>> data) {
                        //文件已经上传完成，去发送请求
                        afterUploadSend(message, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showInfo("文件上传异常");
                        // A failed upload shows a toast and is marked failed under the same four
                        // identifiers used everywhere else in this file.
                        ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 发送文件消息
     */
    public static void sendFileMessage(ChatMessage packetedMsg, List<LocalFile> uploadFileInfo) {
        // Returns silently when there is no uploaded file or the first file's fileId is 0.
        // Otherwise it builds the protobuf body from the message's content type and the first
        // file, wraps it in a head that reuses the message's local id, stores the new body, then
        // sends. Because the body is stored before the socket send, the stored record already
        // holds the uploaded file info while the send is in progress.
        if (uploadFileInfo == null || uploadFileInfo.size() == 0) {
            return;
        }
        if (uploadFileInfo.get(0).getFileId() == 0) {
            return;
        }
        // buildBusinessBody returns null for types it does not handle; buildMessageHead then
        // leaves the body out of the head.
        BusinessBody.LKBusinessBody businessBody = buildBusinessBody(packetedMsg.getContentType(), uploadFileInfo, packetedMsg);
        MessageHead.LkMessageHead head = buildMessageHead(packetedMsg.getLocalMsgId(), packetedMsg, businessBody);
        //发送之前先讲本地缓存body更新
        MessageDbUtils.updateBodyJsonWhenUploadSucceed(packetedMsg.getLocalMsgId(), uploadFileInfo, businessBody);
        //调用socket进行消息发送
        ChatSocketManage.getInstance().sendMessage(head);
    }

    /**
     * 发送引用消息
     */
    public static void sendReplyMessage(ChatMessage message, List<LocalFile> files) {
        // Needs the JSON body that placeHolderMessage stores for replies with files. The quoted
        // message is pulled back out of that body and combined with the uploaded files into a
        // protobuf reply body. The early returns leave the message in the sending state; only
        // exceptions inside the try mark it failed.
        if (TextUtils.isEmpty(message.getBusinessBody())) return;//body为空的时候，直接退出
        try {
            if (files == null || files.size() == 0) return;//上传文件回填信息为空及退出
            if (files.get(0).getFileId() == 0) return;
            BusinessBodyVO vo = GsonUtil.fromJson(message.getBusinessBody(), BusinessBodyVO.class);
            if (vo == null || vo.getRemoteReplyMsgInfoBody() == null || vo.getRemoteReplyMsgInfoBody().getReplyMessageHead() == null) {
                return;
            }
            // This ChatMessage is the quoted message that placeHolderMessage placed in the
            // ReplyMsgBody, so its fields fill the reply head that buildBusinessBody builds.
            ChatMessage replyMsg = vo.getRemoteReplyMsgInfoBody().getReplyMessageHead();
            BusinessBody.LKBusinessBody body = buildBusinessBody(message.getContentType(), files, replyMsg);
            MessageHead.LkMessageHead head = buildMessageHead(message.getLocalMsgId(), message, body);
            //发送之前先讲本地缓存body更新
            MessageDbUtils.updateBodyJsonWhenUploadSucceed(message.getLocalMsgId(), files, body);
            ChatSocketManage.getInstance().sendMessage(head);
        } catch (Exception e) {
            LogUtil.e("sendReplyMessage() " + e.getMessage());
            ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
            e.printStackTrace();
        }
    }

    /**
     * Searches from the end, so the highest index with a matching local id is returned. An empty
     * id, an empty list or no match gives -1, and null entries are skipped.
     */
    public static int findMessagePositionByLocalMid(String localMid, List<ChatMessage> data) {
        if (TextUtils.isEmpty(localMid)) {
            return -1;
        }
        if (data == null || data.size() == 0) {
            return -1;
        }
        int len = data.size();//从后向前找
        for (int i = len - 1; i >= 0; i--) {
            ChatMessage chatMessage = data.get(i);
            if (chatMessage == null) {
                continue;
            }
            if (!TextUtils.isEmpty(data.get(i).getLocalMsgId())) {
                if (localMid.equals(data.get(i).getLocalMsgId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Searches from the front and returns the first index whose msgId matches, so a msgId shared
     * by several entries resolves to the earliest. A null or empty list, or no match, gives -1.
     */
    public static int findMessagePositionByMsgid(long msgId, List<ChatMessage> data) {
        if (data == null || data.size() == 0) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            ChatMessage chatMessage = data.get(i);
            if (chatMessage == null) {
                continue;
            }
            if (msgId == data.get(i).getMsgId()) return i;
        }
        return -1;
    }

    /**
     * 发送无上传文件，直接发送的消息类型
     */
    public static void sendFriendCardMessage(FriendInfo cardFriend, FriendInfo sendToFriendInfo, String msgString) {
        // Sends a friend card to one friend in a single chat, with that friend's id as both
        // receiver and conversation id. The protobuf head is built by hand and a matching record
        // is stored, the room is added and a refresh event is posted before the socket send. A
        // non-empty note then goes out separately as an ordinary text message to the same room.
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        //构建好友名片的body
        SystemUserInfo.LkSystemUserInfo lkSystemUserInfo = SystemUserInfo.LkSystemUserInfo.newBuilder()
                .setUserId(Integer.parseInt(cardFriend.getFriendId())) //用户ID，必填
                .setAvatar(warpNullString(cardFriend.getAvatar())) //头像
                .setNickname(warpNullString(cardFriend.getNickName())) //昵称
                .setGender(cardFriend.getGender()) //性别
                .setFriendClassificationId(TextUtils.isEmpty(warpNullString(cardFriend.getClassificationId())) ? 0 : Integer.parseInt(cardFriend.getClassificationId())) //好友分组ID,0默认分组
                .setSign(warpNullString(cardFriend.getSign())) //个性签名/备注
                .setLqbNo(warpNullString(cardFriend.getSosoNo())) //加圈宝号
                .setAccountType(cardFriend.getAccountType()) //账号类型，必填
                .build();

        // Holds only the card user. Its classification id is 0 when the friend has none, and is
        // otherwise parsed as an integer.
        BusinessBody.LKBusinessBody body = BusinessBody.LKBusinessBody.newBuilder()
                .setSystemUserInfo(lkSystemUserInfo)
                .build();

        // The sender info and the head below are built here rather than through buildMessageHead.
        // Both use the same local id as the stored record, so later state updates keyed by local
        // id reach this record.
        SenderInfo.LKSenderInfo sendInfo = SenderInfo.LKSenderInfo.newBuilder()
                .setIsAssistant(0)
                .setAvatar(warpNullString(userInfo.getAvatar()))
                .setSenderId(Integer.parseInt(userInfo.getId()))
                .setNickname(warpNullString(userInfo.getUsername()))
                .build();

        //直接构建socket消息头MessageHead
        MessageHead.LkMessageHead lkMessageHead = MessageHead.LkMessageHead.newBuilder()
                .setConversationType(HChatRoom.getTypeSingle())//会话类型
                .setCmd(4)//客户端至服务器就是 4
                .setTerminal("Android")//终端
                .setHandle("remote")//固定remote
                .setToken(UserDataManege.Companion.getInstance().getUserData().getMobileToken())
                .setContent("")
                .setContentType(MessageType.TYPE_FRIEND_CARD)//名片消息
                .setCreateTimestamp(System.currentTimeMillis())//消息创建时间，毫秒
                .setBusinessBody(body)
                .setSenderId(Integer.parseInt(userInfo.getId()))//发送者
                .setReceiverId(Integer.parseInt(sendToFriendInfo.getFriendId()))//接收者
                .setConversationId(Integer.parseInt(sendToFriendInfo.getFriendId()))
                .setSendInfo(sendInfo)
                .setLocalMsgId(localMsgId)//必填
                .build();

        //构建数据库存储的message实体对象
        ChatMessage message = new ChatMessage();
        message.setLocalMsgId(localMsgId);
        message.setContentType(MessageType.TYPE_FRIEND_CARD);//名片消息
        message.setConversationId(Integer.parseInt(sendToFriendInfo.getFriendId()));
        // The stored record uses the literal "private", while the socket head takes its type from
        // HChatRoom.getTypeSingle(); a change to either should keep the two in step.
        message.setConversationType("private");
        message.setContent("");
        // Stored as protobuf JSON through JsonFormat, which is the format sendMessage merges back
        // into a builder when a message without files is resent.
        message.setBusinessBody(new JsonFormat().printToString(body));
        // A fresh timestamp is taken here, so the stored time can differ by a few milliseconds
        // from the one in the head.
        message.setCreateTimestamp(System.currentTimeMillis());
        message.setSenderId(Integer.parseInt(userInfo.getId()));
        message.setReceiverId(Integer.parseInt(sendToFriendInfo.getFriendId()));
        message.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
        message.setMsgSendStatus(MessageType.STATE_SENDING);//设置消息发送状态，正在发送中

        //储存发出消息到数据库
        MessageDbUtils.insertMessage(message);
        // The room is derived from the new message and upserted, so the conversation list shows
        // the card as the latest message.
        HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
        ChatRoomDbUtils.addRoom(roomInfo);
        //刷新消息
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, sendToFriendInfo.getFriendId()));

        ChatSocketManage.getInstance().sendMessage(lkMessageHead);
        //附言不为空时再以文本消息发给同一好友
        if (!TextUtils.isEmpty(msgString)) {
            // Reuses the room just built. placeHolderMessage returns null for notes longer than
            // 4000 characters, and then only the card is sent.
            ChatMessage textMsg = placeHolderMessage(roomInfo, null, msgString, MessageType.TYPE_TEXT, null, null);
            if (textMsg != null) {
                sendMessage(textMsg);
            }
        }
    }

    /**
     * Sends a file that is already uploaded, so no upload step runs. The message is built, stored
     * and its room updated, then sendFileMessage sends it, and the message is returned to the
     * caller. With a fileId of 0 no body is set and sendFileMessage returns early, which leaves
     * the record stored in the sending state.
     */
    public static ChatMessage sendFileMsgByUploadFile(HChatRoom roomInfo, LocalFile uploadFileInfo, int msgType, String content) {
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();

        ChatMessage message = new ChatMessage();
        message.setLocalMsgId(localMsgId);
        message.setContentType(msgType);
        message.setConversationId(roomInfo.getConversationId());
        message.setConversationType(roomInfo.getConversationType());
        message.setContent(content);
        message.setCreateTimestamp(System.currentTimeMillis());

        message.setSenderId(Integer.parseInt(userInfo.getId()));
        message.setSendInfo(new SendInfo(Long.parseLong(userInfo.getId()), userInfo.getAvatar(), userInfo.getUsername(), 0));
        message.setReceiverId(roomInfo.getConversationId());
        message.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
        message.setMsgSendStatus(MessageType.STATE_SENDING);
        // Only file-carrying types get a body here. It holds the uploaded file under the remote
        // file info field, and any other type is stored without a body.
        switch (msgType) {
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_VOICE_RECORD:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE: {//带有文件的消息
                if (uploadFileInfo == null || uploadFileInfo.getFileId() == 0) {
                    break;
                }
                BusinessBodyVO bodyVO = new BusinessBodyVO();
                bodyVO.setRemoteFileInfoBody(uploadFileInfo);
                message.setBusinessBody(GsonUtil.toJson(bodyVO));
            }
            break;
            default:
                break;
        }

        //储存发出消息到数据库
        MessageDbUtils.insertMessage(message);
        HChatRoom chatRoom = ChatRoomManager.getChatRoom(roomInfo, message);
        ChatRoomDbUtils.addRoom(chatRoom);
        //刷新消息
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, chatRoom == null ? 0 : chatRoom.getConversationId()));
        List<LocalFile> files = new ArrayList<>();
        files.add(uploadFileInfo);
        // A one-item list is built because sendFileMessage reads only the first file from its
        // list.
        sendFileMessage(message, files);
        return message;
    }

    /**
     * 发送语音通话消息
     */
    public static void sendPhoneCallMessage(HChatRoom roomInfo, VoiceCall voiceCall) {
        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        // Compares the logged-in id, as text, with the inviter's id turned into text. This decides
        // which side the stored record is credited to.
        boolean isMySelfInvaite = userInfo.getId().equals(String.valueOf(voiceCall.getInviteUserId()));
        //构建语音信息的body
        RemoteVoiceCallBody.LkRemoteVoiceCallBody callBody = RemoteVoiceCallBody.LkRemoteVoiceCallBody.newBuilder()
                .setChannel(voiceCall.getChannel()) //频道ID，必填
                .setConnectState(voiceCall.getConnectState())//呼叫状态，必填
                .setDuration((int) voiceCall.getDuration())//通话时长
                .setInviteUserId(voiceCall.getInviteUserId())//呼出人ID
                .build();

        BusinessBody.LKBusinessBody body = BusinessBody.LKBusinessBody.newBuilder()
                .setRemoteVoiceCallBody(callBody)
                .build();

        // The socket head below always names the logged-in user as sender, even when the stored
        // record credits the peer.
        SenderInfo.LKSenderInfo sendInfo = SenderInfo.LKSenderInfo.newBuilder()
                .setIsAssistant(0)
                .setAvatar(warpNullString(userInfo.getAvatar()))
                .setSenderId(Integer.parseInt(userInfo.getId()))
                .setNickname(warpNullString(userInfo.getUsername()))
                .build();

        //直接构建socket消息头MessageHead
        MessageHead.LkMessageHead lkMessageHead = MessageHead.LkMessageHead.newBuilder()
                .setConversationType(roomInfo.getConversationType())//会话类型
                .setCmd(4)//客户端至服务器就是 4
                .setTerminal("Android")//终端
                .setHandle("remote")//固定remote
                .setToken(UserDataManege.Companion.getInstance().getUserData().getMobileToken())
                .setContent("")
                .setContentType(MessageType.TYPE_PHONE_CALL)//语音通话消息
                .setBusinessBody(body)
                .setCreateTimestamp(System.currentTimeMillis())//消息创建时间，毫秒
                .setSenderId(Integer.parseInt(UserDataManege.Companion.getInstance().getUserData().getId()))//发送者
                .setReceiverId(roomInfo.getConversationId())
                .setConversationId(roomInfo.getConversationId())
                .setSendInfo(sendInfo)
                .setLocalMsgId(localMsgId)//必填
                .build();

        // The early return also skips the room update and both events, so these states never
        // appear in the chat list or the chat view.
        if (voiceCall.getConnectState() == 0
                || voiceCall.getConnectState() == 1) {//这两种状态只发送，不入库
            ChatSocketManage.getInstance().sendMessage(lkMessageHead);
            return;
        }

        //构建数据库存储的message实体对象
        ChatMessage message = new ChatMessage();
        message.setLocalMsgId(localMsgId);
        message.setContentType(MessageType.TYPE_PHONE_CALL);//语音通话消息
        message.setConversationId(roomInfo.getConversationId());
        message.setConversationType(roomInfo.getConversationType());

        message.setContent("");
        message.setBusinessBody(new JsonFormat().printToString(body));
        message.setCreateTimestamp(System.currentTimeMillis());
        message.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
        message.setMsgSendStatus(MessageType.STATE_SENDING);//设置消息发送状态，正在发送中
        // When the logged-in user placed the call they are the sender and the peer is the
        // receiver. Otherwise the peer, taken as the conversation id together with the room's
        // avatar and nickname, becomes the sender. This puts the stored call on the inviter's side
        // of the chat.
        if (isMySelfInvaite) {
            message.setSenderId(Integer.parseInt(userInfo.getId()));
            message.setSendInfo(new SendInfo(Long.parseLong(userInfo.getId()), userInfo.getAvatar(), userInfo.getUsername(), 0));
            message.setReceiverId(roomInfo.getConversationId());
        } else {
            message.setSenderId(roomInfo.getConversationId());
            message.setSendInfo(new SendInfo(roomInfo.getConversationId(), roomInfo.getAvatar(), roomInfo.getNickName(), 0));
            message.setReceiverId(Integer.parseInt(userInfo.getId()));
        }

        //储存发出消息到数据库
        MessageDbUtils.insertMessage(message);
        HChatRoom updatedRoom = ChatRoomManager.getChatRoom(roomInfo, message);
        ChatRoomDbUtils.addRoom(updatedRoom);
        //刷新消息
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, updatedRoom == null ? 0 : updatedRoom.getConversationId()));
        ChatSocketManage.getInstance().sendMessage(lkMessageHead);
        //刷新聊天界面
        EventBus.getDefault().post(new MessageReceiveEven(EvenName.CHAT_NEW_MESSAGE_RECEIVE, message));
    }

    /**
     * 发送文本/引用消息占位消息
     */
    public static ChatMessage placeHolderMessage(HChatRoom roomInfo, ChatMessage replyMsg, String content, int contentType, List<SimpleUserInfo> atUser, List<LocalFile> files) {
        // Validates, builds and stores a message without sending it; the caller then passes the
        // result to sendMessage. It returns null for over-long text or a null room. A room with no
        // conversation type is changed in place to the group type, which also changes the caller's
        // object. Reply content types get a reply body, and the message's room is upserted with an
        // event posted.
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        // The length check comes before the room check, so over-long text is reported even when
        // the room is missing.
        if (contentType == MessageType.TYPE_TEXT && !TextUtils.isEmpty(content) && content.length() > maxTextLenth) {
            ToastUtil.showInfo("发送消息最多4000字符");
            return null;
        }
        if (roomInfo == null) {
            ToastUtil.showInfo("缺少相关信息");
            return null;
        }
        if (TextUtils.isEmpty(roomInfo.getConversationType())) {
            roomInfo.setConversationType(HChatRoom.getTypeGroup());
        }

        String localMsgId = "android" + System.currentTimeMillis() + new Random().nextInt(50000);
        ChatMessage message = new ChatMessage();
        message.setLocalMsgId(localMsgId);
        message.setContentType(contentType);
        message.setConversationId(roomInfo.getConversationId());
        message.setConversationType(roomInfo.getConversationType());
        message.setContent(content);
        message.setCreateTimestamp(System.currentTimeMillis());

        message.setSenderId(Integer.parseInt(userInfo.getId()));
        message.setSendInfo(new SendInfo(Long.parseLong(userInfo.getId()), userInfo.getAvatar(), userInfo.getUsername(), 0));
        message.setReceiverId(roomInfo.getConversationId());
        message.setUserId(UserDataManege.getInstance().getUserData().getId());
        message.setMsgSendStatus(MessageType.STATE_SENDING);//设置消息发送状态，正在发送中
        message.setAitUsers(atUser);
        // The first file carries the total count: three images set files[0] imageNum to 3, which
        // buildBusinessBody later copies into the protobuf.
        if (files != null && files.size() > 0) {
            files.get(0).setImageNum(files.size());
            message.setFileInfo(files);
        }
        // Reply bodies are built only for content types 15000 to 15004 inclusive, and only when a
        // quoted message is given; outside that range replyMsg is ignored.
        if (contentType >= 15000 && contentType <= 15004 && replyMsg != null) {
            if (files == null || files.size() == 0) {
                //文本回复
                BusinessBody.LKBusinessBody businessBody = buildBusinessBody(contentType, null, replyMsg);
                if (businessBody != null) {
                    message.setBusinessBody(new JsonFormat().printToString(businessBody));
                }
            } else {
                //引用文件消息
                BusinessBodyVO body = new BusinessBodyVO();
                // A reply with files stores Gson JSON holding the quoted message and an empty
                // file. sendReplyMessage later reads the quoted message back out of it, after the
                // upload has finished.
                body.setRemoteReplyMsgInfoBody(new ReplyMsgBody(0, replyMsg, new LocalFile()));//发送消息先置空文件Id,回调之后填充
                message.setBusinessBody(GsonUtil.toJson(body));
            }
            // Links the new message to the quoted one by server msgId, which is 0 if the quoted
            // message was never acknowledged.
            message.setReplyMsgId(replyMsg.getMsgId());
        }
        MessageDbUtils.insertMessage(message);
        HChatRoom updatedRoom = ChatRoomManager.getChatRoom(roomInfo, message);
        ChatRoomDbUtils.addRoom(updatedRoom);
        //刷新消息
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, updatedRoom == null ? 0 : updatedRoom.getConversationId()));
        return message;
    }

    /**
     * A message without files is sent at once. Its stored body, if any, is parsed as protobuf
     * JSON, and a parse error marks the message failed instead of sending it without a body. A
     * message with files only starts the upload here, and the actual send happens later in
     * afterUploadSend.
     */
    public static void sendMessage(ChatMessage message) {
        final List<LocalFile> files = message.getFileInfo();
        if (files == null || files.size() == 0) {
            //不带文件的单纯的文本消息/body消息
            BusinessBody.LKBusinessBody body = null;
            if (!TextUtils.isEmpty(message.getBusinessBody())) {
                try {
                    BusinessBody.LKBusinessBody.Builder bodyBuilder = BusinessBody.LKBusinessBody.newBuilder();
                    // Parsing goes through a fresh builder and an empty extension registry, so
                    // only the plain fields of LKBusinessBody are read from the JSON.
                    new JsonFormat().merge(message.getBusinessBody(), ExtensionRegistry.newInstance(), bodyBuilder);
                    body = bodyBuilder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatSocketManage.getInstance().setMessageSendFailed(message.getLocalMsgId(), message.getConversationId(), message.getConversationType(), message.getMsgId());
                    return;
                }
            }
            MessageHead.LkMessageHead lkMessageHead = buildMessageHead(message.getLocalMsgId(), message, body);
            ChatSocketManage.getInstance().sendMessage(lkMessageHead);
        } else {
            //带有文件的消息,必须先上传文件
            uploadFile(message, files);
        }
    }

    /**
     * Copies only the id and nickname, and fills every other field with an empty or zero value.
     * Nicknames must not be null, because protobuf builder setters throw NullPointerException on
     * null. A null or empty list gives an empty list.
     */
    public static List<SystemUserInfo.LkSystemUserInfo> getLKUserListFromSimpleUserList(List<SimpleUserInfo> data) {
        List<SystemUserInfo.LkSystemUserInfo> newData = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (SimpleUserInfo item : data) {
                SystemUserInfo.LkSystemUserInfo protobufItem = SystemUserInfo.LkSystemUserInfo.newBuilder()
                        .setUserId(item.getUserId()) //用户ID，必填
                        .setNickname(item.getNickname())
                        .setAvatar("") //头像
                        .setGender(0) //性别
                        .setFriendClassificationId(0) //分组ID
                        .setSign("") //个性签名
                        .setLqbNo("") //加圈宝号
                        .setAccountType(0) //账号类型，必填
                        .build();
                newData.add(protobufItem);
            }
        }
        return newData;
    }

    /**
     * The reverse of the method above, and it keeps only the id and nickname. A null or empty list
     * gives an empty list.
     */
    public static List<SimpleUserInfo> getSimpleUserListFromLKUserList(List<SystemUserInfo.LkSystemUserInfo> data) {
        List<SimpleUserInfo> newData = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (SystemUserInfo.LkSystemUserInfo pItem : data) {
                SimpleUserInfo item = new SimpleUserInfo();
                item.setNickname(pItem.getNickname());
                item.setUserId(pItem.getUserId());
                newData.add(item);
            }
        }
        return newData;
    }

    /**
     * Json转换对象消息
     */
    public static <T> T getClassFromBusinessBody(String businessBodyString, Class<T> clazz) {
        if (TextUtils.isEmpty(businessBodyString) || clazz == null) {
            return null;
        }
        BusinessBodyVO wrap = GsonUtil.fromJson(businessBodyString, BusinessBodyVO.class);
        if (wrap == null) return null;
        T result = null;
        try {
            if (clazz == GroupCurrencyOptVO.class) {
                result = wrap.getSystemGroupCurrencyOptBody() != null ? (T) wrap.getSystemGroupCurrencyOptBody() : null;
            } else if (clazz == ReplyMsgBody.class) {
                result = wrap.getRemoteReplyMsgInfoBody() != null ? (T) wrap.getRemoteReplyMsgInfoBody() : null;
            } else if (clazz == RemoteReplyFileInfoVO.class) {
                result = wrap.getRemoteReplyFileInfoBody() != null ? (T) wrap.getRemoteReplyFileInfoBody() : null;
            } else if (clazz == LocalFile.class) {
                result = wrap.getRemoteFileInfoBody() != null ? (T) wrap.getRemoteFileInfoBody() : null;
            } else if (clazz == VoiceCall.class) {
                result = wrap.getRemoteVoiceCallBody() != null ? (T) wrap.getRemoteVoiceCallBody() : null;
            } else if (clazz == SimpleUserInfo.class) {
                result = wrap.getSystemUserInfo() != null ? (T) wrap.getSystemUserInfo() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the protobuf body for sending, with three outcomes. Plain file types get a file body
     * from the first file, or null when there are no files. Reply types get a reply body holding a
     * copy of the quoted message's head, its file if it had one, and the new file for replies that
     * are not text. Every other type returns null.
     */
    public static BusinessBody.LKBusinessBody buildBusinessBody(int contentType, List<LocalFile> fileInfo, ChatMessage targetMsg) {
        BusinessBody.LKBusinessBody.Builder businessBody = null;
        if (contentType == MessageType.TYPE_IMAGE
                || contentType == MessageType.TYPE_VIDEO
                || contentType == MessageType.TYPE_DOC
                || contentType == MessageType.TYPE_MP3
                || contentType == MessageType.TYPE_VOICE_RECORD
                || contentType == MessageType.TYPE_VIDEO_TEXT
                || contentType == MessageType.TYPE_FILE_TEXT
                || contentType == MessageType.TYPE_IMAGE_TEXT) {
            //非引用的带有文件请求体
            if (fileInfo == null || fileInfo.size() == 0) return null;
            // The file id comes from getId() and is cast to int; a value above Integer.MAX_VALUE
            // would wrap around.
            RemoteFileInfoBody.LkRemoteFileInfoBody fileInfoBody = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder()
                    .setFileId((int) fileInfo.get(0).getId())//文件ID，必填
                    .setFileName(warpNullString(fileInfo.get(0).getFileName()))//文件名，必填
                    .setThumbnailPath(warpNullString(fileInfo.get(0).getThumbnailPath()))//缩略图地址，必填
                    .setFileLength(fileInfo.get(0).getFileLength())//文件大小，必填
                    .setFileMd5(warpNullString(fileInfo.get(0).getFileMd5()))//MD5，必填
                    .setDuration((int) fileInfo.get(0).getDuration())
                    .setWidth(String.valueOf(fileInfo.get(0).getWidth()))//宽度
                    .setHeight(String.valueOf(fileInfo.get(0).getHeight()))//高度
                    .setDownloadPath(String.valueOf(fileInfo.get(0).getDownloadPath()))//下载地址
                    .setImageNum(fileInfo.get(0).getImageNum())
                    .build();
            businessBody = BusinessBody.LKBusinessBody.newBuilder()
                    .setRemoteFileInfoBody(fileInfoBody);
        } else if (contentType == MessageType.TYPE_REPLY_IMG
                || contentType == MessageType.TYPE_REPLY_VIDEO
                || contentType == MessageType.TYPE_REPLY_FILE
                || contentType == MessageType.TYPE_REPLY) {
            if (targetMsg == null) return null;
            RemoteFileInfoBody.LkRemoteFileInfoBody.Builder oldMsgBodyBuilder = null;
            // The quoted message's file is looked up only when it has a body and a file-carrying
            // type. For a quoted reply, the file sits inside its reply body; otherwise it is the
            // plain file body.
            if (!TextUtils.isEmpty(targetMsg.getBusinessBody())) {
                switch (targetMsg.getContentType()) {
                    case MessageType.TYPE_IMAGE:
                    case MessageType.TYPE_VIDEO:
                    case MessageType.TYPE_DOC:
                    case MessageType.TYPE_MP3:
                    case MessageType.TYPE_VOICE_RECORD:
                    case MessageType.TYPE_IMAGE_TEXT:
                    case MessageType.TYPE_VIDEO_TEXT:
                    case MessageType.TYPE_FILE_TEXT:
                    case MessageType.TYPE_REPLY_IMG:
                    case MessageType.TYPE_REPLY_VIDEO:
                    case MessageType.TYPE_REPLY_FILE: {//带有文件的原消息
                        LocalFile uploadFileInfo = null;
                        if (targetMsg.getContentType() == MessageType.TYPE_REPLY_IMG
                                || targetMsg.getContentType() == MessageType.TYPE_REPLY_VIDEO
                                || targetMsg.getContentType() == MessageType.TYPE_REPLY_FILE) {//引用类型的消息
                            ReplyMsgBody oldReplyMsgBody = getClassFromBusinessBody(targetMsg.getBusinessBody(), ReplyMsgBody.class);
                            if (oldReplyMsgBody != null) {
                                uploadFileInfo = oldReplyMsgBody.getFileInfoBody();
                            }
                        } else {
                            uploadFileInfo = getClassFromBusinessBody(targetMsg.getBusinessBody(), LocalFile.class);
                        }
                        // The builder is created even when no file is found. A file-carrying
                        // quoted message therefore always gets a file body, which may be empty.
                        oldMsgBodyBuilder = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder();
                        if (uploadFileInfo != null) {
                            oldMsgBodyBuilder.setFileId((int) uploadFileInfo.getFileId())
                                    .setFileName(warpNullString(uploadFileInfo.getFileName()))
                                    .setThumbnailPath(warpNullString(uploadFileInfo.getThumbnailPath()))//缩略图地址，必填
                                    .setFileLength(uploadFileInfo.getFileLength())
                                    .setFileMd5(warpNullString(uploadFileInfo.getFileMd5()))
                                    .setDuration((int) uploadFileInfo.getDuration())
                                    .setWidth(String.valueOf(uploadFileInfo.getWidth()))//宽度
                                    .setHeight(String.valueOf(uploadFileInfo.getHeight()))//高度
                                    .setImageNum(uploadFileInfo.getImageNum())
                                    .setDownloadPath(String.valueOf(uploadFileInfo.getDownloadPath()));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            SendInfo oldMsgSenderInfo;
            // A quoted message with no sender info gets an empty SendInfo, so the nested sender
            // fields fall back to empty or zero values.
            if (targetMsg.getSendInfo() != null) {
                oldMsgSenderInfo = targetMsg.getSendInfo();
            } else {
                oldMsgSenderInfo = new SendInfo();
            }
            // Copies the quoted message's own identity: its type, content, time, sender, receiver,
            // server msgId and conversation. Only cmd, terminal and handle are fixed values.
            ReplyMessageHead.LKReplyMessageHead.Builder oldHead = ReplyMessageHead.LKReplyMessageHead.newBuilder();
            oldHead.setConversationType(targetMsg.getConversationType())//会话类型
                    .setCmd(4)//客户端至服务器就是 4
                    .setTerminal("Android")//终端
                    .setHandle("remote")//固定remote
                    .setContent(warpNullString(targetMsg.getContent()))
                    .setContentType(targetMsg.getContentType())//原消息类型
                    .setCreateTimestamp(targetMsg.getCreateTimestamp())//消息创建时间，毫秒
                    .setSenderId(targetMsg.getSenderId()) //发送者ID，必填
                    .setMsgId(targetMsg.getMsgId())//消息ID
                    .setReceiverId(targetMsg.getReceiverId())//接收者ID，必填
                    .setConversationId(targetMsg.getConversationId())
                    .setSendInfo(SenderInfo.LKSenderInfo.newBuilder()
                            .setIsAssistant(0)//是否助手 0:人，1：助手，必填
                            .setAvatar(warpNullString(oldMsgSenderInfo.getAvatar())) //发送者头像，必填
                            .setSenderId((int) oldMsgSenderInfo.getSenderId()) //发送者ID，必填
                            .setNickname(warpNullString(oldMsgSenderInfo.getNickname())) //发送者昵称，必填
                            .build());
            // For a quoted reply, its file is set both as the file body and inside a nested
            // reply-file body. Any other quoted file is set only as the file body. Each build()
            // call on the shared builder gives its own message.
            if (oldMsgBodyBuilder != null) {
                if (targetMsg.getContentType() == MessageType.TYPE_REPLY_IMG || targetMsg.getContentType() == MessageType.TYPE_REPLY_VIDEO
                        || targetMsg.getContentType() == MessageType.TYPE_REPLY_FILE) {
                    ReplyBusinessBody.LkRemoteReplyFileInfo replyFileInfo = ReplyBusinessBody.LkRemoteReplyFileInfo.newBuilder()
                            .setFileInfoBody(oldMsgBodyBuilder.build()).build();
                    ReplyBusinessBody.LKReplyBusinessBody replyInfo = ReplyBusinessBody.LKReplyBusinessBody.newBuilder()
                            .setRemoteFileInfoBody(oldMsgBodyBuilder.build())
                            .setRemoteReplyMsgInfoBody(replyFileInfo).build();
                    oldHead.setBusinessBody(replyInfo);
                } else {
                    oldHead.setBusinessBody(ReplyBusinessBody.LKReplyBusinessBody.newBuilder()
                            .setRemoteFileInfoBody(oldMsgBodyBuilder.build()).build());
                }
            }
            // The quoted message's mentions are copied into its head, converted by
            // getLKUserListFromSimpleUserList.
            if (targetMsg.getAitUsers() != null && !targetMsg.getAitUsers().isEmpty()) {
                oldHead.addAllAitUsers(getLKUserListFromSimpleUserList(targetMsg.getAitUsers()));
            }
            RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.Builder replyBody = RemoteReplyMsgInfoBody.LkRemoteReplyMsgInfoBody.newBuilder();
            // A text reply never carries a new file. For other replies, the first file is attached
            // only when the list is not empty.
            if (contentType != MessageType.TYPE_REPLY) {
                if (fileInfo != null && fileInfo.size() > 0) {
                    RemoteFileInfoBody.LkRemoteFileInfoBody fileBody = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder()
                            .setFileId((int) fileInfo.get(0).getId())//文件ID，必填
                            .setFileName(warpNullString(fileInfo.get(0).getFileName()))//文件名，必填
                            .setThumbnailPath(warpNullString(fileInfo.get(0).getThumbnailPath()))//缩略图地址，必填
                            .setFileLength(fileInfo.get(0).getFileLength())//文件大小，必填
                            .setFileMd5(warpNullString(fileInfo.get(0).getFileMd5()))//MD5，必填
                            .setDuration((int) fileInfo.get(0).getDuration())
                            .setWidth(String.valueOf(fileInfo.get(0).getWidth()))//宽度
                            .setHeight(String.valueOf(fileInfo.get(0).getHeight()))//高度
                            .setDownloadPath(String.valueOf(fileInfo.get(0).getDownloadPath()))//下载地址
                            .setImageNum(fileInfo.get(0).getImageNum())
                            .build();
                    replyBody.setFileInfoBody(fileBody);
                }
            }
            // The value returned by this build() is not kept; the builder passed on the next line
            // is what gets built into the outer body.
            replyBody.setDelFlag(0).setReplyMessageHead(oldHead.build()).build();
            businessBody = BusinessBody.LKBusinessBody.newBuilder()
                    .setRemoteReplyMsgInfoBody(replyBody);
        }
        // Reached with a null builder for types not handled above, such as plain text.
        if (businessBody == null) return null;
        return businessBody.build();
    }

    /**
     * Wraps a body in a socket head. The sender is always the logged-in user, and the timestamp is
     * the moment of building rather than the message's createTimestamp, so a resend carries a new
     * time. A null message gives null. The body is optional, and mentions are added only when the
     * list is not empty.
     */
    public static MessageHead.LkMessageHead buildMessageHead(String localMsgId, ChatMessage message, BusinessBody.LKBusinessBody businessBody) {
        if (message == null) return null;
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        SenderInfo.LKSenderInfo senderInfo = SenderInfo.LKSenderInfo.newBuilder()
                .setAvatar(warpNullString(userInfo.getAvatar())) //发送者头像，必填
                .setSenderId(Integer.parseInt(userInfo.getId())) //发送者ID，必填
                .setIsAssistant(0)//是否助手 0:人，1：助手，必填
                .setNickname(warpNullString(userInfo.getUsername())) //发送者昵称，必填
                .build();
        MessageHead.LkMessageHead.Builder lkMessageHead = MessageHead.LkMessageHead.newBuilder()
                .setCmd(4)//客户端至服务器就是 4,必填
                .setTerminal("Android")//终端
                .setHandle("remote")//固定remote
                .setToken(userInfo.getMobileToken())
                .setContent(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent())//消息的内容
                .setContentType(message.getContentType())//消息类型
                .setCreateTimestamp(System.currentTimeMillis())//消息创建时间，毫秒
                .setSenderId(Integer.parseInt(userInfo.getId()))//发送者
                .setReceiverId(message.getReceiverId())
                .setConversationId(message.getConversationId())
                .setConversationType(message.getConversationType())//会话类型
                .setSendInfo(senderInfo)
                .setLocalMsgId(localMsgId);//必填,不可省略
        if (businessBody != null) lkMessageHead.setBusinessBody(businessBody);
        if (message.getAitUsers() != null && !message.getAitUsers().isEmpty()) {
            lkMessageHead.addAllAitUsers(getLKUserListFromSimpleUserList(message.getAitUsers()));
        }
        return lkMessageHead.build();
    }

    /**
     * 消息重发
     */
    public static void reSendMsg() {
        // Calls that UiUtil.isFastDoubleClick treats as repeats are dropped, so several triggers
        // close together resend the failed messages only once.
        if (UiUtil.isFastDoubleClick()) {
            LogUtil.d("SocketTag 过滤1000毫秒内重复执行的消息重发");
            return;
        }
        // Resends every failed message from the database one by one, in the order the query
        // returns them.
        List<ChatMessage> msgs = MessageDbUtils.queryAllSendFailMsgs();
        if (msgs == null || msgs.size() == 0) return;
        for (ChatMessage item : msgs) {
            reSendMsg(item);
        }
    }

    public static void reSendMsg(ChatMessage msg) {
        // Skips a null message, or one whose conversation id is 0.
        if (msg == null || msg.getConversationId() == 0) return;
        msg.setMsgSendStatus(MessageType.STATE_SENDING);
        // The in-memory message, the UI event and the stored record all switch to sending before
        // anything goes out, so the record already reads sending while the send is in progress.
        EventBus.getDefault().post(new MessageStateChangeEven(EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE,
                msg.getConversationId(),
                msg.getConversationType(),
                MessageType.STATE_SENDING,
                msg.getLocalMsgId(),
                msg.getMsgId()));
        // Set to 1 on every resend, not counted up.
        msg.setRepeatCount(1);
        MessageDbUtils.updateMessage(msg);
        // Goes through the normal send path, so a message with files is uploaded again before it
        // is sent.
        ChatMessageHelper.sendMessage(msg);
        LogUtil.i("SocketTag 消息重发完成");
    }

    /**
     * Keeps what follows the last '/' or '\'. For example, "x/y\\z.amr" gives "z.amr", and a name
     * with no separator comes back whole. "." and ".." give "", a name ending in a separator gives
     * "", and null gives null.
     */
    private static String baseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(index + 1);
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    public static String warpNullString(String data) {
        // Both the empty string and the literal text "null" map to "", so a null that went through
        // String.valueOf is treated as empty here too.
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return "";
        } else {
            // Other values are trimmed, so " Tom " becomes "Tom" before it reaches a protobuf
            // setter.
            return data.trim();
        }
    }
}
