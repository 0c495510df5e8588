/*
 * Ties the add-friend screen to its presenter: the view calls the Presenter methods, and the
 * presenter answers through View with applyAddFriendBack after a successful request and
 * getFriendInfoBack with the fetched record or null.
 */
package com.ixvodor.hichat88.function.conversation.friends.sendaddfriend

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.FriendInfo

/**
 * Project：    hichat88
 */
class SendAddFriendContract{
    interface View: BaseView {
        fun getFriendInfoBack(info: FriendInfo?)

        fun applyAddFriendBack()
    }

    interface Presenter: BasePresenter<View> {
        fun getFriendInfo(friendId: String)

        /**
         * Every argument is a string, so the caller passes numeric flags such as type and isSystem
         * as text.
         */
        fun applyAddFriend(
            from: String,
            classificationId: String,
            type: String,
            isSystem: String,
            source: String,
            sourceGroupId: String,
            remark: String,
            groupId: String
        )
    }
}
