/*
 * Pairs the paged news list with its presenter: the presenter fetches a page for one category id
 * and the view gets it back with the request's type code.
 */
package com.ixvodor.hichat88.function.main.tabnews.newslist

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean

class NewsListContract {

    interface Presenter : BasePresenter<View> {
        fun loadData(page: Int, size: Int, itemType: Int, httpType: Int)
    }

    interface View : BaseView {
        fun getDataBack(data: TPageList<MultiItemNewsBean>, type: Int)
    }

}
