/*
 * Callback contract for a rotating image: one call before rotation, one per animator frame, and
 * one at the end with a position and tag.
 */
package com.fenvino.android.ui.weight;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    void rotateBefore(ImageView status);

    void rotating(ValueAnimator anim);

    void rotateEnd(int position, String tag);
}
