/*
 * Subclasses Material's internal FlowLayout and forwards each of the four standard view
 * constructors unchanged, so layouts can declare it under an app-owned class name.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.FlowLayout;

/**
 * 用于正确展示flowlayout的控件
 */
public class MylFlowLayout extends FlowLayout {

    /**
     * Every constructor passes its arguments straight through, and no extra behavior is added.
     */
    public MylFlowLayout(@NonNull Context context) {
        super(context);
    }

    public MylFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MylFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MylFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
