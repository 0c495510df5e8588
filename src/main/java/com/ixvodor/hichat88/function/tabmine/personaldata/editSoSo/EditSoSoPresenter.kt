/*
 * Sends a sosoNo change to the server and reports success to the view.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editSoSo

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class EditSoSoPresenter : BasePresenterImpl<EditSoSoContract.View>(), EditSoSoContract.Presenter {

    override fun modifyAccountInfo(soso: String) {
        // The request carries the whole profile. Every other field is copied unchanged from the
        // cached userData, and only the soso argument differs. The cache is not changed here; the
        // view updates it in modifyAccountInfoBack.
        ApiManager.modifyAccountInfo(
                UserDataManege.getInstance().userData.audioCues,
                UserDataManege.getInstance().userData.gender,
                UserDataManege.getInstance().userData.id,
                UserDataManege.getInstance().userData.sign,
                UserDataManege.getInstance().userData.username,
                UserDataManege.getInstance().userData.vibratesCues,
                soso,
                UserDataManege.getInstance().userData.birthday
        )
                .subscribe(object : HttpObserver<BaseResult>(mView) {
                    override fun onSucceed(value: BaseResult?) {
                        mView.modifyAccountInfoBack()
                    }
                })
    }
}
