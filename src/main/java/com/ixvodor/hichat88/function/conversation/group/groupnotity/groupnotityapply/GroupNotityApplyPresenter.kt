/*
 * Sends a join-request decision through ApiManager.agreeFriendAdd and, only on success, passes the
 * server result to the view's agreeResult; with no onError override, a failure calls no view
 * method here.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.groupnotityapply

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class GroupNotityApplyPresenter: BasePresenterImpl<GroupNotityApplyContract.View>(),
    GroupNotityApplyContract.Presenter {

    override fun agreeGroupJoin(id: String, status: Int, subgroupId: String) {
        ApiManager.agreeFriendAdd(id, status, subgroupId)
            .subscribe(object : HttpObserver<BaseResult>(mView) {

                override fun onSucceed(value: BaseResult?) {
                    mView.agreeResult(value)
                }

            })
    }

}
