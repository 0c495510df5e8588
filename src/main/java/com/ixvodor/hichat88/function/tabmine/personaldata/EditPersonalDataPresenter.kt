/*
 * Backs the personal-data editing screen. Each method sends one ApiManager request, subscribes
 * with an HttpObserver bound to mView, and reports the result to a view callback. Profile edits
 * resend the whole account record from UserDataManege's cached userData and replace only the field
 * being changed, so all other fields go back exactly as cached. On failure, each handler runs the
 * base onDefeat handling first and then shows the server message only if it is non-empty.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.AvatarBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver
import java.io.File

/**
 *  Project:HiChat88
 *  Description:个人信息界面P层
 */
class EditPersonalDataPresenter : BasePresenterImpl<EditPersonalDataContract.View>(),
                   EditPersonalDataContract.Presenter {
    /**
     * Changes only the gender. genderType fills the gender slot in the argument order
     * ApiManager.modifyAccountInfo expects, and the other seven values come from the cached user
     * data. For example, a cached birthday and sign are sent unchanged alongside the new
     * genderType.
     */
    override fun modifyAccountInfo(genderType: Int) {
        val observable = ApiManager.modifyAccountInfo(
            UserDataManege.getInstance().userData.audioCues,
            genderType,
            UserDataManege.getInstance().userData.id,
            UserDataManege.getInstance().userData.sign,
            UserDataManege.getInstance().userData.username,
            UserDataManege.getInstance().userData.vibratesCues,
            UserDataManege.getInstance().userData.sosoNo,
            UserDataManege.getInstance().userData.birthday)
        observable.subscribe(object : HttpObserver<BaseResult>(mView) {
            override fun onSucceed(value: BaseResult?) {
                mView.modifyAccountInfoBack()
            }

            // A null result or blank msg skips the toast, so only the base failure handling runs.
            override fun onDefeat(value: BaseResult?) {
                super.onDefeat(value)
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

    /**
     * Sends the same request as modifyAccountInfo, but keeps the cached gender and uses the given
     * birthday string in place of the cached one.
     */
    override fun modifyBirthday(birthday: String) {
        val observable = ApiManager.modifyAccountInfo(
            UserDataManege.getInstance().userData.audioCues,
            UserDataManege.getInstance().userData.gender,
            UserDataManege.getInstance().userData.id,
            UserDataManege.getInstance().userData.sign,
            UserDataManege.getInstance().userData.username,
            UserDataManege.getInstance().userData.vibratesCues,
            UserDataManege.getInstance().userData.sosoNo,
            birthday)
        observable.subscribe(object : HttpObserver<BaseResult>(mView) {
            override fun onSucceed(value: BaseResult?) {
                mView.modifyAccountInfoBack()
            }

            override fun onDefeat(value: BaseResult?) {
                super.onDefeat(value)
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

    /**
     * Uploads the file for userId, with an empty string and "jpg" as the last two arguments. On
     * success the returned avatar is passed to the view; a null result reaches nothing.
     */
    override fun updataAvatar(file: File?, userId: String) {
        val observable = ApiManager.updataAvatar(file, userId, "", "jpg")
        observable.subscribe(object : HttpObserver<TDataBean<AvatarBean>>(mView) {
            override fun onSucceed(value: TDataBean<AvatarBean>?) {
                value?.let { mView.updataAvatar(it.data.avatar!!) }
            }

            override fun onDefeat(value: TDataBean<AvatarBean>?) {
                super.onDefeat(value)
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

    override fun loadAppAccountConfig() {
        val loginAccountConfig = ApiManager.getLoginAccountConfig()
        loginAccountConfig.subscribe(object : HttpObserver<TDataBean<AppConfig>>(mView) {
            // This success handler gets a non-null result, unlike the others. The view is notified
            // only when the config data is present.
            override fun onSucceed(value: TDataBean<AppConfig>) {
                if (null != value.data)
                    mView.whenGetConfig(value.data!!)
            }

            override fun onDefeat(value: TDataBean<AppConfig>?) {
                super.onDefeat(value)
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

    /**
     * Takes no arguments. The view only hears about success; failures show up only through the
     * toast.
     */
    override fun validSoSoNo() {
        val observable = ApiManager.validSoSoNo()
        observable.subscribe(object : HttpObserver<BaseResult>(mView) {
            override fun onSucceed(value: BaseResult?) {
                mView.validSoSoNoBack()
            }

            override fun onDefeat(value: BaseResult?) {
                super.onDefeat(value)
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

}
