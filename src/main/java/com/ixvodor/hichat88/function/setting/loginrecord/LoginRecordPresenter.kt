/*
 * Fetches login records through ApiManager and passes the response's data list to the view.
 */
package com.ixvodor.hichat88.function.setting.loginrecord

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TPageDataBean
import com.ixvodor.hichat88.bean.setting.LoginRecordInfo
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class LoginRecordPresenter : BasePresenterImpl<LoginRecordContract.View>(),LoginRecordContract.Presenter{
    override fun loadLoginRecord() {
        // HttpObserver receives mView, and only the success path is overridden here, so
        // getLoginRecordBack is reached only when the request succeeds.
        ApiManager.getLoginRecord().subscribe(object : HttpObserver<TPageDataBean<LoginRecordInfo>>(mView){

            override fun onSucceed(value: TPageDataBean<LoginRecordInfo>) {
                value.data
                mView.getLoginRecordBack(value.data)
            }
        })
    }
}
