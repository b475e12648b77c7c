/*
 * Shows a user's dynamic content as a title strip over a ViewPager, plus a horizontal
 * classification strip for the activity page. initView binds views and reads the arguments, and
 * lazyInit either shows the private layout or builds the indicator, the pages and the
 * classification list in that order. Icon entries in sonList get a title but no page, so title
 * positions and page positions differ, and titleToPage and pageToTitle translate between them. The
 * add button opens a publish dialog or a topic search popup, depending on whether the shown user
 * is the current one.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.main.EmptyFragment;
import com.fenvino.android.ui.topic.UserTopicSearchPop;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AccountDynamicTabFragment extends LazyFragment implements View.OnClickListener, UserTopicSearchPop.OnTopicSelectedListener {
    private MagicIndicator magicIndicator;
    private RecyclerView recyclerClassify;
    private ViewPager viewPager;
    private CommonNavigatorAdapter navigatorAdapter;
    private CommonNavigator navigator;
    private ArrayList<MeInfoEntity.SonList> sonList;
    private String userId;
    private String privacyType;
    private String searchYear = "";
    private String businessType, dataListType, canLook;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private ArrayList<MeInfoEntity.SonList> classifyList = new ArrayList<>();
    private ActionCalssifyAdapter classifyAdapter;

    private String defaultValue = "0";
    private ImageView addButton;
    private RelativeLayout privateLayout;
    private ImageView deliverView;

    /**
     * Builds one title per sonList entry, icon entries included, and registers the pager listener;
     * that listener reads activityIndex only when an event fires, so it sees the value
     * initViewPager sets later.
     */
    private void initMagicIndicator() {
        int titleColor = Color.parseColor("#969696");
        int titleColorFocuse = Color.parseColor("#1A1A1A");

        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts titles, not pages, so it can exceed the page count; for example, sonList
                // [video, icon, image] gives 3 titles but 2 pages.
                return sonList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Icon entries get a custom layout whose image comes from a base URL, read from a
                // system property with a fallback, joined with the entry's icon path; this adapter
                // sets no click listener or tag on it.
                if ("icon".equals(sonList.get(index).getDynamicType())) {

                    CommonPagerTitleView titleView = new CommonPagerTitleView(getContext());
                    titleView.setContentView(R.layout.layout_bar_item_space_music);
                    ImageView ivIcon = titleView.findViewById(R.id.iv_icon);
                    ImageLoadUtils.loadFull(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + sonList.get(index).getIconUrl(), ivIcon);
                    return titleView;
                }

                TransitionPagerTitleView colorTransitionPagerTitleView = new TransitionPagerTitleView(context);
                int padding = (int) getResources().getDimension(R.dimen.dp_18);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setText(sonList.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colorTransitionPagerTitleView.setNormalColor(titleColor);
                colorTransitionPagerTitleView.setSelectedColor(titleColorFocuse);
                // Reads the title index back from the tag and converts it to a page index; with
                // [video, icon, image], tapping title 2 opens page 1, and false switches without
                // the scroll animation.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                            int index1 = (int) view.getTag();
                            viewPager.setCurrentItem(titleToPage(index1), false);

                        }
                );
                // The tag is set after the listener but only read on click, so this order is
                // harmless.
                colorTransitionPagerTitleView.setTag(index);

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the selected title.
                return null;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);


        // Pager events are forwarded to the indicator by hand so each page position can be mapped
        // to its title position, letting the highlight skip icon titles.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, with [icon, video, image], page 0 maps to title 1.
                magicIndicator.onPageScrolled(pageToTitle(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(pageToTitle(position));
                // the classification list is only shown on the activity tab
                if (position == activityIndex) {
                    recyclerClassify.setVisibility(View.VISIBLE);
                } else {
                    recyclerClassify.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    /**
     * Reads classifyList, so it must run after initViewPager has filled it; item 0 is marked
     * checked before the list goes to the adapter, and an empty list leaves nothing checked.
     */
    private void initRecycleClassfiy() {
        classifyAdapter = new ActionCalssifyAdapter();
        recyclerClassify.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerClassify.setAdapter(classifyAdapter);
        LogUtils.d("classfiyLists size =" + classifyList.size());
        setClassfiyListsStatus(0);
        classifyAdapter.setList(classifyList);
        // A tap moves the checked flag to the tapped item and redraws the whole list, because two
        // rows change; it then passes the tapped child's dynamicType to the activity page as its
        // filter.
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            setClassfiyListsStatus(position);
            classifyAdapter.notifyDataSetChanged();
            setActionFragmentCalssfiy(classifyList.get(position));

        });

    }

    /**
     * Each entry gets its own Bundle, so no fragment shares arguments with another; dataListType
     * is fixed to "0" for every page.
     */
    private void initViewPager() {
        for (int i = 0; i < sonList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("searchYear", searchYear);
            bundle.putString("businessType", businessType);
            bundle.putString("dataListType", "0");

            // Pages are added in sonList order with icon entries skipped, which is the order
            // titleToPage and pageToTitle assume.
            MeInfoEntity.SonList value = sonList.get(i);
            if ("video".equals(value.getDynamicType())) {
                Fragment videoFragment = new AccountVideoFragment2();
                videoFragment.setArguments(bundle);
                fragments.add(videoFragment);
            } else if ("image".equals(value.getDynamicType())) {
                Fragment AccountImageFragment = new AccountImageFragment2();
                AccountImageFragment.setArguments(bundle);
                fragments.add(AccountImageFragment);
            } else if ("allMusic".equals(value.getDynamicType())) {
                Fragment AccountMusicFragment = new AccountMusicFragment();
                // Only the music and activity pages also receive resType.
                bundle.putString("resType", value.getDynamicType());
                AccountMusicFragment.setArguments(bundle);
                fragments.add(AccountMusicFragment);
            } else if ("icon".equals(value.getDynamicType())) {
                // icon tabs get no page
            } else if ("activity".equals(value.getDynamicType())) {
                // activityIndex holds the position in fragments, not in sonList. When more than
                // one "activity" entry exists, the last one wins here, while classifyList collects
                // the children of all of them.
                activityIndex = fragments.size();
                AccountActionFragment AccountMusicFragment = new AccountActionFragment();
                bundle.putString("resType", value.getDynamicType());
                AccountMusicFragment.setArguments(bundle);
                fragments.add(AccountMusicFragment);
                if(value.getSonList()!=null){
                    classifyList.addAll(value.getSonList());
                }
            }else {
                // Any other type still gets a page, with no arguments, so the page count stays
                // equal to the number of non-icon titles.
                EmptyFragment emptyFragment = new EmptyFragment();
                fragments.add(emptyFragment);
            }

        }

        // The fragments are created up front and getItem returns the held instances; with this
        // behaviour only the visible page is resumed, and the others stay started.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);

    }

    /**
     * -1 means no activity page exists, and setActionFragmentCalssfiy checks for it before
     * casting.
     */
    private int activityIndex = -1;

    /**
     * Counts the non-icon titles before titleIndex; with [icon, video, icon, image], title 3 gives
     * page 1, since only video comes before it.
     */
    private int titleToPage(int titleIndex) {
        int page = 0;
        for (int i = 0; i < titleIndex; i++) {
            if (!"icon".equals(sonList.get(i).getDynamicType())) {
                page++;
            }
        }
        return page;
    }

    /**
     * The inverse mapping: it returns the sonList index of the page-th non-icon entry, so with the
     * same list page 1 gives title 3; a page past the last non-icon entry is returned unchanged.
     */
    private int pageToTitle(int page) {
        int count = 0;
        for (int i = 0; i < sonList.size(); i++) {
            if (!"icon".equals(sonList.get(i).getDynamicType())) {
                if (count == page) {
                    return i;
                }
                count++;
            }
        }
        return page;
    }

    /**
     * The cast holds because activityIndex is set only in the activity branch, which stores an
     * AccountActionFragment at that position.
     */
    private void setActionFragmentCalssfiy(MeInfoEntity.SonList data) {
        if (activityIndex >= 0) {
            ((AccountActionFragment) fragments.get(this.activityIndex)).setClassfiy(data.getDynamicType());
        }

    }

    /**
     * With pos in range, exactly one item ends up checked; an out-of-range pos clears them all.
     */
    private void setClassfiyListsStatus(int pos) {
        for (int i = 0; i < classifyList.size(); i++) {
            if (i == pos) {
                classifyList.get(i).setChecked(true);
            } else {
                classifyList.get(i).setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_account_dynamic_tab;
    }

    /**
     * Only binds views and reads arguments, and building waits for lazyInit; getArguments must not
     * be null here.
     */
    @Override
    public void initView(View view) {
        hideLoading();
        magicIndicator = view.findViewById(R.id.magicIndicator);
        recyclerClassify = view.findViewById(R.id.recy_classfiy);
        viewPager = view.findViewById(R.id.viewPager);
        addButton = view.findViewById(R.id.btn_add);
        deliverView = view.findViewById(R.id.deliver);

        addButton.setOnClickListener(this);
        privateLayout = view.findViewById(R.id.rl_private);
        // sonList stays null if the argument is absent, which lazyInit checks before building
        // anything.
        sonList = getArguments().getParcelableArrayList("sonList");
        userId = getArguments().getString("userId");
        privacyType = getArguments().getString("privacyType");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        dataListType = getArguments().getString("dataListType");
        canLook = getArguments().getString("canLook");
    }

    @Override
    public void lazyInit() {
        // canLook "0" shows only the private layout, while any other value, including null, goes
        // on to build the tabs; a null or empty sonList builds nothing.
        if ("0".equals(canLook)) {
            privateLayout.setVisibility(View.VISIBLE);
            deliverView.setVisibility(View.INVISIBLE);
        } else {
            if (sonList != null && sonList.size() > 0) {
                deliverView.setVisibility(View.VISIBLE);
                // The order matters, because initViewPager fills classifyList and sets
                // activityIndex, which initRecycleClassfiy and the pager listener depend on.
                initMagicIndicator();
                initViewPager();
                initRecycleClassfiy();
            }
        }


    }

    /**
     * Another user's space opens the publish dialog, and the user's own space opens the topic
     * search popup with this fragment as its listener, whose pick arrives in onResult.
     */
    @Override
    public void onClick(View v) {
        if (!AppConfig.userId.equals(userId)) {
            showPublishDialog();
        } else {
            new XPopup.Builder(getContext()).moveUpToKeyboard(Boolean.FALSE)
                    .asCustom(new UserTopicSearchPop(getContext(), this, 1, userId))
                    .show();

        }

    }


    private void showPublishDialog() {
        Bundle bundle = new Bundle();
        // Both dialog variants get an empty Bundle and the same "dialog" tag on the activity's
        // fragment manager.
        if (AppUrls.isZxqx()) {
            ReleaseFragmentQy releaseFragment2 = new ReleaseFragmentQy();
            releaseFragment2.setArguments(bundle);
            releaseFragment2.show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            ReleaseFragment releaseFragment = new ReleaseFragment();
            releaseFragment.setArguments(bundle);
            releaseFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }


    /**
     * The type argument is ignored, and the chosen topic's id opens its detail screen.
     */
    @Override
    public void onResult(TopicEntity topic, int type) {
        AppNavigator.go2TopicDetail(getContext(), topic.getTopicId());

    }
}
