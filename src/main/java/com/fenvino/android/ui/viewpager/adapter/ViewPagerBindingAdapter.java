/*
 * Extends the binding-collection ViewPager adapter for ViewPagerItemViewModel pages. Both
 * overrides hand straight to the library superclass, so creating, destroying and binding pages
 * behave as the library does. Each page's binding is then cast to the generated
 * ItemViewpagerBinding type.
 */
package com.fenvino.android.ui.viewpager.adapter;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ItemViewpagerBinding;
import com.fenvino.android.ui.viewpager.vm.ViewPagerItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;

public class ViewPagerBindingAdapter extends BindingViewPagerAdapter<ViewPagerItemViewModel> {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, ViewPagerItemViewModel item) {
        super.onBindBinding(binding, variableId, layoutRes, position, item);
        // The cast assumes every page is inflated from the layout whose generated binding is
        // ItemViewpagerBinding. Any other binding type throws ClassCastException here, after the
        // superclass has already bound the item.
        ItemViewpagerBinding itemViewpagerBinding=(ItemViewpagerBinding)binding;
    }
}
