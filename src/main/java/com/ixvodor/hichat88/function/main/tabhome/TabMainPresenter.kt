/*
 * Turns the home tab's requests into ApiManager calls and hands each successful reply's data list
 * back to TabMainContract.View. getBanners passes its slot number through to getBannersList, so
 * one view callback can route the three banner slots. Only onSucceed is overridden.
 */
package com.ixvodor.hichat88.function.main.tabhome

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class TabMainPresenter : BasePresenterImpl<TabMainContract.View>(),TabMainContract.Presenter {
    override fun getQuickConversationMenu() {
        // The empty-string second argument is passed as given.
        ApiManager.getQuickConversationMenu("").subscribe(object : HttpObserver<TDataBean<MutableList<QuickConversationBean>?>>(
            mView
        ) {
            override fun onSucceed(value: TDataBean<MutableList<QuickConversationBean>?>?) {
                mView.getQuickConversationMenuList(value!!.data)
            }
        })
    }

    override fun getBanners(position: Int) {
        ApiManager.getBanners(position,"").subscribe(object : HttpObserver<TDataBean<MutableList<BannersBean>?>>(
            mView
        ) {
            override fun onSucceed(value: TDataBean<MutableList<BannersBean>?>?) {
                // The position captured from the request is returned with the data, since replies
                // for different slots may arrive in any order.
                mView.getBannersList(value!!.data,position)
            }
        })
    }

}
