/*
 * Applies a deposit-status reply to ActivitiesFragment: it stops the refresh, sets the fragment's
 * club flag, VIP URL and level from the deposit level, and shows the VIP views, then loads news
 * for that flag and stores it under the preference key isJoinClub.
 */
package com.ixvodor.hichat88.function.main

import android.text.TextUtils
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.PreferUtil
import com.ixvodor.hichat88.bean.VIPBean
import com.ixvodor.hichat88.network.HttpObserver

//存款状态
open class AccountDepositObserver( activitiesFragment: ActivitiesFragment) :
    HttpObserver<TDataBean<VIPBean>>(activitiesFragment,false){

    private val activitiesFragment:ActivitiesFragment

    init {
        this.activitiesFragment=activitiesFragment
    }

    override fun onSucceed(value: TDataBean<VIPBean>) {
        activitiesFragment.mRefreshLayout.finishRefresh()
        // Reset on every reply, so a null deposit, a blank level or a level of "0" all leave the
        // flag false, while "3" sets it true and thisLevel to 3.
        activitiesFragment.isJoinClub = false
        if (value.data != null&&value.data.deposit!=null) {
            // 判断当前用户是否已经存款了一次, true就是加入了vip俱乐部
            if (value.data.deposit.thisLevel!=null&&!TextUtils.isEmpty(value.data.deposit.thisLevel)){
                if (value.data.deposit.thisLevel.toInt() > 0) { //加入俱乐部
                    activitiesFragment.isJoinClub = true
                    activitiesFragment.vipUrl=value.data.vipUrl
                    activitiesFragment.thisLevel=value.data.deposit.thisLevel.toInt()
                }
            }
            activitiesFragment.showVipViews(value.data)
        }
        activitiesFragment.getNewsListByType(activitiesFragment.isJoinClub)
        PreferUtil.putBoolean("isJoinClub", activitiesFragment.isJoinClub)
    }

}
