package me.fenvino.android.base;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the data-bound screens with a title bar.
 */
public abstract class BaseTitleDataActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
}
