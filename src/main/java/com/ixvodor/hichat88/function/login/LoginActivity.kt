/*
 * Runs the login screen, where the user enters a phone number plus either a password ("acc") or an
 * SMS code ("sms"). Network work goes to LoginPresenter, and results come back through the
 * LoginContract.View callbacks. onCreate builds the views and listeners, requests the account
 * config, shows a session-expired prompt if one is pending, and then wires the login-mode toggle.
 * Text watchers keep the login button enabled only while the phone field and the active mode's
 * second field are both non-empty. A login tap passes a one-time privacy dialog, validates and
 * normalizes the input, and calls the presenter; on success, whenLoginBack waits for conversation
 * preloading before it opens MainActivity.
 */
package com.ixvodor.hichat88.function.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.view.loading.LoginLoadingDialog
import com.ixvodor.hichat88.BuildConfig
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.TestActivity
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.login.countrycode.CountryCodeActivity
import com.ixvodor.hichat88.function.login.forgetpwd.ForgetPwdActivity
import com.ixvodor.hichat88.function.login.register.RegisterFirstStepActivity
import com.ixvodor.hichat88.function.main.MainActivity
import com.ixvodor.hichat88.function.umeng.UMMessage
import com.ixvodor.hichat88.function.util.PhoneUtil
import com.ixvodor.hichat88.view.CustomTextWatcher
import com.ixvodor.hichat88.view.PromptDialog
import com.ixvodor.hichat88.view.PromptPrivacyDialog

/**
 * Serves both as the MVP view handed to LoginPresenter and as the click listener for every view
 * registered in initView and initListener; onClick dispatches by view id.
 */
class LoginActivity : MVPBaseActivity<LoginContract.View, LoginPresenter>(), LoginContract.View, View.OnClickListener {

    /**
     * Trimmed phone text, assigned just before use by the register, forgot-password and
     * verify-code actions.
     */
    private lateinit var phoneNum : String
    lateinit var mLoginLoadingDialog: LoginLoadingDialog
    lateinit var countryInfo : CountryInfo
    /**
     * Current login mode, either "acc" (password) or "sms" (verification code); it decides which
     * field checkAndSetLoginBtnState checks, which branch checkInputAndLogin takes, and the type
     * passed to the presenter.
     */
    private var loginType : String = "acc"
    /**
     * Mirrors the persisted "first_start" preference, re-read on every login tap, so the privacy
     * dialog keeps appearing until the user confirms it once.
     */
    private var first_start : Boolean = true


    private lateinit var radioGroup: RadioGroup

    /**
     * Platform number sent with every login as a string; it stays 1 unless the debug radio group
     * changes it.
     */
    private var platform : Int = 1

    /**
     * Message shown in a prompt right after onCreate; it comes from the launch intent or from
     * isMoblieTokenDisableWhenStart.
     */
    private var cookieInvalidPrompt : String? = null

    /**
     * Holds the running resend countdown so onDestroy can cancel it before its callbacks touch
     * views of a destroyed activity.
     */
    private var codeTimer : CountDownTimer? = null
    companion object {


        /**
         * One-shot flag: when it is set and the intent carries no message, initView clears it and
         * substitutes a generic session-expired prompt, so only the next login screen shows that
         * prompt.
         */
        var isMoblieTokenDisableWhenStart = false

        /*** "登录页"启动器，带提示信息启动登录页，进入后弹框提示.
         * @param massage 提示的文字内容
         */
        fun start(context: Activity, massage: String?) {
            // Uses the same extra key that initView reads back, and finishes the caller so back
            // navigation does not return to it.
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("EXTRA_LOGIN_COOKIE_INVALID_INFO", massage)
            context.startActivity(intent)
            context.finish()
        }

        /*** "登录页"普通启动器 */
        fun start(context: Activity) {
            // Plain launch with no prompt; the caller is finished here as well.
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
            context.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_login)
        // initView must run before the check below because it fills cookieInvalidPrompt from the
        // intent or from the companion flag.
        initView()
        initData()
        if (!TextUtils.isEmpty(cookieInvalidPrompt)) {
            showPromptDialog(cookieInvalidPrompt!!)
        }

        // Attaches the password/SMS toggle and bolds the password tab, which matches the initial
        // "acc" mode.
        changeLoginView()

    }

    fun initData() {
        // Config is requested only when isNetworkerConnectHint returns true; the answer arrives in
        // whenGetConfig.
        if (isNetworkerConnectHint()) {
            mPresenter.loadAppAccountConfig()
        }
    }

    fun initView() {
        // Last saved phone number, used below to prefill the phone field; the default is empty.
        val phoneStr = PreferUtil.getString("phone", "")
        // Default country until onActivityResult replaces it with the user's pick.
        countryInfo = CountryInfo("中国","+86")

        cookieInvalidPrompt = intent.getStringExtra("EXTRA_LOGIN_COOKIE_INVALID_INFO")

        if (TextUtils.isEmpty(cookieInvalidPrompt) && isMoblieTokenDisableWhenStart) {
            isMoblieTokenDisableWhenStart = false
            cookieInvalidPrompt = "登录失效，请重新登录"
        }

        radioGroup =findViewById(R.id.radioGroup) as RadioGroup

        // The environment link and the platform radio group are shown and active only in debug
        // builds.
        if(BuildConfig.DEBUG){
            findViewById<TextView>(R.id.tvEnv).visibility = View.VISIBLE
            radioGroup.visibility = View.VISIBLE

            findViewById<TextView>(R.id.tvEnv).setOnClickListener(this)

            radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // The platform is updated only on API 23 and above; on older devices it keeps
                    // its current value.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if(group!=null&&group.getChildCount() > 0) {

                            for( index in 0 until group.getChildCount()) {
                                // Every child of the group must be a RadioButton, or this cast
                                // throws.
                                val rb = group.getChildAt(index) as RadioButton
                                if(checkedId == rb.id) {
                                    // Maps the checked button's position to a 1-based platform;
                                    // for example, checking the third child gives platform 3.
                                    platform = index + 1
                                }
                            }

                        }
                    }
                }

            })
        }else{
            findViewById<TextView>(R.id.tvEnv).visibility = View.GONE
            radioGroup.visibility = View.GONE
        }

        // Password and code are still empty at this point, so the button starts disabled; the
        // watchers added in initListener keep it current afterwards.
        checkAndSetLoginBtnState()
        val phone = phoneStr
        if (phone.isNotEmpty()) {
            findViewById<EditText>(R.id.etPhone).setText(phone)
            findViewById<ImageView>(R.id.ivPhoneClear).visibility =
                if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The password starts masked with the cursor at the start.
        findViewById<EditText>(R.id.etPassword).setTransformationMethod(PasswordTransformationMethod.getInstance())
        findViewById<EditText>(R.id.etPassword).setSelection(0)

        initListener()
    }

    private fun initListener() {
        // Switches between visible and masked password, and in both cases moves the cursor to the
        // end of the text.
        findViewById<CheckBox>(R.id.apl_pwd_show_hide).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.etPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                findViewById<EditText>(R.id.etPassword).setSelection(
                    findViewById<EditText>(R.id.etPassword).length()
                )
            } else {
                findViewById<EditText>(R.id.etPassword).setTransformationMethod(PasswordTransformationMethod.getInstance())
                findViewById<EditText>(R.id.etPassword).setSelection(
                    findViewById<EditText>(R.id.etPassword).length()
                )
            }
        }

        // Each field watcher re-evaluates the login button; the phone and password watchers also
        // show their clear icon only while the field has text.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                checkAndSetLoginBtnState()
                findViewById<ImageView>(R.id.ivPhoneClear).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        findViewById<EditText>(R.id.etPassword).addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                checkAndSetLoginBtnState()
                findViewById<ImageView>(R.id.ivPwdClear).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        findViewById<EditText>(R.id.etCode).addTextChangedListener(object : CustomTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                checkAndSetLoginBtnState()
            }
        })
        // Built once here; checkInputAndLogin shows it, and whenLoginBack either changes its text
        // or dismisses it.
        mLoginLoadingDialog = LoginLoadingDialog.Builder(this)
            .setText("正在登录...")
            .create()

        findViewById<TextView>(R.id.tvLoginBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAreaCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvToRegister).setOnClickListener(this)
        findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPhoneClear).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPwdClear).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(this)


        if(BuildConfig.DEBUG){
            findViewById<TextView>(R.id.tvEnv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEnv).setOnClickListener(this)
        }else{
            findViewById<TextView>(R.id.tvEnv).visibility = View.GONE
        }
    }

    private fun changeLoginView() {
        findViewById<RadioButton>(R.id.rgPasswordLogin).getPaint().setFakeBoldText(true) //黑体

        // Switching modes sets loginType and swaps the visible input block; in SMS mode the
        // forgot-password link is INVISIBLE rather than GONE, so it keeps its layout space.
        findViewById<RadioGroup>(R.id.rgLoginCheck).setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                R.id.rgPasswordLogin -> {
                    loginType = "acc"
                    findViewById<LinearLayout>(R.id.llPasswordLogin).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llVerifyLogin).visibility = View.GONE
                    findViewById<TextView>(R.id.tvForgetPwd).visibility = View.VISIBLE

                    findViewById<RadioButton>(R.id.rgPasswordLogin).getPaint().setFakeBoldText(true) //黑体
                    findViewById<RadioButton>(R.id.rgVerifyLogin).getPaint().setFakeBoldText(false)
                }
                R.id.rgVerifyLogin -> {
                    loginType = "sms"
                    findViewById<LinearLayout>(R.id.llPasswordLogin).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llVerifyLogin).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvForgetPwd).visibility = View.INVISIBLE

                    findViewById<RadioButton>(R.id.rgPasswordLogin).getPaint().setFakeBoldText(false)
                    findViewById<RadioButton>(R.id.rgVerifyLogin).getPaint().setFakeBoldText(true) //黑体
                }
            }

        }


    }

    /**
     * 检测并设置登录按钮状态
     */
    fun checkAndSetLoginBtnState() {
        // For example, in "sms" mode with a phone of "123" and an empty code, state is false
        // whatever the password field holds.
        var state = false
        if (loginType == "acc") {
            state = (findViewById<EditText>(R.id.etPhone).getText().toString().length > 0
                    && findViewById<EditText>(R.id.etPassword).getText().toString().length > 0)
        } else {
            state = (findViewById<EditText>(R.id.etPhone).getText().toString().length > 0
                    && findViewById<EditText>(R.id.etCode).getText().toString().length > 0)
        }

        findViewById<TextView>(R.id.tvLoginBtn).isEnabled = state
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLoginBtn->{

                // Re-reads the stored flag on each tap, so confirming the privacy dialog elsewhere
                // takes effect at once.
                this.first_start = PreferUtil.getBoolean("first_start",true)
                if (this.first_start){
                    checkPrivacy()
                }else{
                    checkInputAndLogin(loginType)
                }
            }
            R.id.tvAreaCode->{
                KeyboardHelper.hideKeyboard(findViewById(R.id.tvAreaCode))
                CountryCodeActivity.start(this);
            }
            R.id.tvToRegister->{

                // Passes the trimmed but unvalidated phone text and the selected country to
                // registration.
                this.phoneNum = findViewById<EditText>(R.id.etPhone).getText().toString().trim()

                RegisterFirstStepActivity.start(this,countryInfo,this.phoneNum)
            }

            R.id.tvForgetPwd->{
                this.phoneNum = findViewById<EditText>(R.id.etPhone).getText().toString().trim()

                ForgetPwdActivity.start(this,countryInfo,this.phoneNum)
            }

            R.id.tvGetCode->{
                checkVerifyCode()
            }

            R.id.tvEnv->{
                // Debug-only screen, reachable because tvEnv is clickable only in debug builds.
                startActivity(Intent(getActivity(), TestActivity::class.java))
            }

            R.id.ivPhoneClear->{
                // Clearing the field fires the phone watcher, which hides the clear icon and
                // disables the login button.
                findViewById<EditText>(R.id.etPhone).setText(null)
            }
            R.id.ivPwdClear->{
                findViewById<EditText>(R.id.etPassword).setText(null)
            }
        }

    }

    private fun checkVerifyCode() {
        // The area code keeps its leading '+' here because the validation and the list comparison
        // below expect it.
        val areaCode = findViewById<TextView>(R.id.tvAreaCode).getText().toString().trim()
        this.phoneNum = findViewById<EditText>(R.id.etPhone).getText().toString().trim()

        // For the listed area codes, one leading 0 is removed before sending; for example, "+60"
        // with "0123…" sends "123…". The flag is computed first but applied only after both checks
        // pass.
        var dropLeadingZero = (("+63" == areaCode) || ("+855" == areaCode) || ("+60" == areaCode) || ("+852" == areaCode) || ("+886" == areaCode) )&& phoneNum.startsWith("0")
        if (this.phoneNum.length == 0 ) {
            ToastUtil.showInfo("请输入手机号")
            return
        } else if(!PhoneUtil.isPhoneNumValid(areaCode,phoneNum)){
            // 手机号格式校验
            ToastUtil.showInfo("手机号格式错误")
            return
        }else if(dropLeadingZero){
            // 去掉开头的0
            this.phoneNum = phoneNum.substring(1,this.phoneNum.length)
        }

        showLoadingDialog()
        // The presenter receives the code without '+' (for example, "+86" becomes "86"), and
        // success comes back in getVerifyCodeBack.
        var countrycode: String = areaCode.replace("+", "")
        mPresenter.getVerifyCode(countrycode,this.phoneNum,"login",0)
    }

    private fun checkInputAndLogin(type:String) {
        KeyboardHelper.hideKeyboard(findViewById(R.id.tvLoginBtn))

        var phonenum = findViewById<EditText>(R.id.etPhone).getText().toString().trim()
        var areaCode = findViewById<TextView>(R.id.tvAreaCode).getText().toString()
        if (phonenum.length == 0) {
            ToastUtil.showInfo("请输入手机号")
            return
        } else if(!PhoneUtil.isPhoneNumValid(areaCode,phonenum)){
            // 手机号格式校验
            ToastUtil.showInfo("手机号格式错误")
            return
        }

        // Applies the same leading-zero rule as checkVerifyCode, but only to this local copy; the
        // phoneNum field is left unchanged.
        var dropLeadingZero = (("+63" == areaCode) || ("+855" == areaCode) || ("+60" == areaCode) || ("+852" == areaCode) || ("+886" == areaCode) )&& phonenum.startsWith("0")

        if(dropLeadingZero){
            // 去掉开头的0
            phonenum = phonenum.substring(1,phonenum.length)
        }

        if(type=="acc"){
            val pwd = findViewById<EditText>(R.id.etPassword).getText().toString().trim()
            // After trimming, the password must be 6 to 20 characters: 5 is rejected and 20 is
            // accepted.
            if (pwd.length == 0) {
                ToastUtil.showInfo("请输入密码")
                return

            } else if (pwd.length < 6) {
                ToastUtil.showInfo("密码长度不足6位")
                return
            }  else if (pwd.length > 20) {
                ToastUtil.showInfo("密码长度不能超过20位")
                return
            }

            mLoginLoadingDialog.show()
            // The button stays disabled during the request; whenLoginBack re-enables it on
            // failure, or once preloading settles.
            findViewById<TextView>(R.id.tvLoginBtn).isEnabled = false
            // substring(1) drops the first character of the area code, so the label must start
            // with '+'; for example, "+86" becomes "86".
            mPresenter.login(phonenum,pwd,loginType,areaCode.substring(1),platform.toString())
        }else{
            val code = findViewById<EditText>(R.id.etCode).getText().toString().trim()
            if (code.length == 0) {
                ToastUtil.showInfo("请输入验证码")
                return

            } else if (code.length != 6) {
                ToastUtil.showInfo("验证码错误")
                return
            }

            mLoginLoadingDialog.show()
            findViewById<TextView>(R.id.tvLoginBtn).isEnabled = false
            mPresenter.login(phonenum,code,loginType,areaCode.substring(1),platform.toString())
        }

    }

    /**
     * 验证码回调
     */
    override fun getVerifyCodeBack() {

        ToastUtil.showInfo("验证码发送成功")
        // The resend button stays disabled until the countdown finishes.
        findViewById<TextView>(R.id.tvGetCode).setEnabled(false)


        // Counts down 30 seconds in 1-second ticks, showing whole seconds left (29400 ms remaining
        // shows "29s"); at the end the button reads as a retry and is re-enabled.
        val downTimer = object: CountDownTimer(30000,1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetCode).setText("重新获取")
                findViewById<TextView>(R.id.tvGetCode).setEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvGetCode).setText((millisUntilFinished/1000).toString()+"s")

            }

        };
        downTimer.start()
        // Kept so that onDestroy can cancel the countdown.
        codeTimer = downTimer
    }

    /**
     * 获取配置回调
     */
    override fun whenGetConfig(isShowRegister:Boolean ,isShowWZLogin : Boolean) {

        // Register link visibility follows the config result.
        if(isShowRegister){
            findViewById<TextView>(R.id.tvToRegister).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvToRegister).visibility = View.GONE
        }


    }

    override fun whenLoginBack(isLoginSucceed: Boolean) {
        if (isLoginSucceed) {
            // On success the loading dialog stays up with new text while conversations preload,
            // and the login button stays disabled.
            mLoginLoadingDialog.updateText("正在加载数据")
            PreferUtil.putBoolean("isLoginFirst", true)
            // The observer is tied to this activity's lifecycle and proceeds when the value is
            // null or anything other than 0, while 0 keeps it waiting; it then reports the device
            // token, sets the push alias, and opens MainActivity.
            Apploader.preLoadConversation.observe(this) { isSucc ->
                if (isSucc == null || isSucc != 0) {
                    mPresenter.addDeviceTokenLog()
                    findViewById<TextView>(R.id.tvLoginBtn).isEnabled = true
                    //开通消息推送服务
                    UMMessage.getInstance().setAlias()

                    mLoginLoadingDialog.dismiss()
                    MainActivity.start(this)
                    finish()
                }
            }

            // Starts the preload only after the observer is attached.
            Apploader.preLoadConversationList()

        } else {
            // On failure the dialog is dismissed and the button re-enabled so the user can retry.
            mLoginLoadingDialog.dismiss()
            findViewById<TextView>(R.id.tvLoginBtn).isEnabled = true
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A request-code-1000 result with RESULT_OK and data replaces countryInfo and the
        // area-code label, which then feeds validation, the leading-zero rule and the code sent at
        // login.
        if(requestCode==1000){
            if(resultCode==RESULT_OK){
                if(null!=data){
                    LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_CODE))
                    LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_NAME))
                    countryInfo = CountryInfo(data.getStringExtra(IntentKey.COUNTRY_NAME),data.getStringExtra(IntentKey.COUNTRY_CODE))
                    findViewById<TextView>(R.id.tvAreaCode).setText(data.getStringExtra(IntentKey.COUNTRY_CODE))
                }
            }
        }

    }


    /**
     *  隐私检测
     */
    private fun checkPrivacy() {
        // Confirming persists first_start as false and continues the login in the current mode;
        // cancelling writes back the current value, which is still true here, so the next tap asks
        // again.
        val checkPrivacyDialog = PromptPrivacyDialog.PromptPrivacyBuilder(this).setOnConfirmClickListener {
            first_start = false
            PreferUtil.putBoolean("first_start", false)
            checkInputAndLogin(loginType)
        }.setOnCancelClickListener {
            PreferUtil.putBoolean("first_start",first_start)
        }.create()
        checkPrivacyDialog.show()
    }


    private fun showPromptDialog(promptContent: String) {
        var content = promptContent
        // An empty argument falls back to the cookie_invalid_prompt string resource.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.cookie_invalid_prompt)
        }

        // The dialog has no cancel button and is not dismissed by an outside touch, so the user
        // must use its confirm action.
        var promptDialog = PromptDialog
            .PromptBuilder(this)
            .setCancelVisible(false)
            .setPromptContent(content)
            .setCancelableOnTouchOutside(false)
            .create()

        if (promptDialog.isShowing) {
            return
        }

        promptDialog.show()
    }

    override fun onRestart() {
        // Re-requests the config on every return to this screen, refreshing the register link
        // visibility.
        initData()
        super.onRestart()
    }

    override fun onDestroy() {
        // Stops the resend countdown so no tick or finish callback runs after destruction.
        codeTimer?.cancel()
        codeTimer = null
        super.onDestroy()
    }


}
