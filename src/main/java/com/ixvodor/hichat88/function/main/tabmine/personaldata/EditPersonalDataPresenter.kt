/*
 * Sends this screen's profile requests through EventRepository and reports results back to the
 * view. Each call subscribes an HttpObserver built with the view. On failure it calls the base
 * handler and then toasts the server message if one is present, and on success it calls the
 * matching view method. Only onGenderChanged and onAvatarUploaded change local data, and that
 * happens in the view, so a failed request leaves the stored user as it was.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.util.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.AvatarBean
import com.ixvodor.hichat88.function.data.EventRepository
import com.ixvodor.hichat88.function.data.UserDataManege
import com.ixvodor.hichat88.http.HttpObserver
import java.io.File

class EditPersonalDataPresenter : BasePresenterImpl<EditPersonalDataView>(), BasePresenter<EditPersonalDataView> {
    override fun loadAppConfig() {
        EventRepository
                .getAppConfig()
                .subscribe(object : HttpObserver<TDataBean<AppConfig>>(mView) {
                    override fun onFail(msg: TDataBean<AppConfig>?) {
                        super.onFail(msg)
                        msg?.msg?.let {
                            if (!TextUtils.isEmpty(it)) {
                                ToastUtil.show(it)
                            }
                        }
                    }

                    override fun onSuccess(it: TDataBean<AppConfig>) {
                        if (it.data != null) {
                            // A reply with null data is dropped silently, so the rows keep
                            // whatever state the layout gave them.
                            mView.applyModifyConfig(it.data!!)
                        }
                    }
                })
    }

    /**
     * The server takes the whole profile, so every field is sent from the stored user and only
     * gender is new. For example, picking female sends gender 2 with the current name, sign and
     * sosoNo unchanged.
     */
    override fun updateGender(gender: Int) {
        EventRepository
                .modifyUserInfo(UserDataManege.instance.getUserData().audioCues, gender, UserDataManege.instance.getUserData().id
                        , UserDataManege.instance.getUserData().sign, UserDataManege.instance.getUserData().username, UserDataManege.instance.getUserData().vibratesCues, UserDataManege.instance.getUserData().sosoNo)
                .subscribe(object : HttpObserver<BaseResult>(mView) {
                    override fun onFail(msg: BaseResult?) {
                        super.onFail(msg)
                        msg?.msg?.let {
                            if (!TextUtils.isEmpty(it)) {
                                ToastUtil.show(it)
                            }
                        }
                    }

                    override fun onSuccess(it: BaseResult?) {
                        // Passes on the gender captured from the call, not a value from the reply,
                        // because BaseResult carries no user data here.
                        mView.onGenderChanged(gender)
                    }
                })
    }

    override fun uploadAvatar(file: File, userId: String) {
        EventRepository
                .uploadAvatar(file, userId, "", "jpg")
                .subscribe(object : HttpObserver<TDataBean<AvatarBean>>(mView) {
                    override fun onFail(msg: TDataBean<AvatarBean>?) {
                        super.onFail(msg)
                        msg?.msg?.let {
                            if (!TextUtils.isEmpty(it)) {
                                ToastUtil.show(it)
                            }
                        }
                    }

                    override fun onSuccess(it: TDataBean<AvatarBean>?) {
                        if (it != null) {
                            // The avatar URL comes from the server reply, and the view displays
                            // it, saves it and broadcasts it.
                            mView.onAvatarUploaded(it.data!!.avatar!!)
                        }
                    }
                })
    }

    /**
     * The request carries no arguments; its outcome alone decides whether the sosoNo editor opens.
     */
    override fun checkSosoNoModify() {
        EventRepository
                .checkSosoNoModify()
                .subscribe(object : HttpObserver<BaseResult>(mView) {
                    override fun onFail(msg: BaseResult?) {
                        super.onFail(msg)
                        msg?.msg?.let {
                            if (!TextUtils.isEmpty(it)) {
                                ToastUtil.show(it)
                            }
                        }
                    }

                    override fun onSuccess(it: BaseResult?) {
                        mView.openEditSoSo()
                    }
                })
    }
}
