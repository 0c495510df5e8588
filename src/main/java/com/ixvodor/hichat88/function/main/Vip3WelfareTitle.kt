package com.ixvodor.hichat88.function.main

/**
 * Level 3 values, indexed in the same slot order as VipWelfareTitle.
 */
val Vip3WelfareTitle: Array<String> = arrayOf(
    "8000",//"等级钻石"
    "15888",// "生日钻石"
    "1000",// "节日钻石"
    "5%",// "钻石加成"
    "88折",// "商城折扣",
    "vip免费抽奖一次",// "每日登入获得"
    "vip客服服务",// "vip客服服务"
    "大神专属推单"// "专属推单"
)
