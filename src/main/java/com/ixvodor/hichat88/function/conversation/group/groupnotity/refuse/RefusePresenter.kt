/*
 * Turns a refusal into an ApiManager.refuseGroupAdd request and, on success, hands the result to
 * the view's refuseResult.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.refuse

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class RefusePresenter() : BasePresenterImpl<RefuseContract.View>(), RefuseContract.Presenter {

    override fun refuseGroupJoin(
        id: String,
        status: Int,
        subgroupId: String,
        refuseReason: String,
        refuseSign: String
    ) {
        // All five arguments pass through unchanged and in the same order.
        val observable = ApiManager.refuseGroupAdd(id, status, subgroupId, refuseReason, refuseSign)
        // Only onSucceed is overridden, so failures are handled by HttpObserver itself, which also
        // receives mView.
        observable.subscribe(object : HttpObserver<BaseResult?>(mView) {
            override fun onSucceed(value: BaseResult?) {
                mView.refuseResult(value)
            }
        })
    }
}
