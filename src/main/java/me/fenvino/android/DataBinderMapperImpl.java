/*
 * Answers every lookup with null or 0, so the databinding runtime finds no binding, layout id or
 * BR name through this mapper. Both getDataBinder overloads give null, and getLayoutId gives 0 for
 * any tag.
 */
package me.fenvino.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The databinding mapper of the me.fenvino.android module: the module has no binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
