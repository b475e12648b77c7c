// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded bubble with a small triangular arrow on its top or bottom edge,
 * pointing at the anchor, and a soft shadow around it.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.parseColor("#33000000");
    private int shadowSize = 6;
    private int radius = 12;
    private int arrowWidth = 24;
    private int arrowHeight = 14;
    private int bubblePadding = 6;
    private boolean arrowOnTop = true;
    /** x of the arrow's tip, from the left; negative centres it */
    private int arrowOffset = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    private void updatePadding() {
        int edge = shadowSize + bubblePadding;
        setPadding(edge, edge + (arrowOnTop ? arrowHeight : 0), edge, edge + (arrowOnTop ? 0 : arrowHeight));
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
        updatePadding();
    }

    /** Space between the bubble's edge and its content. */
    public void setBubblePadding(int padding) {
        bubblePadding = padding;
        updatePadding();
    }

    public void setArrowOnTop(boolean onTop) {
        arrowOnTop = onTop;
        updatePadding();
    }

    public void setArrowOffset(int offset) {
        arrowOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = shadowSize + (arrowOnTop ? arrowHeight : 0);
        float bottom = getHeight() - shadowSize - (arrowOnTop ? 0 : arrowHeight);
        RectF body = new RectF(shadowSize, top, getWidth() - shadowSize, bottom);
        float tip = arrowOffset < 0 ? getWidth() / 2f : arrowOffset;
        tip = Math.max(body.left + radius + arrowWidth / 2f, Math.min(tip, body.right - radius - arrowWidth / 2f));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        if (arrowOnTop) {
            path.moveTo(tip - arrowWidth / 2f, top);
            path.lineTo(tip, top - arrowHeight);
            path.lineTo(tip + arrowWidth / 2f, top);
        } else {
            path.moveTo(tip - arrowWidth / 2f, bottom);
            path.lineTo(tip, bottom + arrowHeight);
            path.lineTo(tip + arrowWidth / 2f, bottom);
        }
        path.close();
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
