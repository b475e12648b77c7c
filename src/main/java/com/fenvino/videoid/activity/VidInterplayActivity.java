/*
 * Hosts three fragment pages, for likes, comments and collections, in a ViewPager under a
 * MagicIndicator tab strip. onCreate finds the views and reads the indicator offset, then calls
 * initMagicIndicator. That method builds the navigator, binds it to the pager through
 * MagicIndicatorBinder, and finally calls initFragment to create the pages and set the pager
 * adapter. Tabs and pages line up by index, so titles and fragments must keep the same order and
 * length.
 */
package com.fenvino.videoid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.utils.DensityUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.fragment.InterplayCollectionFragment;
import com.fenvino.videoid.fragment.InterplayCommentFragment;
import com.fenvino.videoid.fragment.InterplayLikeFragment;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.videoid.view.TransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VidInterplayActivity extends AppCompatActivity {

    private ImageView backButton;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Tab labels, matched by position to the fragments added in initFragment.
     */
    private String[] titles = new String[]{"点赞", "评论", "收藏"};
    /**
     * Read from a dimension resource in onCreate before the indicator is built; getIndicator uses
     * it as the line's vertical offset.
     */
    private float indicatorOffset = 0;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Appends to fragments on every call, so it has to run once only; initMagicIndicator is its
     * sole caller.
     */
    private void initFragment(){
        fragments.add(new InterplayLikeFragment());
        fragments.add(new InterplayCommentFragment());
        fragments.add(new InterplayCollectionFragment());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches resumed;
        // getItem returns the instances held in fragments rather than new ones.
        FragmentStatePagerAdapter mAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(mAdapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line is drawn at this fixed width of 90 pixels; height and
                // corner radius are 2dp converted to pixels.
                indicator.setLineWidth(90);
                indicator.setYOffset(indicatorOffset);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.black));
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
                        // The tab index comes back from the view tag set below, and the pager
                        // jumps to that page without a smooth scroll.
                        int index = (int) v.getTag();
                        viewPager.setCurrentItem(index, false);
                    }
                });
                titleView.setTag(index);
                return  titleView;
            }
        };
        commonNavigator.setAdapter(mAdapter);

        // The false set here comes after the true above and before setNavigator, so false is what
        // is in place when the navigator is attached.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
        // Runs after binding, so the pager receives its adapter last.
        initFragment();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylvid_activity_interplay);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(view -> {
            finish();
        });
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        // Must be read before initMagicIndicator, because the indicator built there takes this
        // field as its offset.
        indicatorOffset = getResources().getDimension(R.dimen.dp_8);
        initMagicIndicator();
    }

}
