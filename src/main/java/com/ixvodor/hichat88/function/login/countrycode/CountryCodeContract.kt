/*
 * Pairs a presenter that loads or keyword-filters the country list with a view that receives the
 * sorted result through getDataBack.
 */
package com.ixvodor.hichat88.function.login.countrycode

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.SortModel

class CountryCodeContract  {
    interface View : BaseView {
        //获取code数据
        fun getDataBack(data: List<SortModel>)
    }

    interface Presenter : BasePresenter<View> {
        //获取code数据
        fun loadCodeData()
        //根据关键词搜索
        fun searchCodeByKeyWord(word: String)


    }
}
