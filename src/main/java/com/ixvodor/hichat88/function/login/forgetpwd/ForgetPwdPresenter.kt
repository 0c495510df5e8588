/*
 * Implements the forgotten-password presenter by subscribing HttpObserver callbacks to ApiManager
 * requests and passing each outcome back to mView. A successful code or reset request only
 * notifies the view. Login also saves the phone, the country code and the user data before it
 * reports. The device token log ignores its result. Each request is started on its own, and this
 * class declares no fields.
 */
package com.ixvodor.hichat88.function.login.forgetpwd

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

class ForgetPwdPresenter : BasePresenterImpl<ForgetPwdContract.View>(), ForgetPwdContract.Presenter {

    override fun getVerifyCode(countryCode: String, phoneNum: String, type: String, platformSource: Int) {
        ApiManager.getVerifyCode(countryCode, phoneNum, type, platformSource)
                .subscribe(object : HttpObserver<TDataBean<SmsCodeBean>>(mView) {
                    override fun onSucceed(t: TDataBean<SmsCodeBean>) {
                        // Only debug builds show the returned SMS code as a toast before the view
                        // is told the code was sent.
                        if (BuildConfig.DEBUG) {
                            ToastUtil.showInfo(t.data.code)
                        }
                        mView.getVerifyCodeBack()
                    }

                    override fun onDefeat(t: TDataBean<SmsCodeBean>?) {
                        super.onDefeat(t)
                        // A null failure body produces no toast, only the base handling.
                        if (t != null) {
                            ToastUtil.showInfo(t.msg)
                        }
                    }
                })
    }

    override fun retrievePassword(code: String, newPwd: String, phoneNum: String) {
        ApiManager.retrievePassword(code, newPwd, phoneNum)
            .subscribe(object :HttpObserver<TDataBean<String>>(mView) {
                override fun onSucceed(t: TDataBean<String>?) {
                    mView.retrievePasswordBack()
                }

                override fun onDefeat(t: TDataBean<String>?) {
                    ToastUtil.showInfo(t?.msg)
                }

            })
    }

    /**
     * 登陆
     * @param phone
     * @param password
     */
    override fun login(phone: String, password: String, areaCode: String) {
        // Logs in with the fixed argument "acc" and an empty last argument.
        ApiManager.login(phone, password, "acc", areaCode,"").subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {
            override fun onSucceed(t: TDataBean<UserInfo>) {
                // A null data payload runs neither branch, so whenLoginBack is not called.
                t.data?.let {
                    // Login counts as successful only when a mobile token comes back. The country
                    // code is stored with a "+" prefix, so 86 becomes "+86".
                    if (!TextUtils.isEmpty(it.mobileToken)) {
                        PreferUtil.putString("phone", it.phone)
                        PreferUtil.putString("country_code", "+${it.countryCode}")
                        UserDataManege.getInstance().updateUserData(it)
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
                // Failure code -65 gets a fixed message. Any other code shows the server's
                // error_msg.
                if (t.code == -65) {
                    ToastUtil.showInfo("登录失败,请使用王者直播账号登录")
                } else {
                    ToastUtil.showInfo(t.error_msg)
                }
            }

            // Thrown errors also report a failed login after the base handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.whenLoginBack(false)
            }

        })

    }

    override fun addDeviceTokenLog() {
        ApiManager.addDeviceTokenLog().subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView) {
            override fun onSucceed(t: TDataBean<BaseResult>?) {

            }

        })
    }
}
