/*
 * Declares the success callback and the presenter entry point that connect EditSignActivity with
 * EditSignPresenter for a signature change.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editsign

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class EditSignContract {
    interface View : BaseView {
        fun modifyAccountInfoBack()
    }

    interface Presenter : BasePresenter<View> {
        fun modifyAccountInfo(sign: String)

    }
}
