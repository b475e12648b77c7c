/*
 * Fades list items in near the top edge of a RecyclerView. onDraw opens an offscreen layer before
 * the items are drawn, so the items render into it. onDrawOver then paints a vertical gradient
 * with DST_IN, which keeps each item pixel only as opaque as the gradient at that row, and
 * restores the layer onto the canvas. The two callbacks must pair up on each frame, because
 * savedLayer carries the layer count from one to the other.
 */
package com.fenvino.livebroadcast.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  带渐变的效果的 ItemDecoration
 */
public class TopGradualEffectItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    Xfermode xfermode;
    LinearGradient gradient;

    private int savedLayer;

    public TopGradualEffectItemDecoration() {
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        // The gradient runs from transparent at y=0 to black at y=100, and CLAMP keeps it black
        // below that. Within the 200 px rectangle, items are hidden at the top, about half opaque
        // at y=50 and untouched from y=100 down.
        gradient = new LinearGradient(0, 0, 0, 100, new int[]{0, Color.BLACK}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        savedLayer = canvas.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Set again on each frame because the mode is cleared once the rectangle has been drawn.
        paint.setXfermode(xfermode);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, parent.getRight(), 200, paint);

        paint.setXfermode(null);
        // Restoring to the saved count composites the faded layer back onto the canvas.
        canvas.restoreToCount(savedLayer);

    }
}
