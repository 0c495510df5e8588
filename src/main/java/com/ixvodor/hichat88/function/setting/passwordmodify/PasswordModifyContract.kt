/*
 * Links the password screen to its presenter: the presenter receives the change request and the
 * view receives the result with a success flag and a message.
 */
package com.ixvodor.hichat88.function.setting.passwordmodify

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class PasswordModifyContract {
    interface View : BaseView{
        fun modifyPasswordBack(isSucceed: Boolean, messages: String)
    }

    interface Presenter : BasePresenter<View>{
        fun modifyPassword(newPassword: String, phone: String, oldPassword: String)
    }
}
