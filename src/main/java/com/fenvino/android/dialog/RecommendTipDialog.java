/*
 * Centered popup that pages through live recommendations, with one RecommendTipFragment per entity
 * in a ViewPager2 and a round indicator below it. selectedEntity follows the visible page. It
 * starts at the entity whose configId matches the one given to the constructor, or at the first
 * entity, and onPageSelected updates it. Closing may open a floating live window for the selected
 * entity, or for the first one with popupType "0", then releases all video players and dismisses.
 * Fragments ask for dismissal through onNeddDismiss, which runs the same close path.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.ckr.pageview.Indicator.RoundIndicator;
import com.ckr.pageview.Indicator.IndicatorConfig;
import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.api2.LiveRecommendRepository;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.ui.music.LiveFloatManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class RecommendTipDialog extends CenterPopupView implements View.OnClickListener, RecommendTipFragment.RecommendDismmisListener {
    private ViewPager2 viewPager;
    private RoundIndicator indicator;
    private ImageView closeView;
    private View noTipLayout;
    private ImageView noTipIcon;
    /**
     * Filled in onCreate, one fragment per entity in the same order, so a page index is also an
     * index into entities.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<LiveRecommedEntity> entities;
    private LiveRecommedEntity selectedEntity;

    /**
     * This constructor leaves entities null and does not store the callback, so onCreate builds no
     * pages.
     */
    public RecommendTipDialog(@NonNull Context context, DialogCallback dialogCallback) {
        super(context);
    }

    public RecommendTipDialog(@NonNull Context context, List<LiveRecommedEntity> list) {
        super(context);
        this.entities = list;
        this.selectedEntity = null;
    }

    public RecommendTipDialog(@NonNull Context context, List<LiveRecommedEntity> list, LiveRecommedEntity selectedEntity) {
        super(context);
        this.entities = list;
        this.selectedEntity = selectedEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_recommend_tips;
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    /**
     * ARGB colours: opaque white for the selected dot and translucent grey for the others, with
     * both dot widths taken from the dp_4 dimension.
     */
    private IndicatorConfig buildConfig() {
        IndicatorConfig config = new IndicatorConfig();
        config.setSelectedColor(0xFFFFFFFF);
        config.setNormalColor(0xA8D9D9D9);
        int dp_spacing = (int) getResources().getDimension(R.dimen.dp_4);
        config.setNormalWidth(dp_spacing);
        config.setSelectedWidth(dp_spacing);
        return config;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.roundIndicator);
        indicator.setConfig(buildConfig());
        closeView = findViewById(R.id.rl_close);
        noTipLayout = findViewById(R.id.rl_no_tip);
        noTipIcon = findViewById(R.id.iv_no_tip);
        closeView.setOnClickListener(this);
        noTipLayout.setOnClickListener(this);
        // Example: entities with configIds A, B and C and a selectedEntity with configId B give
        // selectedindex 1. With no match the index stays 0. The loop does not break, so if
        // configIds repeat, the last match wins.
        int selectedindex = 0;
        if (null != entities && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                LiveRecommedEntity entity = entities.get(i);
                RecommendTipFragment fragment = new RecommendTipFragment();
                fragment.setInitData(entity);
                fragment.setOnRecommendFragmentListener(this);
                fragments.add(fragment);
                if (null != selectedEntity && StringUtils.equals(selectedEntity.getConfigId(), entity.getConfigId())) {
                    selectedindex = i;
                }
            }
            // Replaces selectedEntity with the list element itself, which falls back to the first
            // entity when nothing matched; a null or empty list leaves it as passed in.
            selectedEntity = entities.get(selectedindex);
        }
        // The cast requires the popup's context to be a FragmentActivity, and createFragment hands
        // back the prebuilt instances instead of making new ones.
        viewPager.setAdapter(new FragmentStateAdapter((FragmentActivity) getContext()) {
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
        viewPager.setCurrentItem(selectedindex);
        // The callback is registered after setCurrentItem, so the starting page is pushed to the
        // indicator explicitly below rather than through onPageSelected.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
                // Valid because fragments and entities share indexes.
                selectedEntity = entities.get(position);
            }
        });
        indicator.onPageChanged(fragments.size(), selectedindex);
        // A "0" flag in the repository means the no-tip option is already on, so the icon opens
        // selected.
        if ("0".equals(LiveRecommendRepository.popupNoShowFlag)) {
            noTipIcon.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            new LiveFloatManager().show(selectedEntity);
            dismiss();
        } else if (id == R.id.rl_close) {
            // Prefers the selected entity when its popupType is "0", otherwise the first entity of
            // that type. Example: selected type "1" in a list [type "1", type "0"] shows the
            // second entity; with no type "0" at all, no floating window opens.
            LiveRecommedEntity mylLiveEntity;
            if (null != selectedEntity && "0".equals(selectedEntity.getPopupType())) {
                mylLiveEntity = selectedEntity;
            } else {
                mylLiveEntity = findLiveEntity();
            }
            if (null != mylLiveEntity) {
                new LiveFloatManager().show(mylLiveEntity);
            }
            // Releases every player, including those inside the fragments, before the popup goes
            // away.
            Jzvd.releaseAllVideos();
            dismiss();
        } else if (id == R.id.rl_no_tip) {
            // Sends "1" when the icon is currently selected, which turns the option off, and "0"
            // otherwise. The icon flips at once below, and onError flips it back.
            String stype = "0";
            if (noTipIcon.isSelected()) {
                stype = "1";
            }
            new LiveRecommendRepository().recommendNoPop(getContext(), stype, new LiveRecommendRepository.LiveRecommendListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    noTipIcon.setSelected(!noTipIcon.isSelected());
                }
            });
            noTipIcon.setSelected(!noTipIcon.isSelected());
        }
    }

    /**
     * Returns the first entity with popupType "0", or null for a null list, an empty list or no
     * match.
     */
    private LiveRecommedEntity findLiveEntity() {
        if (null != entities && entities.size() > 0) {
            for (LiveRecommedEntity entity : entities) {
                if ("0".equals(entity.getPopupType())) {
                    return entity;
                }
            }
        }
        return null;
    }

    public interface DialogCallback {
    }

    @Override
    public void onNeddDismiss() {
        if (null != closeView) {
            closeView.performClick();
        }
    }
}
