/*
 * Clickable text span whose tap shows a toast in place of the sample image.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.accountinfo

import android.text.style.ClickableSpan
import android.view.View
import com.evnetor.baseframe.utils.LogUtil

class SampleImageSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        LogUtil.showToast("展示示例图片")
    }

}
