/*
 * On a successful subscription reply, closes the fragment's telephony popup and shows the reply's
 * message as a toast; the popup must exist before the reply arrives, since it is dereferenced with
 * !!.
 */
package com.ixvodor.hichat88.function.main

import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.network.HttpObserver

//客服订阅
open class SubscribeServiceObserver( activitiesFragment: ActivitiesFragment) :
    HttpObserver<TDataBean<BaseResult>>(activitiesFragment,false){
    private val activitiesFragment:ActivitiesFragment
    init {
        this.activitiesFragment=activitiesFragment
    }
    override fun onSucceed(value: TDataBean<BaseResult>) {
        activitiesFragment.telephonyPopupWindow!!.dismiss()
        ToastUtil.showInfo(value.msg.toString())
    }
}
