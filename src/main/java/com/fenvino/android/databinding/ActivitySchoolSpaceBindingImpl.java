/*
 * Connects the school-space layout to a binding object. The static id table tells mapBindings
 * which array slot each named view lands in, and the private constructor casts those slots into
 * the base class fields. The dirty-flag methods follow the usual data-binding cycle: mark the
 * flags, request a rebind, then execute. No view property is set from the view model, so
 * executeBindings only clears the flags and setViewModel only stores its argument.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenvino.android.ui.main.space.SchoolSpaceViewModel;
import com.fenvino.android.ui.weight.CoordinatorScrollview;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ViewPagerParent;
import com.fenvino.app.amine.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_school_space with no expressions: the view model is held so getViewModel can return it.
 */
public class ActivitySchoolSpaceBindingImpl extends ActivitySchoolSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the array mapBindings returns. Slot 0 is kept for the root
        // view, which has no entry here, so the eight slots requested below are seven ids plus the
        // root.
        sViewsWithIds.put(R.id.headLayout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.head_info, 4);
        sViewsWithIds.put(R.id.magicIndicator, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.stateLayout, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySchoolSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySchoolSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields. With none registered, onFieldChange has
        // nothing to track and returns false.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (CoordinatorScrollview) bindings[3]
            , (LinearLayout) bindings[4]
            , (MagicIndicator) bindings[5]
            , (ViewPagerParent) bindings[6]
            , (MylStateLayout) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapping read from the root layout. setRootTag then stores this
        // binding on the root view so it can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings reports true until a bind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Bit 0x2 is the bit the flag
                // mapping below lists as null, and it stays set until executeBindings resets the
                // field to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it comes from the initial all-ones value or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id makes this return false.
        if (3 == variableId) {
            setViewModel((SchoolSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SchoolSpaceViewModel ViewModel) {
        // Stores the view model without setting a dirty bit or requesting a rebind, which matches
        // executeBindings having nothing to apply.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same monitor the other flag methods use keeps their reads and
            // writes of this 64-bit field from interleaving.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The initializer runs when super returns, before the constructor
     * body calls invalidateAll, which then narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
