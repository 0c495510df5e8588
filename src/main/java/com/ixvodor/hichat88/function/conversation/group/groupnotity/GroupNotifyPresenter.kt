/*
 * Implements GroupNotifyContract by forwarding each call to ApiManager and passing a successful
 * result to the view method for that action: a list page goes to showData, a join answer to
 * agreeResult and a deletion to refreshData. None of the observers overrides onError, so failures
 * call no view method from this class.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.Notify
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class GroupNotifyPresenter: BasePresenterImpl<GroupNotifyContract.View>(),
    GroupNotifyContract.Presenter {

    override fun getNotifyList(type: Int, page: Int) {
        ApiManager.getNotifyListFromType(type, page)
            .subscribe(object : HttpObserver<TPageList<Notify>>(mView) {

                override fun onSucceed(value: TPageList<Notify>?) {
                    mView.showData(value)
                }

            })
    }

    override fun agreeGroupJoin(id: String, status: Int, subgroupId: String) {
        // Join requests are answered through the agreeFriendAdd endpoint, with id, status and
        // subgroupId passed on unchanged.
        ApiManager.agreeFriendAdd(id, status, subgroupId)
            .subscribe(object : HttpObserver<BaseResult>(mView) {

                override fun onSucceed(value: BaseResult?) {
                    mView.agreeResult(value)
                }

            })
    }

    override fun deleteNotifyMsg(noticeId: String?) {
        ApiManager.deleteNotifyMsg(noticeId)
            .subscribe(object : HttpObserver<BaseResult>(mView) {

                override fun onSucceed(value: BaseResult?) {
                    mView.refreshData(value)
                }

            })
    }

}
