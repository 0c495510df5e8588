/*
 * Sends the agree decision for a join request through ApiService and, on success only, calls the
 * view's onApplySuccess. status and subgroupId are passed through unchanged, and failures are left
 * to ResultObserver.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity.groupnotityapply

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.ixvodor.hichat88.network.ResultObserver
import com.ixvodor.hichat88.function.data.ApiService

class GroupNotityApplyPresenter : BasePresenterImpl<GroupNotityApplyView>(), BasePresenter<GroupNotityApplyView> {

    //处理加群申请
    fun handleApply(id: String,status: Int, subgroupId: String) {
        ApiService.applyGroupJoin(id, status, subgroupId)
                .subscribe(object : ResultObserver<BaseResult>(mView){
                    override fun onSuccess(result: BaseResult) {
                        mView.onApplySuccess(result)
                    }

                })
    }
}
