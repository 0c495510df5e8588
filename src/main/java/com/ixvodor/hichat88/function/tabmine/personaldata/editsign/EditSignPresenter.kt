/*
 * Sends a signature change by calling ApiManager.modifyAccountInfo with the full cached profile,
 * replacing only sign. On success it tells the view through modifyAccountInfoBack. Failures get
 * only HttpObserver's default handling, since onDefeat is not overridden here.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editsign

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class EditSignPresenter : BasePresenterImpl<EditSignContract.View>(), EditSignContract.Presenter {
    override fun modifyAccountInfo(sign: String) {
        // sign is the fourth argument, in place of the cached sign. username and the other fields
        // come from UserDataManege.
        ApiManager.modifyAccountInfo(UserDataManege.getInstance().userData.audioCues,
            UserDataManege.getInstance().userData.gender,
            UserDataManege.getInstance().userData.id,
            sign,
            UserDataManege.getInstance().userData.username,
            UserDataManege.getInstance().userData.vibratesCues,
            UserDataManege.getInstance().userData.sosoNo,
            UserDataManege.getInstance().userData.birthday).subscribe(object :
            HttpObserver<BaseResult>(mView) {
            // The view, not the presenter, updates the cached sign after this callback.
            override fun onSucceed(value: BaseResult) {
                mView.modifyAccountInfoBack()
            }

        })
    }

}
