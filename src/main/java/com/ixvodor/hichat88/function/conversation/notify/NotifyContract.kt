/*
 * Pairs the presenter's request for one page of system notifications with the view callback that
 * receives the result.
 */
package com.ixvodor.hichat88.function.conversation.notify

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.SysNotifyListBean

class NotifyContract {

    interface Presenter : BasePresenter<View> {
        fun querySysNotifyList(page: Int, pagesize: Int)
    }

    interface View : BaseView {
        fun querySysNotifyListBack(value: TDataBean<SysNotifyListBean>?)
    }
}
