/*
 * Sends the password change through ApiManager and reports the outcome to the view as a success
 * flag plus the server message.
 */
package com.ixvodor.hichat88.function.setting.passwordmodify

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class PasswordModifyPresenter : BasePresenterImpl<PasswordModifyContract.View>(), PasswordModifyContract.Presenter {

    override fun modifyPassword(newPassword: String, phone: String, oldPassword: String) {
        val observable = ApiManager.modifyPassword(newPassword, phone, oldPassword)
        observable.subscribe(object : HttpObserver<TDataBean<String>>(mView) {
            override fun onSucceed(value: TDataBean<String>) {
                // On success an empty message is passed, because the view shows its own success
                // text.
                mView.modifyPasswordBack(true,"")
            }

            override fun onDefeat(value: TDataBean<String>?) {
                // If the failure has no body, this callback does not notify the view, so no toast
                // comes from here.
                value?.let {
                    mView.modifyPasswordBack(false, value.msg.toString())
                }
            }
        })
    }
}
