/*
 * Connects the personal-information layout to a PerInfoViewModel by attaching four click commands
 * to four views. The constructor maps a sixteen-slot view array, passes fourteen slots to the
 * parent, keeps the root scroll view and header, clears the binding tags and schedules a first
 * bind through invalidateAll. setViewModel sets bit 0x1 and requests a rebind. executeBindings
 * takes the bits under the lock and, when 0x1 or 0x2 is set, reads all four commands from the view
 * model (or leaves them null) and hands each to its view's click adapter.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.main.me.PerInfoViewModel;
import com.fenvino.app.amine.R;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

public class ActivityPersonalInformationBindingImpl extends ActivityPersonalInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id lookups fill slots 5 to 15. Slots 0 to 4 have no id entry, so mapBindings finds them
        // by their binding tags. Slots 1 to 4 are the views that receive click commands below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 5);
        sViewsWithIds.put(R.id.headl, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.y, 8);
        sViewsWithIds.put(R.id.touxiang, 9);
        sViewsWithIds.put(R.id.y1, 10);
        sViewsWithIds.put(R.id.nick, 11);
        sViewsWithIds.put(R.id.rl_renzheng, 12);
        sViewsWithIds.put(R.id.y2, 13);
        sViewsWithIds.put(R.id.rl_gengduo, 14);
        sViewsWithIds.put(R.id.rl_erweima, 15);
    }
    // views
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    private final RelativeLayout headerLayout;

    public ActivityPersonalInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent constructor's parameters. For example, slot 3 becomes
        // certificationRow, slot 2 becomes moreRow and slot 4 becomes qrCodeRow. The id-mapped
        // rl_renzheng, rl_gengduo and rl_erweima (slots 12, 14 and 15) go to parameters the parent
        // does not store.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (View) bindings[7]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[5]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            );
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        // The three row fields are assigned by the parent constructor, so their tags can only be
        // cleared after super returns.
        this.certificationRow.setTag(null);
        this.moreRow.setTag(null);
        this.qrCodeRow.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2, so the first pass sets all four click commands, as null if no view
        // model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing also replaces the all-ones initial value of
                // mDirtyFlags.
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
        // Id 3 is the only variable accepted. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((PerInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PerInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, and both bits are cleared together in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags together, so any change made after this point marks the
            // binding dirty again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        PerInfoViewModel viewModel = this.viewModel;
        // viewModel.headImgCommand
        BindingCommand viewModelHeadImgCommand = null;
        // viewModel.collegeCommand
        BindingCommand viewModelCollegeCommand = null;
        // viewModel.nickNameCommand
        BindingCommand viewModelNickNameCommand = null;
        // viewModel.backClickCommand
        BindingCommand viewModelBackClickCommand = null;

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // All four commands are read in the same pass. A null view model leaves every one of them
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelHeadImgCommand = viewModel.headImgCommand;
                viewModelCollegeCommand = viewModel.collegeCommand;
                viewModelNickNameCommand = viewModel.nickNameCommand;
                viewModelBackClickCommand = viewModel.backClickCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Views are paired with commands by code, not by name: the header takes
                // backClickCommand, certificationRow takes nickNameCommand, moreRow takes
                // headImgCommand and qrCodeRow takes collegeCommand.
                ClickBindingAdapter.onClickCommand(this.headerLayout, viewModelBackClickCommand, false);
                ClickBindingAdapter.onClickCommand(this.certificationRow, viewModelNickNameCommand, false);
                ClickBindingAdapter.onClickCommand(this.moreRow, viewModelHeadImgCommand, false);
                ClickBindingAdapter.onClickCommand(this.qrCodeRow, viewModelCollegeCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
