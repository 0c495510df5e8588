/*
 * Pairs the category tab screen with its presenter: the presenter loads all news categories and
 * the view receives them.
 */
package com.ixvodor.hichat88.function.main.tabnews

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.news.NewsType

class TabNewsContract {

    interface Presenter : BasePresenter<View> {
        fun loadAllNewsType()
    }

    interface View : BaseView {
        fun whenGetDataBack(data: MutableList<NewsType>)
    }

}
