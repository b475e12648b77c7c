package com.fenvino.android.ui.search.home;

import android.content.Context;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Layout manager of the search result sections (vlayout's, vertical).
 */
public class MylVirtualLayoutManager extends VirtualLayoutManager {

    public MylVirtualLayoutManager(Context context) {
        super(context);
    }
}
