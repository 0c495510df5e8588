/*
 * Closes the fragment's loading dialog on every outcome of the send request and, only when the
 * reply reports success, passes the news item given at construction to the fragment's
 * contactAssistant.
 */
package com.ixvodor.hichat88.function.main

import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.network.HttpObserver

//发送vip好友，成功后联系助手
open class SendVipFriendObserver( activitiesFragment: ActivitiesFragment,item: MultiItemNewsBean) :
    HttpObserver<TDataBean<BaseResult>>(activitiesFragment){

    private val item: MultiItemNewsBean
    private val activitiesFragment: ActivitiesFragment
    init {
        this.item=item
        this.activitiesFragment=activitiesFragment
    }

    override fun onSucceed(value: TDataBean<BaseResult>) {
        activitiesFragment.hideLoadingDialog()
        // onSucceed can still carry isSucceed false, and in that case nothing follows the dialog
        // closing.
        if (value.isSucceed) {
            activitiesFragment.contactAssistant(item)
        }
    }

    override fun onError(e: Throwable) {
        activitiesFragment.hideLoadingDialog()
    }

    override fun onDefeat(value: TDataBean<BaseResult>) {
        activitiesFragment.hideLoadingDialog()
    }
}
