/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that shows a fixed inflated layout and
 * ignores every drag, state and animation callback. Each constructor inflates the same layout into
 * this LinearLayout. The refresh layout then drives the view returned by getView, moving it with
 * the content and closing it 100 ms after a refresh finishes.
 */
package com.velritec.mall.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evnetor.baseframe.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * @Description 用于下拉刷新的header自定义view
 */
class CustomsUserCenterHeader : LinearLayout, RefreshHeader {


    constructor(context: Context) : super(context){
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initLayout(context)
    }

    fun initLayout(context: Context){
        val headerView = LayoutInflater.from(context).inflate(R.layout.swipe_custom_header_two,null)
        // Passing a null parent to inflate drops the layout's own root params, so width -1 (match
        // parent) and height -2 (wrap content) are set here instead.
        addView(headerView, -1, -2)
    }


    override fun getView(): View = this

    /**
     * The returned number is the delay in milliseconds before the header closes; the success flag
     * is ignored, so success and failure close the same way.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 100
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide in with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun onReleased(
        refreshLayout: RefreshLayout,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onInitialized(
        kernel: RefreshKernel,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    /**
     * Returning false tells the refresh layout that this header does not handle sideways drags.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    // Added by SmartRefreshLayout 3.0; false leaves the opening animation to the layout.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }
}
