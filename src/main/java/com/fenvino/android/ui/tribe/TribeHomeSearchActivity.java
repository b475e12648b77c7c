/*
 * Runs keyword search over one tribe's resources, with three tabs whose fragments each show one
 * resource type. Entering a word in the search box calls searchKeywords, which fills the shared
 * params map from the cached SearchParam of the visible tab and sends one request. SearchObserver2
 * and SearchResponseCallback bring the reply to notifyFragment, which hands it after 800 ms to the
 * fragment at the tab index recorded for that request. Titles, fragments and the type strings in
 * setCurrentType and getSearchParams share one index order: 0 is video and image, 1 is video, 2 is
 * image. Switching tabs by swipe or title click updates the static currentType and calls the
 * fragment's changeSelect.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.search.home.SearchParamCache;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TribeHomeSearchActivity extends BaseSwipBackActivity {
    /**
     * Public and static, so the value outlives this activity and carries into the next instance;
     * setCurrentType changes it, and its initial value matches tab 0.
     */
    public static String currentType = "video,image";
    private SearchBox searchBox;
    private LinearLayout newDataLayout;
    private Button cancelButton;
    MylStateLayout stateLayout;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Built once and reused by every search; each search overwrites the same keys, and pageSize is
     * put in once by reSetRequest.
     */
    private Map<String,String> params= RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_tribe_searchTribeRes");
    private List<String> titles=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    private String tribeId;
    private String pageIndex="0";
    /**
     * Sent as the string "11" by reSetRequest.
     */
    private int pageSize=11;
    private String defaultResType="news";
    /**
     * Tab index of the latest search request, set by the search listener and again by
     * getSearchParams; notifyFragment reads it when the reply arrives, and tab changes alone do
     * not update it.
     */
    private int currentPosition=0;
    private boolean searching=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_home_search);
        StatusBarUtil.setColorForSwipeBack(this,getResources().getColor(R.color.textcolor),0);
        // initView must run first because later steps use the views it looks up; reSetRequest puts
        // pageSize into params before any search can be typed, and initViewPager comes last
        // because it binds the pager to the navigator built by initMagicIndicator.
        initView();
        initMagicIndicator();
        reSetRequest();
        initSearchBox();
        initViewPager();
    }
    private void initView(){
        searchBox=(SearchBox) findViewById(R.id.searchbox);
        searchBox.setEditBackgroundResource(R.drawable.yuanjiao_18_gray_252525);
        searchBox.searchEdit.setTextColor(getResources().getColor(R.color.white));
        searchBox.searchEdit.setHint("搜索精彩");
        searchBox.searchButton.setImageResource(R.drawable.search_white);
        newDataLayout=(LinearLayout)findViewById(R.id.search_new_data);
        cancelButton=(Button)findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(v -> finish());
        stateLayout=(MylStateLayout)findViewById(R.id.state);
        // The same state SearchObserver2.onComplete sets. searchKeywords switches to 2 while a
        // request is running.
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        magicIndicator=(MagicIndicator)findViewById(R.id.magicIndicator);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        Intent intent=getIntent();
        // getStringExtra gives null when the caller sent no tribeId; the value goes into every
        // fragment's arguments and every request.
        tribeId=intent.getStringExtra("tribeId");
    }


    private void initMagicIndicator(){
        // Title order must match the fragments list and the index checks in setCurrentType and
        // getSearchParams.
        titles.add("综合");
        titles.add("视频");
        titles.add("图文");

        navigator=new CommonNavigator(this);
        navigatorAdapter=new ChannelTitleAdapter();
        navigator.setAdapter(navigatorAdapter);
        // Adjust mode lays the titles out to share the indicator width rather than scroll.
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
    }
    private void initSearchBox(){
        // This listener is the only entry to a search: clear resets the list fragments, and search
        // records the visible tab before sending the request.
        searchBox.searchListener = new SearchBox.SearchListener() {
            @Override
            public void clear() {
                notifyClear();
            }

            @Override
            public void search(String word) {
                boolean searched=searching;
                currentPosition=viewPager.getCurrentItem();
                searching=true;
                //去获取根据关键词去筛选数据，如果筛选出数据则显示

                searchKeywords(word);
            }
        };
        showKeyboard();
    }
    private void initViewPager(){
        // Each resType string equals the currentType value and the SearchParamCache key used for
        // the same tab.
        Fragment videoFragment=new TribeSearchRecycleFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("tribeId",tribeId);
        bundle1.putString("resType","video,image");
        videoFragment.setArguments(bundle1);

        Fragment videoFragment2=new TribeSearchRecycleFragment();
        Bundle be=new Bundle();
        be.putString("tribeId",tribeId);
        be.putString("resType","video");
        videoFragment2.setArguments(be);

        Fragment imageFragment=new TribeSearchRecycleFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("tribeId",tribeId);
        bundle2.putString("resType","image");
        imageFragment.setArguments(bundle2);

        Fragment newsFragment=new TribeSearchNewsFragment();
        Bundle bundle3=new Bundle();
        bundle3.putString("tribeId",tribeId);
        bundle3.putString("resType","news");
        newsFragment.setArguments(bundle3);

        // Insertion order defines the tab index; only these three are added, so the pager shows
        // three pages.
        fragments.add(videoFragment);
        fragments.add(videoFragment2);
        fragments.add(imageFragment);

        // With this behavior only the page on screen is moved to the resumed state; the others
        // stay started.
        pagerAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment=(Fragment)super.instantiateItem(container, position);
                // After a state restore the manager returns its restored instance, not the one
                // built above, so replacing the entry keeps notifyFragment, notifyClear and
                // changeSelect talking to the fragment actually shown.
                fragments.set(position, fragment);
                return fragment;
            }
        };
        // A limit of 3 covers all three pages, so every page stays instantiated while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added only in the next step, so this initial selection does not
        // call changeSelect and currentType keeps whatever value it already held.
        viewPager.setCurrentItem(0,false);
        bindIndicatorToPager(magicIndicator,viewPager);
    }


    /**
     * 打开键盘
     */
    private void showKeyboard(){
        //显示键盘
        searchBox.searchEdit.requestFocus();
        // Focus is requested first because showSoftInput targets the view that should receive
        // input.
        InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchBox.searchEdit,0);
    }
    private void hideKeyboard(){
        //隐藏键盘
        InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the edit field's window token, which exists only once the view is attached.
        inputMethodManager.hideSoftInputFromWindow(searchBox.searchEdit.getWindowToken(),0);
    }
    /**
     * Maps a tab index to its type string, for example position 1 gives "video"; any index other
     * than 0 to 2 leaves currentType as it was.
     */
    private void setCurrentType(int position){
        if(position==0){
            currentType="video,image";
        }else if(position==1){
            currentType="video";
        }else if(position==2){
            currentType="image";
        }
    }
    private void notifyClear(){
        // Only list fragments are cleared; a fragment of another type in the list is skipped.
        for (Fragment fragment:fragments){
            if(fragment instanceof TribeSearchRecycleFragment)
                ((TribeSearchRecycleFragment)fragment).clearSearch();
        }

    }
    /**
     * newDataLayout is shown even when the index is out of range. The index is taken when the
     * response arrives, and the fragment is looked up when the 800 ms delay ends.
     */
    final void notifyFragment(MbaseResponse<List<MainRecycDataEntity>> response){
        newDataLayout.setVisibility(View.VISIBLE);
        // Copying into a final local fixes the target tab for the delayed task, so a new search
        // started during the delay does not redirect this reply.
        final int position=currentPosition;
        if(position>=fragments.size()){
            return;
        }
        // Posting on the search box view runs the task on the main thread after 800 ms; for
        // example a reply to a search made on tab 2 is given to the image fragment once the delay
        // ends.
        searchBox.postDelayed(() -> {
            Fragment fragment=fragments.get(position);
            // setData is declared separately on each fragment class, so each type needs its own
            // cast.
            if(fragment instanceof  TribeSearchRecycleFragment){
                ((TribeSearchRecycleFragment)fragment).setData(response);
            }else if(fragment instanceof TribeSearchNewsFragment){
                ((TribeSearchNewsFragment)fragment).setData(response);
            }
        },800);

    }
    private void reSetRequest(){
        // Resets paging state; called once from onCreate before the first search.
        pageIndex="0";
        params.put("pageSize",String.valueOf(pageSize));
    }

    /**
     * The response is handled by SearchObserver2. Its callback calls this method again with the
     * same keyword when dealStatus asks for a new request.
     */
    final void searchKeywords(String keyword){
        //去获取根据关键词去筛选数据，如果筛选出数据则显示
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        // getSearchParams reads the visible tab, stores it in currentPosition and sets page number
        // 1, so every keyword search is built with page number 1.
        SearchParam param=getSearchParams();
        param.setKeyword(keyword);
        // Stored in the static field of SearchParamCache, which outlives this activity.
        SearchParamCache.keyword = keyword;
        params.put("pagingParam",param.getPagingParam());
        params.put("searchParam",param.getKeyword());
        params.put("tribeId",tribeId);
        // The resource type comes from the cached param, not from currentType.
        params.put("resType",param.getSearchType());
        // Repeats the method name already given to getBaseData when the map was built.
        params.put("type","fenvino_service_tribe_searchTribeRes");

        // The request runs on an io thread and delivers to the main thread so SearchObserver2 can
        // update views; a new observer per call carries this keyword for a repeat.
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_searchTribeRes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver2(this,keyword));

    }
    /**
     * 获取参数
     * */
    private SearchParam getSearchParams(){
        // Any index outside 0 to 3 falls through to a new, empty SearchParam; for example tab 1
        // reads the "video" entry and resets its page number to 1.
        currentPosition=viewPager.getCurrentItem();
        if(currentPosition==0){
            SearchParam cacheParam= SearchParamCache.getParam("video,image");
            cacheParam.setPageNum(1);
            return cacheParam;
        }else if(currentPosition==1){
            SearchParam cacheParam= SearchParamCache.getParam("video");
            cacheParam.setPageNum(1);
            return cacheParam;
        }else if(currentPosition==2){
            SearchParam cacheParam= SearchParamCache.getParam("image");
            cacheParam.setPageNum(1);
            return cacheParam;
        }else if(currentPosition==3){
            SearchParam cacheParam= SearchParamCache.getParam("news");
            cacheParam.setPageNum(1);
            return cacheParam;
        }
        return new SearchParam();
    }
    /**
     * Forwards all three pager callbacks so the indicator line follows swipes; only onPageSelected
     * also switches the tab's state.
     */
    private void bindIndicatorToPager(MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                changeSelect(position);
            }
        });
    }
    /**
     * A title click calls this directly and, when the page actually changes, onPageSelected calls
     * it again, so a fragment's changeSelect may run twice for one click.
     */
    private void changeSelect(int index){
        setCurrentType(index);
        // index must be below fragments.size(); callers pass a pager or title index.
        Fragment fragment=fragments.get(index);
        if(fragment instanceof TribeSearchRecycleFragment)
            ((TribeSearchRecycleFragment)fragment).changeSelect();
        else if(fragment instanceof TribeSearchNewsFragment)
            ((TribeSearchNewsFragment)fragment).changeSelect();
    }
    private class ChannelTitleAdapter extends CommonNavigatorAdapter {
        /**
         * Colors are parsed once per adapter and shared by all title views.
         */
        int normalColor=Color.parseColor("#989898");
        int selectedColor=Color.parseColor("#FFFFFF");
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator=new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5f);
            indicator.setLineWidth(60f);
            indicator.setColors(Color.parseColor("#ED6DB3"));
            // MODE_EXACTLY draws the line at the fixed width set above instead of the title's
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView titleView=new TransitionPagerTitleView(context);
            titleView.setText(titles.get(index));
            titleView.setTextSize(16);
            titleView.setNormalColor(normalColor);
            titleView.setSelectedColor(selectedColor);
            titleView.setOnClickListener(v -> {
                // The tag set below holds the title's index, so the listener reads back which tab
                // was tapped; the jump skips the scroll animation.
                int tag=(int)(v.getTag());
                viewPager.setCurrentItem(tag,false);
                changeSelect(tag);
            });
            titleView.setTag(index);
            return titleView;
        }
    }

    @Override
    public boolean setIsOnlyTrackingLeftEdge() {
        return true;
    }
}
