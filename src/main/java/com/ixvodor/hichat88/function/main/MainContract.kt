/*
 * Defines the contract between the main screen's presenter and its view. Presenter declares
 * operations for friends, groups, unread counts, message-deletion sync, version checks, QR group
 * search and ad banners. View declares the callbacks that display their results. Presenter is tied
 * to this View through BasePresenter's type parameter.
 */
package com.ixvodor.hichat88.function.main

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfo
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.Subgroup
import com.ixvodor.hichat88.bean.VersionBean

class MainContract {

    interface Presenter:BasePresenter<View>{
        fun searchGroupWithQrCode(num: String?, value: String?, code: String?)
        fun getTempFriendList()
        fun getGroupList()
        fun refreshFriends()
        fun countFriendRead()
        fun countGroupRead()
        fun synchronizeDeleteMessage()
        fun checkVersion(versionCode: Int)
        fun getFriendInfo(friendId: String?, source: String?)

        fun getAdBannerDatas()
    }

    interface View:BaseView{
        fun showGroups(groups: List<Subgroup>?)
        fun showFriends(value: List<Subgroup>?)
        fun showGroupReadCount(groupCount: Int)
        fun showReadCount(count: Int)
        fun checkVersionBack(value: VersionBean)
        fun showData(people: FriendInfo?)
        fun showSearch(value: GroupInfo)

        fun whenGetAdBannerDatas(value: List<BannersBean>?)
    }
}
