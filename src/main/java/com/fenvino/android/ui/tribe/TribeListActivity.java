/*
 * Shows tribes grouped by category, loading the category list first and then building one
 * TribeListFragment per category in a ViewPager2 under a MagicIndicator title bar. The pager and
 * titles exist only after the category request succeeds, so search and clear return early until
 * then. The activity listens to its own search box: search hands the keyword to the visible
 * fragment and remembers it, and later tab changes pass the remembered keyword to the newly
 * selected fragment. Vertical drags turn off horizontal paging, and a floating music window is
 * shown on create and dismissed on destroy.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.TribeChannelEntity;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TribePagerTitleView;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import qiu.niorgai.StatusBarCompat;

public class TribeListActivity extends AppCompatActivity implements SearchBox.SearchListener {
    private ImageView backButton;
    private MagicIndicator magicIndicator;
    private SearchBox searchBox;
    private ViewPager2 viewPager;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Filled by dealChannel; index i is the category of tab i and of fragments entry i.
     */
    private List<TribeChannelEntity> channels=new ArrayList<>();
    private MylStateLayout stateLayout;
    private List<Fragment> fragments=new ArrayList<>();
    private String keyword="";
    /**
     * Set by the first search and not reset by clear, so after a clear tab changes pass the empty
     * keyword on.
     */
    private boolean searching=false;
    /**
     * Coordinates of the last ACTION_DOWN, truncated to whole pixels and reset to 0 on ACTION_UP.
     */
    private int downX=0;
    private int downY=0;
    /**
     * Defaults to 1 when the caller sent no "from" extra; given unchanged to every new fragment.
     */
    private int from=1;
    private String orgId="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_list);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(v -> finish());

        magicIndicator=(MagicIndicator)findViewById(R.id.magicIndicator);
        searchBox=(SearchBox)findViewById(R.id.searchbox);
        // The activity itself receives search and clear from the box.
        searchBox.searchListener = this;
        searchBox.searchEdit.setHint("搜索名称/简介/标签");
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f2f2f2);
        viewPager=(ViewPager2)findViewById(R.id.viewPager);
        stateLayout=(MylStateLayout)findViewById(R.id.state);
        Intent intent=getIntent();
        from=intent.getIntExtra("from",1);
        // getStringExtra returns null when the extra is absent, replacing the empty default.
        orgId=intent.getStringExtra("orgId");
        // The pager and title bar are built only when this request returns data.
        getChannel();
        //显示音乐浮窗
        MusicFloatManager.getInstance().showOnly();
    }
    private void getChannel(){
        Map<String,String> param= RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getTribeCategory");
        // Sent as the fixed businessType string "1".
        param.put("businessType","1");
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getTribeCategory(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TribeChannelEntity>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the state overlay once the stream finishes.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the error state stays on screen; nothing here repeats the
                        // request.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(MbaseResponse<List<TribeChannelEntity>> value) {
                        super.onNext(value);
                        // TokenManager.dealStatus decides the next step from the response:
                        // onRequest sends the whole category request again, and onSuccess builds
                        // the tabs only when the data list is non-null.
                        TokenManager.INSTANCE.dealStatus(value, TribeListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getChannel();
                            }

                            @Override
                            public void onSuccess() {
                                if(value.getData()!=null){
                                    dealChannel(value.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Identifies this request by the same method name given to getBaseData.
                        return new MRequest("fenvino_external_getTribeCategory");
                    }
                });
    }
    private void dealChannel(List<TribeChannelEntity> entities){
        // A null list keeps the previous channels, yet the title bar and pager are still rebuilt.
        if(entities!=null){
            channels.clear();
            channels.addAll(entities);
        }
        // initMagicIndicator and initViewPager both read channels, so they run after it is filled.
        initMagicIndicator();
        initViewPager();
    }
    private void initMagicIndicator(){
        int normalColor=Color.parseColor("#969696");
        int selectedColor=Color.parseColor("#1A1A1A");
        navigator=new CommonNavigator(this);
        navigatorAdapter=new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line; the selected tab shows only through
                // title color.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TribePagerTitleView titleView=new TribePagerTitleView(context);
                titleView.setTitle(channels.get(index).getCategoryName());
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(v -> {
                    // The tag holds the title index; the jump skips the animation, and
                    // changePosition runs here as well as from onPageSelected when the page
                    // changes.
                    int tag=(int)(v.getTag());
                    viewPager.setCurrentItem(tag,false);
                    changePosition(tag);
                });
                titleView.setTag(index);
                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
    }
    private void initViewPager(){
        // getItemId is not overridden, so each page's id equals its position and fragments.size()
        // is the position being filled; for the third channel the lookup uses tag "f2".
        for (TribeChannelEntity entity:channels){
            // After a recreate the pager brings back its own page for this position (tag "f" + id),
            // so that one is kept instead of a new one it would never show.
            Fragment restored=getSupportFragmentManager().findFragmentByTag("f"+fragments.size());
            if(restored!=null){
                fragments.add(restored);
                continue;
            }
            // New fragments get the category id plus the from and orgId values this activity
            // received.
            Fragment fragment=new TribeListFragment();
            Bundle bundle=new Bundle();
            bundle.putString("tribeType",entity.getTribeCategoryId());
            bundle.putInt("from",from);
            bundle.putString("orgId",orgId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // createFragment returns the prebuilt instance for the position instead of a new one, and
        // the item count follows the fragments list.
        pagerAdapter=new FragmentStateAdapter(TribeListActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0,false);
        // Forwards pager events to the title bar and runs changePosition on each selection.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
                changePosition(position);
            }
        });

    }
    private void changePosition(int position){
        // Does nothing until a search has been made; then the selected fragment receives the
        // stored keyword.
        if(searching){
            Fragment fragment=fragments.get(position);
            if(fragment instanceof TribeListFragment){
                ((TribeListFragment) fragment).changeSearch(keyword);
            }
        }
    }

    @Override
    public void search(String word) {
        // Flag and keyword are stored before the empty check, so a search typed before the tabs
        // exist still reaches them through later tab changes.
        searching=true;
        keyword=word;
        //去获取根据关键词去筛选数据，如果筛选出数据则显示
        if(fragments.isEmpty()){
            return;
        }
        // Only the visible fragment searches now; the others get the keyword when they are
        // selected.
        TribeListFragment fragment=(TribeListFragment)fragments.get(viewPager.getCurrentItem());
        fragment.search(word);
    }

    @Override
    public void clear() {
        // Only the visible fragment is reset, and searching stays true.
        keyword="";
        if(fragments.isEmpty()){
            return;
        }
        TribeListFragment fragment=(TribeListFragment)fragments.get(viewPager.getCurrentItem());
        fragment.searchClear();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=(int)ev.getX();
                downY=(int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX=(int)ev.getX();
                int moveY=(int)ev.getY();
                // A move steeper than horizontal disables pager swiping until ACTION_UP; for
                // example down at (100,100) and move to (110,160) compares 10 with 60 and disables
                // it.
                if (Math.abs(downX-moveX) < Math.abs(downY-moveY)) {
                    // 竖向滑动时禁止左右翻页
                    viewPager.setUserInputEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX=0;
                downY=0;
                viewPager.setUserInputEnabled(true);
                break;
        }
        // The event always goes on to super, so child views still receive every touch.
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the music window shown in onCreate.
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
