/*
 * Shows the user's certificates in two tabs, obtained ones and uploaded ones, each with a count in
 * its title. initDatas only requests the counts. After a successful reply the code fills the tab
 * titles, builds the MagicIndicator tab strip and creates the two MyCertificateFragment pages. A
 * tap on the state layout repeats the request. The uploaded page reports later changes through
 * uplaodCount, which adjusts the stored count and redraws the titles.
 */
package com.fenvino.android.ui.certificate;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.network.api.CertificateApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CertificateEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.fenvino.android.utils.DensityUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * @describe 我的证书
 */
public class MyCertificateActivity extends BaseTitleActivity implements CertificateCountListener {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private MylStateLayout stateLayout;

    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Its length fixes the tab count at two. Replacing an entry and notifying the navigator is how
     * a tab gets relabelled.
     */
    private String[] tabTitles = new String[]{"我获得的","我上传的"};
    /**
     * Filled by initFragment: position 0 holds obtained certificates, position 1 uploaded ones.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Running total of uploaded certificates: seeded from the server count, then shifted by each
     * uplaodCount call.
     */
    private int uploadCount = 0;
    /**
     * Read from the dp_8 dimension in initView, before any indicator is built.
     */
    private float indicatorYOffset = 0f;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Tabs and pages appear only when this request succeeds.
        this.getCertificateCount();
        stateLayout.setOnLayoutClickListener(v -> {
            this.getCertificateCount();
        });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        magicIndicator = this.findViewById(R.id.magicIndicator);
        viewPager = this.findViewById(R.id.viewPager);
        stateLayout = this.findViewById(R.id.state);
        indicatorYOffset = getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_certificate;
    }

    @Override
    public String showTitleCenter() {
        return "我的证书";
    }


    @Override
    public void uplaodCount(int count) {
        // Adds a delta rather than setting a total, e.g. a server count of "3" followed by a
        // report of 1 gives 我上传的(4). This relies on initMagicIndicator having set the navigator,
        // which happens only after a successful count reply.
        uploadCount += count;
        tabTitles[1] = "我上传的("+uploadCount+")";
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Each title view reads its text from tabTitles when it is created.
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps this fixed width of 90 px instead of following
                // the title width; the height and corner radius are converted from dp.
                indicator.setLineWidth(90);
                indicator.setYOffset(indicatorYOffset);
                indicator.setLineHeight(DensityUtils.dp2px(context, 4));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                TransitionPagerTitleView objectPagerTitleView = new TransitionPagerTitleView(context);
                objectPagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                objectPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                objectPagerTitleView.setTextSize(16);
                objectPagerTitleView.setText(tabTitles[i]);
                objectPagerTitleView.setOnClickListener(v -> {
                    // The tab position stored in the tag maps the click to its page, and the page
                    // switches without animation.
                    int pos = (int) v.getTag();
                    viewPager.setCurrentItem(pos, false);
                });
                objectPagerTitleView.setTag(i);
                return objectPagerTitleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
    }

    private void initFragment() {
        // Cleared first because every successful count reply calls this again and would otherwise
        // add duplicate pages.
        fragments.clear();
        // The first page gets no arguments, so it uses the fragment's default search type.
        Fragment fragment1 = new MyCertificateFragment();
        fragments.add(fragment1);

        MyCertificateFragment fragment2 = new MyCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchType","1");//1为我上传的
        fragment2.setArguments(bundle);
        // Only the uploaded-certificates page reports count changes back to this activity.
        fragment2.setOnCertificateCountListener(this);
        fragments.add(fragment2);

        // With this behaviour only the visible page is moved to the resumed state; the other page
        // stops at started.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);
    }

    private void getCertificateCount() {
        //证书各类型个数
        Map<String, String> map = RetrofitClient.
                getBaseData(new HashMap<String, String>(), "fenvino_applet_certificateCount");

        RetrofitClient.getInstance().
                create(CertificateApi.class).
                fenvino_applet_certificateCount(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MylObserver< CertificateEntity, MRequest >() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hidden on completion, whatever dealStatus decided about the reply.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the network error view, whose tap repeats the request through the
                        // listener set in initDatas.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onNext(MbaseResponse<CertificateEntity> response) {
                        super.onNext(response);
                        // dealStatus decides from the response which listener method runs;
                        // onRequest repeats the whole count request.
                        TokenManager.INSTANCE.dealStatus(response, MyCertificateActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                MyCertificateActivity.this.getCertificateCount();
                            }

                            @Override
                            public void onSuccess() {
                                // With no data the titles keep their plain labels, but the tabs
                                // and pages are still built.
                                if (response.getData() != null) {
                                    // A blank count is shown as 0; a getCount of "5" gives
                                    // 我获得的(5).
                                    if (StringUtils.isTrimEmpty(response.getData().getGetCount())) {
                                        tabTitles[0] = "我获得的(0)";
                                    }else {
                                        tabTitles[0] = "我获得的("+response.getData().getGetCount()+")";
                                    }
                                    if (StringUtils.isTrimEmpty(response.getData().getUploadCount())) {
                                        tabTitles[1] = "我上传的(0)";
                                    }else {
                                        tabTitles[1] = "我上传的("+response.getData().getUploadCount()+")";
                                        // Only a non-blank upload count seeds uploadCount; a blank
                                        // one leaves the previous value for uplaodCount to add to.
                                        uploadCount = StringUtils.parseInt(response.getData().getUploadCount());
                                    }
                                }
                                // The indicator and pages are created only here, so nothing
                                // tab-related exists before the first successful reply.
                                MyCertificateActivity.this.initMagicIndicator();
                                MyCertificateActivity.this.initFragment();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Tags this observer with the same method name used for the request
                        // parameters.
                        return new MRequest("fenvino_applet_certificateCount");
                    }
                });
    }
}
