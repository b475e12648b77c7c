package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lottery wheel: a panel of sectors (colour, prize text, prize icon) and a "go" button in the
 * middle. Tapping go asks the listener (rotateBefore); startRotate(position) spins the panel at
 * least mMinTimes turns and stops with sector position (1-based, clockwise from the top) under the
 * pointer, then reports rotateEnd(position, its text). stop() halts a spin without a result.
 */
public class WheelSurfView extends FrameLayout {
    private final Panel panel;
    private final ImageView goButton;
    private Builder config;
    private RotateListener rotateListener;
    private ObjectAnimator animator;
    private boolean stopped;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new Panel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goButton = new ImageView(context);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(goButton, new LayoutParams(size, size, Gravity.CENTER));
        goButton.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.rotateBefore(goButton);
            }
        });
    }

    public void setConfig(Builder builder) {
        config = builder;
        panel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        rotateListener = listener;
    }

    /** Spins until sector position (1-based) is at the top. */
    public void startRotate(final int position) {
        if (config == null || config.mTypeNum <= 0) {
            return;
        }
        if (animator != null) {
            stopped = true;
            animator.cancel();
        }
        stopped = false;
        float sector = 360f / config.mTypeNum;
        float from = panel.getRotation() % 360;
        // Sector i (0-based) spans [i*sector, (i+1)*sector) clockwise from the top; turning the
        // panel back by its centre angle brings it under the pointer.
        float target = 360f - ((position - 1) * sector + sector / 2);
        float to = from - from % 360 + Math.max(1, config.mMinTimes) * 360f + target;
        animator = ObjectAnimator.ofFloat(panel, View.ROTATION, from, to);
        animator.setDuration(Math.max(1, config.mMinTimes) * 300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(va -> {
            if (rotateListener != null) {
                rotateListener.rotating(va);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped || rotateListener == null) {
                    return;
                }
                String des = config.mDeses != null && position - 1 < config.mDeses.length && position >= 1
                        ? config.mDeses[position - 1] : "";
                rotateListener.rotateEnd(position, des);
            }
        });
        animator.start();
    }

    public void stop() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Each icon turned by its sector's centre angle, so it stands upright on the wheel. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Bitmap source = bitmaps.get(i);
            Matrix matrix = new Matrix();
            matrix.setRotate(360f / n * i + 180f / n);
            rotated.add(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
        }
        return rotated;
    }

    private class Panel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Panel(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (config == null || config.mTypeNum <= 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float sector = 360f / config.mTypeNum;
            paint.setTextSize(radius / 9f);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < config.mTypeNum; i++) {
                paint.setColor(config.mColors != null && config.mColors.length > 0
                        ? config.mColors[i % config.mColors.length] : 0xFFFFC300);
                // drawArc counts from 3 o'clock; the wheel counts from 12.
                canvas.drawArc(oval, -90 + i * sector, sector, true, paint);
                double centre = Math.toRadians(i * sector + sector / 2);
                if (config.mDeses != null && i < config.mDeses.length) {
                    canvas.save();
                    canvas.rotate(i * sector + sector / 2, cx, cy);
                    paint.setColor(config.mTextColor);
                    canvas.drawText(config.mDeses[i], cx, cy - radius * 0.75f, paint);
                    canvas.restore();
                }
                if (config.mIcons != null && i < config.mIcons.size()) {
                    Bitmap icon = config.mIcons.get(i);
                    float ix = (float) (cx + radius * 0.5f * Math.sin(centre));
                    float iy = (float) (cy - radius * 0.5f * Math.cos(centre));
                    canvas.drawBitmap(icon, ix - icon.getWidth() / 2f, iy - icon.getHeight() / 2f, null);
                }
            }
        }
    }

    /** The wheel's look: sector colours, texts and icons, their count, turns per spin, text colour. */
    public static class Builder {
        Integer[] mColors;
        String[] mDeses;
        List<Bitmap> mIcons;
        int mType;
        int mTypeNum;
        int mMinTimes;
        int mTextColor = 0xFFFFFFFF;

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
