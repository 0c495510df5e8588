/*
 * Declares the MVP pair for group notifications: the presenter loads a page of one notice type,
 * answers a join request or deletes a notice, and the view receives each result in its own
 * callback.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.Notify

class GroupNotifyContract {

    interface View: BaseView {
        fun showData(dataList: TPageList<Notify>?)
        fun agreeResult(info: BaseResult?)
        fun refreshData(value: BaseResult?)
    }

    interface Presenter: BasePresenter<View> {
        fun getNotifyList(type: Int, page: Int)
        fun agreeGroupJoin(id: String, status: Int, subgroupId: String)
        fun deleteNotifyMsg(noticeId: String?)
    }

}
