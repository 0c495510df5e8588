/*
 * Loads and updates account privacy settings through ApiManager and forwards the results to the
 * view. A load with no data is replaced by a default object. An update notifies the view only when
 * the request succeeds.
 */
package com.ixvodor.hichat88.function.setting.privacyset

import android.widget.ImageView
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.setting.AccountPrivacyInfo
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class PrivacySetPresenter : BasePresenterImpl<PrivacySetContract.View>(), PrivacySetContract.Presenter {

    override fun getAccountPrivacy() {
        val observable = ApiManager.getAccountPrivacy()
        observable.subscribe(object : HttpObserver<TDataBean<AccountPrivacyInfo>>(mView) {
            override fun onSucceed(value: TDataBean<AccountPrivacyInfo>) {
                // When data is missing, searchQrcode keeps whatever value AccountPrivacyInfo's
                // constructor gives it, and only the other two are set to 1.
                if (value.data == null){
                    // No settings returned: searchable by number and by phone
                    val accountPrivacyInfo = AccountPrivacyInfo()
                    accountPrivacyInfo.searchSosoNo = 1
                    accountPrivacyInfo.searchPhone = 1
                    mView.getAccountPrivacyBack(accountPrivacyInfo)
                }else{
                    mView.getAccountPrivacyBack(value.data!!)
                }
            }
        })
    }

    override fun modifyPrivacy(v: ImageView,displayPhone: Int, searchPhone: Int, searchSosoNo: Int, searchQrcode: Int) {
        val observable = ApiManager.modifyPrivacy(displayPhone,searchPhone,searchSosoNo,searchQrcode)
        // No failure handler is overridden, so a rejected change does not notify the view and the
        // switch keeps its current state.
        observable.subscribe(object : HttpObserver<BaseResult>(mView, true) {
            override fun onSucceed(value: BaseResult) {
                // The same ImageView the click passed in is handed back, which ties this reply to
                // the switch that was tapped.
                mView.modifyPrivacyBack(v)
            }
        })
    }
}
