/*
 * Declares the MVP pair for a paged system-notice list: the presenter loads a page or deletes a
 * notice, and the view receives the page, the delete result or a load failure.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.SysNotify

class GroupSysNotifyContract {

    interface View: BaseView {
        fun showData(dataList: TPageList<SysNotify>?)
        fun refreshData(value: BaseResult?)
        fun showLoadFailed()
    }

    interface Presenter: BasePresenter<View> {
        fun getSysNotifyList(page: Int)
        fun deleteNotifyMsg(noticeId: String?)
    }

}
