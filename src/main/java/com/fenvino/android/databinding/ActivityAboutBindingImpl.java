/*
 * Concrete binding for the about layout that wires the model's finishCommand to a click on the
 * layout's RelativeLayout root. The constructor maps the inflated tree into an array by view id,
 * hands views to the superclass by index and schedules a first binding. setViewModel and
 * invalidateAll set dirty bits under a lock and request a rebind; executeBindings later reads and
 * clears those bits and applies the click command. Bit 0x1 marks a new model and bit 0x2 marks a
 * full refresh.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.setting.AboutModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

@SuppressWarnings("unchecked")
public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-bearing view a fixed slot in the bindings array; slots 0 and 1 have no
        // entry here and are read as the two root layouts, and each slot number must agree with
        // the index the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headl, 2);
        sViewsWithIds.put(androidx.media.R.id.title, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.state, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.verison, 9);
        sViewsWithIds.put(R.id.verisonUpdate, 10);
        sViewsWithIds.put(R.id.tvNew, 11);
        sViewsWithIds.put(R.id.appply_text, 12);
        sViewsWithIds.put(R.id.ll_ysxy, 13);
        sViewsWithIds.put(R.id.tvXy, 14);
        sViewsWithIds.put(R.id.tvOr, 15);
        sViewsWithIds.put(R.id.tvYS, 16);
        sViewsWithIds.put(R.id.filing_text, 17);
        sViewsWithIds.put(R.id.company, 18);
        sViewsWithIds.put(R.id.tv_copy_right, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, slots 0 to 19, which covers the highest slot, 19, in the map
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order; for example, appplyText
        // receives slot 12, which the static map assigns to R.id.appply_text, and reordering
        // either side moves views into the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (MylStateLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        // Clears these views' tags before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings applies the click command even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced, but 0x2 alone still
                // passes the 0x3 mask in executeBindings.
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
        // Only the model's variable id, the same id notified in setViewModel, is accepted; any
        // other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((AboutModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock, possibly on another thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the zero local field count passed to the
        // superclass, so changes inside the model never trigger a rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset together, so a setViewModel that arrives while the rest of
        // this method runs sets a fresh bit and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelFinishCommand = null;
        com.fenvino.android.ui.setting.AboutModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // With a null model the command stays null; for example, after
                    // setViewModel(null) the flags are 0x1, 0x1 & 0x3 is nonzero, and the adapter
                    // below receives null.
                    viewModelFinishCommand = viewModel.finishCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when either bit is set, so a full refresh rebinds the click even if the model
            // is unchanged.
            ClickBindingAdapter.onClickCommand(this.rootLayout, viewModelFinishCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
