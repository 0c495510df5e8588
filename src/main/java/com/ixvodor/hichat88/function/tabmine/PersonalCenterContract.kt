/*
 * Declares the presenter requests and the matching view callbacks for the personal center screen.
 * The presenter fetches user data, config and version info and reports each result to the view
 * through its callback.
 */
package com.ixvodor.hichat88.function.tabmine

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.VersionBean

class PersonalCenterContract {
    interface Presenter : BasePresenter<View> {
        fun updateUserData()
        fun getUserInfoNow()
        fun loadAppAccountConfig()
        /**
         * The view receives the result in checkVersionBack, which compares it with the local
         * version code.
         */
        fun checkVersion(versionCode: Int)
    }

    interface View  : BaseView {
        fun setNewUserData(data: UserInfo)
        fun whenGetConfig(data: AppConfig)
        fun whenGetUserCenterId(centerId: String, sourceFlag: String)
        fun checkVersionBack(value: VersionBean)
    }
}
