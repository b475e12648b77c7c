/*
 * Hosts a two-tab message center. A ViewPager2 shows a comment fragment and a like fragment, and a
 * MagicIndicator navigator above it shows matching titles with a line indicator. initData sets the
 * status bar and title, reads the "type" extra, then builds the indicator and the pages; that
 * extra picks the starting tab. The music float is shown while the activity is up and dismissed
 * when it is destroyed.
 */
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class MsgCenterActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Created once and handed out by position; their order must match the titles array in initMag.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String msgType = "";

    private void initFragment() {

        fragments.add(new MsgCommentMeFragment());
        fragments.add(new MsgLikeMeFragment());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance rather than a new one, so each position maps to
                // the same fragment object.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

        });

        // A type of "0" or "5" opens on the second tab; any other value, including a missing
        // extra, stays on the first.
        if ("0".equals(msgType) || "5".equals(msgType)) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void initMag() {

        // Two titles, one per fragment in initFragment and in the same order; getCount returns
        // this length.
        final String[] titles = new String[]{"评论我的", "获得点赞"};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line keeps this fixed width, while its height and corner
                // radius are converted from 2dp.
                indicator.setLineWidth(90f);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2f));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2f));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // Tapping a title scrolls the pager to that tab with animation.
                        binding.viewPager.setCurrentItem(index, true);
                    }
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

        });
        binding.magicIndicator.setNavigator(commonNavigator);


        // Links the indicator to the pager; the pager adapter and the starting tab are set
        // afterwards in initFragment.
        MagicIndicatorBinder.bind(binding.magicIndicator, binding.viewPager);

        initFragment();
    }

    @Override
    public void initData() {

        // The status bar is set white with dark icons before the base initialisation runs.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        super.initData();


        // Must be read before initMag, because initFragment, called at its end, uses msgType to
        // choose the starting tab.
        msgType = getIntent().getStringExtra("type");
        setmTitileCenter("消息中心");
        setDeliverVisibility(View.INVISIBLE);

        initMag();



        MusicFloatManager.getInstance().showOnly();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the floating music control shown by initData.
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
