/*
 * Concrete binding for the tribe home layout. A static table maps each view id to a slot,
 * mapBindings fills an array of views from the inflated tree using that table, and the constructor
 * casts each slot to the type the parent constructor expects. Pending state lives in mDirtyFlags,
 * guarded by synchronizing on this. invalidateAll makes it nonzero and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without writing to any view.
 * setVariable and setViewModel only store the view model.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public class ActivityTribeHomeBindingImpl extends ActivityTribeHomeBinding {

    /**
     * Null because this layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, so ids start at 1. Several field names differ from their
        // ids: tv_im_statue fills tvImStatus, iv_indentity fills ivIdentity, and recy_applets
        // fills recyclerApplets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_info, 1);
        sViewsWithIds.put(R.id.p_detail, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.labelList, 4);
        sViewsWithIds.put(R.id.tvDesc, 5);
        sViewsWithIds.put(R.id.ll_members, 6);
        sViewsWithIds.put(R.id.tv_members, 7);
        sViewsWithIds.put(R.id.ll_dynamic, 8);
        sViewsWithIds.put(R.id.tv_ress, 9);
        sViewsWithIds.put(R.id.im_info, 10);
        sViewsWithIds.put(R.id.btn_im, 11);
        sViewsWithIds.put(R.id.tv_im_statue, 12);
        sViewsWithIds.put(R.id.joinProgress, 13);
        sViewsWithIds.put(R.id.recy_applets, 14);
        sViewsWithIds.put(R.id.iv_header, 15);
        sViewsWithIds.put(R.id.iv_indentity, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.headl, 18);
        sViewsWithIds.put(R.id.iv_back, 19);
        sViewsWithIds.put(R.id.iv_share, 20);
        sViewsWithIds.put(R.id.iv_search, 21);
        sViewsWithIds.put(R.id.magicIndicator, 22);
        sViewsWithIds.put(R.id.rg_hot_time, 23);
        sViewsWithIds.put(R.id.rb_hot, 24);
        sViewsWithIds.put(R.id.rb_time, 25);
        sViewsWithIds.put(R.id.devider, 26);
        sViewsWithIds.put(R.id.viewPager, 27);
        sViewsWithIds.put(R.id.btn_add, 28);
        sViewsWithIds.put(R.id.head_layout, 29);
    }
    /**
     * Nonzero means bindings are pending. The initial -1L is overwritten by invalidateAll in the
     * constructor, so it reads 0x2L until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityTribeHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots are the root in slot 0 plus the 29 ids mapped above. The count must grow with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view class in the layout for that id, or construction throws
     * ClassCastException. Slot 0 becomes rootLayout as a CoordinatorLayout.
     */
    private ActivityTribeHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.Button) bindings[11]
            , (android.view.View) bindings[26]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (com.fenvino.android.ui.weight.MaxLimitRecyclerView) bindings[14]
            , (android.widget.RadioGroup) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (me.fenvino.android.widget.collapsedTextview.EllipseTextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[27]
            , (android.widget.RelativeLayout) bindings[29]
            );
        // Clears the root's tag, so the tag used while mapping views does not stay on it.
        this.rootLayout.setTag(null); 
        // Records this binding on the root view so a later lookup from that view returns this
        // object.
        setRootTag(root);
        // Marks everything dirty at once, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending for hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the base class rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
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
        // Only variable id 3 is accepted. It casts the value to TribeHomeViewModel, so an object
        // of another type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.tribe.TribeHomeViewModel) variable);
        }
        else {
            // Any other id is reported back as not set and leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.tribe.TribeHomeViewModel ViewModel) {
        // Stores the reference only. It neither sets a dirty flag nor requests a rebind, so no
        // view is updated by this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so a change callback never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here, which makes hasPendingBindings false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
