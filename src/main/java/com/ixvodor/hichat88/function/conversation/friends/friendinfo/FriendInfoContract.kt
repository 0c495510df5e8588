/*
 * Defines the presenter and view contract for the friend info screen: presenter methods start
 * requests, and view methods receive their results. They pair up as getFriendInfo with
 * getFriendInfoBack, getByTempFriend with getByTempFriendBack, Editfriend with EditfriendBack,
 * updateTempFriend with View.updateTempFriend, and loadAppAccountConfig with whenGetConfig.
 * clearConversation has no matching view callback.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.FriendInfo

class FriendInfoContract {
    interface Presenter : BasePresenter<View> {
        fun getFriendInfo(friendId:String)

        fun getByTempFriend(friendId: String)

        /**
         * type is not sent to the server; the presenter echoes it to EditfriendBack so the view
         * knows which setting changed.
         */
        fun Editfriend(
            friendNote: String,
            topMark: String,
            shieldMark: String,
            classificationId: String,
            blackMark: String,
            delFriendFlag: String,
            id: Long,
            type: String
        )

        fun updateTempFriend(friendNote: String,
                             topMark: String,
                             shieldMark: String,
                             id: Long,
                             type: String)

        fun loadAppAccountConfig()

        fun clearConversation(id: String)
    }

    interface View : BaseView {

        fun getFriendInfoBack(info: FriendInfo?)

        fun getByTempFriendBack(info :FriendInfo?)

        fun EditfriendBack(
            type: String
        )

        /**
         * type is one of "topMark", "shieldMark" or "friendNote", chosen by the presenter from the
         * arguments.
         */
        fun updateTempFriend(type: String)

        fun whenGetConfig(info: AppConfig)
    }
}
