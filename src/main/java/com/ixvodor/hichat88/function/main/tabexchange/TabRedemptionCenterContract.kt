/*
 * Contract that pairs a view showing ExchangeInfo with a presenter that fetches it for a given
 * month.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.ExchangeInfo

class TabRedemptionCenterContract {

    interface View : BaseView {
        fun showExchangeInfo(info: ExchangeInfo)
    }


    interface Presenter : BasePresenter<View> {
        fun getExchangeInfo(month:String)
    }

}
