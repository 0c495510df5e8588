/*
 * Eight welfare icon drawables, icon_welfare1 to icon_welfare8, the same length as VipWelfareIcon.
 */
package com.ixvodor.hichat88.function.main

import com.ixvodor.hichat88.R

val WelfareIcon = intArrayOf(
    R.drawable.icon_welfare1,
    R.drawable.icon_welfare2,
    R.drawable.icon_welfare3,
    R.drawable.icon_welfare4,
    R.drawable.icon_welfare5,
    R.drawable.icon_welfare6,
    R.drawable.icon_welfare7,
    R.drawable.icon_welfare8
)
