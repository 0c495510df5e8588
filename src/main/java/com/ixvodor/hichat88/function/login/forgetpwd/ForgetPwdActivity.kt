/*
 * Runs the forgot-password screen, where the user picks a country code, requests an SMS code, sets
 * a new password and is then logged in. Input checks happen here, and each network step goes
 * through `mPresenter`, which reports back through the View callbacks. The flow is
 * `checkVerifyCode` → `getVerifyCodeBack` (starts a countdown), then `checkRegister` →
 * `retrievePasswordBack` → `login` → `whenLoginBack`. That last callback waits for conversations
 * to preload before opening `MainActivity`. The fields `phoneNum`, `pwd` and `areaCode` carry
 * values from the check methods into the later callbacks.
 */
package com.ixvodor.hichat88.function.login.forgetpwd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.view.loading.LoginLoadingDialog
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.function.Apploader
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.login.countrycode.CountryCodeActivity
import com.ixvodor.hichat88.function.main.MainActivity
import com.ixvodor.hichat88.function.umeng.UMMessage
import com.ixvodor.hichat88.function.util.PhoneUtil
import com.ixvodor.hichat88.view.CustomTextWatcher
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : MVPBaseActivity<ForgetPwdContract.View, ForgetPwdPresenter>()
    ,ForgetPwdContract.View, View.OnClickListener{
    // Set from the launch extra in `initData`, and in `checkVerifyCode` with its leading zero
    // stripped for some regions; `retrievePasswordBack` passes this field to `login`.
    lateinit var phoneNum: String
    // Trimmed first-password text, written by both check methods and later used for the automatic
    // login.
    lateinit var pwd: String
    lateinit var countryInfo: CountryInfo
    // Country code as shown on `tvAreaCode`, including the leading "+".
    lateinit var areaCode: String
    // Created in `initView`, so it is ready before any presenter callback can show it.
    lateinit var mLoginLoadingDialog: LoginLoadingDialog
    // Kept only so `onDestroy` can cancel a running countdown; replaced each time a code is sent.
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * 跳转启动本页面
     * @param context Activity
     * @param phoneNo 手机号码
     */
    companion object{
        /**
         * Passes the country as a serializable extra and the phone number under "PHONE_NUM";
         * `initData` reads both back.
         */
        fun start(context : Activity,countryInfo : CountryInfo,phoneNo : String){
            val intent = Intent(context,ForgetPwdActivity::class.java).apply {
                putExtra(IntentKey.COUNTRY_INFO,countryInfo)
                putExtra("PHONE_NUM",phoneNo)
            }
            context.startActivity(intent)
        }
    }

    // `initView` must run after `setContentView` because it touches the layout's views, and
    // `initData` fills fields that `initView` has wired.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_forget_pwd)
        initView()
        initData()
    }

    // Wires click and text listeners, masks both password fields, and builds the loading dialog
    // used after a successful reset.
    fun initView(){
        ivForgetPwd.setOnClickListener(this)
        tvAreaCode.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)

        ivPhoneClear.setOnClickListener(this)
        ivPwdFirstClear.setOnClickListener(this)
        ivPwdAgainClear.setOnClickListener(this)
        tvComplete.setOnClickListener(this)
        //默认隐藏密码
        etPasswordFirst.transformationMethod = PasswordTransformationMethod.getInstance()
        // Cursor placement after masking; changing the transformation method does not move it to
        // the end by itself.
        etPasswordFirst.setSelection(0)
        etPasswordAgain.transformationMethod = PasswordTransformationMethod.getInstance()
        etPasswordAgain.setSelection(0)
        // Complete is enabled only when phone, code and both passwords are all non-empty; each
        // text watcher below recomputes this same condition.
        tvComplete.isEnabled = etPhone.text.toString().isNotEmpty() &&
                etCode.text.toString().isNotEmpty() &&
                etPasswordFirst.text.toString().isNotEmpty() &&
                etPasswordAgain.text.toString().isNotEmpty()
        // Switching the transformation method resets the cursor, so it is moved back to the end of
        // the text in both branches.
        cbShowOrHidePwdFirst.setOnCheckedChangeListener{ _: CompoundButton, isChecked: Boolean ->
            if (isChecked){
                etPasswordFirst.transformationMethod = HideReturnsTransformationMethod.getInstance()
                etPasswordFirst.setSelection(etPasswordFirst.length())
            }else{
                etPasswordFirst.transformationMethod = PasswordTransformationMethod.getInstance()
                etPasswordFirst.setSelection(etPasswordFirst.length())
            }
        }
        cbShowOrHidePwdAgain.setOnCheckedChangeListener{ _: CompoundButton, isChecked: Boolean ->
            if (isChecked){
                etPasswordAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
                etPasswordAgain.setSelection(etPasswordAgain.length())
            }else{
                etPasswordAgain.transformationMethod = PasswordTransformationMethod.getInstance()
                etPasswordAgain.setSelection(etPasswordAgain.length())
            }
        }
        // Besides refreshing the Complete button, the phone and password watchers show each clear
        // icon only while its field has text.
        etPhone.addTextChangedListener(object : CustomTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                ivPhoneClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvComplete.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etPasswordFirst.text.toString().isNotEmpty() &&
                        etPasswordAgain.text.toString().isNotEmpty()
            }
        })
        etCode.addTextChangedListener(object : CustomTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                tvComplete.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etPasswordFirst.text.toString().isNotEmpty() &&
                        etPasswordAgain.text.toString().isNotEmpty()
            }
        })
        etPasswordFirst.addTextChangedListener(object : CustomTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                ivPwdFirstClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvComplete.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etPasswordFirst.text.toString().isNotEmpty() &&
                        etPasswordAgain.text.toString().isNotEmpty()
            }
        })
        etPasswordAgain.addTextChangedListener(object : CustomTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                ivPwdAgainClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                tvComplete.isEnabled = etPhone.text.toString().isNotEmpty() &&
                        etCode.text.toString().isNotEmpty() &&
                        etPasswordFirst.text.toString().isNotEmpty() &&
                        etPasswordAgain.text.toString().isNotEmpty()
            }
        })
        mLoginLoadingDialog = LoginLoadingDialog.Builder(this)
            .setText("密码修改成功，正在登录...")
            .create()
    }

    fun initData(){
        phoneNum = intent.getStringExtra("PHONE_NUM").toString()
        // Falls back to China/"+86" when the launcher did not supply a country.
        countryInfo = if (null == intent.getSerializableExtra(IntentKey.COUNTRY_INFO)) {
            CountryInfo("中国","+86")
        } else {
            intent.getSerializableExtra(IntentKey.COUNTRY_INFO) as CountryInfo
        }
        tvAreaCode.text = countryInfo.code
        // Prefills the phone field only when a number was passed in.
        if (phoneNum.isNotEmpty()) {
            etPhone.setText(phoneNum)
            ivPhoneClear.visibility =
                if (phoneNum.isEmpty()) View.GONE else View.VISIBLE
        }
    }
    // Routes each clickable view; `tvGetCode` and `tvSend0xInfo` both start the verify-code
    // request.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivForgetPwd ->{
                finish()
            }
            R.id.tvAreaCode ->{
                KeyboardHelper.hideKeyboard(tvAreaCode)
                CountryCodeActivity.start(this)
            }
            R.id.tvGetCode ->{
                checkVerifyCode()
            }
            R.id.ivPhoneClear ->{
                // Clearing the text fires the watcher, which hides the clear icon and disables
                // Complete.
                etPhone.setText(null)
            }
            R.id.ivPwdFirstClear ->{
                etPasswordFirst.setText(null)
            }
            R.id.ivPwdAgainClear ->{
                etPasswordAgain.setText(null)
            }
            R.id.tvComplete ->{
                checkRegister()
            }
            R.id.tvSend0xInfo ->{
                checkVerifyCode()
            }
        }
    }
    /**
     * 校验手机号并获取验证码
     */
    private fun checkVerifyCode(){
        KeyboardHelper.hideKeyboard(tvGetCode)
        phoneNum = etPhone.text.toString().trim()
        pwd = etPasswordFirst.text.toString().trim()
        areaCode = tvAreaCode.text.toString().trim()
        // For these five codes a number typed with a trunk zero is sent without it, e.g. "+60"
        // with "0123456789" becomes "123456789".
        val isPHContainsFirstZero = (areaCode == "+63" || areaCode == "+855" ||
                areaCode == "+60" || areaCode == "+852" || areaCode == "+886"
                ) && phoneNum.startsWith("0")
        if ("" == phoneNum || TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showInfo("请输入手机号")
            return
        }
        // Validity is checked on the number as typed, before the leading zero is removed.
        if (!PhoneUtil.isPhoneNumValid(areaCode,phoneNum)) {
            ToastUtil.showInfo("手机号格式错误")
            return
        }
        if (isPHContainsFirstZero){
            phoneNum = phoneNum.substring(1,phoneNum.length)
        }
        showLoadingDialog()
        // The area code is sent without "+" (e.g. "+852" → "852"), with purpose "retrieve".
        mPresenter.getVerifyCode(areaCode.replace("+",""),phoneNum, "retrieve",0)
    }
    /**
     * 检查找回密码信息是否合规
     */
    private fun checkRegister(){
        // Checks run in a fixed order and stop at the first failure with a toast: phone present,
        // phone valid, code present, password 6–20 characters, confirmation matching.
        KeyboardHelper.hideKeyboard(tvComplete)
        // A local variable, so the stripped number used for the reset request does not update the
        // `phoneNum` field.
        var phoneNum = etPhone.text.toString().trim()
        areaCode = tvAreaCode.text.toString().trim()
        var code = etCode.text.toString().trim()
        pwd = etPasswordFirst.text.toString().trim()
        if (TextUtils.isEmpty(phoneNum)){
            ToastUtil.showInfo("请输入手机号")
            return
        }
        if (!PhoneUtil.isPhoneNumValid(areaCode,phoneNum)) {
            ToastUtil.showInfo("手机号格式错误")
            return
        }
        if (TextUtils.isEmpty(code)){
            ToastUtil.showInfo("验证码错误")
            return
        }
        // Lengths are counted after trimming, so "  abc12  " counts as 5 characters and is
        // rejected.
        if (TextUtils.isEmpty(pwd) || pwd.length < 6){
            ToastUtil.showInfo("密码长度不足6位")
            return
        }
        if (pwd.length > 20){
            ToastUtil.showInfo("密码长度不能超过20位")
            return
        }
        if (pwd != etPasswordAgain.text.toString().trim()){
            ToastUtil.showInfo("两次输入的密码不一致")
            return
        }
        val isPHContainsFirstZero = (areaCode == "+63" || areaCode == "+855" ||
                areaCode == "+60" || areaCode == "+852" || areaCode == "+886"
                ) && phoneNum.startsWith("0")
        if (isPHContainsFirstZero){
            phoneNum = phoneNum.substring(1,phoneNum.length)
        }
        showLoadingDialog()
        // Sends the code, the new password and the possibly zero-stripped number; success arrives
        // at `retrievePasswordBack`.
        mPresenter.retrievePassword(code,pwd,phoneNum)
    }

    override fun getVerifyCodeBack() {
        ToastUtil.showInfo("验证码发送成功")
        // 30-second countdown ticking every second; `tvGetCode` stays disabled until `onFinish`
        // re-enables it with a retry label.
        val countDownTimer = object : CountDownTimer(30000,1000){
            override fun onFinish() {
                tvGetCode.text = "重新获取"
                tvGetCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.isEnabled = false
                // Integer division truncates, so 12,500 ms remaining displays as "12s".
                tvGetCode.text = "${millisUntilFinished / 1000}s"
            }
        }
        countDownTimer.start()
        mCountDownTimer = countDownTimer
    }

    override fun onDestroy() {
        // Cancelled before teardown so pending ticks do not touch views of a destroyed activity.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

    override fun retrievePasswordBack() {
        // areaCode is still in the "+NN" form read from tvAreaCode, unlike the verify-code request
        // in checkVerifyCode.
        mLoginLoadingDialog.show()
        // Logs in with the field values `phoneNum`, `pwd` and `areaCode`; the result arrives at
        // `whenLoginBack`.
        mPresenter.login(phoneNum,pwd,areaCode)
    }

    // On success the dialog stays up and the preload result decides when to leave; on failure the
    // dialog is only dismissed.
    override fun whenLoginBack(isLoginSucceed: Boolean) {
        if (isLoginSucceed) {
            PreferUtil.putBoolean("isLoginFirst",true)
            mLoginLoadingDialog.updateText("正在加载数据")
            // The observer is attached before the preload is started and is tied to this
            // activity's lifecycle.
            Apploader.preLoadConversation.observe(this) {
                // A value of 0 keeps waiting; null or any other number dismisses the dialog, sets
                // the push alias, logs the device token, opens the main screen and closes this
                // one.
                if (null == it || 0 != it) {
                    mLoginLoadingDialog.dismiss()
                    UMMessage.getInstance().setAlias()
                    mPresenter.addDeviceTokenLog()
                    MainActivity.start(this)
                    finish()
                }
            }
            Apploader.preLoadConversationList()
        } else {
            mLoginLoadingDialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1000 with data replaces the country; a cancelled
        // picker leaves the current code unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (null != data){
                LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_CODE))
                LogUtil.d(data.getStringExtra(IntentKey.COUNTRY_NAME))
                countryInfo = CountryInfo(
                    data.getStringExtra(IntentKey.COUNTRY_NAME),
                    data.getStringExtra(IntentKey.COUNTRY_CODE)
                )
                // The label is what `checkVerifyCode` and `checkRegister` read as `areaCode`, so
                // this choice controls both validation and the leading-zero rule.
                tvAreaCode.text = data.getStringExtra(IntentKey.COUNTRY_CODE)
            }
        }
    }

}
