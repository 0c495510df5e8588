/*
 * Sends a profile update that changes only the username and keeps the other cached user fields.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.editnickname

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.utils.LogUtil
import com.ixvodor.hichat88.function.common.ApiService
import com.ixvodor.hichat88.function.common.UserSession
import com.ixvodor.hichat88.net.ResultObserver

class EditNickNamePresenter : BasePresenterImpl<EditNickNameView>(), BasePresenter<EditNickNameView> {


    fun updateNickName(username: String) {
        // Each other argument is read from UserSession, so the server receives the current values
        // unchanged along with the new name.
        ApiService.updateUserInfo(
            UserSession.instance.userInfo.audioCues,
            UserSession.instance.userInfo.gender,
            UserSession.instance.userInfo.id,
            UserSession.instance.userInfo.sign,
            username,
            UserSession.instance.userInfo.vibratesCues,
            UserSession.instance.userInfo.sosoNo
        ).subscribe(object : ResultObserver<BaseResult>(mView) {
            // After the base failure handling runs, the server message is shown as a toast if it
            // is present. TextUtils.isEmpty treats both a null result and a null message as empty,
            // so no toast is shown in those cases.
            override fun onFail(result: BaseResult?) {
                super.onFail(result)
                if (!TextUtils.isEmpty(result?.msg)) {
                    LogUtil.showToast(result?.msg)
                }
            }

            // The local save is left to the view, which reads the field again.
            override fun onSuccess(result: BaseResult) {
                mView.saveNickName()
            }
        })
    }
}
