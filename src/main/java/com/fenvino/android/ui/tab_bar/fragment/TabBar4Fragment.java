/*
 * Configures the base fragment for the fourth tab with only a layout and binding variable id 3. It
 * declares no type arguments and does not override initViewModel.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;

import me.fenvino.android.base.BaseFragment;

public class TabBar4Fragment extends BaseFragment {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_4;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
