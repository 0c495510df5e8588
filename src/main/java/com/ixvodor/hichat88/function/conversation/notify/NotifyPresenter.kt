/*
 * Fetches one page of system notifications through ApiManager and hands each successful response
 * to the attached view's querySysNotifyListBack, where NotifyActivity decides how to merge it.
 */
package com.ixvodor.hichat88.function.conversation.notify

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.SysNotifyListBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class NotifyPresenter : BasePresenterImpl<NotifyContract.View>(), NotifyContract.Presenter {

    override fun querySysNotifyList(page: Int, pagesize: Int) {
        ApiManager.querySysNotifyList(page, pagesize)
            .subscribe(object : HttpObserver<TDataBean<SysNotifyListBean>>(mView) {
                override fun onSucceed(value: TDataBean<SysNotifyListBean>) {
                    mView.querySysNotifyListBack(value)
                }
            })
    }
}
