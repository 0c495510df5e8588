/*
 * Sends the new signature to the server through ApiService.updateUserInfo, copying every other
 * field from the session's user info so only the sign changes. On success it hands control back to
 * the view's saveSign, and other outcomes are left to ResultObserver.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editsign

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.net.ResultObserver
import com.ixvodor.hichat88.function.data.ApiService
import com.ixvodor.hichat88.function.data.UserSession

class EditSignPresenter : BasePresenterImpl<EditSignView>(), BasePresenter<EditSignView> {
    fun updateSign(sign: String){
        val userInfo = UserSession.getInstance().userInfo
        // Arguments are positional, so their order must match updateUserInfo's parameters.
        ApiService.updateUserInfo(
                userInfo.audioCues, userInfo.gender, userInfo.id, sign, userInfo.username, userInfo.vibratesCues
                , userInfo.sosoNo)
                .subscribe(object : ResultObserver<BaseResult>(mView){
                    override fun onSuccess(t: BaseResult) {
                        mView.saveSign()
                    }
                })
    }

}
