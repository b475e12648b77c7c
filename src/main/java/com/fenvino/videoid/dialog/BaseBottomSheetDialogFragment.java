/*
 * Inflates the layout a subclass names as the content of a Material bottom sheet dialog and passes
 * the inflated view to the subclass before returning it.
 */
package com.fenvino.videoid.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose content comes from getLayoutId(); initView receives the inflated view.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; the
        // container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before the view is returned, so the subclass sets the view up before the
        // fragment attaches it.
        initView(view);
        return view;
    }
}
