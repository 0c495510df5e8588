/*
 * Handles the network side of the mine tab: each method calls ApiService and reports back to
 * TabMineView through a ResultObserver bound to the view. Empty or incomplete results are only
 * logged. checkVersion forwards server version data, queryApplyRecords turns fresh user info into
 * an apply-records link, and refreshUserInfo merges server user info into the cached UserSession
 * copy before showing it.
 */
package com.ixvodor.hichat88.function.main.tabmine

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.util.LogUtil
import com.evnetor.baseframe.util.NetworkUtil
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.common.ResultObserver
import com.ixvodor.hichat88.bean.UserInfo
import com.ixvodor.hichat88.bean.VersionBean
import com.ixvodor.hichat88.function.data.ApiService
import com.ixvodor.hichat88.function.data.UserSession

class TabMinePresenter : BasePresenterImpl<TabMineView>(), BasePresenter<TabMineView> {
    fun checkVersion(code:Int){
        ApiService.getVersionInfo(code).subscribe(object : ResultObserver<TDataBean<VersionBean>>(mView){
            override fun onSuccess(versions: TDataBean<VersionBean>?) {
                // A missing data field is treated as already up to date and is only logged;
                // present data goes to the fragment, which compares version codes again.
                versions?.data?.let {
                    mView.showVersionUpdate(it)
                }?: run {
                    LogUtil.show("当前已是最新版本")
                }
            }
        })
    }

    /**
     * 查询申请记录
     */
    fun queryApplyRecords() {
        ApiService.getUserInfo().subscribe(object : ResultObserver<TDataBean<UserInfo>>(mView){
            override fun onSuccess(t: TDataBean<UserInfo>) {
                // Both userCenterId and sourceFlag must be non-empty; otherwise the failure is
                // only logged and no page opens.
                if (t?.data != null && !TextUtils.isEmpty(t?.data?.userCenterId) && !TextUtils.isEmpty(t?.data?.sourceFlag) ) {
                    mView.openApplyRecords(t.data.userCenterId,t.data.sourceFlag)
                }else{
                    LogUtil.show("查询申请信息失败")
                }
            }

        })
    }

    fun refreshUserInfo() {
        // No request is made when logged out or offline, so the cached values stay on screen.
        if(UserSession.getInstance().isLogin() && NetworkUtil.isConnected()) {
            ApiService.getUserInfo().subscribe(object : ResultObserver<TDataBean<UserInfo>>(mView){
                override fun onSuccess(uinfo: TDataBean<UserInfo>) {
                    if (uinfo?.data != null) {
                        // When no cached user exists, the server data is neither saved nor shown.
                        // Otherwise it is merged into the cached object and saved before the view
                        // updates.
                        UserSession.getInstance().getUserInfo()?.let {
                            it.updatePartInfo(uinfo.data);
                            UserSession.getInstance().saveUserInfo(it);
                                mView.showUserInfo(uinfo.data)
                        }

                    }
                }
            })
        }
    }

}
