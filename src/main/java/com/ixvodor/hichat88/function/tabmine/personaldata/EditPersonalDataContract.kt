/*
 * Binds the profile-edit screen to its presenter: Presenter methods start profile changes and
 * config loads, and each View method is the screen's callback when one of them completes.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AppConfig
import java.io.File

class EditPersonalDataContract {
    interface View : BaseView {
        fun updataAvatar(avatar: String)
        fun modifyAccountInfoBack()
        fun whenGetConfig(info: AppConfig)
        fun validSoSoNoBack()
    }

    interface Presenter : BasePresenter<View> {
        fun updataAvatar(file: File?, userId: String)
        fun modifyAccountInfo(genderType: Int)
        fun modifyBirthday(birthday: String)
        fun loadAppAccountConfig()
        fun validSoSoNo()
    }
}
