/*
 * WheelView paints the segments from config, and only that child is turned with setRotation, so
 * the go button, a sibling, stays still. startRotate builds a decelerating ValueAnimator whose
 * value goes to angle and the wheel's rotation, and whose end re-enables the go button and calls
 * rotateEnd; stop cancels it. The go button is disabled from the start of a spin until that end.
 */
package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel: segments with a colour, a label and an icon, clockwise from the top, and a go
 * button in the middle that hands itself to the listener's rotateBefore. startRotate(position)
 * spins clockwise past minTimes full turns and stops with segment position under the top
 * pointer; position 1 is segment 0 and position p > 1 is segment typeNum + 1 - p. The end (or a
 * stop) reports the position and the segment's label to rotateEnd.
 */
public class WheelSurfView extends FrameLayout {

    private final WheelView wheel;
    private final ImageView goButton;
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator animator;
    /**
     * Current rotation in degrees, set on each frame; it can exceed 360 and is reduced modulo 360
     * when the next spin starts.
     */
    private float angle;

    public WheelSurfView(@NonNull Context context) {
        this(context, null);
    }

    public WheelSurfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goButton = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF6600"));
        goButton.setBackground(circle);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Added after the wheel, so the button is drawn above it and gets taps at the centre
        // first.
        addView(goButton, new LayoutParams(size, size, Gravity.CENTER));
        goButton.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.rotateBefore(goButton);
            }
        });
    }

    /**
     * Each icon turned by its segment's angle, so that it faces outwards on the wheel.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> rotated = new ArrayList<>();
        int count = source.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = source.get(i);
            Matrix matrix = new Matrix();
            // Icon i turns by the centre angle of segment i, e.g. with 4 icons by 0, 90, 180 and
            // 270 degrees; an empty source gives an empty list.
            matrix.postRotate(360f * i / count);
            rotated.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return rotated;
    }

    public void setConfig(Builder builder) {
        this.config = builder;
        // Redraws from the new builder; setter calls on the same builder afterwards show only at
        // the next redraw, since build returns the builder itself.
        wheel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    private int segmentIndex(int position) {
        int count = Math.max(1, config.mTypeNum);
        // Example with 8 segments: position 3 gives (8 + 1 - 3) % 8 = 6, and position 1 gives 0.
        return position == 1 ? 0 : (count + 1 - position) % count;
    }

    public void startRotate(final int position) {
        // A spin still running ends here, and reports its own end first.
        stop();
        int count = Math.max(1, config.mTypeNum);
        float segment = 360f / count;
        // Starting from the angle modulo 360 keeps the wheel's visible orientation while stopping
        // the angle from growing over spins.
        float start = angle % 360;
        // Example: 8 segments of 45°, position 3 and mMinTimes 3 give 1080 + 2 * 45 = 1170°, i.e.
        // 90° past full turns, which brings segment 6 (centred at 270°) to the top; with the
        // default mMinTimes the target is at least 1080, above any start, so the wheel turns
        // clockwise.
        float target = config.mMinTimes * 360f + (position - 1) * segment;
        animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(3000 + config.mMinTimes * 100L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            wheel.setRotation(angle);
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The button comes back on both a normal end and a cancel, as cancel also ends the
                // animator.
                goButton.setEnabled(true);
                if (rotateListener != null) {
                    int index = segmentIndex(position);
                    // The label is looked up by segment index, not position; it is null when deses
                    // is missing or too short.
                    String des = config.mDeses != null && index < config.mDeses.length ? config.mDeses[index] : null;
                    rotateListener.rotateEnd(position, des);
                }
            }
        });
        // A disabled button does not run its click listener, so a tap during a spin does not reach
        // rotateBefore.
        goButton.setEnabled(false);
        animator.start();
    }

    /**
     * Ends the running spin where it is; rotateEnd still reports it.
     */
    public void stop() {
        if (animator != null && animator.isRunning()) {
            // The reported position is the one requested, not where the wheel stopped.
            animator.cancel();
        }
    }

    private class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = config.mTypeNum;
            if (count <= 0) {
                return;
            }
            // The wheel is the largest circle that fits, centred in the view.
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = size / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float segment = 360f / count;
            paint.setTextSize(radius / 8);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                // Segment i is centred at i * segment degrees clockwise from the top.
                float startAngle = -90 + i * segment - segment / 2;
                paint.setStyle(Paint.Style.FILL);
                // Colours repeat when there are fewer of them than segments, e.g. 3 colours over 8
                // segments; with none, every segment is light grey.
                paint.setColor(config.mColors != null && config.mColors.length > 0 ? config.mColors[i % config.mColors.length] : Color.LTGRAY);
                canvas.drawArc(oval, startAngle, segment, true, paint);
                canvas.save();
                // Rotating the canvas by the segment's angle lets the label be drawn upright at
                // the top and still land in its segment; restore undoes it before the next
                // segment.
                canvas.rotate(i * segment, cx, cy);
                if (config.mDeses != null && i < config.mDeses.length && config.mDeses[i] != null) {
                    paint.setColor(config.mTextColor);
                    canvas.drawText(config.mDeses[i], cx, cy - radius * 0.75f, paint);
                }
                canvas.restore();
                if (config.mIcons != null && i < config.mIcons.size()) {
                    Bitmap icon = config.mIcons.get(i);
                    // The icon centre lies halfway out at the segment's angle; the -90 makes angle
                    // 0 point up, and with screen y growing downwards the angles run clockwise.
                    double rad = Math.toRadians(i * segment - 90);
                    float ix = cx + (float) (radius * 0.5 * Math.cos(rad));
                    float iy = cy + (float) (radius * 0.5 * Math.sin(rad));
                    float half = radius / 8;
                    canvas.drawBitmap(icon, null, new RectF(ix - half, iy - half, ix + half, iy + half), null);
                }
            }
        }
    }

    public static class Builder {
        Integer[] mColors;
        String[] mDeses;
        List<Bitmap> mIcons;
        int mType;
        int mTypeNum;
        /**
         * Default of three full turns before the wheel reaches its stop.
         */
        int mMinTimes = 3;
        int mTextColor = Color.WHITE;

        public Builder setmColors(Integer[] colors) {
            this.mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            this.mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            this.mIcons = icons;
            return this;
        }

        /**
         * 1: the go button sits in the middle of the wheel (the only layout used).
         */
        public Builder setmType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            this.mTypeNum = typeNum;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            this.mMinTimes = minTimes;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            this.mTextColor = textColor;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
