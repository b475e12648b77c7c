/*
 * A RelativeLayout whose background cross-fades to each new foreground drawable. A two-layer
 * LayerDrawable holds the current drawable below and the incoming one above. setForeground puts
 * the new drawable in the top layer and starts a 500 ms animator, whose updates raise that layer's
 * alpha from 0 to 255 and set the background again. When the animation ends, the top drawable is
 * copied into the bottom layer so the next fade starts from it.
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
import android.widget.RelativeLayout;

import com.fenvino.app.amine.R;

/**
 * ===================================
 * 功能描述：定义一个布局，前景色添加后，通过属性动画实现前景色跟背景色的渐变效果
 * <p>
 * 但是前景色在实现的时候需要使用LayerDrawable实现，
 * 因此渐变效果最低支持是API23
 * ===================================
 */

public class BackgroundView extends RelativeLayout {
    private LayerDrawable layerDrawable;
    private ObjectAnimator objectAnimator;

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * android 版本小于API23没有setDrawable(int,Drawable)这个方法
     * 因此在
     * {@link #setForeground(Drawable)} 中低于API23的时候，直接 setBackground(drawable)
     */
    private void init() {
        Drawable drawable = getContext().getDrawable(R.drawable.shape_gray_theme);
        Drawable[] drawables = new Drawable[2];
        // Both layers start as the same theme drawable, so the view shows that drawable before any
        // foreground is set.
        drawables[0] = drawable;
        drawables[1] = drawable;
        layerDrawable = new LayerDrawable(drawables);

        // The animated value runs from 0 to 1; the fade itself is applied in the update listener
        // below.
        objectAnimator = ObjectAnimator.ofFloat(this, "number", 0, 1f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                // Maps progress to alpha: 0.5 becomes 127 after the int cast, and 1.0 gives full
                // opacity.
                layerDrawable.getDrawable(1).setAlpha((int) (value * 255));
                setBackground(layerDrawable);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Makes the finished drawable the new base layer. It is guarded like
                    // setForeground because setDrawable needs API 23.
                    layerDrawable.setDrawable(0, layerDrawable.getDrawable(1));
                }
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }
        });
    }

    /**
     * 只有设置前景色的时候，才需要渐变，设置背景色的时候不需要
     */
    @Override
    public void setForeground(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            layerDrawable.setDrawable(1, drawable);
            objectAnimator.start();
        } else {
            // Below API 23 the drawable replaces the background at once, without a fade.
            setBackground(drawable);
        }
    }

}
