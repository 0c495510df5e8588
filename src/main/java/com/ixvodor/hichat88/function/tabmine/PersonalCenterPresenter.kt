/*
 * Presenter for the personal-centre screen. Each method subscribes to one ApiManager request
 * through an HttpObserver bound to mView, then pushes the result to the view or shows a toast.
 * updateUserData and loadAppAccountConfig both merge server data into the user data held by the
 * UserDataManege singleton before handing it to the view.
 */
package com.ixvodor.hichat88.function.tabmine

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.NetworkUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class PersonalCenterPresenter : BasePresenterImpl<PersonalCenterContract.View>(), PersonalCenterContract.Presenter {

    /**
     * The server decides whether an update exists; this method only passes the local versionCode.
     */
    override fun checkVersion(versionCode: Int) {
        ApiManager.checkVersion(versionCode).subscribe(object : HttpObserver<TDataBean<VersionBean>>(mView) {
            override fun onSucceed(value: TDataBean<VersionBean>?) {
                // A null response or null data counts as "no newer version", so the user sees the
                // up-to-date toast rather than an error.
                if (value != null && value.data != null) {
                    mView.checkVersionBack(value.data)
                } else {
                    ToastUtil.showInfo("当前已是最新版本")
                }
            }
        })
    }

    override fun getUserInfoNow() {
        ApiManager.getUserInfoNow().subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {
            override fun onSucceed(value: TDataBean<UserInfo>) {
                // The view is told only when both the user-centre id and the source flag are
                // non-empty; any other case shows the same failure toast as a failed request.
                if (value.data != null && !TextUtils.isEmpty(value.data.userCenterId) && !TextUtils.isEmpty(value.data.sourceFlag)) {
                    val ucId = value.data.userCenterId
                    val sourcceFlag = value.data.sourceFlag
                    mView.whenGetUserCenterId(ucId, sourcceFlag)
                } else {
                    ToastUtil.showInfo("查询申请信息失败")
                }
            }

            override fun onDefeat(value: TDataBean<UserInfo>?) {
                // The base handling runs first, then the failure toast is shown on top of it.
                super.onDefeat(value)
                ToastUtil.showInfo("查询申请信息失败")
            }

        })
    }

    override fun updateUserData() {
        // Nothing is requested when logged out or offline, and a failed or empty reply leaves the
        // stored data untouched.
        if (UserDataManege.getInstance().isLogin && NetworkUtil.isNetworkerConnect()) {
            ApiManager.getUserInfoNow().subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {
                override fun onSucceed(value: TDataBean<UserInfo>) {
                    if (value.data != null) {
                        // Only part of the stored user data is replaced by the server fields; the
                        // merged result is saved before the view sees it.
                        val newUserData = UserDataManege.getInstance().getUserData()
                        newUserData.updatePartInfo(value.data)
                        UserDataManege.getInstance().updateUserData(newUserData)
                        mView.setNewUserData(value.data)
                    }
                }
            })
        }
    }

    override fun loadAppAccountConfig() {
        ApiManager.getLoginAccountConfig().subscribe(object : HttpObserver<TDataBean<AppConfig>>(mView) {
            override fun onSucceed(value: TDataBean<AppConfig>) {
                if (value.data != null) {
                    val sourceFlag = UserDataManege.getInstance().userData.sourceFlag
                    // Source flag "1" maps to the Wz exchange switch and "8" to the Ht switch. Any
                    // other flag ignores the config.
                    when (sourceFlag) {
                        "1" -> {
                            // Saving and view refresh happen only when the server value differs
                            // from the stored one, so an unchanged config triggers no update.
                            if (UserDataManege.getInstance().userData.isShowExchangeWz != value.data.isShowExchangeWz) {
                                val newUserData = UserDataManege.getInstance().getUserData()
                                UserDataManege.getInstance().userData.isShowExchangeWz = value.data.isShowExchangeWz
                                UserDataManege.getInstance().updateUserData(newUserData)
                                mView.setNewUserData(newUserData)
                            }
                        }
                        "8" -> {
                            // Same pattern as the "1" branch, applied to the Ht switch.
                            if (UserDataManege.getInstance().userData.isShowExchangeHt != value.data.isShowExchangeHt) {
                                val newUserData = UserDataManege.getInstance().getUserData()
                                UserDataManege.getInstance().userData.isShowExchangeHt = value.data.isShowExchangeHt
                                UserDataManege.getInstance().updateUserData(newUserData)
                                mView.setNewUserData(newUserData)
                            }
                        }
                    }
                }
            }
        })
    }
}
