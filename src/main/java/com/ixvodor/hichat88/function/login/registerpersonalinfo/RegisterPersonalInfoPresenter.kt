/*
 * Runs the two network calls behind the registration screen and reports back to its view. register
 * creates the account and passes the returned UserInfo to onRegisterSuccess. uploadAvatar sends a
 * picture for a given user id and then calls onAvatarUploaded. The activity calls uploadAvatar
 * only after register succeeds, because it needs the new id.
 */
package com.ixvodor.hichat88.function.login.registerpersonalinfo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.net.ResultObserver
import com.ixvodor.hichat88.bean.AvatarBean
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.api.ApiService
import java.io.File

class RegisterPersonalInfoPresenter : BasePresenterImpl<RegisterPersonalInfoView>(), BasePresenter<RegisterPersonalInfoView> {

    fun register(
        code: String, gender:Int, nickname:String, password:String, phoneNum:String,
        sign:String,platformSource:Int
        ) {
        ApiService.register(
            code,gender,nickname,password,phoneNum,sign,platformSource).subscribe(object: ResultObserver<TDataBean<UserInfo>>(mView){
            override fun onSuccess(info: TDataBean<UserInfo>?) {
                // A null response is ignored, so the view gets no success callback.
                info?.let { mView.onRegisterSuccess(it.data) }
            }

            override fun onMessage(t: TDataBean<UserInfo>?) {
                super.onMessage(t)
                // The server's message is shown to the user as received.
                LogUtil.showMessage(t?.msg)
            }
        })
    }

    fun uploadAvatar(file:File,userId: String) {
        // Sends the file with an empty third argument and a fixed "jpg" type. The response body is
        // not read.
        ApiService.uploadAvatar(file,userId,"","jpg")
            .subscribe(object : ResultObserver<TDataBean<AvatarBean>>(mView) {
                override fun onSuccess(avatarBean: TDataBean<AvatarBean>?) {
                    mView.onAvatarUploaded()
                }
            })
    }
}
