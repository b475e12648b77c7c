/*
 * Maps the tab-bar layout's five identified views into typed fields and does nothing else at bind
 * time. The id table and the slot array agree by index, and the constructor casts each slot to the
 * type the base class expects. The dirty-flag methods only track whether the first bind pass has
 * run; executeBindings applies nothing and just clears the flags.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenvino.app.amine.R;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binds activity_tab_bar with no expressions.
 */
public class ActivityTabBarBindingImpl extends ActivityTabBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor. Slot 0 is the root, hence
        // six slots for five ids.
        sViewsWithIds.put(R.id.ivNavBg, 1);
        sViewsWithIds.put(R.id.iv_bottom_bg, 2);
        sViewsWithIds.put(R.id.bottomTab, 3);
        sViewsWithIds.put(R.id.ivPublish, 4);
        sViewsWithIds.put(R.id.frameLayout, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityTabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base parameters in order: 1 and 2 are images, 3 the tab strip, 4 the
        // publish image, 5 the frame.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (PageNavigationView) bindings[3]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in the flag mapping below; it stays set until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
            // No variables exist here, yet every id with any value is reported as accepted, and
            // nothing is stored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so the pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll then replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
