/*
 * Shows one tribe's home page: the tribe id and origin come from the launching intent, the tribe's
 * info is fetched over Retrofit/RxJava, and the response fills the header, membership button,
 * labels and applet row. A ViewPager of three TribeRecycleFragment pages, filtered by resource
 * type, is kept in step with a MagicIndicator tab bar. The hot/newest buttons restyle themselves
 * and ask the visible page to re-sort. Joining a tribe posts an ActionPayload on RxBus, and this
 * activity's own subscription reloads the info when the id matches. Every step in initData after
 * the intent read relies on tribeId being set, and the fragments list built in initViewPager is
 * what the sort and tab handlers index into.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.databinding.ActivityTribeHomeBinding;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.entity.MyAppletsEntity.Applets;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TribeListEntity.TribeListBean;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ThumbnailImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class TribeHomeActivity extends BaseActivity<ActivityTribeHomeBinding, TribeHomeViewModel>
        implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    public static final int FROM_HOME = 0x01;
    /**
     * Static, so it is shared by every instance of this activity; it holds the resType string of
     * the visible tab and initViewPager overwrites this initial value with "video,image".
     */
    public static String currentType = "video";
    /**
     * Built once and reused by every getTribeInfo call; each call overwrites the same "tribeId"
     * and "type" keys rather than building a new map.
     */
    private Map<String, Object> option = RetrofitClient.getBaseData(new HashMap<>());
    private String mDesc = "";
    private String tribeName;
    private List<String> magics = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as an empty bean so the click and share handlers have an object to read before the
     * first response arrives; dealTribeInfo replaces it and joinTribe updates its membership flag.
     */
    private TribeListBean mTribe = new TribeListBean();
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    /**
     * Origin flag from the "from" extra, 0 when the extra is absent.
     */
    private int mFrom = 0;
    private TribeAppletMultiAdapter tribeAppletMultiAdapter;
    /**
     * RxBus subscription created in subscribe, registered with DisposableManager and removed from
     * it in onDestroy.
     */
    private Disposable mSubscription;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tribe_home;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private String tribeId;

    @Override
    public void initData() {
        super.initData();
        StatusBarCompat.translucentStatusBar(this, true);
        // Must be read before getTribeInfo and initViewPager, since both copy this id into the
        // request map and fragment arguments.
        tribeId = getIntent().getStringExtra("tribeId");
        mFrom = getIntent().getIntExtra("from", 0);
        // The status bar was just made translucent, so the header is stretched by the status bar
        // height to keep its content below it.
        setHeightAndPadding(this, binding.headInfo);
        getTribeInfo();
        initClick();
        // Built before the pager so the pager's page listener can forward scroll and selection
        // events to an indicator that already has its navigator.
        initMagicIndicator();
        sortDeal();
        setViewPageHeight();
        setMaxScrollHeight();
        initViewPager();
        subscribe();
        MusicFloatManager.getInstance().showOnly();

    }

    private void setViewPageHeight() {
    }

    //切换排序图标样式
    private void changeSortUi(int position) {
        // Positions match the fragments list because instantiateItem keeps that list pointing at
        // the live instances; a sort type of "1" means newest, any other value is shown as hot.
        Fragment fragment = fragments.get(position);
        if (fragment instanceof TribeRecycleFragment) {
            if ("1".equals(((TribeRecycleFragment) fragment).getSortType()))
                checkTime();
            else
                checkHot();
        }
    }

    private void checkHot() {
        // Hot becomes the highlighted choice (12sp, white, bold) and time is dimmed (11sp, gray);
        // checkTime is the exact mirror.
        binding.rbHot.setTextSize(12);
        binding.rbHot.setTextColor(getResources().getColor(R.color.white));
        binding.rbHot.getPaint().setFakeBoldText(true);

        binding.rbTime.setTextSize(11);
        binding.rbTime.setTextColor(getResources().getColor(R.color.gray_989898));
        binding.rbTime.getPaint().setFakeBoldText(false);
    }

    private void checkTime() {
        binding.rbHot.setTextSize(11);
        binding.rbHot.setTextColor(getResources().getColor(R.color.gray_989898));
        binding.rbHot.getPaint().setFakeBoldText(false);

        binding.rbTime.setTextSize(12);
        binding.rbTime.setTextColor(getResources().getColor(R.color.white));
        binding.rbTime.getPaint().setFakeBoldText(true);
    }

    /**
     * Hot starts highlighted; each button first restyles both labels, then asks the visible page
     * to reload with "0" (hot) or "1" (newest).
     */
    private void sortDeal() {
        binding.rbHot.setTextSize(12);
        binding.rbHot.setTextColor(getResources().getColor(R.color.white));
        binding.rbHot.getPaint().setFakeBoldText(true);
        binding.rbHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHot();
                notifySort("0");
            }
        });

        binding.rbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTime();
                notifySort("1");
            }
        });
    }

    /**
     * 按部落id获取部落信息并刷新页面
     */
    private void getTribeInfo() {
        option.put("tribeId", tribeId);
        option.put("type", "fenvino_service_tribe_getTribeInfo");
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callbacks below may touch views directly.
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_getTribeInfo(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<TribeListBean, MRequest>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(MbaseResponse<TribeListBean> basekResponse) {
                super.onNext(basekResponse);
                // TokenManager decides from the response status which listener path runs:
                // onRequest re-issues this same request, onSuccess hands non-null data to
                // dealTribeInfo. A success with null data leaves the page unchanged.
                TokenManager.INSTANCE.dealStatus(basekResponse, TribeHomeActivity.this, new RequestListener() {
                    @Override
                    public void onRequest() {
                        getTribeInfo();
                    }

                    @Override
                    public void onSuccess() {
                        if (basekResponse.getData() != null)
                            dealTribeInfo(basekResponse.getData());
                    }
                });

            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_service_tribe_getTribeInfo");
            }
        });
    }


    private void dealTribeInfo(TribeListBean tribeListBean) {
        // The state is replaced even when the activity is finishing; only the image loads below
        // are skipped in that case.
        mTribe = tribeListBean;
        if (!isFinishing()) {
            // The tribe picture path is prefixed with a media base URL taken from a system
            // property, with a built-in fallback when the property is unset.
            ImageLoadUtils.loadCircleBig(this, System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + tribeListBean.getTribePic(), R.drawable.head, binding.ivHeader);
            if (tribeListBean.getCapacityInfo() != null) {
                ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + tribeListBean.getCapacityInfo().getCapacityPath(), R.drawable.transport, binding.ivIdentity);

            }
        }
        //标签列表
        if (tribeListBean.getLabelList() != null && tribeListBean.getLabelList().size() > 0) {
            binding.labelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            TribeHomeLabelAdapter tribeHomeLabelAdapter = new TribeHomeLabelAdapter(tribeListBean.getLabelList());
            binding.labelList.setAdapter(tribeHomeLabelAdapter);
        }
        //设置是否显示+号
        if ("1".equals(mTribe.getIsMember())) {
            binding.btnIm.setBackgroundResource(R.drawable.icon_im);
            binding.btnIm.setVisibility(View.VISIBLE);
            binding.tvImStatus.setText("");
        } else if ("2".equals(mTribe.getIsMember())) {
            binding.tvImStatus.setText("申请中");
            binding.btnIm.setVisibility(View.INVISIBLE);
        } else {
            binding.tvImStatus.setText("");
            binding.btnIm.setBackgroundResource(R.drawable.icon_add_white);
        }

        binding.pDetail.setText(tribeListBean.getTribeName());
        // Turns on scrolling text when the name exceeds 10 characters.
        setMarQuee(binding.pDetail, tribeListBean.getTribeName(), 10);
        binding.tvDesc.setText(tribeListBean.getTribeDesc());
        mDesc = tribeListBean.getTribeDesc();
        tribeName = tribeListBean.getTribeName();
        binding.tvMembers.setText(StringUtils.formatNum2W(tribeListBean.getMemberNum()));
        binding.tvRess.setText(StringUtils.formatNum2W(tribeListBean.getDynamicNum()));

        // A non-null applet list, even an empty one, shows the applet row and hides headLayout;
        // only null brings headLayout back.
        if (tribeListBean.getAppletList() != null) {
            binding.recyclerApplets.setVisibility(View.VISIBLE);
            binding.headLayout.setVisibility(View.GONE);
            setApplets(tribeListBean.getAppletList());
        } else {
            binding.headLayout.setVisibility(View.VISIBLE);
            binding.recyclerApplets.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDesc:
                new XPopup.Builder(this).asCustom(new SchoolDescPop(this, getString(R.string.tribe_desc), mDesc))
                        .show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search://搜索
                Intent intent = new Intent(this, TribeHomeSearchActivity.class);
                intent.putExtra("tribeId", tribeId);
                startActivity(intent);
                break;
            case R.id.btn_add:
                //打开发布弹窗
                showPublishDialog();
                break;
            case R.id.iv_share:
                showShare(mTribe);
                break;
            case R.id.iv_header:
                //头像点击放大
                showBigHeader();
                break;
            case R.id.btn_im:
            case R.id.im_info:
                // "0" (not a member) joins when logged in or opens the login flow; "1" opens the
                // group chat using the tribe's groupId with chatType 1; "2" only shows the pending
                // toast. The login flag is read from SpUtils on every click.
                if ("0".equals(mTribe.getIsMember())) {
                    if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                        joinTribe();
                    } else {
                        AppNavigator.go2Login(this);
                    }
                } else if ("1".equals(mTribe.getIsMember())) {
                    if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                        Intent imIntent = new Intent(this, ImMessageActivity.class);
                        imIntent.putExtra("chatId", mTribe.getGroupId());
                        imIntent.putExtra("chatType", 1);
                        imIntent.putExtra("nikeName", mTribe.getTribeName());
                        startActivity(imIntent);
                    } else {
                        startActivity(new Intent(this, MLoginActivity.class));
                    }
                } else if ("2".equals(mTribe.getIsMember())) {
                    ToastUtils.showToastText("申请中");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 文字跑马灯
     */
    private void setMarQuee(TextView tvName, String name, int limit) {
        //尝试取消跑马灯
        tvName.setSelected(false);
        if (StringUtils.isTrimEmpty(name)) {
            return;
        }
        if (name.length() > limit) {
            // A TextView marquee only runs while the view is selected, so this flag is what starts
            // the scrolling.
            tvName.setSelected(true);
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvName.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            tvName.setSingleLine(true);
            tvName.setFocusable(true);
        }
    }

    private void showBigHeader() {
        // Passes the raw picture path, without the media base URL that dealTribeInfo prepends for
        // the header image.
        new XPopup.Builder(this).asImageViewer(binding.ivHeader, mTribe.getTribePic(), new ThumbnailImageLoader()).isShowSaveButton(false).isShowPlaceholder(false)
                .show();
    }

    private void initClick() {
        binding.headLayout.setOnClickListener(this);
        binding.btnIm.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.tvDesc.setOnClickListener(this);
        binding.ivHeader.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
        // View.setOnScrollChangeListener needs API 23, so on older devices the header background
        // keeps its initial alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollChange();
        }
    }

    private void setMaxScrollHeight() {
        binding.magicIndicator.postDelayed(() -> {
        }, 200);
    }

    private void initViewPager() {
        // The three list pages differ only in resType, "video,image", "video" and "image", in the
        // same order as the tab titles 综合, 视频, 图文.
        Fragment fragment1 = new TribeRecycleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tribeId", tribeId);
        bundle.putString("resType", "video,image");
        fragment1.setArguments(bundle);

        Fragment fragment2 = new TribeRecycleFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tribeId", tribeId);
        bundle2.putString("resType", "video");
        fragment2.setArguments(bundle2);

        Fragment fragment3 = new TribeRecycleFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("tribeId", tribeId);
        bundle3.putString("resType", "image");
        fragment3.setArguments(bundle3);

        Fragment fragment4 = new TribeNewsFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("tribeId", tribeId);
        bundle4.putString("resType", "news");
        fragment4.setArguments(bundle4);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // With this behavior only the visible page reaches the resumed state; the others stay
        // started.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
                // The super call can hand back a fragment the FragmentManager restored instead of
                // one from getItem; writing it back keeps notifySort and changeSortUi talking to
                // the page actually on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };

        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        // Selecting page 0 while already on page 0 fires no onPageSelected, so currentType is set
        // explicitly on the next line.
        binding.viewPager.setCurrentItem(0, false);
        currentType = "video,image";
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                binding.magicIndicator.onPageSelected(position);
                // Same position-to-type mapping as the tab click handler; with three pages only
                // positions 0 to 2 occur.
                if (position == 0) {
                    currentType = "video,image";
                } else if (position == 1) {
                    currentType = "video";
                } else if (position == 2) {
                    currentType = "image";
                }
                LogUtils.d("onPageSelected=====" + position);
                //切换排序图标样式
                changeSortUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 初始化顶部导航
     */
    private void initMagicIndicator() {
        magics.clear();
        magics.add("综合");
        magics.add("视频");
        magics.add("图文");

        // The selected title is white and the others gray; TransitionPagerTitleView blends between
        // them as the pager scrolls.
        final int selectedColor = Color.parseColor("#FFFFFF");
        final int normalColor = Color.parseColor("#A6A6A6");

        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return magics.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // MODE_EXACTLY draws the line at the fixed 22dp width under each title instead of
                // matching the title width; 3dp tall with 1dp rounded ends.
                indicator.setRoundRadius(DensityUtils.dp2px(getApplication(), 1));
                indicator.setLineHeight(DensityUtils.dp2px(getApplicationContext(), 3));
                indicator.setLineWidth(DensityUtils.dp2px(getApplication(), 22));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
                simplePagerTitleView.setText(magics.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(view -> {
                    // The tag holds the index set on this view just before it is returned; the
                    // jump is immediate (no smooth scroll) and currentType is set here as well as
                    // in onPageSelected.
                    int pos = (int) view.getTag();
                    binding.viewPager.setCurrentItem(pos, false);
                    if (pos == 0)
                        currentType = "video,image";
                    else if (pos == 1)
                        currentType = "video";
                    else if (pos == 2)
                        currentType = "image";
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Maps scroll distance linearly onto the header background alpha. Example: header height
        // 200px, scrollY 50 gives round(50/200 × 255) = round(63.75) = 64; 200px or more is fully
        // opaque, 0 or less fully transparent.
        int height = binding.headInfo.getHeight();
        // When the header has not been laid out yet (height 0) this branch cannot match, so the
        // division never runs with a zero height and any scrollY of 0 or more takes the opaque
        // branch.
        if (scrollY > 0 && scrollY < height) {
            int percent = Math.round(scrollY / (float) height * 255f);
            binding.headInfo.getBackground().setAlpha(percent);
        } else if (scrollY >= height) {
            binding.headInfo.getBackground().setAlpha(255);
        } else if (scrollY <= 0) {
            binding.headInfo.getBackground().setAlpha(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the floating music control, drops the RxBus subscription from DisposableManager
        // and releases any playing videos when the page closes.
        super.onDestroy();
        MusicFloatManager.getInstance().dissmissFloat();
        unSubscribe();
        VideoPlayerManager.releaseAllVideos();
    }

    /**
     * 滚动时按滚动距离调整顶部背景透明度
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void scrollChange() {
        // This lambda, not onScrollChange, is what is registered on rootLayout; it applies the
        // same alpha mapping to the header background.
        binding.rootLayout.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int height = binding.headInfo.getHeight();
            //渐变动画
            if (scrollY > 0 && scrollY < height) {
                int percent = Math.round(scrollY / (float) height * 255f);
                binding.headInfo.getBackground().setAlpha(percent);
            } else if (scrollY >= height) {
                binding.headInfo.getBackground().setAlpha(255);
            } else if (scrollY <= 0) {
                binding.headInfo.getBackground().setAlpha(0);
            }
        });


    }

    private void setApplets(List<Applets> appletsList) {
        binding.recyclerApplets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built on every call, so each info reload replaces the applet row's
        // adapter and click handler.
        tribeAppletMultiAdapter = new TribeAppletMultiAdapter(this);
        tribeAppletMultiAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is looked up in the adapter's current data, so the position matches what is
            // shown at the time of the click.
            Applets applets = tribeAppletMultiAdapter.getData().get(position);
            AppNavigator.go2MyappletItem(this, applets);
        });
        binding.recyclerApplets.setAdapter(tribeAppletMultiAdapter);
        tribeAppletMultiAdapter.setList(appletsList);
    }

    /**
     * 通知当前页面按排序方式刷新数据
     *
     * @param type 0 最热   1 最新
     */
    private void notifySort(String type) {
        int currentitem = binding.viewPager.getCurrentItem();
        Fragment current = fragments.get(currentitem);
        // Only list pages know how to re-sort; any other fragment type is ignored.
        if (current instanceof TribeRecycleFragment) {
            TribeRecycleFragment fragment = (TribeRecycleFragment) current;
            fragment.sortUpdate(type);
        }
    }

    /**
     * 加入部落
     */
    private void joinTribe() {
        // A blank tribe id does nothing; otherwise the progress indicator replaces the button
        // while the request runs.
        if (!StringUtils.isTrimEmpty(tribeId)) {
            binding.joinProgress.setVisibility(View.VISIBLE);
            binding.btnIm.setVisibility(View.INVISIBLE);
            com.fenvino.android.api2.TribeApi helper = new com.fenvino.android.api2.TribeApi();
            if (mTribe == null)
                return;
            helper.join2(this, tribeId, mTribe.getTribeName(), new com.fenvino.android.api2.TribeApi.TribeCallback() {
                // On failure the button comes back and the progress indicator is hidden, leaving
                // the membership state untouched.
                public void onError() {
                    binding.joinProgress.setVisibility(View.GONE);
                    binding.btnIm.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String result) {
                    // A result of "0" means the user joined directly: mark as member, show the
                    // chat icon and reload the info; any other result is treated as a pending
                    // application.
                    if ("0".equals(result)) {
                        mTribe.setIsMember("1");
                        binding.btnIm.setBackgroundResource(R.drawable.icon_im);
                        binding.tvImStatus.setText("");
                        binding.btnIm.setVisibility(View.VISIBLE);
                        getTribeInfo();
                    } else {
                        mTribe.setIsMember("2");
                        binding.btnIm.setVisibility(View.INVISIBLE);
                        binding.tvImStatus.setText("申请中");
                    }
                    binding.joinProgress.setVisibility(View.GONE);
                    // The broadcast also reaches this activity's own subscription, which reloads
                    // the info because the payload carries the same tribe id.
                    send2Home();
                }
            });
        }
    }

    //转发
    private void showShare(TribeListBean tribeInfo) {

        // Builds the share payload from the tribe; when tribeInfo is null only the share type is
        // set.
        Bundle bundle = new Bundle();

        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        if (tribeInfo != null) {
            shareIntentEntity.setTitle(tribeInfo.getTribeName());
            List<String> tags = tribeInfo.getLabelList();
            StringBuilder stringBuilder = new StringBuilder();
            if (tags != null) {
                // Each label becomes "#label" followed by two spaces; for labels a and b the text
                // is "#a  #b  ", stored in the nikeName field.
                for (String tag : tags) {
                    stringBuilder.append("#");
                    stringBuilder.append(tag);
                    stringBuilder.append("  ");
                }
            }
            shareIntentEntity.setNikeName(stringBuilder.toString());
            shareIntentEntity.setCoverUrl(tribeInfo.getTribePic());
            shareIntentEntity.setLookNum(tribeInfo.getMemberNum());
            shareIntentEntity.setDynamicId(tribeId);
        }
        shareIntentEntity.setShareType("8");
        bundle.putParcelable("data", shareIntentEntity);
        ShareDialog fragment2 = new ShareDialog();
        fragment2.setArguments(bundle);
        fragment2.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * Adds the status bar height both to the view's height and to its top padding, so the original
     * content area keeps its size below the bar. Example: 150px height, 0 padding and a 60px bar
     * give 210px height and 60px top padding. The view must already have LayoutParams.
     */
    private void setHeightAndPadding(Context context, @NonNull final View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 发布，圈子动态
     */
    private void showPublishDialog() {
        // The same arguments and fragment tag are used for either dialog variant; AppUrls.isZxqx
        // only picks which release dialog class is shown.
        Bundle bundle = new Bundle();
        bundle.putInt("form", 11);
        bundle.putString("tribeId", tribeId);
        bundle.putString("tribeName", tribeName);

        if (AppUrls.isZxqx()) {
            ReleaseFragmentQy fragment = new ReleaseFragmentQy();
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "dialog");

        } else {
            ReleaseFragment fragment = new ReleaseFragment();
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void send2Home() {
        // The payload carries this tribe's id as data so receivers can tell which tribe was
        // joined.
        ActionPayload actionPayload = new ActionPayload("ACTION_JOIN_TRIBE_HOME", this.tribeId);
        RxBus.getDefault().post(actionPayload);
    }

    private void subscribe() {
        // Events are delivered on the main thread; only ACTION_JOIN_TRIBE_HOME payloads whose
        // String data equals this page's tribeId trigger a reload, and all others are ignored.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_JOIN_TRIBE_HOME".equals(actionPayload.getAction())) {
                        Object data = actionPayload.getData();
                        if (data != null && data instanceof String) {
                            String id = (String) data;
                            if (StringUtils.equals(id, tribeId)) {
                                getTribeInfo();
                            }
                        }


                    }
                });
        DisposableManager.add(mSubscription);
    }

    private void unSubscribe() {

        // Removes the subscription registered in subscribe from DisposableManager; called from
        // onDestroy.
        DisposableManager.remove(mSubscription);
    }
}
