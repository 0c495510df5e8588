package com.velritec.mall.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evnetor.baseframe.R
import com.scwang.smart.refresh.layout.a.d
import com.scwang.smart.refresh.layout.a.e_2
import com.scwang.smart.refresh.layout.a.f_2
import com.scwang.smart.refresh.layout.b.b
import com.scwang.smart.refresh.layout.b.c

/**
 * @Description 用于下拉刷新的header自定义view
 */
class CustomsUserCenterHeader : LinearLayout, d {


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

    /**
     * Called from every constructor, so the header content is added however the view is created,
     * whether from code or from XML.
     */
    fun initLayout(context: Context){
        // Inflated with a null root, so any layout params set on the layout's root element are not
        // applied; the sizes passed to addView below are used instead.
        val headerView = LayoutInflater.from(context).inflate(R.layout.swipe_custom_header_two,null)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(headerView, -1, -2)
    }


    override fun getView(): View = this

    override fun m(refreshLayout: f_2, success: Boolean): Int {
        return 100
    }

    override fun getSpinnerStyle(): c {
        return c.d
    }

    override fun p(
        refreshLayout: f_2,
        oldState: b,
        newState: b
    ) {
    }

    override fun n(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun d(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun a(
        refreshLayout: f_2,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun q(
        refreshLayout: f_2,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun o(
        kernel: e_2,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun f(): Boolean {
        return false
    }
}
