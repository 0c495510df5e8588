/*
 * Shows the profile of one user, identified by a sender id and the chat room it was opened from,
 * and lets the viewer act on that user. loadIntentData first binds any locally stored FriendInfo
 * and then always asks the presenter for fresh data, which arrives in onFriendInfoLoaded. Clicks
 * go through onClick and the option dialog to presenter requests. The value being sent is kept in
 * a field (topMark, shieldMark, blackMark, delFriendFlag, friendNote), so it must be set before
 * the request. When the presenter reports back, onOperationSuccess or onOperationCompleted writes
 * that field into friendInfo, saves it, posts EventBus events and calls bindFriendInfo again.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.util.AppUtil
import com.evnetor.baseframe.util.DateUtil
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.view.roundimage.RoundedImageView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.HGroupMember
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.even.GroupSetEvent
import com.ixvodor.hichat88.bean.even.TopMarkEvent
import com.ixvodor.hichat88.function.constant.IntentKeys
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.chatroom.voicecall.VoiceCallManager
import com.ixvodor.hichat88.function.manager.ChatNavigator
import com.ixvodor.hichat88.function.manager.UserSession
import com.ixvodor.hichat88.function.manager.db.ChatRoomCache
import com.ixvodor.hichat88.function.manager.db.ConversationRemover
import com.ixvodor.hichat88.function.manager.db.FriendRepository
import com.ixvodor.hichat88.function.manager.db.GroupMemberDao
import com.ixvodor.hichat88.function.groupinfo.ChatRecordSearchSingleActivity
import com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.FriendSubgroupActivity
import com.ixvodor.hichat88.function.main.tabfriends.sendaddfriend.SendAddFriendActivity
import com.ixvodor.hichat88.function.util.BackgroundExecutor
import com.ixvodor.hichat88.function.util.MarkUtils
import com.ixvodor.hichat88.view.DrawableCenterTextView
import com.ixvodor.hichat88.view.confirm.ConfirmDialogBuilder
import com.ixvodor.hichat88.view.dialog.InputDialog
import com.ixvodor.hichat88.view.dialog.ListDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections

/**
 * The activity is both the presenter's FriendInfoView callback target and the single click
 * listener for every view wired in initView, so all user actions and all results meet in this
 * class.
 */
class FriendInfoActivity : MVPBaseActivity<FriendInfoView, FriendInfoPresenter>(), FriendInfoView, View.OnClickListener{

    /**
     * Set only in loadIntentData. Reading it earlier, for example from a click before onCreate
     * finishes, throws because it is lateinit.
     */
    lateinit var chatRoom: HChatRoom
    /**
     * Defaults to 0 when the intent has no SENDER_ID. It is compared with the signed-in user's id
     * to detect the viewer's own profile, and with chatRoom's conversation id in the call branch.
     */
    private var senderId: Int = 0
    /**
     * Replaced with a new dialog on every showRemarkDialog call.
     */
    lateinit var promptInputDialog: InputDialog

    /**
     * Holds the note typed in the remark dialog until a friendNote callback copies it into
     * friendInfo.
     */
    private var friendNote: String = ""
    /**
     * delFriendFlag, blackMark, shieldMark and topMark each keep the last value sent to the
     * presenter. The callbacks apply these fields rather than reading the server reply.
     */
    private var delFriendFlag: Int = 0
    private var blackMark: Int = 0
    private var shieldMark: Int = 0
    private var topMark: Int = 0
    /**
     * 1 when chatRoom's conversationType is "private", 3 for any other type. It is forwarded to
     * SendAddFriendActivity.
     */
    private var chatType: Int = 0
    /**
     * Starts as an empty FriendInfo, so bindFriendInfo shows empty fields until the repository or
     * presenter supplies real data.
     */
    private var friendInfo: FriendInfo = FriendInfo()
    /**
     * Stays an empty HGroupMember unless the sender is found in a non-private room. Its group id
     * is sent with add-friend requests only when chatType is 3.
     */
    private var groupMember: HGroupMember = HGroupMember()
    /**
     * The sender's group note in the current room. It is passed to every bindFriendInfo call and
     * stays "" for private rooms or unknown members.
     */
    private var groupNote: String? = ""
    /**
     * The layout must be set before initView looks up views, and initView must run before
     * loadIntentData because loading may call bindFriendInfo at once. Registering on EventBus
     * first means events posted during loading are received.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_friend_info_layout)
        EventBus.getDefault().register(this)

        initView()
        loadIntentData()
    }

    /**
     * Every view here shares this activity as its listener, and onClick tells them apart by id.
     * tvLQB gets both a click and a long-click handler, and both copy the id.
     */
    fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCopyId).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLQB).setOnClickListener(this)
        findViewById<RoundedImageView>(R.id.ivUser).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBtnMore).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBackgroundRemarkName).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBackgroundPersonalSign).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBackgroundFindChat).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTopConversation).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivContactFriendInfoShield).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.viewBgFindNetChat).setOnClickListener(this)
        findViewById<DrawableCenterTextView>(R.id.dctSendMessage).setOnClickListener(this)
        findViewById<DrawableCenterTextView>(R.id.dctCall).setOnClickListener(this)
        findViewById<DrawableCenterTextView>(R.id.dctAddFriend).setOnClickListener(this)
        // Returning true consumes the long press, so the view does not also deliver onClick on
        // release.
        findViewById<TextView>(R.id.tvLQB).setOnLongClickListener {
            copySosoNo()
            true
        }
    }

    /**
     * 加载传递的参数
     */
    private fun loadIntentData() {
        // The cast throws if the extra is missing or is not an HChatRoom, so callers must go
        // through start() or supply the same extra.
        chatRoom = intent.getSerializableExtra(IntentKeys.CHAT_ROOM) as HChatRoom
        senderId = intent.getIntExtra(IntentKeys.SENDER_ID, 0)
        // No stored friend for this id. Nothing is bound here, and the screen stays empty until
        // the presenter result reaches onFriendInfoLoaded.
        if (FriendRepository.findById(senderId) == null) {
            // For example, "private" gives chatType 1, and any other conversation type gives 3.
            chatType = if (chatRoom.conversationType == "private") 1 else 3
            // The member lookup runs twice, once to test for null and once to keep the result. A
            // member without a group note leaves groupNote as "".
            if (chatType == 3 && GroupMemberDao.findMember(chatRoom.conversationId, senderId) != null) {
                groupMember = GroupMemberDao.findMember(chatRoom.conversationId, senderId)
                if (groupMember.getGroupNote() != null) {
                    groupNote = groupMember.getGroupNote()
                }
            }
            mPresenter.loadFriendInfo(senderId.toString())
        } else {
            // When a stored friend exists, the screen is filled from it right away, before the
            // network refresh arrives.
            friendInfo = FriendRepository.findById(senderId)
            if (chatRoom.conversationType == "private") {
                chatType = 1
                bindFriendInfo(groupNote)
            } else {
                chatType = 3
                // In a non-private room where the sender is not a stored group member, this path
                // binds nothing and waits for the presenter result.
                if (GroupMemberDao.findMember(
                        chatRoom.conversationId,
                        senderId
                    ) != null
                ) {
                    groupMember =
                        GroupMemberDao.findMember(chatRoom.conversationId, senderId)
                    if (groupMember.getGroupNote() != null) {
                        groupNote = groupMember.getGroupNote()
                    }
                    bindFriendInfo(groupNote)
                }
            }
        }
        // This refresh runs on both paths. The result replaces friendInfo and is saved in
        // onFriendInfoLoaded.
        mPresenter.loadFriendInfo(senderId.toString())//加载更新好友数据
    }

    /**
     * This copies the friend's sosoNo, the one shown in tvLQB. A
     * null or empty value becomes "" so the clipboard always gets a string.
     */
    private fun copySosoNo()
    {
        // Reads friendInfo as currently bound. Before any data arrives, this is the empty
        // FriendInfo's value.
        var sosoNo = friendInfo.getSosoNo()
        if(TextUtils.isEmpty(sosoNo)) {
            sosoNo = ""
        }
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is created with an empty label, and only the id text is copied.
        val clipData = ClipData.newPlainText("",sosoNo)
        manager.setPrimaryClip(clipData)
        LogUtil.toast("聊球宝ID已复制完成")
    }

    /**
     * 设置好友信息数据
     * @param groupNickname 好友在当前群的昵称
     */
    private fun bindFriendInfo(groupNickname: String?) {
        // A null avatar leaves whatever image ivUser already shows. Otherwise the default avatar
        // drawable is used as the loader's placeholder.
        if (friendInfo.getAvatar() != null) {
            ImageLoader.load(friendInfo.getAvatar(), R.drawable.rongyun_default_avatar)
                .into(findViewById<ImageView>(R.id.ivUser))
        }

        // The id row is shown as the lqb_id string, then ":", then the id. It is hidden entirely
        // when the id is null or empty.
        if (!TextUtils.isEmpty(friendInfo.getSosoNo())) {
            findViewById<TextView>(R.id.tvLQB).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLQB).text =
                getString(R.string.lqb_id) + ":" + friendInfo.getSosoNo()
        } else {
            findViewById<TextView>(R.id.tvLQB).visibility = View.GONE
        }

        // Gender 0 shows the boy icon and 1 shows the girl icon. Any other value, including an
        // unset one, shows the secret icon.
        if (friendInfo.getGender() == 0) {
            findViewById<ImageView>(R.id.icon_sex).setBackgroundResource(R.drawable.boy)
        } else if (friendInfo.getGender() == 1) {
            findViewById<ImageView>(R.id.icon_sex).setBackgroundResource(R.drawable.girl)
        } else {
            findViewById<ImageView>(R.id.icon_sex).setBackgroundResource(R.drawable.secret)
        }

        if (TextUtils.isEmpty(friendInfo.getSign())) {
            findViewById<TextView>(R.id.tvsign).setText(getString(R.string.no_sign))
        } else {
            findViewById<TextView>(R.id.tvsign).setText(friendInfo.getSign())
        }

        // The last-login line appears only when the time is non-zero, the viewer's accountType is
        // 2 and the friend's accountType is 3. In every other case the text is cleared, so an
        // earlier value does not linger.
        if (friendInfo.getLastLoginTime() != 0L && UserSession.instance.getUserData().accountType == 2 && friendInfo.accountType == 3) {
            findViewById<TextView>(R.id.tvLastOnlineTime).setText(
                "最后上线时间："
                        + DateUtil.format(friendInfo.getLastLoginTime().toString())
            )
        } else {
            findViewById<TextView>(R.id.tvLastOnlineTime).setText("")
        }

        // Naming rule, for example with nickname "bob99": with no friend note, the title is
        // "bob99" and the second line shows the group nickname if there is one. With the note
        // "Bob", the title and remark row show "Bob" and the second line shows "昵称:bob99".
        if (TextUtils.isEmpty(friendInfo.getFriendNote())) {
            findViewById<TextView>(R.id.tvName).setText(friendInfo.getNickName())
            if (TextUtils.isEmpty(groupNickname)) {
                findViewById<TextView>(R.id.tvGroupNickname).setVisibility(View.GONE)
            } else {
                findViewById<TextView>(R.id.tvGroupNickname).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvGroupNickname).setText(
                    getString(R.string.nickname)
                            + ":" + groupNickname
                )
            }
        } else {
            findViewById<TextView>(R.id.tvRemarks).setText(friendInfo.getFriendNote())
            findViewById<TextView>(R.id.tvName).setText(friendInfo.getFriendNote())
            findViewById<TextView>(R.id.tvGroupNickname).setText(
                "昵称:"
                        + friendInfo.getNickName()
            )
            findViewById<TextView>(R.id.tvGroupNickname).setVisibility(View.VISIBLE)
        }

        //设置置顶
        findViewById<ImageView>(R.id.ivTopConversation).isSelected =
            MarkUtils.isMarked(friendInfo.getTopMark())

        findViewById<ImageView>(R.id.ivContactFriendInfoShield).isSelected =
            MarkUtils.isMarked(friendInfo.getShieldMark())

        // Button layout is chosen in order: the viewer's own profile first, then a friend
        // (isFriend == 1), then anyone else. The blacklist state is checked only inside the friend
        // branch.
        if (UserSession.instance.getUserData().getId() == senderId.toString()) {
            hideAllButtonsForSelf()
        } else if (friendInfo.getIsFriend() == 1) {
            findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE
            findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE
            // The group label is replaced only by a non-empty classification name; otherwise
            // tMoveGroup keeps its current text.
            if (friendInfo.getClassificationName() != null && !TextUtils.isEmpty(
                    friendInfo.getClassificationName()
                )
            ) {
                findViewById<TextView>(R.id.tMoveGroup).text = friendInfo.getClassificationName()
            }

            // For a blacklisted friend, the action buttons and rows are hidden. The group row
            // stays visible but is made unclickable, its arrow is hidden and it is labelled as
            // blacklisted.
            if (friendInfo.getBlackMark() == 1) {
                findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility = View.GONE
                findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE

                findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE
                findViewById<FrameLayout>(R.id.viewBackgroundFindChat).visibility = View.GONE
                findViewById<FrameLayout>(R.id.viewBgTopConversation).visibility = View.GONE
                findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility = View.GONE
                findViewById<FrameLayout>(R.id.viewBgFindNetChat).visibility = View.GONE

                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE
                // setOnClickListener in initView made this row clickable. Turning that off here
                // means onClick no longer receives it until the else branch turns it back on.
                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).setClickable(false)
                findViewById<ImageView>(R.id.iv_move_grouping).visibility = View.GONE

                findViewById<TextView>(R.id.tMoveGroup).text = "黑名单"
            } else {
                findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBackgroundFindChat).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBgTopConversation).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBgFindNetChat).visibility = View.GONE
                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_move_grouping).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).setClickable(true)
            }
        } else {
            findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
            findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE
            findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.GONE
        }
    }

    /**
     * 显示修改备注
     */
    private fun showRemarkDialog(remark: String?) {
        // The dialog starts with the current remark and limits input to 20 characters.
        val builder = InputDialog.InputDialogBuilder(this)
        builder.setTitle(R.string.modify_remarks)
        builder.setHint("1~20个字符")
        builder.setContent(remark)
        builder.setMaxLength(20)
        // The note is stored in friendNote before any request, so the friendNote callbacks apply
        // what was typed. Empty input sends nothing, but it still overwrites friendNote.
        builder.setInputListener { inputStr ->
            setFriendNote(inputStr)
            //更新服务器标记
            if (!TextUtils.isEmpty(inputStr)) {
                // Friends (isFriend non-zero) are updated through updateFriendSettings keyed by
                // friendInfo's id. Others go through updateFriendFlags keyed by friendId. The top
                // and shield toggles split the same way. The last argument matches the type
                // strings the callbacks switch on.
                if (friendInfo!!.getIsFriend() != 0) {
                    mPresenter.updateFriendSettings(
                        inputStr, "", "",
                        "", "", "", friendInfo!!.getId(), "friendNote"
                    )
                } else {
                    mPresenter.updateFriendFlags(
                        inputStr, "", "",
                        friendInfo.getFriendId().toLong(), "friendNote"
                    )
                }
            }
        }
        promptInputDialog = builder.create()
        promptInputDialog.show()
    }

    /**
     * Dispatches on the clicked view's id. A null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.ivBack -> finish()
            R.id.ivUser -> {
                if (friendInfo == null) {
                    return
                }
                // The avatar viewer gets a one-item list opened at position 0. It is started from
                // the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
                val ivList: ArrayList<ImgUrl> = ArrayList()
                ivList.add(ImgUrl(friendInfo!!.getAvatar()))
                val intent = Intent(AppUtil.getContext(), ShowChatImagesActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("IMG_DONWLOAD", true)
                intent.putExtra("IMG_CLICK_POSITION", 0)
                intent.putExtra("IMG_LIST_KEY", ivList)
                AppUtil.getContext().startActivity(intent)
            }
            R.id.ivBtnMore -> {
                if (friendInfo == null) {
                    return
                }
                // List positions map directly to handleOption codes: 0 clears the conversation, 1
                // blacklists or unblocks, 2 deletes. Items 1 and 2 are added only when friendship
                // is 1, the friend is not the viewer and the viewer's accountType is not 3.
                // Otherwise only item 0 appears.
                val sosoRequestOptions: MutableList<String> = ArrayList()
                val item1 = getString(R.string.clear_conversation)
                sosoRequestOptions.add(item1)
                if (friendInfo!!.getFriendship() == 1
                    && friendInfo!!.getFriendId() != UserSession.instance.getUserData().getId()
                    && UserSession.instance.getUserData().accountType != 3
                ) {
                    // The label depends on the current blackMark, but both labels sit at position
                    // 1 and lead to handleOption(1).
                    if (friendInfo!!.getBlackMark() === 0) {
                        val item2 = getString(R.string.pull_black_list)
                        sosoRequestOptions.add(item2)
                    } else {
                        val item2 = getString(R.string.push_black_list)
                        sosoRequestOptions.add(item2)
                    }
                    if (UserSession.instance.getUserData().accountType != 3) {
                        val item3 = getString(R.string.delete_friend)
                        sosoRequestOptions.add(item3)
                    }
                }
                showOptionsDialog(sosoRequestOptions)
            }

            // Starts the chat record search with accountId as room_id. The viewBackgroundFindChat
            // branch below uses friendId instead. For room_name, the friend note is preferred,
            // then the nickname, then "".
            R.id.viewBgFindNetChat -> {
                if (friendInfo == null) {
                    return
                }
                val intent = Intent(this, ChatRecordSearchSingleActivity::class.java)
                intent.putExtra("from", 1)
                intent.putExtra("room_id", friendInfo.getAccountId()?.toInt())
                intent.putExtra("room_avatar", friendInfo!!.getAvatar())
                var roomName = ""
                if (!TextUtils.isEmpty(friendInfo!!.getFriendNote())) {
                    roomName = friendInfo!!.getFriendNote()
                } else if (!TextUtils.isEmpty(friendInfo!!.getNickName())) {
                    roomName = friendInfo!!.getNickName()
                }
                intent.putExtra("room_name", roomName)
                startActivity(intent)
            }
            R.id.dctSendMessage -> {
                // Opens a chat with whatever friendInfo currently holds, which may still be the
                // cached copy.
                ChatNavigator.openChat(getActivity(), friendInfo)
            }

            R.id.dctAddFriend -> {
                // Only non-friends can be sent a request. The group id stays 0 unless the profile
                // was opened from a non-private room.
                if (friendInfo == null || friendInfo!!.getIsFriend() != 0) {
                    return
                }
                var groupID = 0
                if (chatType == 3) {
                    groupID = groupMember.getGroupId()
                }
                SendAddFriendActivity.start(this, friendInfo, groupID, chatType)
            }
            // Example: opened from room 500 for sender 42, a new single-type room with id 42 and
            // the friend's nickname is built for the call. Opened from room 42 itself, chatRoom is
            // reused as is.
            R.id.dctCall -> if (chatRoom.getConversationId() != senderId) {
                if (friendInfo != null) {
                    val senderChatRoom = HChatRoom()
                    senderChatRoom.setNickName(friendInfo!!.getNickName())
                    senderChatRoom.setConversationId(senderId)
                    senderChatRoom.setConversationType(HChatRoom.getTypeSingle())
                    VoiceCallManager.get()
                        .startCall(AppUtil.getContext(), senderChatRoom)
                }
            } else {
                VoiceCallManager.get().startCall(AppUtil.getContext(), chatRoom)
            }

            R.id.ivTopConversation -> {
                if (friendInfo == null) {
                    return
                }
                // A current 0 becomes 1, and any other value becomes 0. The switch's selected
                // state changes only after updateTopMark applies topMark and the screen is
                // rebound.
                topMark = if (friendInfo!!.getTopMark() == 0) 1 else 0
                if (friendInfo!!.getIsFriend() === 0) {
                    mPresenter.updateFriendFlags(
                        "",
                        topMark.toString(),
                        "",
                        friendInfo.getFriendId().toLong(),
                        "topMark"
                    )
                } else {
                    mPresenter.updateFriendSettings(
                        "", topMark.toString(), "", "",
                        "", "", friendInfo!!.getId(), "topMark"
                    )
                }
            }
            R.id.ivContactFriendInfoShield -> {
                if (friendInfo == null) {
                    return
                }
                // This toggle works like the top mark: 0 becomes 1, anything else becomes 0. The
                // sent value waits in shieldMark for the callback.
                shieldMark = if (friendInfo!!.getShieldMark() == 0) 1 else 0
                if (friendInfo!!.getIsFriend() !== 0) {
                    mPresenter.updateFriendSettings(
                        "", "", shieldMark.toString(),
                        "", "", "", friendInfo!!.getId(), "shieldMark"
                    )
                } else {
                    mPresenter.updateFriendFlags(
                        "",
                        "",
                        shieldMark.toString(),
                        friendInfo!!.getFriendId().toLong(),
                        "shieldMark"
                    )
                }
            }

            // A plain click on the id text or on the copy icon copies the id, the same as the long
            // press on tvLQB.
            R.id.tvLQB, R.id.ivCopyId -> copySosoNo()

            R.id.viewBackgroundRemarkName -> {
                if (friendInfo == null) {
                    return
                }
                // The dialog is filled from the remark row's text, not from friendInfo. That row
                // is written only when a note exists.
                val friendNoteTV = findViewById<TextView>(R.id.tvRemarks)
                showRemarkDialog(friendNoteTV.text.toString())
            }

            // The subgroup screen always opens. Both extras are added only when the friend has a
            // non-empty classification id; otherwise it starts with no extras.
            R.id.viewBackgroundMoveGroup -> {
                val intent = Intent(this, FriendSubgroupActivity::class.java)
                if (friendInfo != null) {
                    if (friendInfo!!.getClassificationId().length > 0) {
                        intent.putExtra(
                            "EXTRA_CONTACT_FRIEND_SUBGROUP_ID",
                            friendInfo!!.getClassificationId()
                        )
                        intent.putExtra("EXTRA_CONTACT_FRIEND_INFO", friendInfo)
                    }
                }
                startActivity(intent)
            }

            R.id.viewBackgroundPersonalSign -> {
                if (friendInfo == null) {
                    return
                }
                // The sign screen receives only the sign text, which may be null or empty.
                val intent = Intent(this, FriendSignActivity::class.java)
                intent.putExtra(IntentKeys.FRIEND_SIGN, friendInfo!!.getSign())
                startActivity(intent)
            }

            R.id.viewBackgroundFindChat -> {
                if (friendInfo == null) {
                    return
                }
                val intent = Intent(this, ChatRecordSearchSingleActivity::class.java)
                intent.putExtra("from", 1)
                intent.putExtra("room_id", friendInfo.getFriendId()?.toInt())
                intent.putExtra("room_avatar", friendInfo!!.getAvatar())
                var roomName = ""
                if (!TextUtils.isEmpty(friendInfo!!.getFriendNote())) {
                    roomName = friendInfo!!.getFriendNote()
                } else if (!TextUtils.isEmpty(friendInfo!!.getNickName())) {
                    roomName = friendInfo!!.getNickName()
                }
                intent.putExtra("room_name", roomName)
                startActivity(intent)
            }

            R.id.viewBgRecommendToFriends -> {
                // Passes the whole friendInfo to the recommend screen.
                val intent = Intent(getActivity(), RecommendToFriendActivity::class.java)
                intent.putExtra("EXTRA_CONTACT_FRIEND_INFO", friendInfo)
                intent.putExtra("", 0)
                startActivity(intent)
            }
        }
    }

    /**
     * The code comes from the tapped list position. During a voice call, blacklisting (1) and
     * deleting (2) are refused with a toast, while clearing the chat (0) still proceeds.
     */
    private fun handleOption(b: Int) {
        if (isVoiceCalling) {
            if (b == 1) {
                LogUtil.toast("当前正在语音通话,无法拉黑该好友")
                return
            } else if (b == 2) {
                LogUtil.toast("当前正在语音通话,无法删除该好友")
                return
            }
        }
        // While the friend is blacklisted, the blacklist option unblocks at once by sending
        // blackMark 0, with no confirm dialog.
        if (b == 1 && friendInfo.getBlackMark() !== 0) {
            showLoadingDialog()
            blackMark = 0
            mPresenter.updateFriendSettings(
                "", "", "",
                "", blackMark.toString(), "",
                friendInfo!!.getId(), "blackMark"
            )
            return
        }

        val content: String
        // Picks the confirm message for the code. Clearing and deleting include the nickname; the
        // blacklist message does not.
        content = when (b) {
            0 -> "确认删除和" + friendInfo!!.getNickName() + "的聊天记录吗？"
            1 -> "同时会屏蔽对方的临时会话，不再接收此人的消息"
            2 -> "删除联系人'" + friendInfo!!.getNickName() + "',将同时屏蔽对方的临时会话，不在接收此人的消息"
            else -> ""
        }

        val builder = ConfirmDialogBuilder(this)
        builder.setMessage(content)
        builder.setListener(object : ConfirmDialogBuilder.ConfirmListener {
            override fun onConfirm() {
                showLoadingDialog()
                when (b) {
                    0 -> {
                        // Clearing the chat is done locally with no presenter request, so the
                        // loading dialog is hidden right after the event is posted.
                        ConversationRemover.remove(
                            friendInfo.getFriendId().toInt(),
                            "private"
                        )
                        EventBus.getDefault().post(GroupSetEvent(66))
                        hideLoadingDialog()
                    }
                    1 -> {
                        // Recomputed from friendInfo when the user confirms: a current 0 sends 1,
                        // anything else sends 0. The result waits in blackMark for the blackMark
                        // callback.
                        blackMark = if (friendInfo!!.getBlackMark() != 0) 0 else 1
                        mPresenter.updateFriendSettings(
                            "", "", "", "", blackMark.toString(),
                            "", friendInfo!!.getId(), "blackMark"
                        )
                    }
                    // A delete is only sent once. If delFriendFlag is already non-zero, confirming
                    // only hides the loading dialog again.
                    2 -> if (friendInfo!!.getDelFriendFlag() == 0) {
                        // The flag is kept in delFriendFlag so the delFriendFlag callback can
                        // write it into friendInfo.
                        delFriendFlag = 1
                        mPresenter.updateFriendSettings(
                            "", "", "", "", "",
                            delFriendFlag.toString(), friendInfo!!.getId(), "delFriendFlag"
                        )
                    } else {
                        hideLoadingDialog()
                    }
                    else -> {
                    }
                }
            }
        })
        builder.create().show()
    }

    private fun showOptionsDialog(sosoRequestOptions: List<String>) {
        // Builds the action sheet with margins 15,0,15,0 and padding 15,15,15,10. Both branches
        // give the dialog the same items and the same listener.
        val builder = ListDialog.Builder(this)
        if (friendInfo!!.getBlackMark() != 0 && friendInfo!!.getFriendship() === 1) {
            builder.setItems(sosoRequestOptions)
            builder.setMargin(15, 0, 15, 0)
            builder.setPadding(15, 15, 15, 10)
            builder.setListener(createOptionsListener(sosoRequestOptions))
            builder.create().show()
            return
        }
        builder.setItems(sosoRequestOptions)
        builder.setMargin(15, 0, 15, 0)
        builder.setPadding(15, 15, 15, 10)
        builder.setListener(createOptionsListener(sosoRequestOptions))
        builder.create().show()
    }

    /**
     * Position 0, 1 or 2 is passed straight to handleOption, so the order of items built in
     * onClick must stay the same. Any other position is ignored.
     */
    private fun createOptionsListener(sosoRequestOptions: List<String>): ListDialog.Builder.ActionSheetListener {
        return object : ListDialog.Builder.ActionSheetListener {
            override fun onItemClick(which: Int) {
                when (which) {
                    0 -> handleOption(0)
                    1 -> handleOption(1)
                    2 -> handleOption(2)
                }
            }
        }
    }

    /**
     * On the viewer's own profile, only the send-message button stays. The remark, group, sign,
     * recommend and shield rows are hidden, while the top and chat-search rows keep their state.
     */
    private fun hideAllButtonsForSelf() {
        findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility = View.VISIBLE
        findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundRemarkName).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundPersonalSign).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility = View.GONE
    }

    /**
     * Reads the current state from VoiceCallManager on every access rather than caching it.
     */
    private val isVoiceCalling: Boolean
        get() {
            val manager = VoiceCallManager.get()
            return manager.isCalling
        }

    /**
     * Applies a finished operation. topMark goes through updateTopMark, and shieldMark and
     * friendNote update friendInfo, the repository and listeners. Every type, including unknown
     * ones, ends with a rebind.
     */
    override fun onOperationCompleted(type: String) {
        if (type == "topMark") {
            updateTopMark()
        } else if (type == "shieldMark") {
            // shieldMark is the value chosen when the toggle was tapped, not the server's copy.
            friendInfo!!.setShieldMark(shieldMark)
            FriendRepository.update(friendInfo)
            ChatRoomCache.setShieldMark(
                friendInfo.getFriendId().toInt(),
                "private", shieldMark
            )
            EventBus.getDefault().post(MessageEvent(35))
        } else if (type == "friendNote") {
            friendInfo!!.setFriendNote(friendNote)
            FriendRepository.update(friendInfo)
            // Code 2005 carries the sender id and the new note. This activity's own subscriber
            // also receives it and rebinds.
            EventBus.getDefault().post(
                MessageEvent(
                    2005,
                    senderId.toLong(), friendNote
                )
            )
        }
        bindFriendInfo(groupNote)
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageEvent) {
        // 2005 only rebinds. 2001 and 10005 reload from the presenter, and 10004 is ignored. 2002
        // either copies a group change or reloads.
        if (event.getCode() == 2005) {
            bindFriendInfo(groupNote)
        } else if (event.getCode() == 2001) {
            mPresenter.loadFriendInfo(senderId.toString())
        } else if (event.getCode() == 10005) {
            mPresenter.loadFriendInfo(senderId.toString())
        } else if (event.getCode() == 10004) {
        } else if (event.getCode() == 2002) {
            if (event.getData() != null) {
                // The data is cast to FriendInfo three times; a 2002 event with any other data
                // type throws here.
                friendInfo.setClassificationName((event.getData() as FriendInfo).getClassificationName())
                friendInfo.setClassificationId((event.getData() as FriendInfo).getClassificationId())
                findViewById<TextView>(R.id.tMoveGroup).text =
                    (event.getData() as FriendInfo).getClassificationName()
                bindFriendInfo(groupNote)
            } else {
                mPresenter.loadFriendInfo(senderId.toString())
            }
        }
    }

    /**
     * The captured locals fix the friend object and mark value used by the background task, even
     * if the fields change before it runs.
     */
    private fun updateTopMark() {
        // friendInfo is updated on the calling thread. It is saved on a background thread, and
        // the event is posted from that thread.
        friendInfo!!.setTopMark(topMark)
        val info = friendInfo
        val mark = topMark
        BackgroundExecutor.getInstance().execute {
            FriendRepository.update(info)
            ChatRoomCache.setTopMark(
                info.getFriendId().toInt(),
                "private", mark
            )
            val rooms = ArrayList<HChatRoom>()
            val chatRooms = ChatRoomCache.getRooms()
            // The cached rooms are copied into a separate list, which is then sorted with
            // TopComparator and sent with TopMarkEvent 34 together with the current chat room.
            rooms.addAll(chatRooms)
            Collections.sort(rooms, HChatRoom.TopComparator())
            val event = TopMarkEvent(34)
            event.setCurrentChatRoom(chatRoom)
            event.setRooms(rooms)
            // EventBus still delivers this on the main thread to subscribers using
            // ThreadMode.MAIN.
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Handles presenter success for friendNote, topMark, delFriendFlag, shieldMark and blackMark.
     * It always rebinds at the end, so the blackMark branch binds twice.
     */
    override fun onOperationSuccess(type: String) {
        when (type) {
            "friendNote" -> {
                friendInfo!!.setFriendNote(friendNote)
                FriendRepository.update(friendInfo)
                EventBus.getDefault().post(
                    MessageEvent(
                        2005,
                        senderId.toLong(), friendNote
                    )
                )
            }

            "topMark" -> updateTopMark()
            "delFriendFlag" -> {
                // Deleting marks the user as a non-friend, removes the private room and
                // conversation, posts 5004 with the sender id and closes the screen.
                friendInfo!!.setDelFriendFlag(delFriendFlag)
                friendInfo!!.setIsFriend(0)
                FriendRepository.update(friendInfo)
                ChatRoomCache.remove(
                    senderId.toString(),
                    "private"
                )
                ConversationRemover.removeConversation(
                    senderId.toString(),
                    "private"
                )
                EventBus.getDefault().post(
                    MessageEvent(
                        5004,
                        senderId
                    )
                )
                // finish() does not stop this method, so the rebind after the when block still
                // runs on the closing activity.
                finish()
            }

            "shieldMark" -> {
                // The same steps as in onOperationCompleted, except that the chat room cache is
                // updated before the repository.
                friendInfo!!.setShieldMark(shieldMark)
                ChatRoomCache.setShieldMark(
                    friendInfo.getFriendId().toInt(),
                    "private", shieldMark
                )
                FriendRepository.update(friendInfo)
                EventBus.getDefault().post(MessageEvent(35))
            }

            "blackMark" -> {
                // Blacklisting removes the private chat room and conversation; both blacklisting
                // and unblocking then post 5005 with the sender id.
                friendInfo!!.setBlackMark(blackMark)
                FriendRepository.update(friendInfo)
                if (blackMark == 1) {
                    ChatRoomCache.remove(
                        senderId.toString(),
                        "private"
                    )
                    ConversationRemover.removeConversation(
                        senderId.toString(),
                        "private"
                    )
                }
                EventBus.getDefault().post(
                    MessageEvent(
                        5005,
                        senderId
                    )
                )
                bindFriendInfo(groupNote)
            }
        }
        bindFriendInfo(groupNote)
    }

    override fun onFriendInfoLoaded(friendInfo: FriendInfo?) {
        // On a null result or a missing friendId, the user sees a toast and the current
        // friendInfo, cached or empty, stays on screen.
        if (friendInfo == null || friendInfo.getFriendId() == null) {
            LogUtil.toast("用户信息请求失败，请稍后重试")
            return
        }
        // The parameter shadows the field, so this. is needed. The fresh copy replaces the cached
        // one, is saved and is bound with the current groupNote.
        this.friendInfo = friendInfo
        FriendRepository.save(friendInfo)
        bindFriendInfo(groupNote)
    }

    /**
     * 更新呼叫按钮
     */
    override fun updateCallButton(info: AppConfig) {
        // Checks run in order, and the first hit hides the call button.
        if (friendInfo == null) {
            findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
            return
        }
        if (friendInfo!!.getIsFriend() === 0 || friendInfo!!.getBlackMark() === 1) {
            //非好友或拉黑好友，不能进入语音通话
            findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
            return
        }
        val accountType = UserSession.instance.getUserData().getAccountType()
        // If either side's accountType is 3, the button is hidden. Otherwise it is hidden when
        // friendship is 0, when viewing oneself or when the config's voice flag is 0. Example: two
        // friends, with neither account type 3 and the flag set to 1, show the button.
        if (friendInfo!!.getAccountType() !== 3 && accountType !== 3) {
            if (friendInfo!!.getFriendship() === 0) {
                findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
                return
            }
            if (friendInfo!!.getFriendId().equals(UserSession.instance.getUserData().getId())) {
                //自己与自己聊天
                findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
                return
            }
            if (info.getIsopenVoiceMsg() === 0) {
                findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
                return
            }
            findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.VISIBLE)
        } else {
            findViewById<DrawableCenterTextView>(R.id.dctCall).setVisibility(View.GONE)
        }
    }

    /**
     * Pairs with the register call in onCreate so the finished activity stops receiving events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Accessors for the pending values that the presenter callbacks rely on.
     */
    fun getBlackMarkValue(): Int {
        return blackMark
    }

    fun setBlackMarkValue(blackMark: Int) {
        this.blackMark = blackMark
    }

    fun getDelFriendFlag2(): Int {
        return delFriendFlag
    }

    fun setDelFriendFlag(delFriendFlag: Int) {
        this.delFriendFlag = delFriendFlag
    }

    fun setFriendNote(friendNote: String) {
        this.friendNote = friendNote
    }

    fun getTopMarkValue(): Int {
        return topMark
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context. The
         * room goes in as a Serializable extra, which loadIntentData casts back.
         */
        fun start(context: Context, chatRoom: HChatRoom, senderId: Int) {
            val friendInfoIntent = Intent(context, FriendInfoActivity::class.java)
            friendInfoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            friendInfoIntent.putExtra(IntentKeys.CHAT_ROOM, chatRoom)
            friendInfoIntent.putExtra(IntentKeys.SENDER_ID, senderId)
            context.startActivity(friendInfoIntent)
        }
    }
}
