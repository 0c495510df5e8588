/*
 * Eight VIP welfare icon drawables, the same count as the eight entries of VipWelfareTitle, so one
 * index serves both.
 */
package com.ixvodor.hichat88.function.main

import com.ixvodor.hichat88.R

val VipWelfareIcon = intArrayOf(
    R.drawable.icon_welfare_vip1,
    R.drawable.icon_welfare_vip2,
    R.drawable.icon_welfare_vip3,
    R.drawable.icon_welfare_vip4,
    R.drawable.icon_welfare_vip5,
    R.drawable.icon_welfare_vip6,
    R.drawable.icon_welfare_vip7,
    R.drawable.icon_welfare_vip8
)
