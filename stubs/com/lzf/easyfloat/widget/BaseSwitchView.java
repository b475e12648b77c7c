// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The close area shown while a float is dragged. */
public class BaseSwitchView extends FrameLayout {

    public BaseSwitchView(Context context) {
        super(context);
    }

    /** Whether the touch (screen coordinates) lies over this area. */
    public boolean isInRange(MotionEvent event) {
        Rect rect = new Rect();
        if (!getGlobalVisibleRect(rect)) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
