/*
 * Declares both sides of the refuse screen. The view's send action calls
 * Presenter.refuseGroupJoin, and the presenter answers through View.refuseResult.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.refuse

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.BaseResult

class RefuseContract {

    interface Presenter : BasePresenter<View> {

        fun refuseGroupJoin(
            id: String,
            status: Int,
            subgroupId: String,
            refuseReason: String,
            refuseSign: String
        )
    }

    interface View : BaseView {

        /**
         * The presenter calls this only on success, and info may be null.
         */
        fun refuseResult(info: BaseResult?)

    }

}
