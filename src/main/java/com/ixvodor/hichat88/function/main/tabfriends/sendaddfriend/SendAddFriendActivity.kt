/*
 * Shows the profile passed in the intent and lets the user send a friend request with a chosen
 * subgroup, or open a one-to-one chat when the person is already a friend. onCreate sets up the
 * title bar and listeners in initView, then loadIntentData fills the fields and the button state.
 * Sending goes through SendAddFriendPresenter.sendFriendRequest, and on success the presenter
 * calls onAddFriendRequestSent, which fetches the friend record again. onFriendInfoResult then
 * closes the screen, either with a pending-verification toast or after posting MessageEvent(2001).
 * The subgroup choice comes back from FriendSubgroupActivity through onActivityResult with request
 * code 200.
 */
package com.ixvodor.hichat88.function.main.tabfriends.sendaddfriend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.util.StatusBarUtil
import com.evnetor.baseframe.util.ToastUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.Subgroup
import com.ixvodor.hichat88.function.data.UserSession
import com.ixvodor.hichat88.function.data.db.SubgroupApi
import com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.FriendSubgroupActivity
import com.ixvodor.hichat88.function.manage.ChatRoomManager
import org.greenrobot.eventbus.EventBus

class SendAddFriendActivity : MVPBaseActivity<SendAddFriendView, SendAddFriendPresenter>(), SendAddFriendView, View.OnClickListener{

    /**
     * Starts empty and is set from SubgroupApi.getSubgroup(0) when that returns a row, or later
     * from the picker result. It is sent as the classification id of the request.
     */
    private var subgroupId = ""
    /**
     * Set only by the picker result, and shown in the grouping row.
     */
    private var subgroupName = ""
    lateinit var sourceGroupId:String  //来源群ID
    /**
     * Set in loadIntentData from the FriendInfo extra. Clicks and view callbacks read it.
     */
    lateinit var friendInfo: FriendInfo
    /**
     * Holds the source code from the intent as a string. The value "3" also makes the request
     * carry sourceGroupId.
     */
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(2131100215)
        StatusBarUtil.setStatusBarLightMode(this, true)
        setContentView(2131492971)
        // initView must run before loadIntentData: setting the default verify text there fires the
        // TextWatcher registered here, so the counter shows the right length from the start.
        initView()
        loadIntentData()
    }

    /**
     * Called by the presenter after addFriend succeeds. A loading dialog is shown while the friend
     * record is fetched, and onFriendInfoResult decides how the screen closes.
     */
    override fun onAddFriendRequestSent() {
        showLoadingDialog()
        mPresenter.loadFriendInfo(friendInfo.friendId)
    }

    private fun loadIntentData() {
        //传入的数据
        sourceGroupId =  intent.getIntExtra("sourceGroupId", 0).toString()
        var fromUserId = intent.getStringExtra("FromId").toString()
        // Both this and sourceGroupId are read as ints and stored as strings. With no extras,
        // source becomes "3" and sourceGroupId becomes "0".
        source = intent.getIntExtra("source", 3).toString()  // 3 群聊

        //分组信息
        var subgroup: Subgroup? = SubgroupApi.getSubgroup(0)
        // Only the id of getSubgroup(0) is taken as the default. subgroupName stays empty until
        // the picker returns.
        if (subgroup != null) {
            subgroupId = subgroup.id
        }

        //显示个人信息
        friendInfo = intent.getSerializableExtra("FriendInfo") as FriendInfo
        // friendInfo comes from the cast above. A missing or differently typed extra makes that
        // cast throw before any view is filled.
        ImageLoader.load(friendInfo.avatar, 2131624238).into(findViewById<View>(R.id.ivContactFriendAvatar) as ImageView?)
        findViewById<TextView>(R.id.tvContactFriendName).text = friendInfo.nickName
        findViewById<TextView>(R.id.tvContactFriendSign).text = friendInfo.sign

        //校验信息默认显示自己名字
        val name = UserSession.instance.getUserData().username
        (findViewById<EditText>(R.id.etContactFriendVerifyInfo)).setText("我是$name")
        // The button state depends on isFriend, so this must run after friendInfo is set.
        updateApplyState()
    }

    private fun updateApplyState() {
        if (friendInfo == null) return
        // When isFriend is 1, the grouping row is hidden and the button gets one label; any other
        // value shows the row and uses the other label. The button is enabled in both cases.
        if (friendInfo.isFriend == 1) {
            findViewById<FrameLayout>(R.id.flContactFriendGrouping).visibility = View.GONE
            findViewById<FrameLayout>(R.id.flContactFriendGrouping).visibility = View.GONE
            findViewById<Button>(R.id.btnContactFriendApply).text = getString(2131820965)
            findViewById<Button>(R.id.btnContactFriendApply).isEnabled = true
        } else {
            findViewById<FrameLayout>(R.id.flContactFriendGrouping).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flContactFriendGrouping).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnContactFriendApply).text = getString(2131820572)
            findViewById<Button>(R.id.btnContactFriendApply).isEnabled = true
        }
    }

    /**
     * A null info, from a failure or an empty list, is taken to mean the request awaits approval
     * and shows a toast. A returned record posts MessageEvent(2001) on the default EventBus. Both
     * paths finish the activity.
     */
    override fun onFriendInfoResult(info: FriendInfo?) {
        if (info == null) {
            ToastUtil.show("申请成功，等待好友验证")
        } else {
            EventBus.getDefault().post(MessageEvent(2001))
        }
        finish()
    }

    fun initView() {
        titleBar.setLeftIcon(2131623979)
        titleBar.setBackgroundColorRes(2131100215)

        findViewById<FrameLayout>(R.id.flContactFriendGrouping).setOnClickListener(this)
        findViewById<Button>(R.id.btnContactFriendApply).setOnClickListener(this)

        findViewById<EditText>(R.id.etContactFriendVerifyInfo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val addInfo = findViewById<EditText>(R.id.etContactFriendVerifyInfo).text.toString()
                // Characters at or below a space are trimmed from both ends before counting. For
                // example, "  hi " shows "2/50".
                val info = addInfo.trim { it <= ' ' }
                findViewById<TextView>(R.id.tvContactFriendVerifyCount).text = "${info.length}/50"
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 200, the picker started in onClick, updates the choice. data
        // is asserted non-null, and a missing extra becomes the string "null" through toString.
        if (resultCode == RESULT_OK && requestCode == 200) {
            subgroupId = data!!.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID").toString()
            subgroupName = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME").toString()
            findViewById<TextView>(R.id.tvContactFriendResultGroupingName).text = subgroupName
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flContactFriendGrouping -> {
                val intent = Intent(getActivity(), FriendSubgroupActivity::class.java)
                // The current id is sent to the picker under the same key it uses to return the
                // choice.
                intent.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID", subgroupId)
                startActivityForResult(intent, 200)
            }
            R.id.btnContactFriendApply -> {
                // Labelled send message for a friend: it opens the chat instead of applying.
                if (friendInfo.isFriend == 1) {
                    ChatRoomManager.startSingleRoomActivity(this, friendInfo)
                    // finish and return stop the request below from being sent.
                    finish()
                    return
                }
                showLoadingDialog()
                val addInfo = findViewById<EditText>(R.id.etContactFriendVerifyInfo).text.toString()
                // This uses Kotlin's whitespace trim rather than the counter's `<= ' '` test. The
                // sent text's length can therefore differ from the counted one when control
                // characters sit at the edges.
                val info = addInfo.trim()
                // The arguments, in order, are: friend id, subgroup id, type "1", isSystem "0",
                // source, the source group only when source is "3" (else empty), the verify text,
                // and an empty groupId. For example, source "3" with no group extra sends
                // sourceGroupId "0".
                mPresenter.sendFriendRequest(friendInfo.friendId,subgroupId, "1", "0", source, if (source == "3") sourceGroupId else "", info, "")
            }
        }
    }

    companion object {
        /**
         * Puts the three extras that loadIntentData reads. friendInfo may be null here, but the
         * non-null cast in loadIntentData then throws.
         */
        fun start(context: Activity, friendInfo: FriendInfo?,sourceGroupId:Int,source:Int) {
            val intent = Intent(context, SendAddFriendActivity::class.java)
            intent.putExtra("FriendInfo", friendInfo)
            intent.putExtra("sourceGroupId",sourceGroupId)
            intent.putExtra("source",source)
            context.startActivity(intent)
        }
    }
}
