/*
 * Screen for editing the user's number stored as sosoNo, prefilled from the cached session user.
 * Tapping the title bar's save text sends the trimmed value to EditSoSoPresenter, which calls the
 * server. On success the presenter calls back saveSoSo, and only then is the value written into
 * the cached user, saved, announced with an EventBus MessageEvent and the screen closed.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editSoSo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.common.UserSession
import org.greenrobot.eventbus.EventBus

class EditSoSoActivity : MVPBaseActivity<EditSoSoView, EditSoSoPresenter>(), EditSoSoView {
    companion object Launcher {
        fun start(context: Activity) {
            val intent = Intent(context, EditSoSoActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs only after the server accepts the update. It reads the field again instead of taking
     * the value that was sent, trims it, and stores it on the session's UserInfo before saving it
     * and posting the event.
     */
    override fun saveSoSo() {
        LogUtil.showToast(R.string.tip_has_edited_success)
        var userInfo: UserInfo = UserSession.instance.userInfo
        val etSoSoNo = findViewById<EditText>(R.id.soso_no)
        userInfo.sosoNo = etSoSoNo.text.toString().trim()
        UserSession.instance.saveUserInfo(userInfo)
        EventBus.getDefault().post(MessageEvent(4))
        finish()
    }

    fun initView() {
        val titleBar = titleBar
        titleBar.setTitle("修改聊球宝号")
        titleBar.setLeftIcon(R.drawable.ic_black_arrows_back)
        titleBar.setLeftColor(UiUtil.getColor(R.color.blackText))
        titleBar.setRightColor(UiUtil.getColor(R.color.blackText))
        titleBar.setRightText("保存")
        titleBar.setBackground(R.color.colorWindowBg)
        titleBar.setRightClickListener(View.OnClickListener {
            val etSoSoNo = findViewById<EditText>(R.id.soso_no)
            // Empty or whitespace-only input sends no request, so tapping save does nothing.
            if (!TextUtils.isEmpty(etSoSoNo.text.toString().trim())) {
                mPresenter.updateSoSo(findViewById<EditText>(R.id.soso_no).text.toString().trim())
            }
        })
        val sosoNo = UserSession.instance.userInfo.sosoNo
        findViewById<EditText>(R.id.soso_no).setText(sosoNo)
        // The clear icon only empties the field. Nothing is sent until save is tapped.
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            findViewById<EditText>(R.id.soso_no).setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title bar loading is turned on before the content view is set and before initView, which
        // configures titleBar.
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.colorWindowBg)
        UiUtil.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_edit_soso)
        initView()
    }


}
