/*
 * Draws a square camera focus marker of a given pixel size: a 3 px green outline inset 2 px from
 * each side, plus a short tick from the middle of each edge pointing inward. onMeasure fixes the
 * view to size by size and derives the center and half-side that onDraw uses.
 */
package com.fenvino.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 自定义个聚焦View
 */

public class FoucsView extends View {

    private Paint paint;
    private int centerX;//中心坐标
    private int centerY;//中心坐标
    private int halfSide;//边长的一半
    private int size;

    /**
     * The only public constructor, so every instance gets its size and paint before being measured
     * or drawn.
     */
    public FoucsView(Context context, int size) {
        this(context);
        this.size = size;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF00CC00);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }
    private FoucsView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide, paint);

        // Each tick runs from 2 px inside an edge to size/10 from it, e.g. size 100 gives ticks
        // from 2 to 10.
        canvas.drawLine(2, getHeight() / 2, (size) / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() - 2, (getHeight()) / 2, (getWidth()) - (size) / 10, getHeight() / 2, paint);


        canvas.drawLine(getWidth() / 2, 2, getWidth() / 2, (size) / 10, paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, (getHeight()) - (size) / 10, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = (int) (size / 2.0);
        centerY = (int) (size / 2.0);
        // Ignores the parent's specs; with size 100 the center is 50 and halfSide 48, so the
        // outline spans 2 to 98.
        halfSide = (int) (size / 2.0) - 2;
        this.setMeasuredDimension(size, size);
    }

}
