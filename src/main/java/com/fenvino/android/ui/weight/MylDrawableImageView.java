/*
 * Cross-fades the image shown in this view whenever a new drawable is passed to setForeground. A
 * two-layer LayerDrawable holds the current image in layer 0 and the incoming one in layer 1. A
 * 500 ms animator raises layer 1's alpha from 0 to 255, re-applying the layered drawable on each
 * frame. When the animation ends, layer 1 is copied into layer 0, so the next call fades from the
 * last image. Below API 23 the new drawable is simply set as the image, with no fade.
 */
package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.app.amine.R;

/**
 * 需要背景渐变的
 */
public class MylDrawableImageView extends AppCompatImageView {

    /**
     * Layer 0 is what the fade starts from and layer 1 is the drawable being faded in; both start
     * as the same gray shape instance.
     */
    private LayerDrawable layerDrawable;
    private ObjectAnimator objectAnimator;

    public MylDrawableImageView(@NonNull Context context) {
        this(context, null);
    }

    public MylDrawableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylDrawableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable shape_gray = getContext().getDrawable(R.drawable.shape_gray_theme);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = shape_gray;
        drawables[1] = shape_gray;
        layerDrawable = new LayerDrawable(drawables);

        // The update listener below reads the animated value directly, so the fade is driven from
        // there rather than through the "number" property.
        objectAnimator = ObjectAnimator.ofFloat(this, "number", 0f, 1f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float number = (float) animation.getAnimatedValue();
                // Maps progress 0..1 onto alpha 0..255; at 0.5 the cast gives 127.
                layerDrawable.getDrawable(1).setAlpha((int) (number * 255));
                // Re-setting the layered drawable on every frame makes the view show the new
                // alpha.
                setImageDrawable(layerDrawable);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Moves the faded-in drawable down to layer 0 so the next fade starts from it.
                    // LayerDrawable.setDrawable only exists from API 23, hence the guard.
                    layerDrawable.setDrawable(0, layerDrawable.getDrawable(1));
                }

            }
        });


    }

    /**
     * Overrides View's foreground handling: the drawable becomes the image content rather than a
     * foreground overlay.
     */
    @Override
    public void setForeground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setDrawable(1, drawable);
            objectAnimator.start();
        } else {
            setImageDrawable(drawable);
        }
    }


}
