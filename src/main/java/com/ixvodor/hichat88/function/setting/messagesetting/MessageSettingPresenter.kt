/*
 * Saves the alert flags and gender by sending them, together with the other profile fields from
 * the cached user data, to ApiManager.modifyAccountInfo. It then reports the submitted values back
 * to the view.
 */
package com.ixvodor.hichat88.function.setting.messagesetting

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class MessageSettingPresenter : BasePresenterImpl<MessageSettingContract.View>(),MessageSettingContract.Presenter{
    override fun modifyAccountInfo(audioCues: Int, gender: Int, vibratesCues: Int) {
        // The fields not being edited (id, sign, username, sosoNo and birthday) are copied from
        // the cached user, so the request sends their current values unchanged.
        ApiManager.modifyAccountInfo(
            audioCues,
            gender,
            UserDataManege.getInstance().userData.id,
            UserDataManege.getInstance().userData.sign,
            UserDataManege.getInstance().userData.username,
            vibratesCues,
            UserDataManege.getInstance().userData.sosoNo,
            UserDataManege.getInstance().userData.birthday).subscribe(object : HttpObserver<BaseResult>(mView,false){
            // The view gets back the values it sent, not values read from the response, so the
            // cache it writes matches the request.
            override fun onSucceed(value: BaseResult) {
                mView.modifyAccountInfoBack(audioCues,gender,vibratesCues)
            }
        })
    }
}
