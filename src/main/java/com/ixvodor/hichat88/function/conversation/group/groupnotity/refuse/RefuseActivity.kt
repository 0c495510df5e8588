/*
 * Lets the user write a reason for refusing a group-join notification and send it. start puts the
 * Notify into the launch intent, and initDate reads it back into mNotify after initView has wired
 * the listeners. The title bar's right-hand text button calls the presenter's refuseGroupJoin with
 * status -1. On success, refuseResult marks the notify as refused, posts an EventBus event and
 * closes the screen.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.refuse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.Notify
import com.ixvodor.hichat88.bean.even.EvenName
import kotlinx.android.synthetic.main.activity_refuse.*
import org.greenrobot.eventbus.EventBus

class RefuseActivity() : MVPBaseActivity<RefuseContract.View, RefusePresenter>(), RefuseContract.View {

    /**
     * This is lateinit and assigned in initDate, so reading it before onCreate has run throws.
     */
    lateinit var mNotify: Notify
    /**
     * This stays empty until the icon is first tapped, then switches between "1" and "0".
     */
    var refuseSign: String = ""

    companion object {
        fun start(context: Activity, notify: Notify) {
            val intent = Intent(context, RefuseActivity::class.java)
            // The "notify" key must match the one that initDate reads back with
            // getSerializableExtra.
            intent.putExtra("notify", notify)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_refuse)
        initView()
        initDate()
    }

    fun initView() {
        titleBar.setTitle("拒绝理由")
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setRightText("发送")
            .setRightTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
            .setRightTextClickListener {
                // Sends the field's raw, untrimmed text with status -1 and an empty subgroupId;
                // mNotify is set by the time a tap can happen.
                mPresenter.refuseGroupJoin(
                    mNotify.id,
                    -1,
                    "",
                    edRefuse.text.toString(),
                    refuseSign
                )
            }
        ivRefuse.setOnClickListener {
            ivRefuse.isSelected = !ivRefuse.isSelected
            // The icon's selected state and this flag flip together, so two taps bring it back to
            // "0".
            refuseSign = if (ivRefuse.isSelected) "1" else "0"
        }
    }

    private fun initDate() {
        mNotify = intent.getSerializableExtra("notify") as Notify
        edRefuse.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts the reason without leading/trailing control or space characters
                val infoStr = edRefuse.text.toString().trim { it <= ' ' }
                // For example, "  ab " gives "2/20"; the limit of 20 is only shown here and is not
                // enforced.
                tvRefuseCount.text = "${infoStr.length}/20"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // This first count uses the untrimmed length, so an empty field shows "0/20".
        tvRefuseCount.text = "${edRefuse.text.length}/20"
    }

    override fun refuseResult(info: BaseResult?) {
        // Uses the same -1 that was sent as status.
        mNotify.status = -1
        EventBus.getDefault().post(BaseEven(EvenName.CONTACT_GROUP_AOOLY_REFUSE))
        finish()
    }

}
