/*
 * Runs the two network calls for the add-friend screen through ApiManager and passes the results
 * to the view. applyAddFriend reports only success. getFriendInfo calls the view back on success
 * and on failure alike, with a record or null.
 */
package com.ixvodor.hichat88.function.conversation.friends.sendaddfriend

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

/**
 * Project：    hichat88
 * Package：    com.ixvodor.hichat88.function.conversation.friends.sendaddfriend
 */
class SendAddFriendPresenter: BasePresenterImpl<SendAddFriendContract.View>(), SendAddFriendContract.Presenter{
    override fun getFriendInfo(friendId: String) {
        ApiManager.searchFriendInfo(friendId,"")
            .subscribe(object : HttpObserver<TDataBean<FriendInfoList?>>(mView) {
                override fun onSucceed(value: TDataBean<FriendInfoList?>) {
                    // Takes the first entry of friendVOList; null data, a null list or an empty
                    // list all give null, which the view treats as a pending request.
                    if (value.data != null && value.data?.friendVOList != null && value.data!!.friendVOList.size > 0) {
                        mView.getFriendInfoBack(value.data!!.friendVOList[0])
                    } else mView.getFriendInfoBack(null)
                }

                // A failed lookup also gives null after the base handling, so the view still
                // closes.
                override fun onDefeat(value: TDataBean<FriendInfoList?>?) {
                    super.onDefeat(value)
                    mView.getFriendInfoBack(null)
                }
            })
    }

    override fun applyAddFriend(
        from: String,
        classificationId: String,
        type: String,
        isSystem: String,
        source: String,
        sourceGroupId: String,
        remark: String,
        groupId: String
    ) {
        ApiManager
            .applyAddFriend(from, classificationId, type, isSystem, source, sourceGroupId, remark, groupId)
            .subscribe(object :HttpObserver<BaseResult?>(mView){
                // No onDefeat override here, so a failed request gets only HttpObserver's own
                // handling and the view is not called back.
                override fun onSucceed(value: BaseResult?) {
                    mView.applyAddFriendBack()
                }
            })
    }

}
