/*
 * Shows one user's profile space: header counts and follow state from a profile request, a
 * two-column list of that user's video posts paged by creation time, and an expandable horizontal
 * list of recommended users. initData reads the userId extra, builds views and request parameters
 * in init, then sends the profile and first-page requests. SpaceDynamicObserver and
 * SpaceDynamicCallback write each page back into adapter and the state view binding.v through
 * package-private fields and getSpaceBinding. pageNum, pageSize and deleteCount are shared between
 * the load-more listeners here and that observer to decide whether more pages exist. Follow
 * changes go out on RxBus, and like changes from the detail screen come back on it.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.databinding.ActivityAccountSpaceBinding;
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
import com.fenvino.android.utils.AnimationHelper;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ThumbnailImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.widget.PullZoomView;

import qiu.niorgai.StatusBarCompat;

public class AccountSpaceActivity extends BaseActivity<ActivityAccountSpaceBinding, AccountSpaceViewModel> implements View.OnClickListener {
    /**
     * Created in init with an owner flag of 1 when the viewed userId equals AppConfig.userId, else
     * 0; SpaceDynamicObserver and SpaceDynamicCallback also read it directly.
     */
    SpaceVideoAdapter adapter;
    private SpaceRecommendAdapter spaceRecommendAdapter;
    /**
     * Parameters shared by every post-list request: init adds searchUserId, searchType, endTime 0
     * and pageSize, and each load-more overwrites endTime with the createTime of the last loaded
     * post, so the next page starts after it.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_dynamic");
    /**
     * Pages requested so far; it is raised before each load-more request, so pageSize * pageNum is
     * the count a run of full pages would have delivered.
     */
    int pageNum = 1;
    int pageSize = 12;
    private String userId = null;
    /**
     * Avatar path without the media base URL, kept by showHeader for the chat screen and the
     * full-size viewer; empty until a header is shown.
     */
    private String headrUrl = "";
    private LoadingDialogHelper loadingProgress;
    /**
     * Title text color picked by getPaletteColor; while it is 0 the title fades in as black.
     */
    int textColor = 0;
    private Disposable mSubscription;
    /**
     * Position of the post last opened in the detail screen, so notifyLikeChange knows which item
     * a returning like event refers to; -1 before any tap.
     */
    private int itemClickPosition = -1;
    /**
     * Value of the from extra, -1 when absent, as with the recommended-user links, which start
     * this screen without it.
     */
    private int from = -1;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space;
    }


    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Order matters here: init must run before getSpaceData because it creates adapter and puts
     * searchUserId and the paging keys into requestParams. Arriving with from equal to FROM_HOME
     * clears VideoPlayerManager.pausedByUser.
     */
    @Override
    public void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        if (from == VideoDetailActivity.Companion.getFROM_HOME()) {
            VideoPlayerManager.pausedByUser = false;
        }
        init();
        getMeData();
        getSpaceData(1);
        // Viewing one's own space hides binding.c and binding.p; a missing userId extra is null
        // and lands in the else branch.
        if (AppConfig.userId.equals(userId)) {
            binding.c.setVisibility(View.GONE);
            binding.p.setVisibility(View.GONE);
        } else {
            binding.c.setVisibility(View.VISIBLE);
            binding.p.setVisibility(View.VISIBLE);
        }
        showImButton();

        subscribe();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAttention:
                // binding.c stays disabled until the add or cancel request reports back, so repeat
                // taps can't send a second request; its current text, 关注 or 已关注, decides which
                // request goes out.
                binding.c.setEnabled(false);
                if (binding.c.getText().equals("关注")) {
                    addFocus(userId);
                } else {
                    cancleFocus(userId);
                }

                break;
            case R.id.btnCommand: {
                // The first tap with no recommendations loaded only fetches them; getRecommendData
                // expands the panel itself on success, so the toggle below serves later taps.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                    return;
                }
                // Toggles binding.o, turning binding.l from 0 to 180 degrees on expand and from
                // 180 to 360 on collapse, so each full cycle ends at the same visual angle.
                if (binding.o.getVisibility() == View.VISIBLE) {
                    AnimationHelper.collapse(binding.o);
                    AnimationHelper.rotation(binding.l, 180, 360);
                } else {
                    AnimationHelper.expand(binding.o);
                    AnimationHelper.rotation(binding.l, 0, 180);
                    if (binding.v.getErrorState() != 4) {
                        binding.v.setErrorType(4);
                    }
                }
                break;
            }
            case R.id.photoView: {
                binding.q.setVisibility(View.GONE);
                AnimationHelper.headOut(binding.q, this);
                break;
            }
            case R.id.im_info:
            case R.id.btn_im: {
                LogUtils.e("im cilck=" + userId);
                // Chat needs a user id; otherwise it opens with the IM user name derived from
                // userId, the nickname currently in binding.y and headrUrl, which is still empty
                // if no header has been shown.
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                } else {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    intent.putExtra("chatId", ImMessageUtils.getIMUserName(userId));
                    intent.putExtra("nikeName", binding.y.getText().toString());
                    intent.putExtra("headerUrl", headrUrl);
                    startActivity(intent);
                }

                break;
            }
            case R.id.ivHead: {
                showBigHeader();
                break;
            }
        }
    }

    /**
     * Package-private access for SpaceDynamicObserver and SpaceDynamicCallback, which update
     * binding.u and binding.v from list responses.
     */
    ActivityAccountSpaceBinding getSpaceBinding() {
        return binding;
    }


    /**
     * Runs once from initData: sets up the lists, paging listeners, scroll fade and click
     * handlers, fills requestParams, and ends by calling requestAccount.
     */
    private void init() {
        binding.v.setErrorType(2);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.t.setLayoutManager(mLayoutManager);
        int isOwner = AppConfig.userId.equals(userId) ? 1 : 0;
        adapter = new SpaceVideoAdapter(this, R.layout.item_space_video, isOwner);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Recorded before the detail screen opens so a like event sent back from it can be
                // applied to this item by notifyLikeChange.
                itemClickPosition = position;
                final SpaceEntity spaceEntity = AccountSpaceActivity.this.adapter.getData().get(position);
                //  goto  视频播放的详情页
                if (null == spaceEntity.getDynamicInfo()) {
                    return;
                }
                // Posts without dynamic info open nothing; a post without video info still opens
                // the detail screen, but with only resid set.
                Intent intent = new Intent(AccountSpaceActivity.this, VideoDetailActivity.class);

                intent.putExtra("resid", spaceEntity.getDynamicInfo().getDynamicId());
                if (null != spaceEntity.getDynamicInfo().getVideoInfo()) {
                    // The playback URL is the media base URL, read from the gateway.media.url
                    // system property with a built-in default, plus the video path, passed through
                    // the application proxy; cover width and height go through
                    // StringUtils.parseInt.
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getApplicationContext())
                            .getProxyUrl(System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_PLACEHOLDER/") + spaceEntity.getDynamicInfo().getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", spaceEntity.getDynamicInfo().getVideoInfo().getCoverUrl());
                    intent.putExtra("width", StringUtils.parseInt(spaceEntity.getDynamicInfo().getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(spaceEntity.getDynamicInfo().getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SPACE());

                }
                AccountSpaceActivity.this.startActivity(intent);
            }
        });
        // Taps on iv_more inside an item open the more-actions popup instead of the detail screen.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> showAttochPop(view, AccountSpaceActivity.this.adapter.getData().get(position), position));
        binding.t.setAdapter(adapter);
        requestParams.put("searchUserId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("endTime", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        binding.u.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
        // Pull-to-refresh is off; only bottom load-more is used, and SpaceDynamicObserver switches
        // it off once a short page shows nothing remains.
        binding.u.setEnableRefresh(false);
        binding.u.setEnableLoadMore(true);
        binding.u.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Another page is requested only if every earlier page came back full; deleteCount
                // adds back posts removed here so deletions don't end paging early. With pageSize
                // 12 on page 1, 12 posts, or 11 posts plus one deletion, gives 12 >= 12 and
                // pageNum becomes 2; 9 posts gives 9 < 12 and nothing is sent.
                if ((adapter.getData().size() + deleteCount) >= (pageSize * pageNum)) {
                    pageNum = pageNum + 1;
                    int size = adapter.getData().size();
                    if (size > 0) {

                        SpaceEntity.DynamicInfo tempSpace = adapter.getData().get(size - 1).getDynamicInfo();
                        if (null != tempSpace) {
                            // The last post's createTime becomes the cursor for the next page,
                            // which getSpaceData(2) appends.
                            requestParams.put("endTime", tempSpace.getCreateTime());
                            getSpaceData(2);
                        }
                    } else {
                        // An empty list has no cursor, so the load-more indicator is only closed.
                        binding.u.finishLoadMore();
                    }
                }
            }
        });
        // Second trigger for the same paging step, fired by the list's own scroll listener; it
        // shares pageNum and the check above, and with an empty list it does nothing.
        binding.t.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if ((adapter.getData().size() + deleteCount) >= pageSize * pageNum) {
                    pageNum = pageNum + 1;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.DynamicInfo tempSpace = adapter.getData().get(size - 1).getDynamicInfo();
                        if (null != tempSpace) {
                            requestParams.put("endTime", tempSpace.getCreateTime());
                            getSpaceData(2);
                        }
                    }

                }
            }
        });

        // The top bar starts fully transparent and is faded in by the scroll handler below.
        binding.j.getBackground().setAlpha(0);
        binding.r.setIsParallax(true);
        binding.r.setIsZoomEnable(true);
        binding.r.setSensitive(1.8f);
        binding.r.setZoomTime(300);
        binding.r.setOnScrollListener(new PullZoomView.OnScrollListener() {

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                super.onContentScroll(l, t, oldl, oldt);
            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                super.onHeaderScroll(currentY, maxY);
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                super.onScroll(l, t, oldl, oldt);
                // Opacity follows the scroll offset t against binding.g's height. Strictly between
                // binding.j's height and that height, alpha is round(t / headerHeight * 255): with
                // a header of 600 and t 300 that gives 128; at t 600 or more it is 255; at or
                // below binding.j's height bar and title are fully transparent. The title uses
                // textColor's RGB with the same alpha.
                int headerHeight = binding.g.getHeight();
                int statusBarHeight = binding.j.getHeight();
                if (statusBarHeight < t && t < headerHeight) {
                    int i = (int) Math.round(((float) t / (float) headerHeight * 255));
                    binding.j.getBackground().setAlpha(i);
                    binding.w.setTextColor(Color.argb(i, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (t >= headerHeight) {
                    binding.j.getBackground().setAlpha(255);
                    binding.w.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (t <= statusBarHeight) {
                    binding.j.getBackground().setAlpha(0);
                    binding.w.setTextColor(Color.argb(0, 0, 0, 0));
                }
            }
        });
        // 设置顶部高度
        setHeightAndPadding(this, binding.j);
        // initRecommend must run before any recommendation tap, since onClick reads
        // spaceRecommendAdapter.
        initRecommend();
        binding.d.setOnClickListener(this);
        binding.c.setClickable(true);
        binding.c.setOnClickListener(this);
        binding.m.setOnClickListener(this);
        binding.q.setOnClickListener(this);
        // Retry tap on binding.v: without network it only shows the network toast; otherwise it
        // sends the page request with type 1, which replaces the list.
        binding.v.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                    return;
                }
                binding.v.setErrorType(2);
                getSpaceData(1);
            }
        });
        requestAccount();
    }

    /**
     * Passes userId to AccountRepository.getMeData with a null second argument; nothing in this
     * class uses its result.
     */
    private void requestAccount() {
        new AccountRepository().getMeData(userId, null);
    }

    /**
     * Loads the profile header; an empty userId stops here with a toast and binding.v set to state
     * 4, and getSpaceData returns early for the same userId.
     */
    private void getMeData() {
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.v.setErrorType(4);
            return;
        }
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_getInfo");
        data.put("searchUserId", userId);
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_space_getInfo(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    // On failure an avatar still loads: the viewer's own space uses the HEADPATH
                    // value stored in SpUtils, and other users get an empty path, so only the base
                    // URL is requested.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppConfig.userId.equals(userId)) {
                            showHeader(SpUtils.getInstance().getString("HEADPATH"));
                        } else {
                            showHeader("");
                        }

                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> meData) {
                        super.onNext(meData);
                        // dealStatus decides which listener method runs: onRequest repeats this
                        // whole request, onSuccess fills the header.
                        TokenManager.INSTANCE.dealStatus(meData, AccountSpaceActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                initHeadData(meData.getData());
                            }
                        });


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each part is optional: missing interplay info leaves the counts and follow button untouched,
     * and missing user info leaves names and avatar. Counts go through formatNum2W; isAttention
     * "1" marks binding.c selected with 已关注, and any other value shows 关注.
     */
    private void initHeadData(MeInfoEntity meInfoEntity) {
        if (null == meInfoEntity) {
            return;
        }
        if (null != meInfoEntity.getInterplayInfo()) {
            binding.h.setText(StringUtils.formatNum2W(meInfoEntity.getInterplayInfo().getDynamicCount()));
            binding.i.setText(StringUtils.formatNum2W(meInfoEntity.getInterplayInfo().getFansCount()));
            binding.a_4.setText(StringUtils.formatNum2W(meInfoEntity.getInterplayInfo().getAttentionCount()));
            binding.n.setText(StringUtils.formatNum2W(meInfoEntity.getInterplayInfo().getThumbCount()));
            if ("1".equals(meInfoEntity.getInterplayInfo().getIsAttention())) {
                binding.c.setSelected(true);
                binding.c.setText("已关注");
            } else {
                binding.c.setSelected(false);
                binding.c.setText("关注");
            }
        }
        if (null != meInfoEntity.getUserInfo()) {
            binding.y.setText(meInfoEntity.getUserInfo().getAccountNickName());
            binding.w.setText(meInfoEntity.getUserInfo().getAccountNickName());
            // An empty organization name hides binding.x but keeps its space in the layout, since
            // it is INVISIBLE rather than GONE.
            if (StringUtils.isEmpty(meInfoEntity.getUserInfo().getOrgName())) {
                binding.x.setVisibility(View.INVISIBLE);
            } else {
                binding.x.setVisibility(View.VISIBLE);
                binding.x.setText(meInfoEntity.getUserInfo().getOrgName());
            }
            showHeader(meInfoEntity.getUserInfo().getHeadAvatar());
        }
    }

    /**
     * type 1 makes SpaceDynamicCallback replace the list and any other value appends to it;
     * requestParams is sent as it stands, so callers set endTime first. Nothing is sent when
     * userId is empty.
     */
    public void getSpaceData(int type) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDynamicObserver(AccountSpaceActivity.this, type));
    }


    /**
     * Closes only the load-more indicator; refresh is disabled in init.
     */
    final void finishLoadMoreAndRefresh() {

        binding.u.finishLoadMore();


    }

    /**
     * Posts deleted on this screen, added to the list size in every paging check so each check
     * still compares against what the server delivered. With two full pages of 12 and three
     * deletions, 21 + 3 = 24 >= 24, so a third page is still requested.
     */
    int deleteCount = 0;

    /**
     * Deletes one post by id as type video behind the loading dialog. Only on success is the item
     * removed from the data, notified at position plus the header count, and counted in
     * deleteCount; on error the list stays as it is and only the dialog closes.
     */
    private void deleteDynamic(SpaceEntity entity, final int position) {
        if (null == entity || null == entity.getDynamicInfo()) {
            return;
        }
        showProgress();
        DynamicDeleter deleter = new DynamicDeleter();
        deleter.deleteDynamicRequest(this, entity.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                hideProgress();
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToastText(msg);
                hideProgress();
                AccountSpaceActivity.this.adapter.getData().remove(position);
                AccountSpaceActivity.this.adapter.notifyItemRemoved(AccountSpaceActivity.this.adapter.getHeaderLayoutCount() + position);
                deleteCount += 1;
            }
        });
    }

    private void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    /**
     * Creates the loading dialog once and reuses it; hideProgress does nothing before the first
     * show.
     */
    private void showProgress() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    /**
     * While loading, binding.f replaces binding.l, and both terminal paths, onError and
     * onComplete, swap them back. A non-null result fills spaceRecommendAdapter, expands binding.o
     * and turns binding.l to 180 degrees, matching the expand branch in onClick. onRequest is
     * empty, so dealStatus never repeats this request.
     */
    public void getRecommendData() {
        binding.l.setVisibility(View.GONE);
        binding.f.setVisibility(View.VISIBLE);
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_pass_recommend_list");
        data.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.f.setVisibility(View.GONE);
                        binding.l.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> spaceRecordEntityMbaseResponse) {
                        super.onNext(spaceRecordEntityMbaseResponse);
                        TokenManager.INSTANCE.dealStatus(spaceRecordEntityMbaseResponse, AccountSpaceActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                if (spaceRecordEntityMbaseResponse.getData() != null) {

                                    spaceRecommendAdapter.setNewInstance(spaceRecordEntityMbaseResponse.getData());
                                    AnimationHelper.expand(binding.o);
                                    AnimationHelper.rotation(binding.l, 0, 180);
                                    if (binding.v.getErrorState() == 3) {  // 异常状态 空 显示无数据
                                        binding.v.setErrorType(4);
                                    }
                                }
                            }
                        });


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }

                    @Override
                    public void onComplete() {
                        binding.f.setVisibility(View.GONE);
                        binding.l.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Horizontal list of recommended users; a tap opens another instance of this screen for that
     * user, without a from extra.
     */
    private void initRecommend() {
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        binding.s.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.s.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final SpaceRecommendEntity recommendEntity = AccountSpaceActivity.this.spaceRecommendAdapter.getData().get(position);
                if (null != recommendEntity) {
                    Intent spaceintent = new Intent(AccountSpaceActivity.this, AccountSpaceActivity.class);
                    spaceintent.putExtra("userId", recommendEntity.getUserId());
                    AccountSpaceActivity.this.startActivity(spaceintent);
                }
            }
        });
    }


    /**
     * Grows the view by the status bar height and pushes its content down by the same amount, so
     * its background fills the area under the translucent status bar. A 150 px view with a 60 px
     * status bar becomes 210 px with 60 px more top padding. The layout params must hold a fixed
     * pixel height, and a second call would add the height again.
     */
    private void setHeightAndPadding(Context context, final View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusBarHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Returns the RGB of the first swatch found in the order light vibrant, vibrant, dark vibrant,
     * dark muted, muted, light muted, and stores that swatch's title text color in textColor for
     * the scroll fade. With none it returns 0, which the caller treats as no color, and textColor
     * keeps its old value.
     */
    public int getPaletteColor(Palette palette) {
        if (palette.getLightVibrantSwatch() != null) {
            textColor = palette.getLightVibrantSwatch().getTitleTextColor();
            return palette.getLightVibrantSwatch().getRgb();
        } else if (palette.getVibrantSwatch() != null) {
            textColor = palette.getVibrantSwatch().getTitleTextColor();
            return palette.getVibrantSwatch().getRgb();
        } else if (palette.getDarkVibrantSwatch() != null) {
            textColor = palette.getDarkVibrantSwatch().getTitleTextColor();
            return palette.getDarkVibrantSwatch().getRgb();
        } else if (palette.getDarkMutedSwatch() != null) {
            textColor = palette.getDarkMutedSwatch().getTitleTextColor();
            return palette.getDarkMutedSwatch().getRgb();
        } else if (palette.getMutedSwatch() != null) {
            textColor = palette.getMutedSwatch().getTitleTextColor();
            return palette.getMutedSwatch().getRgb();
        } else if (palette.getLightMutedSwatch() != null) {
            textColor = palette.getLightMutedSwatch().getTitleTextColor();
            return palette.getLightMutedSwatch().getRgb();
        }
        return 0;
    }

    /**
     * Without network the button is re-enabled at once with a toast and no request is sent. On
     * success binding.c shows 已关注, the change is broadcast with isAttention 1 and the button is
     * re-enabled; on error it is only re-enabled, keeping its old text.
     */
    private void addFocus(String userId) {


        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            binding.c.setEnabled(true);
            return;
        }

        FocusManager manager = new FocusManager();
        manager.addFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                binding.c.setEnabled(true);

            }

            @Override
            public void onSuccess() {
                binding.c.setSelected(true);
                binding.c.setText("已关注");
                postFocus(AccountSpaceActivity.this.userId, "1");
                binding.c.setEnabled(true);


            }
        });
    }

    /**
     * Unfollow counterpart of addFocus: success shows 关注 and broadcasts isAttention 0, and both
     * outcomes re-enable binding.c.
     */
    private void cancleFocus(String userId) {
        FocusManager manager = new FocusManager();
        manager.cancleFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                binding.c.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                binding.c.setSelected(false);
                binding.c.setText("关注");
                postFocus(AccountSpaceActivity.this.userId, "0");
                binding.c.setEnabled(true);

            }
        });
    }


    /**
     * Posts ACTION_FOCUS_HOME_FORM_DIPAN on the RxBus with an EventEntity holding the user id and
     * 1 or 0, for any subscriber that tracks follow state for that user.
     */
    private void postFocus(String userId, String isAttention) {
        EventEntity entity = new EventEntity();
        entity.setUserId(userId);
        entity.setIsAttention(isAttention);
        ActionPayload event = new ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", entity);
        RxBus.getDefault().post(event);
    }

    /**
     * Receives every ActionPayload on the main thread but acts only on
     * ACTION_LIKE_SPACE_FORM_DETAIL carrying a SpaceEvent. The subscription is registered with
     * DisposableManager and handed back through unSubscribe from onDestroy.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())) {
                        // 处理点赞动作
                        if (null == actionPayload.getData() || !(actionPayload.getData() instanceof SpaceEvent)) {
                            return;
                        }
                        notifyLikeChange((SpaceEvent) actionPayload.getData());
                    }
                });
        DisposableManager.add(mSubscription);
    }

    /**
     * Applies a like change only to the item at itemClickPosition, and only when its dynamicId
     * matches the event's. Type 0 subtracts one, floored at 0, type 1 adds one, and any other type
     * writes the count back unchanged. Example: likeNum 0 with type 0 gives -1, stored as 0.
     */
    private void notifyLikeChange(SpaceEvent spaceEvent) {
        if (null != adapter && itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()) {
            SpaceEntity spaceEntity = adapter.getData().get(itemClickPosition);

            if (spaceEntity.getDynamicInfo() != null && !StringUtils.isEmpty(spaceEntity.getDynamicInfo().getDynamicId())
                    && spaceEntity.getDynamicInfo().getDynamicId().equals(spaceEvent.getDynamicId())) {
                int num = StringUtils.parseInt(spaceEntity.getDynamicInfo().getLikeNum());
                if (spaceEvent.getType() == 0) {
                    num = num - 1;
                    num = num < 0 ? 0 : num;
                } else if (spaceEvent.getType() == 1) {
                    num = num + 1;
                }
                spaceEntity.getDynamicInfo().setLikeNum(String.valueOf(num));
                // 通知状态变化
                adapter.notifyItemChanged(itemClickPosition);
            }

        }
    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }

    @Override
    protected void onDestroy() {
        unSubscribe();
        super.onDestroy();
    }

    /**
     * The chat entries binding.k and binding.e are wired only for a logged-in user (IS_LOGIN
     * preference) viewing someone else's space; otherwise binding.k is hidden.
     */
    private void showImButton() {
        if (SpUtils.getInstance().getBoolean("IS_LOGIN") && !AppConfig.userId.equals(userId)) {
            binding.k.setVisibility(View.VISIBLE);
            binding.k.setOnClickListener(this);
            binding.e.setOnClickListener(this);
        } else {
            binding.k.setVisibility(View.GONE);
        }
    }


    /**
     * Records url in headrUrl, then loads base URL plus url as a circle-cropped avatar into
     * binding.m, with the head drawable as placeholder and error image. When ready, a palette is
     * built from the top 20% of the bitmap, so a 500 px tall image gives rows 0 to 100, with an
     * extra target capped at lightness 0.9, and generated asynchronously.
     */
    private void showHeader(String url) {
        headrUrl = url;
        Glide.with(getApplicationContext())
                .load(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + url)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                        Palette.Builder builder = new Palette.Builder(bitmap)
                                .addTarget(new Target.Builder().setMaximumLightness(0.9f).build())
                                .setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.2));
                        builder.generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                // A found color becomes binding.j's background but at alpha 0, so
                                // the scroll handler still decides when it shows; with no swatch
                                // the bar keeps its old background.
                                int paletteColor = getPaletteColor(palette);
                                if (paletteColor != 0) {
                                    binding.j.setBackgroundColor(paletteColor);
                                    binding.j.getBackground().setAlpha(0);
                                }


                            }
                        });


                        // Returning false lets Glide go on to set the drawable into binding.m.
                        return false;
                    }
                })
                .into(binding.m);
        // 设置默认值

        ImageLoadUtils.loadFull(getApplicationContext(), R.drawable.bg_space, R.drawable.bg_space, binding.b);
    }

    /**
     * 显示更多操作的弹窗
     */
    private void showAttochPop(View view, final SpaceEntity entity, final int position) {
        // The popup is anchored to the tapped view and destroyed on dismiss. The post's hideIcon
        // flag is set while it is open and cleared on cancel or confirm, each change redrawing the
        // item at position plus the header count. Confirming opens the delete dialog rather than
        // deleting directly.
        new XPopup.Builder(AccountSpaceActivity.this)
                .atView(view)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(AccountSpaceActivity.this, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onSure() {
                        showDeleteDialog(entity, position);
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }))
                .show();
        entity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);

    }

    /**
     * Deletion runs only from the dialog's onSure, with the position captured when the popup
     * opened.
     */
    private void showDeleteDialog(final SpaceEntity entity, final int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this);
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        deleteConfirmDialog.setOnButtonClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onSure() {
                deleteDynamic(entity, position);
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Opens a full-screen viewer from binding.m, loading base URL plus headrUrl through
     * ThumbnailImageLoader, without save button or placeholder; headrUrl is empty until showHeader
     * has run.
     */
    private void showBigHeader() {
        new XPopup.Builder(AccountSpaceActivity.this)
                .asImageViewer(binding.m, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + headrUrl, new ThumbnailImageLoader())
                .isShowSaveButton(false)
                .isShowPlaceholder(false)
                .show();
    }
}
