/*
 * Draws a thin gray divider above every RecyclerView item except the first: getItemOffsets
 * reserves a top gap for later items, and onDraw fills a dividerHeigh-tall strip ending at each
 * child's top edge, spanning the parent's width minus its horizontal padding.
 */
package me.fenvino.android.binding.viewadapter.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 灰色分割线
 */
class GrayItemLine : RecyclerView.ItemDecoration() {

    /**
     * Divider thickness in pixels, read only by onDraw; the gap reserved in getItemOffsets is a
     * separate fixed value.
     */
    var dividerHeigh = 1f
    var paint: Paint? = null

    init {
        paint = Paint()
        paint?.color = Color.parseColor("#E6E7EB")
        paint?.isAntiAlias = false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPos = parent.getChildLayoutPosition(view)
        // Layout position 0 gets no gap, so the list starts with no line; every later item is
        // pushed down 2 px.
        if (childPos != 0) {
            outRect.top = 2
        }
    }

    public override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        var child: View
        var left: Float
        var top: Float
        var right: Float
        var bottom: Float
        for (i in 0 until childCount) {
            child = parent.getChildAt(i)
            val childPos = parent.getChildAdapterPosition(child)
            if (childPos == 0) {
                continue
            }
            left = parent.paddingLeft.toFloat()
            // The strip sits directly above the child: with child.top 100 and dividerHeigh 1 it
            // spans y 99 to 100.
            top = child.top - dividerHeigh
            right = parent.width - parent.paddingRight.toFloat()
            bottom = child.top.toFloat()
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint!!)
            }
        }
    }
}
