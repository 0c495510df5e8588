/*
 * Lets the user edit the session user's signature, with a live length counter out of 50 and the
 * save text tinted once the input differs from the stored value. Tapping the title bar's right
 * text passes the trimmed input to EditSignPresenter. The presenter calls back saveSign only after
 * the server call succeeds. saveSign then stores the value in UserSession, posts a MessageEvent on
 * EventBus and closes the screen.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editsign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.data.UserSession
import kotlinx.android.synthetic.main.activity_edsign.*

import org.greenrobot.eventbus.EventBus

class EditSignActivity : MVPBaseActivity<EditSignView, EditSignPresenter>(), EditSignView {

    /**
     * Stores the field's current trimmed text rather than the exact string the presenter sent.
     */
    override fun saveSign() {
        LogUtil.showToast(R.string.mail_setting_listType_empty)
        val userInfo = UserSession.getInstance().userInfo
        userInfo.sign = edSign.text.toString().trim()
        UserSession.getInstance().saveUserInfo(userInfo)
        EventBus.getDefault().post(MessageEvent(4))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.el_colorPrimary)
        UiUtil.setStatusBarDark(this, true)
        // initView must run after setContentView, since it reaches the synthetic views of
        // activity_edsign.
        setContentView(R.layout.activity_edsign)
        initView()
    }

    fun initView() {
        //titleBar
        titleBar.title = "\u4fee\u6539\u4e2a\u6027\u7b7e\u540d"
        titleBar.setLeftIcon(R.mipmap.backicon)
        titleBar.titleColor = UiUtil.getColor(R.color.el_fontColorPrimary)
        titleBar.rightTextColor = UiUtil.getColor(R.color.el_fontColorSecondary)
        titleBar.rightText = "\u4fdd\u5b58"
        titleBar.backgroundColor = R.color.el_colorPrimary
        titleBar.setRightClickListener {
            val nickName = edSign.text.toString().trim()
            // Input that trims to "" (for example only spaces) never reaches the presenter, so
            // tapping save does nothing.
            if (!TextUtils.isEmpty(nickName)) {
                mPresenter.updateSign(edSign.text.toString().trim())
            }
        }
        // Seeds the counter from the stored sign, for example "hi" gives "2/50".
        UserSession.getInstance().userInfo.sign.let {
            if (TextUtils.isEmpty(it)) {
                tvSignCount.text = "0/50"
            } else {
                tvSignCount.text = "${it.length}/50"
            }
        }
        edSign.setText(UserSession.getInstance().userInfo.sign)
        // Places the cursor after the last character of the stored sign.
        edSign.setSelection(UserSession.getInstance().userInfo.sign.length)
        edSign.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvSignCount.text = "${s.toString().length}/50"
            }

            // afterTextChanged runs later and overwrites this old-length text, so the counter ends
            // on the new length.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                tvSignCount.text = "${s.toString().length}/50"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Switches the save text to blue on the first difference; it does not switch back
                // if the text later matches again.
                if (s.toString() != UserSession.getInstance().userInfo.sign) {
                    titleBar.rightTextColor = UiUtil.getColor(R.color.el_blue)
                }
            }

        })
    }

    companion object Launcher {
        fun start(context: Activity) {
            context.startActivity(Intent(context, EditSignActivity::class.java))
        }
    }

}
