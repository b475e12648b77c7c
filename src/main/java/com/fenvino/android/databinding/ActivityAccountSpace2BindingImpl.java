/*
 * Connects the views of one account-space layout to an AccountSpaceViewModel, and clickCommand is
 * the only value it binds. The constructor collects eleven views through mapBindings, passes slots
 * 3 to 10 to the superclass and keeps the id-less slots 0 to 2 itself. setViewModel and
 * invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the same lock and hands the command to ClickBindingAdapter for
 * mboundView1.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public class ActivityAccountSpace2BindingImpl extends ActivityAccountSpace2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, and each slot number must
        // agree with the index cast in the private constructor; for example R.id.photoView at 10
        // feeds the PhotoView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_info, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.magicIndicator, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.state, 7);
        sViewsWithIds.put(R.id.headl, 8);
        sViewsWithIds.put(androidx.media.R.id.title, 9);
        sViewsWithIds.put(R.id.photoView, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public ActivityAccountSpace2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one more than the highest slot used (photoView at 10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSpace2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[10]
            , (com.fenvino.android.ui.weight.CoordinatorScrollview) bindings[4]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass finds every view field assigned; until a view model
        // is set, that pass hands a null command to mboundView1.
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
        // Only variable id 3 is accepted, and it is cast to AccountSpaceViewModel, so a value of
        // another type throws ClassCastException; any other id returns false without touching
        // state.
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
        this.viewModel = ViewModel;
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
            // Copying and zeroing under one lock means a change that arrives during this pass is
            // not cleared unseen: it sets fresh bits that lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.fenvino.android.binding.command.BindingCommand viewModelClickViewModel = null;
        com.fenvino.android.ui.main.space.AccountSpaceViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both flags, so either path re-reads the command: after setViewModel
        // alone dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, and after invalidateAll it is 0x2 and 0x2 &
        // 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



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
