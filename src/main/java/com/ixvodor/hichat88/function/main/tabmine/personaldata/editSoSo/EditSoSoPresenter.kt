/*
 * Sends a profile update that keeps every other cached user field and replaces only the number. On
 * success it tells the view to save the number locally.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editSoSo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.common.ApiService
import com.ixvodor.hichat88.function.common.UserSession
import com.ixvodor.hichat88.net.ResultObserver

class EditSoSoPresenter : BasePresenterImpl<EditSoSoView>(), BasePresenter<EditSoSoView> {

    fun updateSoSo(soso: String) {
        // The update takes the full set of fields, so each current value from UserSession is
        // passed back unchanged, with the new number in the last position.
        ApiService.updateUserInfo(
            UserSession.instance.userInfo.audioCues,
            UserSession.instance.userInfo.gender,
            UserSession.instance.userInfo.id,
            UserSession.instance.userInfo.sign,
            UserSession.instance.userInfo.username,
            UserSession.instance.userInfo.vibratesCues,
            soso
        ).subscribe(object : ResultObserver<BaseResult>(mView) {
            // Only success is handled here. Failure goes to ResultObserver's own handling.
            override fun onSuccess(result: BaseResult) {
                mView.saveSoSo()
            }

        })
    }
}
