/*
 * Shows one user's profile space. initData reads the viewed user's id and launch source from the
 * intent, binds the header views, builds a two-tab pager of video and image fragments linked to a
 * tab indicator, then requests the profile and fills in the counts, follow state, organisation and
 * avatar. The avatar's colours tint a title bar that fades in as the page scrolls, and the scroll
 * range is capped so the bars pin once the header has scrolled away. Following and unfollowing go
 * through FocusManager, and each success is broadcast on RxBus. The recommended-user strip is
 * fetched on the first tap and toggled with animations after that. An RxBus subscription for like
 * events lives until onDestroy removes it.
 */
package com.fenvino.android.ui.main.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.databinding.ActivityAccountSpace2Binding;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AnimationHelper;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.ThumbnailImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ImageUtils;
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
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * The activity handles clicks for all header buttons, and onClick dispatches by view id. It also
 * listens to the nested scroll view so it can fade the title bar.
 */
public class AccountSpaceActivity2 extends BaseActivity<ActivityAccountSpace2Binding, AccountSpaceViewModel>implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Rows of space entries. Positions passed to its notify methods add getHeaderLayoutCount()
     * because adapter positions count header views before data rows.
     */
    private SpaceVideoAdapter adapter;
    /**
     * Base request parameters for the space dynamic service, built once when the activity is
     * constructed.
     */
    private Map<String, String> op = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_space_dynamic");
    /**
     * Id of the user whose space is shown. It stays null until initData reads the intent, and it
     * is compared with AppConfig.userId to tell the viewer's own space from someone else's.
     */
    private String userId = null;
    /**
     * Organisation id from the profile response. It stays empty until that response arrives, so an
     * earlier tap on tvCollege navigates with an empty id.
     */
    private String orgId = "";
    /**
     * Relative avatar path last passed to showHeader. It is reused as the chat header extra and as
     * the source for the full-size viewer.
     */
    private String headrUrl = "";
    private ImageView bgHead,ivHead;
    private LinearLayout listRecommend;
    private RecyclerView recommendRecyclerView;
    private ImageView ivArrow;
    private ProgressBar commandProgress;
    private RelativeLayout btnCommand;
    private TextView tvName;
    private TextView tvDynamic;
    private TextView tvLike;
    private TextView tvAttention;
    private ConstraintLayout container;
    private TextView tvFanns;
    private RelativeLayout imInfo;
    private Button btnIm;
    private Button btnAttention;
    private TextView tvCollege;
    private ImageView ivCollegeRight;
    private Disposable mSubscription;
    private SpaceRecommendAdapter spaceRecommendAdapter;
    private LoadingDialogHelper loadingProgress;
    private int itemClickPosition = -1;//item点击的位置
    /**
     * Launch source from the intent, or -1 when the extra is absent.
     */
    private int from = -1;
    /**
     * Set to this activity in initHeader, so every header lookup searches the activity's own
     * content view.
     */
    private Activity mHeader = null;

    private CommonNavigatorAdapter commonNavigatorAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Title text colour picked by getPaletteColor. It stays 0 until a swatch is found, and
     * onScrollChange applies its RGB with the scroll-driven alpha.
     */
    int textColor = 0;
    private int totalDy = 0;
    /**
     * Incremented once for each dynamic deleted successfully.
     */
    private int deleteCount = 0;
    /**
     * Index-aligned with fragments: tab i shows fragment i, and both lists hold two entries after
     * setup.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;


    @Override
    public void initData() {
        // Lets content draw under the status bar with dark icons. setHeightAndPadding in init
        // enlarges the top bar by the status bar height to make room.
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // May be null when the extra is missing. getMeData stops early on an empty id.
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from",-1);
        //空间主页Header
        initHeader();
        // Clears the shared player's user-pause flag only when the page was opened from home.
        if (from == VideoDetailActivity.Companion.getFROM_HOME()) {
            VideoPlayerManager.pausedByUser = false;
        }
        // The order matters. initHeader has to run first because every later step uses the fields
        // it binds, and the indicator must exist before initViewPager binds it to the pager.
        initMagicIndicator();
        initViewPager();
        init();
        getMeData();
        // A null userId makes this false, so both buttons stay visible. On the viewer's own space,
        // following and recommendations are hidden.
        if (AppConfig.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            btnCommand.setVisibility(View.VISIBLE);
        }
        showImButton();
        // Registers the RxBus like listener, which onDestroy removes through unSubscribe.
        subscribe();
        // Deferred by 200 ms inside the method so the header has laid out before its height is
        // read.
        setMaxScrollHeight();

    }

    private void init() {
        // The bar starts fully transparent, and onScrollChange raises the alpha as the page
        // scrolls.
        binding.headerLayout.getBackground().setAlpha(0);

        //header  活跃用户
        setHeightAndPadding(this, binding.headerLayout);
        initRecommend();
        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        binding.coverPhoto.setOnClickListener(this);
        //状态
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry tap: offline shows the network-error toast; online only switches the state
                // layout to its loading state.
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                }
            }
        });
        binding.scrollView.setOnScrollChangeListener(this);
        // Posted so it runs after the first layout, when heights are known. The pager height is
        // the scroll view minus the tab bar and top bar, so at maximum scroll it exactly fills the
        // space under the pinned bars; for example 2000 - 120 - 200 = 1680 px.
        binding.scrollView.post(()->{
            ViewGroup.LayoutParams params = binding.viewPager.getLayoutParams();
            params.width = DeviceUtils2.getscreenWidth();
            params.height = binding.scrollView.getHeight() - binding.tabIndicator.getHeight() - binding.headerLayout.getHeight();
            binding.viewPager.setLayoutParams(params);
        });
        // Asks AccountRepository for this user's data with no listener, so nothing here reads the
        // result.
        requestAccount();

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space2;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                showBigHeader();
                break;
            case R.id.btnAttention:
                // Disabled until a FocusManager callback re-enables it, so repeated taps cannot
                // send overlapping requests. The offline path in addFocus re-enables it directly.
                btnAttention.setEnabled(false);
                // This literal is the not-followed label that initHeadData and a successful
                // cancleFocus write. Any other text, such as the followed label, leads to an
                // unfollow.
                if (btnAttention.getText().equals("\u5173\u6ce8")) {
                    addFocus(userId);
                } else {
                    cancleFocus(userId);
                }
                break;
            case R.id.btn_im:
            case R.id.im_info:
                // A blank or whitespace id shows a toast. Otherwise the chat screen opens with the
                // IM user name derived from the id, the displayed nickname and the avatar path.
                if (StringUtils.isTrimEmpty(userId)){
                    ToastUtils.showToastText("userId\u4e3a\u7a7a");
                }else {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    intent.putExtra("chatId", ImMessageUtils.getIMUserName(userId));
                    intent.putExtra("nikeName",tvName.getText().toString() );
                    intent.putExtra("headerUrl", headrUrl);
                    startActivity(intent);
                }
                break;
            case R.id.btnCommand:
                // The first tap with an empty list fetches recommendations, and getRecommendData
                // expands the strip on success. Later taps toggle the strip, rotating the arrow
                // 180 to 360 on collapse and 0 to 180 on expand, and they recompute the scroll cap
                // only after the animation ends, when the header height is final.
                if (spaceRecommendAdapter.getData().size() == 0){
                    getRecommendData();
                }else {
                    if (listRecommend.getVisibility() == View.VISIBLE){
                        AnimationHelper.collapse(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        AnimationHelper.rotation(ivArrow,180,360);

                    }else {
                        AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        AnimationHelper.rotation(ivArrow,0,180);
                        // Expanding hides the state layout unless it currently reports state 4.
                        if (binding.stateLayout.getErrorState() != 4){
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        }
                    }

                }

                break;
            case R.id.photoView:
                // Hides the cover photo and then plays its exit animation.
                binding.coverPhoto.setVisibility(View.GONE);
                AnimationHelper.headOut(binding.coverPhoto, this);
                break;
            case R.id.tvCollege:
                // Uses orgId as loaded by initHeadData.
                AppNavigator.go2SchoolSpace(this, orgId);
                break;
        }
    }

    private void initHeader() {
        mHeader = this;
        // btnAttention and ivCollegeRight use findViewById on the activity directly, which
        // searches the same view tree as mHeader.findViewById.
        btnAttention = findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        listRecommend = mHeader.findViewById(R.id.listRecommend);
        recommendRecyclerView = mHeader.findViewById(R.id.recommendRecyclerView);
        ivArrow = mHeader.findViewById(R.id.ivArrow);
        commandProgress = mHeader.findViewById(R.id.commandProgress);
        tvName = mHeader.findViewById(R.id.tvName);
        tvCollege = mHeader.findViewById(R.id.tvCollege);
        tvDynamic = mHeader.findViewById(R.id.dynamic);
        tvLike = mHeader.findViewById(R.id.like);
        tvAttention = mHeader.findViewById(R.id.attention);
        tvFanns = mHeader.findViewById(R.id.fanns);
        imInfo = mHeader.findViewById(R.id.im_info);
        btnCommand = mHeader.findViewById(R.id.btnCommand);
        container = mHeader.findViewById(R.id.container);
        ivCollegeRight = findViewById(R.id.iv_college_right);
        // tvCollege gets its listener here; the other header buttons get theirs in init.
        tvCollege.setOnClickListener(this);
    }

    private void initMagicIndicator() {
        // The two tab titles. Their order must match the fragment order in initViewPager because
        // both are indexed by position.
        tabList.add("\u89c6\u9891");
        tabList.add("\u56fe\u6587");
        commonNavigator = new CommonNavigator(this);
        // The adapter reads tabList, so the titles are added before it is created.
        commonNavigatorAdapter = new TabNavigatorAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode spreads the titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        binding.tabIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        // Both fragments share this one bundle, which carries only userId.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        AccountVideoFragment videoFragment = new AccountVideoFragment();
        videoFragment.setArguments(bundle);
        AccountImageFragment imageFragment = new AccountImageFragment();
        imageFragment.setArguments(bundle);
        fragments.add(videoFragment);
        fragments.add(imageFragment);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. getItem returns the instances already built in fragments rather than creating new
        // ones.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        // Starts on the first tab without a smooth-scroll animation.
        binding.viewPager.setCurrentItem(0, false);

        // Links the tab indicator to the pager so swipes and tab selection stay in step.
        MagicIndicatorBinder.bind1(binding.tabIndicator,binding.viewPager);
    }



    private void addFocus(String userId) {
        // Offline case: no request is sent and no callback will fire, so the button is re-enabled
        // here.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager manager = new FocusManager();
        // On success the button is marked selected, shows the followed label and broadcasts "1".
        // Errors only re-enable the button.
        manager.addFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("\u5df2\u5173\u6ce8");

                // Uses the field, which here holds the same id as the parameter.
                postFocus(AccountSpaceActivity2.this.userId, "1");
                btnAttention.setEnabled(true);
            }
        });
    }

    private void cancleFocus(String userId) {
        FocusManager manager = new FocusManager();
        // Mirror of addFocus. On success the button is deselected, shows the not-followed label
        // and broadcasts "0".
        manager.cancleFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("\u5173\u6ce8");
                postFocus(AccountSpaceActivity2.this.userId, "0");
                btnAttention.setEnabled(true);
            }
        });
    }

    private void getMeData() {
        // Without an id there is nothing to request: show a toast, hide the state layout and
        // return.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("\u6570\u636e\u5f02\u5e38\uff01");
            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }

        // getBaseData adds the common request fields for the service name, and searchUserId
        // selects whose profile is returned.
        Map<String, String> mapData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_space_getInfo");
        mapData.put("searchUserId", userId);
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // views can be updated.
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_space_getInfo(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> response) {
                        super.onNext(response);
                        // dealStatus sorts the response: onRequest runs getMeData again, and
                        // onSuccess fills the header from the payload.
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity2.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                initHeadData(response.getData());
                            }

                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Avatar fallback on failure. The viewer's own space uses the path stored
                        // under HEADPATH; other users get an empty path.
                        if (AppConfig.userId.equals(userId)) {
                            showHeader(SpUtils.getInstance().getString("HEADPATH"));
                        } else {
                            showHeader("");
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }
                });
    }

    private void initHeadData(MeInfoEntity entity) {
        // A null payload leaves the header untouched, including the scroll cap.
        if (entity == null) return;
        if (entity.getInterplayInfo() != null) {
            // Each count is formatted by StringUtils.formatNum2W before display.
            tvDynamic.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getDynamicCount()));
            tvFanns.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getFansCount()));
            tvAttention.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getAttentionCount()));
            tvLike.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getThumbCount()));

            // Only "1" counts as followed. The literal-first equals also treats a null value as
            // not followed.
            if ("1".equals(entity.getInterplayInfo().getIsAttention())) {
                btnAttention.setSelected(true);
                btnAttention.setText("\u5df2\u5173\u6ce8");
            } else {
                btnAttention.setSelected(false);
                btnAttention.setText("\u5173\u6ce8");
            }
        }

        if (entity.getUserInfo() != null) {
            // Stored for the tvCollege navigation in onClick.
            orgId = entity.getUserInfo().getOrgId();
            tvName.setText(entity.getUserInfo().getAccountNickName());
            // Names over 10 characters scroll as a marquee; shorter ones stay static.
            setMarQuee(tvName, entity.getUserInfo().getAccountNickName(), 10);
            binding.titleText.setText(entity.getUserInfo().getAccountNickName());
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // there is no organisation.
            if (StringUtils.isEmpty(entity.getUserInfo().getOrgName())) {
                tvCollege.setVisibility(View.INVISIBLE);
                ivCollegeRight.setVisibility(View.INVISIBLE);
            } else {
                tvCollege.setVisibility(View.VISIBLE);
                ivCollegeRight.setVisibility(View.VISIBLE);
                tvCollege.setText(entity.getUserInfo().getOrgName());
            }
            showHeader(entity.getUserInfo().getHeadAvatar());
        }
        // The header content changed height, so the scroll cap is recomputed.
        setMaxScrollHeight();
    }

    private void hideProgress() {
        // Nothing to dismiss if showProgress never created the dialog.
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    private void showImButton() {
        // The chat entry appears only for a logged-in viewer looking at someone else's space.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN") && !AppConfig.userId.equals(userId)) {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        } else {
            imInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Caps scrolling at the statusView height minus the top bar height, so scrolling stops once
     * the top bar covers the rest of the header; for example 900 - 200 = 700 px. The 200 ms delay
     * lets pending layout and animation settle before heights are read.
     */
    private void setMaxScrollHeight(){
        binding.tabIndicator.postDelayed(() -> {
            LogUtils.d("info","gaodu======" + binding.statusView.getHeight());
            binding.scrollView.setMaxScrollY(binding.statusView.getHeight() - binding.headerLayout.getHeight());

        },200);

    }

    /**
     * Broadcasts the follow change as an ActionPayload, with isAttention "1" for follow and "0"
     * for unfollow, to RxBus subscribers listening for this action name.
     */
    private void postFocus(String userId, String isFocus) {
        EventEntity entity = new EventEntity();
        entity.setUserId(userId);
        entity.setIsAttention(isFocus);
        ActionPayload payload = new ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", entity);
        RxBus.getDefault().post(payload);
    }

    /**
     * Resets selection first, so a short or blank name clears any earlier marquee. Only text
     * longer than length scrolls: with length 10, a 12-character name scrolls and a 10-character
     * one does not. A marquee runs only on a selected, single-line view, and MAX_VALUE keeps it
     * repeating.
     */
    private void setMarQuee(TextView textView, String content, int length) {
        textView.setSelected(false);
        if (StringUtils.isTrimEmpty(content)) return;
        if (content.length() <= length) return;
        textView.setSelected(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        textView.setSingleLine(true);
        textView.setFocusable(true);
    }
    private void postMaxHeader(){
        // After 1500 ms the background image takes the container's minimum height and loads the
        // bg_space drawable.
        binding.headerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bgHead.getLayoutParams();
                params.height = container.getMinimumHeight();
                bgHead.setLayoutParams(params);
                ImageLoadUtils.loadFull(getApplicationContext(), R.drawable.bg_space, R.drawable.bg_space, bgHead);
            }
        },1500);
    }
    private void showHeader(String headRUrl) {
        // Stores the relative path; the full URL is built below.
        this.headrUrl = headRUrl;
        // Requested size is 400 density units in pixels; at density 3 that is 1200 px per side.
        int maxImageSize = ImageLoadUtils.density *100*4;
        // The base media URL comes from the gateway.media.url system property, with a built-in
        // default. The relative path is appended, and addSizeImageUrl adds the size.
        String url = ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+headRUrl, maxImageSize, maxImageSize );
        // The head drawable is shown while loading and on failure, and the image is cropped to a
        // circle.
        Glide.with(getApplicationContext())
                .load(url)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Both listener methods return false, so Glide still places the image into
                        // ivHead itself.
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                        // sample the top fifth of the avatar for the title bar color
                        new Palette.Builder(bitmap).addTarget(new Target.Builder().setMaximumLightness(0.9f).build()).setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.2)).generate(new Palette.PaletteAsyncListener() {

                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                int transitionColor = getPaletteColor(palette);
                                // 0 means no swatch matched, and the current bar colour is kept.
                                // setBackgroundColor installs a fully opaque colour, so the alpha
                                // is set back to 0 and the bar stays transparent until the next
                                // scroll event.
                                if (transitionColor != 0) {
                                    binding.headerLayout.setBackgroundColor(transitionColor);
                                    binding.headerLayout.getBackground().setAlpha(0);
                                }
                            }
                        });
                        return false;
                    }
                }).into(ivHead);
    }

    /**
     * Tries the swatches in a fixed order: light vibrant, vibrant, dark vibrant, dark muted,
     * muted, light muted. The first one present sets textColor and supplies the returned RGB. If
     * none is present the method returns 0 and leaves textColor unchanged.
     */
    public int getPaletteColor(Palette builder){
        int i = 0;
        if (builder.getLightVibrantSwatch() != null){
            textColor = builder.getLightVibrantSwatch().getTitleTextColor();
            i = builder.getLightVibrantSwatch().getRgb();
        }else  if (builder.getVibrantSwatch() != null){
            textColor = builder.getVibrantSwatch().getTitleTextColor();
            i = builder.getVibrantSwatch().getRgb();
        }else  if (builder.getDarkVibrantSwatch() != null){
            textColor = builder.getDarkVibrantSwatch().getTitleTextColor();
            i = builder.getDarkVibrantSwatch().getRgb();
        }else  if (builder.getDarkMutedSwatch() != null){
            textColor = builder.getDarkMutedSwatch().getTitleTextColor();
            i = builder.getDarkMutedSwatch().getRgb();
        }else  if (builder.getMutedSwatch() != null){
            textColor = builder.getMutedSwatch().getTitleTextColor();
            i = builder.getMutedSwatch().getRgb();
        }else  if (builder.getLightMutedSwatch() != null){
            textColor = builder.getLightMutedSwatch().getTitleTextColor();
            i = builder.getLightMutedSwatch().getRgb();
        }
        return i;
    }
    /**
     * Deletion happens only after the dialog's button is pressed, and it receives the same entity
     * and position.
     */
    private void showDeleteDialog(SpaceEntity entity, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this);
        dialog.setTitle("\u786e\u8ba4\u5220\u9664\u8fd9\u6761\u52a8\u6001\u5417\uff1f");
        dialog.setOnButtonClickListener(()->{
            deleteDynamic(entity,position);
        });
        dialog.show();
    }

    private void deleteDynamic(SpaceEntity entity, int position) {
        // Entries without dynamic info are skipped, so no progress dialog is shown.
        if (entity == null || entity.getDynamicInfo() == null) return;
        showProgress();
        DynamicDeleter deleter = new DynamicDeleter();
        // Sends the dynamic id with type "video". On success the row is removed from the data list
        // and its adapter position (data index plus header count) is notified as removed. Errors
        // only close the progress dialog.
        deleter.deleteDynamicRequest(this, entity.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToastText(msg);
                hideProgress();
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                deleteCount++;
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });

    }

    private void showProgress() {
        // Created on first use and reused afterwards.
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    /**
     * The arrow is swapped for a progress spinner, and onComplete or onError swaps them back. Data
     * is applied only on success with a non-null list: it fills the strip, expands it, turns the
     * arrow and hides the state layout if that layout reports state 3. onRequest does nothing, so
     * a status needing re-request is not retried here.
     */
    public void getRecommendData(){
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);
        Map<String, String> mapData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_pass_recommend_list");
        mapData.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {
                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity2.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null){
                                    spaceRecommendAdapter.setNewInstance(response.getData());
                                    AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            setMaxScrollHeight();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    AnimationHelper.rotation(ivArrow,0,180);
                                    if (binding.stateLayout.getErrorState() == 3){
                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }
                });
    }
    /**
     * A horizontal strip of recommended users. Tapping one opens a new instance of this activity
     * for that user.
     */
    private void initRecommend() {
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpaceRecommendEntity entity = spaceRecommendAdapter.getData().get(position);
                if (entity != null){
                    Intent intent = new Intent(AccountSpaceActivity2.this,AccountSpaceActivity2.class);
                    intent.putExtra("userId",entity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The entry's icon is hidden before the popup shows. Cancel or confirm restores it and
     * refreshes the row at the adapter position, and confirm also opens the delete dialog.
     * isDestroyOnDismiss discards the popup after each use.
     */
    private void showAttochPop(View view, SpaceEntity entity,int position) {
        new XPopup.Builder(this)
                .atView(view)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(this, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
                    }

                    @Override
                    public void onSure() {
                        showDeleteDialog(entity,position);
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
                    }
                }))
                .show();
        entity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);

    }
    private void showBigHeader(){
        // Opens the full-size viewer from ivHead using the stored path and ThumbnailImageLoader,
        // with the save button and placeholder turned off.
        new XPopup.Builder(this).asImageViewer(ivHead, headrUrl, new ThumbnailImageLoader()).isShowSaveButton(false).isShowPlaceholder(false).show();

    }

    /**
     * Builds the tab titles and the underline indicator from tabList.
     */
    private class TabNavigatorAdapter extends CommonNavigatorAdapter {
        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            // Line height and width are in pixels.
            indicator.setLineHeight(5.0f);
            indicator.setLineWidth(60.0f);
            indicator.setColors(Color.parseColor("#1519FF"));
            indicator.setMode(2);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context,final int index) {
            TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
            titleView.setText(tabList.get(index));
            titleView.setTextSize(16);
            titleView.setNormalColor(normalColor);
            titleView.setSelectedColor(selectedColor);
            titleView.setOnClickListener(view->{
                // The tag holds the tab index, set below before the view is returned, so any click
                // sees it. The pager jumps to that tab without animation.
                int pos = (int) view.getTag();
                binding.viewPager.setCurrentItem(pos,false);
            });
            titleView.setTag(index);
            return titleView;
        }
    }
    /**
     * Returns the first visible position of the first span and the largest last visible position of all spans.
     *
     * @param staggeredGridLayoutManager
     * @return [0]: first item position, [1]: last item position
     */
    private int[] getOutRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        int[] result = new int[2];
        // Each array is sized by span count because the layout manager fills one entry per span.
        int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
        int spanCount = staggeredGridLayoutManager.getSpanCount();
        int[] lastPositions = new int[spanCount];
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
        result[0] = firstPositions[0];
        // Sorting this local copy puts the largest value last. For example, last positions [9, 7]
        // become [7, 9], and 9 is returned.
        Arrays.sort(lastPositions);
        int i = lastPositions[spanCount - 1];
        result[1] = i;
        return result;
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is removed before the activity is torn down.
        unSubscribe();
        super.onDestroy();

    }
    private void subscribe() {
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    String action = actionPayload.getAction();
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(action)) {
                        // instanceof is false for null, so a payload without SpaceEvent data is
                        // ignored.
                        if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                            notifyLikeChange((SpaceEvent) actionPayload.getData());
                        }
                    }
                });
        // Registered with DisposableManager so unSubscribe can remove it.
        DisposableManager.add(mSubscription);

    }

    private void notifyLikeChange(SpaceEvent event) {
        // Stops when there is no adapter or when itemClickPosition is outside the data range; -1
        // means no row was chosen.
        if (adapter == null || itemClickPosition < 0 || itemClickPosition >= adapter.getData().size()) {
            return;
        }
        SpaceEntity entity = adapter.getData().get(itemClickPosition);
        // Applies the event only when it refers to the same dynamic id as the chosen row.
        if (entity.getDynamicInfo() == null || StringUtils.isEmpty(entity.getDynamicInfo().getDynamicId()) 
                || !entity.getDynamicInfo().getDynamicId().equals(event.getDynamicId())) {
            return;
        }
        // Type 0 decrements, clamped at zero; type 1 increments; any other type leaves the count
        // unchanged. For example "5" with type 0 becomes "4", and "0" stays "0". The count is
        // written back as a string.
        int likeNum = StringUtils.parseInt(entity.getDynamicInfo().getLikeNum());
        if (event.getType() == 0) {
            likeNum--;
            if (likeNum < 0) likeNum = 0;
        } else if (event.getType() == 1) {
            likeNum++;
        }
        entity.getDynamicInfo().setLikeNum(likeNum + "");
        // The row is redrawn only when isInVisibleItem reports true.
        if (isInVisibleItem()) {
            adapter.notifyItemChanged(itemClickPosition + adapter.getHeaderLayoutCount());
        }
    }

    private boolean isInVisibleItem() {

        return false;
    }
    private void unSubscribe(){
        DisposableManager.remove(mSubscription);
    }
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha rises linearly with scroll across one top-bar height. With a 200 px bar, scrollY
        // 50 gives round(50 / 200 * 255) = 64. The title text uses textColor's RGB at the same
        // alpha; from scrollY 200 up both are opaque, and at 0 both are fully transparent.
        int parameter = binding.headerLayout.getHeight();
        if(scrollY>0 && scrollY<parameter){
            int alpha = Math.round((float) scrollY / parameter * 255);
            binding.headerLayout.getBackground().setAlpha(alpha);
            binding.titleText.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        }else if(scrollY >= parameter){
            binding.headerLayout.getBackground().setAlpha(255);
            binding.titleText.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        }else if(scrollY <= 0){
            binding.headerLayout.getBackground().setAlpha(0);
            binding.titleText.setTextColor(Color.argb(0, 0, 0, 0));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void requestAccount(){
        AccountRepository accountRepository = new AccountRepository();
        accountRepository.getMeData(userId,null);
    }
    private void setHeightAndPadding(Context context, final View viewTop) {
        // grow the bar by the status bar height and push its content below it
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        // Grows the bar by the status bar height and adds the same amount to its top padding. For
        // example, 168 px plus a 72 px status bar gives 240 px, and the content starts 72 px
        // lower.
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        params.height = params.height + statusBarHeight;
        viewTop.setLayoutParams(params);
        int paddingTop = viewTop.getPaddingTop() + statusBarHeight;
        viewTop.setPadding(viewTop.getPaddingLeft(), paddingTop, viewTop.getPaddingRight(), viewTop.getPaddingBottom());
    }
}
