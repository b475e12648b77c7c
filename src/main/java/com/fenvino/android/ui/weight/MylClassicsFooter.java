package com.fenvino.android.ui.weight;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer, installed by MylSmartRefreshLayout and the video feed.
 */
public class MylClassicsFooter extends ClassicsFooter {

    public MylClassicsFooter(Context context) {
        super(context);
    }
}
