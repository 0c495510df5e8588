/*
 * Sends a password reset for a phone number through ApiService and, when the result observer
 * reports success, tells the attached view through onRegisterSuccess.
 */
package com.ixvodor.hichat88.function.login.registerpassword

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.net.ResultObserver
import com.ixvodor.hichat88.function.api.ApiService

class RegisterPasswordPresenter : BasePresenterImpl<RegisterPasswordView>(),
    BasePresenter<RegisterPasswordView> {

    fun resetPassword(newPwd:String,phoneNum:String) {
        // mView is handed to ResultObserver, and only the success callback is overridden here.
        ApiService.resetPassword(newPwd, phoneNum).subscribe(object : ResultObserver<TDataBean<String>>(mView) {
            override fun onSuccess(t: TDataBean<String>?) {
                mView.onRegisterSuccess()
            }
        })
    }

}
