/*
 * Eight welfare labels; each VipNWelfareTitle lists its values in this same order.
 */
package com.ixvodor.hichat88.function.main

val VipWelfareTitle: Array<String> = arrayOf(
    "等级钻石",
    "生日钻石",
    "节日钻石",
    "钻石加成",
    "商城折扣",
    "每日登入获得",
    "vip客服",
    "专属推单"
)
