/*
 * A two-tab message screen for comments on me and @-mentions of me, built on a ViewPager2 with a
 * MagicIndicator tab bar. initData reads the "type" extra and sets the title. It then calls
 * initMag, which builds the tab bar, binds it to the pager, and finally calls initFragment to
 * create the two pages and choose the starting tab. Opening the screen also clears the new-message
 * count for the comment chat. A type of "0" or "5" opens on the @ tab.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.databinding.ActivityMsgCenterBinding;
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

/**
 * 评论与@
 */
public class CommentAndAtMeMsgActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {

    /**
     * Set from the "type" intent extra and may be null. initFragment compares it with the constant
     * first, so a null value is tolerated.
     */
    private String type = "";
    /**
     * Index 0 is the comments page and index 1 is the mentions page. The order must match the
     * titles in initMag, because a tab's index is used as the pager index.
     */
    List<Fragment> fragments = new ArrayList<>();


    private void initFragment() {
        fragments.add(new MsgCommentMeFragment());
        fragments.add(new MsgAtMeFragment());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // This returns the instances created once in initFragment rather than building a
                // new fragment on each call.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // For example, type "5" starts on page 1 (the @ tab), while null or any other value stays
        // on page 0.
        if ("0".equals(type) || "5".equals(type)) {
            binding.viewPager.setCurrentItem(1);
        }
    }


    private void initMag() {
        // The two titles are "comments on me" and "@ me". Their count sets the number of tabs, so
        // it must stay in step with fragments.
        final String[] titles = new String[]{"评论我的", "@我的"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the bar's width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line width is fixed at 90 under MODE_EXACTLY. The height and corner radius
                // are 2dp, converted to pixels.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TransitionPagerTitleView pagerTitleView = new TransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                pagerTitleView.setTextSize(16);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The captured index, not the tag, picks the page, and the pager scrolls
                        // to it smoothly.
                        binding.viewPager.setCurrentItem(index, true);
                    }
                });
                pagerTitleView.setTag(index);
                return pagerTitleView;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind(binding.magicIndicator, binding.viewPager);
        initFragment();

    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // This is read before initMag, because initFragment uses it to choose the starting tab.
        type = getIntent().getStringExtra("type");
        setmTitileCenter("评论和@");
        setDeliverVisibility(View.INVISIBLE);
        initMag();
        // The comment chat's new-message count is cleared as soon as the screen opens.
        ImDataManager.getInstance().clearChatListNewMsgCount(ImMessageUtils.getCommentChatId());
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }
}
