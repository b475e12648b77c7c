/*
 * A RecyclerView item decoration whose onDraw only calls the base implementation, so it draws
 * nothing of its own.
 */
package com.fenvino.android.ui.main.qyhome;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CampusItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
