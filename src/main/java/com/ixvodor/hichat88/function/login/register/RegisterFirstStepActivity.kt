/*
 * Shows the first registration step, where the user picks a platform source before moving on. It
 * reads the phone number and country passed by start. The next-step button stays disabled until
 * one of the two radio buttons is checked. Next hands the phone, the country and the chosen source
 * ("1" or "2") to RegisterSecondStepActivity.
 */
package com.ixvodor.hichat88.function.login.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.login.LoginActivity

class RegisterFirstStepActivity : BaseActivity(), View.OnClickListener {

    lateinit var countryInfo: CountryInfo

    lateinit var phoneNum: String
    var openType = 0
    /**
     * Stays empty until a radio button is checked, and the next button stays disabled until then.
     */
    var platformSource: String = ""

    companion object {
        /**
         * The extras written here must use the same keys that initData reads.
         */
        fun start(context: Activity, countryInfo: CountryInfo, phoneNo: String) {
            context.startActivity(Intent(context, RegisterFirstStepActivity::class.java)
                    .putExtra(IntentKey.COUNTRY_INFO, countryInfo)
                    .putExtra("PHONE_NUM", phoneNo))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_register_first_step)
        initView()
        initData()
    }

    fun initData() {
        // A missing extra makes getStringExtra return null, and Kotlin's toString on null gives
        // the text "null", not an empty string.
        phoneNum = intent.getStringExtra("PHONE_NUM").toString()
        // Without a country extra, registration falls back to a CountryInfo with code "+86".
        countryInfo = if (intent.getSerializableExtra(IntentKey.COUNTRY_INFO) == null) {
            CountryInfo("中国", "+86")
        } else {
            intent.getSerializableExtra(IntentKey.COUNTRY_INFO) as CountryInfo
        }
    }

    fun initView() {
        // Sets the starting state of the next button, which is false unless a radio button starts
        // out checked in the layout.
        findViewById<TextView>(R.id.tvNextStep).isEnabled =
                findViewById<RadioButton>(R.id.rb_wz).isChecked || findViewById<RadioButton>(R.id.rb_ht).isChecked
        findViewById<TextView>(R.id.tvToLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNextStep).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivRegisterFirstBack).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_platformSource).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_wz -> {
                    platformSource = "1"
                    findViewById<TextView>(R.id.tvNextStep).isEnabled =
                            findViewById<RadioButton>(R.id.rb_wz).isChecked || findViewById<RadioButton>(R.id.rb_ht).isChecked
                }
                R.id.rb_ht -> {
                    platformSource = "2"
                    findViewById<TextView>(R.id.tvNextStep).isEnabled =
                            findViewById<RadioButton>(R.id.rb_wz).isChecked || findViewById<RadioButton>(R.id.rb_ht).isChecked
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening login leaves this screen on the back stack. Only the back icon finishes it.
            R.id.tvToLogin -> LoginActivity.start(this)
            R.id.tvNextStep -> RegisterSecondStepActivity.start(this, countryInfo, phoneNum,platformSource)
            R.id.ivRegisterFirstBack -> finish()
        }
    }


}
