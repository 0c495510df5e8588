/*
 * Pairs the settings screen with its presenter: the view requests logout and the account config,
 * and the presenter replies through logoutBack and whenGetConfig.
 */
package com.ixvodor.hichat88.function.setting

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AppConfig

class SettingContract {
    interface View : BaseView {
        fun logoutBack(isLoginSucceed: Boolean)
        fun whenGetConfig(info: AppConfig)
    }
    interface Presenter : BasePresenter<View> {
        fun Logout()
        fun loadAppAccountConfig()
    }
}
