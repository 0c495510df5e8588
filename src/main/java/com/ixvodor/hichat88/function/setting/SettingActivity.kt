/*
 * Shows the settings screen, whose rows open other screens, log the user out or switch the network
 * line between 1 and 2. On create it wires the rows, then asks the presenter for the account
 * config. The presenter answers through whenGetConfig, which shows or hides the password row, and
 * through logoutBack once the logout request ends, which closes the screen and clears the stored
 * user data. Switching line writes Apploader.mLine, refreshes the label, has HttpUtil change host
 * and closes the chat socket.
 */
package com.ixvodor.hichat88.function.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.setting.loginrecord.LoginRecordActivity
import com.ixvodor.hichat88.function.setting.messagesetting.MessageSettingActivity
import com.ixvodor.hichat88.function.setting.passwordmodify.PasswordModifyActivity
import com.ixvodor.hichat88.function.setting.privacyset.PrivacySetActivity
import com.ixvodor.hichat88.function.socket.ChatSocketManage
import com.ixvodor.hichat88.network.HttpUtil
import com.ixvodor.hichat88.view.PromptDialog

/**
 * 个人中心设置
 */
class SettingActivity : MVPBaseActivity<SettingContract.View, SettingPresenter>(), SettingContract.View, View.OnClickListener {
    /**
     * Built anew on each logout tap and shown right after, so it is always set before it is read.
     */
    lateinit var mLogoutPromptDialog: PromptDialog

    companion object {
        /**
         * Starts the screen with a plain intent and no extras, from an Activity context.
         */
        fun start(context: Activity) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
        // Runs after initView, so the password row and divider v_2 already exist when
        // whenGetConfig toggles them; until the answer arrives they keep their layout state.
        mPresenter.loadAppAccountConfig()
    }

    fun initView() {
        titleBar.setTitle(R.string.setting)
        // Account type 3 hides the privacy row and its divider v_1, and any other type shows them.
        // The listener is attached either way, but a gone view cannot be tapped.
        if (UserDataManege.getInstance().userData.accountType == 3) {
            findViewById<TextView>(R.id.tvSettingPrivacy).visibility = View.GONE
            findViewById<View>(R.id.v_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSettingPrivacy).visibility = View.VISIBLE
            findViewById<View>(R.id.v_1).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvSettingPrivacy).setOnClickListener(this)
        findViewById<TextView>(R.id.tvModifyPwd).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSettingMessage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginRecord).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogoutBtn).setOnClickListener(this)
        // 线路
        findViewById<LinearLayout>(R.id.tvLineLayout).setOnClickListener(this)
        if (Apploader.mLine == 1) {
            findViewById<TextView>(R.id.mCurLine).text = "当前线路1"
        } else {
            findViewById<TextView>(R.id.mCurLine).text = "当前线路2"
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSettingPrivacy -> {
                startActivity(Intent(this, PrivacySetActivity::class.java))
            }
            R.id.tvLoginRecord -> {
                val intent = Intent(this, LoginRecordActivity::class.java)
                startActivity(intent)
            }
            R.id.tvSettingMessage -> {
                startActivity(Intent(this, MessageSettingActivity::class.java))
            }
            R.id.tvModifyPwd -> {
                startActivity(Intent(this, PasswordModifyActivity::class.java))
            }
            R.id.tvLogoutBtn -> { // 退出登录
                // Confirming shows the loading dialog before the request starts. The presenter
                // later calls logoutBack, which hides it.
                mLogoutPromptDialog = PromptDialog.PromptBuilder(this@SettingActivity).setPromptContent(R.string.prompt_confirm_logout)
                    .setOnConfirmClickListener {
                        showLoadingDialog()
                        mPresenter.Logout()
                    }.create()
                mLogoutPromptDialog.show()
            }
            R.id.tvLineLayout -> {
                // 切换线路  1 或者2
                showLineDialog()
            }
        }
    }

    /**
     * isLoginSucceed is not read here. finish is called first, then loginOut clears the user data.
     */
    override fun logoutBack(isLoginSucceed: Boolean) {
        hideLoadingDialog()
        finish()
        UserDataManege.getInstance().loginOut() //清除用户信息
    }

    /**
     * 后台设置密码修改按钮是否显示
     */
    override fun whenGetConfig(info: AppConfig) {
        // Only the value 1 enables and shows the password row and divider v_2; 0 or any other
        // value disables and hides both.
        if (info.modifyPassword == 1) {
            findViewById<TextView>(R.id.tvModifyPwd).isEnabled = true
            findViewById<TextView>(R.id.tvModifyPwd).visibility = View.VISIBLE
            findViewById<View>(R.id.v_2).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvModifyPwd).isEnabled = false
            findViewById<TextView>(R.id.tvModifyPwd).visibility = View.GONE
            findViewById<View>(R.id.v_2).visibility = View.GONE
        }
    }

    /**
     * Each tap builds a fresh bottom sheet. Picking a line dismisses the sheet and then applies
     * the line, while cancel only dismisses it. Picking the current line again still changes host
     * and closes the socket.
     */
    private fun showLineDialog() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.view_bottom_line, null)
        view.findViewById<View>(R.id.tvLine1).setOnClickListener {
            dialog.dismiss()
            Apploader.mLine = 1
            changeLineView()
        }
        view.findViewById<View>(R.id.tvLine2).setOnClickListener {
            dialog.dismiss()
            Apploader.mLine = 2
            changeLineView()
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
        // After show, the material sheet container's background is cleared so the inflated
        // layout's own background shows instead.
        val bottomSheet = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
    }

    private fun changeLineView() {
        if (Apploader.mLine == 1) {
            findViewById<TextView>(R.id.mCurLine).text = "当前线路1"
        } else {
            findViewById<TextView>(R.id.mCurLine).text = "当前线路2"
        }
        // Runs only after mLine already holds the new value, so the host change and socket close
        // happen with that value in place.
        HttpUtil.getInstance().changeHost()
        ChatSocketManage.getInstance().closeSocket()
    }
}
