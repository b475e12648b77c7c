/*
 * Concrete binding for activity_loading with no variables and no bound expressions. A static table
 * maps each child view id to a slot in the array that mapBindings fills, and the private
 * constructor casts those slots to the base-class view parameters. The dirty-flag methods only
 * track whether a rebind is pending, since executeBindings has nothing to write.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so a binding counts as pending before the first
     * executeBindings; invalidateAll sets it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int var, @Nullable Object variable) {
        // Accepts every variable id without storing anything, because the layout declares no
        // variables.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is left for the root view, so iv_ad, btnSkip and state take slots 1 to 3;
        // mapBindings is asked for 4 slots to match.
        sparseIntArray.put(R.id.iv_ad, 1);
        sViewsWithIds.put(R.id.btnSkip, 2);
        sViewsWithIds.put(R.id.state, 3);
    }

    public ActivityLoadingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, includedLayouts, sViewsWithIds));
    }

    private ActivityLoadingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The casts must follow the table: slot 2 (btnSkip) is the TextView, slot 1 (iv_ad) the
        // ImageView, slot 0 the root ConstraintLayout and slot 3 (state) the MylStateLayout.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (ImageView) objArr[1], (ConstraintLayout) objArr[0], (MylStateLayout) objArr[3]);
        // Clears the root's layout tag, then setRootTag marks the view as owned by this binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }
}
