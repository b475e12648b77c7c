/*
 * Pager adapter that serves fragments and page titles from two lists given by the caller and
 * matched by index. The page count comes from the fragment list only, so the title list needs at
 * least as many entries or getPageTitle throws.
 */
package com.fenvino.android.ui.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    private List<String> titles;

    /**
     * 实例化适配器
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        // Both lists are kept as the caller passed them, so changes the caller makes later show up
        // in the adapter.
        this.titles = titles;
    }

    /**
     * 获取子项数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取子项并返回
     */
    @Override
    public Fragment getItem(int position) {
        // 获取子项
        return fragments.get(position);
    }

    /**
     * 获取子项title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
