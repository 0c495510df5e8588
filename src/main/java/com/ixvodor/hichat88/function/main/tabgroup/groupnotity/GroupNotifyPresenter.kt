/*
 * Drives the group notification list screen. Each method sends one ApiService request and, on
 * success, forwards the raw result to one view callback. Nothing is cached here, so calls are
 * independent, and failures are left to ResultObserver.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.network.ResultObserver
import com.ixvodor.hichat88.bean.Notify
import com.ixvodor.hichat88.function.data.ApiService

class GroupNotifyPresenter : BasePresenterImpl<GroupNotifyView>(),BasePresenter<GroupNotifyView> {

    //请求通知列表
    fun loadNotifyPage(page: Int, pageSize: Int) {
        // page and pageSize are passed through unchecked, so the caller owns paging and decides
        // when to stop.
        ApiService.getNotifyList(page, pageSize)
                .subscribe(object : ResultObserver<TPageList<Notify>>(mView) {
                    override fun onSuccess(result: TPageList<Notify>) {
                        mView.onNotifyListLoaded(result)
                    }

                })
    }

    //处理加群申请
    fun handleApply(id: String, status: Int, subgroupId: String) {
        // Uses the same endpoint as the apply screen's agree path, and the caller chooses status
        // and subgroupId.
        ApiService.applyGroupJoin(id, status, subgroupId)
                .subscribe(object : ResultObserver<BaseResult>(mView) {
                    override fun onSuccess(result: BaseResult) {
                        mView.onApplyHandled(result)
                    }

                })
    }

    //通知已读
    fun markNotifyRead(notifyId : String?) {
        ApiService.readNotify(notifyId)
                .subscribe(object : ResultObserver<BaseResult>(mView) {
                    override fun onSuccess(result: BaseResult) {
                        mView.onNotifyDeleted(result)
                    }

                })
    }

}
