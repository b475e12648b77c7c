// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the sections of a DelegateAdapter one after another, top to bottom. The sections'
 * helpers here (linear and single) both give full rows, so a vertical list serves them.
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    private List<LayoutHelper> mHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers == null ? new ArrayList<>() : new ArrayList<>(helpers);
    }
}
