/*
 * Shows one user's profile, opened from a chat room, and lets the viewer change how that user is
 * treated: remark, pin, mute, blacklist, delete, contact group and message deletion schedule.
 * onCreate registers with EventBus, wires every tap to onClick, then initDate draws any cached
 * copy and always asks the presenter for fresh data. Each edit first stores the new value in a
 * field such as topMark or friendNote and then calls the presenter. The presenter's callback,
 * chosen by the type string, copies that field into mFriendInfo, writes it to the local database,
 * posts EventBus refreshes and redraws through showFriendInfoView. Friends are edited through
 * Editfriend keyed by id, and non-friends through updateTempFriend keyed by friendId.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo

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
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.evnetor.baseframe.view.roundimage.RoundedImageView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.HGroupMember
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.GroupSetEvent
import com.ixvodor.hichat88.bean.even.TopMarkEvent
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.chatroom.voicecall.VoiceCallManager
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.conversation.ScheduledDeleteMsgActivity
import com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup.FriendSubgroupActivity
import com.ixvodor.hichat88.function.conversation.friends.sendaddfriend.SendAddFriendActivity
import com.ixvodor.hichat88.function.groupinfo.ChatRecordSearchSingleActivity
import com.ixvodor.hichat88.function.manage.ChatRoomManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.function.util.TransUtil
import com.ixvodor.hichat88.view.DrawableCenterTextView
import com.ixvodor.hichat88.view.PromptDialog
import com.ixvodor.hichat88.view.dialog.PromptInputDialog
import com.ixvodor.hichat88.view.dialog.SelectDialog
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendInfoActivity : MVPBaseActivity<FriendInfoContract.View, FriendInfoPresenter>(), FriendInfoContract.View, View.OnClickListener {

    /**
     * Assigned only in showPromptInputDialog; being lateinit, any read before the first remark
     * edit throws.
     */
    lateinit var promptInputDialog: PromptInputDialog
    /**
     * User whose profile is shown, read from the SENDER_ID extra with 0 as the default. It is
     * compared as a string with the signed-in user's id to pick the self view.
     */
    var mSenderId = 0
    /**
     * Starts as an empty FriendInfo, so taps made before the cache or server reply land read
     * default fields. It is replaced by the cached row in initDate and by each server reply.
     */
    private var mFriendInfo: FriendInfo = FriendInfo()
    /**
     * Filled only when the screen is opened from a non-private room whose member row is cached.
     * Its groupId goes to the add-friend screen when source is 3.
     */
    var mGroupMember: HGroupMember = HGroupMember()
    /**
     * Copied from mFriendInfo.classificationId only when a non-empty classificationName is shown.
     */
    var classificationId: String = ""
    /**
     * Remark typed in the input dialog, kept until the "friendNote" callback copies it into
     * mFriendInfo.
     */
    var friendNote: String = ""
    /**
     * Nickname the user has inside the group room, passed to every showFriendInfoView call. It
     * stays empty for private rooms or when no member row is cached.
     */
    var groupNote: String = ""
    /**
     * Staged delete flag, set to 1 before the request and copied into mFriendInfo by the
     * "delFriendFlag" callback.
     */
    var delFriendFlag = 0
    /**
     * Staged blacklist value, 1 to add and 0 to remove, copied into mFriendInfo only when the
     * "blackMark" callback arrives.
     */
    var blackMark = 0
    /**
     * Holds the toggled mute value between the request and its callback.
     */
    var shieldMark = 0 //屏蔽位
    /**
     * Holds the toggled pin value; updateConversation writes it to mFriendInfo and the room record
     * after the server confirms.
     */
    var topMark = 0 //置顶
    /**
     * Set in initDate by casting the ROOM_INFO extra, so a missing extra makes that cast throw. It
     * decides the call target and travels with the pin event.
     */
    lateinit var mChatRoom: HChatRoom //点击当前操作的聊天
    /**
     * 1 when the opening room is "private", 3 otherwise. It is passed to the add-friend screen and
     * decides whether a groupId goes with it.
     */
    var source = 0

    /**
     * setContentView must run before initView, because initView looks up views in the layout.
     * Registration precedes initDate so that events posted while the fetch is pending still reach
     * onEventMainThread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_friendinfo)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        initDate()
    }

    /**
     * Routes every tappable row and button to onClick; the branch is chosen there by view id.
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
        findViewById<FrameLayout>(R.id.flDeleteMsg).setOnClickListener(this)
        // A long press on the ID copies it as well as a tap. It is consumed, so the release
        // does not also deliver the click that copies again.
        findViewById<TextView>(R.id.tvLQB).setOnLongClickListener { copyId();true }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers holding a non-Activity context start this screen.
         * The room is sent as a Serializable extra and read back with getSerializableExtra in
         * initDate.
         */
        fun start(context: Context, chatRoom: HChatRoom, senderId: Int) {
            val intent = Intent(context, FriendInfoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(IntentKey.ROOM_INFO, chatRoom)
            intent.putExtra(IntentKey.SENDER_ID, senderId)
            context.startActivity(intent)
        }
    }

    /**
     * Example: opened from a private room with a cached row, source becomes 1 and the cached
     * profile is drawn at once. Opened from a group room with the user cached but no member row,
     * source becomes 3 and nothing is drawn until the reply.
     */
    private fun initDate() {
        mChatRoom = intent.getSerializableExtra(IntentKey.ROOM_INFO) as HChatRoom
        mSenderId = intent.getIntExtra(IntentKey.SENDER_ID, 0)

        // With nothing cached, the screen stays unfilled until the server reply arrives.
        if (FriendInfoDbUtils.getFriendInfo(mSenderId) == null) {
            // In this branch, source and groupNote are set even though nothing is drawn, because
            // the later reply redraws using groupNote.
            source = if (mChatRoom.conversationType == "private") 1 else 3
            if (source == 3 && GroupMemberDbUtils.getGroupMember(mChatRoom.conversationId, mSenderId) != null) {
                mGroupMember = GroupMemberDbUtils.getGroupMember(mChatRoom.conversationId, mSenderId)
                if (mGroupMember.groupNote != null) {
                    groupNote = mGroupMember.groupNote
                }
            }
            mPresenter.getFriendInfo(mSenderId.toString())

        } else {
            // Drawing the cached copy first fills the screen immediately; the fetch below then
            // overwrites it.
            mFriendInfo = FriendInfoDbUtils.getFriendInfo(mSenderId)
            if (mChatRoom.conversationType == "private") {
                source = 1
                showFriendInfoView(groupNote)
            } else {
                source = 3
                // In a group room, the cached profile is drawn only when the member row is also
                // cached.
                if (GroupMemberDbUtils.getGroupMember(mChatRoom.conversationId, mSenderId) != null) {
                    mGroupMember = GroupMemberDbUtils.getGroupMember(mChatRoom.conversationId, mSenderId)
                    if (mGroupMember.groupNote != null) {
                        groupNote = mGroupMember.groupNote
                    }

                    showFriendInfoView(groupNote)
                }
            }

        }
        // Runs in both branches. The reply arrives in getFriendInfoBack, which replaces
        // mFriendInfo, stores it and redraws.
        mPresenter.getFriendInfo(mSenderId.toString())

    }

    /**
     * Applied when the profile is the viewer's own. Of the action buttons, only send message stays
     * visible, and the remark, group, sign, recommend, mute and delete-schedule rows are hidden.
     */
    private fun isMySelf() {
        findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility = View.VISIBLE
        findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
        findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flDeleteMsg).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundRemarkName).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBackgroundPersonalSign).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE
        findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility = View.GONE
    }

    /**
     * Redraws the whole screen from mFriendInfo and is called again after every change. Each
     * branch therefore sets both shown and hidden states, since views keep whatever an earlier
     * call left. mGroupNote appears only when the user has no remark.
     */
    private fun showFriendInfoView(mGroupNote: String) {
        if (mFriendInfo.avatar != null) {
            ImageLoader.load(
                mFriendInfo.avatar, R.mipmap.img_avatar_default
            ).into(
                findViewById<ImageView>(R.id.ivUser)
            )
        }
        // The ID row is hidden entirely when sosoNo is empty, so there is nothing to tap for
        // copying.
        if (!TextUtils.isEmpty(mFriendInfo.sosoNo)) {
            findViewById<TextView>(R.id.tvLQB).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLQB).setText(getString(R.string.lqb_id) + ":" + mFriendInfo.sosoNo)
        } else {
            findViewById<TextView>(R.id.tvLQB).visibility = View.GONE
        }
        // gender 0 selects the female icon, 1 the male icon, and any other value the undisclosed
        // icon.
        if (mFriendInfo.gender == 0) {
            findViewById<ImageView>(R.id.icon_sex)
                .setBackgroundResource(R.mipmap.conversation_data_friend_female)
        } else if (mFriendInfo.gender == 1) {
            findViewById<ImageView>(R.id.icon_sex)
                .setBackgroundResource(R.mipmap.conversation_data_friend_male)
        } else {
            findViewById<ImageView>(R.id.icon_sex)
                .setBackgroundResource(R.mipmap.conversation_data_friend_secrecy)
        }
        if (TextUtils.isEmpty(mFriendInfo.sign)) {
            findViewById<TextView>(R.id.tvsign).setText(getString(R.string.friend_no_sign))
        } else {
            findViewById<TextView>(R.id.tvsign).setText(mFriendInfo.sign)
        }

        //最后上线时间
        if (mFriendInfo.lastLoginTime != 0L && UserDataManege.getInstance().userData.accountType == 2 &&
            mFriendInfo.accountType == 3
        ) {
            findViewById<TextView>(R.id.tvLastOnlineTime).text =
                "最后上线时间：" + TimeUtil.getYYYYMMdd(mFriendInfo.lastLoginTime.toString())
        } else {
            findViewById<TextView>(R.id.tvLastOnlineTime).text = ""
        }

        // A remark takes the title and moves the nickname to the second line. For example, remark
        // "Al" with nickname "Alice" gives the title "Al" and "Alice" below. Without a remark, the
        // second line shows the group nickname or is hidden.
        if (TextUtils.isEmpty(mFriendInfo.friendNote)) {
            findViewById<TextView>(R.id.tvName).text = mFriendInfo.nickName
            if (TextUtils.isEmpty(mGroupNote)) {
                findViewById<TextView>(R.id.tvGroupNickname).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvGroupNickname).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tvGroupNickname).text =
                    getString(R.string.group_nickname) + ":" + mGroupNote
            }

        } else {
            findViewById<TextView>(R.id.tvRemarks).text = mFriendInfo.friendNote
            findViewById<TextView>(R.id.tvName).text = mFriendInfo.friendNote
            findViewById<TextView>(R.id.tvGroupNickname).text = "昵称:" + mFriendInfo.nickName
            findViewById<TextView>(R.id.tvGroupNickname).visibility = View.VISIBLE


        }
        // The pin and mute icons show selected when the stored flag converts to true through
        // TransUtil.intToBoolean.
        findViewById<ImageView>(R.id.ivTopConversation).isSelected =
            TransUtil.intToBoolean(mFriendInfo.topMark) //置顶聊天
        findViewById<ImageView>(R.id.ivContactFriendInfoShield).isSelected =
            TransUtil.intToBoolean(mFriendInfo.shieldMark)
        // mSenderId is turned into a string because the signed-in user's id is held as a string.
        if (UserDataManege.getInstance().userData.id == mSenderId.toString()) {
            isMySelf()
        } else {
            // Only friends (isFriend == 1) get the contact-group row and the recommend row; the
            // blacklist case below narrows that further.
            if (mFriendInfo.isFriend == 1) {
                findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility =
                    View.GONE //加好友
                findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.VISIBLE //推荐给朋友
                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE
                // When no group name is present, the label and classificationId keep their earlier
                // values.
                if (mFriendInfo.classificationName != null && !TextUtils.isEmpty(mFriendInfo.classificationName)) {
                    findViewById<TextView>(R.id.tMoveGroup).text = mFriendInfo.classificationName
                    classificationId = mFriendInfo.classificationId
                }


                //如果是黑名单
                if (mFriendInfo.blackMark == 1) {
                    findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility =
                        View.GONE //发消息
                    findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE //语音
                    findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility =
                        View.GONE //加好友
                    findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE //推荐给朋友
                    findViewById<FrameLayout>(R.id.viewBackgroundFindChat).visibility = View.GONE //查找聊天内容
                    findViewById<FrameLayout>(R.id.viewBgTopConversation).visibility = View.GONE //置顶聊天
                    findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility =
                        View.GONE //屏蔽聊天

                    findViewById<FrameLayout>(R.id.flDeleteMsg).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.viewBgFindNetChat).visibility = View.GONE

                    findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE//移动分组

                   // setOnClickListener made the row clickable, so this turns taps off. The
                   // non-blacklisted branch turns them back on, because the view keeps this state
                   // across redraws.
                   findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).isClickable = false//移动分组
                    findViewById<ImageView>(R.id.iv_move_grouping).visibility = View.GONE
                    findViewById<TextView>(R.id.tMoveGroup).text = "黑名单"

                } else {
                    findViewById<DrawableCenterTextView>(R.id.dctSendMessage).visibility = View.VISIBLE//发消息
                    findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility =
                        View.VISIBLE //推荐给朋友
                    findViewById<FrameLayout>(R.id.viewBackgroundFindChat).visibility =
                        View.VISIBLE //查找聊天内容
                    findViewById<FrameLayout>(R.id.viewBgTopConversation).visibility =
                        View.VISIBLE //置顶聊天
                    findViewById<FrameLayout>(R.id.viewBgShieldConversation).visibility =
                        View.VISIBLE //屏蔽聊天

                    findViewById<FrameLayout>(R.id.flDeleteMsg).visibility = View.VISIBLE
                    // The network-wide search row is hidden in both friend branches.
                    findViewById<FrameLayout>(R.id.viewBgFindNetChat).visibility = View.GONE

                    findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_move_grouping).visibility = View.VISIBLE

                            findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).isClickable = true

                }
            } else {
                // For a non-friend, add friend and message deletion stay available, while calling,
                // recommending and grouping are hidden.
                findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                findViewById<DrawableCenterTextView>(R.id.dctAddFriend).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.flDeleteMsg).visibility = View.VISIBLE

                findViewById<FrameLayout>(R.id.viewBgRecommendToFriends).visibility = View.GONE //推荐给朋友
                findViewById<FrameLayout>(R.id.viewBackgroundMoveGroup).visibility = View.GONE
            }
        }

    }

    /**
     * 复制ID
     */
    private fun copyId() {
       if (mFriendInfo == null){
           return
       }

        var copyText = mFriendInfo?.sosoNo
        if (TextUtils.isEmpty(copyText)) {
            copyText = ""
        }
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个新的ClipData
        val mClipData = ClipData.newPlainText("", copyText)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        ToastUtil.showInfo("聊球宝ID已复制完成")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            // Opens the image viewer on a one-item list holding the avatar, starting at position 0
            // with downloading allowed. The activity is started from UiUtil's context, hence the
            // new-task flag.
            R.id.ivUser -> {//预览个人头像
                if (mFriendInfo == null){
                    return
                }
                val list: MutableList<ImgUrl> = ArrayList()
                list.add(ImgUrl(mFriendInfo.avatar))
                val intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("IMG_DONWLOAD", true)
                intent.putExtra("IMG_CLICK_POSITION", 0)
                intent.putExtra("IMG_LIST_KEY", list as java.io.Serializable)
                UiUtil.getContext().startActivity(intent)
            }
            //更多
            R.id.ivBtnMore -> {
                if (mFriendInfo == null){
                    return
                }
                var friendMoreList: MutableList<String> = ArrayList()
                var str = getString(R.string.clear_conversation)
                friendMoreList.add(str)
                if (mFriendInfo.friendship == 1 && mFriendInfo.friendId != UserDataManege.getInstance().getUserData().getId() &&
                    UserDataManege.getInstance().userData.accountType != 3
                ) {
                    if (mFriendInfo.blackMark == 0) {
                        val str = getString(R.string.pull_black_list)
                        friendMoreList.add(str)
                    } else {
                        val str = getString(R.string.push_black_list)
                        friendMoreList.add(str)
                    }

                    if (UserDataManege.getInstance().userData.accountType != 3) {
                        val str = getString(R.string.delete_friend)
                        friendMoreList.add(str)
                    }
                }
                setMoreFriendDialog(friendMoreList)
            }

            //复制id
            R.id.tvLQB, R.id.ivCopyId -> {
                copyId()
            }
            R.id.viewBackgroundRemarkName -> {//修改好友备注
                if (mFriendInfo == null){
                    return
                }
                showPromptInputDialog(findViewById<TextView>(R.id.tvRemarks).text.toString())
            }
            // The current group id and the whole FriendInfo are sent only when classificationId is
            // non-empty; otherwise the group screen opens without extras. The new choice comes
            // back as a CONTACT_FRIEND_SUBGROUP_REFRESH event.
            R.id.viewBackgroundMoveGroup -> {
                var friendIntent = Intent(this, FriendSubgroupActivity::class.java)
                if (mFriendInfo != null && mFriendInfo.classificationId != null) {
                    val length = mFriendInfo.classificationId.length
                    if (length > 0) {
                        friendIntent.putExtra(
                            "EXTRA_CONTACT_FRIEND_SUBGROUP_ID",
                            mFriendInfo.classificationId
                        )
                        friendIntent.putExtra(
                            "EXTRA_CONTACT_FRIEND_INFO",
                            mFriendInfo
                        )
                    }
                }
                startActivity(friendIntent)
            }
            R.id.viewBackgroundPersonalSign -> { //个人心情签名
                if (mFriendInfo != null) {
                    val in1 = Intent(this, FriendSignActivity::class.java)
                    in1.putExtra(IntentKey.EXTRA_CONTACT_FRIEND_SIGN, mFriendInfo.sign)
                    startActivity(in1)
                }
            }
            // Opens the single-chat search with the room id parsed from friendId, so a non-numeric
            // friendId throws NumberFormatException. The room name is the remark, then the
            // nickname, then "".
            R.id.viewBackgroundFindChat -> { //查找聊天消息
                if (mFriendInfo != null) {
                    val intent =
                        Intent(this, ChatRecordSearchSingleActivity::class.java)
                    intent.putExtra("from", 1)
                    intent.putExtra(
                        "room_id",
                        (if (mFriendInfo.friendId != null) Integer.parseInt(mFriendInfo.friendId) else null) as Serializable?
                    )
                    intent.putExtra("room_avatar", mFriendInfo.avatar)
                    var name = ""
                    if (!TextUtils.isEmpty(mFriendInfo.friendNote)) {
                        name = mFriendInfo.friendNote
                    } else if (!TextUtils.isEmpty(mFriendInfo.nickName)) {
                        name = mFriendInfo.nickName
                    }
                    intent.putExtra("room_name", name)
                    startActivity(intent)
                }
            }
            // Passes the whole FriendInfo to the recommend screen.
            R.id.viewBgRecommendToFriends -> { //推荐给朋友
                val intent = Intent(getActivity(), RecommendToFriendActivity::class.java)
                intent.putExtra("EXTRA_CONTACT_FRIEND_INFO", mFriendInfo)
                intent.putExtra("", 0)
                startActivity(intent)
            }
            // The requested value is the opposite of the stored one, for example stored 0 requests
            // 1. mFriendInfo is changed only when the "topMark" callback reaches
            // updateConversation. Each call fills just the slot of the field it changes, and the
            // last argument names that field; the same name comes back as the callback's type.
            R.id.ivTopConversation -> { //置顶聊天
                if (mFriendInfo != null) {
                    topMark = if (mFriendInfo.topMark == 0) 1 else 0

                    //判断是否是好友
                    if (mFriendInfo.isFriend == 0) {
                        mPresenter.updateTempFriend(
                            "",
                            topMark.toString(),
                            "",
                            mFriendInfo.friendId!!.toLong(),
                            "topMark"
                        )
                    } else {
                        mPresenter.Editfriend(
                            "",
                            topMark.toString(),
                            "",
                            "",
                            "",
                            "",
                            mFriendInfo.id!!.toLong(),
                            "topMark"
                        )
                    }
                }

            }
            // Same pattern as pinning, with the toggled value in the shield slot and "shieldMark"
            // as the type. The callback updates both the friend row and the private room row.
            R.id.ivContactFriendInfoShield -> { //消息免打扰
                if (mFriendInfo != null) {
                    shieldMark = if (mFriendInfo.shieldMark == 0) 1 else 0
                    //判断是否是好友
                    if (mFriendInfo.isFriend == 0) {
                        mPresenter.updateTempFriend("", "", shieldMark.toString(),mFriendInfo.friendId.toLong(),
                            "shieldMark")
                    } else {
                        mPresenter.Editfriend(
                            "",
                            "",
                            shieldMark.toString(),
                            "",
                            "",
                            "",
                            mFriendInfo.id!!.toLong(),
                            "shieldMark"
                        )
                    }
                }
            }

            // Same as the chat search above, except that the room id is parsed from accountId.
            R.id.viewBgFindNetChat -> { //查找消息全网聊天内容
                if (mFriendInfo != null) {
                    val intent =
                        Intent(this, ChatRecordSearchSingleActivity::class.java)
                    intent.putExtra("from", 1)
                    intent.putExtra(
                        "room_id",
                        (if (mFriendInfo.accountId != null) Integer.parseInt(mFriendInfo.accountId) else null) as Serializable?
                    )
                    intent.putExtra("room_avatar", mFriendInfo.avatar)
                    var name = ""
                    if (!TextUtils.isEmpty(mFriendInfo!!.friendNote)) {
                        name = mFriendInfo!!.friendNote
                    } else if (!TextUtils.isEmpty(mFriendInfo!!.nickName)) {
                        name = mFriendInfo!!.nickName
                    }
                    intent.putExtra("room_name", name)
                    startActivity(intent)
                }
            }
            // Hands the current FriendInfo to ChatRoomManager to open the one-to-one chat.
            R.id.dctSendMessage -> { //发消息
                ChatRoomManager.startSingleRoomActivity(getActivity(), mFriendInfo)
            }
            // When the opening room is not this user's one-to-one room, a temporary single room is
            // built for the call. For example, a profile opened from group 500 for user 42 calls a
            // single room with id 42 and the nickname shown here.
            R.id.dctCall -> { //打电话
                if (mChatRoom.conversationId != mSenderId) {
                    if (mFriendInfo != null) {
                        var tempRoom = HChatRoom()
                        tempRoom.nickName = mFriendInfo.nickName
                        tempRoom.conversationId = mSenderId
                        tempRoom.conversationType = HChatRoom.getTypeSingle()
                        VoiceCallManager.get()
                            .startVoiceCallActivity(UiUtil.getContext(), tempRoom)
                    }
                } else {
                    VoiceCallManager.get().startVoiceCallActivity(UiUtil.getContext(), mChatRoom)
                }
            }
            // Only non-friends can send a request. groupId stays 0 unless the screen was opened
            // from a group room (source 3).
            R.id.dctAddFriend -> { //添加为好友
                if (mFriendInfo != null && mFriendInfo.isFriend == 0) {
                    var groupId = 0
                    if (source == 3) {
                        groupId = mGroupMember.groupId
                    }
                    SendAddFriendActivity.start(
                        this,
                        mFriendInfo,
                        groupId,
                        source
                    )
                }
            }

            // Opens the scheduled message deletion screen for the private conversation keyed by
            // friendId. A change there comes back as GROUP_DELETE_MESSAGE_CYCLE_CHANGE.
            R.id.flDeleteMsg -> {
                ScheduledDeleteMsgActivity.start(
                    this, "private",
                    mFriendInfo.friendId.toLong()
                )
            }
            else -> {
            }
        }
    }

    /**
     * 切换好友的关系列表
     */
    private fun setMoreFriendDialog(list: MutableList<String>) {
        // Shows the more-actions list with fixed margins; the item taps are handled by the
        // listener built below.
        val builder = SelectDialog.SelectBuilder(this)
        val dialog: SelectDialog
        if (mFriendInfo.blackMark != 0 && mFriendInfo.friendship == 1) {
            dialog = builder.setSelectStrList(list)
                .setMarginParams(15, 0, 15, 0)
                .setCancelTextViewMarginParams(15, 15, 15, 10)
                .setOnLvItemClickListener(setOnLvItemClickListener(list)).create()
            dialog.show()
        } else {
            dialog = builder.setSelectStrList(list).setMarginParams(15, 0, 15, 0)
                .setCancelTextViewMarginParams(15, 15, 15, 10)
                .setOnLvItemClickListener(setOnLvItemClickListener(list)).create()
            dialog.show()
        }
    }

    /**
     * setOnListview更多
     */
    private fun setOnLvItemClickListener(list: MutableList<String>): SelectDialog.SelectBuilder.OnLvItemClickListener {
        // The tapped position is passed unchanged as the action type. When the list holds only the
        // clear item, only type 0 can be reached.
        return SelectDialog.SelectBuilder.OnLvItemClickListener { lvItemPosition ->
            when (lvItemPosition) {
                0 -> { //清空聊天
                    pullBlackFriend(0)
                }
                1 -> { //拉取黑名单
                    pullBlackFriend(1)
                }
                2 -> { //是否删除联系人
                    pullBlackFriend(2)
                }
                else -> {
                }
            }
        }
    }

    /**
     * 清空聊天记录（type:0）
     * 拉黑好友（type:1）
     * 删除好友（type:2）
     */
    private fun pullBlackFriend(type: Int) {
        // During a voice call, blacklisting and deleting are refused with a toast, while clearing
        // the chat still goes ahead.
        if (isOnPhoneCall()) {
            when (type) {
                1 -> {
                    ToastUtil.showInfo("当前正在语音通话,无法拉黑该好友")
                    return
                }
                2 -> {
                    ToastUtil.showInfo("当前正在语音通话,无法删除该好友")
                    return
                }
            }
        }

        //取消黑名单
        if (type == 1 && mFriendInfo.blackMark != 0) {
            showLoadingDialog()
            blackMark = 0
            mPresenter.Editfriend(
                "",
                "",
                "",
                "",
                blackMark.toString(),
                "",
                mFriendInfo.id!!.toLong(),
                "blackMark"
            )
        } else {
            // Confirmation text depends on the type: clear names the nickname, blacklist warns
            // that temporary chats are blocked, and delete names the contact.
            var msg = ""
            when (type) {
                0 -> {
                    msg = "确认删除和" + mFriendInfo.nickName + "的聊天记录吗？"
                }
                1 -> {
                    msg = "同时会屏蔽对方的临时会话，不再接收此人的消息"
                }
                2 -> {
                    msg = ("删除联系人'" + mFriendInfo.nickName
                            + "',将同时屏蔽对方的临时会话，不在接收此人的消息")
                }
            }
            val pullBlackFriendDialog =
                PromptDialog.PromptBuilder(this).setPromptContent(msg)
                    .setOnConfirmClickListener {
                        showLoadingDialog()
                        when (type) {
                            //仅仅清空聊天记录
                            0 -> {
                                // Clearing is local only: it removes the stored private messages
                                // for friendId and posts an event so open chat screens refresh.
                                // The loading dialog is closed right away because there is no
                                // server round trip.
                                MessageDbUtils.removeAllMsgs(
                                    mFriendInfo.friendId.toInt(),
                                    "private"
                                )
                                //刷新消息
                                EventBus.getDefault()
                                    .post(GroupSetEvent(EvenName.CHAT_DELETE_LOCAL_MESSAGE))
                                hideLoadingDialog()
                            }

                            //拉黑好友
                            1 -> {
                                // The blacklist value flips from the one stored when the user
                                // confirms. The "blackMark" callback then applies it.
                                if (mFriendInfo.blackMark != 0) {
                                    blackMark = 0
                                } else {
                                    blackMark = 1
                                }
                                mPresenter.Editfriend(
                                    "",
                                    "",
                                    "",
                                    "",
                                    blackMark.toString(),
                                    "",
                                    mFriendInfo.id!!.toLong(),
                                    "blackMark"
                                )
                            }

                            //删除好友
                            2 -> {
                                // The delete request goes out only when delFriendFlag is 0.
                                // Otherwise the loading dialog is just closed.
                                if (mFriendInfo.delFriendFlag == 0) {
                                    delFriendFlag = 1
                                    mPresenter.Editfriend(
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        delFriendFlag.toString(),
                                        mFriendInfo.id!!.toLong(),
                                        "delFriendFlag"
                                    )
                                } else {
                                    hideLoadingDialog()
                                }
                            }
                        }
                    }.create()
            pullBlackFriendDialog.show()
        }
    }

    /**
     * Replies that are null or lack a friendId are ignored, so the screen keeps its cached data.
     * Otherwise the reply replaces mFriendInfo, refreshes the delete-cycle label, is stored
     * locally and is redrawn.
     */
    override fun getFriendInfoBack(info: FriendInfo?) {
        if (info != null) {
            if (info.friendId != null) {
                mFriendInfo = info
                updateDeleteCycle(info)
                FriendInfoDbUtils.insertInfo(mFriendInfo)
                showFriendInfoView(groupNote)
            }
        }

    }

    /**
     * 修改备注
     */
    private fun showPromptInputDialog(inputStr: String) {
        val builder = PromptInputDialog.PromptInputBuilder(this)
        promptInputDialog = builder.setTitle(R.string.remark_edit)
            .setInputHint("1~25个字符")
            .setInputStr(inputStr)
            .setMaxInputLength(25)
            .setOnConfirmListener {
                friendNote = it
                if (!TextUtils.isEmpty(it)) {
                    //判断是否是好友
                    if (mFriendInfo.isFriend != 0) {
                        mPresenter.Editfriend(
                            it,
                            "",
                            "",
                            "",
                            "",
                            "",
                            mFriendInfo.id!!.toLong(),
                            "friendNote"
                        )
                    } else {
                        mPresenter.updateTempFriend(
                            it,
                            "",
                            "",
                            mFriendInfo.friendId!!.toLong(),
                            "friendNote"
                        )
                    }
                }
            }
            .create()
        promptInputDialog.show()
    }

    /**
     * Applies a confirmed friend edit locally, choosing by the type string sent with the request.
     * Each branch copies the staged field into mFriendInfo, persists it and posts the matching
     * refresh event.
     */
    override fun EditfriendBack(type: String) {
        when (type) {
            "topMark" -> { //置顶
                updateConversation()
            }
            "shieldMark" -> {  //屏蔽信息
                // Muting updates the conversation row as well, so the conversation list can read
                // the new mark after CONVERSATION_SHIRLD_TOP_REFRESH.
                mFriendInfo.shieldMark = shieldMark
                ChatRoomDbUtils.updateShieldMark(
                    mFriendInfo.friendId.toInt(),
                    "private", shieldMark
                )
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                //刷新消息
                EventBus.getDefault().post(BaseEven(EvenName.CONVERSATION_SHIRLD_TOP_REFRESH))
            }
            "blackMark" -> { //拉黑名单
                // Adding to the blacklist also deletes the local private room and its messages;
                // removing from it keeps them. Listeners get the sender id with the event.
                mFriendInfo.blackMark = blackMark
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                if (blackMark == 1) {
                    ChatRoomDbUtils.deleteRoom(mSenderId.toString(), "private")
                    MessageDbUtils.deleteGroupMsg(mSenderId.toString(), "private")
                }
                EventBus.getDefault().post(BaseEven(EvenName.CONTACT_FRIEND_BLACK_REFRESH, mSenderId))
                showFriendInfoView(groupNote)
            }
            "delFriendFlag" -> { //删除
                // After deletion the user is treated as a non-friend, the local room and messages
                // are removed, and the screen closes.
                mFriendInfo.delFriendFlag = delFriendFlag
                mFriendInfo.isFriend = 0
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                ChatRoomDbUtils.deleteRoom(mSenderId.toString(), "private")
                MessageDbUtils.deleteGroupMsg(mSenderId.toString(), "private")
                EventBus.getDefault().post(BaseEven(EvenName.CONTACT_FRIEND_DELETE_REFRESH, mSenderId))
                finish()
            }
            "friendNote" -> { //备注
                mFriendInfo.friendNote = friendNote
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                EventBus.getDefault().post(BaseEven(EvenName.CONTACT_FRIEND_NOTE_REFRESH, mSenderId.toLong(), friendNote))
            }
        }
        // Runs for every type, so the screen reflects the new mFriendInfo even for branches that
        // do not redraw themselves.
        showFriendInfoView(groupNote)

    }


    /**
     * Delivered on the main thread, so view updates here are allowed. A remark change redraws,
     * while friend added or request agreed trigger a fresh fetch. CHAT_NEW_FRIEND_APPLY is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(even: BaseEven) {
        if (even.evenName == EvenName.CONTACT_FRIEND_NOTE_REFRESH) {
            showFriendInfoView(groupNote)
        } else if (even.evenName == EvenName.CONTACT_FRIEND_ADD_REFRESH) {
            mPresenter.getFriendInfo(mSenderId.toString())
        } else if (even.evenName == EvenName.CHAT_APPLY_FRIEND_AGREED) {
            mPresenter.getFriendInfo(mSenderId.toString())
        } else if (even.evenName == EvenName.CHAT_NEW_FRIEND_APPLY) {
        } else if (even.evenName == EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH) {
            // A FriendInfo payload updates only the group name and id, without a server call.
            // Without a payload the whole profile is fetched again.
            if (even.evenObject != null) {
                var info = even.evenObject as FriendInfo
                mFriendInfo.classificationName = info.classificationName
                mFriendInfo.classificationId = info.classificationId
                findViewById<TextView>(R.id.tMoveGroup).text = info.classificationName
                showFriendInfoView(groupNote)
            } else {
                mPresenter.getFriendInfo(mSenderId.toString())
            }
        } else if (even.evenName == EvenName.GROUP_DELETE_MESSAGE_CYCLE_CHANGE) {
            // Reloads the cached row because the delete schedule was changed on another screen and
            // stored locally.
            updateDeleteCycle(FriendInfoDbUtils.getFriendInfo(mSenderId))
        }
    }

    /**
     * Also replaces mFriendInfo with the given object. delMsgStatus 2 shows the not-set label.
     * Otherwise cycleType picks entry cycleType - 1 of deleteTimes, and only 1 through size - 2
     * are shown. With six entries, cycleType 1 to 4 map to entries 0 to 3, and any other value
     * leaves the text unchanged.
     */
    private fun updateDeleteCycle(friendInfo: FriendInfo) {
        mFriendInfo = friendInfo
        if (mFriendInfo == null) {
            return
        }
        if (mFriendInfo.delMsgStatus == 2) {
            findViewById<TextView>(R.id.tvDeleteCycle).text = "未设置"
        } else {

            var cycleType = mFriendInfo.cycleType
            val delCycleTimes = resources.getStringArray(R.array.deleteTimes)
            if (cycleType > 0 && cycleType <= delCycleTimes.size - 2) {
                findViewById<TextView>(R.id.tvDeleteCycle).text = delCycleTimes[cycleType - 1]
            }
        }

    }

    /**
     * Unregistering stops events from reaching this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 清空聊天记录
     */
    private fun clearConversation() {
        if (mFriendInfo != null) {
            var name = ""
            if (!TextUtils.isEmpty(mFriendInfo.friendNote)) {
                name = mFriendInfo.friendNote
            } else if (!TextUtils.isEmpty(mFriendInfo.nickName)) {
                name = mFriendInfo.nickName
            }
            val builder = PromptDialog.PromptBuilder(this)
            val promptDialog = builder.setPromptContent("确定删除和" + name + "的聊天记录吗?")
                .setOnConfirmClickListener {
                    mPresenter.clearConversation(
                        mFriendInfo.friendId
                    )
                }.create()
            promptDialog.show()
        }
    }

    /**
     * Decides whether the call button shows once the app config arrives. Every condition must
     * pass: profile present, a friend, not blacklisted, neither side accountType 3, friendship not
     * 0, not the viewer, and isopenVoiceMsg not 0. The first check that fails hides the button.
     */
    override fun whenGetConfig(info: AppConfig) {
        if (mFriendInfo == null) {
            findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE //打电话
        } else {
            if (mFriendInfo.isFriend == 0 || mFriendInfo.blackMark == 1) {
                findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE //打电话
            } else {
                val myRole = UserDataManege.getInstance().getUserData().getAccountType()
                if (mFriendInfo.accountType == 3 || myRole == 3) { //对方或自己为该类账号时不能语音通话
                    findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                } else { //不是好友时
                    if (mFriendInfo.friendship == 0) {
                        findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                    } else { //是我自己
                        if (mFriendInfo.friendId.equals(UserDataManege.getInstance().userData.id)) {
                            findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                        } else {
                            if (info.isopenVoiceMsg == 0) {
                                findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.GONE
                            } else { //平台已开启语音
                                findViewById<DrawableCenterTextView>(R.id.dctCall).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Counterpart of EditfriendBack for non-friends, covering only pin, mute and remark. Blacklist
     * and delete are sent only through Editfriend.
     */
    override fun updateTempFriend(type: String) {
        when (type) {
            "topMark" -> { //置顶
                updateConversation()
            }
            "shieldMark" -> {  //屏蔽信息
                mFriendInfo.shieldMark = shieldMark
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                ChatRoomDbUtils.updateShieldMark(
                    mFriendInfo.friendId.toInt(),
                    "private", shieldMark
                )
                //刷新消息
                EventBus.getDefault().post(BaseEven(EvenName.CONVERSATION_SHIRLD_TOP_REFRESH))

            }
            "friendNote" -> { //备注
                mFriendInfo.friendNote = friendNote
                FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
                EventBus.getDefault().post(BaseEven(EvenName.CONTACT_FRIEND_NOTE_REFRESH, mSenderId.toLong(), friendNote))

            }
        }
        showFriendInfoView(groupNote)

    }

    /**
     * Handles a temporary-friend profile reply the same way getFriendInfoBack handles a friend
     * reply.
     */
    override fun getByTempFriendBack(info: FriendInfo?) {
        if (info != null) {
            if (info.friendId != null) {
                mFriendInfo = info
                updateDeleteCycle(info)
                FriendInfoDbUtils.insertInfo(mFriendInfo)
                showFriendInfoView(groupNote)
            }
        }


    }

    /**
     * 置顶聊天
     */
    private fun updateConversation() {
        mFriendInfo.topMark = topMark
        DBThreadPool.getInstance().execute(Runnable {
            FriendInfoDbUtils.updateFriendInfo(mFriendInfo)
            ChatRoomDbUtils.updateTopMark(
                mFriendInfo.friendId.toInt(),
                "private", topMark
            )
            val event = TopMarkEvent(EvenName.CONVERSATION_MAKE_TOP_REFRESH)
            event.setCurrentChatRoom(mChatRoom)
            EventBus.getDefault().post(event)
        })
    }

    /**
     * 判断是否正在进行语音通话
     *
     * @return
     */
    private fun isOnPhoneCall(): Boolean {
        return VoiceCallManager.get().isRunning()
    }

}
