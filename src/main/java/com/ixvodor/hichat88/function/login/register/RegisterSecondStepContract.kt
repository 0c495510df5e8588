/*
 * Declares the presenter and view interfaces for the second registration step. The view requests
 * register, verify code, login and device token log calls. The presenter answers through
 * registerBack with the new UserInfo, getVerifyCodeBack and whenLoginBack.
 */
package com.ixvodor.hichat88.function.login.register

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.UserInfo

class RegisterSecondStepContract {

    //这是一个接口,所有PresenterImpl有关的操作都由PresenterImpl来执行
    interface Presenter : BasePresenter<View> {
        /**
         * platformSource is a String here but an Int in getVerifyCode.
         */
        fun register(code: String, areaCode: String, nickname: String, password: String, phoneNum: String, platformSource: String)
        fun getVerifyCode(countryCode: String, phone: String, type: String, platformSource: Int)
        fun login(phone: String, password: String, areaCode: String)
        /**
         * 添加设备登陆token log
         */
        fun addDeviceTokenLog()
    }

    //接口下面的是方法回调,当方法成功后会接着执行这个里面的方法内容
    interface View : BaseView {
        fun registerBack(info: UserInfo)
        fun getVerifyCodeBack()
        /**
         * 登陆后返回操作
         */
        fun whenLoginBack(isLoginSucceed: Boolean)

    }

}
