/*
 * Declares empty view and presenter types linking FilePickActivity to FilePickPresenter.
 */
package com.ixvodor.hichat88.function.chatroom.filepick

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class FilePickContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View?>
}
