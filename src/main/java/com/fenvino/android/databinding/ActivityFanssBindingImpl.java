/*
 * Binds the fans screen's layout to a FansViewModel. The static id table and any tagged views are
 * resolved into an 11-slot array, and its entries are cast into the parent binding's view fields.
 * Setting the view model sets a dirty bit and requests a rebind. executeBindings then takes a
 * snapshot of the bits and, when the view-model bit or the full-refresh bit is set, attaches the
 * model's finishCommand as the click handler of contentLayout. dirtyFlags is the state that the
 * setter, invalidateAll, hasPendingBindings and executeBindings share, and each of them reads or
 * writes it only while holding the binding's lock.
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

public class ActivityFanssBindingImpl extends ActivityFanssBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Gives untagged views fixed slots 2 to 10 in the bindings array by layout id; slots 0 and
        // 1 are not in this table.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.headl, 2);
        viewIdMap.put(androidx.media.R.id.title, 3);
        viewIdMap.put(R.id.line, 4);
        viewIdMap.put(R.id.rl_serach, 5);
        viewIdMap.put(R.id.iv_search, 6);
        viewIdMap.put(R.id.smart, 7);
        viewIdMap.put(R.id.recyclerView, 8);
        viewIdMap.put(R.id.tvNodata, 9);
        viewIdMap.put(R.id.state, 10);
    }

    public ActivityFanssBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 11 must exceed the highest index used, 10, or the casts below would read
        // past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private ActivityFanssBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
        );
        // Clears the binding tags that were used to locate these views, now that the references
        // are held in fields.
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of dirtyFlags with just the full-refresh bit and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed because bit 0x2 already forces every binding, which covers
            // the view-model bit.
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
        // Id 3 is the only variable this layout accepts; any other id returns false so the caller
        // knows nothing was set.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.me.FansViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.FansViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // ORed so that a pending full-refresh bit is not lost when the view model is set
            // before the first pass runs.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no field change can mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a change that arrives while views
            // are being updated sets fresh bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand backCommand = null;
        com.fenvino.android.ui.main.me.FansViewModel viewModel = this.mViewModel;

        // Mask 0x3 is the view-model bit plus the full-refresh bit; with a null view model
        // backCommand stays null and is still handed on.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.finishCommand
                backCommand = viewModel.finishCommand;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same mask, so the click command is reattached on every view-model change
            // and on every full refresh.
            ClickBindingAdapter.onClickCommand(this.contentLayout, backCommand, false);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
