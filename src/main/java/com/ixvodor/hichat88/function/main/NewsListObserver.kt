/*
 * Fills ActivitiesFragment's discount adapter from a paged news reply: every item is tagged with
 * the VIP flag given at construction, then page 1 replaces the adapter contents while later pages
 * append.
 */
package com.ixvodor.hichat88.function.main

import com.evnetor.baseframe.network.bean.TPageList
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.network.HttpObserver

//获取资讯列表（类型）
open class NewsListObserver( activitiesFragment: ActivitiesFragment, isVip: Boolean) :
    HttpObserver<TPageList<MultiItemNewsBean>?>(activitiesFragment,true){
    private val isVip:Boolean
    private val activitiesFragment:ActivitiesFragment

    init {
        this.isVip=isVip
        this.activitiesFragment=activitiesFragment
    }

    override fun onSucceed(value: TPageList<MultiItemNewsBean>?) {
        if (value!!.data != null) {
            for (bean in value.data.list.orEmpty()) {
                bean.setIsVip( isVip)
            }
            // The page number is read from the fragment when the reply arrives, so it must be set
            // before the request; for example, page 2 with 10 items appends them after the items
            // already loaded.
            if (value.data.list != null && value.data.list.size > 0) {
                if (activitiesFragment.page == 1) {
                    activitiesFragment.mDiscountAdapter.setNewInstance(value.data.list)
                } else {
                    activitiesFragment.mDiscountAdapter.addData(value.data.list)
                }
            } else {
                // An empty or null list on page 1 clears the adapter and shows the no-data layout;
                // on later pages the loaded items are kept.
                if (activitiesFragment.page == 1) {
                    activitiesFragment.mDiscountAdapter.setNewInstance(null)
                    activitiesFragment.mDiscountAdapter.setEmptyView(R.layout.layout_no_data)
                }

            }
        } else {
            // A reply without data clears the adapter on any page, unlike an empty list, which
            // clears it only on page 1.
            activitiesFragment.mDiscountAdapter.setNewInstance(null)
            activitiesFragment.mDiscountAdapter.setEmptyView(R.layout.layout_no_data)
        }
    }

}
