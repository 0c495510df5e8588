/*
 * Requests one page of news for a category and passes the result to the view with httpType
 * unchanged, so the view can tell a first load, a load-more and a refresh apart. Empty pages are
 * forwarded too.
 */
package com.ixvodor.hichat88.function.main.tabnews.newslist

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class NewsListPresenter : BasePresenterImpl<NewsListContract.View>(), NewsListContract.Presenter {

    override fun loadData(page: Int, size: Int, itemType: Int, httpType: Int) {
        ApiManager.getNewsListByType(page, size, itemType)
            .subscribe(object : HttpObserver<TPageList<MultiItemNewsBean>>(mView) {
                override fun onSucceed(value: TPageList<MultiItemNewsBean>) {
                    mView.getDataBack(value, httpType)
                }
            })
    }

}
