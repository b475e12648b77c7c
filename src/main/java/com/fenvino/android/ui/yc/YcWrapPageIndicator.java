package com.fenvino.android.ui.yc;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

/**
 * Tab background of the competition's music types: a white rounded block behind the selected
 * title, which MusicTabAdapter shows in black.
 */
public class YcWrapPageIndicator extends WrapPagerIndicator {

    public YcWrapPageIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setFillColor(Color.parseColor("#FFFFFF"));
        setRoundRadius(14 * density);
        setVerticalPadding((int) (4 * density));
        setHorizontalPadding((int) (12 * density));
    }
}
