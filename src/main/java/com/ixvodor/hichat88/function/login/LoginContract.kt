/*
 * Pairs the login screen's callbacks with the requests its presenter makes: verification code,
 * login, account config and device token log.
 */
package com.ixvodor.hichat88.function.login

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class LoginContract {

    interface View : BaseView{
        fun getVerifyCodeBack()
        fun whenLoginBack(isLoginSucceed: Boolean)
        /**
         * Both flags arrive already turned into booleans by the presenter.
         */
        fun whenGetConfig(isShowRegister: Boolean, isShowWZLogin: Boolean)
    }

    /**
     * Each request reports back through the matching `View` callback.
     */
    interface Presenter : BasePresenter<View> {
        fun getVerifyCode(areaCode: String, phone: String, type: String,platformSource: Int)
        fun login(phone: String, password: String, type: String,areaCode: String, platform: String)
        fun loadAppAccountConfig()
        fun addDeviceTokenLog()
    }
}
