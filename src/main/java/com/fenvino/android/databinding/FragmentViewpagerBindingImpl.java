/*
 * Binds a LinearLayout holding a ViewPager and a TabLayout to a view model and an adapter. Setters
 * and list-change callbacks each set a bit in mDirtyFlags and request a rebind. executeBindings
 * then takes the gathered bits and reads the view model's item binding, title provider, items and
 * page-change command. It pushes them into the pager through BindingCollectionAdapters.setAdapter
 * and ScrollBindingAdapter. The items list is observed as local field 0, so edits to it reach
 * onFieldChange and trigger another pass.
 */
package com.fenvino.android.databinding;

import android.view.View;

import com.fenvino.android.ui.viewpager.adapter.ViewPagerBindingAdapter;
import com.fenvino.app.amine.R;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.viewpager.ScrollBindingAdapter;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentViewpagerBindingImpl extends FragmentViewpagerBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The tabs view has no binding expression, so it is found by id and placed in slot 2 of
        // the three-slot bindings array. Slot 0 holds the root layout and slot 1 the pager.
        sViewsWithIds.put(R.id.tabs, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentViewpagerBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentViewpagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; here that is only viewModel.items.
        super(bindingComponent, root, 1
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag value with the full-rebind bit 0x8 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 3 return false, telling the caller this layout has no such
        // variable.
        if (1 == variableId) {
            setAdapter((com.fenvino.android.ui.viewpager.adapter.ViewPagerBindingAdapter) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@androidx.annotation.Nullable com.fenvino.android.ui.viewpager.adapter.ViewPagerBindingAdapter Adapter) {
        this.mAdapter = Adapter;
        // The bit is set under the same lock executeBindings takes, so a set that arrives during
        // binding is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.fenvino.android.ui.viewpager.vm.ViewPagerItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.fenvino.android.ui.viewpager.vm.ViewPagerItemViewModel> ViewModelItems, int fieldId) {
        // Only field id 0, the whole-object change the list reports, marks the items dirty. Other
        // ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed together under the lock, so bits set while this pass
            // runs survive for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingViewPagerAdapter.PageTitles viewModelPageTitleProvider = null;
        ItemBinding viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.fenvino.android.ui.viewpager.vm.ViewPagerItemViewModel> viewModelItems = null;
        ViewPagerBindingAdapter adapter = mAdapter;
        BindingCommand viewModelPageChangeCommand = null;
        com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel viewModel = mViewModel;

        // Mask 0xf matches any bit. Example: after setAdapter alone the flags are 0x2, so this
        // block runs and the pager adapter is set again. But 0x2 & 0xc is 0, so the page-change
        // command is left as it was bound.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.pageTitleProvider
                    viewModelPageTitleProvider = viewModel.pageTitleProvider;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Registers on the current items list as local field 0 and replaces any earlier
                // list. With no view model the value is null and observation stops.
                updateRegistration(0, viewModelItems);

            // 0xc is the view-model bit plus the full-rebind bit, so item-list or adapter changes
            // alone never re-read the command.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageChangeCommand
                    viewModelPageChangeCommand = viewModel.pageChangeCommand;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // With a null viewModel this passes nulls for the view-model parts, while the adapter
            // still comes from mAdapter.
            BindingCollectionAdapters.setAdapter(this.viewPager, viewModelItemBinding, viewModelItems, adapter, viewModelPageTitleProvider);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ScrollBindingAdapter.onScrollChangeCommand(this.viewPager, null, viewModelPageChangeCommand, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
