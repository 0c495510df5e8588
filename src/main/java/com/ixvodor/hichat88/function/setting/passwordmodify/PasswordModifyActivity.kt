/*
 * Lets the user change their password by entering the old password and the new one twice. A text
 * watcher on each field re-checks the confirm button and hides that field's error line. A click on
 * confirm validates the three inputs and, if they pass, asks the presenter to send the change. The
 * presenter calls back modifyPasswordBack: on success the screen closes and the user is logged
 * out, and on failure the server message is shown as a toast.
 */
package com.ixvodor.hichat88.function.setting.passwordmodify

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.view.CustomTextWatcher
import kotlinx.android.synthetic.main.activity_passwordmodify.*

class PasswordModifyActivity : MVPBaseActivity<PasswordModifyContract.View, PasswordModifyPresenter>(), PasswordModifyContract.View, View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        // initView uses the layout's views through the synthetic imports, so the layout must be
        // inflated before initView runs.
        setContentView(R.layout.activity_passwordmodify)
        initView()
    }

    fun initView(){
        titleBar
            .setTitle(R.string.password_modify)
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
        btnModifyPwdConfirm.setOnClickListener(this)
        // Each watcher hides only the error line under the field being edited, so an error shown
        // under another field stays visible until that field is edited.
        etModifyPwdOld.addTextChangedListener(object : CustomTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                setSubmitBtnState(tvPwdOldInfo)
            }
        })
        etModifyPwdNewFirst.addTextChangedListener(object :CustomTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                setSubmitBtnState(tvPwdNewFirstInfo)
            }
        })
        etModifyPwdNewSecond.addTextChangedListener(object :CustomTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                setSubmitBtnState(tvPwdNewSecondInfo)
            }
        })
    }

    // The button is enabled only while all three trimmed values are non-empty, so a field holding
    // only spaces counts as empty.
    private fun setSubmitBtnState(infoView: TextView){
        val oldPwd = etModifyPwdOld.text.toString().trim()
        val newPwd = etModifyPwdNewFirst.text.toString().trim()
        val confirmPwd = etModifyPwdNewSecond.text.toString().trim()
        if(!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)){
            btnModifyPwdConfirm.isEnabled = true
        }else{
            btnModifyPwdConfirm.isEnabled = false
        }
        infoView.visibility = View.GONE

    }
    // The checks run in a fixed order and return at the first failure, so one click shows at most
    // one new error. Example: old "12345" with new "abc" shows only the old-password error.
    private fun checkInputData(){
        val oldPwd = etModifyPwdOld.text.toString().trim()
        val newPwd = etModifyPwdNewFirst.text.toString().trim()
        val confirmPwd = etModifyPwdNewSecond.text.toString().trim()
        if(!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)){
            btnModifyPwdConfirm.isEnabled = true
            // Only length is checked: 5 characters fail and 6 pass.
            if(oldPwd.length < 6){
                tvPwdOldInfo.visibility = View.VISIBLE
                tvPwdOldInfo.text = "密码格式错误"
                return
            }
            // The new password must be 6 to 20 characters inclusive, so 6 and 20 pass while 5 and
            // 21 fail; its content is not checked.
            if(newPwd.length < 6 || newPwd.length > 20){
                tvPwdNewFirstInfo.visibility = View.VISIBLE
                tvPwdNewFirstInfo.text = "请设置6~20位数字加字母组合密码"
                return
            }
            if (newPwd != confirmPwd){
                tvPwdNewSecondInfo.visibility = View.VISIBLE
                tvPwdNewSecondInfo.text = "与新密码不一致"
                return
            }
            // The same-as-old check comes after the match check, so a confirmation that differs
            // reports the mismatch first.
            if (oldPwd == newPwd){
                tvPwdNewFirstInfo.visibility = View.VISIBLE
                tvPwdNewFirstInfo.text = "新旧密码不能相同"
                return
            }
            showLoadingDialog()
            // The trimmed values are sent, along with the phone number taken from the stored user
            // data.
            mPresenter.modifyPassword(newPwd,UserDataManege.instance.getUserData().phone,oldPwd)
            return
        }
        // Reached only when a field is empty, so the button is disabled again.
        btnModifyPwdConfirm.isEnabled = false
    }

    override fun modifyPasswordBack(isSucceed: Boolean, messages: String) {
        if (isSucceed){
            ToastUtil.showInfo(R.string.modify_success)
            finish()
            // After a successful change the screen is finished and then the local login is
            // cleared.
            UserDataManege.instance.loginOut()
        }else{
            ToastUtil.showInfo(messages)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnModifyPwdConfirm->checkInputData()
        }
    }
}
