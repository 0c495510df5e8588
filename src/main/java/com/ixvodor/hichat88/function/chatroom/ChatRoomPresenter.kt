/*
 * Backs the chat room screen. Each method sends one request through ApiManager, subscribes with an
 * HttpObserver bound to mView, and passes the result back through a ChatRoomContract.View
 * callback. Some results are also cached in the local database on DBThreadPool. Message loading
 * never hands messages to the view directly. httpLoadMessage picks the zip path or the JSON path,
 * and the zip path falls back to JSON when it fails. Both paths first store messages in the
 * database and then post a LoadDBMessageEven, so subscribers read the new rows from there. On an
 * initial load, the conversation is also marked read. Group info requests fall back to the cached
 * group when the request fails or the response has no data.
 */
package com.ixvodor.hichat88.function.chatroom

import android.content.Intent
import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.HGroupMember
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.bean.Subgroup
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.LoadDBMessageEven
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.bean.msg.TopMessage
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.function.util.ZipUtil
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.network.HttpUtil
import com.ixvodor.hichat88.view.PromptDialog
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.Serializable

class ChatRoomPresenter : BasePresenterImpl<ChatRoomContract.View>(), ChatRoomContract.Presenter {
    /**
     * 首次进入且未读消息超过 pageSize*3 条时，走 zip 接口，接口出错再走 json 接口
     * 其余情况走 json 接口
     */
    override fun httpLoadMessage(isInit: Boolean, room: HChatRoom, pageSize: Int, minMsgId: Long) {
        // The threshold is three pages. For example, with pageSize 20, a room with 61 unread
        // messages takes the zip path, and one with 60 takes the JSON path. Only the first load
        // can use the zip path, so paging to older messages always uses JSON.
        if (isInit && room.unreadNum > pageSize * 3) {//这里判断未读消息过多走新的压缩包获取模式
            goZipWay(room, pageSize, minMsgId)
        } else {
            goJsonWay(isInit, room, pageSize, minMsgId)
        }
    }

    /**
     * Downloads the room's messages as a zip file. ZipUtil.readMessageFromZip returns true when it
     * has stored the unread messages in the database. When it returns false, or the download
     * fails, the code falls back to goJsonWay with isInit true. In that fallback, unreadNum is
     * above pageSize * 3, so goJsonWay keeps realSize at pageSize and fetches a single page.
     */
    fun goZipWay(room: HChatRoom, pageSize: Int, minMsgId: Long) {
        LogUtil.d("ZIP时间1：" + System.currentTimeMillis())
        HttpUtil.getInstance().httpLoadZipFile(room, object : HttpUtil.OnDownloadListener {
            override fun onDownloading(size: Long, progress: Int) {

            }

            override fun onDownloadSuccess(file: File?) {
                LogUtil.d("ZIP时间2：" + System.currentTimeMillis())
                // If the download reports a null file, a null path is passed to the zip reader.
                val isCacheUnReadMessage = ZipUtil.readMessageFromZip(file?.path)
                LogUtil.d("ZIP时间3：" + System.currentTimeMillis())
                if (isCacheUnReadMessage) {
                    LogUtil.d("ZIP时间4：" + System.currentTimeMillis())
                    // This event is posted only after the zip contents are cached, so subscribers
                    // reading the database find the unread messages already stored. Both counts
                    // passed are the room's unreadNum.
                    EventBus.getDefault()
                            .post(LoadDBMessageEven(true, true, room.unreadNum, room.unreadNum))
                    // The conversation is marked read only when the zip was read successfully. On
                    // fallback, goJsonWay marks it read after its own request succeeds.
                    sendConversationRead(room.conversationId, room.conversationType)
                } else {
                    goJsonWay(true, room, pageSize, minMsgId)
                }
            }

            override fun onDownloadFailed() {
                goJsonWay(true, room, pageSize, minMsgId)
            }

        })
    }


    /**
     * Fetches one batch of messages as JSON and caches it in the database. The view is then
     * notified through LoadDBMessageEven, never with the response list itself. The event carries
     * isInit, the requested size and the unread count as it was before the request.
     */
    fun goJsonWay(isInit: Boolean, room: HChatRoom, pageSize: Int, minMsgId: Long) {
        var realSize = pageSize
        val unredNum = room.unreadNum
        // On the first load with few unread messages, all of them plus one extra page are fetched
        // at once. For example, with pageSize 20 and 45 unread, realSize is 65. With 0 unread it
        // is 20. Later loads always ask for exactly pageSize.
        if (isInit && unredNum <= pageSize * 3) {//未读消息不多时，一次拉取全部未读消息再加一页
            realSize = unredNum + pageSize
        }
        // These timestamps only feed the elapsed time in error reports. getResponsTime is updated
        // only in the failure handlers.
        val startRequestTime = System.currentTimeMillis()
        var getResponsTime = startRequestTime
        ApiManager.httpLoadMessage(room.conversationId,
                room.conversationType,
                isInit,
                realSize,
                minMsgId)
                .subscribe(object : HttpObserver<TDataBean<List<ChatMessage>>>(mView, false) {
                    override fun onSucceed(value: TDataBean<List<ChatMessage>>) {
                        // Only the initial load marks the conversation read. Loading older pages
                        // with minMsgId leaves the read state alone.
                        if (isInit) {
                            sendConversationRead(room.conversationId, room.conversationType)
                        }
                        // The database write runs off the callback thread. The event is posted on
                        // the same task, after the write, so subscribers never read the table
                        // before the new messages are in it.
                        DBThreadPool.getInstance().execute {
                            MessageDbUtils.cacheHttpMessage(value.data)
                            EventBus.getDefault().post(LoadDBMessageEven(isInit, realSize, unredNum))
                        }
                    }

                    override fun onDefeat(value: TDataBean<List<ChatMessage>>?) {
                        super.onDefeat(value)
                        getResponsTime = System.currentTimeMillis()
                        val httpCostTime = "(" + (getResponsTime - startRequestTime) + ")"
                        // The report text joins conversationId, conversationType, isInit and
                        // realSize without separators. Only minMsgId is set off with "-". The
                        // elapsed milliseconds are prepended in parentheses.
                        Apploader.uploadErrorInfo(httpCostTime + "消息记录：" + room.conversationId + room.conversationType + isInit + realSize + "-" + minMsgId, "返回错误码", value)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getResponsTime = System.currentTimeMillis()
                        val httpCostTime = "(" + (getResponsTime - startRequestTime) + ")"
                        Apploader.uploadErrorInfo(httpCostTime + "消息记录：" + room.conversationId + room.conversationType + isInit + realSize + "-" + minMsgId, "请求出错", e.message)
                    }

                })
    }

    /**
     * The view receives the member list first. The database copy for groupId is then replaced on
     * the pool thread. When data is null, neither happens.
     */
    override fun httpLoadGroupMembersInfo(groupId: Int) {
        ApiManager.httpLoadGroupMembersInfo(groupId)
                .subscribe(object : HttpObserver<TDataBean<MutableList<HGroupMember>>>(mView, false) {
                    override fun onSucceed(value: TDataBean<MutableList<HGroupMember>>) {
                        value.data?.run {
                            mView.whenLoadMembersDataBack(this)
                            DBThreadPool.getInstance().execute {
                                GroupMemberDbUtils.delteOldAndSaveGroupMemberInfo(this, groupId)
                            }
                        }
                    }

                })
    }

    override fun httpLoadGroupInfo(groupId: Int, groupNum: Int, groupName: String) {
        val startRequestTime = System.currentTimeMillis()
        var getResponsTime = startRequestTime
        ApiManager.getGroupInfoById(groupId, groupNum, groupName)
                .subscribe(object : HttpObserver<TDataBean<GroupInfo>>(mView, false) {

                    // With data, the group is shown and then saved. Its member list is also saved
                    // when it is present and not empty. The when block has one branch and acts as
                    // a size check.
                    override fun onSucceed(group: TDataBean<GroupInfo>) {
                        if (group.data != null) {
                            mView.whenLoadGroupInfoBack(group.data!!)
                            DBThreadPool.getInstance().execute {
                                GroupInfoDbUtils.insertOrUpdateGroup(group.data!!)
                                if (group.data!!.groupAccountVOS != null) {
                                    when {
                                        group.data!!.groupAccountVOS.size > 0 -> GroupMemberDbUtils.saveGroupMemberInfo(group.data!!.groupAccountVOS)
                                    }
                                }
                            }
                        } else {
                            // A successful response without data is handled like a failure. The
                            // error is reported, a toast is shown, and the view gets the cached
                            // group if one exists. Unlike onDefeat and onError, this branch does
                            // not hide the loading dialog.
                            getResponsTime = System.currentTimeMillis()
                            val httpCostTime = "(" + (getResponsTime - startRequestTime) + ")"
                            Apploader.uploadErrorInfo(httpCostTime + "会话拉取群信息" + groupId, "返回成功，没有数据", group)
                            ToastUtil.showInfo("群信息同步失败")
                            // This cache read runs on the callback thread, not on DBThreadPool.
                            val oldData = GroupInfoDbUtils.getGroup(groupId)
                            oldData?.run {
                                mView.whenLoadGroupInfoBack(this)
                            }
                        }
                    }

                    // On a server error, the loading dialog is hidden, the failure is reported,
                    // and the view falls back to the locally cached group. If nothing is cached,
                    // the view gets no group callback.
                    override fun onDefeat(value: TDataBean<GroupInfo>?) {
                        getResponsTime = System.currentTimeMillis()
                        val httpCostTime = "(" + (getResponsTime - startRequestTime) + ")"
                        super.onDefeat(value)
                        mView.hideLoadingDialog()
                        Apploader.uploadErrorInfo(httpCostTime + "会话拉取群信息" + groupId, "返回错误码", value)
                        ToastUtil.showInfo("群信息同步失败")
                        val oldData = GroupInfoDbUtils.getGroup(groupId)
                        oldData?.run {
                            mView.whenLoadGroupInfoBack(this)
                        }
                    }

                    override fun onError(e: Throwable) {
                        getResponsTime = System.currentTimeMillis()
                        val httpCostTime = "(" + (getResponsTime - startRequestTime) + ")"
                        super.onError(e)
                        mView.hideLoadingDialog()
                        Apploader.uploadErrorInfo(httpCostTime + "会话拉取群信息" + groupId, "请求出错", e.message)
                        ToastUtil.showInfo("群信息同步失败")
                        val oldData = GroupInfoDbUtils.getGroup(groupId)
                        oldData?.run {
                            mView.whenLoadGroupInfoBack(this)
                        }
                    }
                })
    }

    /**
     * The local conversation is marked read only after the server accepts the change. If the
     * request fails, the local unread state stays as it was.
     */
    override fun sendConversationRead(conversationId: Int, conversationType: String) {
        ApiManager.setConversationRead(conversationId, conversationType)
                .subscribe(object : HttpObserver<TDataBean<Any>>(mView, false) {

                    override fun onSucceed(value: TDataBean<Any>) {
                        DBThreadPool.getInstance().execute { ChatRoomDbUtils.setConversationRead(conversationId, conversationType) }
                    }
                })
    }

    /**
     * Looks up one user by id, with an empty second search argument. The first entry of
     * friendVOList is cached when its friendId is set. The view is told it is a friend only when
     * isFriend equals 1. onError is not overridden, so a request error produces no view callback.
     */
    override fun getFriendInfo(id: Int) {
        ApiManager.searchFriendInfo(id.toString(), "")
                .subscribe(object : HttpObserver<TDataBean<FriendInfoList>>(mView, false) {
                    override fun onSucceed(value: TDataBean<FriendInfoList>) {
                        if (value.data != null && value.data!!.friendVOList != null && value.data!!.friendVOList.size > 0) {
                            if (value.data!!.friendVOList[0] != null && value.data!!.friendVOList[0].friendId != null) {
                                FriendInfoDbUtils.insertInfo(value.data!!.friendVOList[0])
                            }
                            when {
                                value.data!!.friendVOList[0].isFriend == 1 -> {
                                    mView.whenGetFriendInfoById(value.data, true)
                                }
                                else -> {
                                    mView.whenGetFriendInfoById(value.data, false)
                                }
                            }
                        } else {
                            mView.whenGetFriendInfoById(value.data, false)
                        }

                    }

                    override fun onDefeat(value: TDataBean<FriendInfoList>?) {
                        super.onDefeat(value)
                        // On a server error, the view gets an empty FriendInfoList marked as not a
                        // friend.
                        mView.whenGetFriendInfoById(FriendInfoList(), false)
                    }

                })
    }

    override fun saveExpression(fileId: String) {
        ApiManager.saveExpression(fileId)
                .subscribe(object : HttpObserver<TDataBean<Any>>(mView) {
                    override fun onSucceed(data: TDataBean<Any>) {
                        // After a sticker is saved, the CHAT_EMOTION_REFRESH event is posted so
                        // listeners can reload their expression lists.
                        EventBus.getDefault().post(BaseEven(EvenName.CHAT_EMOTION_REFRESH))
                        ToastUtil.showInfo("添加成功")
                    }

                    override fun onDefeat(value: TDataBean<Any>) {
                        super.onDefeat(value)
                        // The generic failure toast is shown only when the response has no msg of
                        // its own.
                        if (TextUtils.isEmpty(value.msg)) {
                            ToastUtil.showInfo("添加失败")
                        }
                    }
                })
    }

    /**
     * Gathers the image and video messages as LocalFile entries and starts SaveFileIntentService
     * to save them. A message counts only when its businessBody is non-empty and parses. With no
     * usable entries, only a toast is shown. When every message was usable, the service starts at
     * once. Otherwise a confirm dialog comes first. For example, three images where one has an
     * empty body give 2 entries out of 3, so the dialog appears.
     */
    fun saveChatRecord(msgs: List<ChatMessage>) {
        val fileInfos: MutableList<LocalFile?> = ArrayList()
        for (item in msgs) {
            if (item.contentType == MessageType.TYPE_IMAGE) {
                if (TextUtils.isEmpty(item.businessBody)) {
                    continue
                }
                // businessBody is parsed into a LocalFile. The entry is then tagged with the
                // message id, and originPath is set from its downloadPath. A missing createTime is
                // filled with the current epoch milliseconds as a string.
                val fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.businessBody, LocalFile::class.java)
                if (fileInfo != null) {
                    fileInfo.msgId = item.msgId
                    fileInfo.originPath = fileInfo.downloadPath
                    if (TextUtils.isEmpty(fileInfo.createTime)) {
                        fileInfo.createTime = System.currentTimeMillis().toString()
                    }
                    fileInfo.fileType = fileInfo.fileType
                    fileInfos.add(fileInfo)
                }
            }
            if (item.contentType == MessageType.TYPE_VIDEO) {
                if (TextUtils.isEmpty(item.businessBody)) {
                    continue
                }
                val fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.businessBody, LocalFile::class.java)
                if (fileInfo != null) {
                    fileInfo.msgId = item.msgId
                    fileInfo.originPath = fileInfo.downloadPath
                    if (TextUtils.isEmpty(fileInfo.createTime)) {
                        fileInfo.createTime = System.currentTimeMillis().toString()
                    }
                    fileInfo.fileType = fileInfo.fileType
                    fileInfos.add(fileInfo)
                }
            }
        }
        if (fileInfos.size == 0) {
            ToastUtil.showInfo("非图片、视频类型或无效消息！")
        } else if (fileInfos.size == msgs.size) {
            ToastUtil.showInfo("后台任务已开启")
            val downLoadIntent = Intent(mView.getActivity(), SaveFileIntentService::class.java)
            // The list is an ArrayList, so it can be cast to Serializable and sent as the
            // "fileinfos" extra.
            downLoadIntent.putExtra("fileinfos", fileInfos as Serializable)
            mView.getActivity().startService(downLoadIntent)
        } else {//即存在视频、图片，也存在别的类型
            // In the mixed case, only the image and video entries collected above are saved, and
            // only after the user confirms.
            PromptDialog.PromptBuilder(mView.getActivity())
                    .setPromptContent("只能保存图片/视频")
                    .setOnConfirmClickListener {
                        val downLoadIntent = Intent(mView.getActivity(), SaveFileIntentService::class.java)
                        downLoadIntent.putExtra("fileinfos", fileInfos as Serializable)
                        mView.getActivity().startService(downLoadIntent)
                        ToastUtil.showInfo("后台任务已开启")
                    }.create()
                    .show()
        }
    }

    /**
     * After the server accepts, the view gets a TopMessage built from the call's own arguments
     * rather than from the response, with code 1. makeTopMsgCancel reports code 2 with null, and
     * getTopMsg reports code 0 with the server's data.
     */
    override fun makeTopMsg(groupId: Int, msgId: Long, content: String) {
        ApiManager.setTopMsg(groupId, msgId, content).subscribe(object : HttpObserver<TDataBean<Any>>(mView) {
            override fun onSucceed(data: TDataBean<Any>) {
                val topMsg = TopMessage()
                topMsg.msgId = msgId
                topMsg.content = content
                topMsg.groupId = groupId
                mView.handleTopMsgBack(topMsg, 1)
            }
        })
    }

    override fun makeTopMsgCancel(groupId: Int) {
        ApiManager.setCancelTopMsg(groupId).subscribe(object : HttpObserver<TDataBean<Any>>(mView) {
            override fun onSucceed(data: TDataBean<Any>) {
                mView.handleTopMsgBack(null, 2)
            }
        })
    }

    override fun getTopMsg(groupId: Int) {
        ApiManager.getGroupTopMsg(groupId).subscribe(object : HttpObserver<TDataBean<TopMessage>>(mView, false) {
            override fun onSucceed(data: TDataBean<TopMessage>) {
                // data.data is passed through as it is and may be null when the group has no top
                // message.
                mView.handleTopMsgBack(data.data, 0)
            }
        })
    }

    /**
     * Only messages with a non-zero msgId are sent to the server. For example, ids [0, 15, 0] send
     * just [15]. If every id is 0, no request is made and the view removes the messages at once.
     * The view is always given the full deleteMsg list, including id-0 entries.
     */
    override fun deleteMessage(roomInfo: HChatRoom, deleteMsg: MutableList<ChatMessage>, forceDeleteLocal: Boolean) {
        val msgIds = mutableListOf<Long>()
        deleteMsg.forEach {
            if (it.msgId != 0L) {
                msgIds.add(it.msgId)
            }
        }
        if (msgIds.size == 0) {
            mView.whenDeleteMsgFromService(deleteMsg)
        } else {
            ApiManager.deleteMessages(roomInfo, msgIds).subscribe(object : HttpObserver<TDataBean<Any>>(mView) {
                override fun onSucceed(data: TDataBean<Any>) {
                    mView.whenDeleteMsgFromService(deleteMsg)
                }

                override fun onDefeat(value: TDataBean<Any>?) {
                    // With forceDeleteLocal set, a server error still removes the messages locally
                    // and skips the usual failure handling. onError is not overridden, so a
                    // request error leaves the messages in place.
                    if (forceDeleteLocal) {
                        mView.whenDeleteMsgFromService(deleteMsg)
                    } else {
                        super.onDefeat(value)
                        if (!TextUtils.isEmpty(value?.msg)) {
                            ToastUtil.showInfo(value?.msg)
                        }
                    }
                }
            })
        }

    }

    /**
     * Loads the account config and passes it to the view as voice-call settings. Nothing is passed
     * when data is null.
     */
    override fun getPhoneCallSetting() {
        ApiManager.getLoginAccountConfig()
                .subscribe(object : HttpObserver<TDataBean<AppConfig>>(mView, false) {
                    override fun onSucceed(data: TDataBean<AppConfig>) {
                        data.data?.let {
                            mView.setVoicePhoneConfig(it)
                        }
                    }
                })
    }

    /**
     * Sends the request with the id of default subgroup 0 read from the database, or an empty
     * string when there is none. On success, the user's profile is fetched again, so from must
     * parse as an Int.
     */
    override fun applyAddFriend(from: String, type: String, isSystem: String, source: String, sourceGroupId: String, remark: String, groupId: String) {
        val subgroup: Subgroup? = SubgroupDbUtils.getDefaultSubgroup(0)
        ApiManager.applyAddFriend(from, subgroup?.id
                ?: "", type, isSystem, source, sourceGroupId, remark, groupId).subscribe(object : HttpObserver<BaseResult>(mView, true) {
            override fun onSucceed(data: BaseResult?) {
                getFriendInfo(from.toInt())
            }

            override fun onDefeat(value: BaseResult?) {
                super.onDefeat(value)
                ToastUtil.showInfo(value?.error_msg)
            }

        })
    }

    override fun getAdBannerDatas(showPlace: Int, groupId: String) {
        ApiManager.getBanners(showPlace, groupId)
                .subscribe(object : HttpObserver<TDataBean<List<BannersBean>>>(mView, false) {
                    override fun onSucceed(value: TDataBean<List<BannersBean>>) {
                        // The list is passed on with its showPlace, which may be null, so the view
                        // can tell which banner slot it fills.
                        mView.whenGetAdBannerDatas(showPlace, value.data)
                    }

                })
    }

    override fun getPushOrderLists(page: Int, pageSize: Int, groupId: String, pushStatus: String) {
        // distinct() drops any emission that equals one already delivered on this subscription.
        ApiManager.pushOrderLists(page, pageSize, groupId, pushStatus).distinct()
                .subscribe(object : HttpObserver<TDataBean<PushOrder>>(mView, false) {
                    override fun onSucceed(value: TDataBean<PushOrder>?) {
                        if (value != null && value.data != null) {
                            mView.onPushListCallback(value.data!!)
                        }

                    }

                    override fun onDefeat(value: TDataBean<PushOrder>?) {
                        super.onDefeat(value)
                        // A response without msg gets a generic toast. Code -147 is silent. Any
                        // other error shows the server's msg.
                        if (value!!.msg == null) {
                            ToastUtil.showInfo("获取推单列表数据失败，请稍后重试")
                        } else if (value.code == -147) {//错误码 -147 时不提示
                        } else {
                            ToastUtil.showInfo(value.msg)
                        }
                    }
                })
    }


}
