/*
 * Runs the system-notice requests for GroupSysNotifyContract. Each method calls ApiManager and
 * subscribes an HttpObserver built with mView, whose onSucceed passes the server result to the
 * matching view method. Only the list load also reports failure, by calling showLoadFailed after
 * the base onError has run.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.SysNotify
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class GroupSysNotifyPresenter: BasePresenterImpl<GroupSysNotifyContract.View>(),
    GroupSysNotifyContract.Presenter {

    /**
     * A successful response reaches the view through showData, a failed request through
     * showLoadFailed after HttpObserver's hint.
     */
    override fun getSysNotifyList(page: Int) {
        ApiManager.getSysNotifyListFromType(page)
            .subscribe(object : HttpObserver<TPageList<SysNotify>>(mView) {

                override fun onSucceed(value: TPageList<SysNotify>?) {
                    mView.showData(value)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.showLoadFailed()
                }

            })
    }

    /**
     * With no onError override here, a failed delete calls no view method from this class;
     * refreshData is reached only on success, carrying the server's BaseResult.
     */
    override fun deleteNotifyMsg(noticeId: String?) {
        ApiManager.deleteNotifyMsg(noticeId)
            .subscribe(object : HttpObserver<BaseResult>(mView) {

                override fun onSucceed(value: BaseResult?) {
                    mView.refreshData(value)
                }

            })
    }

}
