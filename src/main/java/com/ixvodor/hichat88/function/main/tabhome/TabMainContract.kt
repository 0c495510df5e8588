/*
 * Declares the home tab's contract: the presenter requests banners for a position and the
 * quick-conversation menu entries. The view receives lists that may be null, and the banners
 * arrive together with their position.
 */
package com.ixvodor.hichat88.function.main.tabhome

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean

class TabMainContract {
    interface View : BaseView {
        fun getBannersList(info: List<BannersBean>?, position: Int)
        fun getQuickConversationMenuList(info: List<QuickConversationBean>?)
    }

    interface Presenter : BasePresenter<View> {
        fun getBanners(position: Int)
        fun getQuickConversationMenu()
    }
}
