/*
 * Fetches every news category through the API manager and hands the list to the view. Responses
 * whose data field is null are dropped, so the view's callback is never invoked for them.
 */
package com.ixvodor.hichat88.function.main.tabnews

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.news.NewsType
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class TabNewsPresenter : BasePresenterImpl<TabNewsContract.View>(), TabNewsContract.Presenter {

    override fun loadAllNewsType() {
        ApiManager.getAllNewsTypes().subscribe(object : HttpObserver<TDataBean<MutableList<NewsType>>>(mView) {
            override fun onSucceed(value: TDataBean<MutableList<NewsType>>) {
                value.data?.let {
                    mView.whenGetDataBack(it)
                }
            }
        })
    }

}
