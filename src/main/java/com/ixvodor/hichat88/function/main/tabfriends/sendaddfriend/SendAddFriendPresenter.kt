/*
 * Sends a friend request through ApiService.addFriend and then looks up the target's friend record
 * for a SendAddFriendView. The activity calls sendFriendRequest, and on success the view's
 * onAddFriendRequestSent calls back into loadFriendInfo, whose outcome goes to onFriendInfoResult.
 * For that lookup, a failure, null data and an empty list all reach the view as null.
 */
package com.ixvodor.hichat88.function.main.tabfriends.sendaddfriend

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.function.data.ApiService
import com.ixvodor.hichat88.http.ResultObserver

/**
 * 发送好友申请Presenter
 *
 */
class SendAddFriendPresenter : BasePresenterImpl<SendAddFriendView>(), BasePresenter<SendAddFriendView> {
    /**
     * @Description: 申请
     */
    fun sendFriendRequest(from: String, classificationId: String, type: String, isSystem: String, source: String, sourceGroupId: String, remark: String, groupId: String) {
        // The arguments pass through in order. An addFriend failure gets only the base
        // ResultObserver handling, so onAddFriendRequestSent is not called.
        ApiService.addFriend(from,classificationId,type,isSystem,source,sourceGroupId,remark,groupId)
            .subscribe(object : ResultObserver<BaseResult>(mView) {
                override fun onSuccess(value: BaseResult?) {
                    mView.onAddFriendRequestSent()
                }
            })
    }

    /**
     * @Description: 获取好友信息
     */
    fun loadFriendInfo(friendId: String) {
        // The second argument is empty here, while FriendInfoPresenter passes "1". The value goes
        // to ApiService unchanged.
        ApiService.getFriendInfo(friendId, "")
                .subscribe(object : ResultObserver<TDataBean<FriendInfoList>>(mView) {
                    override fun onFailure(dataBean: TDataBean<FriendInfoList>?) {
                        super.onFailure(dataBean)
                        mView.onFriendInfoResult(null)
                    }

                    override fun onSuccess(value: TDataBean<FriendInfoList>) {
                        val friendInfoList = value.data
                        if (friendInfoList != null) {
                            val list = friendInfoList.friendVOList
                            // Only the first entry counts. Null data or an empty list falls
                            // through to the null result below, which the activity treats as a
                            // request awaiting approval.
                            if (list != null && list.isNotEmpty()) {
                                mView.onFriendInfoResult(list[0])
                                return
                            }
                        }
                        mView.onFriendInfoResult(null)
                    }
                })
    }
}
