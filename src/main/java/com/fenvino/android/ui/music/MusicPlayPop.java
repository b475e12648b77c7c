/*
 * Bottom popup, at most 65% of the screen high, that pages through four lists. They are the play
 * list for the given track, then play history, collections and likes, each a
 * MusicPlayListHistoryFragment told its list by the "listType" argument. onCreate builds template
 * fragments in page order, and the ViewPager2 adapter creates fresh fragments from them on demand.
 * A circle indicator follows the selected page, and padding on the pager's inner RecyclerView lets
 * neighbouring pages show at the edges.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.app.amine.R;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

public class MusicPlayPop extends BottomPopupView {
   private ViewPager2 viewPager ;
   private CompositePageTransformer  pageTransformer;
    private FrameLayout indicatorWrap;
    protected Indicator indicator;
    /**
     * Templates in page order; the adapter reads their count and arguments but hosts new
     * instances, not these objects.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();

    /**
     * Track handed to the play-list page; null when the one-argument constructor is used.
     */
    private YCMusic.MusicInfo musicInfo;
    public MusicPlayPop(@NonNull Context context) {
        super(context);
    }
    public MusicPlayPop(@NonNull Context context,YCMusic.MusicInfo musicInfo) {
        super(context);
        this.musicInfo=musicInfo;
    }

    /**
     * Needs indicatorWrap, so it can only run after onCreate has looked it up.
     */
    private void initIndicator(){
        indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig().setMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(15)));
        indicator.getIndicatorConfig().setSelectedColor( getResources().getColor(R.color.themeblue));
        indicator.getIndicatorConfig().setNormalColor( getResources().getColor(R.color.text_33_1A));
        indicatorWrap.addView(indicator.getIndicatorView());
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. Padding it along the scroll axis with
     * clipping off leaves room for adjacent pages to be drawn. For example, onCreate passes 20dp
     * for each end, and in horizontal mode the bottom padding is set to 0.
     */
    private void setRecyclerViewPadding(int start, int end) {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int orientation = viewPager.getOrientation();
        if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(viewPager.getPaddingLeft(), start, viewPager.getPaddingRight(), end);
        } else {
            recyclerView.setPadding(start, viewPager.getPaddingTop(), end, 0);
        }
        recyclerView.setClipToPadding(false);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_music_play;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000px screen gives a maximum of 1300px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewPager = findViewById(R.id.viewPager);
        indicatorWrap= findViewById(R.id.indicator_wrap);
        MusicPlayListFragment playListFragment=new MusicPlayListFragment();
        playListFragment.setMusic(musicInfo);
        // listType 1 is history, 3 collections and 2 likes; pages follow that order after the play
        // list.
        Fragment histFragment=  new MusicPlayListHistoryFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("listType",1);
            histFragment.setArguments(bundle);

        Fragment collecFragment=  new MusicPlayListHistoryFragment();
        Bundle cbundle=new Bundle();
        cbundle.putInt("listType",3);
        collecFragment.setArguments(cbundle);
        Fragment likeFragment=  new MusicPlayListHistoryFragment();
        Bundle lbundle=new Bundle();
        lbundle.putInt("listType",2);
        likeFragment.setArguments(lbundle);
        fragments.add(playListFragment);
        fragments.add(histFragment);
        fragments.add(collecFragment);
        fragments.add(likeFragment);
        // Adds a 5dp gap between pages before the fade effect is combined with it.
        pageTransformer =new CompositePageTransformer();
        pageTransformer.addTransformer( new MarginPageTransformer(BannerUtils.dp2px(5)));
        //还要子届面相的渐变效果
        pageTransformer.addTransformer( new AlphaPageTransformer());
        viewPager.setPageTransformer(pageTransformer);
        // The popup's context must be a FragmentActivity, otherwise this cast throws; that
        // activity then manages the pager's fragments.
        viewPager.setAdapter(new FragmentStateAdapter(((FragmentActivity)getContext())) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns a new instance for each request, built like the one above so each page
                // keeps the same music or arguments.
                if (position == 0) {
                    MusicPlayListFragment page = new MusicPlayListFragment();
                    page.setMusic(musicInfo);
                    return page;
                }
                Fragment page = new MusicPlayListHistoryFragment();
                // Copies the template's arguments into a new Bundle so each created page gets its
                // own listType; for example, position 2 gets listType 3.
                page.setArguments(new Bundle(fragments.get(position).getArguments()));
                return page;
            }

            @Override
            public int getItemCount() {
                // Four pages, matching the templates added above.
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Passes the page count and the selected index to the indicator; for example, (4,
                // 2) when the collections page is shown.
                indicator.onPageChanged(fragments.size(),position);
            }
        });
        // 20dp at both ends of the scroll axis, applied after the adapter is set.
        setRecyclerViewPadding(BannerUtils.dp2px(20), BannerUtils.dp2px(20));

        // Runs last; the page callback above uses indicator, which is assigned here.
        initIndicator();
    }
}
