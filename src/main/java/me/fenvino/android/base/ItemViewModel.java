package me.fenvino.android.base;

import androidx.annotation.NonNull;

/**
 * The view model of one item of a list or pager, with its page's view model.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
