/*
 * Shows one account's collection as tabs: it reads the account's settings and a list of
 * sub-categories from the fragment arguments, then, when lazily shown, either displays a private
 * notice or builds a MagicIndicator title strip and a ViewPager. initView must run before
 * lazyInit, because lazyInit reads every field that initView fills. Titles and pages are both
 * indexed by position in sonList, so title i always maps to page i, and tapping a text title moves
 * the pager to that index.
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
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.main.EmptyFragment;
import com.fenvino.android.ui.main.me.MyCollectionNewsFragment;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AccountCollectionTabFragment extends LazyFragment {

    /**
     * These defaults only hold until initView, which overwrites both from the arguments; a missing
     * key turns them into null, and that null is passed on to every child page.
     */
    private String mSearchYear = "";
    private String mDataListType = "1";

    /**
     * Drives both the tab titles and the pages; when it is null or empty, lazyInit builds neither.
     */
    private ArrayList<MeInfoEntity.SonList> sonList;

    private FragmentStatePagerAdapter mAdapter;
    private CommonNavigatorAdapter mNavigatorAdapter;
    private CommonNavigator mCommonNavigator;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private String userId;
    private RelativeLayout privateLayout;
    private String privacyType;
    private String businessType;
    private String canLook;
    private ImageView deliver;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_account_dynamic_tab;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        privateLayout = view.findViewById(R.id.rl_private);
        deliver = view.findViewById(R.id.deliver);
        // getArguments() must be non-null here, so the creator has to supply a Bundle before the
        // view is set up.
        sonList = getArguments().getParcelableArrayList("sonList");
        userId = getArguments().getString("userId");
        privacyType = getArguments().getString("privacyType");
        mSearchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        mDataListType = getArguments().getString("dataListType");
        canLook = getArguments().getString("canLook");
    }

    @Override
    public void lazyInit() {
        // Only the exact string "0" hides the content; null or any other value falls through to
        // the normal tab setup.
        if ("0".equals(canLook)){
            privateLayout.setVisibility(View.VISIBLE);
            deliver.setVisibility(View.INVISIBLE);
            return;
        }
        // With no sub-categories the indicator and pager are never given adapters, and the deliver
        // view keeps its layout visibility.
        if (sonList != null && sonList.size() > 0) {
            deliver.setVisibility(View.VISIBLE);
            initMagicIndicator();
            initViewPager();
        }
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        int normalColor = Color.parseColor("#969696");
        int selectedColor = Color.parseColor("#1A1A1A");

        mCommonNavigator = new CommonNavigator(getContext());
        // Titles are built on demand for each position; getCount keeps their number equal to
        // sonList.size(), which matches the page count built in initViewPager.
        mNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context mContext, int i) {
                // An "icon" entry becomes an image title with no click listener or tag, while
                // every other type becomes a text title.
                if ("icon".equals(sonList.get(i).getDynamicType())) {
                    CommonPagerTitleView mCommonPagerTitleView = new CommonPagerTitleView(getContext());
                    mCommonPagerTitleView.setContentView(R.layout.layout_bar_item_space_music);
                    ImageView iconIv = mCommonPagerTitleView.findViewById(R.id.iv_icon);
                    // The image address is the value of the system property gateway.media.url, or
                    // the fixed prefix when that property is unset, with the entry's icon path
                    // appended directly and no separator added.
                    String url = System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + sonList.get(i).getIconUrl();
                    ImageLoadUtils.loadFull(getContext(), url, iconIv);
                    return mCommonPagerTitleView;
                }
                // getDimension returns pixels, and the cast truncates the fraction; the same value
                // pads both the left and right sides.
                int mPaddingLeft = (int) (getResources().getDimension(R.dimen.dp_18));
                TransitionPagerTitleView mTitleView = new TransitionPagerTitleView(mContext);
                mTitleView.setPadding(mPaddingLeft, 0, mPaddingLeft, 0);
                mTitleView.setText(sonList.get(i).getName());
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTitleView.setNormalColor(normalColor);
                mTitleView.setSelectedColor(selectedColor);
                // The listener reads the tag to find the page, so the tag must stay the Integer
                // position set on the next line, or the cast in onClickListener fails.
                mTitleView.setOnClickListener(onClickListener);
                mTitleView.setTag(i);
                return mTitleView;
            }

            @Override
            public int getCount() {
                return sonList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context mContext) {
                // No indicator is drawn under the titles; selection is shown only through the
                // normal and selected text colours.
                return null;
            }
        };

        mCommonNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
        // This is called only after the navigator is attached, and it receives the same viewPager
        // that initViewPager fills afterwards.
        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
    }

    /**
     * 初始化页码
     */
    private void initViewPager() {
        // Each entry gets a fresh Bundle so keys added for one type, such as resType or channelId,
        // never reach another page. Only the five listed dynamicType values add a real page; any
        // other type gets an empty page so tabs and pages stay aligned.
        for (int i = 0; i < sonList.size(); i++) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("searchYear", mSearchYear);
            bundle.putString("businessType", businessType);
            bundle.putString("dataListType", mDataListType);
            MeInfoEntity.SonList data = sonList.get(i);
            if ("video".equals(data.getDynamicType())) {
                fragment = new AccountCollectionVideoFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                continue;
            } else if ("image".equals(data.getDynamicType())) {
                fragment = new AccountCollectionImageFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                continue;
            } else if ("allMusic".equals(data.getDynamicType())) {
                fragment = new AccountCollectionMusicFragment();
                bundle.putString("resType", data.getDynamicType());
                fragment.setArguments(bundle);
                fragments.add(fragment);
                continue;
            } else if ("news".equals(data.getDynamicType())) {
                fragment = new MyCollectionNewsFragment();
                // The channel key is the literal string "id" for every news tab, not a value taken
                // from the entry.
                bundle.putString("channelId", "id");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                continue;
            } else if ("activity".equals(data.getDynamicType())) {
                fragment = new AccountActionFragment();
                bundle.putString("resType", data.getDynamicType());
                fragment.setArguments(bundle);
                fragments.add(fragment);
                continue;
            }
            // Keeps the page count equal to sonList.size() for unknown types; for example, with
            // types video, foo, news the pages are video, empty, news.
            fragments.add(new EmptyFragment());
        }

        // With this behaviour only the page on screen reaches RESUMED, while adjacent pages that
        // the pager keeps alive stop at STARTED.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // This returns the instances built in the loop above, so each page keeps the
                // arguments it was given there.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        viewPager.setAdapter(mAdapter);
        // The false argument jumps straight to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    private final View.OnClickListener onClickListener = v -> {
        // The tag was boxed as an Integer, so the cast unboxes it; a view with no tag would throw
        // here.
        int i = (int) v.getTag();
        viewPager.setCurrentItem(i, false);
    };
}
