/*
 * Reuses the OverScroller inherited from GingerbreadScroller and overrides computeScrollOffset to
 * call it directly, with no other change in behaviour.
 */
package com.fenvino.album.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerbreadScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return overScroller.computeScrollOffset();
    }
}
