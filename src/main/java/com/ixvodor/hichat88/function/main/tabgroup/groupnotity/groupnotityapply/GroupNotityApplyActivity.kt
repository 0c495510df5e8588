/*
 * Shows one join request, passed in as a serialized Notify, and lets the user agree to it or
 * refuse it. Agreeing goes through the presenter with status 1; on success the screen posts event
 * 6002, opens GroupNotifyActivity and closes. Refusing hands the same Notify to RefuseActivity,
 * whose success posts 6003, and this screen listens for that event to close itself. The EventBus
 * registration made in initView is undone in onDestroy, so initView must run once per instance.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity.groupnotityapply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.utils.UiUtils
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.view.roundimage.RoundedImageView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.Notify
import com.ixvodor.hichat88.function.data.group.GroupDataSource
import com.ixvodor.hichat88.function.main.tabgroup.groupnotify.GroupNotifyActivity
import com.ixvodor.hichat88.function.main.tabgroup.groupnotity.refuse.RefuseActivity
import com.ixvodor.hichat88.function.util.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupNotityApplyActivity : MVPBaseActivity<GroupNotityApplyView, GroupNotityApplyPresenter>(), GroupNotityApplyView, View.OnClickListener {

    /**
     * Set in bindNotify from the intent. onClick reads it, so it must be set before any click is
     * handled, which onCreate ensures.
     */
    lateinit var mNotify: Notify

    private fun bindNotify(){
        // The launcher must put a Notify under "notify", as GroupNotityApplyNavigator.start does;
        // if the extra is missing, this cast fails.
        mNotify = intent.getSerializableExtra("notify") as Notify
        ImageLoader.load(this, mNotify.avatar, findViewById<RoundedImageView>(R.id.ivApplyer))
        findViewById<TextView>(R.id.tvApplyerName).text = mNotify.nickName
        // groupId must parse as an Int. The group that is looked up only decides whether the tip
        // text is set.
        val group = mNotify.groupId.let {
            GroupDataSource.getGroup(it.toInt())
        }
        if (group != null) {
            findViewById<TextView>(R.id.tvTip).text = "申请加入${mNotify.groupName}"
        }
        findViewById<TextView>(R.id.etMsgContent).text = mNotify.remark
        // Shows the remark's length against a 50 character cap; for example, a 12 character remark
        // reads 12/50.
        findViewById<TextView>(R.id.tvInfoCount).text = "${ mNotify.remark.length}/50"
    }

    fun initView() {
        getTitleBar().apply {
            setTitle("加群申请")
            setLeftIcon(R.drawable.back)
            setLeftColor(UiUtils.getColor(R.color.colorPrimaryText))
            setBackgroundColor(R.color.bgColor)
        }
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tvRefuse).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAgree).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvRefuse -> {
                RefuseActivity.RefuseNavigator.start(this,mNotify)
            }
            R.id.tvAgree -> {
                // Sends status 1 with an empty subgroupId; the screen stays open until
                // onApplySuccess runs.
                mPresenter.handleApply(mNotify.id,1,"")
            }
        }
    }

    override fun onApplySuccess(result: BaseResult) {
        mNotify.status = 1
        // This activity also receives code 6002, but its event handler ignores it.
        EventBus.getDefault().post(MessageEvent(6002))
        val  toGroupNotifyActivity = Intent(this,GroupNotifyActivity::class.java)
        startActivity(toGroupNotifyActivity)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.bgColor)
        UiUtils.setLightStatusBar(this, true)
        setContentView(R.layout.activity_group_notity_apply)
        initView()
        bindNotify()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Closes this screen once the application has been refused
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(even: MessageEvent) {
        when (even.code) {
            6003 -> {
                finish()
            }
        }
    }

    companion object GroupNotityApplyNavigator {

        fun start(
            context: Activity,
            notify: Notify
        ) {
            val toApplyIntent = Intent(
                context,
                GroupNotityApplyActivity::class.java
            )
            toApplyIntent.putExtra("notify", notify)
            context.startActivity(toApplyIntent)
        }
    }
}
