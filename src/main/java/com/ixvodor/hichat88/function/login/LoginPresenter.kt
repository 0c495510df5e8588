/*
 * Drives login by sending one `ApiManager` request per method and passing results to `mView`
 * through `HttpObserver` callbacks. A successful login may first wipe the local chat tables when
 * the server flags the account. It then saves the user's phone and country code and updates stored
 * user data before telling the view. A login with no mobile token is reported as a failure. A
 * verification code request notifies the view only on success, and debug builds also toast the
 * received code.
 */
package com.ixvodor.hichat88.function.login

import android.text.TextUtils
import android.util.Log

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.BuildConfig
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.SmsCodeBean
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage
import com.ixvodor.hichat88.network.HttpObserver

class LoginPresenter : BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter {

    override fun loadAppAccountConfig(){
        ApiManager.getLoginAccountConfig()
            .subscribe(object : HttpObserver<TDataBean<AppConfig>>(mView) {

                override fun onSucceed(data: TDataBean<AppConfig>) {
                    data.data?.apply {
                        // Each flag is true only when the server value equals 1. If the body has
                        // no data, the view gets no callback.
                        mView.whenGetConfig(isShowRegist==1, isShowWzLogin==1)
                    }
                }
            })
    }
    override fun addDeviceTokenLog(){
        ApiManager.addDeviceTokenLog()
            .subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView) {

                // The result is ignored; only `HttpObserver`'s own handling applies.
                override fun onSucceed(data: TDataBean<BaseResult>?) {
                }
            })
    }



    override fun getVerifyCode(areaCode: String, phone: String, type: String,platformSource: Int) {
        ApiManager.getVerifyCode(areaCode, phone, type,platformSource)
            .subscribe(object : HttpObserver<TDataBean<SmsCodeBean>>(mView) {

                override fun onSucceed(data: TDataBean<SmsCodeBean>) {
                    // Debug builds show the received code in a toast.
                    if (BuildConfig.DEBUG) { ToastUtil.showInfo(data.data.code)}
                    mView.getVerifyCodeBack()
                }

                // After the base handling, the server message is shown; `getVerifyCodeBack` is not
                // called on failure.
                override fun onDefeat(data: TDataBean<SmsCodeBean>?) {
                    super.onDefeat(data)
                    data?.apply {
                        ToastUtil.showInfo(msg)
                    }
                }
            })
    }

    /**
     * Deletes every row from seven local tables: rooms, messages, friends, groups, group members,
     * drafts and subgroups.
     */
    private fun clearAllData() {
        GreenDaoManage.getInstance().daoSession.hChatRoomDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.chatMessageDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.friendInfoDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.groupInfoDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.hGroupMemberDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.draftDataDao.deleteAll()
        GreenDaoManage.getInstance().daoSession.hSubgroupDao.deleteAll()
        Log.i("lqb", "该账号在后管被清除，本地所有数据清空")
    }

    override fun login(phone: String, password: String, type: String,areaCode: String, platform: String) {
        ApiManager.login(phone, password, type,areaCode, platform)
            .subscribe(object : HttpObserver<TDataBean<UserInfo>>(mView) {

                override fun onSucceed(data: TDataBean<UserInfo>) {
                    data.data?.apply {
                        // A flag of 1 wipes local data before anything new is saved. The flag is
                        // then set to 0 on the same object that is later passed to
                        // `updateUserData`.
                        if (isHaveDelete == 1) {
                            clearAllData()
                            isHaveDelete = 0
                        }
                        //数据预处理
                        if (!TextUtils.isEmpty(mobileToken)) {
                            PreferUtil.putString("phone", this.phone) //保存用户电话号码
                            PreferUtil.putString("country_code", "+" + countryCode) //保存用户先的国家区号

                            UserDataManege.getInstance().updateUserData(this)
                            mView.whenLoginBack(true)
                        }else{
                            mView.whenLoginBack(false)
                            ToastUtil.showInfo("token获取失败")
                        }
                    }
                }

                // Transport errors also report a failed login. A successful reply with no data
                // reports nothing.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.whenLoginBack(false)
                }

                override fun onDefeat(data: TDataBean<UserInfo>) {
                    super.onDefeat(data)
                    mView.whenLoginBack(false)
                    // Code -65 gets a fixed message asking for a different account; any other code
                    // shows the server's `error_msg`.
                    if (data.code == -65){
                        ToastUtil.showInfo("登录失败,请使用王者直播账号登录")
                    }else{
                        ToastUtil.showInfo(data.error_msg)
                    }
                }
            })
    }

}
