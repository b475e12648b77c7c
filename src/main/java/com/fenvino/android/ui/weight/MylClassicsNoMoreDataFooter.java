package com.fenvino.android.ui.weight;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Footer of a list that never loads more: it shows the no-more-data state from the start.
 */
public class MylClassicsNoMoreDataFooter extends ClassicsFooter {

    public MylClassicsNoMoreDataFooter(Context context) {
        super(context);
        setNoMoreData(true);
    }
}
