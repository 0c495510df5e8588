/*
 * Collects a phone number and country code, either for registration (openType 0) or for password
 * retrieval (any other openType), asks the presenter to send an SMS code, and opens the
 * verify-code screen once the presenter reports success. onCreate sets the layout and then runs
 * initView and initData; initView adapts the title and platform picker to openType and wires
 * listeners, while initData fills the country from the intent or a default. The send button is
 * enabled only for an 11-character number and, in register mode, a chosen platform. The screen
 * state (openType, platformId, phoneNum, countryInfo) is what navigateToVerifyCode forwards.
 */
package com.ixvodor.hichat88.function.login.registerphone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.util.ResUtil
import com.evnetor.baseframe.util.TextSpanUtil
import com.evnetor.baseframe.util.ViewUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.function.constant.IntentKeys
import com.ixvodor.hichat88.function.login.countrycode.CountryCodeActivity
import com.ixvodor.hichat88.function.login.registerverifycode.RegisterVerifyCodeActivity
import com.ixvodor.hichat88.function.util.PhoneValidator
import com.ixvodor.hichat88.view.SimpleTextWatcher
import kotlinx.android.synthetic.main.activity_register_phone.*

class RegisterPhoneActivity : MVPBaseActivity<RegisterPhoneView, RegisterPhonePresenter>(),
    RegisterPhoneView, View.OnClickListener {
    // 0 selects register mode, any other value retrieve mode; read from the intent in initView.
    var openType = 0
    // Stays empty until a platform radio button is picked; register mode needs it non-empty, and
    // requestVerifyCode converts it with toInt.
    var platformId: String = ""
    // Replaced in requestVerifyCode by the trimmed, possibly zero-stripped number that
    // navigateToVerifyCode forwards.
    lateinit var phoneNum: String

    // Set in initData, replaced by onActivityResult, and passed on to the verify screen.
    lateinit var countryInfo: CountryInfo

    fun initView() {
        openType = intent.getIntExtra("EXTRA_LOGIN_REGISTER_OPEN_TYPE", 0)
        // Register mode shows the platform picker with a hint built from three coloured spans;
        // retrieve mode hides both views.
        if (openType == 0) {
            titleBar.setTitle(R.string.label_register_register)
            rg_platformSource.visibility = View.VISIBLE
            tv_platformSource.visibility = View.VISIBLE
            val builder1 = TextSpanUtil.create("请选择")
            builder1.append("领取优惠").setColor(ResUtil.getColor(R.color.color_style_1))
            builder1.append("的直播平台").setColor(ResUtil.getColor(R.color.packgroup_text1))
            val content1 =builder1.build()
            tv_platformSource.text = content1
        } else {
            titleBar.setTitle(R.string.label_phone_password)
            rg_platformSource.visibility = View.GONE
            tv_platformSource.visibility = View.GONE
        }
        titleBar.setLeftIcon(R.drawable.ic_white_close)
        titleBar.setTitleColor(ResUtil.getColor(R.color.packgroup_text1))
        titleBar.setBackgroundColor(R.color.white)

        tvLoginRegisterCountry.setOnClickListener(this)
        btnRegisterVerifyNum.setOnClickListener(this)

        etLoginRegisterPhoneNum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (openType == 0) {
                    // Typing 10 digits keeps the button disabled; the 11th enables it only once a
                    // platform is chosen, and the radio listener in initData repeats this check
                    // when the platform changes after the number.
                    btnRegisterVerifyNum.isEnabled = s.toString().isNotEmpty() && s!!.length == 11 && platformId.isNotEmpty()
                } else {
                    btnRegisterVerifyNum.isEnabled = s.toString().isNotEmpty() && s!!.length == 11
                }
            }
        })
    }


    fun requestVerifyCode() {
        ViewUtil.disableTemporarily(btnRegisterVerifyNum)
        phoneNum = etLoginRegisterPhoneNum.text.toString().trim()
        var countryCode = tvLoginRegisterCode.text.toString().trim()
        var dropLeadingZero = false
        // For these listed codes a leading 0 is only flagged here and is removed after validation,
        // so PhoneValidator sees the number as typed: "09171234567" with "+63" is sent as
        // "9171234567".
        if(countryCode=="+63" || countryCode=="+855" || countryCode=="+60" || countryCode=="+852" || countryCode=="+886") {
            if (phoneNum.startsWith("0")) {
                dropLeadingZero = true
            }
        }
        // Checks run in order; the first failing one shows a toast and no request is sent.
        if (phoneNum == "" || TextUtils.isEmpty(phoneNum)) {
            LogUtil.toast("请输入手机号")
        } else if (!PhoneValidator.isValid(countryCode,phoneNum)) {
            LogUtil.toast("手机号格式错误")
        } else if (platformId==null && platformId=="") {
            LogUtil.toast("请选择直播站")
        } else {
            if (dropLeadingZero) {
                //去掉0
                phoneNum = phoneNum.substring(1)
            }
            if (openType == 0) {
                showLoadingDialog()
                // The "+" is stripped, so "+63" goes out as "63"; the loading dialog shown here is
                // hidden in navigateToVerifyCode.
                mPresenter.requestSmsCode(countryCode.replace("+", ""), phoneNum, "register", platformId.toInt())
            } else {
                showLoadingDialog()
                // Retrieve mode sends the "retrieve" type with channel 0 instead of a platform id.
                mPresenter.requestSmsCode(countryCode.replace("+", ""), phoneNum, "retrieve", 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1000 updates both labels and countryInfo
        // together, so the shown country and the forwarded one match.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            data?.run {
                tvLoginRegisterCountry.text =
                    getStringExtra(IntentKeys.COUNTRY_NAME)
                tvLoginRegisterCode.text =
                    getStringExtra(IntentKeys.COUNTRY_CODE)
                countryInfo = CountryInfo(getStringExtra(IntentKeys.COUNTRY_NAME),getStringExtra(IntentKeys.COUNTRY_CODE))
            }
        }
    }

    // Called by the presenter after the SMS request succeeds.
    override fun navigateToVerifyCode() {
        hideLoadingDialog()
        RegisterVerifyCodeActivity.start(
            this@RegisterPhoneActivity,
            openType,
            countryInfo,
            phoneNum,
            platformId
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRegisterVerifyNum -> if (countryInfo != null) requestVerifyCode()
            R.id.tvLoginRegisterCountry -> CountryCodeActivity.start(this)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        ResUtil.setStatusBarLight(this,true)
        setContentView(R.layout.activity_register_phone)
        // Both init steps touch views that exist only after setContentView.
        initView()
        initData()
    }

    fun initData() {
        // A missing extra becomes the text "null" through toString; requestVerifyCode sets
        // phoneNum again before any navigation.
        phoneNum = intent.getStringExtra("PHONE_NUM").toString()
        val country = intent.getSerializableExtra(IntentKeys.COUNTRY_INFO)
        // Without a COUNTRY_INFO extra the country defaults to the Philippines_name string with
        // code "+63".
        if(country==null) {
            //默认菲律宾
            countryInfo = CountryInfo(getString(R.string.Philippines_name),"+63")
        }else{
            countryInfo = country as CountryInfo
        }
        tvLoginRegisterCountry.text = countryInfo.country
        tvLoginRegisterCode.text = countryInfo.code


        //注册时选择直播站
        rg_platformSource.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Each button stores its own platform id string and re-evaluates the same enable
                // rule as the text watcher.
                R.id.rb_1 -> {
                    platformId = "2"
                    btnRegisterVerifyNum.isEnabled =
                        !etLoginRegisterPhoneNum.text.toString()
                            .isNullOrEmpty() && etLoginRegisterPhoneNum.text.toString().length == 11 && platformId.isNotEmpty() && platformId != null

                }
                R.id.rb_2 -> {
                    platformId = "1"
                    btnRegisterVerifyNum.isEnabled =
                        !etLoginRegisterPhoneNum.text.toString()
                            .isNullOrEmpty() && etLoginRegisterPhoneNum.text.toString().length == 11 && platformId.isNotEmpty() && platformId != null
                }
            }
        }
    }

    companion object Starter {
        /**
         * Puts the open type, country and phone number under the keys that initView and initData
         * read back.
         */
        fun start(context: Activity, openType: Int, countryInfo: CountryInfo, phoneNo: String) {
            val starter = Intent(context, RegisterPhoneActivity::class.java)
            starter.putExtra("EXTRA_LOGIN_REGISTER_OPEN_TYPE", openType)
            starter.putExtra(IntentKeys.COUNTRY_INFO, countryInfo)
            starter.putExtra("PHONE_NUM", phoneNo)
            context.startActivity(starter)
        }
    }
}
