/*
 * Shows three privacy switches, for search by phone, by lqb number and by QR code, as selectable
 * ImageViews. Values cached in preferences are drawn first. The presenter then fetches the server
 * settings, and the reply overwrites the switches, the fields and the preferences. A tap sends the
 * opposite of the current state to the presenter, and only after the server accepts does
 * modifyPrivacyBack flip the switch and store the new value.
 */
package com.ixvodor.hichat88.function.setting.privacyset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.setting.AccountPrivacyInfo
import kotlinx.android.synthetic.main.activity_privacy_set.*

class PrivacySetActivity : MVPBaseActivity<PrivacySetContract.View, PrivacySetPresenter>(), PrivacySetContract.View, View.OnClickListener {

    // Each field holds 1 for on and 0 for off, and is kept in step with its preference key.
    var mSearchPhone = 0
    var mSearchSosoNo = 0
    var mSearchQrcode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
        setContentView(R.layout.activity_privacy_set)
        initView()
        initDate()
    }

    fun initView(){
        titleBar
            .setTitle(R.string.privacy_set)
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)
        iv_set_phone.setOnClickListener(this)
        iv_set_lqb.setOnClickListener(this)
        iv_set_qrcode.setOnClickListener(this)
    }

    // Stored values default to 0, so a switch with no cached value starts off until the server
    // reply arrives. Any exception is printed, and the switches keep whatever state was set before
    // it.
    private fun initDate(){
        try {
            iv_set_phone.isSelected = PreferUtil.getInt("search_phone", 0) == 1
            iv_set_lqb.isSelected = PreferUtil.getInt("search_lqbcode", 0) == 1
            iv_set_qrcode.isSelected = PreferUtil.getInt("search_qrcode", 0) == 1
            mPresenter.getAccountPrivacy()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Any value other than 1, such as 0 or -1, is treated as off, and 0 is what gets stored.
    override fun getAccountPrivacyBack(data: AccountPrivacyInfo) {
        if (data.searchPhone == 1){
            iv_set_phone.isSelected = true
            mSearchPhone = 1
            PreferUtil.putInt("search_phone",mSearchPhone)
        }else{
            iv_set_phone.isSelected = false
            mSearchPhone = 0
            PreferUtil.putInt("search_phone",mSearchPhone)
        }
        if (data.searchSosoNo == 1){
            iv_set_lqb.isSelected = true
            mSearchSosoNo = 1
            PreferUtil.putInt("search_lqbcode",mSearchSosoNo)
        }else{
            iv_set_lqb.isSelected = false
            mSearchSosoNo = 0
            PreferUtil.putInt("search_lqbcode",mSearchSosoNo)
        }
        if (data.searchQrcode == 1){
            iv_set_qrcode.isSelected = true
            mSearchQrcode = 1
            PreferUtil.putInt("search_qrcode",mSearchQrcode)

        }else{
            iv_set_qrcode.isSelected = false
            mSearchQrcode = 0
            PreferUtil.putInt("search_qrcode",mSearchQrcode)
        }
    }

    override fun modifyPrivacyBack(view: ImageView) {
        // The flip relies on the view still showing its pre-tap state. Example: a switch that is
        // off with a request for 1 accepted becomes selected, and 1 is stored.
        view.isSelected = !view.isSelected
        val value = if (view.isSelected) 1 else 0
        when (view.id) {
            R.id.iv_set_phone -> { mSearchPhone = value; PreferUtil.putInt("search_phone", value) }
            R.id.iv_set_lqb -> { mSearchSosoNo = value; PreferUtil.putInt("search_lqbcode", value) }
            R.id.iv_set_qrcode -> { mSearchQrcode = value; PreferUtil.putInt("search_qrcode", value) }
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            // -1 marks a setting that is not being changed, and displayPhone is always -1 here.
            // The requested value is the opposite of the current one: a selected phone switch
            // sends searchPhone 0.
            R.id.iv_set_phone-> if (iv_set_phone.isSelected) mPresenter.modifyPrivacy(iv_set_phone,-1,0,-1,-1) else mPresenter.modifyPrivacy(iv_set_phone,-1,1,-1,-1)
            R.id.iv_set_lqb-> if (iv_set_lqb.isSelected) mPresenter.modifyPrivacy(iv_set_lqb,-1,-1,0,-1) else mPresenter.modifyPrivacy(iv_set_lqb,-1,-1,1,-1)
            R.id.iv_set_qrcode-> if (iv_set_qrcode.isSelected) mPresenter.modifyPrivacy(iv_set_qrcode,-1,-1,-1,0) else mPresenter.modifyPrivacy(iv_set_qrcode,-1,-1,-1,1)
        }
    }
}
