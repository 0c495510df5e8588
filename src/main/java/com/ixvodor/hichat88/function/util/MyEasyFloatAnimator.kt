/*
 * Slides a floating window vertically for its enter and exit animations by changing
 * WindowManager.LayoutParams.y and applying each frame with updateViewLayout. Both directions use
 * initValue, which picks an off-screen y above or below the display, whichever edge the window is
 * nearer, so the window enters and leaves on the same side.
 */
package com.ixvodor.hichat88.function.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

/**
 * desc   : 自定义动画
 */
class MyEasyFloatAnimator : OnFloatAnimator {

    override fun enterAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator {
        val animator = ValueAnimator.ofInt(
            initValue(view, params, windowManager),
            params.y
        )
        animator.duration = 500L
        // Each frame writes into the same params object, so when the animation ends params.y is
        // back at the y it had when enterAnim was called.
        animator.addUpdateListener {
            params.y = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)
        }
        return animator
    }

    override fun exitAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator {
        val animator = ValueAnimator.ofInt(
            params.y,
            initValue(view, params, windowManager)
        )
        animator.addUpdateListener {
            params.y = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)
        }
        return animator
    }

    private fun initValue(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager
    ): Int {
        val parentRect = Rect()
        windowManager.defaultDisplay.getRectSize(parentRect)

        // 视图离上下两边界的位置
        val topDistance = params.y
        // Example: with display height 2000, params.y 300 and view.bottom 200, bottomDistance is
        // 1500. The top is nearer, so the value is -200, just above the screen.
        val bottomDistance = parentRect.bottom - (view.bottom + topDistance)
        // 从视图位置与屏幕边界中间向两边移动
        return if (topDistance < bottomDistance) -view.bottom else parentRect.bottom
    }

}
