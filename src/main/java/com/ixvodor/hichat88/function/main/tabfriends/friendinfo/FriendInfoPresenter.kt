/*
 * Fetches one friend's profile and the app configuration from ApiService for a FriendInfoView, and
 * sends changes to that friend's settings back to the server. Each request subscribes a
 * ResultObserver bound to mView, so results arrive through onSuccess and onFailure callbacks that
 * call view methods. A profile load that finds a friend, and a successful full settings update,
 * both go on to call loadAppConfig, so the view gets fresh config after those paths. A failed or
 * empty profile load calls showFriendInfo(null) instead, and a flag update reports which flag
 * changed by checking which argument was non-empty.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.util.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.function.data.ApiService
import com.ixvodor.hichat88.http.ResultObserver

/**
 * 好友信息Presenter
 *
 */
class FriendInfoPresenter : BasePresenterImpl<FriendInfoView>(), BasePresenter<FriendInfoView> {

    /**
     * @Description: 获取好友信息
     */
    fun loadFriendInfo(friendId: String) {
        ApiService.getFriendInfo(friendId, "1")
                .subscribe(object : ResultObserver<TDataBean<FriendInfoList>>(mView) {
                    // super.onFailure keeps the base observer's failure handling. The view is then
                    // given null, the same signal used for an empty result.
                    override fun onFailure(dataBean: TDataBean<FriendInfoList>?) {
                        super.onFailure(dataBean)
                        mView.showFriendInfo(null)
                    }

                    override fun onSuccess(value: TDataBean<FriendInfoList>) {
                        // Only the first entry of friendVOList is used. Null data, a null list or
                        // an empty list all fall through to showFriendInfo(null) below.
                        val friendInfoList = value.data
                        if (friendInfoList != null) {
                            val list = friendInfoList.friendVOList
                            if (list != null && list.isNotEmpty()) {
                                mView.showFriendInfo(list[0])
                                // On this path config is requested only after a non-null friend
                                // has been shown.
                                loadAppConfig()
                                // The return skips the null fallback below.
                                return
                            }
                        }
                        mView.showFriendInfo(null)
                    }
                })
    }

    /**
     * @Description: 获取应用配置
     */
    fun loadAppConfig() {
        // There is no onFailure override, so a failure gets only the base ResultObserver handling
        // and showAppConfig is not called. A success with null data is also dropped.
        ApiService.getAppConfig().subscribe(object : ResultObserver<TDataBean<AppConfig>>(mView) {
            override fun onSuccess(value: TDataBean<AppConfig>) {
                val config = value.data
                if (config != null) {
                    mView.showAppConfig(config)
                }
            }
        })
    }

    /**
     * Every setting field goes out in one update call, with friendId as a Long here while
     * loadFriendInfo takes a String. The type value is not sent to the server; it is only passed
     * back to the view on success.
     */
    fun updateFriendSettings(friendNote: String, topMark: String, shieldMark: String, classificationId: String, blackMark: String, delFriendFlag: String, friendId: Long, type: String) {
        ApiService
                .updateFriend(friendNote, topMark, shieldMark, classificationId, blackMark, delFriendFlag, friendId)
                .subscribe(object : ResultObserver<TDataBean<BaseResult>>(mView) {
                    // The response value is nullable and not read. Any success calls back first
                    // and then refreshes config.
                    override fun onSuccess(value: TDataBean<BaseResult>?) {
                        mView.onFriendSettingUpdated(type)
                        loadAppConfig()
                    }

                    override fun onFailure(dataBean: TDataBean<BaseResult>?) {
                        super.onFailure(dataBean)
                        // After the base handling only a generic toast is shown, and no view
                        // callback is made on failure.
                        ToastUtil.show("设置失败")
                    }
                })
    }

    fun updateFriendFlags(friendNote: String, topMark: String, shieldMark: String, friendId: Long, type: String) {
        ApiService
                .updateFriendMark(friendNote, topMark, shieldMark, friendId)
                .subscribe(object : ResultObserver<TDataBean<BaseResult>>(mView) {
                    override fun onSuccess(value: TDataBean<BaseResult>?) {
                        // The reported flag is picked from the arguments captured at call time,
                        // not from the response. A non-empty topMark wins, then shieldMark, else
                        // friendNote. For example, topMark "" with shieldMark "1" reports
                        // "shieldMark".
                        if (!TextUtils.isEmpty(topMark)) {
                            mView.onFriendFlagUpdated("topMark")
                        } else if (!TextUtils.isEmpty(shieldMark)) {
                            mView.onFriendFlagUpdated("shieldMark")
                        } else {
                            mView.onFriendFlagUpdated("friendNote")
                        }
                    }

                    override fun onFailure(dataBean: TDataBean<BaseResult>?) {
                        super.onFailure(dataBean)
                        ToastUtil.show("设置失败")
                    }
                })
    }
}
