// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Told of a float's life and of the touches that drag it. */
public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view);

    void show(@NonNull View view);

    void hide(@NonNull View view);

    void dismiss();

    void touchEvent(@NonNull View view, @NonNull MotionEvent event);

    void drag(@NonNull View view, @NonNull MotionEvent event);

    void dragEnd(@NonNull View view);
}
