/*
 * Builds a LinearLayout background from XML attributes: a linear gradient with optional per-corner
 * radii. The constructor reads a color array resource, an angle and an array of dimension
 * references. It turns them into a GradientDrawable that becomes the background. Any failure while
 * reading the attributes is logged and swallowed, and the drawable is still built from whatever
 * fields were filled by then.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvino.android.R;

import foundation.log.base.android.core.Logger;

public class MylGradientLinearLayout extends LinearLayout {

    private int[] gradientColors;
    private int angle;
    /**
     * Holds x/y radius pairs in the order GradientDrawable.setCornerRadii expects; the array is
     * public but is only read once, in the constructor.
     */
    public float[] cornerRadii;

    public MylGradientLinearLayout(Context context) {
        this(context, null);
    }

    public MylGradientLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylGradientLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.MylGradientLinearLayout);
            // Zero when the attribute is absent. The obtainTypedArray call that follows then
            // fails, and the catch block logs it.
            int colorsId = ta.getResourceId(R.styleable.MylGradientLinearLayout_mgl_colors, 0);
            TypedArray typedArray;
            // Each entry of the referenced array becomes one gradient stop; an entry that cannot
            // be read as a color falls back to white.
            typedArray = context.getResources().obtainTypedArray(colorsId);
            gradientColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                gradientColors[i] = typedArray.getColor(i, Color.WHITE);
            }
            //回收资源
            typedArray.recycle();

            // Degrees, interpreted only by angleToOrientation below.
            angle = ta.getInt(R.styleable.MylGradientLinearLayout_mgl_angle, 0);
            int cornerRadiiId = ta.getResourceId(R.styleable.MylGradientLinearLayout_mgl_cornerRadiis, 0);

            typedArray = getResources().obtainTypedArray(cornerRadiiId);
            // Each array entry gives one corner, and its radius is stored twice as the x and y
            // radius. For example, four entries give the eight floats setCornerRadii needs.
            cornerRadii = new float[typedArray.length() * 2];
            for (int i = 0; i < typedArray.length(); i++) {
                int anInt = typedArray.getResourceId(i, 0);
                float dimension = 0;
                // An entry that is not a resource reference yields id 0 and leaves that corner
                // square.
                if (anInt != 0) {
                    dimension = getResources().getDimension(anInt);
                }
                cornerRadii[i * 2] = dimension;
                cornerRadii[i * 2 + 1] = dimension;
            }
            //回收资源
            typedArray.recycle();
        } catch (Throwable throwable) {
            // Errors from missing or malformed attributes end up here, so the view still inflates.
            Logger.e(throwable);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // Runs after the try block even when reading failed, using the fields as they were left.
        GradientDrawable drawable = new GradientDrawable(angleToOrientation(angle), gradientColors);
        drawable.setCornerRadii(cornerRadii);
        setBackground(drawable);
    }

    /**
     * Only the four right angles map to distinct directions; 0 runs left to right and 90 runs
     * bottom to top.
     */
    private GradientDrawable.Orientation angleToOrientation(int angle) {
        switch (angle) { // 设置渐变色方向
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            // Any other angle, such as 45, falls back to the same top-to-bottom direction as 270.
            default:
                return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }
}
