/*
 * Shows a balance-history screen with three tabs over a ViewPager, where each page is a
 * BalanceDetailsListFragment filtered by transaction type. initDatas relies on initView having
 * already assigned indicator, viewPager and indicatorYOffset. It first builds the MagicIndicator
 * tab strip and then creates the fragments and the pager adapter. The tab strip takes its labels
 * from titles, and a tap on a label switches the pager. MagicIndicatorBinder connects the strip to
 * the pager so the two move together.
 */
package com.fenvino.android.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class BalanceDetailsListActivity extends BaseTitleActivity {
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * The label order must match the fragment order built in initFragment, because tab index and
     * page index are the same number.
     */
    private String[] titles = {"全部", "收入", "支出"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * The navigator adapter reads this value when it creates the indicator. initView sets it from
     * the dp_8 dimension, and it stays 0 until then.
     */
    private float indicatorYOffset = 0;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        initMagicIndicator();
        initFragment();
    }

    private void initFragment() {
        fragments.clear();
        // Tab 0 (全部) gets type 2, tab 1 (收入) gets type 0, and tab 2 (支出) gets type 1.
        // BalanceTransactionDetailActivity also treats "0" as income.
        fragments.add(buildFragment(2));
        fragments.add(buildFragment(0));
        fragments.add(buildFragment(1));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED.
        // The other pages stop at STARTED.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns one of the prebuilt instances instead of creating a new one, so each
                // page keeps the arguments given by buildFragment.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page of a three-page pager. All three fragments are
        // therefore created at once, and each sends its first list request from its own initView.
        viewPager.setOffscreenPageLimit(3);
        // false jumps to the 全部 tab with no scroll animation.
        viewPager.setCurrentItem(0,false);
    }

    /**
     * The type is stored as a string under "type". BalanceDetailsListFragment reads it back in
     * initView and keeps "0" when it has no arguments.
     */
    private BalanceDetailsListFragment buildFragment(int transactionTsype){
        BalanceDetailsListFragment fragment=new BalanceDetailsListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",String.valueOf(transactionTsype));
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initMagicIndicator() {

        //初始化MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line is drawn at this width in raw pixels, whatever the
                // width of the title. Height and corner radius below are converted from dp.
                indicator.setLineWidth(90);
                // Uses the pixel offset computed in initView.
                indicator.setYOffset(indicatorYOffset);
                indicator.setLineHeight(DensityUtils.dp2px(context,4));
                indicator.setRoundRadius(DensityUtils.dp2px(context,2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                titleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                titleView.setTextSize(16);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds this title's index, set just below. The listener is
                        // attached first, but no click can arrive before the tag is set.
                        int position = (int) v.getTag();
                        // false switches the page with no scroll animation.
                        viewPager.setCurrentItem(position,false);
                    }
                });
                titleView.setTag(index);

                return titleView;
            }
        });
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind1(indicator, viewPager);
    }

    @Override
    public String showTitleCenter() {
        return "余额明细";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_balance_detail_list;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        indicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        // getDimension returns the dp_8 size already converted to pixels as a float.
        indicatorYOffset=getResources().getDimension(R.dimen.dp_8);
    }
}
