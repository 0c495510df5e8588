/*
 * Shows one group-join request carried in the launching intent and lets the user accept or refuse
 * it. onCreate sets up the title bar and listeners, then initDate fills in the applicant's avatar,
 * name, target group and message from the Notify extra. Accepting goes through the presenter; its
 * agreeResult callback marks the notice accepted, posts an EventBus event, opens
 * GroupNotifyActivity and closes this screen. Refusing hands the notice to RefuseActivity, and a
 * matching refuse event closes this screen.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.groupnotityapply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.Notify
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.conversation.group.groupnotify.GroupNotifyActivity
import com.ixvodor.hichat88.function.conversation.group.groupnotity.refuse.RefuseActivity
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils
import com.ixvodor.hichat88.function.util.ImgUtil

import kotlinx.android.synthetic.main.activity_groupnotity_apply.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupNotityApplyActivity : MVPBaseActivity<GroupNotityApplyContract.View, GroupNotityApplyPresenter>(),
    GroupNotityApplyContract.View, View.OnClickListener {

    /**
     * Assigned only in initDate when the notify extra is present; onClick and agreeResult both
     * read it, so they rely on that extra having been supplied.
     */
    lateinit var mNotify: Notify

    companion object {

        fun start(context: Activity, notify: Notify){
            val intent = Intent(context, GroupNotityApplyActivity::class.java)
            // The key must match the one initDate reads back with getSerializableExtra.
            intent.putExtra("notify", notify)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_groupnotity_apply)
        initView()
        initDate()
    }

    fun initView() {
        titleBar.setTitle("加群申请")
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
        // Registered here and unregistered in onDestroy, so onEventMainThread fires only while the
        // activity is alive.
        EventBus.getDefault().register(this)
        tvRefuse.setOnClickListener(this)
        tvAgree.setOnClickListener(this)
    }

    private fun initDate(){
        val extra = intent.getSerializableExtra("notify")
        if(extra != null){
            mNotify = extra as Notify
            ImgUtil.load(this, mNotify.avatar, ivApplyer)
            tvApplyerName.text = mNotify.nickName
            val groupId = mNotify.groupId
            // toInt throws if groupId is not a plain integer string. The tip text is set only when
            // the group is found in the local database; otherwise it keeps its layout value.
            val group = GroupInfoDbUtils.getGroup(groupId.toInt())
            if (group != null) {
                tvTip.text = "申请加入" + mNotify.groupName
            }
            etMsgContent.text = mNotify.remark
            // Shows the remark length against a 50-character limit; for example, a 12-character
            // remark gives "12/50".
            var size = mNotify.remark.length
            tvInfoCount.text = "$size/50"
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            //拒绝
            R.id.tvRefuse -> {
                //传入参数不能动
                RefuseActivity.start(this, mNotify)
            }
            //同意
            R.id.tvAgree -> {
                // Status 1 with an empty subgroupId is sent as the accept; agreeResult later
                // copies that 1 onto mNotify.
                mPresenter.agreeGroupJoin(mNotify.id, 1, "")
            }
        }
    }

    /**********************************GroupNotityApplyContract.View**********************************/
    override fun agreeResult(info: BaseResult?) {
        mNotify.status = 1
        EventBus.getDefault().post(BaseEven(EvenName.CONTACT_GROUP_AGREE_REFUSE))
        startActivity(Intent(this, GroupNotifyActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(even: BaseEven) {
        if (even.evenName == EvenName.CONTACT_GROUP_AOOLY_REFUSE) {
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
