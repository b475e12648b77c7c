/*
 * Concrete binding for the album-info layout. Construction first has mapBindings fill a 39-slot
 * array from the ids in sViewsWithIds. It then casts those slots into the parent constructor in
 * parameter order, clears the root's tag, records the binding on the root, and calls
 * invalidateAll. mDirtyFlags, always accessed under synchronized(this), tracks pending work:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it. setVariable
 * accepts just one variable id and routes it to setViewModel.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;

public class ActivityMusicAlbumInfoBindingImpl extends ActivityMusicAlbumInfoBinding  {

    /**
     * Null because the layout maps no included layouts, and mapBindings accepts null for that
     * argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array. Slot 0 is the root, so these 38 ids take
        // slots 1 to 38 and mapBindings is asked for 39 slots. Adding an id means raising that
        // count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.rl_head, 3);
        sViewsWithIds.put(R.id.iv_discow, 4);
        sViewsWithIds.put(R.id.iv_cover_bg, 5);
        sViewsWithIds.put(R.id.iv_cover, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_author, 8);
        sViewsWithIds.put(R.id.tv_desc, 9);
        sViewsWithIds.put(R.id.iv_right, 10);
        sViewsWithIds.put(R.id.ll_like, 11);
        sViewsWithIds.put(R.id.iv_like, 12);
        sViewsWithIds.put(R.id.tv_like_num, 13);
        sViewsWithIds.put(R.id.ll_comment, 14);
        sViewsWithIds.put(R.id.tv_comment_num, 15);
        sViewsWithIds.put(R.id.ll_share, 16);
        sViewsWithIds.put(R.id.tv_share_num, 17);
        sViewsWithIds.put(R.id.btn_play, 18);
        sViewsWithIds.put(R.id.tv_song_num, 19);
        sViewsWithIds.put(R.id.state_recy, 20);
        sViewsWithIds.put(R.id.smart, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
        sViewsWithIds.put(R.id.rl_title, 23);
        sViewsWithIds.put(R.id.iv_back, 24);
        sViewsWithIds.put(R.id.iv_share, 25);
        sViewsWithIds.put(R.id.state, 26);
        sViewsWithIds.put(R.id.title, 27);
        sViewsWithIds.put(R.id.refreshLayout, 28);
        sViewsWithIds.put(R.id.recycle_music, 29);
        sViewsWithIds.put(R.id.base_layout_state_view, 30);
        sViewsWithIds.put(R.id.music_state_view, 31);
        sViewsWithIds.put(R.id.ll_bottom, 32);
        sViewsWithIds.put(R.id.tv_album_name, 33);
        sViewsWithIds.put(R.id.tv_singer, 34);
        sViewsWithIds.put(R.id.tv_music_num, 35);
        sViewsWithIds.put(R.id.iv_cover_cover, 36);
        sViewsWithIds.put(R.id.iv_cover_mask, 37);
        sViewsWithIds.put(R.id.color_view, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns an Object array of 39 entries,
     * indexed by the slot numbers in sViewsWithIds.
     */
    public ActivityMusicAlbumInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real class of the view in that slot, or construction fails with
     * ClassCastException. For example, slot 18 holds btn_play and goes to btnPlay, and slot 1
     * holds container and goes to the CoordinatorLayout parameter. Passing 0 as the local field
     * count means no observable fields are tracked, which matches onFieldChange always returning
     * false.
     */
    private ActivityMusicAlbumInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.fenvino.android.ui.weight.MylImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.fenvino.android.ui.weight.MylImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.fenvino.android.ui.weight.MylSmartRefreshLayout) bindings[21]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[26]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.fenvino.android.ui.weight.MylSmartRefreshLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[30]
            , (com.fenvino.android.ui.weight.MylStateLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on root, so a later
        // bind on the same view can find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value; any nonzero value counts as pending for
                // hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Asks ViewDataBinding to schedule executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them, so a change made on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id it does not own, so a caller can tell the variable does not belong
     * to this layout. A value of the wrong type throws ClassCastException at the cast, and null is
     * passed through to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.music.MusicAlbumInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.music.MusicAlbumInfoViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (local field count 0), so there is never a change to
        // report.
        return false;
    }

    /**
     * Its only effect is clearing the dirty flags, so after a rebind hasPendingBindings returns
     * false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
