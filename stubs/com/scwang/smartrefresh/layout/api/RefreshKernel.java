// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Handed to a header or footer when it is installed: the layout that hosts it. */
public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
