/*
 * Fetches exchange info for a given month and hands the result to the view. HttpObserver is given
 * the view, and the success callback forwards only data that is not null.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.ExchangeInfo
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class TabRedemptionCenterPresenter: BasePresenterImpl<TabRedemptionCenterContract.View>(),
    TabRedemptionCenterContract.Presenter {
    override fun getExchangeInfo(month: String) {
        ApiManager.getExchangeInfo(month)
            .subscribe(object : HttpObserver<TDataBean<ExchangeInfo>>(mView){
                override fun onSucceed(value: TDataBean<ExchangeInfo>) {
                    // A response without data is dropped, so the view keeps whatever it showed
                    // before.
                    value.data?.let {
                        mView.showExchangeInfo(it)
                    }
                }

            })
    }
}
