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
 * Two tabs: likes received, then collections. The titles in initMag and the fragments in
 * initFragment must stay in the same order, because tab index and page index are matched one to
 * one.
 */
public class LikeAndCollectionMeMsgActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {
    List<Fragment> fragments = new ArrayList<>();
    private String msgType = "";
    /**
     * The fragments are built once and kept in the list. createFragment hands back these same
     * instances.
     */
    private void initFragment() {
        fragments.add(new MsgLikeMeFragment());
        fragments.add(new MsgCollectionMeFragment());

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Type "0" or "5" opens the collections tab (index 1). Any other value, including null
        // when the extra is missing, stays on likes.
        if ("0".equals(msgType)){
            binding.viewPager.setCurrentItem(1);
        } else if ("5".equals(msgType)) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void initMag() {

        String[] titles = new String[]{"获得点赞", "收藏我的"};

        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        commonNavigator2.setAdjustMode(true);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The width of 90 is in raw pixels, while height and radius are converted from
                // 2dp. MODE_EXACTLY makes the line use this fixed width.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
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
                    public void onClick(View view) {
                        int tag = (int) view.getTag();
                        //通过点击头部跳到对应页面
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
        binding.magicIndicator.setNavigator(commonNavigator2);
        MagicIndicatorBinder.bind(binding.magicIndicator, binding.viewPager);
        // The pager gets its adapter only after the navigator is bound to it.
        initFragment();
    }


    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // Must be read before initMag, because initFragment picks the opening tab from this value.
        msgType = getIntent().getStringExtra("type");
        setmTitileCenter("赞和收藏");
        setDeliverVisibility(View.INVISIBLE);
        initMag();
        //进入点赞收藏列表时，清除未读
        ImDataManager.getInstance().clearChatListNewMsgCount(ImMessageUtils.getLikeChatId());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
