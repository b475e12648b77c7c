/*
 * Connects activity_account_space3's views to an AccountSpaceViewModel and binds its clickCommand
 * to the id-less inner layout mboundView1. mapBindings fills eight slots. Slots 2 to 7 come from
 * the id table and go to the superclass, while slots 0 and 1 stay here. Changes enter through
 * setViewModel or invalidateAll, which set bits in mDirtyFlags and request a rebind.
 * executeBindings takes the bits under the lock, clears them and pushes the command, possibly
 * null, to ClickBindingAdapter.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public class ActivityAccountSpace3BindingImpl extends ActivityAccountSpace3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must line up with the constructor's casts; for example R.id.smart at 2
        // becomes the SmartRefreshLayout argument and R.id.headl at 5 becomes headLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smart, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.state, 4);
        sViewsWithIds.put(R.id.headl, 5);
        sViewsWithIds.put(androidx.media.R.id.title, 6);
        sViewsWithIds.put(R.id.photoView, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityAccountSpace3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one past the highest slot, photoView at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSpace3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on this id-less view now that mapBindings has placed it in its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so later lookups on the root view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.space.AccountSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.space.AccountSpaceViewModel ViewModel) {
        // Stores into the superclass field that getViewModel reads, so both see the same value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags together, so changes arriving mid-pass set new bits and
            // cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.fenvino.android.binding.command.BindingCommand viewModelClickViewModel = null;
        com.fenvino.android.ui.main.space.AccountSpaceViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the command null, and the adapter then receives null
                // for mboundView1.
                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickViewModel = viewModel.clickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter.onClickCommand(this.mboundView1, viewModelClickViewModel, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): everything (invalidateAll)
        flag mapping end*/
}
