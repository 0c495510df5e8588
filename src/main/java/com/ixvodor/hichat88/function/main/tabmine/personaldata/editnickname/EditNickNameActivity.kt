/*
 * Screen for editing the user's nickname, stored as username, prefilled from the cached session
 * user. Save sends the trimmed name through EditNickNamePresenter. When the server accepts it,
 * saveNickName writes the name into the cached user, saves it, posts a MessageEvent and closes the
 * screen. A text watcher recolours the save text once the typed name differs from the stored one.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editnickname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.event.MessageEvent
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.common.UserSession
import org.greenrobot.eventbus.EventBus

class EditNickNameActivity : MVPBaseActivity<EditNickNameView, EditNickNamePresenter>(),
    EditNickNameView {


    companion object Launcher {
        fun start(context: Activity) {
            val intent = Intent(context, EditNickNameActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs only after a successful server update. It reads the trimmed field text again and stores
     * it as username on the session's UserInfo, then saves it, posts the event and finishes.
     */
    override fun saveNickName() {
        LogUtil.showToast(R.string.tip_has_edited_success)
        var userInfo: UserInfo = UserSession.instance.userInfo
        val edNickName = findViewById<EditText>(R.id.edNickname)
        userInfo.username = edNickName.text.toString().trim()
        UserSession.instance.saveUserInfo(userInfo)
        EventBus.getDefault().post(MessageEvent(4))
        finish()
    }

    fun initView() {
        val titleBar = titleBar
        titleBar.setTitle(R.string.nickname)
        titleBar.setLeftIcon(R.drawable.ic_black_arrows_back)
        titleBar.setLeftColor(UiUtil.getColor(R.color.blackText))
        titleBar.setRightText("保存")
        // Starts in the primary colour. The text watcher below switches it to blue when the input
        // differs from the saved name.
        titleBar.setRightColor(UiUtil.getColor(R.color.colorPrimary))
        titleBar.setBackground(R.color.colorWindowBg)
        titleBar.setRightClickListener(View.OnClickListener {
            val edNickName = findViewById<EditText>(R.id.edNickname)
            // A blank or whitespace-only name sends no request.
            if (!TextUtils.isEmpty(edNickName.text.toString().trim())) {
                mPresenter.updateNickName(findViewById<EditText>(R.id.edNickname).text.toString().trim())
            }

        })
        val userInfo: UserInfo = UserSession.instance.userInfo
        val username = userInfo.username
        findViewById<EditText>(R.id.edNickname).setText(username)
        findViewById<EditText>(R.id.edNickname).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Compares the raw text, which is not trimmed, with the cached username. For example,
            // "Tom " against "Tom" counts as changed and turns the save text blue. This handler
            // only sets the blue colour and does not set any other colour.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != UserSession.instance.userInfo.username) {
                    this@EditNickNameActivity.titleBar.setRightColor(UiUtil.getColor(R.color.colorFullBlue))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.colorWindowBg)
        UiUtil.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_edit_nickname)
        initView()
    }


}
