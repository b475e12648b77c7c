// Stand-in for XMarqueeView (com.stx.xmarqueeview, not served): only the members this app calls.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Gives an XMarqueeView its items. */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    /** Replaces the items and rebuilds the view this adapter is set on, if any. */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        if (marqueeView != null) {
            marqueeView.setAdapter(this);
        }
    }

    void attach(XMarqueeView view) {
        marqueeView = view;
    }
}
