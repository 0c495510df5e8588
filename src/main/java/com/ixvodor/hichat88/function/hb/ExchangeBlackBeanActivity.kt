/*
 * Screen for submitting an exchange request: the user picks a partner from a two-item picker,
 * enters an account and an amount, picks a deposit time and may add remarks. A four-slot boolean
 * array records which required inputs are filled. Each picker callback and text watcher updates
 * its own slot and then recomputes whether the submit button is enabled. On submit, the field
 * texts go to ApiManager.exchangeBlackBean, and a response with code 0 clears the form and shows a
 * confirmation popup.
 */
package com.ixvodor.hichat88.function.hb

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.evnetor.baseframe.view.pop.CommonPopupWindow
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.CustomTextWatcher
import java.util.Calendar
import java.util.Date

class ExchangeBlackBeanActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvPartner : TextView
    private lateinit var etAccount : EditText // 会员账号
    private lateinit var etMoney : EditText // 充值金额
    private lateinit var tvDate : TextView // 存款时间
    private lateinit var etRemarks : EditText // 备注
    private lateinit var tvSubmit : TextView
    private lateinit var partnerPicker : OptionsPickerView<String> // 合作 picker
    private lateinit var timePicker : TimePickerView

    private var dialog : PopupWindow? = null
    /**
     * Slot 0 is the partner, 1 the account, 2 the amount and 3 the date. Remarks have no slot, so
     * they never block submission.
     */
    private lateinit var selectStatus : BooleanArray // false,false,false,false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_blackbean)
        init()
    }

    fun init() {
        titleBar.setTitle("兑换黑豆")
        titleBar.setRightText("兑换记录") // 兑换记录
        titleBar.setRightTextClickListener {
            val i = Intent(this, ExchangeRecordActivity::class.java)
            startActivity(i)
        }

        tvPartner = findViewById(R.id.tvPartner)
        tvDate = findViewById(R.id.tvDate)
        tvSubmit = findViewById(R.id.tvSubmit)
        etAccount = findViewById(R.id.etAccount)
        etMoney = findViewById(R.id.etMoney)
        etRemarks = findViewById(R.id.etRemarks)
        tvPartner.setOnClickListener(this)
        tvDate.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)

        initTimePicker()
        initPartnerPicker()
        initEdittext()

        // This is assigned last in init, but the callbacks that read it only run on later user
        // input, so it is set before first use.
        selectStatus = BooleanArray(4){false}
    }

    private fun initTimePicker() {
        // 时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 1 here is February. The selectable range runs
        // from that day up to the moment endDate was created.
        startDate.set(2008,1,1)
        val endDate = Calendar.getInstance()
        // The picker shows year through minute, with seconds hidden. The selected date is written
        // in the same "yyyy-MM-dd HH:mm" text that exchange later sends as depositTime.
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date: Date?, v: View? ->
            tvDate.text = TimeUtil.dateToStr(date, "yyyy-MM-dd HH:mm")
            selectStatus[3] = true
            updateSubmitBtnStatus()
        })
            .setRangDate(startDate,endDate)
            .setDate(selectedDate)
            .setContentTextSize(20)
            .setType(booleanArrayOf(true,true,true,true,true,false))
            .setLabel("年","月","日","时","分","秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false)
            .build()
    }

    /**
     * 初始化 合作picker
     */
    private fun initPartnerPicker() {
        partnerPicker = OptionsPickerBuilder(
            this
        ) { options1: Int, _, _, _ ->
            tvPartner.text = if (options1 == 0) "胜利体育" else "乐动"
            selectStatus[0] = true
            updateSubmitBtnStatus()
        }
            .setLineSpacingMultiplier(1.8f)
            .setSelectOptions(0)
            .setDividerColor(Color.WHITE)
            .build<String>()

        val partnerData = arrayListOf("胜利体育","乐动")

        partnerPicker.setPicker(partnerData)
    }

    // 兑换 请求
    private fun exchange() {
        // The partner is sent as its displayed label, not as the picker index.
        val cooperate = tvPartner.text.toString()
        val platform = etAccount.text.toString()
        // The amount is parsed as an Int before sending. The submit gate only ensures the trimmed
        // text is non-empty.
        val rechargeCoin = etMoney.text.toString().toInt()
        val depositTime = tvDate.text.toString()
        val remarks = etRemarks.text.toString()

        ApiManager.exchangeBlackBean(
            cooperate,
            platform,
            rechargeCoin,
            depositTime,
            remarks
        ).subscribe(object : HttpObserver<TDataBean<BaseResult>>(this) {
            override fun onSucceed(value: TDataBean<BaseResult>) {
                // Only code 0 resets the form. Any other code leaves the entered values in place.
                if (value.code == 0) {
                    resetUI()
                    showSuccessDialog()
                }
            }
        })
    }

    private fun resetUI() {
        tvSubmit.isEnabled = false
        // The slots are cleared before the fields are cleared. The watchers fired by setText(null)
        // then recompute against an all-false array and keep submit disabled.
        selectStatus.fill(false)
        tvPartner.text = ""
        etAccount.setText(null)
        etMoney.setText(null)
        tvDate.text = ""
        etRemarks.setText(null)
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {
            R.id.tvPartner -> {
                // The soft keyboard is hidden first so it does not cover the picker.
                KeyboardHelper.hideKeyboard(v)
                partnerPicker.show()
            }
            R.id.tvDate -> {
                KeyboardHelper.hideKeyboard(v)
                timePicker.show()
            }
            R.id.tvSubmit -> exchange()
        }
    }

    private fun initEdittext() {
        etAccount.addTextChangedListener(object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Text made only of whitespace counts as empty after trim.
                selectStatus[1] = !TextUtils.isEmpty(etAccount.text.toString().trim())
                updateSubmitBtnStatus()
            }
        })

        etMoney.addTextChangedListener(object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                selectStatus[2] = !TextUtils.isEmpty(etMoney.text.toString().trim())
                updateSubmitBtnStatus()
            }
        })
    }

    private fun updateSubmitBtnStatus() {
        // Submit is enabled only when all four slots are true. For example, [true, true, false,
        // true] (amount missing) keeps it disabled.
        tvSubmit.isEnabled = selectStatus.all{it}
    }

    private fun showSuccessDialog() {
        // A new popup is built on each success and stored in the field so the button listener
        // inside it can dismiss it.
        dialog = CommonPopupWindow.Builder(this)
            .setAnimationStyle(R.style.AnimTools)
            .setView(R.layout.dialog_exchange_success)
            .setBackGroundLevel(0.6f)
            .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                override fun getChildView(view: View, layoutResId: Int) {
                    // This click can only happen after create() has returned and dialog has been
                    // assigned.
                    view.findViewById<TextView>(R.id.tvRead).setOnClickListener { dialog!!.dismiss() }
                }
            })
            .create()

        // The popup is centred over the view with id rootView.
        dialog!!.showAtLocation(findViewById<View>(R.id.rootView), Gravity.CENTER, 0, 0)
    }
}
