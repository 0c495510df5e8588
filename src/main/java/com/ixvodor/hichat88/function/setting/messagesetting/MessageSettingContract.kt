/*
 * Links the message settings screen and its presenter: modifyAccountInfo sends the three values,
 * and modifyAccountInfoBack returns those same three once the save succeeds.
 */
package com.ixvodor.hichat88.function.setting.messagesetting

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

class MessageSettingContract {
    interface View: BaseView{
        fun modifyAccountInfoBack(audioCues:Int,gender: Int, vibratesCues:Int)
    }
    interface Presenter : BasePresenter<View>{
     fun modifyAccountInfo(audioCues: Int,gender: Int, vibratesCues: Int)
     }
}
