/*
 * Pairs the login-record screen with its presenter: loadLoginRecord starts the fetch, and
 * getLoginRecordBack delivers the records to the view.
 */
package com.ixvodor.hichat88.function.setting.loginrecord

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.setting.LoginRecordInfo

class LoginRecordContract {
    interface View : BaseView{
        fun getLoginRecordBack(data: List<LoginRecordInfo>)
    }
    interface Presenter : BasePresenter<View>{
        fun loadLoginRecord()
    }
}
