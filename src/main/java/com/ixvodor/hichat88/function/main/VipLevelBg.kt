/*
 * Eight level background drawables in order: bg_lv_not, bg_lv_honor, bg_lv_elite, then bg_lv1 to
 * bg_lv5.
 */
package com.ixvodor.hichat88.function.main

import com.ixvodor.hichat88.R

val VipLevelBg = intArrayOf(
    R.drawable.bg_lv_not,
    R.drawable.bg_lv_honor,
    R.drawable.bg_lv_elite,
    R.drawable.bg_lv1,
    R.drawable.bg_lv2,
    R.drawable.bg_lv3,
    R.drawable.bg_lv4,
    R.drawable.bg_lv5
)
