/*
 * Decides touch by touch whether a parent, such as a ViewPager2, may intercept gestures. Each
 * gesture is compared with its down position. On down, and on moves that are mostly vertical,
 * interception is blocked so this list scrolls. A mostly horizontal move of more than 100 pixels
 * releases the block so the parent can page. Up and cancel always release it. The event is then
 * passed on to normal RecyclerView dispatch.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 解决RecyclerView嵌套在ViewPager2中的滑动冲突问题
 *
 */
class RecyclerViewAtViewPager2 : RecyclerView {
    /**
     * touch事件开始的y坐标
     */
    var startY = 0
    /**
     * touch事件开始的x坐标
     */
    var startX = 0
    /**
     * 获得系统认为的最小滑动距离
     */
    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // This fixed threshold of 100 is in pixels and does not scale with screen density.
        var ept = 100
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x.toInt()
                startY = e.y.toInt()
                // 通知父容器不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = e.x.toInt()
                val endY = e.y.toInt()
                // 横向位移距离
                val disX = abs(endX - startX)
                // 纵向位移距离
                val disY = abs(endY - startY)
                // Example: disX 120 with disY 30 lets the parent intercept. disX 80 with disY 30
                // changes nothing, so the block set on down stays in place.
                if (disX > disY) {
                    // 横向滑动大于纵向滑动且超过阈值，允许父容器拦截事件
                    if (disX > ept) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // 纵向滑动，通知父容器不要拦截事件，由当前View处理
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            // Releasing the block at the end of the gesture means the next gesture starts with the
            // parent able to intercept until a new down arrives.
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(e)
    }

}
