/*
 * Binds the head-image layout to a HeadImgViewModel by attaching two click commands:
 * contentCommand to contentLayout and showMoreCommand to the private iconImage. The constructor
 * maps five view slots, passes four of them to the parent and keeps slot 2 itself, then
 * invalidates so that the first pass runs. setViewModel and invalidateAll set bits in dirtyFlags
 * and request a rebind, and executeBindings takes those bits under the lock before it touches any
 * view.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

public class ActivityHeadImgBindingImpl extends ActivityHeadImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Only headl and h are located by id, as slots 3 and 4; slots 0 to 2 are not in this
        // table.
        viewIdMap.put(R.id.headl, 3);
        viewIdMap.put(R.id.h, 4);
    }

    // views
    @NonNull
    private final android.widget.ImageView iconImage;

    public ActivityHeadImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4, the highest being the view with id h.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ActivityHeadImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, the view with id h, becomes avatarImage, and slot 0 becomes rootLayout.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.contentLayout.setTag(null);
        // The parent does not expose slot 2; this class keeps it so that it can attach
        // showMoreCommand to it.
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces every binding on the next pass; it is assigned rather than ORed
            // because it covers the view-model bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only accepted variable; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.me.HeadImgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.HeadImgViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // ORed so that a pending full-refresh bit survives a view-model change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are reserved, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together means a change made during this pass sets new
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.fenvino.android.ui.main.me.HeadImgViewModel viewModel = mViewModel;
        BindingCommand clickHeadImg = null;
        BindingCommand clickAvatar = null;

        // Either bit in 0x3 reloads both commands; a null view model leaves both as null, and they
        // are still passed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.showMoreCommand
                clickHeadImg = viewModel.showMoreCommand;
                // read viewModel.contentCommand
                clickAvatar = viewModel.contentCommand;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // clickAvatar holds contentCommand and goes to contentLayout; clickHeadImg holds
            // showMoreCommand and goes to iconImage.
            ClickBindingAdapter.onClickCommand(this.contentLayout, clickAvatar, false);
            ClickBindingAdapter.onClickCommand(this.iconImage, clickHeadImg, false);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
