/*
 * Fetches one page of system notifications through ApiService and hands the resulting TPageList to
 * the attached view. Only the success callback is overridden, so any other outcome is left to
 * ResultObserver, which is built with the view.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotify.sysnotify

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.network.ResultObserver
import com.ixvodor.hichat88.bean.SysNotify
import com.ixvodor.hichat88.function.data.ApiService

class GroupSysNotifyPresenter : BasePresenterImpl<GroupSysNotifyView>(), BasePresenter<GroupSysNotifyView> {

    //请求系统列表
    fun loadSysNotifyPage(page: Int) {
        ApiService.getSysNotifyList(page)
                .subscribe(object : ResultObserver<TPageList<SysNotify>>(mView) {
                    override fun onSuccess(result: TPageList<SysNotify>) {
                        mView.showSysNotifyList(result)
                    }

                })
    }
}
