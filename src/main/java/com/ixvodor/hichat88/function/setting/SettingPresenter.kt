/*
 * Sends the settings screen's two network requests through ApiManager and passes the results to
 * the view held by the base presenter, with observers bound to that view.
 */
package com.ixvodor.hichat88.function.setting

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.LogUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class SettingPresenter : BasePresenterImpl<SettingContract.View>(), SettingContract.Presenter {

    override fun Logout() {
        ApiManager.logOut().subscribe(object :HttpObserver<TDataBean<String>>(mView) {
            override fun onSucceed(value: TDataBean<String>?) {
                if (value != null) {
                    LogUtil.d("succeed" + value.error_msg)
                }
                // Success always reports true, whatever the response holds, so the screen closes
                // and user data is cleared.
                mView.logoutBack(true)
            }

            override fun onDefeat(value: TDataBean<String>?) {
                super.onDefeat(value)
                // After the base failure handling, only code -84 is treated as a success; on any
                // other failure, logoutBack is never called here.
                if (value != null && value.code == -84) {
                    mView.logoutBack(true)
                }
            }
        })
    }

    override fun loadAppAccountConfig() {
        ApiManager.getLoginAccountConfig().subscribe (object : HttpObserver<TDataBean<AppConfig>> (mView) {
            override fun onSucceed(value: TDataBean<AppConfig>) {
                // A response with null data is dropped, so the password row keeps its layout
                // state.
                if(value.data == null)
                    return
                mView.whenGetConfig(value.data!!)
            }

        })
    }
}
