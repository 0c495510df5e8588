/*
 * Declares the presenter and view interfaces for the forgotten-password screen. The view asks for
 * a verify code, a password reset, a follow-up login and a device token log, and the presenter
 * answers through the view's callbacks.
 */
package com.ixvodor.hichat88.function.login.forgetpwd

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class ForgetPwdContract {

    //这是一个接口,所有ForgetPwd有关的操作都由ForgetPwdPresenter来执行
    interface Presenter : BasePresenter<View> {
        /**
         * platformSource is an Int here, while the register step passes it around as a String.
         */
        fun getVerifyCode(countryCode: String, phoneNum: String, type: String, platformSource: Int)
        fun retrievePassword(code: String, newPwd: String, phoneNum: String)
        fun login(phone: String, password: String, areaCode: String)
        /**
         * 添加设备登陆token log
         */
        fun addDeviceTokenLog()
    }

    //接口下面的是方法回调,当方法成功后会接着执行这个里面的方法内容
    interface View : BaseView {

        fun getVerifyCodeBack()
        fun retrievePasswordBack()
        /**
         * 登陆后返回操作
         */
        fun whenLoginBack(isLoginSucceed: Boolean)

    }

}
