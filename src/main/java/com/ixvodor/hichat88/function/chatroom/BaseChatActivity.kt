/*
 * Runs the shared screen logic for one chat conversation, which concrete chat screens extend by
 * supplying a layout and overriding the open hooks. onCreate resolves the HChatRoom and then calls
 * initViews, initMessage and initData in that order, because each later step uses views and the
 * adapter set up by the earlier ones. Messages reach the adapter from local database pages, from
 * placeholders for sends made on this screen, and from EventBus events for received messages, send
 * states, video downloads and group changes. The adapter's data list is the shared state that
 * every path edits directly before notifying the adapter.
 */
package com.ixvodor.hichat88.function.chatroom

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.decoration.BaseItemBottomDecoration
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.SimpleUserInfo
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.GroupSetEvent
import com.ixvodor.hichat88.bean.even.LoadDBMessageEven
import com.ixvodor.hichat88.bean.even.MessageReceiveEven
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven
import com.ixvodor.hichat88.bean.even.VideoDownLoadFinshedEven
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter
import com.ixvodor.hichat88.function.chatroom.listener.ChatRoomUIAction
import com.ixvodor.hichat88.function.chatroom.listener.MessageLongClickAction
import com.ixvodor.hichat88.function.chatroom.util.CenterLayoutManager
import com.ixvodor.hichat88.function.chatroom.view.ChatBottomToolView
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper
import com.ixvodor.hichat88.function.chatroom.view.ChatPopupWindow
import com.ixvodor.hichat88.function.chatroom.view.GroupManagerView
import com.ixvodor.hichat88.function.chatroom.view.at.ChatAtMemberDialog
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.constant.MessageType
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * V and T bind the screen to its MVP view and presenter. The two interfaces let the adapter and
 * the bottom tool view call back into the screen, for example through sendMessage and
 * scrollToLastMessage.
 */
abstract class BaseChatActivity<V : BaseView, T : BasePresenterImpl<V>> : MVPBaseActivity<V, T>(),
    MessageLongClickAction, ChatRoomUIAction {
    //页面公用
    open var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Assigned in initMessage. Any code that reads it before initMessage runs throws, which is why
     * onCreate initialises the views and the adapter before it loads data.
     */
    protected lateinit var layoutManager: CenterLayoutManager
    /**
     * Page length passed to the database for the first local page in initSomeDataFromLocal.
     */
    protected val pageSize = 20
    protected var chatRoom: HChatRoom? = null
    protected var groupInfo: GroupInfo? = null
    /**
     * Counts messages received while the list is not at the bottom and is shown as the badge on
     * tvTurnBottom. It is reset to 0 by scrollToLastMessage, or when updateTurnBottomBtnState
     * finds the last item visible.
     */
    private var newReceiverMsgCount = 0
    /**
     * Non-null when the screen is opened from a search result. The first load then centres on this
     * message instead of reading the latest page.
     */
    protected var searchMsg: ChatMessage? = null
    protected var chatPopupWindow: ChatPopupWindow? = null
    /**
     * Threshold for laying out the first page from the bottom. With 8, a first page of 9 messages
     * stacks from the end, while 8 or fewer start at the top.
     */
    protected var stackFromEndSize = 8
    protected lateinit var rootView: ViewGroup
    protected lateinit var bottomToolView: ChatBottomToolView
    protected lateinit var messageRecycleView: RecyclerView
    protected lateinit var messageAdapter: BaseMessageAdapter
    protected lateinit var refreshHeader: SmartRefreshLayout
    /**
     * This class never assigns it, so a subclass must set it before updateTurnBottomBtnState,
     * handleUnreadNum or the idle handler in scrollToLastMessage runs.
     */
    protected lateinit var tvTurnBottom: TextView
    protected lateinit var tvTitle: TextView
    protected var groupManagerView: GroupManagerView? = null

    protected abstract fun layoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved fragment-state entry is removed before super.onCreate, so fragments are not
        // restored from it into the freshly built layout.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        // From here on, the @Subscribe methods below receive events on the main thread for as long
        // as this registration lasts.
        EventBus.getDefault().register(this)
        setIsLoadTitleBar(false)
        setContentView(layoutId())
        // The room may arrive serialized in the intent. Otherwise a non-zero conversationId extra
        // is used to load it from the database, and the default of 0 counts as no id.
        chatRoom = intent.getSerializableExtra(IntentKey.ROOM_INFO) as HChatRoom?
        searchMsg = intent.getSerializableExtra(IntentKey.SEARCH_MESSAGE) as ChatMessage?
        val conversationId = intent.getIntExtra("conversationId", 0)
        if (chatRoom == null && conversationId != 0) {
            chatRoom = ChatRoomDbUtils.getRoomById(conversationId)
        }
        // Without a room or a logged-in user, the screen finishes before any view is initialised,
        // so the lateinit fields stay unset. This is why onDestroy checks rootView before using
        // it.
        if (chatRoom == null) {
            ToastUtil.showInfo("缺少会话信息")
            finish()
        } else if (!UserDataManege.instance.isLogin) {
            finish()
        } else {
            LogUtil.d("未读消息数：" + chatRoom!!.unreadNum)
            //初始化View
            initViews()
            //初始化消息
            initMessage()
            //获取数据
            initData()
        }
    }

    // 内容不足一屏时取消从底部堆叠
    private fun checkCanVertically() {
        // Runs only while stacking from the end. After 360 ms the list has laid out, and
        // canScrollVertically(-1) is false when every row fits on screen. That turns stacking off,
        // so a short conversation sits at the top.
        if (layoutManager.stackFromEnd) {
            messageRecycleView.postDelayed({
                layoutManager.stackFromEnd = messageRecycleView.canScrollVertically(-1)
            }, 360L)
        }
    }

    open fun initSomeDataFromLocal() {
        // Normal opening: the first page of this conversation is read synchronously on the calling
        // thread, with pageSize as the page length.
        if (searchMsg == null) {
            val conversationId = chatRoom!!.conversationId
            val localMessage = MessageDbUtils.queryDBMessageBefore(
                true, conversationId, chatRoom!!.conversationType, 0L, pageSize
            )
            // A null or empty result clears the adapter and skips the stacking logic.
            if (localMessage.isNullOrEmpty()) {
                messageAdapter.setList(null)
                return
            }
            // Any non-empty set of local messages replaces the adapter contents.
            if (localMessage.size > 0) {
                // For example, 20 messages is more than 8, so the list stacks from the end.
                // checkCanVertically then turns this off again if all 20 fit on one screen.
                layoutManager.stackFromEnd = localMessage.size > stackFromEndSize
                messageAdapter.setNewInstance(localMessage)
                checkCanVertically()
            }
        } else { //搜索消息过来的
            val conversationId = chatRoom!!.conversationId
            // Search opening: loads the messages around searchMsg together with its index among
            // them, then scrolls to that index. A null result leaves the adapter as it was.
            val data = MessageDbUtils.searchMessageBeforeAndAfter(
                conversationId, chatRoom!!.conversationType, searchMsg
            )
            if (data != null) {
                messageAdapter.setNewInstance(data.localData)
                scrollToMessagePosition(data.position)
            }
        }
    }

    protected open fun initMessage() {
        // Uses messageRecycleView, so it must run after initViews.
        messageAdapter = BaseMessageAdapter(chatRoom)
        messageRecycleView.adapter = messageAdapter
        layoutManager = CenterLayoutManager(this)
        messageRecycleView.layoutManager = layoutManager
        messageRecycleView.addItemDecoration(BaseItemBottomDecoration(7))
        // With no item animator, the row updates from send-state events and the reply highlight
        // redraw in place without a change animation.
        messageRecycleView.itemAnimator = null
        // Taps and long presses are reported only for the child view ids registered here. The two
        // lists overlap, so views such as ivSenderHead report both kinds.
        messageAdapter.addChildLongClickViewIds(
            R.id.tvContent,
            R.id.llyRecord,
            R.id.ivImageCover,
            R.id.clFile,
            R.id.flyFile,
            R.id.ivVideoCover,
            R.id.viewVideoClickView,
            R.id.tvCallContent,
            R.id.ivReplyImgs,
            R.id.file,
            R.id.ivSenderHead,
            R.id.clyCard,
            R.id.flyContent
        )
        messageAdapter.addChildClickViewIds(
            R.id.ivSenderHead,
            R.id.ivImageCover,
            R.id.clyCard,
            R.id.ivVideoCover,
            R.id.viewVideoClickView,
            R.id.clFile,
            R.id.file,
            R.id.llyRecord,
            R.id.rlyReplay,
            R.id.tvCallContent,
            R.id.tvBlackOrDeleteAdd,
            R.id.ivSendState)

        messageAdapter.setDiffCallback(MsgDiffCallback())
        // Called last, once the adapter and layout manager exist, so subclass overrides can attach
        // listeners to them.
        initListener()
    }

    override fun scrollToLastMessage() {
        // The badge count is cleared at once, while the button is hidden and the list scrolled
        // only when the idle handler runs. That happens after pending work such as the layout of a
        // just-inserted row. Returning false removes the handler after one run.
        newReceiverMsgCount = 0
        Looper.myQueue().addIdleHandler {
            tvTurnBottom.visibility = View.GONE
            // For 30 items the target is index 29, aligned with offset 0.
            layoutManager.scrollToPositionWithOffset(messageAdapter.itemCount - 1, 0)
            false
        }
    }

    protected fun scrollToMessagePosition(position: Int) {
        // Positions outside the loaded list are ignored. The size is checked again inside the
        // handler because the list can change between queuing and running. Setting
        // shouldShowReplyAnimator to 1 and notifying the row makes its next bind see the flag.
        if (position in 0 until messageAdapter.data.size) {
            Looper.myQueue().addIdleHandler {
                messageRecycleView.scrollToPosition(position)
                messageRecycleView.smoothScrollToPosition(position)
                if (messageAdapter.data.size > position) {
                    messageAdapter.data[position].shouldShowReplyAnimator = 1
                    messageAdapter.notifyItemChanged(position)
                }
                false
            }
        }
    }

    protected fun scrollToMessagePositionInMid(position: Int) {
        // Same range checks and row flag as scrollToMessagePosition, but with a single smooth
        // scroll through CenterLayoutManager, which is passed a fresh RecyclerView.State.
        if (position in 0 until messageAdapter.data.size) {
            Looper.myQueue().addIdleHandler {
                layoutManager.smoothScrollToPosition(
                    messageRecycleView, RecyclerView.State(), position
                )
                if (messageAdapter.data.size > position) {
                    messageAdapter.data[position].shouldShowReplyAnimator = 1
                    messageAdapter.notifyItemChanged(position)
                }
                false
            }
        }
    }

    /**
     * 增加软键盘是否显示的监听
     */
    open fun addKeyBordShowOrHideCallBack() {
        // A layout change counts as the keyboard only when the bottom edge moves by more than a
        // third of the screen height. On a 2400 px screen, a shrink of over 800 px is a show and a
        // growth of over 800 px is a hide. Smaller moves, and any layout where the old or new
        // bottom is 0, are ignored.
        val keyHeight = UiUtil.getScreenHeight() / 3
        layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
                onKeyBordShow()
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                onKeyBordHide()
            }
        }
        rootView.addOnLayoutChangeListener(layoutChangeListener)
    }

    protected open fun onKeyBordShow() {
        LogUtil.d("=======软键盘弹出")
        scrollToLastMessage()
        // The scroll to the last message is queued first, and any open bottom panel is closed 50
        // ms later.
        UiUtil.postDelayed({ bottomToolView.checkAndHideAllBottom() }, 50L)
    }

    protected open fun onKeyBordHide() {
        LogUtil.d("=======软键盘关闭")
    }

    override fun skipStateBar(): Boolean {
        // Keyboard handling is enabled in ImmersionBar. The layout-change listener detects the
        // keyboard by the root view's bottom edge moving.
        ImmersionBar.with(this).keyboardEnable(true).init()
        return true
    }

    protected fun isSingleChat(): Boolean {
        // Substring test against the comma-joined list: private, assistant and vipAssistant return
        // true. Any type that returns false goes through the group branches of the group event
        // handler and the @-member dialog.
        return "private,assistant,vipAssistant".contains(chatRoom!!.conversationType)
    }

    protected fun isSearchMode(): Boolean {
        return searchMsg != null
    }

    protected fun isServiceAssistant(): Boolean {
        // The same substring test, limited to the two assistant types.
        return "assistant,vipAssistant".contains(chatRoom!!.conversationType)
    }

    protected open fun initViews() {
        // Every layout returned by layoutId must contain these ids. groupManagerView is the only
        // one held as nullable. The keyboard listener is attached last because it needs rootView.
        rootView = findViewById(R.id.clyRoot)
        bottomToolView = findViewById(R.id.viewBottomTool)
        messageRecycleView = findViewById(R.id.messageRecycleView)
        refreshHeader = findViewById(R.id.refreshHeader)
        groupManagerView = findViewById(R.id.groupManagerView)
        tvTitle = findViewById(R.id.tvTitle)
        addKeyBordShowOrHideCallBack()
    }

    protected open fun initListener() {

    }

    protected open fun initData() {
        // By default only the synchronous local load runs. Subclasses can override this to fetch
        // more.
        initSomeDataFromLocal()
    }

    /**
     * Hook called after each accepted incoming message. The base version does nothing.
     */
    protected open fun sendConversationRead(conversationId: Int, conversationType: String) {}

    /**
     * 更新回到底部按钮
     */
    protected fun updateTurnBottomBtnState() {
        // findLastVisibleItemPosition is 0-based, so adding 1 lets it be compared with the count.
        // With 50 items, index 49 visible means the list is at the bottom, while index 40 visible
        // shows the button. An empty list gives -1 + 1 = 0 against 0, which also counts as at the
        // bottom.
        val lastItem = layoutManager.findLastVisibleItemPosition() + 1
        val totalItem = messageAdapter.itemCount
        // Clears the unread count that handleUnreadNum stores in the tag.
        tvTurnBottom.tag = null
        // 显示或隐藏跳转到底部按钮
        if (lastItem != totalItem) {
            tvTurnBottom.visibility = View.VISIBLE
            // While new messages have arrived off-screen, the button shows their count on the
            // unread background. Otherwise it shows the plain down icon with no text.
            if (newReceiverMsgCount != 0) {
                tvTurnBottom.background = UiUtil.getDrawable(R.mipmap.icon_unread_bg)
                tvTurnBottom.text = newReceiverMsgCount.toString()
            } else {
                tvTurnBottom.background = UiUtil.getDrawable(R.mipmap.icon_unread_down)
                tvTurnBottom.text = ""
            }
        } else {
            newReceiverMsgCount = 0
            tvTurnBottom.visibility = View.GONE
        }
    }

    override fun sendMessage(replyMsg: ChatMessage?, text: String?, type: Int,
                             atUsers: List<SimpleUserInfo>?, files: List<LocalFile>) {
        // The placeholder is appended and shown before the send starts. A later
        // MessageStateChangeEven can then find it by local id and update its state.
        val place =
            ChatMessageHelper.placeHolderMessage(chatRoom, replyMsg, text, type, atUsers, files)
                    messageAdapter.data.add(place)
        messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
        scrollToLastMessage()
        ChatMessageHelper.sendMessage(place)
    }

    override fun sendFilesMessageWithUploadFile(uploadFileInfo: LocalFile, msgType: Int) {
        // A fileId of 0 stops here: a toast reports the failure and nothing is added to the list.
        if (uploadFileInfo.fileId != 0L) {
            val sendingMessage = ChatMessageHelper.sendFileMsgByUploadFile(
                chatRoom,
                uploadFileInfo,
                msgType,
                ""
            )
            messageAdapter.data.add(sendingMessage)
            // The whole list is redrawn here, whereas sendMessage notifies only the inserted row.
            messageAdapter.notifyDataSetChanged()
            scrollToLastMessage()
        } else {
            ToastUtil.showInfo("获取表情文件信息失败")
        }
    }

    protected fun deleteMessageFromLocal(msg: List<ChatMessage>) {
        // An empty list returns before the database is touched. Otherwise the rows are deleted
        // from the database first and the same objects are then removed from the adapter. Finally
        // the bottom tool view checks whether a message being replied to was among them.
        if (msg.isEmpty()) return
        MessageDbUtils.deleteMessageWithTableId(msg)
        messageAdapter.data.removeAll(msg)
        messageAdapter.notifyDataSetChanged()
        bottomToolView.checkReplyViewIsIndeleteMsg(msg)
    }

    protected fun whenGetDataFromDB(
        isInit: Boolean,
        data: MutableList<ChatMessage>,
        loadSize: Int,
        unreadNum: Int
    ) {
        // Ends the pull-to-refresh animation after 200 ms, whether or not any rows came back.
        refreshHeader.finishRefresh(200)
        if (data.isNotEmpty()) {
            // The first page replaces the list and shows the unread badge. Later pages are
            // inserted at index 0, ahead of the rows already shown.
            if (isInit) {
                // Stacking is chosen only when the adapter is still empty, so reloading a list
                // that already shows messages keeps its current layout.
                if (messageAdapter.data.size == 0) {
                    layoutManager.stackFromEnd = data.size > stackFromEndSize
                    checkCanVertically()
                }
                // Set at once, not through the background diff: messages arriving meanwhile are
                // inserted into the list the diff would replace.
                messageAdapter.setNewInstance(data)
                handleUnreadNum(unreadNum)
            } else {
                messageAdapter.addData(0, data)
            }
            // A short page ends paging: with loadSize 20 and 12 rows returned, further
            // pull-to-refresh is disabled.
            if (data.size < loadSize) {
                refreshHeader.finishRefreshWithNoMoreData()
            }
        } else {
            refreshHeader.finishRefreshWithNoMoreData()
        }
    }

    /**
     * 处理未读消息
     *
     * @param unreadNum 未读消息数量
     */
    protected fun handleUnreadNum(unreadNum: Int) {
        // A count of 0 hides the button and clears the tag. Any other count is shown on the unread
        // background and also stored in the tag, which updateTurnBottomBtnState later clears.
        if (unreadNum == 0) {
            tvTurnBottom.visibility = View.GONE
            tvTurnBottom.tag = null
            return
        }
        tvTurnBottom.visibility = View.VISIBLE
        tvTurnBottom.background = UiUtil.getDrawable(R.mipmap.icon_unread_bg)
        tvTurnBottom.text = unreadNum.toString()
        tvTurnBottom.tag = unreadNum
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loadEven: LoadDBMessageEven) {
        //初始化数据，查本地
        Observable.create { emitter: ObservableEmitter<List<ChatMessage>> ->
            val datas = MessageDbUtils.queryDBMessageBefore(
                loadEven.isFirstPage,
                chatRoom!!.conversationId,
                chatRoom!!.conversationType,
                messageAdapter.maxMessageTime,
                loadEven.loadPageSize
            )
            emitter.onNext(datas)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<ChatMessage>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(datas: List<ChatMessage>) {
                    whenGetDataFromDB(
                        loadEven.isFirstPage,
                        datas as MutableList<ChatMessage>,
                        loadEven.loadPageSize,
                        loadEven.unreadSize
                    )
                }

                override fun onError(e: Throwable) {
                    LogUtil.d("查询本地消息失败：" + e.message)
                    refreshHeader.finishRefresh(false)
                }
                override fun onComplete() {}
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageState: MessageStateChangeEven) {
        // Statuses STATE_SEND_FAIL, STATE_SENDING and STATE_SEND_SUCCESS address one message by local id. Status STATE_SENDING only rebinds it; STATE_SEND_FAIL and STATE_SEND_SUCCESS
        // also copy the status and server msgId onto it. Status STATE_SEND_READ marks every loaded message read.
        when (messageState.msgSendStatus) {
            MessageType.STATE_SEND_FAIL, MessageType.STATE_SENDING, MessageType.STATE_SEND_SUCCESS -> {
                // A negative position means the message is not in the loaded list, and the event
                // is then ignored.
                val updatePosition = ChatMessageHelper.findMessagePositionByLocalMid(messageState.localMsgId, messageAdapter.data)
                if (updatePosition >= 0) {
                    if (messageState.msgSendStatus == MessageType.STATE_SENDING) {
                        messageAdapter.notifyItemChanged(updatePosition)
                    } else {
                        messageAdapter.data[updatePosition].msgSendStatus = messageState.msgSendStatus
                        messageAdapter.data[updatePosition].msgId = messageState.msgId
                        messageAdapter.notifyItemChanged(updatePosition)
                        LogUtil.d("SocketTag 消息发送" + (if (messageState.msgSendStatus == MessageType.STATE_SEND_SUCCESS) "成功" else "失败,currentTime:" + System.currentTimeMillis()))
                    }
                }
            }
            MessageType.STATE_SEND_READ -> { //消息已读了，修改状态
                for (item in messageAdapter.data) {
                    item.readMark = 1 //已读
                }
                messageAdapter.notifyDataSetChanged()
            }
        }
    }

    //收到视频下载完成的状态通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(videoEven: VideoDownLoadFinshedEven) {
        // Only events for this conversation id and type are handled. The loop stops at the first
        // video message with a matching msgId and redraws just that row.
        if (videoEven.conversationId != chatRoom!!.conversationId) {
            return
        }
        if (videoEven.conversationType != chatRoom!!.conversationType) {
            return
        }
        val dataCount = messageAdapter.itemCount
        if (dataCount == 0) {
            return
        }
        for (position in 0 until dataCount) {
            // Positions for which getItem yields null are skipped.
            val itemMsg = messageAdapter.getItem(position) ?: continue
            val msgId = itemMsg.msgId
            if (msgId == videoEven.msgId && itemMsg.contentType == MessageType.TYPE_VIDEO) {
                messageAdapter.notifyItemChanged(position)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageEven: MessageReceiveEven) {
        val message = messageEven.chatMessage
        // Events for other conversations and push-order messages are dropped. A message whose
        // non-zero msgId is already in the list is dropped as well, so a repeated delivery is not
        // shown twice. A msgId of 0 always passes this check.
        if (message.conversationType != chatRoom!!.conversationType) return
        if (message.conversationId!= chatRoom!!.conversationId) return
        if (message.contentType == MessageType.TYPE_PUSH_ORDER) return
        if (message != null && messageAdapter.data.filter { t: ChatMessage -> message.msgId == t.msgId } .isNotEmpty() && message.msgId != 0L) return
        // Whether the list was at the bottom is captured before inserting, because after the
        // insert the list can scroll further down.
        val shouldScolltoBotom = !messageRecycleView.canScrollVertically(1)
        messageAdapter.insertCommingMessageByMessageTime(message)
        // At the bottom, the list follows the new message. Otherwise it stays put and the badge
        // grows: three arrivals while the user reads older messages show 3.
        if (shouldScolltoBotom) {
            scrollToLastMessage()
        } else {
            newReceiverMsgCount++
            updateTurnBottomBtnState()
        }
        // Runs for every message accepted above, whether or not the list scrolled.
        sendConversationRead(chatRoom!!.conversationId, chatRoom!!.conversationType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrans(event: GroupSetEvent) {
        // An announcement refresh is posted as a text message with a fixed prefix through
        // sendMessage, so it is shown and sent like typed text. A local-delete event removes the
        // listed messages, or clears the whole list when msgs is null, without touching the
        // database.
        when (event.type) {
            EvenName.CONTACT_GROUP_ANNOUNCEMENT_REFRESH -> {
                val msgString = "LQBAit[0]  " + event.info
                sendMessage(null, msgString, MessageType.TYPE_TEXT, ArrayList(), ArrayList())
            }
            EvenName.CHAT_DELETE_LOCAL_MESSAGE -> {
                if (event.msgs != null) {
                    messageAdapter.data.removeAll(event.msgs)
                    messageAdapter.notifyDataSetChanged()
                    bottomToolView.checkReplyViewIsIndeleteMsg(event.msgs)
                } else {
                    messageAdapter.data.clear()
                    messageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The shared file as other apps can open it: a content Uri of the app's FileProvider. An
     * empty path (no file found) stays an empty Uri.
     */
    protected fun shareUri(path: String): Uri {
        // The authority is the package name plus ".provider", which must match the FileProvider
        // the app declares.
        return if (path.isEmpty()) Uri.EMPTY else FileProvider.getUriForFile(this, "$packageName.provider", File(path))
    }

    private fun refreshTopManagerList() {
        // The manager list is refreshed only while it is on screen, and the class type comes from
        // the cached groupInfo.
        if (groupManagerView?.isShown == true) {
            groupManagerView?.update(chatRoom!!.conversationId, groupInfo?.classType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(groupEven: SocketGroupOpEven) {
        if (!isSingleChat()) {
            // Group events apply only to group screens showing this conversation. The event's id
            // is converted with toInt before the comparison.
            if (groupEven.conversationId.toInt() != chatRoom!!.conversationId) {
                return
            }
            when (groupEven.evenName) {
                //开启or关闭全员禁言
                EvenName.CHAT_GROUP_BAN_SPEAK_STATE -> {
                    // The branches that change group settings re-read groupInfo from the database,
                    // so later speak-state checks and the admin flag passed to the @ dialog use
                    // the updated group.
                    groupInfo = GroupInfoDbUtils.getGroup(groupEven.conversationId.toInt())
                    if (groupEven.contentType == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK) {
                        ToastUtil.showInfo("已开启全员禁言")
                    }else if (groupEven.contentType == MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK) {
                        ToastUtil.showInfo("已关闭全员禁言")
                    }
                    bottomToolView.handleSpeakState(groupInfo)
                }
                //群聊，被移除
                EvenName.CHAT_GROUP_MEMBER_CHANGE -> {
                    // If this user is among those removed, the screen closes. Any other membership
                    // change appends the system message and sets the title to name(count), with
                    // the count taken from the local member table.
                    if (groupEven.contentType == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER && groupEven.isReceiverIncludeMySelf) {
                        ToastUtil.showInfo("您已被移除群聊")
                        finish()
                    } else {
                        val message = groupEven.message
                        messageAdapter.data.add(message)
                        messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                        scrollToLastMessage()
                        val memeber = GroupMemberDbUtils.getGroupMemberCount(
                            groupInfo!!.id.toInt(),
                            UserDataManege.instance.getUserData().id.toInt()
                        )
                        tvTitle.text = groupInfo!!.groupName + "(" + memeber + ")"
                        refreshTopManagerList()
                    }
                }
                //群聊，群名更改
                EvenName.CHAT_GROUP_BASEINFO_CHANGE -> {
                    groupInfo = GroupInfoDbUtils.getGroup(groupEven.conversationId.toInt())
                    tvTitle.text = groupInfo?.groupName
                    val message = groupEven.message
                    messageAdapter.data.add(message)
                    messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                    scrollToLastMessage()
                }
                //群聊，群主解散
                EvenName.CHAT_GROUP_DISMISS -> {
                    ToastUtil.showInfo("群主已解散该群")
                    finish()
                }
                EvenName.CHAT_GROUP_TRANSFER -> {
                    groupInfo = GroupInfoDbUtils.getGroup(groupEven.conversationId.toInt())
                    // Speak state is rechecked only when this user is affected, but the notice is
                    // appended either way.
                    if (groupEven.isReceiverIncludeMySelf) {
                        bottomToolView.handleSpeakState(groupInfo)
                    }
                    val message = groupEven.message
                    messageAdapter.data.add(message)
                    messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                    scrollToLastMessage()
                    refreshTopManagerList()
                }
                EvenName.CHAT_GROUP_MANAGERS_CHANGE -> {
                    groupInfo = GroupInfoDbUtils.getGroup(groupEven.conversationId.toInt())
                    bottomToolView.handleSpeakState(groupInfo)
                    val message = groupEven.message
                    messageAdapter.data.add(message)
                    messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                    scrollToLastMessage()
                    refreshTopManagerList()
                }
                EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE_CHANGE -> {
                    if (groupEven.isReceiverIncludeMySelf) {
                        // Uses the cached groupInfo without reloading it, unlike the settings
                        // branches above.
                        bottomToolView.handleSpeakState(groupInfo)
                    }
                    val message = groupEven.message
                    messageAdapter.data.add(message)
                    messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                    scrollToLastMessage()
                }
                EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE -> {
                    bottomToolView.handleSpeakState(groupInfo)
                    val message = groupEven.message
                    messageAdapter.data.add(message)
                    messageAdapter.notifyItemInserted(messageAdapter.data.size - 1)
                    scrollToLastMessage()
                }
            }
        }
    }

    override fun requestPermissions(tip: String, vararg data: String) {
        // 100 is the request code passed to EasyPermissions and returned with the permission
        // result.
        EasyPermissions.requestPermissions(this, tip, 100, *data)
    }

    override fun showAtMemberDialog(inputView: EditText) {
        if (!isSingleChat()) {
            // Only group chats show the @ dialog. It reads groupInfo to pass whether this user is
            // an admin.
            val dialog = ChatAtMemberDialog(this, chatRoom!!.conversationId, groupInfo!!.isAdmin, inputView)
            dialog.show()
        }
    }

    protected open fun hideInputMethod() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) { //隐藏软键盘
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onDestroy() {
        // rootView is unset when onCreate finished early, so the listener is removed only if
        // initViews ran.
        if (this::rootView.isInitialized) {
            rootView.removeOnLayoutChangeListener(layoutChangeListener)
        }
        // Released on every destroy, whether or not the view was ever shown.
        groupManagerView?.release()
        super.onDestroy()
    }
}
