/*
 * Sends a nickname change through ApiManager.modifyAccountInfo, which takes the whole profile.
 * Every other field is copied from the cached user data, and only the username is replaced. On
 * success it calls the view's modifyAccountInfoBack. On failure it runs HttpObserver's default
 * handling and then shows the server's msg as a toast when there is one.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.editnickname

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.network.HttpObserver

class EditNickNamePresenter : BasePresenterImpl<EditNickNameContract.View>(),
    EditNickNameContract.Presenter {
    override fun modifyAccountInfo(username: String) {
        // Argument order matters here: username is the fifth parameter, between sign and
        // vibratesCues.
        ApiManager.modifyAccountInfo(UserDataManege.getInstance().userData.audioCues,
            UserDataManege.getInstance().userData.gender,
            UserDataManege.getInstance().userData.id,
            UserDataManege.getInstance().userData.sign,
            username,
            UserDataManege.getInstance().userData.vibratesCues,
            UserDataManege.getInstance().userData.sosoNo,
            UserDataManege.getInstance().userData.birthday).subscribe(object :
            HttpObserver<BaseResult>(mView) {
            override fun onSucceed(value: BaseResult) {
                mView.modifyAccountInfoBack()
            }

            override fun onDefeat(value: BaseResult?) {
                super.onDefeat(value)
                // value can be null, so msg is read with a safe call, and the toast is skipped
                // when msg is null or empty.
                if (!TextUtils.isEmpty(value?.msg))
                    ToastUtil.showInfo(value?.msg)
            }
        })
    }

}
