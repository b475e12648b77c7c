/*
 * Tab host for a user's music section: each entry in the sonList argument becomes a title in a
 * MagicIndicator strip and a page in a ViewPager. Each page is an AccountMusicFragment filtered by
 * that entry's dynamicType. initView reads the arguments, then lazyInit builds the strip and then
 * the pager, both sized by sonList.size(), and only when the list has entries.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.app.amine.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class AccountMusicTabFragment extends LazyFragment {

    private ArrayList<MeInfoEntity.SonList> sonList;
    private FragmentStatePagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    //用户id
    private String userId;
    private String defaultTab="0";
    private String searchYear="";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_account_music_tab;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        // Assumes the arguments Bundle is set; the list may be absent, which lazyInit checks.
        sonList = getArguments().getParcelableArrayList("sonList");
        userId = getArguments().getString("userId");
        searchYear= getArguments().getString("searchYear");
    }

    @Override
    public void lazyInit() {
        // With a missing or empty list, neither the strip nor the pager is built, so the page
        // stays blank.
        if(sonList!=null&&sonList.size()>0){
            initMagicIndicator();
            initViewPager();
        }

    }

    private void initMagicIndicator() {
        // Grey for unselected titles, near-black for the selected one.
        int normalColor = Color.parseColor("#969696");
        int selectedColor = Color.parseColor("#1A1A1A");

        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sonList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setText(sonList.get(index).getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                // The index is read back from the view tag set below, and the pager jumps to that
                // tab without a scroll animation.
                titleView.setOnClickListener(v -> {
                    int position = (Integer) v.getTag();
                    viewPager.setCurrentItem(position,false);
                });
                titleView.setTag(index);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null adds no indicator view, so only the title colours show the
                // selection.
                return null;
            }
        };

        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
    }

    private void initViewPager() {
        // With this behaviour only the current page is resumed, and pages are children of this
        // fragment through getChildFragmentManager.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return sonList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // A new fragment per call, with resType taken from the entry's dynamicType plus
                // userId and searchYear; AccountMusicFragment also reads dataListType and
                // businessType, which are not put here.
                AccountMusicFragment fragment = new AccountMusicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("resType",sonList.get(position).getDynamicType());
                bundle.putString("userId",userId);
                bundle.putString("searchYear",searchYear);
                fragment.setArguments(bundle);
                return fragment;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // Opens on the first tab.
        viewPager.setCurrentItem(0,false);
    }


}
