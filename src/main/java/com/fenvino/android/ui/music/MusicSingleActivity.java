/*
 * Shows the music channels as tabs above a pager that holds one list page per channel. onCreate
 * binds the views and calls getChannel, which posts a channel request with businessType "0". On
 * success, dealChannel copies the result into channelList and rebuilds the tab strip and the pager
 * from it. Both adapters read channelList for their counts and items, and the channel popup reads
 * it too. Subscriptions go into disposables, which are cleared on destroy, and the floating music
 * control is shown on create and dismissed on destroy.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.MusicChannelAttachPopup;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ScaleTransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.utils.DensityUtils;
import qiu.niorgai.StatusBarCompat;

public class MusicSingleActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private LinearLayout searchButton;
    private ImageView moreButton;
    private Button publishButton;
    private MylStateLayout stateLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Shared backing list for the tab adapter, the pager adapter and the channel popup;
     * dealChannel refills it in place, so every holder sees the new channels.
     */
    private ArrayList<ChannelEntity> channelList = new ArrayList<>();
    /**
     * Collects each channel-request subscription, including retries, so onDestroy can drop them
     * all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null list keeps the previous channels, but the indicator and pager are rebuilt anyway;
     * each call creates a new navigator and new adapters.
     */
    private void dealChannel(List<ChannelEntity> list) {

        if (list != null) {
            channelList.clear();
            channelList.addAll(list);
        }

        initMagicIndicator();
        initViewPager();
    }

    /**
     * Called from onCreate, from the state-layout retry, and again from the onRequest callback of
     * dealStatus.
     */
    private void getChannel() {

        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_channel_findChannelsByBusiness");
        map.put("businessType", "0");

        RetrofitClient.getInstance().create(ChannelInteractApi.class).fenvino_channel_findChannelsByBusiness(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<ChannelEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete hides the loading/error layout; onError instead shows the
                        // network-error state, whose click retries the request.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registered so the in-flight request is dropped when the activity is
                        // destroyed.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<ChannelEntity>> response) {
                        super.onNext(response);

                        // dealStatus picks one of two paths: onRequest repeats the whole channel
                        // request, and onSuccess hands the data to dealChannel.
                        TokenManager.INSTANCE.dealStatus(response, MusicSingleActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getChannel();
                            }

                            @Override
                            public void onSuccess() {
                                dealChannel(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_channel_findChannelsByBusiness");
                    }
                });

    }

    private void initMagicIndicator() {

        // Gray for unselected titles and near-black for the selected title;
        // ScaleTransitionPagerTitleView switches between them.
        final int textColor = Color.parseColor("#999999");
        final int textSelectColor = Color.parseColor("#1A1A1A");

        commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The indicator sizes are in dp and converted to pixels: 1dp corner radius, 3dp
                // line height, 22dp line width, and a 9dp offset from the bottom.
                indicator.setRoundRadius(DensityUtils.dp2px(MusicSingleActivity.this, 1f));
                indicator.setLineHeight(DensityUtils.dp2px(MusicSingleActivity.this, 3f));
                indicator.setLineWidth(DensityUtils.dp2px(MusicSingleActivity.this, 22f));
                indicator.setYOffset(DensityUtils.dp2px(MusicSingleActivity.this, 9f));
                indicator.setColors(getResources().getColor(R.color.pink_myl));
                // With MODE_EXACTLY the line takes the fixed 22dp width set above rather than the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // i ranges over 0..channelList.size()-1 because getCount returns that size.
                titleView.setText(channelList.get(i).getChannelName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                titleView.setNormalColor(textColor);
                titleView.setSelectedColor(textSelectColor);
                // The click reads its page index from the tag set just below, so the listener
                // needs no captured index; it jumps without smooth scrolling.
                titleView.setOnClickListener(v -> {
                    int index = (int) v.getTag();
                    viewPager.setCurrentItem(index, false);
                });
                titleView.setTag(i);
                return titleView;
            }

        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager() {

        // With this behavior only the visible channel fragment reaches the resumed state, and the
        // pages next to it stop at started.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return channelList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {

                // Each page gets a new fragment whose only argument is the channel id;
                // MusicSingleFragment reads it in initView.
                Fragment f = new MusicSingleFragment();
                Bundle b = new Bundle();
                b.putString("channelId", channelList.get(position).getChannelId());
                f.setArguments(b);
                return f;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);

        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
    }

    private void initViews() {

        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.btn_search);
        moreButton = findViewById(R.id.iv_more);
        titleView = findViewById(R.id.title);
        titleView.setText("全部歌曲");

        stateLayout = findViewById(R.id.state);
        // Retry on the error layout runs only when the network is available; otherwise it just
        // shows a toast.
        stateLayout.setOnLayoutClickListener(v -> {

            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                getChannel();
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }

        });

        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        publishButton = findViewById(R.id.btn_music_publish);

        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void showChannelMore(View v) {

        // Choosing a channel in the popup moves the pager with the default smooth scroll, unlike
        // the tab click.
        MusicChannelAttachPopup popup = new MusicChannelAttachPopup(this, channelList, (entity, position) -> {
            viewPager.setCurrentItem(position);
        });
        new XPopup.Builder(this)
                .atView(v)
                .hasShadowBg(true)
                .asCustom(popup)
                .show();
    }

    private void showPublishDialog() {

        UpdateDialog2 dialog2 = new UpdateDialog2(this);
        // Tapping sure copies the address to the clipboard, shows a toast and dismisses the
        // dialog; the cancel callback has an empty body.
        dialog2.setContentStr("\n提示\n\n请通过电脑端网页进行数字发行的申请\n\n请访问：www.musicsite.example");
        dialog2.setSureStr("复制链接");
        dialog2.setCancleStr("取消");
        dialog2.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View view, UpdateDialog2 dialog) {
                StringUtils.clipboard("www.musicsite.example", getApplicationContext());
                ToastUtils.showToastText("已复制链接");
                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {
            }
        });
        dialog2.show();

    }

    @Override
    public void onClick(View v) {

        // The four ids match the views that initViews registers with this listener.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, MusicSingleSearchActivity.class));
                break;
            case R.id.iv_more:
                showChannelMore(v);
                break;
            case R.id.btn_music_publish:
                showPublishDialog();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and initViews must run
        // before getChannel because its callbacks use stateLayout, magicIndicator and viewPager.
        setContentView(R.layout.activity_music_single);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initViews();
        getChannel();
        MusicFloatManager.getInstance().showOnly();
    }

    @Override
    protected void onDestroy() {
        // Pending channel requests are cleared before the activity tears down, so their callbacks
        // no longer reach the views.
        disposables.clear();
        super.onDestroy();
        MusicFloatManager.getInstance().dissmissFloat();
    }

}
