/*
 * Presenter for the second registration step. It sends SMS-code, register, login and
 * device-token-log requests through ApiManager, subscribing to each with an HttpObserver bound to
 * mView, and reports the outcome through the view's callbacks. On success, login also stores the
 * phone number and country code in PreferUtil and updates UserDataManege before calling the view.
 */
package com.ixvodor.hichat88.function.login.register

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.BuildConfig
import com.ixvodor.hichat88.bean.SmsCodeBean
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class RegisterSecondStepPresenter : BasePresenterImpl<RegisterSecondStepContract.View>(), RegisterSecondStepContract.Presenter {


    override fun getVerifyCode(areaCode:String, phone: String, type: String, platformSource:Int) {
        ApiManager.getVerifyCode(areaCode, phone, type, platformSource).subscribe(object : HttpObserver<TDataBean<SmsCodeBean>>(mView) {
            override fun onSucceed(t: TDataBean<SmsCodeBean>) {
                // In debug builds the received code is shown as a toast. Other builds only notify
                // the view.
                if (BuildConfig.DEBUG) {
                    ToastUtil.showInfo(t.data.code)
                }
                mView.getVerifyCodeBack()
            }

            override fun onDefeat(t: TDataBean<SmsCodeBean>?) {
                super.onDefeat(t)
                // t may be null here, so the server message is shown only when a response body
                // exists.
                t?.let {
                    ToastUtil.showInfo(it.msg)
                }
            }
        })
    }

    override fun register(code: String, areaCode: String, nickname: String, password: String, phoneNum: String, platformSource: String) {
        // platformSource is converted with toInt(), which throws NumberFormatException on
        // non-numeric text before any request is sent.
        ApiManager.register(code, areaCode, nickname, password, phoneNum, platformSource.toInt()).subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {
            override fun onSucceed(t: TDataBean<UserInfo>?) {
                // t!! throws if the success callback delivers null.
                mView.registerBack(t!!.data)
            }

            override fun onDefeat(t: TDataBean<UserInfo>?) {
                super.onDefeat(t)
                ToastUtil.showInfo(t?.msg)
            }
        })
    }

    override fun login(phone: String, password: String, areaCode: String) {
        ApiManager.login(phone, password, "acc", areaCode, "").subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {


            override fun onSucceed(value: TDataBean<UserInfo>) {
                // If data is null, nothing runs, and the view gets no whenLoginBack call at all.
                value.data?.apply {
                    // A non-empty mobileToken counts as success. A countryCode of 86 is stored as
                    // "+86", and the shared user data is updated before the view is told true.
                    if (!TextUtils.isEmpty(this.mobileToken)) {

                        PreferUtil.putString("phone", this.phone)
                        PreferUtil.putString("country_code", "+" + this.countryCode)
                        UserDataManege.getInstance().updateUserData(this)
                        mView.whenLoginBack(true)
                    } else {
                        mView.whenLoginBack(false)
                        ToastUtil.showInfo("token获取失败")
                    }
                }
            }

            override fun onDefeat(t: TDataBean<UserInfo>) {
                super.onDefeat(t)
                mView.whenLoginBack(false)
                // Code -65 gets a fixed message. Any other failure code shows the server's
                // error_msg.
                if (t.code == -65) {
                    ToastUtil.showInfo("登录失败,请使用示例应用账号登录")
                } else {
                    ToastUtil.showInfo(t.error_msg)

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Errors also report false, so every failure path calls whenLoginBack(false).
                mView.whenLoginBack(false)
            }
        })
    }

    override fun addDeviceTokenLog() {
        ApiManager.addDeviceTokenLog().subscribe(object :HttpObserver<TDataBean<BaseResult>>(mView){
            // The success result is ignored, and failures are left to HttpObserver's default
            // handling.
            override fun onSucceed(t: TDataBean<BaseResult>?) {

            }
        })
    }
}
