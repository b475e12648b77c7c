/*
 * Builds the report screen's binding from an inflated view tree but binds no expressions, since no
 * view reads from the view model. The constructor maps a twenty-slot array, passes nineteen slots
 * to the parent in its parameter order, keeps the root scroll view and calls invalidateAll.
 * executeBindings then only clears the dirty flags. setViewModel only stores the reference, so
 * changing it leaves the views as they are.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.report.ReportViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ReboundScrollView2;
import com.fenvino.app.amine.R;

public class ActivityReportBindingImpl extends ActivityReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 19 are filled by id lookup. Slot 0, the root, is the only slot left to the
        // tag search in mapBindings. The size 20 is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.parent, 2);
        sViewsWithIds.put(R.id.tv_weigui, 3);
        sViewsWithIds.put(R.id.recycler_weigui, 4);
        sViewsWithIds.put(R.id.deliver1, 5);
        sViewsWithIds.put(R.id.tv_quanyi, 6);
        sViewsWithIds.put(R.id.recycler_quanyi, 7);
        sViewsWithIds.put(R.id.deliver2, 8);
        sViewsWithIds.put(R.id.recycler_type_info, 9);
        sViewsWithIds.put(R.id.tv_report, 10);
        sViewsWithIds.put(R.id.tv_report_num, 11);
        sViewsWithIds.put(R.id.et_report, 12);
        sViewsWithIds.put(R.id.deliver3, 13);
        sViewsWithIds.put(R.id.tv_material, 14);
        sViewsWithIds.put(R.id.tv_material_tip, 15);
        sViewsWithIds.put(R.id.recycler_material, 16);
        sViewsWithIds.put(R.id.deliver4, 17);
        sViewsWithIds.put(R.id.report_tip, 18);
        sViewsWithIds.put(R.id.btn_report, 19);
    }
    // views
    @NonNull
    private final ReboundScrollView2 rootScrollView;

    public ActivityReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the parent's parameters. For example, slot 19 (btn_report) becomes
        // submitButton, slot 12 (et_report) becomes reportEditText, slot 11 (tv_report_num)
        // becomes reportNumView and slot 1 (loading) becomes stateLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[19]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[17]
            , (EditText) bindings[12]
            , (MylStateLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[16]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[18]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            );
        this.rootScrollView = (ReboundScrollView2) bindings[0];
        // Only the root's tag is cleared, because every other slot comes from an id rather than a
        // tag.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, which here only leads to executeBindings clearing
        // the flags.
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
        // Id 3 is accepted and routed to setViewModel. Any other id returns false.
        if (3 == variableId) {
            setViewModel((ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReportViewModel ViewModel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested; getViewModel
        // in the parent returns this value.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags to zero is the whole pass. Afterwards hasPendingBindings returns
            // false until invalidateAll sets 0x2 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
