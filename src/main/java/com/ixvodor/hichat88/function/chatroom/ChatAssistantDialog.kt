/*
 * Shows a private chat as a window pinned to the bottom of the screen at three quarters of the
 * display height, built on BaseChatActivity with ChatRoomPresenter. initData decides how messages
 * load: group conversations close at once, while private ones read the friend record from
 * FriendInfoDbUtils and either request the first page directly or first fetch friend info, whose
 * callback whenGetFriendInfoById then requests the page. Adapter listeners, the long-press
 * ChatPopupWindow and the multi-select MessageEditView pass user actions on to presenter calls,
 * ChatMessageHelper or bottomToolView, and presenter results come back through the overridden
 * ChatRoomContract.View callbacks. EventBus subscribers react to picked files, friend and session
 * changes and socket reconnects, several of them by rerunning initData or finishing. onNewIntent
 * reruns initViews, resetUi and initData to switch or refresh the conversation, and onPause marks
 * the conversation read on a background thread.
 */
package com.ixvodor.hichat88.function.chatroom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.lqb.LQBFileOpenUtil
import com.evnetor.baseframe.utils.lqb.LQBFileUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.bumptech.glide.Glide
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.HGroupMember
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.bean.SimpleUserInfo
import com.ixvodor.hichat88.bean.even.DelSessionMsgEvent
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven
import com.ixvodor.hichat88.bean.even.SocketStatuEvent
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.bean.msg.ReplyMsgBody
import com.ixvodor.hichat88.bean.msg.TopMessage
import com.ixvodor.hichat88.function.chatroom.forward.ForwardActivity
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper
import com.ixvodor.hichat88.function.chatroom.view.ChatPopupWindow
import com.ixvodor.hichat88.function.chatroom.view.ChatTopMessageView
import com.ixvodor.hichat88.function.chatroom.view.RecordAnimationContainer
import com.ixvodor.hichat88.function.chatroom.view.ShowChatVideoActivity
import com.ixvodor.hichat88.function.chatroom.view.SocketTipView
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.TapeRecordManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.function.util.DialogUtil
import com.ixvodor.hichat88.network.HttpUtil
import com.ixvodor.hichat88.view.DiscountView
import com.ixvodor.hichat88.view.MessageEditView
import com.ixvodor.hichat88.view.dialog.MultiDeleteDialog
import com.ixvodor.hichat88.view.dialog.SelectDialog
import java.io.File
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * @Description: 从底部弹出的会话页面，高度为屏幕的3/4
 *
 *  vip客服  vipAssistant
 */
class ChatAssistantDialog : BaseChatActivity<ChatRoomContract.View, ChatRoomPresenter>(),
    ChatRoomContract.View, View.OnClickListener, MessageEditView.OnMultMsgCallback {

    /**
     * Multi-select action bar. switchEditMode makes it visible only while edit mode is on, and
     * onClick reads its visibility to decide whether back leaves edit mode or closes the screen.
     */
    private lateinit var msgEView: MessageEditView

    /**
     * Set to true in both onSaveInstanceState and onPause. Nothing in this class sets it back to
     * false.
     */
    private var saveState: Boolean = false
    /**
     * Connection hint view. Every SocketStatuEvent passes its type to this view.
     */
    private lateinit var socketTipView: SocketTipView
    /**
     * Pinned-message banner. handleTopMsgBack and the CONTACT_GROUP_TOP_MSG_CHANGE event switch
     * its state, and it is forced hidden whenever the DiscountView grid is showing.
     */
    private lateinit var topMsgView: ChatTopMessageView
    override fun layoutId() = R.layout.activity_chatroom_service

    /**
     * Removes the spacer footer that onChatInputShow adds, so the list's scroll range shrinks back
     * when the input panel closes.
     */
    override fun onChatInputHide() {
        this@ChatAssistantDialog.messageAdapter.removeAllFooterView()
    }

    /**
     * Adds a blank footer of UiUtil.dip2px(dialogY) so the list can scroll past its real end. It
     * then scrolls by the gap between the last attached row's screen Y and the panel top. For
     * example, a row at y=900 with height 100 and dialogY=600 scrolls the list by
     * 900-(600-100)=400. It returns early on an empty adapter because there would be no child row
     * to measure.
     */
    override fun onChatInputShow(dialogY: Int) {
        if (messageAdapter.data.size == 0) return
        // Uses the last attached child view, which is the lowest row currently laid out. This is
        // not necessarily the last adapter item.
        val rvInputView = messageRecycleView[messageRecycleView.childCount - 1]
        val rvInputY = bottomToolView.getLocationOnScreenY(rvInputView)
        val foot = View(this@ChatAssistantDialog)
        foot.minimumHeight = UiUtil.dip2px(dialogY)
        messageAdapter.addFooterView(foot)
        messageRecycleView.smoothScrollBy(0, rvInputY - (dialogY - rvInputView.height))
    }
    /**
     * Also rerun by the socket-reconnect and session-delete events and by onNewIntent, so each run
     * requests the first page again with offset 0.
     */
    override fun initData() {
        // Assigned before super.initData() runs, so the value is already in place during the base
        // class setup.
        stackFromEndSize = 4
        super.initData()
        var newFirend: FriendInfo? = null
            // This screen only handles private conversations. A group room finishes immediately
            // and nothing else in initData runs.
            if ("group" == this.chatRoom!!.conversationType) {
                finish()
                return
            } else {
                newFirend = FriendInfoDbUtils.getFriendInfo(chatRoom!!.conversationId)
                // Messages load at once only when a local record exists, isFriend is non-zero and
                // blackMark is not 1. A missing record, a non-friend or a blacklisted friend goes
                // to the else branch instead.
                if (newFirend != null && newFirend.isFriend != 0 && newFirend.blackMark != 1) {
                    if (TextUtils.isEmpty(chatRoom!!.avatar) && !TextUtils.isEmpty(newFirend.avatar)){
                        chatRoom!!.avatar = newFirend.avatar
                    }
                    // In search mode no first page is requested here, and only the loading dialog
                    // is dismissed. The same rule applies in whenGetFriendInfoById.
                    if (!isSearchMode()) {
                        mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
                    } else
                        hideLoadingDialog()
                } else{
                    // Only a known blacklisted friend switches the input area to the black state.
                    // In every case of this branch, getFriendInfo is called, and its answer
                    // arrives in whenGetFriendInfoById.
                    if (newFirend != null && newFirend.blackMark == 1) bottomToolView.showBlackState(true)
                    mPresenter.getFriendInfo(chatRoom!!.conversationId)
                }
                // The local friendNote wins over nickName for the title. When both are empty, the
                // title set in initViews stays.
                newFirend?.let {
                    if (!TextUtils.isEmpty(it.friendNote)) {
                        tvTitle.text = it.friendNote
                    } else if (!TextUtils.isEmpty(it.nickName)) {
                        tvTitle.text = it.nickName
                    }
                }
                // Requested for every private room; the answer arrives in setVoicePhoneConfig.
                // Until then the call button stays hidden, because initViews turns it off.
                mPresenter.getPhoneCallSetting()

            }

    }

    /**
     * Resizes the window to full width, 75% of the display height and bottom gravity. For example,
     * a 2400 px tall display gives a height of (2400*0.75).toInt() = 1800. It can run more than
     * once, because onNewIntent calls it again.
     */
    override fun initViews() {
        super.initViews()
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width =ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = (resources.displayMetrics.heightPixels * 0.75).toInt()
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        socketTipView = findViewById(R.id.socketTipView)
        msgEView = findViewById(R.id.msg_et_view)
        topMsgView = findViewById(R.id.topMsgView)
        tvTurnBottom = findViewById(R.id.tvTurnBottom)
        bottomToolView.initEmotionFragment(supportFragmentManager)
        bottomToolView.bindAction(this@ChatAssistantDialog)
        bottomToolView.initDraftData(chatRoom)
        bottomToolView.setPhoneCallVisible(false)
        bottomToolView.enableEditText()
        // The contains check keeps the prefix from being added twice when initViews reruns on the
        // same chatRoom object. A null nickName makes the safe call return null, which is not
        // false, so no prefix is added.
        if ("vipAssistant" == chatRoom!!.conversationType) {
            if (chatRoom!!.nickName?.contains("VIP客服-") == false) {
                chatRoom!!.nickName = "VIP客服-" + chatRoom!!.nickName
            }
        }
        // Sets the first title from the room. initData, whenGetFriendInfoById and the note-refresh
        // event may later replace it with friendNote or nickName.
        chatRoom?.nickName?.let {
            tvTitle.text = it
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        msgEView.setMultMsgCallback(this)
        tvTurnBottom.setOnClickListener(this)
        messageRecycleView.setOnClickListener(this)
        // While idle, the floating time label is hidden and the jump-to-bottom button is updated.
        // Dragging hides the keyboard and all bottom panels and shows the time of the top visible
        // message. SETTLING is not handled here, so the label keeps the value from the drag until
        // the list goes idle.
        messageRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        this@ChatAssistantDialog.findViewById<TextView>(R.id.tvShowItemTime).visibility = View.GONE
                        updateTurnBottomBtnState()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        this@ChatAssistantDialog.hideInputMethod()
                        this@ChatAssistantDialog.bottomToolView.checkAndHideAllBottom()
                        showOrHideTopTimeView(newState)
                    }
                }
            }
        })
        // Pull-to-refresh asks for an older page anchored at messageAdapter.topMsgId, with false
        // as the first argument. The initial load passes true with offset 0.
        refreshHeader.setOnRefreshListener {
            mPresenter.httpLoadMessage(false, chatRoom!!, pageSize, messageAdapter.topMsgId)
        }
        messageAdapter.setOnItemChildLongClickListener { _, view, position ->
            val longClickMessage = this@ChatAssistantDialog.messageAdapter.getItem(position)
            // The popup is skipped for msgSendStatus STATE_SENDING. Returning true consumes the long press, so
            // no click follows it.
            if (longClickMessage.msgSendStatus != MessageType.STATE_SENDING) {
                // Created on the first long press and reused afterwards. The listener is set again
                // each time before the popup is shown.
                if (chatPopupWindow == null) chatPopupWindow = ChatPopupWindow()
                chatPopupWindow?.setOnChatPopListener(this)
                chatPopupWindow?.showPopupWindow(
                    0, longClickMessage, view, position, this
                )
            }
            return@setOnItemChildLongClickListener true
        }
        // A plain row tap only matters in edit mode, where it toggles that row's selection.
        messageAdapter.setOnItemClickListener { _, _, position ->
            if (this@ChatAssistantDialog.messageAdapter.isEditModel) {
                this@ChatAssistantDialog.messageAdapter.togleSelectState(position)
            }
        }
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (UiUtil.isFastDoubleClick()) return@setOnItemChildClickListener
            val clickMessage = this@ChatAssistantDialog.messageAdapter.getItem(position)
            when (view.id) {
                R.id.clyCard -> {
                    if (TextUtils.isEmpty(clickMessage.businessBody)) return@setOnItemChildClickListener
                    val cardInfo = ChatMessageHelper.getClassFromBusinessBody(clickMessage.businessBody, SimpleUserInfo::class.java)
                    // If the card body cannot be parsed, cardInfo is null and userId falls back to
                    // 0 before being passed to clickFriendCard.
                    var userId  = cardInfo?.userId ?: 0
                    ChatMessageHelper.clickFriendCard(cardInfo, activity, chatRoom, userId)
                }
                R.id.ivImageCover -> {
                    ChatMessageHelper.clickImageItem(this@ChatAssistantDialog.messageAdapter.data, position)
                }
                R.id.file, R.id.ivReplyImgs -> {
                    handleReplyClick(clickMessage)
                }
                R.id.viewVideoClickView, R.id.ivVideoCover -> {
                    ChatMessageHelper.clickVideoItem(clickMessage)
                }
                R.id.llyRecord -> {
                    // Playing a voice message requires RECORD_AUDIO; without it, permission is
                    // requested and nothing plays. If the row's ivPlayingView is not bound,
                    // getViewByPosition returns null and playback is skipped. The cast assumes
                    // that view's drawable is an AnimationDrawable.
                    if (EasyPermissions.hasPermissions(this@ChatAssistantDialog, Manifest.permission.RECORD_AUDIO)) {
                        val ivAnimator = adapter.getViewByPosition(position, R.id.ivPlayingView)
                        if (ivAnimator != null) {
                            val animator = (ivAnimator as ImageView).drawable as AnimationDrawable
                            ChatMessageHelper.openVoiceRecord(clickMessage, RecordAnimationContainer(null, animator))
                        }
                    } else {
                        val hint = UiUtil.getString(R.string.request_permission_record_audio)
                        this@ChatAssistantDialog.requestPermissions(hint, Manifest.permission.RECORD_AUDIO)
                    }
                }
                R.id.rlyReplay -> {
                    if (TextUtils.isEmpty(clickMessage.businessBody)) return@setOnItemChildClickListener
                    val replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(clickMessage.businessBody, ReplyMsgBody::class.java)
                    // Looks up the quoted message by msgId among the messages already loaded in
                    // the adapter, and scrolls that position to the middle of the list.
                    if (replyMsgBody != null && replyMsgBody.replyMessageHead != null) {
                        val oldMsgPosition = ChatMessageHelper.findMessagePositionByMsgid(replyMsgBody.replyMessageHead.msgId, this@ChatAssistantDialog.messageAdapter.data);
                        this@ChatAssistantDialog.scrollToMessagePositionInMid(oldMsgPosition)
                    }
                }
                R.id.ivSendState -> {
                    showResendDialog(clickMessage)
                }
                R.id.tvBlackOrDeleteAdd -> {
                    if (isSingleChat()) {
                        // Shows a prompt whose input defaults to the user's own username with the
                        // shown prefix. Confirming sends a friend request for conversationId, with
                        // the entered text as the fifth string argument.
                        DialogUtil.showPromptSubTitleDialog(this@ChatAssistantDialog, "对方启用了朋友验证", "你需要发送验证申请，对方通过后你", "我是" + UserDataManege.instance.getUserData().getUsername()){
                            mPresenter.applyAddFriend(chatRoom!!.conversationId.toString(), "1","0","0", "",it.toString(), "" );
                        }
                    }
                }
                R.id.tvCallContent -> if (isSingleChat()) {
                    bottomToolView.clickPhoneCall()
                }
            }
        }
    }

    /**
     * Only the positive button resends, through ChatMessageHelper.reSendMsg. The negative button
     * just dismisses the dialog.
     */
    private fun showResendDialog(msg: ChatMessage){
        AlertDialog.Builder(activity)
            .setMessage("重新发送消息？")
            .setNegativeButton("取消") { mDialog: DialogInterface, which: Int ->
                mDialog.dismiss()
            }
            .setPositiveButton("确定") { dialog, which ->
                ChatMessageHelper.reSendMsg(msg)
            }
            .create().show()
    }

    /**
     * For the two video types, businessBody is parsed first as ReplyMsgBody and, if that yields
     * null, as LocalFile. The player then gets either ReplyMsgBody.fileInfoBody or the LocalFile
     * itself. TYPE_REPLY_FILE opens the document instead, and every other contentType does
     * nothing.
     */
    private fun handleReplyClick(clickMsg: ChatMessage) {
        if (clickMsg.contentType == MessageType.TYPE_REPLY_VIDEO || clickMsg.contentType == MessageType.TYPE_VIDEO_TEXT) {
            val replyMsgBody = ChatMessageHelper.getClassFromBusinessBody(
                clickMsg.businessBody, ReplyMsgBody::class.java
            ) ?: (ChatMessageHelper.getClassFromBusinessBody(
                clickMsg.businessBody, LocalFile::class.java
            ) as LocalFile)

            var uploadFile = when (replyMsgBody) {
                is ReplyMsgBody -> {
                    replyMsgBody.fileInfoBody
                }
                else -> {
                    replyMsgBody as LocalFile
                }
            }
            ShowChatVideoActivity.start(this, uploadFile)
        }
        if (clickMsg.contentType == MessageType.TYPE_REPLY_FILE) {
            ChatMessageHelper.clickDocItem(clickMsg)
        }
    }

    /**
     * While dragging or settling, the label shows the creation time of the first visible item,
     * formatted by TimeUtil.showMessageTopTime. Any other state hides and clears it.
     */
    private fun showOrHideTopTimeView(scrollState: Int) {
        when (scrollState) {
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                val manage = this@ChatAssistantDialog.messageRecycleView.layoutManager as LinearLayoutManager
                val currentTopItem =
                    this@ChatAssistantDialog.messageAdapter.getItem(manage.findFirstVisibleItemPosition())
                if (currentTopItem != null) {
                    this@ChatAssistantDialog.findViewById<TextView>(R.id.tvShowItemTime).visibility = View.VISIBLE
                    this@ChatAssistantDialog.findViewById<TextView>(R.id.tvShowItemTime).text =
                        TimeUtil.showMessageTopTime(currentTopItem.createTimestamp)
                }
            }
            else -> {
                this@ChatAssistantDialog.findViewById<TextView>(R.id.tvShowItemTime).visibility = View.GONE
                this@ChatAssistantDialog.findViewById<TextView>(R.id.tvShowItemTime).text = ""
            }
        }
    }

    /**
     * The order of back handling matters. Edit mode is left first without closing the screen.
     * Otherwise, the screen finishes only when checkAndHideAllBottom() returns true, and the draft
     * is saved just before finishing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                hideInputMethod()
                if (msgEView.visibility == View.VISIBLE)
                    switchEditMode(false)
                else if (bottomToolView.checkAndHideAllBottom()) {
                    bottomToolView.checkAndSaveDraft(chatRoom)
                    finish()
                }
            }

            R.id.tvTurnBottom -> {
                messageRecycleView.stopScroll()
                // The button's tag holds an unread count, and the target is that many messages
                // from the end, clamped at 0. For example, 50 loaded messages with tag 8 scroll to
                // position 42, while tag 60 gives -10 and therefore 0. The room's unread count is
                // then reset to zero. Without a tag, the list simply jumps to the last message.
                if (this.tvTurnBottom.tag != null) {
                    val scPosition =
                        (this@ChatAssistantDialog.messageAdapter.data.size - this.tvTurnBottom.tag as Int).let {
                            return@let if (it < 0) 0 else it
                        }
                    this@ChatAssistantDialog.chatRoom?.unreadNum = 0
                    scrollToMessagePosition(scPosition)
                    handleUnreadNum(0)
                } else {
                    scrollToLastMessage()
                }
            }
            // Tapping empty list space hides the keyboard and the bottom panels.
            R.id.messageRecycleView -> {
                this@ChatAssistantDialog.hideInputMethod()
                bottomToolView.checkAndHideAllBottom()
            }
        }
    }

    override fun onBackPressed() {
        // Hardware back goes through the same path as the on-screen back arrow, including leaving
        // edit mode first.
        onClick(findViewById<ImageView>(R.id.ivBack))
    }

    override fun sendConversationRead(conversationId: Int, conversationType: String) {
        // Sends the read receipt using the current chatRoom's id and type.
        mPresenter.sendConversationRead(chatRoom!!.conversationId, chatRoom!!.conversationType)
    }

    /**
     * All three file events end in bottomToolView.setSelectedFiles. A taken photo arrives as a
     * single LocalFile and is wrapped in a one-item list. Empty picks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseEven: BaseEven) {
        when (baseEven.evenName) {
            EvenName.CHAT_FUNCTION_PICK_FILE -> {
                val localAlbum = baseEven.evenObject as MutableList<LocalFile>
                if (localAlbum.isNotEmpty()) {
                    bottomToolView.setSelectedFiles(localAlbum)
                }
            }
            EvenName.CHAT_FUNCTION_ALBUM -> {
                val files = baseEven.evenObject as MutableList<LocalFile>
                if (files.isNotEmpty()) {
                    bottomToolView.setSelectedFiles(files)
                }
            }//文档
            EvenName.CHAT_FUNCTION_TAKE_PHOTO -> {
                var file: LocalFile = baseEven.evenObject as LocalFile
                var files: MutableList<LocalFile> = ArrayList()
                files.add(file)
                bottomToolView.setSelectedFiles(files)
            }
            EvenName.CONTACT_GROUP_REMOVE_MEMBER -> {
                finish()
            }
            EvenName.CONTACT_GROUP_TOP_MSG_CHANGE -> {
                var conversationId = baseEven.intData
                // While the DiscountView grid is showing, the pinned banner is hidden instead of
                // refreshed. Otherwise, the pinned message is reloaded only for a non-single chat
                // whose id matches the event's intData.
                if (findViewById<DiscountView>(R.id.discountView).isGridShow) {
                    topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
                } else if (!isSingleChat()) {
                    if (conversationId == chatRoom!!.conversationId)
                        mPresenter.getTopMsg(conversationId)
                }
            }
            EvenName.CONTACT_FRIEND_DELETE_REFRESH, EvenName.CONTACT_FRIEND_BLACK_REFRESH -> {
                var friendId = baseEven.intData
                // Closes the screen when the deleted or blacklisted friend is the peer of this
                // private conversation.
                if (friendId == chatRoom!!.conversationId && "private" == chatRoom!!.conversationType) {
                    finish()
                }
            }
            // 好友备注更新
            EvenName.CONTACT_FRIEND_NOTE_REFRESH -> {
                val userId = baseEven.longData
                val remark = baseEven.evenObject as String
                if (isSingleChat()) {
                    // The event carries the user id as a Long, which is narrowed with toInt()
                    // before the comparison. An empty remark leaves the title unchanged.
                    if (chatRoom?.conversationId == userId.toInt() && !TextUtils.isEmpty(remark) ) {
                        tvTitle.text = remark
                    }
                }
            }
            EvenName.CHAT_EMOTION_REFRESH -> {
                bottomToolView.refreshMyEmotionList()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(delSessionMsgEvent: DelSessionMsgEvent) {
        // deleteType 1 removes some messages from this conversation. First, bottomToolView is
        // shown which loaded messages were hit, so the reply preview can react, and then the whole
        // list reloads through initData. deleteType 0 for this conversation closes the screen.
        if (delSessionMsgEvent.conversationId == chatRoom!!.conversationId && delSessionMsgEvent.deleteType == 1) {
            if (messageAdapter.data != null && delSessionMsgEvent.msgIds != null && delSessionMsgEvent.msgIds.size > 0) {
                val deleteItems = messageAdapter.data.filter { k -> delSessionMsgEvent.msgIds.contains(k.msgId) }
                bottomToolView.checkReplyViewIsIndeleteMsg(deleteItems)
            }
            initData()
        } else if (delSessionMsgEvent.conversationId == chatRoom!!.conversationId && delSessionMsgEvent.deleteType == 0) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(socketEven: SocketStatuEvent) {
        // A successful reconnect reloads the conversation. The tip view is updated for every
        // socket event type.
        if (socketEven.type == EvenName.SOCKET_CONNECTED_SUCCESS) {
            initData()
        }
        socketTipView.checkNetWorkAndSocketState(socketEven.type)
    }

    override fun getChatRoomData(): HChatRoom? {
        return chatRoom
    }

    /**
     * Builds the option rows for a single-message delete. Type 0 offers only the local option,
     * type 1 adds a delete-for-everyone row, and type 2 adds a row naming the peer. The peer's
     * name comes from nickName, unless it is empty or just the conversationId as text; then the
     * title text is used, or a generic label if the title is empty.
     */
    override fun deleteMsg(msg: ChatMessage, deleteType: Int) {
        var dailogContentStrs = arrayListOf<String>()
        when (deleteType) {
            0 -> {
            }
            1 -> {
                dailogContentStrs.add("所有人删除")
            }
            2 -> {
                var isSetter = false
                if (!TextUtils.isEmpty(chatRoom?.nickName) && chatRoom?.nickName != this.chatRoom?.conversationId.toString()) {
                    dailogContentStrs.add("从本地和${chatRoom?.nickName}删除")
                    isSetter = true
                }

                if (!isSetter) {
                    if (!TextUtils.isEmpty(tvTitle.text))
                        dailogContentStrs.add("从本地和" + tvTitle.text + "删除")
                    else
                        dailogContentStrs.add("从本地和当前会话用户删除")
                }
            }
        }
        // The local-only row is always last, so in types 1 and 2 row index 0 is the network delete
        // and any other index deletes locally. For example, with type 2 and nickName "A", the rows
        // are ["从本地和A删除", "仅本地删除"].
        dailogContentStrs.add("仅本地删除")
        SelectDialog.SelectBuilder(this)
            .setAllTextColor(R.color.black)
            .setSelectStrList(dailogContentStrs)
            .setOnLvItemClickListener { it ->
                when (deleteType) {
                    0 -> {//仅本地删除
                        deleteMessageFromLocal(mutableListOf(msg))
                    }
                    1, 2 -> {
                        if (it == 0) {
                            // The network delete here passes forceDelete=false, while the
                            // multi-select deleteAll path passes true.
                            deleteMessageFromNetWork(mutableListOf(msg), false)
                        } else {
                            deleteMessageFromLocal(mutableListOf(msg))
                        }
                    }
                }
            }.setMarginParams(15, 0, 15, 0)
            .setCancelTextViewMarginParams(15, 15, 15, 10).create().show()
    }

    /**
     * 聊天长按弹框中 分享的实现
     */
    override fun onShare(mChatMsg: ChatMessage?) {
        // Text messages are shared directly as text/plain. Every other type builds its share
        // Intent on DBThreadPool, because the file may first have to be fetched.
        mChatMsg ?: return
        if (mChatMsg.contentType == MessageType.TYPE_TEXT) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
            startActivity(Intent.createChooser(intent, "分享"))
        } else {

            DBThreadPool.getInstance().execute {
                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                var filePath = ""
                // The file path comes from the first attached LocalFile's originPath if fileInfo
                // has entries. Otherwise it comes from the LocalFile parsed out of businessBody.
                if (mChatMsg.fileInfo != null && mChatMsg.fileInfo.size > 0) {
                    val localFile = mChatMsg.fileInfo[0] as LocalFile
                    filePath = localFile.originPath
                    intent.type = LQBFileOpenUtil.getMIMEType(filePath)
                } else if (!TextUtils.isEmpty(mChatMsg.businessBody)) {
                    val localFile = ChatMessageHelper.getClassFromBusinessBody(
                        mChatMsg.businessBody,
                        LocalFile::class.java
                    )
                    if (localFile != null) {
                        if (mChatMsg.contentType == MessageType.TYPE_IMAGE || mChatMsg.contentType == MessageType.TYPE_IMAGE_TEXT) {
                            // submit().get() blocks until Glide has the file. Any exception
                            // becomes null, and then no copy is made and filePath and the type
                            // stay unset from this branch.
                            val oldFile = try {
                                Glide.with(this@ChatAssistantDialog).asFile()
                                    .load(localFile.downloadPath).submit().get()
                            } catch (e: Exception) {
                                null
                            }
                            if (oldFile != null) {
                                // The cached image is copied into the download directory under the
                                // original file name stripped of folders, and that copy becomes
                                // the shared file.
                                val saveFilePath =
                                    LQBFileUtil.getSDDownloadPath(UiUtil.getContext()) + localFileName(localFile.fileName)
                                LQBFileUtil.copyFile(oldFile.path, saveFilePath)
                                filePath = saveFilePath
                                intent.type = "image/*"
                            }
                        } else if (TextUtils.isEmpty(localFile.originPath)) {
                            val docSaveDir =
                                LQBFileUtil.getSDDownloadPath(UiUtil.getContext())
                            val duration = localFile.duration
                            HttpUtil.getInstance().downloadFile(
                                localFile.downloadPath,
                                docSaveDir,
                                localFileName(localFile.fileName),
                                object : HttpUtil.OnDownloadListener {
                                    override fun onDownloadSuccess(file: File) {//下载成功
                                        MessageDbUtils.cacheLocalFileIntoMsg(
                                            mChatMsg, file, duration
                                        )
                                        filePath = file.path
                                        intent.type = LQBFileOpenUtil.getMIMEType(filePath)
                                        intent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
                                        intent.putExtra(Intent.EXTRA_STREAM, shareUri(filePath))
                                        startActivity(Intent.createChooser(intent, "分享"))
                                    }

                                    override fun onDownloadFailed() {
                                        ToastUtil.showInfo("文件下载失败")
                                    }

                                    override fun onDownloading(size: Long, progress: Int) {
                                    }
                                })
                            // Leaves the worker task here so the shared tail below does not start
                            // a chooser before the download has finished.
                            return@execute
                        } else {
                            filePath = localFile.originPath
                            intent.type = LQBFileOpenUtil.getMIMEType(localFile.originPath)
                        }
                    }
                }

                // Shared tail for every non-download case: the message text and the resolved file
                // URI are attached to the same chooser Intent.
                intent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
                intent.putExtra(Intent.EXTRA_STREAM, shareUri(filePath))
                startActivity(Intent.createChooser(intent, "分享"))
            }

        }
    }

    /**
     * Keeps only the last path segment. For example, "a/b/c.pdf" gives "c.pdf", and null gives
     * null.
     */
    private fun localFileName(name: String?): String? = name?.let { File(it).name }

    /**
     * An empty list does nothing. Otherwise a loading dialog is shown, and the presenter's result
     * comes back through whenDeleteMsgFromService.
     */
    fun deleteMessageFromNetWork(msg: MutableList<ChatMessage>, forceDelete: Boolean) {
        if (msg.isEmpty()) return
        showLoadingDialog()
        mPresenter.deleteMessage(chatRoom!!, msg, forceDelete)
    }

    override fun onPushListCallback(data: PushOrder) {
    }

    override fun reply(chatMessage: ChatMessage) {
        // Passes the message to bottomToolView as the reply target.
        bottomToolView.setReplyMessage(true, chatMessage)
    }

    /**
     * Enters edit mode, then after 100 ms clicks the long-pressed row so that it starts out
     * selected. If the position is past the end of the data, or the row has no laid-out view
     * holder, nothing gets selected.
     */
    override fun multiSelect(mPosition: Int) {
        switchEditMode(true)
        bottomToolView.checkAndHideAllBottom()
        hideInputMethod()
        //延时后点击长按的条目，使其被选中
        if (this.messageAdapter.data.size > mPosition)
            UiUtil.postDelayed({
                val clickHolder =
                    this@ChatAssistantDialog.messageRecycleView.findViewHolderForAdapterPosition(
                        mPosition
                    )
                clickHolder?.itemView?.callOnClick()
            }, 100)
    }

    /**
     * Keeps the adapter's edit flag and the action bar's visibility in step. Every entry into or
     * exit from edit mode goes through here.
     */
    private fun switchEditMode(editMode: Boolean) {
        messageAdapter.switchEditMode(editMode)
        msgEView?.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    override fun setOrCalcelTopMessage(msg: ChatMessage, isSetTop: Boolean) {
        // Pinning and unpinning only run for non-single chats. Both show a loading dialog, and
        // only set-top sends the message id and content.
        if (!isSingleChat()) {
            if (isSetTop) {
                showLoadingDialog()
                mPresenter.makeTopMsg(chatRoom!!.conversationId, msg.msgId, msg.content)
            } else {
                showLoadingDialog()
                mPresenter.makeTopMsgCancel(chatRoom!!.conversationId)
            }
        }
    }

    override fun onShare() {
        // Forwarding is refused if any selected message is still sending or failed. After
        // ForwardActivity starts, edit mode is turned off 300 ms later on the list's handler.
        messageAdapter?.getSelectedMsg()?.let {
            if (it == null || it.isEmpty()) {
                ToastUtil.showInfo("请先选择消息")
                return
            }
            // Messages with msgSendStatus STATE_SENDING or STATE_SEND_FAIL block the whole forward; the toast calls them
            // sending or failed.
            val useLessStatues = arrayListOf(
                MessageType.STATE_SENDING, MessageType.STATE_SEND_FAIL
            )
            val useLessItems = it.filter { useLessStatues.contains(it.msgSendStatus) }
            if (useLessItems.isNotEmpty()) {
                ToastUtil.showInfo("发送中或发送失败的消息无法转发")
                return
            }
            val intent = Intent(this, ForwardActivity::class.java)
            intent.putExtra("chat_msg", it as Serializable)
            startActivity(intent)
            messageRecycleView?.postDelayed(Runnable {
                switchEditMode(false)
            }, 300)
        } ?: ToastUtil.showInfo("请先选择消息")

    }

    /**
     * Requires at least one selected message. Edit mode is turned off before the presenter saves
     * the selection.
     */
    override fun onSave() {
        var selectItems = messageAdapter?.getSelectedMsg()
        if (selectItems.isNullOrEmpty()) {
            ToastUtil.showInfo("请先选择消息")
            return
        }
        switchEditMode(false)
        mPresenter.saveChatRecord(selectItems)
    }

    /**
     * Offers two paths for the selection. Delete-all uses the network with forceDelete=true, and
     * local-only calls deleteMessageFromLocal. Both leave edit mode first.
     */
    override fun onDelete() {
        messageAdapter?.getSelectedMsg()?.let {
            if (it.isEmpty()) {
                ToastUtil.showInfo("请先选择消息")
                return
            }
            MultiDeleteDialog(this, object : MultiDeleteDialog.OnConfirmClickListener {
                override fun deleteAll() {
                    switchEditMode(false)
                    deleteMessageFromNetWork(it, true)
                }

                override fun deleteLocalOnly() {
                    switchEditMode(false)
                    deleteMessageFromLocal(it)
                }
            }).show()

        } ?: ToastUtil.showInfo("请先选择消息")
    }

    override fun addToEmotionList(fileId: Long) {
        // Sends the file id to the presenter as a string, with a loading dialog shown during the
        // request.
        showLoadingDialog()
        mPresenter.saveExpression(fileId.toString())
    }

    override fun whenLoadGroupInfoBack(data: GroupInfo) {
    }

    override fun whenLoadMembersDataBack(data: MutableList<HGroupMember>?) {
    }

    /**
     * While the grid is showing, the banner is always hidden. Type 0 shows the message, or hides
     * the banner on null. Type 1 only shows and leaves the current state alone on null. Any other
     * type hides the banner.
     */
    override fun handleTopMsgBack(data: TopMessage?, type: Int) {
        var isGridShow = findViewById<DiscountView>(R.id.discountView).isGridShow
        if (isGridShow) {
            topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
            return
        }
        when (type) {
            0 -> {
                if (data != null) {
                    topMsgView.switchState(ChatTopMessageView.STATE_SHOW_SIMPLE, data);
                } else {
                    topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null);
                }
            }
            1 -> {
                if (data != null) {
                    topMsgView.switchState(ChatTopMessageView.STATE_SHOW_SIMPLE, data);
                }
            }
            else -> {
                topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null);
            }
        }
    }

    /**
     * Removes the messages from the database, then from the adapter's list before a full refresh,
     * and finally checks whether the reply preview referred to any of them.
     */
    override fun whenDeleteMsgFromService(deleteMsg: MutableList<ChatMessage>) {
        MessageDbUtils.deleteMessageWithTableId(deleteMsg)
        messageAdapter.data.removeAll(deleteMsg)
        messageAdapter.notifyDataSetChanged()
        bottomToolView.checkReplyViewIsIndeleteMsg(deleteMsg)
    }

    /**
     * The call button appears only in a single chat whose peer id differs from the user's own id,
     * with isopenVoiceMsg equal to 1. A local friend record must also exist, neither side's
     * account type may be 3, and friendship must not be 0. Every other case hides it.
     */
    override fun setVoicePhoneConfig(config: AppConfig) {
        if (isSingleChat()) {
            val canByPhone = chatRoom!!.conversationId.toString() != UserDataManege.instance.getUserData()
                .getId() && config.getIsopenVoiceMsg() == 1
            val friend = FriendInfoDbUtils.getFriendInfo(chatRoom!!.conversationId)
            if (friend == null) {
                bottomToolView.setPhoneCallVisible(false)
            } else {
                val myRole = UserDataManege.instance.getUserData().getAccountType()
                if (friend.accountType == 3 || myRole == 3) {
                    bottomToolView.setPhoneCallVisible(false)
                } else {
                    if (friend.friendship == 0) {
                        bottomToolView.setPhoneCallVisible(false)
                    } else {
                        bottomToolView.setPhoneCallVisible(canByPhone)
                    }
                }
            }
        } else {
            bottomToolView.setPhoneCallVisible(false)
        }
    }

    /**
     * Uses the first friend in the returned list for the speaking state, with blackMark defaulting
     * to 0, and for the avatar and title. The first page is then requested unless in search mode,
     * even when info or its list is null.
     */
    override fun whenGetFriendInfoById(info: FriendInfoList?, isFriend: Boolean) {
        if (info?.friendVOList != null)    {
            var friend = info?.friendVOList?.firstOrNull()
            if (friend != null) {
                bottomToolView.setSpeakingState(friend?.blackMark ?: 0)
                if (TextUtils.isEmpty(chatRoom!!.avatar) && !TextUtils.isEmpty(friend.avatar)){
                    chatRoom!!.avatar = friend.avatar
                }
                if (!TextUtils.isEmpty(friend?.friendNote)) {
                    tvTitle.text = friend?.friendNote
                } else if (!TextUtils.isEmpty(friend?.nickName)) {
                    tvTitle.text = friend?.nickName
                }
            }

        }
        if (!isSearchMode()) {
            mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
        } else
            hideLoadingDialog()
    }

    override fun whenGetAdBannerDatas(showPlace: Int, value: List<BannersBean>?) {
    }

    /**
     * An Intent without ROOM_INFO is ignored. For the same conversation id and type, the screen
     * only rebuilds when a search message is attached; otherwise nothing changes.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (intent?.getSerializableExtra(IntentKey.ROOM_INFO) ?: return).let {
            var inNewIntentRoom = it as HChatRoom
            this.chatRoom?.let { now ->
                //如果是相同的群组or会话, 更新数据 相当于刷新
                if (inNewIntentRoom.getConversationId() == now.getConversationId()
                    && inNewIntentRoom.getConversationType() == now.getConversationType()
                ) {
                    if (intent.getSerializableExtra(IntentKey.SEARCH_MESSAGE) != null) {
                        this.searchMsg = intent.getSerializableExtra(IntentKey.SEARCH_MESSAGE) as ChatMessage
                        initViews()
                        resetUi()
                        initData()
                        switchEditMode(false)
                    }
                    return
                }
            }
            // Before switching to a different conversation, the draft is saved against the old
            // room, and only then is chatRoom replaced.
            bottomToolView.checkAndSaveDraft(chatRoom)
            chatRoom = inNewIntentRoom
            initViews()
            resetUi()
            initData()
            switchEditMode(false)
        }
    }

    private fun resetUi() {
        // Turns off stack-from-end on the list's layout manager before initData reloads.
        layoutManager.setStackFromEnd(false)
    }

    override fun onDestroy() {
        // Unregisters from EventBus only if registered, and ends any voice playback before the
        // base teardown.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        TapeRecordManager.getInstance().playEndOrFail()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState = true
    }

    /**
     * Captures the room in a local value before handing work to DBThreadPool. The background task
     * marks it read, deletes its push-order messages and posts an all-read state event. Nothing is
     * done when logged out or when chatRoom is null.
     */
    override fun onPause() {
        super.onPause()
        saveState = true
        if (UserDataManege.instance.isLogin()) {
            var room = chatRoom ?: return
            DBThreadPool.getInstance().execute {
                ChatRoomDbUtils.setConversationRead(room.conversationId, room.conversationType)
                MessageDbUtils.deleteAllPushOrderMsgs(room.conversationId)
                EventBus.getDefault().post(
                    MessageStateChangeEven(
                        EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE, room.conversationId, room
                            .conversationType, MessageType.STATE_CONVERSATION_MESSAGE_ALL_READ, "", 0L
                    )
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only request 10086 with a "selectItems" path
        // list.
        if (RESULT_OK != resultCode) return

        if (requestCode == 10086) {
            val dataArray = data?.getStringArrayListExtra("selectItems") ?: return
            if (!dataArray.isNullOrEmpty()) {
                var files = ArrayList<LocalFile>()
                dataArray.forEach {
                    val localFile = LocalFile()
                    localFile.originPath = it
                    // Each path becomes a LocalFile typed TYPE_VIDEO if MediaFileUtil sees a video
                    // file type, and TYPE_IMAGE otherwise.
                    localFile.fileType =
                        if (MediaFileUtil.isVideoFileType(it)) MessageType.TYPE_VIDEO else MessageType.TYPE_IMAGE
                    files.add(localFile)
                }
                bottomToolView.setSelectedFiles(files)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, chatRoom: HChatRoom?) {
            if (chatRoom == null) {
                ToastUtil.showInfo("缺少会话信息");
                return
            }
            var targetIntent = Intent(context, ChatAssistantDialog::class.java)
            if (context !is Activity) targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            targetIntent.putExtra(IntentKey.ROOM_INFO, chatRoom)
            if (UserDataManege.instance.isLogin())
                context.startActivity(targetIntent)
        }

        @JvmStatic
        fun startSearch(context: Context, chatRoom: HChatRoom?, tMsg: ChatMessage?){
            if (chatRoom == null || tMsg == null) {
                ToastUtil.showInfo("缺少会话信息");
                return
            }
            var targetIntent = Intent(context, ChatAssistantDialog::class.java)
            if (context !is Activity) targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            targetIntent.putExtra(IntentKey.ROOM_INFO, chatRoom)
            targetIntent.putExtra(IntentKey.SEARCH_MESSAGE, tMsg)
            if (UserDataManege.instance.isLogin())
                context.startActivity(targetIntent)
        }
    }

}
