/*
 * Loads and edits details of regular and temporary friends through ApiManager and returns each
 * result to the view. After getFriendInfo or Editfriend succeeds, loadAppAccountConfig runs, so
 * the view also receives fresh account config through whenGetConfig. Failures are shown as toasts:
 * the server's msg for lookups, and a fixed message for edits.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo

import android.text.TextUtils
import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class FriendInfoPresenter : BasePresenterImpl<FriendInfoContract.View>(),
    FriendInfoContract.Presenter {

    //获取用户信息
    override fun getFriendInfo(friendId: String) {
        // Passes "1" as the second argument and reads the first entry of the returned
        // friendVOList.
        ApiManager.searchFriendInfo(friendId, "1")
            .subscribe(object : HttpObserver<TDataBean<FriendInfoList>>(mView){
                override fun onSucceed(data: TDataBean<FriendInfoList>?) {
                    // A friend counts as found only when the payload and a non-empty list are
                    // present. Otherwise the server's msg is toasted and the config is not loaded.
                    if(data!!.data!= null&& data.data!!.friendVOList != null && data.data!!.friendVOList.size > 0) {
                        mView.getFriendInfoBack(data.data!!.friendVOList[0] as FriendInfo)
                        //获取配置信息
                        loadAppAccountConfig()
                    }else{
                        ToastUtil.showInfo(data.msg)
                    }
                }

                override fun onDefeat(data: TDataBean<FriendInfoList>?) {
                    // super runs first so HttpObserver's default failure handling still applies
                    // before the server message is toasted.
                    super.onDefeat(data)
                    ToastUtil.showInfo(data!!.msg)
                }
            })
    }



    override fun getByTempFriend(friendId: String) {
        ApiManager.getByTempFriend(friendId)
            .subscribe(object : HttpObserver<TDataBean<FriendInfo>>(mView){
                override fun onSucceed(data: TDataBean<FriendInfo>?) {
                    // The payload is passed on as is, so the view must handle a null FriendInfo.
                    mView.getByTempFriendBack(data!!.data)
                }

            })
    }

    /**
     * type goes to the view on success and is never sent to the server.
     */
    override fun Editfriend(
        friendNote: String,
        topMark: String,
        shieldMark: String,
        classificationId: String,
        blackMark: String,
        delFriendFlag: String,
        id: Long,
        type: String
    ) {
        ApiManager.EditFriend(friendNote, topMark, shieldMark, classificationId, blackMark, delFriendFlag, id)
            .subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView){
                override fun onSucceed(data: TDataBean<BaseResult>?) {
                    mView.EditfriendBack(type)
                    // Reloads the account config after each successful edit, so the view's config
                    // follows the change.
                    loadAppAccountConfig()
                }

                override fun onDefeat(data: TDataBean<BaseResult>?) {
                    super.onDefeat(data)
                    // Shows a fixed message instead of the server's msg.
                    ToastUtil.showInfo("设置失败")
                }
            })
    }

    override fun updateTempFriend(
        friendNote: String,
        topMark: String,
        shieldMark: String,
        id: Long,
        type: String
    ) {
        ApiManager.updateTempFriend(friendNote, topMark, shieldMark, id)
            .subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView){
                override fun onSucceed(data: TDataBean<BaseResult>?) {
                    // Picks the field label by precedence: a non-empty topMark wins, then a
                    // non-empty shieldMark, else friendNote. For example, topMark "1" with
                    // shieldMark "1" reports "topMark", and both empty reports "friendNote".
                    if(!TextUtils.isEmpty(topMark!!)){
                        mView.updateTempFriend("topMark")
                    }else{
                        if(!TextUtils.isEmpty(shieldMark!!)){
                            mView.updateTempFriend("shieldMark")
                        }else {
                            mView.updateTempFriend("friendNote")
                        }
                    }
                }

                override fun onDefeat(data: TDataBean<BaseResult>?) {
                    super.onDefeat(data)
                    ToastUtil.showInfo("设置失败")
                }
            })
    }

    /**
     * Called after the two success paths above, and the view can also call it directly through the
     * contract.
     */
    override fun loadAppAccountConfig(){
        ApiManager.getLoginAccountConfig()
            .subscribe( object : HttpObserver<TDataBean<AppConfig>>(mView){
                override fun onSucceed(data: TDataBean<AppConfig>?) {
                    // A null config payload means whenGetConfig is not called.
                    if(data!!.data != null){
                        mView.whenGetConfig(data.data)
                    }
                }
            })

    }

    override fun clearConversation(id: String) {
        TODO("Not yet implemented")
    }

}
