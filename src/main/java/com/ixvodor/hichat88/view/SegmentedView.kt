/*
 * Draws an iOS-style segmented control: a rounded, outlined bar split into equal tabs, with the
 * selected tab filled in selectColor and its label redrawn in mainColor. All geometry comes from
 * mWidth and mHeight, recorded in onMeasure, and from the tab count, through getters that are
 * rebuilt on every draw. A touch down selects the tab under the finger, redraws the view and
 * notifies the listener. setTabs replaces the labels and keeps selectedPosition within range.
 */
package com.ixvodor.hichat88.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import kotlin.math.abs

/**
 * 仿 ios SegmentedControl 控件
 */
class SegmentedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Defaults to one empty label, so a fresh view draws the frame but no selection highlight.
     */
    private var mTabs = arrayOf("")
    private var corner = UiUtil.dip2px(24).toFloat()
    private val mPaint = Paint()
    private var textSize = UiUtil.dip2px(15)
    private var mainColor = context.resources.getColor(R.color.white)
    private var textColor = context.resources.getColor(R.color.colorPrimary)
    private var selectColor = context.resources.getColor(R.color.colorPrimary)
    private var selectedPosition = 0
    private var listener: OnSelectedItemChange? = null
    private var mWidth = 0
    private var mHeight = 0


    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.IOSTab)
        mainColor =
            typeArray.getColor(R.styleable.IOSTab_ios_main_color, resources.getColor(R.color.white))
        textColor =
            typeArray.getColor(
                R.styleable.IOSTab_ios_text_color,
                resources.getColor(R.color.colorPrimary)
            )
        selectColor =
            typeArray.getColor(
                R.styleable.IOSTab_ios_select_color,
                resources.getColor(R.color.colorPrimary)
            )
        textSize =
            typeArray.getDimension(R.styleable.IOSTab_ios_text_size, UiUtil.dip2px(15).toFloat()).toInt()
        selectedPosition = typeArray.getInt(R.styleable.IOSTab_ios_select_position, 0)
        typeArray.recycle()
    }

    /**
     * All drawing and hit-testing use these spec sizes rather than getWidth and getHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec)
    }

    /**
     * These rects are recomputed on each access from the current width, tab count and
     * selectedPosition.
     */
    private val rectF get() = run {
        RectF(
            0.5f, 0.5f, mWidth - 0.5f, mHeight - 0.5f
        )
    }

    /**
     * Example with width 300 and three tabs: each tab is 100 wide, so this half spans 0 to 50 and
     * firstTabRightHalf spans 50 to 100.
     */
    private val firstTabLeftHalf get() = run {
        RectF(
            0f, 0f, mWidth.toFloat() / mTabs.size / 2, mHeight.toFloat()
        )
    }

    private val firstTabRect get() = run {
        RectF(
            0f, 0f, mWidth.toFloat() / mTabs.size, mHeight.toFloat()
        )
    }

    private val firstTabRightHalf get() = run {
        RectF(
            mWidth.toFloat() / mTabs.size / 2,
            0f,
            mWidth.toFloat() / mTabs.size,
            mHeight.toFloat()
        )
    }


    /**
     * Only used when the last tab is selected. With width 300, three tabs and selectedPosition 2,
     * this spans 250 to 300, lastTabRect spans 200 to 300 and lastTabLeftHalf spans 200 to 250.
     */
    private val lastTabRightHalf get() = run {
        RectF(
            (selectedPosition + 0.5f) * (mWidth.toFloat() / mTabs.size), 0f,
            mTabs.size * (mWidth.toFloat() / mTabs.size),
            mHeight.toFloat()
        )
    }


    private val lastTabRect get() = run {
        RectF(
            selectedPosition * (mWidth.toFloat() / mTabs.size), 0f,
            mTabs.size * (mWidth.toFloat() / mTabs.size),
            mHeight.toFloat()
        )
    }

    private val lastTabLeftHalf get() = run {
        RectF(
            selectedPosition * (mWidth.toFloat() / mTabs.size),
            0f,
            (selectedPosition + 0.5f) * (mWidth.toFloat() / mTabs.size),
            mHeight.toFloat()
        )
    }

    // 随选中项变化，每次重新计算
    private val selectedTabRect
        get() = Rect(
            (mWidth.toFloat() / mTabs.size * selectedPosition).toInt(),
            0,
            (mWidth.toFloat() / mTabs.size * (selectedPosition + 1)).toInt(),
            mHeight
        )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.isAntiAlias = true //抗锯齿
        mPaint.color = mainColor //颜色
        mPaint.style = Paint.Style.FILL //填充
        canvas.drawRoundRect(rectF, corner, corner, mPaint) //底部
        mPaint.reset()
        //底部边框
        mPaint.color = textColor
        mPaint.style = Paint.Style.STROKE //空心
        mPaint.strokeWidth = UiUtil.dip2px(1).toFloat()
        mPaint.isAntiAlias = true
        canvas.drawRoundRect(rectF, corner, corner, mPaint)
        mPaint.reset()
        //首先绘制没选中
        mPaint.color = textColor
        mPaint.isAntiAlias = true
        mPaint.textSize = textSize.toFloat()
        if (mTabs.isEmpty()) {
            return
        }
        // Every label is drawn first in textColor; the selected label is drawn again on top of its
        // highlight further down.
        for (i in mTabs.indices) {
            drawText(i, canvas, mPaint)
        }
        //分隔线
        val everyDis = mWidth.toFloat() / mTabs.size
        mPaint.strokeWidth = UiUtil.dip2px(1).toFloat()
        // Dividers reuse the text paint, so they are drawn in textColor at each multiple of the
        // tab width, skipping x = 0.
        for (i in mTabs.indices) {
            if (i != 0) {
                canvas.drawLine(everyDis * i, 0f, everyDis * i, mHeight.toFloat(), mPaint)
            }
        }
        mPaint.reset()

        //绘制选中
        mPaint.isAntiAlias = true
        mPaint.color = selectColor
        mPaint.style = Paint.Style.FILL
        when {
            // With a single tab, neither the highlight nor the selected-colour label is drawn.
            mTabs.isEmpty() || mTabs.size == 1 -> {
                return
            }
            //选中第一项的情况
            selectedPosition == 0 -> {
                // Clipping to the left half keeps only the rounded left corners of a round rect
                // the size of the whole tab. The plain rect then fills the right half, so the edge
                // next to the second tab stays square.
                canvas.save()
                canvas.clipRect(firstTabLeftHalf)
                canvas.drawRoundRect(firstTabRect, corner, corner, mPaint)
                canvas.restore()
                canvas.drawRect(firstTabRightHalf, mPaint)
            }
            selectedPosition == mTabs.size - 1 -> {
                canvas.save()
                canvas.clipRect(lastTabRightHalf)
                canvas.drawRoundRect(
                    lastTabRect, corner, corner, mPaint
                )
                canvas.restore()
                canvas.drawRect(lastTabLeftHalf, mPaint)
            }
            else -> {
                // Middle tabs get a plain rect; with width 300, three tabs and selectedPosition 1,
                // it covers 100 to 200.
                canvas.drawRect(selectedTabRect, mPaint)
            }
        }
        mPaint.reset()
        mPaint.color = mainColor
        mPaint.isAntiAlias = true
        mPaint.textSize = textSize.toFloat()
        drawText(selectedPosition, canvas, mPaint)
    }

    private fun drawText(position: Int, canvas: Canvas, paint: Paint) {
        val text = mTabs[position]
        val textWidth = paint.measureText(text)
        // Tab width uses integer division. With width 300, three tabs, a 40px label and position
        // 1, startX is (100 - 40) / 2 + 100 = 130.
        val startX = (mWidth / mTabs.size - textWidth) / 2 + (mWidth / mTabs.size * position)
        // Shifting the baseline below the centre by half of ascent minus descent centres the
        // glyphs vertically. The metrics are read from mPaint, the same paint onDraw passes in.
        val y = mHeight / 2 + (abs(mPaint.fontMetrics.ascent) - mPaint.fontMetrics.descent) / 2
        //文字
        canvas.drawText(text, startX, y, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (mTabs.isEmpty()) {
                return super.onTouchEvent(event)
            }
            // Example: with width 300 and three tabs, x = 250 gives 250 / 100 = 2.5, truncated to
            // tab 2. The clamp keeps touches past either edge on a valid index. The listener fires
            // on every down, even when the tab does not change.
            selectedPosition =
                (event.x / (mWidth / mTabs.size)).toInt().coerceIn(0, mTabs.size - 1)
            invalidate()
            listener?.onChange(selectedPosition)
        }
        return super.onTouchEvent(event)
    }

    //设置点击改变的监听
    fun setOnSelectedItemChange(listener: OnSelectedItemChange) {
        this.listener = listener
    }

    fun setTabs(tabs: Array<String>) {
        this.mTabs = tabs
        // A selection past the new label count falls back to the first tab.
        if (selectedPosition >= tabs.size) selectedPosition = 0
        invalidate()
    }

    fun setTabs(tabs: Array<String>, position: Int) {
        // Position is set before calling setTabs(tabs) so that its out-of-range check also applies
        // to the passed position.
        this.selectedPosition = position
        setTabs(tabs)
    }

    interface OnSelectedItemChange {
        fun onChange(select: Int)
    }
}
