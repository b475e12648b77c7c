/*
 * Concrete binding for activity_school_space2, a layout with no binding expressions. mapBindings
 * fills an array with the root and ten id-bearing views, and the constructor hands them to the
 * parent's fields. Dirty flags mark a rebind as pending, but executeBindings only clears them, so
 * setting the view model changes no view.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenvino.android.ui.main.space.SchoolSpaceViewModel;
import com.fenvino.android.ui.weight.CoordinatorScrollview;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ViewPagerParent;
import com.fenvino.app.amine.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_school_space2 with no expressions: the view model is held so getViewModel can return it.
 */
public class ActivitySchoolSpace2BindingImpl extends ActivitySchoolSpace2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the array that mapBindings fills; the constructor
        // casts slot n to the type of the matching parent parameter, so reordering here means
        // moving the casts too.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.profileImg, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.tabIndicator, 5);
        sViewsWithIds.put(R.id.toolbarLayout, 6);
        sViewsWithIds.put(R.id.scrollContainer, 7);
        sViewsWithIds.put(R.id.stateLayout, 8);
        sViewsWithIds.put(R.id.titleView, 9);
        sViewsWithIds.put(R.id.viewPagerContainer, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySchoolSpace2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: slot 0 for the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySchoolSpace2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, so onFieldChange is never given one.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (MagicIndicator) bindings[5]
            , (RelativeLayout) bindings[6]
            , (CoordinatorScrollview) bindings[7]
            , (MylStateLayout) bindings[8]
            , (TextView) bindings[9]
            , (ViewPagerParent) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below: a full rebind is pending, without the
                // viewModel flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the constructor always
            // leaves a non-zero flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this layout uses for viewModel; any other id returns false, telling the
        // caller the layout has no such variable.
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
        // Only stores the model for getViewModel; it sets no dirty flag and asks for no rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no view depends on the model.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
