/*
 * Draws TextView text with a linear-gradient shader built from XML attributes. The constructor
 * reads start and end colors, an optional color array resource and an orientation value. It logs
 * and swallows any failure while reading them. On each draw, a new LinearGradient sized to the
 * current width and height is set on the text paint before the normal text drawing runs.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.R;

import foundation.log.base.android.core.Logger;

public class MylGradientTextView extends AppCompatTextView {

    private int[] gradientColors;

    /**
     * 0 means vertical, 1 horizontal, and any other value diagonal.
     */
    private int orientation;
    private int startColor;
    private int endColor;


    public MylGradientTextView(Context context) {
        this(context, null);
    }

    /**
     * The shader is rebuilt on every draw, so it always spans the view's current size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Shader shader;
        Paint paint = getPaint();
        if (orientation == 0) {
            // Top-to-bottom gradient across all of gradientColors, spaced evenly because no
            // positions are given.
            shader = new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        } else if (orientation == 1) {
            // Left-to-right gradient over the same color list.
            shader = new LinearGradient(0, 0, getWidth(), 0, gradientColors, null, Shader.TileMode.CLAMP);
        } else {
            // Diagonal from the top-left to the bottom-right corner, using only the start and end
            // colors and ignoring any color array.
            shader = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);

        // The shader must be on the paint before super.onDraw, because the text is drawn with that
        // paint.
        super.onDraw(canvas);
    }

    public MylGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylGradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.MylGradientTextView);
            // Defaults are used when the attributes are absent.
            startColor = ta.getColor(R.styleable.MylGradientTextView_mgt_startColor, 0xffff4081);
            endColor = ta.getColor(R.styleable.MylGradientTextView_mgt_endColor, 0xff3f51b5);

            int gradientColorsRes = ta.getResourceId(R.styleable.MylGradientTextView_mgt_gradientColors, 0);
            TypedArray typedArray;
            // Without a color array the gradient has two stops, startColor then endColor;
            // otherwise each array entry becomes a stop, with white as the fallback.
            if (gradientColorsRes == 0) {
                gradientColors = new int[]{startColor, endColor};
            } else {
                typedArray = context.getResources().obtainTypedArray(gradientColorsRes);
                gradientColors = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    gradientColors[i] = typedArray.getColor(i, Color.WHITE);
                }
                //回收资源
                typedArray.recycle();
            }

            // Defaults to 0, which gives the vertical gradient.
            orientation = ta.getInt(R.styleable.MylGradientTextView_mgt_orientation, 0);


        } catch (Throwable throwable) {
            Logger.e(throwable);
        } finally {
            if (ta != null) {
                ta.recycle();
            }

        }

    }
}
