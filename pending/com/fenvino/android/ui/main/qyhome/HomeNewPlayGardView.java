/*
 * Builds a two-tab section: a MagicIndicator title strip above a content container that holds one
 * fragment per tab. Title clicks on the strip and TabYard check events both go through
 * onTabYardChecked. That method hides the fragments already added, shows or adds the fragment for
 * the chosen position under a tag derived from that position, and then moves the indicator. The
 * constructor sets up the titles, then the indicator, then the fragments, and then selects
 * position 1, so the second tab is the one shown first. The fragments are committed through the
 * support fragment manager of the hosting FragmentActivity.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.RecycledataFragment3;
import com.fenvino.android.ui.weight.ScalePagerTitleView;
import com.fenvino.android.ui.weight.TabYard;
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

public class HomeNewPlayGardView extends RelativeLayout implements TabYard.OnTabYardCheckedListener {
    private MagicIndicator magicIndicator;
    private FragmentActivity activity;
    private TabYard tabYard;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navAdapter;
    private ArrayList<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Added to a tab position to build its fragment tag, so positions 0 and 1 become "10-gard" and
     * "11-gard". commitAllowingStateLoss and hideAllFragment build tags the same way, which is
     * what lets their lookups match.
     */
    private int tagOffset = 10;
    /**
     * Handed to both content fragments; it stays null unless the four-argument constructor is
     * used.
     */
    private final SkinEntity skinEntity;

    public HomeNewPlayGardView(Context context) {
        this(context,null);
    }

    public HomeNewPlayGardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeNewPlayGardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public HomeNewPlayGardView(Context context, AttributeSet attrs, int defStyleAttr, SkinEntity skinEntity) {
        super(context, attrs, defStyleAttr);
        this.skinEntity = skinEntity;
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.item_home_new_layout_play_gard, this);
        magicIndicator = findViewById(R.id.indicator);
        tabYard = findViewById(R.id.tab);
        tabYard.setOnTabYardCheckedListener(this);
        // The context must be a FragmentActivity, because fragments are committed through its
        // support fragment manager; any other context makes this cast throw ClassCastException.
        activity = (FragmentActivity) context;
        // The order matters: the titles must exist before the navigator adapter counts them, and
        // the fragments list must be filled before onTabYardChecked(1) indexes into it.
        initMagics();
        initMagicIndicator();
        initFragments();
        // Opens on the second tab: position 1 is looked up or added under the tag "11-gard".
        onTabYardChecked(1);
    }



    private void initMagics(){
        titles.add("关注");
        titles.add("逛逛");
    }

    private void initMagicIndicator() {
        final int colorNormal = getResources().getColor(R.color.color_AEAEAE);
        final int colorSelected = getResources().getColor(R.color.color_ED6DB3);
        navigator = new CommonNavigator(getContext());
        navAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The two titles line up index for index with the two entries in fragments, so a
                // title's index is also its fragment's position.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalSize(16);
                simplePagerTitleView.setSelectedSize(21);
                simplePagerTitleView.setGravity(Gravity.BOTTOM);
                simplePagerTitleView.setNormalColor(colorNormal);
                simplePagerTitleView.setSelectedColor(colorSelected);
                // The click handler reads back the Integer index stored by setTag on the next
                // line, so tapping a title selects the same position as a TabYard check.
                simplePagerTitleView.setOnClickListener(v -> onTabYardChecked((int) v.getTag()));
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 2));
                indicator.setLineHeight(DensityUtils.dp2px(getContext(), 4));
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 30));
                indicator.setYOffset(DensityUtils.dp2px(getContext(), 5));
                indicator.setColors(Color.parseColor("#EB8AC3"));
                indicator.setMode(2);
                return indicator;
            }
        };
        navigator.setAdapter(navAdapter);
        magicIndicator.setNavigator(navigator);
    }



    private void initFragments() {
        // Each fragment gets a "pos" argument one greater than its list index: "1" for index 0 and
        // "2" for index 1.
        RecycledataFragment3 fragment3 = new RecycledataFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("pos", "1");
        fragment3.setArguments(bundle);
        fragment3.setSkinEntity(skinEntity);

        RecycledataFragment3 fragment4 = new RecycledataFragment3();
        Bundle bundle2 = new Bundle();
        bundle2.putString("pos", "2");
        fragment4.setArguments(bundle2);
        fragment4.setSkinEntity(skinEntity);

        fragments.add(fragment3);
        fragments.add(fragment4);
    }

    @Override
    public void onTabYardChecked(int position) {
        // The content fragment is swapped first. onPageSelected is then called directly, so the
        // strip follows the selection without any ViewPager.
        commitAllowingStateLoss(position);
        magicIndicator.onPageSelected(position);
    }


    /**
     * 提交对应的fragment
     */
    private void commitAllowingStateLoss(int pos) {
        // The hiding runs as its own transaction, before the show or add is built, so whichever
        // fragment was visible is hidden.
        hideAllFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // If a fragment already exists under this tag, it was added earlier or restored by the
        // fragment manager, so it is shown rather than added a second time. Only when the tag is
        // missing is the list instance added to R.id.content.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag((pos + tagOffset) + "-gard");
        if (fragment != null) {
            ft.show(fragment);
        } else {
            // pos must be 0 or 1 to index the two-entry list; any other value throws
            // IndexOutOfBoundsException here.
            fragment = fragments.get(pos);
            ft.add(R.id.content, fragment, (pos + tagOffset) + "-gard");
        }
        // Allowing state loss keeps this from throwing after the activity has saved its state, but
        // such a change may not survive state restoration.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragment() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Rebuilds each position's tag from its list index; fragments not yet added have no tag
        // and are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            int tag = i + tagOffset;
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag + "-gard");
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
