/*
 * Connects the activity_account_space views to an AccountSpaceViewModel and binds only its
 * clickCommand, to the id-less inner layout mboundView1. mapBindings collects 28 slots. Slots 0
 * and 1 stay here, while slots 2 to 27 come from the id table and are cast into the superclass
 * constructor. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the bits under the lock and hands the command to
 * ClickBindingAdapter.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public class ActivityAccountSpaceBindingImpl extends ActivityAccountSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run 2 to 27 in table order, and each must match the position-ordered cast in the
        // private constructor; for example R.id.btnAttention at 6 feeds attentionButton and
        // R.id.attention at 12 feeds attentionView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pzv, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.bgHead, 4);
        sViewsWithIds.put(R.id.ivHead, 5);
        sViewsWithIds.put(R.id.btnAttention, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvCollege, 8);
        sViewsWithIds.put(R.id.ll_fans, 9);
        sViewsWithIds.put(R.id.dynamic, 10);
        sViewsWithIds.put(R.id.like, 11);
        sViewsWithIds.put(R.id.attention, 12);
        sViewsWithIds.put(R.id.fanns, 13);
        sViewsWithIds.put(R.id.im_info, 14);
        sViewsWithIds.put(R.id.btn_im, 15);
        sViewsWithIds.put(R.id.llCommand, 16);
        sViewsWithIds.put(R.id.btnCommand, 17);
        sViewsWithIds.put(R.id.ivArrow, 18);
        sViewsWithIds.put(R.id.commandProgress, 19);
        sViewsWithIds.put(R.id.listRecommend, 20);
        sViewsWithIds.put(R.id.recommendRecyclerView, 21);
        sViewsWithIds.put(R.id.smart, 22);
        sViewsWithIds.put(R.id.recyclerView, 23);
        sViewsWithIds.put(R.id.state, 24);
        sViewsWithIds.put(R.id.headl, 25);
        // The title id comes from androidx.media.R, not the app's resource class.
        sViewsWithIds.put(androidx.media.R.id.title, 26);
        sViewsWithIds.put(R.id.photoView, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityAccountSpaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one past the highest slot, photoView at 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSpaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[27]
            , (me.fenvino.android.widget.PullZoomView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[22]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on this id-less view after mapBindings has placed it in slot 0.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so lookups on the root view find this instance.
        setRootTag(root);
        // Called last, after every view field is assigned, because the pass it requests writes to
        // mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing is enough, since that bit alone passes the 0x3
                // mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts (sIncludes is null), so only this binding's own flags
            // decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the single variable accepted; a value that is not an AccountSpaceViewModel
        // throws ClassCastException at the cast, and other ids return false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps an already pending 0x2, so a full rebind is not reduced to a
            // view-model-only one.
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
            // Copy then zero inside one lock: a setViewModel racing this pass sets 0x1 afresh and
            // gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.fenvino.android.binding.command.BindingCommand viewModelClickViewModel = null;
        com.fenvino.android.ui.main.space.AccountSpaceViewModel viewModel = mViewModel;

        // Either flag passes the 0x3 mask: 0x1 & 0x3 = 0x1 after a view model change, and 0x2 &
        // 0x3 = 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the command stays null and is still passed to the adapter.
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
