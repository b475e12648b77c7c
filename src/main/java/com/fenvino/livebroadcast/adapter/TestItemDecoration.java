package com.fenvino.livebroadcast.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the top of the list: a gradient from transparent to black over 200 px, drawn over the items
 * with DST_IN, keeps them as opaque as the gradient at each row.
 */
public class TestItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    LinearGradient gradient;
    private int savedLayer;
    private Xfermode xfermode;
    public TestItemDecoration(){

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        gradient = new LinearGradient(0, 0, 0, 200, new int[]{0, Color.BLACK}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw runs before the items are drawn and onDrawOver after, so the items are drawn into
        // this layer and onDrawOver fades it and restores it.
        super.onDraw(canvas, parent, state);
        Log.e("info","onDraw=");
        savedLayer = canvas.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        Log.e("info","onDrawOver="+savedLayer);
        //这里的 0,0 代表 canvas上开始画图的点
        paint.setXfermode(xfermode);
        canvas.drawRect(0, 0, parent.getRight(), 200, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(savedLayer);
    }
}
