/*
 * Abstract view binding for the activity_loading layout, exposing only the root ConstraintLayout.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those pass activity_loading to ViewDataBinding's bind or inflateInternal
 * and cast the result. ActivityLoadingBindingImpl supplies the concrete views through the
 * constructor.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public abstract class ActivityLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Receives the text, image, root and state-layout views in this order, but keeps only the
     * ConstraintLayout as a field.
     */
    protected ActivityLoadingBinding(Object obj, View view, int i, TextView textView, ImageView imageView, ConstraintLayout constraintLayout, MylStateLayout mylStateLayout) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
    }

    public static ActivityLoadingBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_loading, since the layout id passed on
        // is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityLoadingBinding) ViewDataBinding.bind(obj, view, R.layout.activity_loading);
    }

    @Deprecated
    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityLoadingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_loading, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and never attaches.
        return (ActivityLoadingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_loading, null, false, obj);
    }
}
