/*
 * Declares the success callback and the presenter entry point that connect EditNickNameActivity
 * with EditNickNamePresenter.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editnickname

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class EditNickNameContract {
    interface View : BaseView {
        fun modifyAccountInfoBack()
    }

    interface Presenter : BasePresenter<View> {
        fun modifyAccountInfo(username: String)

    }
}
