/*
 * Concrete binding for the VIP center layout. A static id-to-slot table drives mapBindings, which
 * collects the layout's views into an array, and the constructor casts the slots into the parent's
 * typed fields. The root RelativeLayout from slot 0 is kept in a private field of its own.
 * mDirtyFlags, guarded by synchronizing on this, tracks pending work: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reads it, and executeBindings resets it without touching
 * any view.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public class ActivityVipCenterBindingImpl extends ActivityVipCenterBinding {

    /**
     * Null because the layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids take slots 1 to 23. The view with id state in slot 21 becomes
        // stateLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeStatueBar, 1);
        sViewsWithIds.put(R.id.iv_header, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_vip, 4);
        sViewsWithIds.put(R.id.tv_vip, 5);
        sViewsWithIds.put(R.id.rl_vip_card, 6);
        sViewsWithIds.put(R.id.iv_vip_2, 7);
        sViewsWithIds.put(R.id.tv_vip_card, 8);
        sViewsWithIds.put(R.id.tv_vip_desc, 9);
        sViewsWithIds.put(R.id.ll_vip_right_title, 10);
        sViewsWithIds.put(R.id.tv_right_title1, 11);
        sViewsWithIds.put(R.id.tv_right_title2, 12);
        sViewsWithIds.put(R.id.ll_charge, 13);
        sViewsWithIds.put(R.id.tv_charge_title, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.tv_charge_type, 16);
        sViewsWithIds.put(R.id.tv_charge, 17);
        sViewsWithIds.put(R.id.ll_protocol, 18);
        sViewsWithIds.put(R.id.iv_protocol, 19);
        sViewsWithIds.put(R.id.tv_protocol, 20);
        sViewsWithIds.put(R.id.state, 21);
        sViewsWithIds.put(R.id.rl_title, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
    }
    /**
     * Kept here because the parent class has no field for the root; it is set from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts nonzero. The constructor's invalidateAll sets it to 0x2L, and executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover the root plus the 23 mapped ids. This count must rise whenever an id is
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Every cast must match the view class the layout uses for that id, or construction throws
     * ClassCastException.
     */
    private ActivityVipCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.fenvino.android.ui.weight.MylImageView) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[21]
            , (com.fenvino.android.ui.weight.MylGradientTextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (com.fenvino.android.ui.weight.MylGradientTextView) bindings[8]
            , (com.fenvino.android.ui.weight.MylGradientTextView) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so that the mapping tag does not remain on it.
        this.rootLayout.setTag(null); 
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers of the flags, so it sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted. The value is cast to VipCenterViewModel, and any
        // other type throws.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.me.VipCenterViewModel) variable);
        }
        else {
            // Other ids return false, and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.VipCenterViewModel ViewModel) {
        // Only keeps the reference; no dirty flag is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags; no view is written during the rebind.
            mDirtyFlags = 0;
        }
    }
}
