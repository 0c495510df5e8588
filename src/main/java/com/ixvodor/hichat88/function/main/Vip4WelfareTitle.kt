package com.ixvodor.hichat88.function.main

/**
 * Level 4 values, indexed in the same slot order as VipWelfareTitle.
 */
val Vip4WelfareTitle: Array<String> = arrayOf(
    "10000",//"等级钻石"
    "58888",// "生日钻石"
    "1000",// "节日钻石"
    "10%",// "钻石加成"
    "85折",// "商城折扣",
    "vip免费抽奖一次",// "每日登入获得"
    "vip客服服务",// "vip客服服务"
    "大神专属推单"// "专属推单"
)
