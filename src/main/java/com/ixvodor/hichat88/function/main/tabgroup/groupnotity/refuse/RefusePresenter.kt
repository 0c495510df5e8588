/*
 * Sends a join-request refusal, with its reason and sign, through ApiService and, on success only,
 * forwards the result to the view's onRefuseResult. Every argument is passed through unchanged,
 * and failures are left to ResultObserver.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity.refuse

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.network.ResultObserver
import com.ixvodor.hichat88.function.data.ApiService

class RefusePresenter : BasePresenterImpl<RefuseView>(), BasePresenter<RefuseView> {

    //处理加群申请
    fun submitRefuse(id: String, status: Int, subgroupId: String,refuseReason: String,refuseSign: String) {
        ApiService.refuseGroupJoin(id, status, subgroupId, refuseReason, refuseSign)
                .subscribe(object : ResultObserver<BaseResult>(mView) {
                    override fun onSuccess(result: BaseResult) {
                        mView.onRefuseResult(result)
                    }

                })
    }

}
