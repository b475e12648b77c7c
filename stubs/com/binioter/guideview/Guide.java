// Stand-in for guideview 1.0 (com.binioter.guideview, not served): only the members this app calls.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the activity that darkens everything but the target view, with the components
 * placed around the target.
 */
public class Guide {
    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null || config.targetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] target = new int[2];
        config.targetView.getLocationInWindow(target);
        RectF hole = new RectF(target[0] - config.padding - config.paddingLeft, target[1] - config.padding - config.paddingTop,
                target[0] + config.targetView.getWidth() + config.padding,
                target[1] + config.targetView.getHeight() + config.padding);
        mask = new MaskView(activity, hole);
        LayoutInflater inflater = LayoutInflater.from(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : config.components) {
            View view = component.getView(inflater);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            place(view, component, hole, density);
        }
        decor.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /** Puts the component on its anchor side of the hole, aligned by its fit, once it is measured. */
    private void place(final View view, final Component component, final RectF hole, final float density) {
        view.post(() -> {
            float w = view.getWidth();
            float h = view.getHeight();
            float x;
            float y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = hole.left - w;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = hole.right;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.top - h;
                    break;
                case Component.ANCHOR_OVER:
                    x = hole.centerX() - w / 2;
                    y = hole.centerY() - h / 2;
                    break;
                case Component.ANCHOR_BOTTOM:
                default:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.bottom;
                    break;
            }
            view.setX(x + component.getXOffset() * density);
            view.setY(y + component.getYOffset() * density);
        });
    }

    private static float fit(int fit, float start, float end, float size) {
        if (fit == Component.FIT_END) {
            return end - size;
        } else if (fit == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final RectF hole;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.graphStyle == 1) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clear);
            } else {
                canvas.drawRoundRect(hole, config.corner, config.corner, clear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!config.overlayTarget && hole.contains(event.getX(), event.getY())) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
