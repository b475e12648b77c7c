/*
 * Hosts a competition home screen: it first settles on a competition id, then loads that
 * competition's banners and music types, and builds one MusicListFragment per type inside a
 * ViewPager kept in step with a MagicIndicator tab strip. The id is held in
 * AppConfig.ycCompetitionId and persisted under "YC_ID" in SpUtils, and the banner and type
 * requests fall back to the persisted copy when the in-memory one is blank. MusicPlayer2 events
 * drive a bottom player bar (cover rotation, title, seek bar, play button); most of these
 * callbacks are wrapped in runOnUiThread before they touch views. The activity registers as player
 * listener in initDatas and unregisters and stops the player in onDestroy. The search bar, the two
 * sort radios and the instrument popup each act on the fragment at the ViewPager's current item.
 */
package com.fenvino.android.ui.yc;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.entity.YcIdEntity;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.youth.banner.Banner;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.YcTabTitleView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.playrecord.PlayRecordReporter;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.entity.UploadBean;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.upload.MylUpload;
import me.fenvino.android.http.upload.UploadProgressCallback;
import me.fenvino.android.http.upload.UploadResultCallback;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import qiu.niorgai.StatusBarCompat;

/**
 * Home screen for a competition. It resolves the competition id, loads the banners and music-type
 * tabs, hosts one MusicListFragment per tab, and drives a mini player bar from MusicPlayer2 events.
 */
public class YCHomeActivity extends BaseTitleActivity
        implements View.OnClickListener, PlayEventListener, OnBannerListener<BannerEntity>, SeekBar.OnSeekBarChangeListener {

    /**
     * One entry per tab, filled by getMusicType; its indexes line up with fragments, the ViewPager
     * pages and the tab views built by MusicTabAdapter.
     */
    private List<YCMusicType.MusicType> musicTypes = new ArrayList<>();
    /**
     * Instrument list of the music type whose typeIdent is "4", copied while that tab's view is
     * built and handed to the instrument popup.
     */
    private List<YCMusicType.MusicInstrument> instruments = new ArrayList<>();
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Rebuilt by initViewPage from musicTypes; index equals ViewPager position, and callers check
     * the size before get because search and sort events can arrive before any page exists.
     */
    private List<MusicListFragment> fragments = new ArrayList<>();
    private MylStateLayout stateLayout;
    private LinearLayout contentLayout2;
    private TextView adWordText;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private YcTabTitleView instrumentTab;
    private RelativeLayout prizeTipLayout;
    private ImageView prizeCloseButton;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private AttachMusicInstrumentPopup instrumentPopup;
    private SearchBar searchBar;
    private RadioButton sortByNameRadio;
    private RadioButton sortByTimeRadio;
    private RelativeLayout playWrapLayout;
    private ImageView coverImage;
    private TextView musicInfoText;
    private Button playButton;
    private Button lyricsButton;
    private SeekBar seekBar;
    /**
     * Competition id from the launching intent; when non-blank and not launched from the list, it
     * is used directly and the id request is skipped.
     */
    private String competitionId;
    /**
     * Process id from the music type response, passed to every fragment as its "processId"
     * argument.
     */
    private String currProcessId;
    /**
     * Seek bar maximum and divisor for the percentage and buffering maths; it starts at 100 and
     * onPrepared never sets it below 2, so those divisions never see zero.
     */
    private int audioLength = 100;
    /**
     * Last value reported by the seek bar, applied to the player only when the user lifts their
     * finger.
     */
    private int seekProgress = 0;
    /**
     * Track from the latest onChange; onStopPlay reports how far into it playback got.
     */
    private YCMusic.MusicInfo currentMusic = null;
    /**
     * Rotates the cover image; created on the first onPlayerStart and afterwards only paused and
     * resumed until onDestroy cancels it.
     */
    private ObjectAnimator coverAnimator;
    /**
     * Index of the typeIdent "4" tab, recorded while tab views are built; it stays 0 until then.
     */
    private int instrumentTabPosition = 0;
    private ConfigEntity.YcShare ycShare;
    /**
     * Sent with the id request; "1" by default, switched to "0" when the screen is opened with
     * from="list".
     */
    private String competitionType = "1";

    /**
     * Syncs the sort radios to the page's fragment: sort type "0" checks the name radio, any other
     * value, null included, checks the time radio. position must be below fragments.size().
     */
    private void changeSortPosition(int position) {
        if ("0".equals(fragments.get(position).getSortType())) {
            sortByNameRadio.setChecked(true);
        } else {
            sortByTimeRadio.setChecked(true);
        }
    }

    /**
     * Empties the search box only when it holds non-whitespace text, then clears the stored query
     * in every fragment so a search on one tab does not carry over to another; nothing happens
     * while searchBar is null.
     */
    private void cleanSerachText() {
        if (searchBar != null) {
            if (!StringUtils.isEmpty(searchBar.searchEdit.getText().toString().trim())) {
                searchBar.searchEdit.setText("");
            }
            for (MusicListFragment fragment : fragments) {
                fragment.clearSearchText();
            }
        }
    }

    /**
     * Turns the seek bar position into a whole percentage of audioLength and reports it for the
     * current track, for example progress 45 with audioLength 180 gives 4500 / 180 = 25, sent as
     * "25".
     */
    private void computePlayAdd() {
        if (currentMusic != null) {
            int currentSecond = seekBar.getProgress();
            // The 100L literal makes the product a long, so large progress values cannot overflow
            // int before the division.
            int percent = (int) ((currentSecond * 100L) / audioLength);
            musicPlayAdd(currentMusic, String.valueOf(percent));
        }
    }

    /**
     * Loads the banners for the current competition id and rebinds the banner view when they
     * arrive.
     */
    private void getBannerData() {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_pass_config_banner");
        // Restores the id from SpUtils when the in-memory value is blank, so the request still
        // carries the id stored by getYcId.
        if (StringUtils.isTrimEmpty(AppConfig.ycCompetitionId)) {
            AppConfig.ycCompetitionId = SpUtils.getInstance().getString("YC_ID");
        }
        baseData.put("business", "0");
        baseData.put("competitionId", AppConfig.ycCompetitionId);
        baseData.put("version", "2.0");
        // The request runs on the io scheduler and results are observed on the main thread, so
        // onNext may touch views directly.
        RetrofitClient.getInstance()
                .create(PassApi.class)
                .fenvino_service_pass_config_banner(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<BannerEntity>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_config_banner");
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<List<BannerEntity>> response) {
                        super.onNext(response);
                        // TokenManager.dealStatus routes the response to one of two callbacks:
                        // onRequest issues getBannerData again from the start, onSuccess applies
                        // the data.
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getBannerData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Clearing first means a repeated request replaces the banner
                                    // list instead of appending to it.
                                    banners.clear();
                                    banners.addAll(response.getData());
                                    initBanner();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Loads the music types of the competition, which decide the tabs, the pages and the advert
     * word.
     */
    private void getMusicType() {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(),
                "fenvino_pass_channel_competition_getMusicTypeList");
        // Same fallback to the persisted "YC_ID" as in getBannerData.
        if (StringUtils.isTrimEmpty(AppConfig.ycCompetitionId)) {
            AppConfig.ycCompetitionId = SpUtils.getInstance().getString("YC_ID");
        }
        baseData.put("business", "0");
        baseData.put("competitionId", AppConfig.ycCompetitionId);
        RetrofitClient.getInstance()
                .create(PassApi.class)
                .fenvino_pass_channel_competition_getMusicTypeList(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCMusicType, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_competition_getMusicTypeList");
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<YCMusicType> response) {
                        super.onNext(response);
                        // As in getBannerData, onRequest repeats this whole request and onSuccess
                        // applies the data.
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMusicType();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    currProcessId = response.getData().getCurrProcessId();
                                    // musicTypes must be filled before initViewPage, which builds
                                    // one fragment per entry, and before notifyDataSetChanged, so
                                    // that the tab strip and the pages report the same count.
                                    musicTypes.addAll(response.getData().getMusicTypeList());
                                    // The advert word goes both into each fragment's arguments and
                                    // into the prize tip shown by initAdWord.
                                    initViewPage(response.getData().getAdvWords());
                                    navigatorAdapter.notifyDataSetChanged();

                                    initAdWord(response.getData().getAdvWords());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Asks the server for the competition id of competitionType, stores it and then starts the
     * banner and music type requests.
     */
    private void getYcId() {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(),
                "fenvino_pass_channel_competition_getCompetitionId");
        baseData.put("competitionType", competitionType);
        RetrofitClient.getInstance()
                .create(PassApi.class)
                .fenvino_pass_channel_competition_getCompetitionId(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YcIdEntity, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error state is clickable; initState retries this request from there
                        // once the network is available.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR_YC);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_competition_getCompetitionId");
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<YcIdEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getYcId();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    String id = response.getData().getCompetitionId();
                                    // The id is written to SpUtils and AppConfig before the
                                    // follow-up requests because both read
                                    // AppConfig.ycCompetitionId or fall back to "YC_ID".
                                    SpUtils.getInstance().put("YC_ID", id);
                                    AppConfig.ycCompetitionId = id;
                                    contentLayout2.setVisibility(View.VISIBLE);
                                    getBannerData();
                                    getMusicType();
                                }
                            }
                        });
                        // Runs after dealStatus on every onNext, whatever the response held, so
                        // the loading layout is hidden even when no id came back.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }
                });
    }

    private void getYcShare() {
        File shareFile = FileUtils2.createExternalFile("share_yc_show_file_name", "stockcode");
        String json = FileUtils2.readFile(shareFile);
        if (!StringUtils.isTrimEmpty(json)) {
            Type type = new TypeToken<ConfigEntity.YcShare>() {

            }.getType();
            Gson gson = new Gson();
            ConfigEntity.YcShare ycShare2 = null;
            try {
                ycShare2 = gson.fromJson(json, type);
            } catch (Exception e) {
            }

            if (ycShare2 != null && !StringUtils.isTrimEmpty(ycShare2.getResId())) {

                ycShare = ycShare2;
                rightImage.setVisibility(View.VISIBLE);
                if (!StringUtils.isTrimEmpty(ycShare2.getIcon())) {
                    ImageLoadUtils.loadFull(this,
                            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + ycShare2.getShareBtnIcon(),
                            R.drawable.share_icon_white, rightImage);
                }
                rightImage.setOnClickListener(this);
            }
        }
    }

    /**
     * Shows the share icon with the default drawable and routes taps to onClick; the share
     * contents come from ycShare, which showShare accepts as null.
     */
    private void getYcShare2() {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.share_icon_white);
        rightImage.setOnClickListener(this);
    }

    /**
     * A blank advert word hides the whole prize tip; otherwise the text is shown, and tapping it
     * opens the lucky draw screen via onClick.
     */
    private void initAdWord(String adWord) {
        if (StringUtils.isTrimEmpty(adWord)) {
            prizeTipLayout.setVisibility(View.GONE);
        } else {
            prizeTipLayout.setVisibility(View.VISIBLE);
            adWordText.setText(adWord);
        }
    }

    /**
     * Binds the banner view to the shared banners list; it runs once from initDatas while the list
     * is still empty and again after every successful banner response, each time with a new
     * adapter.
     */
    private void initBanner() {
        Banner banner = findViewById(R.id.banner);
        banner.setAdapter(new BannerImageAdapter<BannerEntity>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                // Entries without an image are left unbound; the image URL is the
                // gateway.media.url system property, or a built-in default, followed by the image
                // path.
                if (data.getImage() != null) {
                    ImageLoadUtils.loadRoundClipMiddle(holder.imageView.getContext(),
                            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + data.getImage().getImagePath(),
                            R.drawable.shape_gray_devider, holder.imageView, 4);

                }
            }
        }).addBannerLifecycleObserver(this)//添加生命周期自动处理广告轮播自动/结束轮播
                .setIndicator(new CircleIndicator(this));
        // Banner taps are handled by OnBannerClick below.
        banner.setOnBannerListener(this);
    }

    /**
     * Creates the tab strip; the adapter reads musicTypes, so it shows no tabs until getMusicType
     * calls notifyDataSetChanged. Adjust mode spreads the titles across the full width.
     */
    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigatorAdapter = new MusicTabAdapter();
        navigator.setAdapter(navigatorAdapter);
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);

    }

    /**
     * Styles the search bar and forwards its clear and search actions to the fragment on the
     * current page only.
     */
    private void initSearchBar() {
        searchBar.setEditBackgroundResource(R.drawable.yuanjiao_12_gray_c1);
        searchBar.searchButton.setImageResource(R.drawable.search_white);
        searchBar.searchEdit.setTextColor(getResources().getColor(R.color.wihte_aF1));
        searchBar.searchEdit.setHint("搜索姓名/歌曲名称");
        searchBar.searchEdit.setTextSize(12);
        searchBar.searchEdit.setHintTextColor(getResources().getColor(R.color.wihte_aF1));
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                int position = viewPager.getCurrentItem();
                // Guards against a search action before initViewPage has built the fragments.
                if (fragments.size() > position) {
                    fragments.get(position).searchClear();
                }

            }

            @Override
            public void search(String text) {
                int position = viewPager.getCurrentItem();
                if (fragments.size() > position) {
                    fragments.get(position).search(text);
                }
            }
        };
    }

    /**
     * Name sort sends "0" and time sort sends "1" to the current fragment, the same codes
     * changeSortPosition reads back through getSortType.
     */
    private void initSort() {
        sortByNameRadio.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            if (position < fragments.size()) {

                fragments.get(position).update("0");
            }
        });
        sortByTimeRadio.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            if (position < fragments.size()) {
                fragments.get(position).update("1");
            }
        });
    }

    /**
     * Tapping the state layout shows a network error toast when offline, otherwise shows loading
     * and requests the competition id again.
     */
    private void initState() {
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getYcId();
            }
        });
    }

    /**
     * Builds one MusicListFragment per music type, each with process id, type id, advert word and
     * type ident as arguments, and wires the ViewPager to the tab strip and the sort and search
     * controls.
     */
    private void initViewPage(String adWord) {
        fragments.clear();
        for (int i = 0; i < musicTypes.size(); i++) {
            MusicListFragment fragment = new MusicListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("processId", currProcessId);
            bundle.putString("typeId", musicTypes.get(i).getTypeId());
            bundle.putString("adWord", adWord);
            bundle.putString("typeIdent", musicTypes.get(i).getTypeIdent());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // getItem returns the prebuilt instances, so fragments index and page index stay the same;
        // with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Keeps up to four pages on each side of the current one attached instead of recreating
        // them on swipe.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        // The ViewPager is not bound to the indicator by a helper, so scroll, selection and state
        // events are forwarded to magicIndicator by hand.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the instrument tab shows the white down arrow, landing on it shows the
                // regular down arrow.
                if (instrumentTabPosition != position) {
                    setYazouTabIcon(1);
                } else {
                    setYazouTabIcon(2);
                }
                magicIndicator.onPageSelected(position);
                // Syncs the sort radios to the new page and clears any search text left from the
                // previous page.
                changeSortPosition(position);
                cleanSerachText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Sort listeners are attached here, after the fragments exist.
        initSort();
    }

    /**
     * Reports one play of a track: the request carries the track's dynamic id and type plus the
     * percentage string, and PlayRecordReporter.playCount sends it. A null track is ignored.
     */
    private void musicPlayAdd(YCMusic.MusicInfo music, String duration) {
        if (music == null) {
            return;
        }
        PlayRecordReporter playRecordReporter = new PlayRecordReporter();
        YCMusicReq req = new YCMusicReq();
        req.setResId(music.getDynamicId());
        req.setResType(music.getDynamicType());
        req.setPlayPercentage(duration);
        playRecordReporter.playCount(req);
    }

    /**
     * Type idents "1" and "3" hide the lyrics button; "0", "2" and any other value show it.
     * typeIdent must not be null, since a switch on a null String throws NullPointerException.
     */
    private void setLyricsButtonVisibility(String typeIdent) {
        switch (typeIdent) {
            case "0":
            case "2":
                lyricsButton.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "3":
                lyricsButton.setVisibility(View.GONE);
                break;
            default:
                lyricsButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Clears selection first so short text stops scrolling; text longer than five characters gets
     * a single-line marquee that repeats without limit, and the selected state is what lets the
     * marquee run.
     */
    private void setMarQuee(TextView textView, String text) {
        textView.setSelected(false);
        if (!StringUtils.isTrimEmpty(text) && (text.length() > 5)) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 跑马灯效果
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }

    }

    /**
     * Shows "name － author" with the author part in yellow, normal weight and 0.81 times the size.
     * For name "Song" the prefix becomes "Song － " (length 7), so author "Ann" is styled over
     * positions 7 to 10. A blank name leaves only " － " before the author.
     */
    private void setMusicName(String musicName, String musicAuthor) {
        String name = musicName;
        if (StringUtils.isTrimEmpty(musicName)) {
            name = "";
        }
        name = name + " － ";
        SpannableString spannableAuthor = new SpannableString(name + musicAuthor);
        int start = name.length();
        spannableAuthor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_fc)), start,
                spannableAuthor.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan normalStyleSpan = new StyleSpan(Typeface.NORMAL);
        spannableAuthor.setSpan(normalStyleSpan, start, spannableAuthor.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableAuthor.setSpan(new RelativeSizeSpan(0.81f), start, spannableAuthor.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        musicInfoText.setText(spannableAuthor);
        setMarQuee(musicInfoText, spannableAuthor.toString());
    }

    /**
     * Adds a 40dp bottom margin to the ViewPager so the player bar does not cover the end of the
     * list; the layout params must be LinearLayout.LayoutParams for the cast to hold.
     */
    private void setViewPagerMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 40);
        viewPager.setLayoutParams(params);
    }

    /**
     * Type 1 sets the white down arrow and type 2 the regular down arrow; other values, or no
     * instrument tab built yet, change nothing.
     */
    private void setYazouTabIcon(int type) {
        if (instrumentTab != null) {
            if (type == 1) {
                instrumentTab.setIconResId(R.drawable.yc_arrow_down_white);
            } else if (type == 2) {
                instrumentTab.setIconResId(R.drawable.yc_arrow_down);
            }
        }

    }

    /**
     * Opens the instrument picker under the instrument tab; choosing an instrument sets its id on
     * the fragment at position.
     */
    private void showMiusicInstrumentPop(int position, YcTabTitleView tabView) {
        // A new popup is built on every call over the shared instruments list.
        instrumentPopup = new AttachMusicInstrumentPopup(this, instruments);
        instrumentPopup.setOnMoreClickListener((instrument, musicInstrumentName) -> {
            fragments.get(position).setMusicInstrumentId(instrument.getMusicInstrumentId());

        });
        // The arrow is set from the popup's isShowing flag before it is shown, and onDismiss
        // always puts the down arrow back.
        if (instrumentPopup.isShowing) {
            tabView.setIconResId(R.drawable.yc_arrow_down);
        } else {
            tabView.setIconResId(R.drawable.yc_arrow_up);
        }
        new XPopup.Builder(this).atView(tabView).hasShadowBg(false).popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        tabView.setIconResId(R.drawable.yc_arrow_down);
                    }
                })
                .offsetX(-DensityUtils.dp2px(this, 17)).asCustom(instrumentPopup).show();
    }

    /**
     * Opens the share dialog for the current competition id with share type "2"; title,
     * description and cover come from the share config when it is present and are left unset
     * otherwise.
     */
    private void showShare(ConfigEntity.YcShare ycShareLocal) {
        Bundle bundle = new Bundle();
        ShareIntentEntity shareEntity = new ShareIntentEntity();
        shareEntity.setDynamicId(AppConfig.ycCompetitionId);
        if (ycShareLocal != null) {
            shareEntity.setTitle(ycShareLocal.getTitle());
            shareEntity.setDesc(ycShareLocal.getFrom());
            shareEntity.setCoverUrl(ycShareLocal.getIcon());
        }
        shareEntity.setShareType("2");
        bundle.putParcelable("data", shareEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");

    }

    private void test(String tag) {
        UploadBean bean = new UploadBean();
        bean.setId("111");
        bean.setFileType("0");
        bean.setFilePath("/sdcard/Download/rBIAQF-JTaqAdSoeBCP_paZzXMQ722.mp4");

        UploadBean bean2 = new UploadBean();
        bean2.setId("112");
        bean2.setFileType("2");
        bean2.setFilePath("/sdcard/Download/5b0988e595225.cdn.sohucs.jpg");

        MylUpload.with(tag).addBean(bean)
                .addBean(bean2)
                .addUploadProgressCallback(new UploadProgressCallback() {

                    @Override
                    public void progress(long total, long progress) {
                        LogUtils.d("info==" + progress);

                    }
                })
                .addUploadResultCallback(new UploadResultCallback() {

                    @Override
                    public void Fail(String error) {
                        LogUtils.d("fail== error=" + error);
                    }

                    @Override
                    public void Success(List<UploadBean> data) {

                        for (UploadBean model : data) {

                            LogUtils.d("path=" + model.getUrl());
                        }
                    }
                })
                .build()
                .startUpload();
    }

    /**
     * Registers with the player, then decides where the competition id comes from before any data
     * request.
     */
    @Override
    public void initDatas(Bundle bundle) {
        MusicPlayer2.get().init(getApplicationContext());
        MusicPlayer2.get().addOnPlayEventListener(this);
        competitionId = getIntent().getStringExtra("competitionId");
        String from = getIntent().getStringExtra("from");
        // The banner view, tab strip and search bar are set up before any request because the
        // responses rebind the banner and call notifyDataSetChanged on navigatorAdapter.
        // stateLayout and contentLayout2 used below are assigned in initView, so initView must
        // have run first.
        initBanner();
        initMagicIndicator();
        initSearchBar();
        // When launched from the list, the id is always requested with competition type "0" and
        // any competitionId extra is ignored.
        if ("list".equals(from)) {
            competitionType = "0";
            getYcId();

        } else {
            // A non-blank extra is used as the id directly; otherwise the id is requested with the
            // default type "1".
            if (!StringUtils.isTrimEmpty(competitionId)) {
                AppConfig.ycCompetitionId = competitionId;
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                contentLayout2.setVisibility(View.VISIBLE);
                getBannerData();
                getMusicType();
            } else {
                getYcId();
            }
        }

        getYcShare2();

    }

    /**
     * Finds the views, applies the black header and status bar with light status bar icons, and
     * routes button clicks to onClick and seek bar events to this activity.
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        Banner banner = findViewById(R.id.banner);
        contentLayout2 = findViewById(R.id.ll_wrap);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        headerLayout.setBackgroundResource(R.color.black);
        titleView.setTextColor(getResources().getColor(R.color.white));
        setIvBackGroundRes(R.drawable.back_white);
        setDeliverVisibility(View.GONE);
        stateLayout = findViewById(R.id.state);
        adWordText = findViewById(R.id.tv_tip);
        // The advert text is clickable and opens the lucky draw screen.
        adWordText.setOnClickListener(this);
        prizeTipLayout = findViewById(R.id.prize_tip);
        prizeCloseButton = findViewById(R.id.iv_prize_tipe_close);
        searchBar = findViewById(R.id.searcb_bar);
        playWrapLayout = findViewById(R.id.play_wrap);
        RadioGroup radioGroup = findViewById(R.id.rg_sort);
        sortByNameRadio = findViewById(R.id.rb_sort);
        sortByTimeRadio = findViewById(R.id.rb_time);
        coverImage = findViewById(R.id.iv_music_cover);
        musicInfoText = findViewById(R.id.tv_music_info);
        TextView musicAuthorText = findViewById(R.id.tv_music_author);
        playButton = findViewById(R.id.btn_music_player);
        lyricsButton = findViewById(R.id.btn_music_lyrics);
        seekBar = findViewById(R.id.seek_bar);
        playButton.setOnClickListener(this);
        lyricsButton.setOnClickListener(this);
        prizeCloseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        initState();
    }

    /**
     * Only logs the request code; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("info", "ychome onActivityResult==" + requestCode);
    }

    /**
     * Converts the buffered percentage into seek bar units, for example 50 percent of audioLength
     * 240 gives 0.01 * 50 * 240 = 120 as secondary progress.
     */
    @Override
    public void onBufferingUpdate(int percent) {

        runOnUiThread(() -> {
            int second = (int) (0.01 * percent * audioLength);
            seekBar.setSecondaryProgress(second);
        });
    }

    /**
     * Updates the player bar for the newly active track; the first call also reveals the bar and
     * reserves space for it below the ViewPager.
     */
    @Override
    public void onChange(YCMusic.MusicInfo data) {
        // MusicPlayer2 itself reports the outgoing track's play (on a change, a pause and an end).
        runOnUiThread(() -> {
            if (playWrapLayout.getVisibility() == View.GONE) {
                playWrapLayout.setVisibility(View.VISIBLE);
                setViewPagerMargin();
            }
            // A null track leaves the cover, title and progress as they were, though the bar is
            // still revealed and currentMusic becomes null.
            if (data != null) {
                ImageLoadUtils.loadCircle(YCHomeActivity.this,
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + data.getCoverPath(),
                        R.drawable.head, coverImage, 80);
                setLyricsButtonVisibility(data.getTypeIdent());
                setMusicName(data.getAudioName(), data.getAuthor());
                seekBar.setProgress(0);

            }
        });
        // Assigned outside the runnable, so currentMusic changes at once, before the queued view
        // update runs.
        currentMusic = data;
    }

    /**
     * Dispatches by view id: play toggles playback, the close icon hides the prize tip, the tip
     * text opens the lucky draw, the lyrics button opens lyrics for the track, and btn_right opens
     * sharing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_music_player:
                MusicPlayer2.get().playPause();
                break;
            case R.id.iv_prize_tipe_close:
                prizeTipLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_tip:
                startActivity(new Intent(this, YCLuckydrawActivity.class));

                break;
            case R.id.btn_music_lyrics:
                // Lyrics use the player's current track rather than currentMusic, and nothing
                // opens when the player has none.
                YCMusic.MusicInfo info = MusicPlayer2.get().getPlayMusic();
                if (info != null) {
                    Intent intent = new Intent(this, YCLyricsActivity.class);
                    intent.putExtra("data", info);
                    startActivity(intent);
                }
                break;
            case R.id.btn_right:
                showShare(ycShare);
                break;
        }
    }

    /**
     * At the end of a track the button shows the play icon again and the cover rotation is paused
     * where it stands.
     */
    @Override
    public void onComplete() {
        runOnUiThread(() -> {
            playButton.setBackgroundResource(R.drawable.yc_player);
            if (coverAnimator != null) {
                coverAnimator.pause();
            }

        });

    }

    /**
     * Stops playback and unregisters before views go away so no further player callback reaches
     * this activity; the cover animator repeats without end, so it is cancelled explicitly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer2.get().stopPlayer();
        MusicPlayer2.get().removeOnPlayEventListener(this);
        if (coverAnimator != null) {
            coverAnimator.cancel();
        }
    }

    /**
     * Shows the play icon and pauses the cover rotation at its current angle.
     */
    @Override
    public void onPlayerPause() {
        runOnUiThread(() -> {
            LogUtils.d("music onPlayerPause=");
            playButton.setBackgroundResource(R.drawable.yc_player);
            if (coverAnimator != null) {
                coverAnimator.pause();
            }
        });
    }

    /**
     * Shows the pause icon and keeps the cover spinning: a paused animator is resumed, a running
     * one is left alone, otherwise a new one is created.
     */
    @Override
    public void onPlayerStart() {
        runOnUiThread(() -> {
            LogUtils.d("music onPlayerStart=");
            playButton.setBackgroundResource(R.drawable.yc_pause);
            if (coverAnimator != null && coverAnimator.isPaused()) {
                coverAnimator.resume();
                return;
            }
            if (coverAnimator != null && coverAnimator.isRunning()) {
                return;
            }
            // One full turn every 2.5 seconds at constant speed, restarting from 0 forever.
            coverAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 360);
            coverAnimator.setDuration(2500);
            coverAnimator.setInterpolator(new LinearInterpolator());
            coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
            coverAnimator.setRepeatMode(ValueAnimator.RESTART);
            coverAnimator.start();

        });
    }

    /**
     * Reads the track length once the player is prepared; values of 1 or less fall back to 100, so
     * the seek bar has a usable range and the percentage and buffering maths never divide by zero.
     */
    @Override
    public void onPrepared() {
        int total = MusicPlayer2.get().getAudioLong();
        if (total > 1) {
            audioLength = total;
        } else {
            audioLength = 100;
        }
        seekBar.setMax(audioLength);
        LogUtils.d("music time=" + total);

    }

    /**
     * Records every change, including those set by onPublish, but only the value present when
     * tracking stops is sent to the player.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekProgress = progress;
    }

    /**
     * Moves the seek bar to the playback position the player publishes, in the same units as its
     * maximum.
     */
    @Override
    public void onPublish(int progress) {
        runOnUiThread(() -> {
            seekBar.setProgress(progress);
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When playback stops, the listened share of the current track is reported through
     * computePlayAdd.
     */
    @Override
    public void onStopPlay() {
        computePlayAdd();
    }

    /**
     * Seeks to the last recorded progress once the user releases the thumb.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MusicPlayer2.get().seekTo(seekProgress);
    }

    /**
     * Opens the target of a banner by its action type code; banners with no action type are
     * ignored, as are unknown codes.
     */
    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        if (data == null || StringUtils.isTrimEmpty(data.getActionType())) {
            return;
        }

        switch (data.getActionType()) {
            // Type "1" opens a web page titled with the banner title and, when an action exists,
            // its param as URL; this is the only code that opens a screen without an action.
            case "1":
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", data.getTitle());
                if (data.getAction() != null) {
                    intent.putExtra("url", data.getAction().getParam());
                }
                startActivity(intent);
                break;
            // Codes "2" to "4" and "8" to "11" hand the action param, used as an id, to the
            // matching AppNavigator route, and each does nothing when the action is null.
            case "2":
                if (data.getAction() != null) {
                    AppNavigator.go2VideoDetail(this, data.getAction().getParam());
                }
                break;
            case "3":
                if (data.getAction() != null) {
                    AppNavigator.go2ImageDetail(this, data.getAction().getParam());
                }
                break;
            case "4":
                if (data.getAction() != null) {
                    AppNavigator.go2NewsDetail(this, data.getAction().getParam());
                }
                break;
            case "5":// 音乐播放
                // The whole banner is passed on, so the music to play is resolved from the banner
                // data itself.
                EntityConverter.getMusicInfoAndPlay(data, this);
                break;
            case "6":
                // Codes "6" and "7" open the album and ranking screens with the action param as
                // album id or rank id.
                if (data.getAction() != null) {
                    Intent intent5 = new Intent(this, MusicAlbumInfoActivity.class);
                    intent5.putExtra("albumId", data.getAction().getParam());
                    startActivity(intent5);
                }
                break;
            case "7":
                if (data.getAction() != null) {
                    Intent intent3 = new Intent(this, MusicRankActivity.class);
                    intent3.putExtra("rankId", data.getAction().getParam());
                    startActivity(intent3);
                }
                break;
            case "8":
                if (data.getAction() != null) {
                    AppNavigator.go2TopicDetail(this, data.getAction().getParam());
                }
                break;
            case "9":
                if (data.getAction() != null) {
                    AppNavigator.go2TribeHome(this, data.getAction().getParam());
                }
                break;
            case "10":
                if (data.getAction() != null) {
                    AppNavigator.go2SchoolSpace(this, data.getAction().getParam());
                }
                break;
            case "11":
                if (data.getAction() != null) {
                    AppNavigator.go2YcHome(this, data.getAction().getParam());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_home;
    }

    @Override
    public String showTitleCenter() {
        return "真象大赛";
    }

    /**
     * Builds the tab views for musicTypes; the tab with typeIdent "4" also captures the instrument
     * list, its position and its view, and doubles as the opener for the instrument popup.
     */
    private class MusicTabAdapter extends CommonNavigatorAdapter {

        int normalColor = Color.parseColor("#F1F1F1");

        int selectedColor = Color.parseColor("#000000");

        @Override
        public int getCount() {
            return musicTypes.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {

            return new YcWrapPageIndicator(context);
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // Building this tab has side effects on instrumentTabPosition, instruments and
            // instrumentTab, which onPageSelected, setYazouTabIcon and showMiusicInstrumentPop
            // rely on.
            if ("4".equals(musicTypes.get(index).getTypeIdent())) {
                instrumentTabPosition = index;
                // The instrument list is replaced only when the type carries one, so a null list
                // keeps the previous entries.
                if (musicTypes.get(index).getInstrumentList() != null) {
                    instruments.clear();
                    instruments.addAll(musicTypes.get(index).getInstrumentList());
                }
                YcTabTitleView simplePagerTitleView = new YcTabTitleView(context);
                instrumentTab = simplePagerTitleView;
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setIvIconVisibility(View.VISIBLE);
                simplePagerTitleView.setOnClickListener(v -> {
                    // The tag holds the tab's index, set just below, so the listener knows which
                    // page it stands for.
                    int position = (int) v.getTag();
                    // The first tap on the instrument tab only switches to its page; a tap while
                    // already on it opens the instrument popup instead.
                    if (viewPager.getCurrentItem() != position) {
                        setYazouTabIcon(2);
                        viewPager.setCurrentItem(position, false);
                        changeSortPosition(position);
                        cleanSerachText();
                    } else {

                        showMiusicInstrumentPop(position, (YcTabTitleView) v);
                    }
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            } else {
                // Plain tabs show the channel name and always switch pages, resyncing the sort
                // radios and clearing search text.
                YcTabTitleView simplePagerTitleView = new YcTabTitleView(context);
                simplePagerTitleView.setTitle(musicTypes.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(v -> {
                    int position = (int) v.getTag();
                    viewPager.setCurrentItem(position, false);
                    changeSortPosition(position);
                    cleanSerachText();
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        }

    }

}
