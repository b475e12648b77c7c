package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The invite plan's (拉新) lottery wheel: the same wheel as WheelSurfView in that screen's layout.
 */
public class WheelSurfView4Lx extends WheelSurfView {

    public WheelSurfView4Lx(Context context) {
        super(context);
    }

    public WheelSurfView4Lx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
