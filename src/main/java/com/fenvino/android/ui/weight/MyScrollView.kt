/*
 * Scrolls a top content block and then hands scrolling to a RecyclerView below it. contentHeight,
 * taken from the content view in onMeasure, is the split point. Nested pre-scrolls and flings move
 * this view only until scrollY reaches contentHeight, and any remainder goes to the RecyclerView.
 * Both child views are looked up by id in onFinishInflate, which must run before onMeasure or
 * fling touches them.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.app.amine.R

class MyScrollView : NestedScrollView {

    val TAG_CONTENT: String = "content_scroll"
    val TAG_RECYCLE: String = "recycleview"
    lateinit var contentView: View// 内容view
    lateinit var recyclerView: RecyclerView // recyclerview
    /**
     * This is the scroll offset at which the content block is fully scrolled away. It is refreshed
     * on every measure.
     */
    var contentHeight: Int = 0
    lateinit var mContext: Context
    lateinit var linLayout: LinearLayout

    constructor(cn: Context) : super(cn) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet) : super(cn, attrs) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int) : super(cn, attrs, defStyleAttr) {
        mContext = cn
    }

    private fun findTagViews(view: View) {
        if (view is ViewGroup) {
            val viewGroup = view
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val child = viewGroup.getChildAt(i)

                val tagStr = child.tag as String
                if (TAG_CONTENT == tagStr && contentView == null) {
                    contentView = child
                }
                if (TAG_RECYCLE == tagStr && recyclerView == null) {
                    recyclerView = child as RecyclerView
                }

                if (child is ViewGroup) {
                    findTagViews(child)
                }
            }
        } else {
            val tagStr = view.tag as String
            if (TAG_CONTENT == tagStr && contentView == null) {
                contentView = view
            }
            if (TAG_RECYCLE == tagStr && recyclerView == null) {
                recyclerView = view as RecyclerView
            }
        }
    }

    /**
     * Once scrollY is already at or beyond contentHeight, this override starts no fling at all,
     * neither on this view nor on the RecyclerView.
     */
    override fun fling(velocityY: Int) {
        // The fling is converted to the distance it would travel, so it can be split by distance
        // and each part turned back into a velocity.
        val distance = FlingUtil.getDistanceByVelocity(mContext, velocityY)
        if (scrollY < contentHeight) {//判断是否到达了临界点
            if (scrollY + distance <= contentHeight) {//滚动后依旧满足小于临界点，直接执行super
                super.fling(velocityY)
            } else {//滚动后超过，分为上下俩个部分进行自滑动
                // Example: with contentHeight 600, scrollY 400 and a distance of 500, this view
                // flings for 200 and the RecyclerView flings for the remaining 300. Each part
                // takes its sign from velocityY.
                if (scrollY + distance > contentHeight) {
                    //计算出scrollview真实的滑动速率
                    val scrollyDistance = (contentHeight - scrollY).toDouble()
                    val scrollVelocity = FlingUtil.getVelocityByDistance(mContext, scrollyDistance)
                    if (velocityY > 0) {
                        super.fling(scrollVelocity)
                    } else {
                        super.fling(-scrollVelocity)
                    }
                    val recycleViewDistance = distance - scrollyDistance
                    val recycleViewVelocity = FlingUtil.getVelocityByDistance(mContext, recycleViewDistance)
                    if (velocityY > 0) {
                        recyclerView.fling(0, recycleViewVelocity)
                    } else {
                        recyclerView.fling(0, -recycleViewVelocity)
                    }
                }
            }
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.recyclerView)
        contentView = findViewById(R.id.content_container)//找到内容模块View
    }

    //在这个方法中计算实现了内容区域的高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measuredHeight is read before super.onMeasure, so it holds this view's size from the
        // previous pass. That size makes the RecyclerView fill one screen of this view.
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = measuredHeight//使子控件的高度等于scrollview的高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        contentHeight = contentView.measuredHeight

    }


    /**
     * While the content block is still partly visible, this view consumes vertical scroll before
     * the nested child sees it. Once scrollY equals contentHeight, nothing is consumed, so the
     * RecyclerView scrolls first, including on upward drags.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (scrollY < contentHeight) {//判断是否到达了临界点
            if (scrollY + dy <= contentHeight) {//滚动后依旧满足小于临界点，直接执行super
                scrollBy(0, dy)
                consumed[1] = dy
            } else {//滚动后超过，分为上下俩个部分进行自滑动
                // Example: with contentHeight 500, scrollY 450 and dy 80, this view scrolls 50 and
                // reports 50 consumed, leaving 30 for the RecyclerView.
                if (scrollY + dy > contentHeight) {
                    val scrollyDistance = contentHeight - scrollY
                    scrollBy(0, scrollyDistance)
                    consumed[1] = scrollyDistance
                }
            }
        }
    }
}
