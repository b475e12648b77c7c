/*
 * Binds a toolbar's title, right text, right-icon and right-text visibility, and three click
 * commands to a ToolbarViewModel. Setting the model sets bit 0x10. Each of the four observables it
 * exposes is registered as a local field, and a change in one sets its own bit through
 * onFieldChange. executeBindings reads only the parts whose own bit, or the model or full-rebind
 * bit, is set, so a change to one observable refreshes only its view. Commands are not observed
 * and are re-read only when the model is replaced or everything is invalidated.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. The five slots are the toolbar at 0, left icon at 1, title
        // at 2, right text at 3 and right icon at 4.
        sViewsWithIds = null;
    }

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, one per observable read from the model.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.toolbar.setTag(null);
        this.rightText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single full-rebind bit 0x20.
                mDirtyFlags = 0x20L;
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
        // Only variable id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setToolbarViewModel((com.fenvino.android.ui.base.viewmodel.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable com.fenvino.android.ui.base.viewmodel.ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings: 0 is the title, 1
        // the right-icon visibility, 2 the right-text visibility and 3 the right text.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbarViewModelRightIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeToolbarViewModelRightTextVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeToolbarViewModelRightText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelTitleText, int fieldId) {
        // Field id 0 signals that the observable's value changed. Any other id is ignored and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightIconVisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightTextVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightTextVisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightText(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under one lock means bits set during this pass wait
            // for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarViewModelTitleTextGet = null;
        int toolbarViewModelRightTextVisibleObservableGet = 0;
        java.lang.String toolbarViewModelRightTextGet = null;
        androidx.databinding.ObservableInt toolbarViewModelRightIconVisibleObservable = null;
        BindingCommand toolbarViewModelRightTextCommand = null;
        androidx.databinding.ObservableField<java.lang.String> toolbarViewModelTitleText = null;
        int toolbarViewModelRightIconVisibleObservableGet = 0;
        androidx.databinding.ObservableInt toolbarViewModelRightTextVisibleObservable = null;
        com.fenvino.android.ui.base.viewmodel.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        BindingCommand toolbarViewModelLeftIconCommand = null;
        androidx.databinding.ObservableField<java.lang.String> toolbarViewModelRightText = null;
        BindingCommand toolbarViewModelRightIconCommand = null;

        // 0x3f is every bit, so this block runs whenever anything is dirty. Each inner block tests
        // its own bit plus 0x30, the model and full-rebind bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after titleText.set, onFieldChange sets 0x1. Since 0x1 & 0x31 is nonzero,
            // the title is re-read. 0x1 masked with 0x32, 0x34, 0x38 and 0x30 gives 0 each time,
            // so the other views keep their values.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.titleText
                        toolbarViewModelTitleText = toolbarViewModel.titleText;
                    }
                    // Watches the current title field as local field 0 and drops the previous one.
                    // When the model is null this value is null and observation ends.
                    updateRegistration(0, toolbarViewModelTitleText);


                    if (toolbarViewModelTitleText != null) {
                        // read toolbarViewModel.titleText.get()
                        toolbarViewModelTitleTextGet = toolbarViewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightIconVisibleObservable
                        toolbarViewModelRightIconVisibleObservable = toolbarViewModel.rightIconVisibleObservable;
                    }
                    updateRegistration(1, toolbarViewModelRightIconVisibleObservable);


                    // The visibility int goes straight to setVisibility. With no model or no
                    // observable it stays 0, which is View.VISIBLE, so the icon is shown.
                    if (toolbarViewModelRightIconVisibleObservable != null) {
                        // read toolbarViewModel.rightIconVisibleObservable.get()
                        toolbarViewModelRightIconVisibleObservableGet = toolbarViewModelRightIconVisibleObservable.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightTextVisibleObservable
                        toolbarViewModelRightTextVisibleObservable = toolbarViewModel.rightTextVisibleObservable;
                    }
                    updateRegistration(2, toolbarViewModelRightTextVisibleObservable);


                    if (toolbarViewModelRightTextVisibleObservable != null) {
                        // read toolbarViewModel.rightTextVisibleObservable.get()
                        toolbarViewModelRightTextVisibleObservableGet = toolbarViewModelRightTextVisibleObservable.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightText
                        toolbarViewModelRightText = toolbarViewModel.rightText;
                    }
                    updateRegistration(3, toolbarViewModelRightText);


                    if (toolbarViewModelRightText != null) {
                        // read toolbarViewModel.rightText.get()
                        toolbarViewModelRightTextGet = toolbarViewModelRightText.get();
                    }
            }
            // Commands are read only on model replacement or full invalidation. Swapping them
            // inside the same model object has no effect until one of those happens.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftIconCommand
                        toolbarViewModelLeftIconCommand = toolbarViewModel.leftIconCommand;
                        // read toolbarViewModel.rightTextCommand
                        toolbarViewModelRightTextCommand = toolbarViewModel.rightTextCommand;
                        // read toolbarViewModel.rightIconCommand
                        toolbarViewModelRightIconCommand = toolbarViewModel.rightIconCommand;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // All three click commands are rebound together, and a null model passes null commands
            // to ClickBindingAdapter.
            ClickBindingAdapter.onClickCommand(this.leftIcon, toolbarViewModelLeftIconCommand, false);
            ClickBindingAdapter.onClickCommand(this.rightIcon, toolbarViewModelRightIconCommand, false);
            ClickBindingAdapter.onClickCommand(this.rightText, toolbarViewModelRightTextCommand, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.rightIcon.setVisibility(toolbarViewModelRightIconVisibleObservableGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The text passed is null when either the model or its rightText field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, toolbarViewModelRightTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Same default as the icon: a value of 0 shows the right text when no model or
            // observable exists.
            this.rightText.setVisibility(toolbarViewModelRightTextVisibleObservableGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, toolbarViewModelTitleTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel.titleText
        flag 1 (0x2L): toolbarViewModel.rightIconVisibleObservable
        flag 2 (0x4L): toolbarViewModel.rightTextVisibleObservable
        flag 3 (0x8L): toolbarViewModel.rightText
        flag 4 (0x10L): toolbarViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
