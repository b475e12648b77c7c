/*
 * Records lastY in dispatchTouchEvent on each ACTION_DOWN, because a down taken by a child never
 * reaches onTouchEvent. onTouchEvent then shifts the first child's translationY while a move
 * pushes past an edge, consumes those moves, and on up or cancel animates the child back to 0 over
 * BACK_DURATION ms; rebounding carries the state from the moves to the release.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows the finger past the top or bottom edge (at half the finger's
 * distance) and springs back when released.
 */
public class ReboundScrollView2 extends ScrollView {
    private static final float DAMPING = 0.5f;
    private static final long BACK_DURATION = 300;
    private float lastY;
    private boolean rebounding;

    public ReboundScrollView2(Context context) {
        super(context);
    }

    public ReboundScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child there is nothing to translate, so plain ScrollView handling applies.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Both flags are true when the content is no taller than the view.
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                if (rebounding || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // Example: at the top, a move of 40 px downwards adds 40 * 0.5 = 20 px to the
                    // translation.
                    float translation = content.getTranslationY() + dy * DAMPING;
                    // Dragging back across the edge ends the rebound and returns to scrolling.
                    if ((atTop && translation < 0 && !atBottom) || (atBottom && translation > 0 && !atTop)) {
                        translation = 0;
                    }
                    content.setTranslationY(translation);
                    // While translated the move is consumed, so the ScrollView does not scroll at
                    // the same time.
                    rebounding = translation != 0;
                    if (rebounding) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a rebound the release goes to ScrollView, which may start its own fling.
                if (rebounding) {
                    content.animate().translationY(0).setDuration(BACK_DURATION).start();
                    rebounding = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
