/*
 * Links the privacy screen to its presenter. The presenter loads and updates settings, and the
 * view receives either the loaded settings or the ImageView whose change the server accepted.
 */
package com.ixvodor.hichat88.function.setting.privacyset

import android.widget.ImageView
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.setting.AccountPrivacyInfo

class PrivacySetContract {
    interface View : BaseView{
        fun getAccountPrivacyBack(data: AccountPrivacyInfo)
        fun modifyPrivacyBack(v: ImageView)
    }

    interface Presenter : BasePresenter<View>{
        fun getAccountPrivacy()
        /**
         * The ImageView is passed back unchanged so the callback knows which switch to flip, and
         * the four ints are the requested values.
         */
        fun modifyPrivacy(v: ImageView,displayPhone: Int, searchPhone: Int, searchSosoNo: Int, searchQrcode: Int)
    }
}
