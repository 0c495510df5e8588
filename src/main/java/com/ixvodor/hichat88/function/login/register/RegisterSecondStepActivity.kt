/*
 * Runs the second step of phone registration: it collects the phone number, verification code,
 * nickname and password, requests a code, registers, then logs in and preloads conversations
 * before opening the main screen. onCreate wires the views and then fills them from the launch
 * intent built by start. A click on the code or register button validates input and hands it to
 * the presenter. The presenter answers through getVerifyCodeBack, registerBack and whenLoginBack,
 * and registerBack starts the login that whenLoginBack completes. phoneNum, areaCode and pwd are
 * shared between the validation methods and those callbacks.
 */
package com.ixvodor.hichat88.function.login.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.view.loading.LoginLoadingDialog
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.login.LoginActivity
import com.ixvodor.hichat88.function.login.countrycode.CountryCodeActivity
import com.ixvodor.hichat88.function.main.MainActivity
import com.ixvodor.hichat88.function.umeng.UMMessage
import com.ixvodor.hichat88.function.util.PhoneUtil
import com.ixvodor.hichat88.view.CustomTextWatcher
import kotlinx.android.synthetic.main.activity_register_second_step.*

class RegisterSecondStepActivity : MVPBaseActivity<RegisterSecondStepContract.View, RegisterSecondStepPresenter>(), RegisterSecondStepContract.View, View.OnClickListener {
    // Taken from the intent by initData and replaced by onActivityResult when another country is
    // picked.
    lateinit var countryInfo: CountryInfo
    // Assigned only inside checkVerifyCode and checkRegister, so registerBack relies on
    // checkRegister having run first.
    lateinit var areaCode: String
    lateinit var pwd: String
    // Set from the intent and overwritten by checkVerifyCode; checkRegister validates this stored
    // value rather than re-reading etPhone.
    lateinit var phoneNum: String
    lateinit var platformSource: String
    // Built in initView; it is shown only after registration succeeds and covers the login and
    // preload phases.
    lateinit var mLoginLoadingDialog: LoginLoadingDialog
    // Kept so that onDestroy can cancel a countdown that is still running.
    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        // The layout has to be set before initView and initData touch the synthetic view
        // references.
        setContentView(R.layout.activity_register_second_step)
        initView()
        // initData runs after initView, so the watchers are already attached when the phone text
        // is filled in, which also shows the clear icon and refreshes the register button state.
        initData()
    }

    fun initData() {
        phoneNum = intent.getStringExtra("PHONE_NUM").toString()
        platformSource = intent.getStringExtra(IntentKey.PLATFORM_SOURCE).toString()
        // When no country was passed, a default entry with code "+86" is used so that tvAreaCode
        // always shows a code.
        countryInfo = if (intent.getSerializableExtra(IntentKey.COUNTRY_INFO) == null) {
            CountryInfo("中国", "+86")
        } else {
            intent.getSerializableExtra(IntentKey.COUNTRY_INFO) as CountryInfo
        }
        tvAreaCode.text = countryInfo.code


        if (phoneNum.isNotEmpty()) {
            etPhone.setText(phoneNum)
            ivPhoneClear.visibility = if (phoneNum.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun initView() {
        ivRegisterSecondBack.setOnClickListener(this)
        tvToLogin.setOnClickListener(this)
        tvAreaCode.setOnClickListener(this)
        ivPhoneClear.setOnClickListener(this)
        ivNickNameClear.setOnClickListener(this)
        ivPwdClear.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)
        tvRegister.setOnClickListener(this)
        // The password starts masked; the checkbox below switches between masked and plain text.
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        etPassword.setSelection(0)
        // The register button is enabled only while all four inputs are non-empty; each text
        // watcher below recomputes this same condition.
        tvRegister.isEnabled = etPhone.text.toString().isNotEmpty() &&
                etCode.text.toString().isNotEmpty() &&
                etNickName.text.toString().isNotEmpty() &&
                etPassword.text.toString().isNotEmpty()

        cbShowOrHidePwd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text in both branches.
                etPassword.setSelection(etPassword.length())
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                etPassword.setSelection(etPassword.length())
            }
        }
        etPhone.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // The phone clear icon is visible only while the field has text.
                ivPhoneClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvRegister.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etNickName.text.toString().isNotEmpty() &&
                        etPassword.text.toString().isNotEmpty()

            }
        })
        etCode.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                tvRegister.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etNickName.text.toString().isNotEmpty() &&
                        etPassword.text.toString().isNotEmpty()

            }
        })
        etNickName.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                ivNickNameClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvRegister.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etNickName.text.toString().isNotEmpty() &&
                        etPassword.text.toString().isNotEmpty()

            }
        })
        etPassword.addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                ivPwdClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvRegister.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etNickName.text.toString().isNotEmpty() &&
                        etPassword.text.toString().isNotEmpty()

            }
        })
        // Created once here because registerBack and whenLoginBack call show, updateText and
        // dismiss on it.
        mLoginLoadingDialog = LoginLoadingDialog.Builder(this).setText("正在登录...").create()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivRegisterSecondBack -> {
                finish()
            }
            R.id.tvToLogin -> {
                LoginActivity.start(this)
            }
            R.id.tvRegister -> {
                checkRegister()
            }
            R.id.tvGetCode -> {
                checkVerifyCode()
            }
            R.id.tvAreaCode -> {
                KeyboardHelper.hideKeyboard(tvAreaCode)
                // The chosen code comes back through onActivityResult.
                CountryCodeActivity.start(this)
            }
            R.id.ivPhoneClear -> {
                // Clearing the field fires the watcher, which hides the icon and disables the
                // register button.
                etPhone.setText(null)
            }
            R.id.ivNickNameClear -> {
                etNickName.setText(null)
            }
            R.id.ivPwdClear -> {
                etPassword.setText(null)
            }
        }
    }

    // Checks in order that a phone number is present, that it is valid for the area code, and that
    // a platform source exists, showing a toast and returning at the first failure. Only then does
    // it show the loading dialog and request a code.
    private fun checkVerifyCode() {
        phoneNum = etPhone.text.toString().trim()
        areaCode = tvAreaCode.text.toString().trim()
        // For the five listed area codes a leading zero is dropped before sending. For example,
        // "+852" with "0912" is validated as "0912" and then sent as "852" and "912".
        val changePhone =
            ("+63" == areaCode || "+855" == areaCode || areaCode == "+60" || areaCode == "+852" || areaCode == "+886") && phoneNum.startsWith(
                "0"
            )
        if (phoneNum.isEmpty()) {
            ToastUtil.showInfo("请输入手机号")
            return
        } else {
            if (!PhoneUtil.isPhoneNumValid(areaCode, phoneNum)) {
                ToastUtil.showInfo("手机号格式错误")
                return
            }
        }
        if (platformSource.isEmpty()) {
            ToastUtil.showInfo("请选择直播站")
            return
        }
        if (changePhone) {
            phoneNum = phoneNum.substring(1, phoneNum.length)
        }
        showLoadingDialog()
        // The plus sign is removed from the area code, and platformSource must parse as an Int.
        mPresenter.getVerifyCode(areaCode.replace("+", ""), phoneNum, "register", platformSource.toInt())
    }

    // Validation order: phone present and valid, a code of exactly six characters, a non-empty
    // nickname, then a trimmed password of 6 to 20 characters. Each failure shows a toast and
    // stops.
    private fun checkRegister() {
        KeyboardHelper.hideKeyboard(tvRegister)
        areaCode = tvAreaCode.text.toString().trim()
        val code = etCode.text.toString().trim()
        pwd = etPassword.text.toString().trim()
        val nickName = etNickName.text.toString().trim()
        if (phoneNum.isEmpty()) {
            ToastUtil.showInfo("请输入手机号")
            return
        } else {
            if (!PhoneUtil.isPhoneNumValid(areaCode, phoneNum)) {
                ToastUtil.showInfo("手机号格式错误")
                return
            }
        }
        if (code.isEmpty() || code.length != 6) {
            ToastUtil.showInfo("验证码错误")
            return
        }
        if (nickName.isEmpty()) {
            ToastUtil.showInfo("昵称不能为空")
            return
        }
        if (pwd.isEmpty()) {
            ToastUtil.showInfo("密码长度不足6位")
            return
        }
        if (pwd.length < 6) {
            ToastUtil.showInfo("密码长度不足6位")
            return
        }
        if (pwd.length > 20) {
            ToastUtil.showInfo("密码长度不能超过20位")
            return
        }
        // The same five area codes as in checkVerifyCode. If checkVerifyCode already stripped the
        // zero, startsWith("0") is false here and nothing more is removed.
        val changeCode =
            areaCode == "+63" || areaCode == "+855" || areaCode=="+60" || areaCode=="+852" || areaCode=="+886"
        val changePhone = changeCode && phoneNum.startsWith("0")
        if (changePhone) {
            phoneNum = phoneNum.substring(1, phoneNum.length)
        }
        showLoadingDialog()
        // The presenter gets the area code without its plus sign and platformSource as a String.
        mPresenter.register(code, areaCode.replace("+", ""), nickName, pwd, phoneNum, platformSource)
    }

    override fun getVerifyCodeBack() {
        ToastUtil.showInfo("验证码发送成功")
        // The countdown lasts 30 seconds and ticks every second; a tick at 29500 ms left shows
        // "29s" through integer division. The button stays disabled until onFinish enables it
        // again.
        val countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tvGetCode.text = "重新获取"
                tvGetCode.isEnabled = true
            }

        }
        mCountDownTimer = countDownTimer
        tvGetCode.isEnabled = false
        countDownTimer.start()
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would otherwise touch tvGetCode after the activity is
        // destroyed.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroy()
    }

    override fun registerBack(info: UserInfo) {
        tvRegister.isEnabled = true
        mLoginLoadingDialog.show()
        // Logs in with the stored phoneNum and pwd; areaCode here still carries its plus sign,
        // unlike the value sent to register.
        mPresenter.login(phoneNum, pwd, areaCode)
    }

    override fun whenLoginBack(isLoginSucceed: Boolean) {
        if (isLoginSucceed) {
            PreferUtil.putBoolean("isLoginFirst", true)
            mLoginLoadingDialog.updateText("正在加载数据")
            // A value of exactly 0 is ignored. Any other value, including null, dismisses the
            // dialog, sets the alias, logs the device token, opens MainActivity and finishes.
            // Because LiveData hands its current value to a new active observer, a non-zero value
            // already held triggers this immediately.
            Apploader.preLoadConversation.observe(this, Observer {
                if (it != null && it == 0) {
                    return@Observer
                }
                mLoginLoadingDialog.dismiss()
                UMMessage.getInstance().setAlias()
                mPresenter.addDeviceTokenLog()
                MainActivity.start(this)
                finish()
            })
            // The observer is attached before the preload starts, so the results of this load
            // reach it.
            Apploader.preLoadConversationList()
        } else {
            mLoginLoadingDialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1000 and data is used; the picker returns the
        // code and name as separate extras.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_CODE))
            LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_NAME))
            countryInfo = CountryInfo(
                data.getStringExtra(IntentKey.COUNTRY_NAME),
                data.getStringExtra(IntentKey.COUNTRY_CODE)
            )
            tvAreaCode.text = data.getStringExtra(IntentKey.COUNTRY_CODE)
        }
    }

    companion object {
        /**
         * Packs the platform source, country and phone number into the intent that initData reads.
         * The phone number uses the literal key "PHONE_NUM", which must match the read in
         * initData.
         */
        fun start(
            context: Activity,
            countryInfo: CountryInfo,
            phoneNo: String,
            platformSource: String?
        ) {
            val intent = Intent(context, RegisterSecondStepActivity::class.java)
            intent.putExtra(IntentKey.PLATFORM_SOURCE, platformSource)
            intent.putExtra(IntentKey.COUNTRY_INFO, countryInfo)
            intent.putExtra("PHONE_NUM", phoneNo)
            context.startActivity(intent)
        }
    }
}
