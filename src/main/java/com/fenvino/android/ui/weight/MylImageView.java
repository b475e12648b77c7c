package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button of the title bars (back arrows); bound by the data-binding layouts.
 */
public class MylImageView extends AppCompatImageView {

    public MylImageView(Context context) {
        super(context);
    }

    public MylImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MylImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
