/*
 * A banner indicator drawn as a fixed-size rounded rectangle containing "current/total" text. The
 * constructor converts the sizes from dp. getIndicatorView picks a gravity from direction, applies
 * margins and returns this view. onMeasure forces the fixed size, and onDraw reads the position
 * and count from the inherited config.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {

    private int width;
    private int top;
    /**
     * Chooses the gravity in getIndicatorView: 0 bottom-start, 1 bottom-center, 2 bottom-end, 4
     * top-end. Other values leave the gravity at its default.
     */
    private int direction = 4;
    private int right;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mPaint is inherited from BaseIndicator and is used for both the background and the text.
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(15);
        radius = BannerUtils.dp2px(20);
        top = BannerUtils.dp2px(10);
        right = BannerUtils.dp2px(10);
    }

    @NonNull
    @Override
    public View getIndicatorView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (direction) {
            case 0:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case 1:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case 2:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case 4:
                lp.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // The right and top margins apply whatever direction is chosen.
        lp.rightMargin = right;
        lp.topMargin = top;
        setLayoutParams(lp);

        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        // 画圆角矩形
        RectF r2 = new RectF(0, 0, width, height);
        mPaint.setColor(Color.parseColor("#70000000"));
        canvas.drawRoundRect(r2, radius, radius, mPaint);

        // The position is zero-based, so the first page of 5 shows "1/5".
        String text = (config.getCurrentPosition() + 1) + "/" + count;

        mPaint.setColor(Color.WHITE);
        // The text is centred horizontally, and its baseline sits at 70% of the height, e.g. 10.5
        // dp for the 15 dp height.
        canvas.drawText(text, width / 2, (float) (height * 0.7), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        config.getIndicatorSize();

        // Replaces the size super measured with the fixed 30 by 15 dp, whatever the measure specs
        // are.
        setMeasuredDimension(width, height);
    }
}
