/*
 * Shows another user's profile and sends them a friend request, or opens a one-to-one chat if they
 * are already friends. initDate reads the extras packed by start, picks the default subgroup and
 * prefills the verification text. The apply button sends the request through the presenter, whose
 * success calls applyAddFriendBack to fetch the friend record again; getFriendInfoBack then shows
 * a toast or posts a refresh event and closes the screen. A subgroup picked in
 * FriendSubgroupActivity comes back through onActivityResult into subgroupId.
 */
package com.ixvodor.hichat88.function.conversation.friends.sendaddfriend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.constant.Constant
import com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup.FriendSubgroupActivity
import com.ixvodor.hichat88.function.manage.ChatRoomManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils


import kotlinx.android.synthetic.main.activity_sendaddfriend.*
import org.greenrobot.eventbus.EventBus

/**
 * Project：    hichat88
 * Des：        发送好友申请
 */
class SendAddFriendActivity : MVPBaseActivity<SendAddFriendContract.View, SendAddFriendPresenter>(),
    SendAddFriendContract.View,View.OnClickListener {

    /**
     * Subgroup the new friend is filed under, sent as the classification id; it starts as the
     * default subgroup's id, or stays empty if there is none.
     */
    var subgroupId: String = ""
    var subgroupName: String = ""
    lateinit var mFriendInfo: FriendInfo
    /**
     * The Int extra turned into text; it is sent only when source is "3".
     */
    lateinit var sourceGroupId: String
    var fromId: String = ""
    var source: String = ""

    companion object {
        /**
         * Puts both ids as Int extras; initDate reads them with getIntExtra under the same keys,
         * so the types and keys must stay in step.
         */
        fun start(context: Activity, mFriendInfo: FriendInfo?, sourceGroupId: Int, source: Int) {
            val intent = Intent(context, SendAddFriendActivity::class.java)
            intent.putExtra("FriendInfo", mFriendInfo)
            intent.putExtra("sourceGroupId", sourceGroupId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_sendaddfriend)
        // initView must run first: its text watcher is attached before initDate sets the prefilled
        // text, so the counter already shows that text's length.
        initView()
        initDate()
    }

    fun initView(){
        titleBar.setLeftIcon(R.mipmap.common_return_black).setBgColor(R.color.white)
        flContactFriendGrouping.setOnClickListener(this)
        btnContactFriendApply.setOnClickListener(this)

        etContactFriendVerifyInfo.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val verify = etContactFriendVerifyInfo.text.toString().trim()
                // Counts the trimmed text, so "  ab " shows 2/50; the 50 appears only as displayed
                // text here.
                tvContactFriendVerifyCount.text = "${verify.length}/50"
            }

        })
    }

    private fun initDate() {
        // Missing extras fall back to 0 and 3, giving "0" and "3".
        sourceGroupId = intent.getIntExtra("sourceGroupId",0).toString()
        fromId = (intent.getStringExtra("FromId") as String?).toString()
        source = intent.getIntExtra("source",3).toString()
        SubgroupDbUtils.getDefaultSubgroup(0)?.let {
            subgroupId = it.id
        }
        mFriendInfo = intent.getSerializableExtra("FriendInfo") as FriendInfo
        ImageLoader.load(mFriendInfo.avatar, R.mipmap.img_avatar_default)
            .into(rivFriendAvatar)
        tvContactFriendName.text = mFriendInfo.nickName
        tvContactFriendSign.text = mFriendInfo.sign
        var verifyInfo = UserDataManege.getInstance().userData.username
        if (TextUtils.isEmpty(verifyInfo)) verifyInfo = ""

        // An empty username leaves just the prefix as the default verification message.
        etContactFriendVerifyInfo.setText("我是$verifyInfo")
        setFriendshipView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //点击设置分组
            R.id.flContactFriendGrouping -> {
                val intent = Intent(activity, FriendSubgroupActivity::class.java)
                intent.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID", subgroupId)
                // onActivityResult checks this request code before it takes the chosen subgroup.
                startActivityForResult(intent, Constant.REQ_CONTACT_FRIEND_GROUPING_SELECT)
            }
            R.id.btnContactFriendApply->{
                // Labelled send message for a friend: it opens the chat instead of applying.
                if (mFriendInfo.isFriend == 1) {
                    ChatRoomManager.startSingleRoomActivity(this, mFriendInfo)
                    finish()
                    return
                }
                showLoadingDialog()
                val verifyInfo = etContactFriendVerifyInfo.text.toString().trim()
                // The friend id goes in as from and the subgroup as classificationId, with type
                // "1" and isSystem "0"; source "3" with group 12 sends "12", any other source
                // sends "", and groupId is always empty.
                mPresenter.applyAddFriend(mFriendInfo.friendId,subgroupId,"1","0",source, if (source=="3") sourceGroupId else "",verifyInfo,"")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or any other request, leaves the current subgroup unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQ_CONTACT_FRIEND_GROUPING_SELECT){
            subgroupId = data!!.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID").toString()
            subgroupName = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME").toString()
            tvContactFriendResultGroupingName.text = subgroupName
        }
    }

    private fun setFriendshipView() {
        if(mFriendInfo == null){
            return
        }
        // Both branches enable the button; only the label and the grouping row's visibility depend
        // on isFriend, which matches the isFriend check in onClick.
        if(mFriendInfo.isFriend==1){
            //已经是好友
            flContactFriendGrouping.visibility = View.GONE
            flContactFriendGrouping.visibility = View.GONE
            btnContactFriendApply.text = getString(R.string.send_message)
            btnContactFriendApply.isEnabled = true
        }else{
            flContactFriendGrouping.visibility = View.VISIBLE
            flContactFriendGrouping.visibility = View.VISIBLE
            btnContactFriendApply.text = getString(R.string.add_contacts)
            btnContactFriendApply.isEnabled = true
        }
    }

    /**
     * A null info, or one who is not yet a friend, gives the pending-verification toast; a
     * friend's record posts event 2001 instead.
     * Both paths close the screen.
     */
    override fun getFriendInfoBack(info: FriendInfo?) {
        if(info == null || info.isFriend != 1){
            ToastUtil.showInfo("申请成功，等待好友验证")
        }else{
            EventBus.getDefault().post(BaseEven(EvenName.CONTACT_FRIEND_ADD_REFRESH))
        }
        finish()
    }

    /**
     * The presenter calls this once the request succeeds; it looks the friend up again so
     * getFriendInfoBack can tell from isFriend whether the friendship is already in place.
     */
    override fun applyAddFriendBack() {
        showLoadingDialog()
        mPresenter.getFriendInfo(mFriendInfo.friendId)
    }
}
