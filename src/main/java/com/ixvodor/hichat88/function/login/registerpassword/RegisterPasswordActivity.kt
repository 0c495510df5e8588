/*
 * Collects a new password twice and then either sends it as a password reset or passes it on to
 * the personal-info registration step, depending on how the screen was opened. Launcher.start
 * packs the open type, phone number, country info and verify token into the intent, and initView
 * reads them back into fields before any click can happen. Two text watchers keep the next-step
 * button enabled only while both fields hold at least two characters. submit validates the pair
 * and then takes one of two paths: it calls the presenter's resetPassword, whose success comes
 * back through onRegisterSuccess to open the login screen, or it starts
 * RegisterPersonalInfoActivity.
 */
package com.ixvodor.hichat88.function.login.registerpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.util.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.function.constant.IntentKeys
import com.ixvodor.hichat88.function.login.LoginActivity
import com.ixvodor.hichat88.function.login.registerpersonalinfo.RegisterPersonalInfoActivity
import com.ixvodor.hichat88.function.util.PasswordValidator

/**
 * 功能简介：注册密码界面
 */
class RegisterPasswordActivity :
    MVPBaseActivity<RegisterPasswordView, RegisterPasswordPresenter>(),
    RegisterPasswordView,View.OnClickListener {

    /**
     * Both lateinit fields are assigned in initView, so onRegisterSuccess and submit rely on
     * initView having run from onCreate.
     */
    lateinit var  phoneNum:String
    lateinit var  countryInfo:CountryInfo
    private var openType: Int = 0 //打开页面方式

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.console_bg)
        UiUtil.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_register_password)
        initView()
    }
    fun initView() {
        // A missing extra yields the text "null" here, because Kotlin's toString on a null String?
        // returns that word.
        phoneNum=intent.getStringExtra("PHONE_NUM").toString()
        // The non-null cast throws if the country extra is absent, so every launch must go through
        // Launcher.start or supply the same key.
        countryInfo=intent.getSerializableExtra(IntentKeys.COUNTRY_INFO) as CountryInfo
        openType = getIntent().getIntExtra("EXTRA_LOGIN_REGISTER_OPEN_TYPE", 0)
        // Any open type other than 0 is treated as the forgot-password flow, both for this title
        // and for the branch in submit.
        val title = if (openType == 0) getString(R.string.register) else getString(R.string.forgetPassword)
        val titleBar = titleBar
        titleBar.setTitleText(title)
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setTitleTextColor(UiUtil.getColor(R.color.text_color_2))
        titleBar.setBarBackground(R.color.console_bg)
        findViewById<EditText>(R.id.etRegisterPasswordFirst).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // This runs again on each edit of the first field. The other field is trimmed but this
            // one is not, so "ab" here with "  c" in the second field gives lengths 2 and 1 and
            // leaves the button disabled.
            override fun afterTextChanged(editableEtPwd: Editable?) {
                val etEtPassword = editableEtPwd.toString()
                val etEtValidPasswordTrim = findViewById<EditText>(R.id.etRegisterPasswordSecond).text.toString().trim { it <= ' ' }
                if (etEtPassword.length > 1 && etEtValidPasswordTrim.length > 1) {
                    findViewById<Button>(R.id.btnNexttep).isEnabled = true
                } else {
                    findViewById<Button>(R.id.btnNexttep).isEnabled = false
                }
            }
        })

        // The mirror watcher is needed because typing in either field must re-check the pair;
        // without it, filling the second field last would never enable the button.
        findViewById<EditText>(R.id.etRegisterPasswordSecond).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(editableEtPwd: Editable?) {
                val etEtPassword = findViewById<EditText>(R.id.etRegisterPasswordFirst).text.toString().trim { it <= ' ' }
                val etEtValidPasswordTrim = editableEtPwd.toString()
                if (etEtPassword.length > 1 && etEtValidPasswordTrim.length > 1) {
                    findViewById<Button>(R.id.btnNexttep).isEnabled = true
                } else {
                    findViewById<Button>(R.id.btnNexttep).isEnabled = false
                }
            }
        })
        findViewById<Button>(R.id.btnNexttep).setOnClickListener(this)
    }

      companion object Launcher{
        /**
         * The extra keys written here must match the ones initView reads; verifyToken may be null
         * and is only consumed by the register branch of submit.
         */
        fun start(context: Activity, openType: Int,
                  countryInfo: CountryInfo, phoneNum:String, verifyToken:String?) {
            val intent = Intent(context, RegisterPasswordActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_REGISTER_OPEN_TYPE", openType)
            intent.putExtra("PHONE_NUM",phoneNum)
            intent.putExtra(IntentKeys.COUNTRY_INFO, countryInfo)//国家区号
            intent.putExtra(IntentKeys.VERIFY_TOKEN, verifyToken)
            context.startActivity(intent)
        }
    }

    /**
     * Reached from the presenter after a successful reset. It re-reads the first field at that
     * moment, so the password passed to the login screen is whatever the field holds when the
     * response arrives.
     */
    override fun onRegisterSuccess() {
        hideLoadingDialog()
        LogUtil.showRes(R.string.register_success)
        LoginActivity.startWithAccount(
            this,
            phoneNum,//手机号
            countryInfo,//国家区号
            findViewById<EditText>(R.id.etRegisterPasswordFirst).text.toString().trim { it <= ' ' })//密码
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnNexttep -> submit()
        }
    }


    fun submit() {
        val strEtFirstPassword = findViewById<EditText>(R.id.etRegisterPasswordFirst).text.toString().trim()
        val strEtValidPassword = findViewById<EditText>(R.id.etRegisterPasswordSecond).text.toString().trim()
        // Returns silently only when both fields are empty; a single empty field continues to the
        // mismatch check below.
        if (TextUtils.isEmpty(strEtValidPassword) &&
            TextUtils.isEmpty(strEtFirstPassword)
        ) {
            return
        }
        if (!strEtFirstPassword.equals(strEtValidPassword)) {
            LogUtil.show("两次密码输入不一致")
            return
        }
        // The checks run in a fixed order, so a five-character password that the validator rejects
        // shows the letters-and-digits message rather than the length one. A five-character
        // password the validator accepts stops at the length check instead.
        if (!PasswordValidator.isValid(strEtFirstPassword)) {
            LogUtil.show("必须同时包含数字和字母")
            return
        }
        if (!strEtFirstPassword.equals(strEtValidPassword)) {
            LogUtil.show("两次密码输入不一致")
            return
        }
        // Together the two length checks keep accepted passwords between 6 and 20 characters after
        // trimming.
        if (strEtFirstPassword.length < 6) {
            LogUtil.show("密码长度不足6位")
            return
        }
        if (strEtFirstPassword.length > 20) {
            LogUtil.show("密码过长，最多20位")
            return
        }
        if (openType != 0) { //忘记密码
            // On success, onRegisterSuccess dismisses the dialog shown here.
            showLoadingDialog()
            mPresenter.resetPassword(
               findViewById<EditText>(R.id.etRegisterPasswordFirst).text.toString().trim { it <= ' ' },
                phoneNum
            )
        } else { //注册
            val verifyToken = getIntent().getStringExtra(IntentKeys.VERIFY_TOKEN)
            // Without a verify token in the intent, the register branch starts nothing and the
            // screen stays as is.
            if (verifyToken != null) {
                RegisterPersonalInfoActivity.start(
                    this,
                    countryInfo,
                    phoneNum,
                   findViewById<EditText>(R.id.etRegisterPasswordFirst).text.toString().trim { it <= ' ' },
                    verifyToken
                )
            }
        }
    }

}
