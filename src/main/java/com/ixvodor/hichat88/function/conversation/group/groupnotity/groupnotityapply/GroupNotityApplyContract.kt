/*
 * Declares the MVP pair for the join-request screen: the presenter sends the decision on a request
 * and the view receives the server result.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity.groupnotityapply

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.BaseResult

class GroupNotityApplyContract {

    interface View: BaseView {
        fun agreeResult(info: BaseResult?)
    }

    interface Presenter: BasePresenter<View> {
        fun agreeGroupJoin(id: String, status: Int, subgroupId: String)
    }

}
