/*
 * Sends the SMS-code request through ApiService and reports back to the view: a successful result
 * tells the view to move to the verify-code screen, and any response message received is shown as
 * a toast.
 */
package com.ixvodor.hichat88.function.login.registerphone

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.net.ResultObserver
import com.ixvodor.hichat88.bean.SmsCodeBean
import com.ixvodor.hichat88.function.api.ApiService

class RegisterPhonePresenter : BasePresenterImpl<RegisterPhoneView>(), BasePresenter<RegisterPhoneView> {
    /**
     * type is "register" or "retrieve"; channel carries the platform id, or 0 for retrieval.
     */
    fun requestSmsCode(CountryCode: String, phoneNum: String, type: String,channel:Int) {
        ApiService.sendSmsCode(CountryCode, phoneNum, type,channel).subscribe(object :
            ResultObserver<TDataBean<SmsCodeBean>>(mView) {

            override fun onSuccess(value: TDataBean<SmsCodeBean>) {
                this@RegisterPhonePresenter.mView.navigateToVerifyCode()
            }

            // super runs first, then any non-null response has its message toasted.
            override fun onResponse(bean: TDataBean<SmsCodeBean>?) {
                super.onResponse(bean)
                if (bean != null) {
                    LogUtil.toast(bean.msg)
                }
            }
        })
    }
}
