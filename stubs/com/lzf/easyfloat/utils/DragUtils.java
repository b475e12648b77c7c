// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.utils;

import android.view.Gravity;
import android.view.MotionEvent;

import com.lzf.easyfloat.core.FloatWindow;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnTouchRangeListener;
import com.lzf.easyfloat.widget.BaseSwitchView;

/** While a float is dragged: a close area at the bottom of the screen, and whether it was dropped there. */
public class DragUtils {
    public static final DragUtils INSTANCE = new DragUtils();

    private FloatWindow closeArea;
    private boolean inRange;

    private DragUtils() {
    }

    /** Call from OnFloatCallbacks.drag with each drag event. */
    public void registerDragClose(MotionEvent event, OnTouchRangeListener listener, int layoutId, ShowPattern showPattern) {
        FloatWindow dragged = FloatWindow.dragging;
        int action = event.getActionMasked();
        if (closeArea == null && dragged != null && action == MotionEvent.ACTION_MOVE) {
            closeArea = new FloatWindow(dragged.context, "CLOSE_TAG");
            closeArea.asSwitchView = true;
            closeArea.layoutId = layoutId;
            closeArea.showPattern = showPattern;
            closeArea.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            if (!closeArea.create()) {
                closeArea = null;
                return;
            }
        }
        if (closeArea == null) {
            return;
        }
        BaseSwitchView closeView = (BaseSwitchView) closeArea.getFrame();
        if (action == MotionEvent.ACTION_MOVE) {
            inRange = closeView.isInRange(event);
            listener.touchInRange(inRange, closeView);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean dropped = action == MotionEvent.ACTION_UP && closeView.isInRange(event);
            closeArea.remove();
            closeArea = null;
            inRange = false;
            if (dropped) {
                listener.touchUpInRange();
            }
        }
    }
}
