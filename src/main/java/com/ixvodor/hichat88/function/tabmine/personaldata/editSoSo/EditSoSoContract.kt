/*
 * Pairs the presenter method that changes sosoNo with the view callback for success.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editSoSo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class EditSoSoContract {

    interface View: BaseView {
        fun modifyAccountInfoBack()
    }

    interface Presenter: BasePresenter<View> {
        fun modifyAccountInfo(soso:String)
    }
}
