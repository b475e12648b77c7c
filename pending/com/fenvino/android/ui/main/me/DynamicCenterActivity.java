package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenvino.android.databinding.ActivityMsgCenterBinding;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.base.BaseTitleDataActivity;
import me.fenvino.android.utils.AppUrls;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import qiu.niorgai.StatusBarCompat;

/**
 * Holds two or four tabs. The fragments list and the titles array must match in count and order,
 * because the pager and the indicator share the same positions.
 */
public class DynamicCenterActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {
    List<Fragment> fragments = new ArrayList<>();
    private String titles[] = new String[]{"我评论的", "评论我的", "我点赞的", "获得点赞"};
    private int fromType;

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }

    /**
     * Appends to the list, so it must run only once. In the two-page case (isZxqx or fromType 0)
     * the "me" pages are skipped, leaving comment then like, which matches the shortened titles.
     */
    private void initFragment() {
        fragments.add(new DynamicCommentFragment());
        if (!AppUrls.isZxqx() && fromType != 0)
        {
            fragments.add(new MsgCommentMeFragment());
        }
        fragments.add(new DynamicLikeFragment());
        if (!AppUrls.isZxqx() && fromType != 0)
        {
            fragments.add(new MsgLikeMeFragment());
        }
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances already held in the list rather than building a new one
                // per position.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
    }

    private void initMag() {
        // Uses the same condition that skips pages in initFragment. If the two drift apart, a
        // title position has no page or a page has no title.
        if (AppUrls.isZxqx()  || fromType == 0)
        {
            titles = new String[]{"我评论的", "我点赞的"};
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Under MODE_EXACTLY the line width is fixed, given in raw pixels, while height
                // and radius go through dp2px.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_989898));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.textcolor));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        // Switches to the position captured for this title, with a smooth scroll.
                        binding.viewPager.setCurrentItem(position, true);
                    }
                });
                simplePagerTitleView.setTag(position);
                return simplePagerTitleView;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind(binding.magicIndicator, binding.viewPager);
        // Fills the pager after the indicator is bound to it, so both use the list built here.
        initFragment();
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        setmTitileCenter("动态中心");
        setDeliverVisibility(View.INVISIBLE);
        // A missing "from" extra gives 0, which selects the two-tab layout. It must be read before
        // initMag runs.
        fromType = getIntent().getIntExtra("from", 0);
        initMag();
        MusicFloatManager.getInstance().showOnly();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the float shown by showOnly in initData.
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
