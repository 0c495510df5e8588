/*
 * Hosts the bottom tab bar and creates its fragments on demand by index. On creation it starts
 * app-wide work: the presenter's version, unread, banner, group, friend and message-cleanup calls,
 * push registration and the chat socket. Results return through the MainContract.View callbacks,
 * which update the tab badges, open a screen or store lists on DBThreadPool. EventBus events,
 * including deep links posted as sticky, are handled on the main thread between onCreate and
 * onDestroy. Launch and new intents that carry a chat room or a push payload open that chat
 * directly.
 */
package com.ixvodor.hichat88.function.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.BasePackageUtil
import com.evnetor.baseframe.view.maintab.MainActivityTabView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.Subgroup
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.bean.even.SchemeEvent
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.conversation.ConversationFragment
import com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd.GroupSearchAddActivity
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity
import com.ixvodor.hichat88.function.login.LoginActivity
import com.ixvodor.hichat88.function.main.comment.CommentFragment
import com.ixvodor.hichat88.function.main.tabexchange.TabRedemptionCenterFragment
import com.ixvodor.hichat88.function.main.tabhome.TabMainFragment
import com.ixvodor.hichat88.function.main.tabpushorder.TabPushOrderFragment
import com.ixvodor.hichat88.function.manage.ChatRoomManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils
import com.ixvodor.hichat88.function.socket.ChatSocketManage
import com.ixvodor.hichat88.function.util.DBThreadPool
import com.ixvodor.hichat88.function.util.VersionUtil
import com.ixvodor.push.PushManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main shell: the five bottom tabs, the sync jobs of MainPresenter, the socket, and the events
 * that the rest of the app posts for it.
 */
class MainActivity : MVPBaseActivity<MainContract.View, MainPresenter>(), MainContract.View,
    MainActivityTabView.MainActivityAction {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private lateinit var tabView: MainActivityTabView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_main)
        tabView = findViewById(R.id.main_tab_view)
        if (savedInstanceState != null) {
            // On a restore the FragmentManager has already re-created the previous tab fragments.
            // The tab view receives their class simple names, listed in the same order as the
            // indices in createRealFragment.
            tabView.clearFragmentWhenRestoreInstanceState(supportFragmentManager, arrayOf(
                ConversationFragment::class.java.simpleName, TabRedemptionCenterFragment::class.java.simpleName,
                TabMainFragment::class.java.simpleName, CommentFragment::class.java.simpleName,
                TabDiscountFragment::class.java.simpleName))
        }
        tabView.setFragmentChangeLister(supportFragmentManager, R.id.fl_main_content, this)
        // Registering also delivers a SchemeEvent that was posted sticky before this activity
        // existed, so onSchemeEvent can run right here, before the presenter calls below.
        EventBus.getDefault().register(this)

        mPresenter.checkVersion(BasePackageUtil.getVersionCode().toInt())
        mPresenter.countFriendRead()
        mPresenter.countGroupRead()
        mPresenter.getAdBannerDatas()
        mPresenter.getGroupList()
        mPresenter.refreshFriends()
        mPresenter.getTempFriendList()
        mPresenter.synchronizeDeleteMessage()
        mPresenter.deleteMsgScheduled()
        mPresenter.deleteFriendMsg()
        // The device update runs only when PushManager.init calls back.
        PushManager.init(this) { mPresenter.updateDevice() }
        ChatSocketManage.getInstance().connect()
        // Covers a launch from a notification; onNewIntent does the same when the activity already
        // exists.
        openChat(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openChat(intent)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground asks the socket manager to check its connection.
        ChatSocketManage.getInstance().checkSocketState()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A notification for a chat carries its conversationId and room; a vendor push tap its sender and type. */
    private fun openChat(intent: Intent?) {
        val push = PushManager.parseIntent(intent)
        // The room comes from the ROOM_INFO extra if present, otherwise from the push payload,
        // which must then carry a numeric conversationId. With neither, the method returns without
        // opening anything.
        val room = intent?.getSerializableExtra(IntentKey.ROOM_INFO) as? HChatRoom
            ?: push?.let { ChatRoomManager.getChatRoom(it["conversationId"]!!.toInt(), it["conversationType"]) } ?: return
        ChatRoomActivity.start(this, room)
    }

    override fun getInstance(): BaseActivity = this

    /**
     * Indices follow the bottom tabs: 3 is the comment tab that GO_COMMENT switches to, and every
     * index from 4 up gets the discount tab.
     */
    override fun createRealFragment(position: Int): LazyBaseFragment = when (position) {
        0 -> ConversationFragment.newInstance(0)
        1 -> TabRedemptionCenterFragment.newInstance()
        2 -> TabMainFragment.newInstance()
        3 -> CommentFragment.newInstance()
        else -> TabDiscountFragment.newInstance()
    }

    override fun checkLoginState(): Boolean = UserDataManege.instance.isLogin

    override fun turnLogin() {
        LoginActivity.start(this)
    }

    override fun onTabSelected(index: Int) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(even: BaseEven) {
        // Event names not listed here are ignored.
        when (even.evenName) {
            EvenName.APP_USER_FOURCE_LOGIN_OUT -> LoginActivity.start(this, even.stringData)
            EvenName.GO_COMMENT -> tabView.changeTab(3)
            EvenName.GO_PUSH_ORDER -> DecorateActivity.start(this, TabPushOrderFragment::class.java, null)
            EvenName.SCAN_RETURN -> even.stringData?.let { searchQrCode(Uri.parse(it)) }
            EvenName.CHAT_NEW_FRIEND_APPLY, EvenName.CHAT_APPLY_FRIEND_AGREED -> mPresenter.countFriendRead()
            EvenName.CONTACT_NOTIFY_REFRESH -> mPresenter.countGroupRead()
            // The unread sum is read from the database on the pool thread, and only the badge
            // update goes back to the UI thread.
            EvenName.CHAT_CHATROOM_ADD_OR_UPDATED -> DBThreadPool.getInstance().execute {
                val unread = ChatRoomDbUtils.getRoomList().sumOf { it.unreadNum }
                runOnUiThread { showPoint(tabView.pointConversation, unread) }
            }
        }
    }

    /** A deep link, forwarded by SchemeActivity through LaunchActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSchemeEvent(event: SchemeEvent) {
        // Removing the sticky event keeps it from being delivered again on a later registration,
        // such as when this activity is re-created.
        EventBus.getDefault().removeStickyEvent(event)
        if (event.type == HChatRoom.getTypeGroup()) {
            mPresenter.searchGroupWithQrCode(event.id, null, event.code)
        } else {
            mPresenter.getFriendInfo(event.id, "")
        }
    }

    /** A scanned QR code holds the same link as a deep link: a group or a friend. */
    private fun searchQrCode(uri: Uri) {
        val groupId = uri.getQueryParameter("groupId")
        val friendId = uri.getQueryParameter("friendId")
        // A groupId takes precedence over a friendId; a link with neither does nothing.
        if (!groupId.isNullOrEmpty()) {
            mPresenter.searchGroupWithQrCode(groupId, null, uri.getQueryParameter("code"))
        } else if (!friendId.isNullOrEmpty()) {
            mPresenter.getFriendInfo(friendId, "")
        }
    }

    private fun showPoint(point: TextView, count: Int) {
        point.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped in the text, e.g. 150 shows 99+; zero or a negative count
        // hides the badge.
        point.text = if (count > 99) "99+" else count.toString()
    }

    override fun showGroups(groups: List<Subgroup>?) {
        // Lists are written to the local subgroup store on the DB pool thread, groups with
        // argument 1 and friends (just below) with 0; a null list writes nothing.
        groups?.let { DBThreadPool.getInstance().execute { SubgroupDbUtils.addSubgroups(it, 1) } }
    }

    override fun showFriends(value: List<Subgroup>?) {
        value?.let { DBThreadPool.getInstance().execute { SubgroupDbUtils.addSubgroups(it, 0) } }
    }

    override fun showGroupReadCount(groupCount: Int) {
        showPoint(tabView.pointGroup, groupCount)
    }

    override fun showReadCount(count: Int) {
        showPoint(tabView.pointFriend, count)
    }

    override fun checkVersionBack(value: VersionBean) {
        VersionUtil.showVersionDialog(this, value)
    }

    override fun showData(people: FriendInfo?) {
        people ?: return
        // friendId is text and must parse as an Int to build the single-chat room.
        val friendId = people.friendId.toInt()
        FriendInfoActivity.start(this, ChatRoomManager.getChatRoom(friendId, HChatRoom.getTypeSingle()), friendId)
    }

    override fun showSearch(value: GroupInfo) {
        startActivity(Intent(this, GroupSearchAddActivity::class.java).putExtra("GroupSearchInfo", value))
    }

    override fun whenGetAdBannerDatas(value: List<BannersBean>?) {
    }
}
