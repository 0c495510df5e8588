package com.ixvodor.hichat88.function.chatroom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.lqb.LQBFileOpenUtil
import com.evnetor.baseframe.utils.lqb.LQBFileUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.bumptech.glide.Glide
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.bean.FunctionBean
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
import com.ixvodor.hichat88.function.chatroom.util.FunctionHelper
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper
import com.ixvodor.hichat88.function.chatroom.view.ChatPopupWindow
import com.ixvodor.hichat88.function.chatroom.view.ChatTopMessageView
import com.ixvodor.hichat88.function.chatroom.view.RecordAnimationContainer
import com.ixvodor.hichat88.function.chatroom.view.ShowChatVideoActivity
import com.ixvodor.hichat88.function.chatroom.view.SocketTipView
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.conversation.adapter.ImageAdapter
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity
import com.ixvodor.hichat88.function.fragment.VipFragment
import com.ixvodor.hichat88.function.main.DecorateActivity
import com.ixvodor.hichat88.function.manage.TapeRecordManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.function.util.DialogUtil
import com.ixvodor.hichat88.network.HttpUtil
import com.ixvodor.hichat88.view.DiscountView
import com.ixvodor.hichat88.view.MessageEditView
import com.ixvodor.hichat88.view.dialog.MultiDeleteDialog
import com.ixvodor.hichat88.view.dialog.PushOrderDialog
import com.ixvodor.hichat88.view.dialog.PushOrderListDialog
import com.ixvodor.hichat88.view.dialog.SelectDialog
import com.ixvodor.hichat88.view.marquee.MarqueeRecyclerView
import com.ixvodor.hichat88.view.marquee.TextMarqueeAdapter
import com.youth.banner.Banner

import java.io.File
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * Screen for one HChatRoom (chatRoom, groupInfo and the message views come from BaseChatActivity);
 * it also handles its own clicks and the multi-select bar callbacks (share, save, delete).
 */
class ChatRoomActivity : BaseChatActivity<ChatRoomContract.View, ChatRoomPresenter>(), ChatRoomContract.View,
    View.OnClickListener, MessageEditView.OnMultMsgCallback {
    private lateinit var topMsgView: ChatTopMessageView
    private lateinit var msgEView: MessageEditView
    private lateinit var socketTipView: SocketTipView
    private lateinit var ivMenu: ImageView
    private lateinit var marqueeView: MarqueeRecyclerView
    private lateinit var llMrv: LinearLayout
    /**
     * Created once in onPushListCallback and kept; resetUi and onDestroy set it back to null.
     */
    private var marqueeAdapter: TextMarqueeAdapter? = null
    /**
     * True between onSaveInstanceState/onPause and the next onResume; onPushListCallback uses it
     * so the push-order list dialog is not shown while the screen is not in the foreground.
     */
    private var saveState = false

    private lateinit var discountView: DiscountView
    private lateinit var bannerContainer: FrameLayout
    private lateinit var rvFunction: RecyclerView
    /**
     * Created on first use, in initFunctionView or whenLoadGroupInfoBack; it owns the function bar
     * entries and reports taps through onFunctionListener.
     */
    private val functionHelper: FunctionHelper by lazy { FunctionHelper() }
    /**
     * One blank view used as the list footer, so addFooterView and removeFooterView in
     * initFunctionView always act on the same instance.
     */
    private val footView: View by lazy {
        View(this)
    }

    private var pushOrderListDialog: PushOrderListDialog? = null
    /**
     * Copied from PushOrder.isOpenOrder == 1 in onPushListCallback; while true, tvMore and the
     * push-order function show a toast instead of opening a push-order dialog.
     */
    private var isOpenOrder: Boolean = false

    companion object {
        /**
         * Opens the chat for chatRoom; a null room only shows a toast, and the screen is not
         * started while no user is logged in.
         */
        @JvmStatic
        fun start(context: Context, chatRoom: HChatRoom?) {
            if (chatRoom == null) {
                ToastUtil.showInfo("缺少会话信息")
                return
            }
            var intent = Intent(context, ChatRoomActivity::class.java)
            // A context that is not an Activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(IntentKey.ROOM_INFO, chatRoom)
            // The intent is already built, but nothing is started when the login check fails, and
            // the web page is then not closed either.
            if (!UserDataManege.getInstance().isLogin()) {
                return
            }
            context.startActivity(intent)

            //如果是从浏览器进入会话页面，那么就关闭浏览器页面
            if (context is ActivityLinksWebViewActivity) {
                context.finish()
            }
        }

        /**
         * Same as start, but both the room and the message to locate are required, and the message
         * goes in SEARCH_MESSAGE, which puts the screen in search mode; the caller is never
         * finished.
         */
        @JvmStatic
        fun startSearch(context: Context, chatRoom: HChatRoom?, tMsg: ChatMessage?) {
            if (chatRoom == null || tMsg == null) {
                ToastUtil.showInfo("缺少会话信息")
                return
            }
            var intent = Intent(context, ChatRoomActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(IntentKey.ROOM_INFO, chatRoom)
            intent.putExtra(IntentKey.SEARCH_MESSAGE, tMsg)
            if (!UserDataManege.getInstance().isLogin()) {
                return
            }
            context.startActivity(intent)
        }

    }


    override fun layoutId(): Int {
        return R.layout.activity_chatroom
    }

    /**
     * Runs at startup and again after a socket reconnect, after a DelSessionMsgEvent with
     * deleteType 1 and from onNewIntent, so every step here must be safe to repeat. Group chats
     * load their messages later, in whenLoadGroupInfoBack; single chats may load them here.
     */
    override fun initData() {
        super.initData()
        if ("group" == chatRoom!!.conversationType) { // 群聊
            //sourceFlag 为 8 时隐藏优惠视图
            if (!TextUtils.isEmpty(UserDataManege.getInstance().userData.sourceFlag) && UserDataManege.getInstance().userData.sourceFlag == "8") {
                discountView.visibility = View.GONE
            }
            initFunctionView()
            // Reads the cached group first so the speak state and manager bar show at once; it may
            // be null until whenLoadGroupInfoBack replaces it with the server copy.
            groupInfo = GroupInfoDbUtils.getGroup(chatRoom!!.conversationId)
            bottomToolView.handleSpeakState(groupInfo)

            // The manager bar is asked to show only when className is exactly "普通群"; a null
            // groupInfo passes false and a null classType.
            groupManagerView?.visible(
                groupInfo?.className == "普通群",
                chatRoom!!.conversationId,
                groupInfo?.classType
            )
            mPresenter.getPhoneCallSetting()
            // The reply arrives in whenLoadGroupInfoBack, which requests the first message page,
            // top message, banners and function entries.
            mPresenter.httpLoadGroupInfo(chatRoom!!.conversationId, 0, "") //从服务端获取群信息
            // The member list arrives in whenLoadMembersDataBack, which puts the member count in
            // the title.
            mPresenter.httpLoadGroupMembersInfo(chatRoom!!.conversationId)
        } else { //单聊
            // Service-assistant chats skip every friend check: the menu and the not-friend bar are
            // hidden and the first page (refresh true, anchor 0) loads right away.
            if (isServiceAssistant()) { //客服助理会话
                ivMenu.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llyNotFriendView).visibility = View.GONE
                mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
            } else {
                val friendInfo = FriendInfoDbUtils.getFriendInfo(chatRoom!!.conversationId) //处理对方为自己好友的情况
                // Only a cached friend (isFriend not 0) who is not blacklisted gets the first page
                // here; whenGetFriendInfoById requests it again after the server answers.
                if (friendInfo != null && friendInfo.isFriend != 0 && friendInfo.blackMark != 1) {
                    if (TextUtils.isEmpty(chatRoom!!.avatar) && !TextUtils.isEmpty(friendInfo.avatar)) {
                        chatRoom!!.avatar = friendInfo.avatar
                    }
                    if (!isSearchMode()) {
                        mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
                    } else {
                        // In search mode no page is requested here; only the loading dialog is
                        // dismissed.
                        hideLoadingDialog()
                    }
                } else if (friendInfo != null && friendInfo.blackMark == 1) {
                    bottomToolView.showBlackState(true)
                }
                // The server reply arrives in whenGetFriendInfoById, which can change the title,
                // the speak state and the not-friend bar.
                mPresenter.getFriendInfo(chatRoom!!.conversationId)
                if (friendInfo != null) {
                    // Title order: friend note first, then nick name; if both are empty, the
                    // chatRoom nick name set in initViews stays.
                    if (!TextUtils.isEmpty(friendInfo.friendNote)) {
                        tvTitle.text = friendInfo.friendNote
                    } else if (!TextUtils.isEmpty(friendInfo.nickName)) {
                        tvTitle.text = friendInfo.nickName
                    }
                }
                mPresenter.getPhoneCallSetting()
            }
        }
    }

    /**
     * Also run again from onNewIntent, so it has to rebind the views and the title for whatever
     * chatRoom now holds.
     */
    override fun initViews() {
        super.initViews()
        socketTipView = findViewById(R.id.socketTipView)
        ivMenu = findViewById(R.id.iv_menu)
        msgEView = findViewById(R.id.msg_et_view)
        topMsgView = findViewById(R.id.topMsgView)
        // tvTurnBottom is a field of the base class; it is bound here because this layout provides
        // it.
        tvTurnBottom = findViewById(R.id.tvTurnBottom)
        marqueeView = findViewById(R.id.mrv)
        llMrv = findViewById(R.id.llMrv)

        discountView = findViewById(R.id.discountView)
        bannerContainer = findViewById(R.id.flyBanner)
        rvFunction = findViewById(R.id.rvFunction)

        // The emotion fragment needs the support fragment manager, and bindAction lets the bottom
        // bar call back into this activity.
        bottomToolView.initEmotionFragment(supportFragmentManager)
        bottomToolView.bindAction(this) //控制底部功能区域收起或打开
        bottomToolView.initDraftData(chatRoom)
        // Calls start hidden; setVoicePhoneConfig turns the call entry on later when every
        // condition holds.
        bottomToolView.setPhoneCallVisible(false) //默认隐藏通话入口
        //VIP客服会话标题加前缀
        if ("vipAssistant" == chatRoom!!.conversationType) {
            val nickName = chatRoom!!.nickName
            if (nickName != null && !nickName.contains("VIP客服-")) {
                chatRoom!!.nickName = "VIP客服-$nickName"
            }
        }
        tvTitle.text = chatRoom?.nickName
        // The "only-once" tag stops loadAdFloatingDialog from showing the bottom banner, so single
        // chats never show it; the banner close button sets the same tag.
        if (isSingleChat()) bannerContainer.tag = "only-once"
    }

    /**
     * Listeners are set only here, not in initViews, so onNewIntent does not add a second scroll
     * listener.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@ChatRoomActivity)
        ivMenu.setOnClickListener(this@ChatRoomActivity)
        msgEView.setMultMsgCallback(this)
        tvTurnBottom.setOnClickListener(this@ChatRoomActivity)
        messageRecycleView.setOnClickListener(this@ChatRoomActivity)
        val tvMore: TextView = findViewById(R.id.tvMore)
        tvMore.setOnClickListener {
            // While push orders are closed (isOpenOrder), tvMore shows a toast instead of the
            // push-order dialog.
            if (isOpenOrder) {
                ToastUtil.showInfo("目前推单内容无法查看，请联系群管！")
            } else {
                PushOrderDialog.show(this, chatRoom!!.conversationId.toString())
            }
        }

        // IDLE hides the floating time label and updates the jump-to-bottom button; DRAGGING
        // closes the keyboard and bottom panels and shows the time label. SETTLING is not handled,
        // so the label stays up until the list stops.
        messageRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        findViewById<TextView>(R.id.tvShowItemTime).visibility = View.GONE
                        updateTurnBottomBtnState()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        hideInputMethod()
                        bottomToolView.checkAndHideAllBottom()
                        showOrHideTopTimeView(newState)
                    }
                }
            }
        })
        // Pulling down loads an older page: refresh is false and the oldest loaded message id is
        // the anchor.
        refreshHeader.setOnRefreshListener { refreshLayout ->
            mPresenter.httpLoadMessage(false, chatRoom!!, pageSize, messageAdapter.getTopMsgId())
        }
        // Long-pressing the sender head inserts an @mention (groups only); long-pressing anything
        // else opens the message menu. Returning true consumes the long press.
        messageAdapter.setOnItemChildLongClickListener { _, view, position ->
            if (view.id == R.id.ivSenderHead) {
                if (groupInfo != null) {
                    // 聊天室对象头像长按@对方
                    val memberInfo =
                        GroupMemberDbUtils.getGroupMember(groupInfo!!.id.toInt(),
                            messageAdapter.getItem(position).senderId)
                    // No mention is added for a sender who is no longer in the cached member
                    // table; a member without accountVo is mentioned with an empty name and the
                    // numeric account id.
                    if (memberInfo != null) {
                        bottomToolView.setAit(if (memberInfo.accountVo != null) memberInfo.accountVo.nickName else "",
                            memberInfo.accountId.toInt())
                    }
                }
            } else {
                //  长按气泡消息弹出操作菜单，role 为当前用户的群内角色
                val role = if (groupInfo != null) {
                    // The menu gets the user's isAdmin value as role in a group and 0 in a single
                    // chat.
                    groupInfo!!.isAdmin
                } else 0
                val longClickMessage: ChatMessage = messageAdapter.getItem(position)
                // Messages whose msgSendStatus is STATE_SENDING get no popup menu. onShare treats STATE_SENDING and STATE_SEND_FAIL as
                // the states that cannot be forwarded.
                if (longClickMessage.msgSendStatus != MessageType.STATE_SENDING) {
                    // The popup is created once and reused; the listener is set again on each long
                    // press.
                    if (chatPopupWindow == null) {
                        chatPopupWindow = ChatPopupWindow()
                    }
                    chatPopupWindow?.setOnChatPopListener(this)
                    chatPopupWindow?.showPopupWindow(role, longClickMessage, view, position, this)
                }
            }
            true
        }

        messageAdapter.setOnItemClickListener { _, view, position ->
            // 处理消息点击事件
            if (messageAdapter.isEditModel()) {
                // Outside edit mode a plain item tap does nothing.
                messageAdapter.togleSelectState(position)
            }
        }
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (UiUtil.isFastDoubleClick()) return@setOnItemChildClickListener
            val clickMessage = messageAdapter.getItem(position)
            when (view.id) {
                R.id.clyCard -> {
                    if (!TextUtils.isEmpty(clickMessage.businessBody)) {
                        // The card body is parsed as SimpleUserInfo; if parsing gives null,
                        // clickFriendCard gets a null info and user id 0.
                        val info = ChatMessageHelper.getClassFromBusinessBody(clickMessage.businessBody,
                            SimpleUserInfo::class.java)
                        ChatMessageHelper.clickFriendCard(info,
                            activity,
                            chatRoom,
                            info?.userId ?: 0)
                    }
                }
                R.id.tvCallContent -> {
                    // The call-record bubble starts a call again only in a single chat.
                    if (isSingleChat()) {
                        bottomToolView.clickPhoneCall()
                    }
                }

                R.id.tvBlackOrDeleteAdd -> {
                    if (isSingleChat()) {
                        // The dialog is prefilled with "我是" plus the username; the text the user
                        // confirms goes to applyAddFriend as the verification message, with the
                        // other arguments fixed.
                        DialogUtil.showPromptSubTitleDialog(this,
                            "对方启用了朋友验证", "你需要发送验证申请，对方通过后你",
                            "我是" + UserDataManege.getInstance().userData.username) {
                            mPresenter.applyAddFriend(chatRoom!!.conversationId.toString(),
                                "1",
                                "0",
                                "0",
                                "",
                                it.toString(),
                                "")
                        }
                    }
                }
                R.id.rlyReplay -> {
                    if (!TextUtils.isEmpty(clickMessage.businessBody)) {
                        val msgBody = ChatMessageHelper.getClassFromBusinessBody(clickMessage.businessBody,
                            ReplyMsgBody::class.java)
                        if (msgBody != null && msgBody.replyMessageHead != null) {
                            // The quoted message is searched only among the loaded messages
                            // (messageAdapter.data); scrollToMessagePositionInMid gets whatever
                            // index that returns.
                            val findMsgPosition =
                                ChatMessageHelper.findMessagePositionByMsgid(msgBody.replyMessageHead.msgId,
                                    messageAdapter.data)
                            scrollToMessagePositionInMid(findMsgPosition)
                        }
                    }
                }

                R.id.ivImageCover -> {
                    // The whole loaded list is passed with the position, so the image viewer can
                    // work with the images around the tapped one.
                    ChatMessageHelper.clickImageItem(messageAdapter.data, position)
                }

                R.id.ivVideoCover, R.id.viewVideoClickView -> {
                    ChatMessageHelper.clickVideoItem(clickMessage)
                }

                R.id.file, R.id.ivReplyImgs -> {
                    handleReplyClick(clickMessage)
                }

                R.id.ivSenderHead -> {
                    // Service-assistant chats never open a profile from the sender head.
                    if (isServiceAssistant()) return@setOnItemChildClickListener
                    if ("group" == chatRoom!!.conversationType && groupInfo != null) {
                        val memberInfo =
                            GroupMemberDbUtils.getGroupMember(groupInfo!!.id.toInt(), clickMessage.senderId)
                        // The member is looked up in the local table; a miss is treated as a
                        // member who left the group.
                        if (memberInfo == null) {
                            ToastUtil.showInfo("该成员已退出群聊")
                            return@setOnItemChildClickListener
                        }
                        // With addFriendFlag 0, a non-admin may not open a member whose status is
                        // 0; otherwise the only block is when both the user and the member have
                        // accountType 3. Example: addFriendFlag 1, both accountType 3 gives the
                        // allow_add_prompt_open toast.
                        var canClick = true
                        if (groupInfo!!.addFriendFlag == 0) {
                            if (groupInfo!!.isAdmin == 0 && memberInfo.status == 0) {
                                canClick = false
                            }
                        } else {
                            if (UserDataManege.getInstance().userData.accountType == 3
                                && memberInfo.accountVo.accountType == 3) {
                                canClick = false
                            }
                        }
                        if (canClick) {
                            ChatMessageHelper.checkAndOpenPersonInfo(chatRoom, clickMessage.senderId)
                        } else {
                            ToastUtil.showInfo(activity.getString(R.string.allow_add_prompt_open))
                        }
                    } else {
                        ChatMessageHelper.checkAndOpenPersonInfo(chatRoom, clickMessage.senderId)
                    }
                }

                R.id.ivSendState -> {
                    // Tapping the failed-state icon asks for confirmation before the message is
                    // sent again.
                    showResendDialog(clickMessage)
                }
                R.id.llyRecord -> {
                    val havePermission =
                        EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
                    if (havePermission) {
                        // getViewByPosition gives null when the row is not bound, and then nothing
                        // plays; the cast needs ivPlayingView's drawable to be an
                        // AnimationDrawable.
                        val ivAnimator = adapter.getViewByPosition(position, R.id.ivPlayingView)
                        ivAnimator?.let {
                            val animator = (it as ImageView).drawable as AnimationDrawable
                            ChatMessageHelper.openVoiceRecord(clickMessage,
                                RecordAnimationContainer(null, animator))
                        }
                    } else {
                        val permissionStr: String =
                            UiUtil.getString(R.string.request_permission_record_audio)
                        requestPermissions(permissionStr, Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
        }
    }

    private fun showResendDialog(msg: ChatMessage) {
        // Cancel only dismisses the dialog; OK passes the same ChatMessage to reSendMsg.
        AlertDialog.Builder(activity).setMessage("重新发送消息？")
            .setNegativeButton("取消") { mDialog, _ ->
                mDialog.dismiss()
            }.setPositiveButton("确定") { _, _ ->
                ChatMessageHelper.reSendMsg(msg)
            }.create().show()
    }

    /**
     * 处理视频与文件类消息的点击事件
     */
    private fun handleReplyClick(clickMsg: ChatMessage) {
        // Video replies first try ReplyMsgBody and use its fileInfoBody; otherwise the body must
        // parse as a plain LocalFile, because the !! fails on null. The file check below is a
        // separate if, not an else.
        if (clickMsg.contentType == MessageType.TYPE_REPLY_VIDEO
            || clickMsg.contentType == MessageType.TYPE_VIDEO_TEXT) {
            val body = ChatMessageHelper.getClassFromBusinessBody(clickMsg.businessBody,
                ReplyMsgBody::class.java)
            val fileBody: LocalFile = if (body == null) {
                ChatMessageHelper.getClassFromBusinessBody(clickMsg.businessBody,
                    LocalFile::class.java)!!
            } else {
                body.fileInfoBody
            }
            ShowChatVideoActivity.start(this, fileBody)
        }

        if (clickMsg.contentType == MessageType.TYPE_REPLY_FILE) {
            ChatMessageHelper.clickDocItem(clickMsg)
        }
    }

    /**
     * Called from the DRAGGING case only. It shows the time of the first visible message and
     * anchors the label below the top-message strip or below the group manager bar, depending on
     * which views are showing.
     */
    private fun showOrHideTopTimeView(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                val manage = messageRecycleView.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition gives a row index; the label is only updated when
                // the adapter returns an item there.
                val currentTopItem = messageAdapter.getItem(manage.findFirstVisibleItemPosition())
                if (currentTopItem != null) {
                    findViewById<TextView>(R.id.tvShowItemTime).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvShowItemTime).text =
                        TimeUtil.showMessageTopTime(currentTopItem.createTimestamp)
                    //判断该会话是否有响应的其他视图
                    val topViewShow = topMsgView.visibility == View.VISIBLE
                    var otherVisible = false
                    // Another header view counts as showing when the manager bar is visible, or
                    // the discount grid is shown, or (grid hidden) the marquee row is visible.
                    otherVisible = if (groupManagerView?.visibility == View.VISIBLE) {
                        true
                    } else if (!discountView.isGridShow()) { //优惠视图隐藏，看推单滚动栏
                        llMrv.visibility == View.VISIBLE
                    } else {
                        true
                    }
                    val layoutParams =
                        findViewById<TextView>(R.id.tvShowItemTime).layoutParams as ConstraintLayout.LayoutParams?
                    if (topViewShow && !otherVisible) { //有置顶但是其他视图都不显示
                        layoutParams?.topToBottom = R.id.topMsgView
                    } else {
                        layoutParams?.topToBottom = R.id.groupManagerView
                    }
                    if (topViewShow) {
                        // While the list is dragged, a visible top message collapses to its simple
                        // form.
                        topMsgView.turnSimpleMode()
                    }
                }
            }
            else -> {
                // Any other state hides the label and clears its text.
                findViewById<TextView>(R.id.tvShowItemTime).visibility = View.GONE
                findViewById<TextView>(R.id.tvShowItemTime).text = ""
            }
        }
    }


    override fun onClick(v: View?) {
        // Repeated taps that come too fast are ignored for every view handled here.
        if (UiUtil.isFastDoubleClick()) return
        when (v?.id) {
            R.id.messageRecycleView -> {
                hideInputMethod()
                bottomToolView.checkAndHideAllBottom()
                // 调用隐藏各种输入键盘，包括隐藏功能键盘的方法
            }

            R.id.ivBack -> {
                hideInputMethod()
                // Back first leaves multi-select mode (msgEView visible); otherwise the draft is
                // saved and the screen closes only when checkAndHideAllBottom returns true.
                if (msgEView.visibility == View.VISIBLE) {
                    switchEditMode(false)
                } else {
                    if (bottomToolView.checkAndHideAllBottom()) {
                        bottomToolView.checkAndSaveDraft(chatRoom)
                        finish()
                    }
                }
            }

            R.id.tvTurnBottom -> {
                messageRecycleView.stopScroll()
                if (tvTurnBottom.tag != null) {
                    // The button's tag holds the unread count, so the target is size minus tag,
                    // never below 0. Example: 50 loaded and tag 8 gives 42; tag 60 gives -10,
                    // which becomes 0. A null tag means the last message.
                    val size: Int = messageAdapter.data.size
                    val tag = tvTurnBottom.tag as Int
                    var scPosition: Int
                    scPosition = size - tag
                    if (scPosition < 0) {
                        scPosition = 0
                    }
                    chatRoom?.unreadNum = 0
                    scrollToMessagePosition(scPosition)
                    handleUnreadNum(0)
                } else { //表示到最后一条消息
                    scrollToLastMessage()
                }
            }
            R.id.iv_menu -> {
                hideInputMethod()
                // Edit mode is closed before going to settings; groups open
                // GroupInfoSettingActivity with the id as a string, everything else opens
                // FriendInfoActivity.
                if (msgEView.visibility == View.VISIBLE) {
                    switchEditMode(false)
                }
                if (chatRoom != null && !TextUtils.isEmpty(chatRoom!!.conversationType)) {
                    if (chatRoom!!.conversationType == HChatRoom.getTypeGroup()) {
                        val intent =
                            Intent(this, GroupInfoSettingActivity::class.java)
                        intent.putExtra("EXTRA_CONTACT_GROUP_ID",
                            chatRoom!!.conversationId.toString())
                        startActivity(intent)
                    } else {
                        FriendInfoActivity.start(this, chatRoom!!, chatRoom!!.conversationId)
                    }
                }
            }

            R.id.ivNotFriendViewIgnore, R.id.tvNotFriendViewIgnore -> {
                // Ignoring the not-friend bar only hides it for now; initData or
                // whenGetFriendInfoById can show it again.
                findViewById<LinearLayout>(R.id.llyNotFriendView).visibility = View.GONE
            }

            R.id.tvInfo, R.id.tvAddFriend -> {
                if (chatRoom != null) {
                    FriendInfoActivity.start(activity, chatRoom!!, chatRoom!!.conversationId)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Sends the system back key through the ivBack branch, so back leaves edit mode, closes
        // open panels and saves the draft in the same order as the toolbar arrow.
        onClick(findViewById(R.id.ivBack))
    }

    override fun sendConversationRead(conversationId: Int, conversationType: String) {
        // The parameters are not used; the read state is always sent for the current chatRoom.
        mPresenter.sendConversationRead(chatRoom!!.conversationId, chatRoom!!.conversationType)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseEven: BaseEven) {
        when (baseEven.evenName) {
            // The four invite and add-friend flag events reload groupInfo from the local database,
            // only in a group chat and only when intData is this conversation's id; a missing row
            // keeps the old groupInfo.
            EvenName.GROUP_OPEN_INVITE_FLAG, EvenName.GROUP_CLOSE_INVITE_FLAG, EvenName.GROUP_OPEN_ADD_FRIEND_FLAG, EvenName.GROUP_CLOSE_ADD_FRIEND_FLAG -> { // 群信息变动后刷新本地群信息
                if (baseEven.intData != 0 && !isSingleChat()) {
                    if (chatRoom != null && baseEven.intData == chatRoom!!.conversationId) {
                        GroupInfoDbUtils.getGroup(baseEven.intData)?.apply {
                            groupInfo = this
                        }
                    }
                }
            }
            EvenName.CHAT_FUNCTION_PICK_FILE -> {
                // evenObject is cast without a check to a list of LocalFile; an empty list is
                // ignored.
                val files = baseEven.evenObject as MutableList<LocalFile>
                if (files.isNotEmpty()) {
                    bottomToolView.setSelectedFiles(files)
                }
            }

            EvenName.CHAT_FUNCTION_ALBUM -> {
                val files = baseEven.evenObject as MutableList<LocalFile>
                if (files.isNotEmpty()) {
                    bottomToolView.setSelectedFiles(files)
                }
            }

            EvenName.CHAT_FUNCTION_TAKE_PHOTO -> {
                // A single photo is wrapped in a one-item list because setSelectedFiles takes a
                // list.
                val file = baseEven.evenObject as LocalFile
                val files = ArrayList<LocalFile>()
                files.add(file)
                bottomToolView.setSelectedFiles(files)
            }

            EvenName.CONTACT_GROUP_REMOVE_MEMBER -> {
                finish()
            }
            EvenName.CONTACT_GROUP_TOP_MSG_CHANGE -> { //置顶消息变化
                // While the discount grid is shown, the top message stays hidden; otherwise it is
                // fetched again only for this group.
                val even_conversationId = baseEven.intData
                if (discountView.isGridShow()) {
                    topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
                } else {
                    if (!isSingleChat() && even_conversationId == chatRoom!!.conversationId) {
                        mPresenter.getTopMsg(even_conversationId)
                    }
                }
            }

            EvenName.CONTACT_FRIEND_NOTE_REFRESH -> { //好友备注变化
                // The friend id comes in longData and is compared after toInt with the room id; an
                // empty note leaves the title unchanged.
                val even_conversationId = baseEven.longData
                val even_info = baseEven.evenObject as String
                if (isSingleChat() && even_conversationId.toInt() == chatRoom?.conversationId
                    && !TextUtils.isEmpty(even_info)) {
                    tvTitle.text = even_info
                }
            }

            EvenName.CONTACT_FRIEND_DELETE_REFRESH, EvenName.CONTACT_FRIEND_BLACK_REFRESH -> {
                val friendId = baseEven.intData
                // Only a private chat with that exact friend closes; group chats ignore these
                // events.
                if (friendId == chatRoom!!.conversationId && chatRoom!!.conversationType == "private") {
                    finish()
                }
            }

            EvenName.CHAT_EMOTION_REFRESH -> {
                bottomToolView.refreshMyEmotionList()
            }

            EvenName.CHAT_GROUP_MEMBER_REMARK_CHANGE -> {
                if (messageAdapter.data != null && groupInfo != null) {
                    // Refreshes role-dependent parts of the list with the cached isAdmin value.
                    messageAdapter.updateGroupRole(groupInfo!!.isAdmin)
                }
            }

            EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE -> { //本地针对本次禁言的个人清理消息
                // The message found by the local id in stringData is deleted from this screen, the
                // user's speak state in that message's group is set to 0, and the group base info
                // is written back.
                val forbidenMsg = MessageDbUtils.queryMsgByLocalId(baseEven.stringData)
                deleteMessageFromLocal(mutableListOf(forbidenMsg))
                ToastUtil.showInfo("您已被禁言") //把当前群禁言状态更新
                val forbidenGroup = GroupInfoDbUtils.getGroup(forbidenMsg.conversationId)
                GroupMemberDbUtils.setMemberSpeakState(
                    forbidenGroup.id,
                    UserDataManege.getInstance().userData.id.toInt(),
                    0
                )
                GroupInfoDbUtils.updateGroupBaseInfo(forbidenGroup)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(delSessionMsgEvent: DelSessionMsgEvent) {
        // Only events for this conversation count: deleteType 1 clears a reply draft that quotes a
        // deleted message and reloads via initData, deleteType 0 closes the screen, and any other
        // type is ignored.
        if (delSessionMsgEvent.conversationId == chatRoom!!.conversationId
            && delSessionMsgEvent.deleteType == 1
        ) {
            if (messageAdapter.data != null && delSessionMsgEvent.msgIds != null
                && delSessionMsgEvent.msgIds.size > 0) {
                val deleteItems = messageAdapter.data.filter {
                    delSessionMsgEvent.msgIds.contains(it.msgId)
                }
                bottomToolView.checkReplyViewIsIndeleteMsg(deleteItems)
            }
            initData()
        } else if (delSessionMsgEvent.conversationId == chatRoom!!.conversationId
            && delSessionMsgEvent.deleteType == 0) {
            finish()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(socketEven: SocketStatuEvent) {
        // A successful reconnect reloads the conversation through initData; the tip view is
        // updated for every socket event type.
        if (socketEven.type == EvenName.SOCKET_CONNECTED_SUCCESS) {
            initData()
        }
        socketTipView.checkNetWorkAndSocketState(socketEven.type)
    }


    override fun getChatRoomData(): HChatRoom? {
        // Lets the base class and presenter read the current room, which onNewIntent may have
        // replaced.
        return chatRoom
    }

    override fun onChatInputShow(y: Int) {
    }

    override fun onChatInputHide() {
    }

    /**
     * 弹出删除方式选择框
     */
    override fun deleteMsg(msg: ChatMessage, deleteType: Int) {
        // deleteType 0 offers only "仅本地删除"; type 1 first adds "所有人删除" and type 2 first adds
        // "从本地和…删除". For types 1 and 2, item 0 deletes on the server and any other item deletes
        // locally; for type 0 every item deletes locally.
        val dataList = ArrayList<String>()
        when (deleteType) {
            1 -> {
                dataList.add("所有人删除")
            }
            2 -> { //单独命名本地删除标题
                // The other side's nick name is used only when it is set and is not just the
                // conversation id as text; otherwise the title text, and failing that a fixed
                // wording.
                if (!TextUtils.isEmpty(chatRoom?.nickName) && chatRoom?.nickName != chatRoom?.conversationId.toString()) {
                    dataList.add("从本地和" + chatRoom?.nickName + "删除")
                } else {
                    if (!TextUtils.isEmpty(tvTitle.text)) {
                        dataList.add("从本地和" + tvTitle.text + "删除")
                    } else {
                        dataList.add("从本地和当前会话用户删除")
                    }
                }
            }
        }
        dataList.add("仅本地删除")
        SelectDialog.SelectBuilder(this).setAllTextColor(R.color.black).setSelectStrList(dataList)
            .setOnLvItemClickListener { position ->
                when (deleteType) {
                    // Type 0 has a single "local only" option, so the position does not matter.
                    0 -> deleteMessageFromLocal(mutableListOf(msg))
                    1, 2 -> {
                        if (position == 0) {
                            deleteMessageFromNetWork(mutableListOf(msg), false)
                        } else {
                            deleteMessageFromLocal(mutableListOf(msg))
                        }
                    }
                }
            }.setMarginParams(15, 0, 15, 0).setCancelTextViewMarginParams(15, 15, 15, 10).create()
            .show()
    }

    fun deleteMessageFromNetWork(msg: MutableList<ChatMessage>, forceDelete: Boolean) {
        // An empty list returns before the loading dialog, so the dialog is only shown when a
        // request is really sent; single deletes pass forceDelete false and multi-select passes
        // true.
        if (msg.isEmpty()) return
        showLoadingDialog()
        mPresenter.deleteMessage(chatRoom!!, msg, forceDelete)
    }

    override fun reply(chatMessage: ChatMessage) {
        // The reply preview lives in the bottom bar, which keeps it until it is sent or cleared.
        bottomToolView.setReplyMessage(true, chatMessage)
    }

    override fun multiSelect(mPosition: Int) {
        // Opens edit mode with panels and keyboard closed; after 100 ms the long-pressed row is
        // clicked so it becomes selected, and nothing happens if that row has no view holder by
        // then.
        switchEditMode(true)
        bottomToolView.checkAndHideAllBottom()
        hideInputMethod()
        if (messageAdapter.data.size > mPosition) {
            UiUtil.postDelayed({ //长按选择的位置可能是不可见的，所以后面模拟点击才用了延迟更新
                val clickHolder =
                    messageRecycleView.findViewHolderForAdapterPosition(mPosition)
                clickHolder?.itemView?.callOnClick()
            }, 100)
        }
    }

    /**
     * 分享消息
     */
    override fun onShare(mChatMsg: ChatMessage?) {
        // Text goes straight to a chooser. Every other type runs on DBThreadPool, because it may
        // block on Glide or start a download, and takes its path from fileInfo[0], else from the
        // businessBody LocalFile.
        if (mChatMsg == null) return
        if (mChatMsg.contentType == MessageType.TYPE_TEXT) { //文本
            val textIntent = Intent(Intent.ACTION_SEND)
            textIntent.type = "text/plain"
            textIntent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
            startActivity(Intent.createChooser(textIntent, "分享"))
        } else { //文件类
            DBThreadPool.getInstance().execute {
                // Stays "" unless one of the branches below finds or creates a local file.
                var localPath = ""
                val imageIntent = Intent(Intent.ACTION_SEND)
                imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (mChatMsg.fileInfo != null && mChatMsg.fileInfo.size > 0) {
                    val localFile = mChatMsg.fileInfo[0]
                    // With a local file attached, its originPath and the MIME type guessed from it
                    // are used directly.
                    localPath = localFile.originPath
                    imageIntent.type =
                        LQBFileOpenUtil.getMIMEType(localPath)
                } else if (!TextUtils.isEmpty(mChatMsg.businessBody)) {
                    val fileInfo = ChatMessageHelper.getClassFromBusinessBody(mChatMsg.businessBody,
                        LocalFile::class.java)
                    if (fileInfo != null) {
                        // Files and videos without an originPath are downloaded first; those with
                        // one are shared from that path. Image types take the Glide branch.
                        if (mChatMsg.contentType != MessageType.TYPE_IMAGE
                            && mChatMsg.contentType != MessageType.TYPE_IMAGE_TEXT) {
                            if (TextUtils.isEmpty(fileInfo.originPath)) { //下载并把文件路径存到本地
                                val docSaveDir =
                                    LQBFileUtil.getSDDownloadPath(UiUtil.getContext())
                                // The duration is read before the download so the callback can
                                // store it with the cached file.
                                val duration = fileInfo.duration
                                // The share intent is sent from onDownloadSuccess once the file
                                // is stored; a failed download only shows a message.
                                HttpUtil.getInstance()
                                    .downloadFile(fileInfo.downloadPath,
                                        docSaveDir,
                                        baseFileName(fileInfo.fileName),
                                        object : HttpUtil.OnDownloadListener {
                                            // The downloaded file is stored on the message so
                                            // later shares can use it, then the share intent is
                                            // built and sent.
                                            override fun onDownloadSuccess(file: File) {
                                                MessageDbUtils.cacheLocalFileIntoMsg(mChatMsg,
                                                    file,
                                                    duration)
                                                localPath = file.path
                                                imageIntent.type =
                                                    LQBFileOpenUtil.getMIMEType(file.path)
                                                imageIntent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
                                                imageIntent.putExtra(Intent.EXTRA_STREAM, shareUri(localPath))
                                                startActivity(Intent.createChooser(imageIntent, "分享"))
                                            }

                                            override fun onDownloading(
                                                size: Long,
                                                progress: Int,
                                            ) {
                                            }

                                            override fun onDownloadFailed() {
                                                ToastUtil.showInfo("文件下载失败")
                                            }
                                        })
                                // Leaves the pool task so the share at the end is not sent before
                                // the download finishes.
                                return@execute
                            } else {
                                localPath = fileInfo.originPath
                                imageIntent.type =
                                    LQBFileOpenUtil.getMIMEType(fileInfo.originPath)
                            }
                        } else { //图片类先通过 Glide 取得缓存文件再复制到下载目录
                            // submit().get() blocks until Glide has the file, which is why this
                            // runs on the pool thread; any exception gives null and no path.
                            val oldFile = try {
                                Glide.with(this@ChatRoomActivity)
                                    .asFile()
                                    .load(fileInfo.downloadPath).submit()
                                    .get()
                            } catch (e: Exception) {
                                null
                            }
                            if (oldFile != null) {
                                localPath = (LQBFileUtil.getSDDownloadPath(
                                    UiUtil.getContext()
                                ) + baseFileName(fileInfo.fileName))
                                LQBFileUtil.copyFile(oldFile.path, localPath)
                                imageIntent.type = "image/*"
                            }
                        }
                    }
                }
                imageIntent.putExtra(Intent.EXTRA_TEXT, mChatMsg.content)
                // localPath stays "" when no file path was found, and the stream is then empty.
                imageIntent.putExtra(Intent.EXTRA_STREAM, shareUri(localPath))
                startActivity(Intent.createChooser(imageIntent, "分享"))
            }
        }
    }

    /**
     * Keeps only the last path part of a server-given name; "." and ".." become "". Examples:
     * "a/b/c.pdf" gives "c.pdf", null gives "".
     */
    private fun baseFileName(name: String?): String {
        val baseName = File(name ?: "").name
        return if (baseName == "." || baseName == "..") "" else baseName
    }

    private fun switchEditMode(editMode: Boolean) {
        // The adapter mode and msgEView visibility are switched together; back and menu use
        // msgEView visibility to tell whether edit mode is on.
        messageAdapter.switchEditMode(editMode)
        msgEView.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    override fun setOrCalcelTopMessage(msg: ChatMessage, isSetTop: Boolean) {
        // Pinning works only in group chats; single chats ignore the call without showing the
        // loading dialog.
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

    override fun addToEmotionList(fileId: Long) {
        // The file id is sent to the server as a string; the loading dialog is shown until the
        // presenter replies.
        showLoadingDialog()
        mPresenter.saveExpression(fileId.toString())
    }

    override fun whenLoadGroupInfoBack(data: GroupInfo) {
        // Stores the server copy of the group and refreshes member roles before the first page is
        // requested, so new rows are drawn with the current role.
        groupInfo = data
        messageAdapter.updateGroupRole(data.isAdmin)
        if (!isSearchMode()) {
            mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
        } else {
            hideLoadingDialog()
        }
        bottomToolView.handleSpeakState(groupInfo)
        /*** 如果群有优惠券就不请求置顶了 */
        if (data.cooperativeVOS != null && data.cooperativeVOS.size > 0) {
            discountView.setDiscountData(data.id, data.cooperativeVOS)
        } else {
            mPresenter.getTopMsg(chatRoom!!.conversationId)
        }
        // vipFlag 1 requests the bottom floating banner (place 3), which loadAdFloatingDialog
        // shows.
        if (data.vipFlag == 1) {
            mPresenter.getAdBannerDatas(3, groupInfo?.id.toString())
        }
        // Without classType, neither the expired-message cleanup nor the function entries nor the
        // place-5 banner are run.
        if (data.classType == null) return

        // 按群的清理周期删除过期消息
        val deleteMsg =
            MessageDbUtils.deleteMsgScheduled(chatRoom!!.conversationId,
                "group",
                data.cycleType)
        // deleteMsgScheduled deletes by the group's cycleType and returns the removed messages,
        // which also leave the list and any reply draft.
        if (deleteMsg != null) {
            messageAdapter.data.removeAll(deleteMsg)
            messageAdapter.notifyDataSetChanged()
            bottomToolView.checkReplyViewIsIndeleteMsg(deleteMsg)
        }
        // Only these two className values get function entries and the place-5 image; any other
        // group returns before getAdBannerDatas(5).
        if (groupInfo?.className == "主播家族" || groupInfo?.className == "会员群") {
            // classType "3" or "5" always adds "点评" and fetches the push-order list when push
            // orders are open, without a push-order entry; the VIP entry is added for every
            // accountType except 2.
            if (data.classType.equals("3") || data.classType.equals("5")) {
                functionHelper.addFunction(FunctionBean("点评", R.drawable.icon_comments))
                if (groupInfo!!.isOpenPushOrder == 1) {
                    mPresenter.getPushOrderLists(1,
                        3, groupInfo?.id.toString(), "1")
                }
                if (UserDataManege.getInstance().userData.accountType != 2) {
                    if (!TextUtils.isEmpty(UserDataManege.getInstance().userData.sourceFlag) && UserDataManege.getInstance().userData.sourceFlag == "8") {
                        functionHelper.addFunction(FunctionBean("俱乐部福利", R.drawable.icon_crown))
                    } else {
                        functionHelper.addFunction(FunctionBean("VIP福利", R.drawable.icon_crown))
                    }
                }
            } else if (data.classType == "1" || data.classType == "2" || data.classType == "4" || data.classType == "6") {
                // For classType 1, 2, 4 or 6 the "推单" entry and the list request come only when
                // isOpenPushOrder is 1; the VIP entry follows the same accountType rule.
                if (groupInfo!!.isOpenPushOrder == 1) {
                    functionHelper.addFunction(FunctionBean("推单", R.drawable.icon_push))
                    mPresenter.getPushOrderLists(1,
                        3, groupInfo?.id.toString(), "1")
                }
                if (UserDataManege.getInstance().userData.accountType != 2) {
                    if (!TextUtils.isEmpty(UserDataManege.getInstance().userData.sourceFlag) && UserDataManege.getInstance().userData.sourceFlag == "8") {
                        functionHelper.addFunction(FunctionBean("俱乐部福利", R.drawable.icon_crown))
                    } else {
                        functionHelper.addFunction(FunctionBean("VIP福利", R.drawable.icon_crown))
                    }
                }
            }
        } else {
            return
        }
        // Place 5 returns the image for the discount view, handled in whenGetAdBannerDatas.
        mPresenter.getAdBannerDatas(5, "")
    }

    override fun whenLoadMembersDataBack(data: MutableList<HGroupMember>?) {
        if (groupInfo != null) {
            // Title is the group name, or the room nick name before groupInfo arrives, followed by
            // the member count; a null list prints as "(null)".
            tvTitle.text =
                groupInfo!!.groupName + "(" + data?.size + ")"
        } else {
            tvTitle.text =
                chatRoom!!.nickName + "(" + data?.size + ")"
        }

        bottomToolView.handleSpeakState(groupInfo)
        // The manager bar is updated only when a member list came back.
        data?.let {
            groupManagerView?.visible(
                groupInfo?.className == "普通群",
                chatRoom!!.conversationId,
                groupInfo?.classType
            )
        }
    }

    override fun handleTopMsgBack(data: TopMessage?, type: Int) {
        // While the discount grid is shown, the top message is always hidden, whatever type says.
        if (discountView.isGridShow()) { //优惠券显示即默认隐藏置顶消息
            topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
        } else {
            if (groupInfo != null) {
                // Role and the cancel button are set only in groups; the cancel click asks the
                // presenter to unpin for this conversation.
                topMsgView.setRole(groupInfo!!.isAdmin)
                topMsgView.canCelBtn.setOnClickListener {
                    mPresenter.makeTopMsgCancel(chatRoom!!.conversationId)
                }
            }
            when (type) {
                // Type 0 shows the message or hides the strip when data is null; type 1 shows only
                // when data exists and otherwise leaves the strip as it is; any other type hides
                // it.
                0 -> {
                    if (data != null) {
                        topMsgView.switchState(ChatTopMessageView.STATE_SHOW_SIMPLE, data)
                    } else {
                        topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
                    }
                }
                1 -> {
                    if (data != null) {
                        topMsgView.switchState(ChatTopMessageView.STATE_SHOW_SIMPLE, data)
                    }
                }
                else -> {
                    topMsgView.switchState(ChatTopMessageView.STATE_HIDE, null)
                }
            }
        }
    }


    override fun whenDeleteMsgFromService(deleteMsg: MutableList<ChatMessage>) {
        // Deleted messages are removed from the database, then from the list, then from any reply
        // draft that quotes them.
        MessageDbUtils.deleteMessageWithTableId(deleteMsg)
        messageAdapter.data.removeAll(deleteMsg)
        messageAdapter.notifyDataSetChanged()
        bottomToolView.checkReplyViewIsIndeleteMsg(deleteMsg)
    }

    override fun setVoicePhoneConfig(config: AppConfig) {
        if (isSingleChat()) {
            // The call entry shows only in a single chat with someone other than the user, when
            // isopenVoiceMsg is 1, the friend is cached, neither side has accountType 3 and
            // friendship is not 0; every other case hides it.
            val openPhoneCall =
                chatRoom!!.conversationId.toString() != UserDataManege.getInstance().userData.id
                    && config.isopenVoiceMsg == 1
            val friendInfo = FriendInfoDbUtils.getFriendInfo(chatRoom!!.conversationId)
            if (friendInfo != null) {
                val myRole = UserDataManege.getInstance().userData.accountType
                val friendRole = friendInfo.accountType
                if (friendRole != 3 && myRole != 3) {
                    if (friendInfo.friendship == 0) { //非好友不显示通话入口
                        bottomToolView.setPhoneCallVisible(false)
                    } else {
                        bottomToolView.setPhoneCallVisible(openPhoneCall)
                    }
                } else {
                    bottomToolView.setPhoneCallVisible(false)
                }
            } else { //没有好友对象
                bottomToolView.setPhoneCallVisible(false)
            }
        } else {
            bottomToolView.setPhoneCallVisible(false)
        }
    }

    /**
     * 底部漂浮广告弹出框
     */
    private fun loadAdFloatingDialog(data: List<BannersBean>?) {
        // Null or empty data returns at once. The container is made visible only while its tag is
        // null, so "only-once" (single chat or after close) keeps it hidden while the banner is
        // still filled.
        if (data.isNullOrEmpty()) return
        if (bannerContainer.tag == null) {
            bannerContainer.visibility = View.VISIBLE
        }
        val vBanner = findViewById<Banner<BannersBean, ImageAdapter>>(R.id.vBanner)
        vBanner.apply {
            setAdapter(ImageAdapter(data)) //设置适配器
            setIntercept(false)
            setIndicator(ImageAdapter.CircleIndicator(activity)) // 小圆点指示器
            start()
            // A banner tap opens the in-app web page only when the item has a pointUrl.
            setOnBannerListener { data, position ->
                val item = data
                if (item != null && !TextUtils.isEmpty(item.pointUrl)) {
                    val intent = Intent(activity, BaseWebViewActivity::class.java)
                    intent.putExtra("title", item.name)
                    intent.putExtra("url", item.pointUrl)
                    startActivity(intent)
                }
            }
        }
        // Closing sets the tag, so later banner replies leave the container hidden.
        findViewById<ImageView>(R.id.ivCloseBottomBanner).setOnClickListener {
            bannerContainer.visibility = View.GONE
            bannerContainer.tag = "only-once"
        }
    }

    override fun whenGetFriendInfoById(info: FriendInfoList?, isFriend: Boolean) {
        // Only the first friend entry is used; it sets the speak state from blackMark, fills a
        // missing avatar, sets the title and deletes messages older than its cycleType.
        if (info?.friendVOList?.let { it.isNotEmpty() } == true) {
            // 根据服务层返回的值重新设置会话标题内容
            info.friendVOList[0]?.let {
                bottomToolView.setSpeakingState(it.blackMark)
                if (TextUtils.isEmpty(chatRoom!!.avatar) && !TextUtils.isEmpty(it.avatar)) {
                    chatRoom!!.avatar = it.avatar
                }
                if (!TextUtils.isEmpty(it.friendNote)) {
                    tvTitle.text = it.friendNote
                } else if (!TextUtils.isEmpty(it.nickName)) {
                    tvTitle.text = it.nickName
                }
                val deleteMsg = MessageDbUtils.deleteMsgScheduled(chatRoom!!.conversationId,
                    "private",
                    it.cycleType) //按清理周期删除过期消息
                if (deleteMsg != null) {
                    messageAdapter.data.removeAll(deleteMsg)
                    messageAdapter.notifyDataSetChanged()
                    bottomToolView.checkReplyViewIsIndeleteMsg(deleteMsg)
                }
            }
        } //客服助理或好友不显示申请好友
        // The not-friend bar is shown only for a non-friend who is not the service assistant; its
        // two buttons go to onClick.
        findViewById<LinearLayout>(R.id.llyNotFriendView).visibility =
            if (isServiceAssistant() || isFriend) View.GONE else View.VISIBLE
        if (!isFriend) { //非好友
            findViewById<TextView>(R.id.tvAddFriend).setOnClickListener(this@ChatRoomActivity) //申请好友
            findViewById<TextView>(R.id.tvNotFriendViewIgnore).setOnClickListener(this@ChatRoomActivity) //关闭提示
        }
        // The first page is requested again here, after the server reply, unless the screen is in
        // search mode.
        if (!isSearchMode()) {
            mPresenter.httpLoadMessage(true, chatRoom!!, pageSize, 0)
        } else {
            hideLoadingDialog()
        }
    }

    override fun whenGetAdBannerDatas(showPlace: Int, value: List<BannersBean>?) {
        // Place 3 fills the floating banner; place 5 gives the discount view the first image URL,
        // or an empty one when nothing came back; other places are ignored.
        when (showPlace) {
            3 -> { //加载底部窗口广告
                loadAdFloatingDialog(value)
            }
            5 -> {
                val url = if (value.isNullOrEmpty()) "" else value[0].imgUrl
                discountView.setDiscountImage(url)
            }
            else -> {

            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //根据传过来的chatRoom重新刷新界面ui
        if (intent == null || intent.getSerializableExtra(IntentKey.ROOM_INFO) == null) return
        val newChatRoom = intent.getSerializableExtra(IntentKey.ROOM_INFO) as HChatRoom
        // For the same conversation, the screen reloads only when a new search message came with
        // the intent; otherwise it keeps its state and returns.
        if (chatRoom != null && newChatRoom.conversationId == chatRoom!!.conversationId && newChatRoom.conversationType == chatRoom?.conversationType) {
            if (intent.getSerializableExtra(IntentKey.SEARCH_MESSAGE) != null) { //重新进入查询检索
                searchMsg = (intent.getSerializableExtra(IntentKey.SEARCH_MESSAGE)) as ChatMessage
                initViews()
                resetUi()
                initData()
                switchEditMode(false)
            }
            return
        }
        // The draft of the current room is saved before chatRoom is replaced, then views, layout
        // state and data are rebuilt for the new room and edit mode is closed.
        bottomToolView.checkAndSaveDraft(chatRoom)
        chatRoom = newChatRoom
        initViews()
        resetUi()
        initData()
        switchEditMode(false)
    }

    private fun resetUi() {
        // Resets only when the new room is a single chat: the group-only views are hidden and
        // released, and the list stops stacking from the end. Group rooms keep their views for
        // initData to update.
        if (isSingleChat()) {
            layoutManager.stackFromEnd = false
            llMrv.visibility = View.GONE
            groupManagerView?.visibility = View.GONE
            rvFunction.visibility = View.GONE
            bannerContainer.visibility = View.GONE
            discountView.visibility = View.GONE
            marqueeView.destroyMarquee()
            discountView.release()
            groupManagerView?.release()
            functionHelper.release()
            marqueeAdapter = null
            pushOrderListDialog = null
        }
    }

    override fun onDestroy() {
        // The handlers are unregistered only when registered, and voice playback is stopped before
        // teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        //暂停语音播放
        TapeRecordManager.getInstance().playEndOrFail()
        // The lateinit views may not be set yet if the screen closes before initViews, so they are
        // checked before release.
        if (::marqueeView.isInitialized)
            marqueeView.destroyMarquee()
        if (::discountView.isInitialized) {
            discountView.release()
        }
        marqueeAdapter = null
        pushOrderListDialog = null
        super.onDestroy()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the state as saved, so onPushListCallback will not show a dialog after this point.
        saveState = true
    }

    override fun onResume() {
        super.onResume()
        // Back in the foreground, push-order dialogs may show again.
        saveState = false
    }

    override fun onPause() {
        super.onPause()
        saveState = true
        // On every pause while logged in, a background task marks the conversation read, deletes
        // its local push-order messages and posts an all-read event for this room.
        if (UserDataManege.getInstance().isLogin()) {
            chatRoom?.apply {
                DBThreadPool.getInstance().execute {
                    //设置会话已读
                    ChatRoomDbUtils.setConversationRead(this.conversationId, this.conversationType)
                    //删除本地的推单消息
                    MessageDbUtils.deleteAllPushOrderMsgs(this.conversationId)
                    EventBus.getDefault()
                        .post(MessageStateChangeEven(EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE,
                            this.conversationId,
                            this.conversationType,
                            MessageType.STATE_CONVERSATION_MESSAGE_ALL_READ,
                            "",
                            0))
                }
            }
        }
    }

    /**
     * 多选操作，分享
     */
    override fun onShare() {
        // An empty selection only shows a toast; forwarding needs a selection with no sending or
        // failed message.
        val selectItems = messageAdapter.getSelectedMsg()
        if (selectItems.isNullOrEmpty()) {
            ToastUtil.showInfo("请先选择消息")
        } else {
            val useLessItems = selectItems.filter {
                // Status STATE_SENDING and STATE_SEND_FAIL are rejected together. Forwarding goes ahead only when every
                // selected message has another status.
                it.msgSendStatus == MessageType.STATE_SENDING || it.msgSendStatus == MessageType.STATE_SEND_FAIL
            }
            if (!useLessItems.isNullOrEmpty()) {
                ToastUtil.showInfo("发送中或发送失败的消息无法转发")
                return
            }
            val intent = Intent(this, ForwardActivity::class.java)
            // The selected list goes to ForwardActivity as one Serializable extra; edit mode
            // closes 300 ms after the start call.
            intent.putExtra("chat_msg", selectItems as Serializable)
            startActivity(intent)
            messageRecycleView.postDelayed({
                switchEditMode(false)
            }, 300)
        }
    }

    /**
     * 多选操作，保存聊天记录
     */
    override fun onSave() {
        val selectItems = messageAdapter.getSelectedMsg()
        // Edit mode closes before the presenter saves the selected messages.
        if (selectItems.isEmpty()) {
            ToastUtil.showInfo("请先选择消息")
            return
        } else {
            switchEditMode(false)
            mPresenter.saveChatRecord(selectItems)
        }
    }

    /**
     * 多选操作，本地删除、云端删除
     */
    override fun onDelete() {
        val selectItems = messageAdapter.getSelectedMsg()
        if (selectItems.isEmpty()) {
            ToastUtil.showInfo("请先选择消息")
            return
        }
        // The dialog chooses between a forced server delete of every selected message and a
        // local-only delete; both close edit mode first.
        MultiDeleteDialog(this, object : MultiDeleteDialog.OnConfirmClickListener {
            override fun deleteAll() {
                switchEditMode(false)
                deleteMessageFromNetWork(selectItems, true)
            }

            override fun deleteLocalOnly() {
                switchEditMode(false)
                deleteMessageFromLocal(selectItems)
            }
        }).show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 10086 is used; each returned path becomes a
        // LocalFile typed as video when MediaFileUtil says so, otherwise as image.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            if (data != null) {
                val dataList = data.getStringArrayListExtra("selectItems")
                if (dataList != null && !dataList.isEmpty()) {
                    val datas = ArrayList<LocalFile>()
                    for (img in dataList) {
                        val file = LocalFile()
                        file.originPath = img
                        file.fileType =
                            if (MediaFileUtil.isVideoFileType(img)) MessageType.TYPE_VIDEO else MessageType.TYPE_IMAGE
                        datas.add(file)
                    }

                    bottomToolView.setSelectedFiles(datas)
                }
            }
        }
    }

    private fun initFunctionView() {
        // Runs in the group path of initData; functionHelper attaches to rvFunction before the
        // footer and the listener are set.
        functionHelper.init(rvFunction)
        // A 40dp blank footer is added only once, so the last message is not hidden behind the
        // function bar. It is removed when the bar reports type TYPE_NONE.
        if (!messageAdapter.hasFooterLayout()) {
            footView.minimumHeight = UiUtil.dip2px(40)
            messageAdapter.addFooterView(footView)
        }
        // Type TYPE_PUSH_ORDER opens the push-order list, unless push orders are closed, in which case it shows
        // a toast. Type TYPE_VIP opens the VIP page, and type TYPE_COMMENTS posts event 212 and closes this page.
        functionHelper.onFunctionListener = { type ->
            if (type == FunctionHelper.TYPE_NONE) { //功能区收起时移除占位 footer
                if (messageAdapter.hasFooterLayout()) {
                    messageAdapter.removeFooterView(footView)
                }
            } else if (type == FunctionHelper.TYPE_PUSH_ORDER) {
                if (isOpenOrder) {
                    ToastUtil.showInfo("目前推单内容无法查看，请联系群管！")
                } else {
                    PushOrderListDialog.show(supportFragmentManager,
                        chatRoom!!.conversationId.toString(),
                        "PushOrderListDialog");
                }
            } else {
                // TYPE_COMMENTS posts GO_COMMENT and then finishes this screen; other types that
                // are not handled above do nothing.
                if (type == FunctionHelper.TYPE_VIP) {
                    DecorateActivity.start(this, VipFragment::class.java, null);
                } else if (type == FunctionHelper.TYPE_COMMENTS) {
                    EventBus.getDefault().post(BaseEven(EvenName.GO_COMMENT))
                    finish()
                }

            }
        }
    }

    /**
     * 推单数据回调
     */
    override fun onPushListCallback(data: PushOrder) {
        // The marquee row is hidden first and shown again only for classType 3 or 5 with data;
        // isOpenOrder is updated on every callback.
        llMrv.visibility = View.GONE
        val hasData = data.pushOrderList.list != null && data.pushOrderList.list.size > 0
        isOpenOrder = data.isOpenOrder == 1
        if (hasData && groupInfo != null && !TextUtils.isEmpty(groupInfo!!.classType)) {
            // This is a substring test on "3,5", so classType "3" or "5" matches. It shows
            // PushOrderDialog when the room has push turned on (isPush > 0) and isOpenOrder is 0,
            // then fills the marquee, creating its adapter once.
            if ("3,5".contains(groupInfo!!.classType)) {
                val isOpen = chatRoom!!.isPush > 0 //true打开推单 false关闭不弹框
                if (isOpen && data.isOpenOrder == 0) { //开启了推单再弹框
                    PushOrderDialog.show(this, chatRoom!!.conversationId.toString())
                }
                llMrv.visibility = View.VISIBLE
                if (marqueeAdapter == null) {
                    marqueeAdapter = TextMarqueeAdapter()
                }
                if (marqueeView.getMarqueeAdapter() == null) {
                    marqueeView.setMarqueeAdapter(marqueeAdapter!!)
                }
                marqueeView.setData(data.pushOrderList.list)
            } else {
                // Other types match by substring of "1,2,4,6"; the list dialog shows only when the
                // group has push orders open, the room has push on, the screen is not paused and
                // isOpenOrder is 0.
                if ("1,2,4,6".contains(groupInfo!!.classType)
                    && groupInfo!!.isOpenPushOrder == 1 && chatRoom!!.isPush > 0 &&
                    !saveState && data.isOpenOrder == 0) { //true打开推单 false关闭不弹框
                    PushOrderListDialog.show(supportFragmentManager,
                        chatRoom!!.conversationId.toString(),
                        "PushOrderListDialog")
                }
            }
        }
    }
}
