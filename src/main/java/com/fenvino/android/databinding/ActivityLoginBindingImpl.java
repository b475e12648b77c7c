/*
 * Binds the login layout to a LoginViewModel in both directions. Forward, the userName and
 * password ObservableFields and the clearBtnVisibility ObservableInt sit in observable slots 0 to
 * 2. Each change sets its own bit in dirtyFlags, and executeBindings pushes only the values whose
 * bits are set into the two EditTexts and the clear button's visibility, along with four
 * BindingCommands. Backward, two InverseBindingListeners, attached as text watchers on a full
 * refresh, copy each EditText's text into the matching field. dirtyFlags, mViewModel and the
 * registrations are shared by all of these, and every access to dirtyFlags holds the binding's
 * lock.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // With no id table, all six views are found through their binding tags.
        viewIdMap = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the user-name field and the clear button, and 3 to
        // 5 are the password field, the toggle and the login button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three observable slots, matching the indices used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[5]
                , (android.widget.EditText) bindings[3]
                , (android.widget.ImageView) bindings[4]
        );
        this.loginButton.setTag(null);
        this.passwordEdit.setTag(null);
        this.togglePasswordView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it is also the only bit that reattaches the two text
            // watchers.
            dirtyFlags = 0x10L;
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
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 makes the next pass reread every value and command from the view model, but not
            // the watchers; it is ORed so that a pending 0x10 is kept.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for userName, 1 for
        // clearBtnVisibility and 2 for password. Any other slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelUserName(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
            case 1: {
                return onChangeViewModelClearBtnVisibility(((androidx.databinding.ObservableInt) object), fieldId);
            }
            case 2: {
                return onChangeViewModelPassword(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // fieldId 0 is the id that an ObservableField reports for a new value; other ids are
        // ignored and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelClearBtnVisibility(androidx.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        // Same rule for the visibility int, setting bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        // Same rule for the password field, setting bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits in one locked step means edits made during this pass
            // are kept for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelUserName = null;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;
        com.fenvino.android.ui.login.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPassword = null;
        BindingCommand togglePasswordCommand = null;
        BindingCommand<Boolean> userNameFocusCommand = null;
        // Defaults to 0, which is View.VISIBLE, so the clear button is shown when the view model
        // or its field is null.
        int viewModelClearBtnVisibilityGet = 0;
        BindingCommand loginCommand = null;
        BindingCommand clearCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordViewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameViewModelUserNameGet = null;

        // 0x1f is all five bits. Each inner test pairs one field bit with 0x8 and 0x10, so a new
        // view model or a full refresh rereads everything. For example, a password change alone
        // gives 0x4, which matches only 0x1c, so only passwordEdit's text is pushed.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserNameViewModelUserNameGet = viewModel.userName;
                }
                // Called even when the value is null, so slot 0 follows whichever userName object
                // the current view model holds; a null value leaves the slot unregistered.
                updateRegistration(0, viewModelUserNameViewModelUserNameGet);


                if (viewModelUserNameViewModelUserNameGet != null) {
                    // read viewModel.userName.get()
                    viewModelUserName = viewModelUserNameViewModelUserNameGet.get();
                }
            }
            // The commands are plain fields read without registration, so they are reread only
            // when the view model itself changes or on a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.togglePasswordCommand
                    togglePasswordCommand = viewModel.togglePasswordCommand;
                    // read viewModel.userNameFocusCommand
                    userNameFocusCommand = viewModel.userNameFocusCommand;
                    // read viewModel.clearCommand
                    clearCommand = viewModel.clearCommand;
                    // read viewModel.loginCommand
                    loginCommand = viewModel.loginCommand;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.clearBtnVisibility
                    viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                }
                // Slot 1 follows the current clearBtnVisibility object so that its later changes
                // reach onFieldChange.
                updateRegistration(1, viewModelClearBtnVisibility);


                if (viewModelClearBtnVisibility != null) {
                    // read viewModel.clearBtnVisibility.get()
                    viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPasswordViewModelPasswordGet = viewModel.password;
                }
                // Slot 2 follows the current password field in the same way.
                updateRegistration(2, viewModelPasswordViewModelPasswordGet);


                if (viewModelPasswordViewModelPasswordGet != null) {
                    // read viewModel.password.get()
                    viewModelPassword = viewModelPasswordViewModelPasswordGet.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // The login button, the toggle and the clear button mboundView2 get click commands;
            // the user-name field gets a focus-change command typed for Boolean.
            ClickBindingAdapter.onClickCommand(this.loginButton, loginCommand, false);
            ClickBindingAdapter.onClickCommand(this.togglePasswordView, togglePasswordCommand, false);
            ClickBindingAdapter.onFocusChangeCommand(this.mboundView1, userNameFocusCommand);
            ClickBindingAdapter.onClickCommand(this.mboundView2, clearCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
            // so a value that came from the watcher does not reset the field while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPassword);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watchers are attached only on a full refresh; they do not depend on which view
            // model is set, because they read mViewModel each time they fire.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, userNameWatcher);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Reruns on a user-name change, a new view model or a full refresh; a null field
            // pushes null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The int is passed straight to setVisibility, so the view model must hold one of the
            // View visibility constants.
            this.mboundView2.setVisibility(viewModelClearBtnVisibilityGet);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        // Fires after the password text changes and copies it into viewModel.password; if the view
        // model or that field is null, the text is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password.set((java.lang.String) callbackArg_0)
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel
            com.fenvino.android.ui.login.LoginViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // This set notifies slot 2, which marks bit 0x4 and rebinds; the rebind's
                    // setText finds the same text and leaves the view untouched.
                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener userNameWatcher = new InverseBindingListener() {
        // Fires after the user-name text changes and copies it into viewModel.userName; a null
        // view model or field means the text is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel.userName.set((java.lang.String) callbackArg_0)
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel
            com.fenvino.android.ui.login.LoginViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    // Notifies slot 0, which marks bit 0x1; the resulting pass pushes the same
                    // text back, and setText ignores it.
                    viewModelUserName.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.clearBtnVisibility
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
