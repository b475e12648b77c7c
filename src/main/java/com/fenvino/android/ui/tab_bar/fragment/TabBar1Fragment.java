/*
 * Configures the generic base fragment for the first tab. The view model comes from this
 * fragment's own ViewModel provider, the layout is the first tab layout, and the binding variable
 * id is 3.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.fenvino.android.databinding.FragmentTabBar1Binding;
import com.fenvino.app.amine.R;

import me.fenvino.android.base.BaseFragment;

public class TabBar1Fragment extends BaseFragment<FragmentTabBar1Binding, TabBar1ViewModel> {

    @Override
    public TabBar1ViewModel initViewModel() {
        // Because the provider is scoped to this fragment, the same TabBar1ViewModel instance
        // survives configuration changes while the fragment lives.
        return ViewModelProviders.of(this).get(TabBar1ViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_1;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
