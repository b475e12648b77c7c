/*
 * Binds the collection screen's layout to a MyCollectionViewModel, and its only bound behaviour is
 * the back-click command on the container layout. The constructor maps the inflated view tree into
 * an eight-slot array, hands six slots to the parent binding, keeps the root and container itself,
 * then calls invalidateAll to schedule the first bind. setViewModel and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and, if either is set, reads backClickCommand and passes it to the container's click
 * adapter.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.main.me.MyCollectionViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;
import me.fenvino.android.base.BaseViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMyCollectionBindingImpl extends ActivityMyCollectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array. Slots 0 and 1 have no entry, so
        // mapBindings finds them by their view tags instead. The size 8 passed to mapBindings
        // covers slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headl, 2);
        sViewsWithIds.put(R.id.magicIndicator, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.samrt, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.state, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout containerLayout;

    public ActivityMyCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (MagicIndicator) bindings[3]
            , (RecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , (MylStateLayout) bindings[7]
            , (ViewPager) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag used to locate this view is cleared once the view has been taken from the array.
        this.rootLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 0x2 and requests a rebind, so the first executeBindings pass
        // applies the click binding even before any view model is set, with a null command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing also discards the all-ones starting value of
                // mDirtyFlags. 0x2 alone still passes the 0x3 test in executeBindings.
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
        // Only variable id 3 is accepted. Any other id leaves state unchanged and returns false,
        // so the caller can tell it was not handled.
        if (3 == variableId) {
            setViewModel((MyCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyCollectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit. For example, 0x2 | 0x1 = 0x3, and the next
            // executeBindings handles both in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id 3 that setVariable matches, then schedules a rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field. With zero local fields passed to the parent constructor,
        // nothing observed here can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A setViewModel arriving during the
            // pass then sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        BaseViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.backClickCommand
        BindingCommand viewModelBackClickCommand = null;

        // Either bit, viewModel (0x1) or invalidateAll (0x2), triggers a re-read. With a null view
        // model the command stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelBackClickCommand = viewModel.backClickCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Passes the command, possibly null, to the click adapter for the container
                // layout.
                ClickBindingAdapter.onClickCommand(this.containerLayout, viewModelBackClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
