/*
 * Shows one user's profile space: a header with avatar, counters, follow and chat buttons and a
 * collapsible row of recommended users, above a two-column staggered grid of that user's videos
 * loaded page by page. initData reads the target userId from the intent, inflates the header,
 * builds the grid and requests the profile and the first page. SpaceVideoObserver and
 * SpaceVideoListCallback then fill the grid, the state layout and the load-more flag through the
 * package-visible adapter, pageNum, pageSize and deleteCount, plus binding. Paging uses the
 * createTime of the last loaded item as endTime in the shared requestParams map. An RxBus
 * subscription keeps the like count of the last opened video in step with the detail screen, and
 * follow changes are posted back on the same bus.
 */
package com.fenvino.android.ui.main.space;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.databinding.ActivityAccountSpace3Binding;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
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
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarUtil;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.android.ui.weight.MylStateLayout;

public class AccountSpaceActivity3 extends BaseActivity<ActivityAccountSpace3Binding, AccountSpaceViewModel>
        implements View.OnClickListener {

    /**
     * Package-visible so the observer and its callback can fill it. The profile header is added as
     * a header view, so a data index must be offset by getHeaderLayoutCount() before any notify
     * call on the RecyclerView.
     */
    SpaceVideoAdapter adapter;


    /**
     * The header views below are looked up in mHeader by initHeader and must not be used before it
     * runs.
     */
    private ImageView bgHead;
    private Button btnAttention;
    private RelativeLayout btnCommand;
    private Button btnIm;
    private ConstraintLayout container;
    private ImageView ivHead;
    private ImageView ivArrow;
    private LinearLayout listRecommend;
    private LinearLayout llCommand;
    private ProgressBar commandProgress;
    private RecyclerView recommendRecyclerView;
    private TextView tvAttention;
    private TextView tvCollege;
    private TextView tvDynamic;
    private TextView tvFanns;
    private TextView tvLike;
    private TextView tvName;
    /**
     * Created lazily by showProgress, on the first delete.
     */
    private LoadingDialogHelper loadingProgress;
    private RelativeLayout imInfo;
    /**
     * Removes the RxBus subscription before the base teardown, so like events stop reaching this
     * screen once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        unSubscribe();
        super.onDestroy();
    }

    /**
     * Set in subscribe and released in unSubscribe.
     */
    private Disposable mSubscription;

    /**
     * One map shared by every space-dynamic request: init adds user, type and page size, and each
     * load-more overwrites endTime, so every later request sends the endTime written last.
     */
    private Map<String, String> requestParams = RetrofitClient
            .getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");
    private SpaceRecommendAdapter spaceRecommendAdapter;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space3;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Together with deleteCount these decide whether another page may exist: (loaded + deleted) >=
     * pageNum * pageSize. With pageNum 1, 12 loaded and 0 deleted, 12 >= 12 allows another page;
     * with 9 loaded, 9 < 12 and no more is asked for.
     */
    int pageNum = 1;
    int pageSize = 12;


    private String userId = null;
    /**
     * Avatar path last passed to showHeader; reused by the large image viewer and sent to the chat
     * screen.
     */
    private String headrUrl = "";

    /**
     * Title text colour of the swatch chosen in getPaletteColor; the scroll listener pairs it with
     * an alpha as the bar fades in. Stays 0 until a swatch is found.
     */
    int textColor = 0;

    /**
     * Order matters: initHeader must run before init, because init adds mHeader to the adapter and
     * sets listeners on its views, and the requests fired next write into those views. Opening
     * from the home feed clears VideoPlayerManager.pausedByUser.
     */
    @Override
    public void initData() {
        StatusBarUtil.translucentStatusBar(this, true);
        StatusBarUtil.changeToLightStatusBar(this);
        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        initHeader();
        if (from == VideoDetailActivity.Companion.getFROM_HOME()) {
            VideoPlayerManager.pausedByUser = false;
        }
        init();
        getMeData();
        getSpaceData(1);
        // AppConfig.userId is the receiver, so it must not be null; a null userId from the intent
        // just compares unequal and shows the follow and recommend controls.
        if (AppConfig.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            llCommand.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            llCommand.setVisibility(View.VISIBLE);
        }
        showImButton();
        subscribe();
    }


    /**
     * Follows followUserId through FocusManager. onClick disabled the button before calling this;
     * the offline branch and both callbacks enable it again. On success the label switches to the
     * followed text and postFocus broadcasts "1".
     */
    private void addFocus(String followUserId) {
        if (!NetworkUtil.isNetAvailable(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(this, followUserId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                postFocus(userId, "1");
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * Unfollows through FocusManager, without an offline check; success restores the follow label
     * and broadcasts "0", and either callback enables the button again.
     */
    private void cancleFocus(String followUserId) {
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(this, followUserId, new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);

            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(userId, "0");
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * Deletes the post at data index position through DynamicDeleter with type "video". On success
     * the row is removed and deleteCount grows, so the paging check still counts the page as full:
     * 11 rows left plus 1 deleted still meets 12. position was captured when the popup opened, so
     * it must still point at the same item.
     */
    private void deleteDynamic(SpaceEntity item, int position) {
        if (item == null || item.getDynamicInfo() == null) return;
        showProgress();
        DynamicDeleter deleter = new DynamicDeleter();
        deleter.deleteDynamicRequest(this, item.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onSuccess(String desc) {
                ToastUtils.showToastText(desc);
                hideProgress();
                adapter.getData().remove(position);
                // RecyclerView positions include the header, hence the offset.
                adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                deleteCount += 1;
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
    }


    /**
     * loadType 1 replaces the grid and 2 appends; the value travels in SpaceVideoObserver to
     * SpaceVideoListCallback. With no userId nothing is requested and the state layout is left as
     * it is.
     */
    public void getSpaceData(int loadType) {
        if (StringUtils.isEmpty(userId)) return;
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceVideoObserver(this, loadType));
    }


    /**
     * Inflated once; initHeader reuses it when already built.
     */
    private View mHeader = null;

    /**
     * Data index of the last tapped video, matched against like events from the detail screen; -1
     * until a tap.
     */
    private int itemClickPosition = -1;
    /**
     * Origin code from the intent extra "from", -1 when absent.
     */
    private int from = -1;
    /**
     * Running sum of scroll dy since the grid was built, used as the scroll offset that drives the
     * title bar fade.
     */
    private int totalDy = 0;


    /**
     * Loads the counters, names and avatar for the header. A missing userId shows a toast and
     * hides the state layout, and getSpaceData also returns early, so nothing is loaded. On a
     * network error the avatar is still requested: the cached HEADPATH on one's own space,
     * otherwise an empty path.
     */
    private void getMeData() {
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap = RetrofitClient.getBaseData(requestMap, "fenvino_service_space_getInfo");
        requestMap.put("searchUserId", userId);
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_space_getInfo(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {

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
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> response) {
                        super.onNext(response);
                        // dealStatus picks the branch: onRequest repeats this same request,
                        // onSuccess fills the header from the response data.
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity3.this, new RequestListener() {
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
                    public void onComplete() {

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }
                });
    }

    /**
     * Counts go through formatNum2W before display. The follow state comes from isAttention equal
     * to "1", and the button text set here is what onClick later compares, so these labels must
     * match the one tested there.
     */
    private void initHeadData(MeInfoEntity data) {
        if (null == data) return;
        if (data.getInterplayInfo() != null) {
            tvDynamic.setText(StringUtils.formatNum2W(data.getInterplayInfo().getDynamicCount()));
            tvFanns.setText(StringUtils.formatNum2W(data.getInterplayInfo().getFansCount()));
            tvAttention.setText(StringUtils.formatNum2W(data.getInterplayInfo().getAttentionCount()));
            tvLike.setText(StringUtils.formatNum2W(data.getInterplayInfo().getThumbCount()));
            if ("1".equals(data.getInterplayInfo().getIsAttention())) {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
            } else {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
            }
        }
        if (data.getUserInfo() != null) {
            tvName.setText(data.getUserInfo().getAccountNickName());
            binding.titleView.setText(data.getUserInfo().getAccountNickName());
            // INVISIBLE rather than GONE keeps the org line's space in the layout when the name is
            // empty.
            if (StringUtils.isEmpty(data.getUserInfo().getOrgName())) {
                tvCollege.setVisibility(View.INVISIBLE);
            } else {
                tvCollege.setVisibility(View.VISIBLE);
                tvCollege.setText(data.getUserInfo().getOrgName());
            }
            showHeader(data.getUserInfo().getHeadAvatar());
        }
    }

    /**
     * Caches the header views used across the class; init dereferences ivHead, btnCommand,
     * btnAttention and container, so this must run first.
     */
    private void initHeader() {
        if (null == mHeader) {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_account_space_header3, null);
        }
        btnAttention = mHeader.findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);


        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        llCommand = mHeader.findViewById(R.id.llCommand);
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
        container = (ConstraintLayout) mHeader.findViewById(R.id.container);
    }

    /**
     * Rows deleted on this screen; added to the loaded count so removals do not make the paging
     * check treat the last page as short.
     */
    int deleteCount = 0;

    /**
     * Sets up the grid, the header, item and child clicks, two load-more triggers, the title fade
     * and the state-layout retry, and writes the fixed request parameters into requestParams
     * before initData calls getSpaceData.
     */
    private void init() {
        binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passed to the adapter as 1 on one's own space and 0 otherwise.
        int isSelf = AppConfig.userId.equals(userId) ? 1 : 0;
        adapter = new SpaceVideoAdapter(this, R.layout.item_space_video2, isSelf);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // i is used as a data index, as getData().get(i) shows, and is kept for
                // notifyLikeChange.
                itemClickPosition = i;
                SpaceEntity item = adapter.getData().get(i);
                if (null == item.getDynamicInfo()) return;
                Intent intent = new Intent(AccountSpaceActivity3.this, VideoDetailActivity.class);
                intent.putExtra("resid", item.getDynamicInfo().getDynamicId());
                // Video extras are added only when videoInfo exists; the url is the video path
                // prefixed by the gateway.media.url system property or its default, then passed
                // through the app proxy.
                if (null != item.getDynamicInfo().getVideoInfo()) {
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getApplicationContext())
                            .getProxyUrl(System.getProperty("gateway.media.url", "https://video.host.example/v1/AUTH_ACCOUNT_ID/") + item.getDynamicInfo().getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", item.getDynamicInfo().getVideoInfo().getCoverUrl());
                    // Cover width and height arrive as strings and are parsed with
                    // StringUtils.parseInt.
                    intent.putExtra("width", StringUtils.parseInt(item.getDynamicInfo().getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(item.getDynamicInfo().getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Only the iv_more child triggers the child listener, which opens the delete popup for
        // that row.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showAttochPop(view, this.adapter.getData().get(position), position);
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        // Clearing first keeps a single header if init runs again.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(mHeader);
        requestParams.put("searchUserId", userId);
        requestParams.put("searchType", "video");
        // endTime starts at "0" for the first page; each load-more replaces it with the last
        // item's createTime.
        requestParams.put("endTime", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        binding.smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this.getApplicationContext()));
        // Pull-to-refresh is off; new pages come only from the footer and the scroll listener
        // below.
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(true);
        binding.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A page is requested only when the pages so far came back full; pageNum rises
                // before the request is sent.
                if ((adapter.getData().size() + deleteCount) >= (pageNum * pageSize)) {
                    pageNum++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.DynamicInfo info = adapter.getData().get(size - 1).getDynamicInfo();
                        if (null != info) {
                            requestParams.put("endTime", info.getCreateTime());
                            getSpaceData(2);
                        }
                    } else {
                        // An empty list has no item to take a cursor from, so the footer is just
                        // closed.
                        finishLoadMoreAndRefresh();
                    }
                }
            }
        });
        // Second trigger for the same rule, from the scroll listener. Because pageNum was already
        // raised by whichever trigger fired first, the check fails until that page's rows arrive,
        // so the two do not ask for the next page twice.
        binding.recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if ((adapter.getData().size() + deleteCount) >= (pageNum * pageSize)) {
                    pageNum++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.DynamicInfo info = adapter.getData().get(size - 1).getDynamicInfo();
                        if (null != info) {
                            requestParams.put("endTime", info.getCreateTime());
                            getSpaceData(2);
                        }
                    }
                }
            }
        });
        // The title bar starts fully transparent.
        binding.headLayout.getBackground().setAlpha(0);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade rule: between the bar height and the container height, alpha = totalDy /
                // containerH * 255, so containerH 600 and totalDy 300 give 0.5 and round to 128.
                // At or past containerH the bar is opaque; at or below the bar height it is clear
                // and the title text transparent.
                totalDy += dy;
                int containerH = container.getHeight();
                int headlayoutH = binding.headLayout.getHeight();
                if (headlayoutH < totalDy && totalDy < containerH) {
                    float percent = (float) totalDy / containerH;
                    int alpha = Math.round(percent * 255);
                    binding.headLayout.getBackground().setAlpha(alpha);
                    binding.titleView.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (totalDy >= containerH) {
                    binding.headLayout.getBackground().setAlpha(255);
                    binding.titleView.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (totalDy <= headlayoutH) {
                    binding.headLayout.getBackground().setAlpha(0);
                    binding.titleView.setTextColor(Color.argb(0, 0, 0, 0));
                }
            }


        });
        // The status bar was made translucent in initData and content now draws under it, so the
        // title bar is grown to make room.
        setHeightAndPadding(this, binding.headLayout);
        initRecommend();
        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        binding.photoView.setOnClickListener(this);
        // Tapping the error or empty state retries the first page when online, otherwise shows the
        // network toast.
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(AccountSpaceActivity3.this.getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                    getSpaceData(1);
                }
            }
        });
        // Asks AccountRepository for this user's data with a null second argument; nothing here
        // reads the result.
        requestAccount();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Package-visible so SpaceVideoObserver can close the footer after each load.
     */
    final void finishLoadMoreAndRefresh() {
        binding.smartRefreshLayout.finishLoadMore();
    }


    /**
     * Grows viewTarget by the status bar height in both height and top padding, so its content
     * keeps the same space below the status bar.
     */
    private void setHeightAndPadding(Context context, View viewTarget) {
        ViewGroup.LayoutParams params = viewTarget.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(context);
        params.height += statusHeight;
        viewTarget.setLayoutParams(params);
        viewTarget.setPadding(viewTarget.getPaddingLeft(), viewTarget.getPaddingTop() + statusHeight,
                viewTarget.getPaddingRight(), viewTarget.getPaddingBottom());
    }

    /**
     * 获取指定的StaggeredGridLayoutManager显示的数据的索引范围
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] position = new int[2];

        int[] lastVisibleItemPostions = new int[layoutManager.getSpanCount()];

        int[] startVisibleItemPositions = new int[layoutManager.getSpanCount()];

        layoutManager.findFirstVisibleItemPositions(startVisibleItemPositions);
        // Only span 0's first visible position is taken as the start of the range.
        position[0] = startVisibleItemPositions[0];

        layoutManager.findLastVisibleItemPositions(lastVisibleItemPostions);
        int spanCount = layoutManager.getSpanCount();

        // Columns of a staggered grid end at different items, so sorting puts the largest
        // last-visible position at spanCount - 1; two spans with {9, 8} become {8, 9} and the end
        // is 9.
        Arrays.sort(lastVisibleItemPostions);

        position[1] = lastVisibleItemPostions[spanCount - 1];

        return position;
    }

    /**
     * Horizontal list of suggested users inside the header; tapping one opens a new instance of
     * this activity for that userId.
     */
    private void initRecommend() {


        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                SpaceRecommendEntity item = spaceRecommendAdapter.getData().get(i);
                if (item != null) {
                    Intent intent = new Intent(AccountSpaceActivity3.this, AccountSpaceActivity3.class);
                    intent.putExtra("userId", item.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles header and overlay clicks. The follow case decides between follow and unfollow from
     * the button text, not its selected state, so it relies on the label being exactly "关注" when
     * not followed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_im:
            case R.id.im_info:
                LogUtils.e("im cilck=" + userId);
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                Intent intent = new Intent(this, ImMessageActivity.class);
                // The chat id is derived from the user id by ImMessageUtils; name and avatar path
                // are whatever the header shows now.
                intent.putExtra("chatId", ImMessageUtils.getIMUserName(userId));
                intent.putExtra("nikeName", tvName.getText().toString());
                intent.putExtra("headerUrl", headrUrl);
                startActivity(intent);
                break;
            case R.id.btnAttention:
                // Stays disabled until addFocus or cancleFocus enables it again.
                btnAttention.setEnabled(false);
                if (btnAttention.getText().equals("关注")) {
                    addFocus(userId);
                } else {
                    cancleFocus(userId);
                }
                break;
            case R.id.btnCommand:
                // The first tap fetches the recommendations, which expand the panel on success;
                // later taps only toggle the panel and rotate the arrow.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                } else {
                    if (listRecommend.getVisibility() == View.VISIBLE) {
                        AnimationHelper.collapse(listRecommend);
                        AnimationHelper.rotation(ivArrow, 180, 360);
                    } else {
                        AnimationHelper.expand(listRecommend);
                        AnimationHelper.rotation(ivArrow, 0, 180);
                        if (binding.stateLayout.getErrorState() != 4) {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        }
                    }
                }
                break;
            case R.id.ivHead:
                showBigHeader();
                break;
            // The photo overlay is dismissed by tapping it, with the headOut animation.
            case R.id.photoView:
                binding.photoView.setVisibility(View.GONE);
                AnimationHelper.headOut(binding.photoView, this);
                break;
            default:
                break;
        }

    }

    /**
     * Opens a full-screen viewer that starts from ivHead, using the same URL prefix as showHeader
     * plus headrUrl, without save button or placeholder.
     */
    private void showBigHeader() {
        new XPopup.Builder(this)
                .asImageViewer(ivHead, System.getProperty("gateway.media.url", "https://img.host.example/v1/AUTH_ACCOUNT_ID/") + headrUrl, new ThumbnailImageLoader())
                .isShowSaveButton(false)
                .isShowPlaceholder(false)
                .show();
    }

    /**
     * Takes the first swatch present in the order light vibrant, vibrant, dark vibrant, dark
     * muted, muted, light muted, stores its title text colour in textColor and returns its RGB.
     * Returns 0 when none exists, leaving textColor as it was; showHeader then keeps the old
     * background.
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
     * Stores the path, loads the avatar circle-cropped with the default head drawable as
     * placeholder and error image, and derives the title bar colour from the loaded avatar. The
     * background image is a fixed local drawable whatever the path.
     */
    private void showHeader(String path) {
        headrUrl = path;
        Glide.with(this.getApplicationContext())
                .load(System.getProperty("gateway.media.url", "https://img.host.example/v1/AUTH_ACCOUNT_ID/") + path)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The palette reads only the top fifth of the bitmap with an extra target
                        // capped at lightness 0.9; a 200 by 200 bitmap gives the region (0, 0,
                        // 200, 40).
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                        Palette.Builder builder = new Palette.Builder(bitmap);
                        builder.addTarget(new Target.Builder().setMaximumLightness(0.9f).build())
                                .setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * .2)).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                int color = getPaletteColor(palette);
                                if (color != 0) {
                                    // The colour is applied, then its alpha reset to 0 so the bar
                                    // stays hidden until the scroll listener raises it.
                                    binding.headLayout.setBackgroundColor(color);
                                    binding.headLayout.getBackground().setAlpha(0);
                                }
                            }
                        });
                        // Returning false lets Glide still put the drawable into ivHead.
                        return false;
                    }
                }).into(ivHead);
        ImageLoadUtils.loadFull(this.getApplicationContext(),
                R.drawable.bg_space,
                R.drawable.bg_space,
                bgHead);
    }

    /**
     * Swaps the arrow for a spinner while loading; onComplete or onError swaps it back. A non-null
     * list fills the adapter and expands the panel; if that list is empty the adapter stays empty,
     * so the next tap fetches again.
     */
    @SuppressLint("CheckResult")
    public void getRecommendData() {
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);
        Map<String, String> requestMap = new HashMap<>();
        requestMap = RetrofitClient.getBaseData(requestMap, "fenvino_service_pass_recommend_list");
        requestMap.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> response) {
                        super.onNext(response);
                        // onRequest is empty, so a status routed there leaves the panel as it was.
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity3.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    spaceRecommendAdapter.setNewInstance(response.getData());
                                    AnimationHelper.expand(listRecommend);
                                    AnimationHelper.rotation(ivArrow, 0, 180);
                                    if (binding.stateLayout.getErrorState() == 3) {
                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }
                });
    }


    /**
     * Listens on RxBus for ActionPayload on the main thread and passes like changes from the
     * detail screen to notifyLikeChange; the Disposable is registered with DisposableManager and
     * removed in onDestroy.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())
                            && null != actionPayload.getData() && actionPayload.getData() instanceof SpaceEvent) {
                        notifyLikeChange((SpaceEvent) actionPayload.getData());

                    }
                });

        //消息订阅管理
        DisposableManager.add(mSubscription);
    }

    /**
     * Applies a like event only to the item last opened from this grid and only when its dynamicId
     * matches. Type 0 lowers the count but not below 0, type 1 raises it, any other type writes it
     * back unchanged; "0" with type 0 stays "0". The row is redrawn only when isInVisibleItem
     * reports it on screen.
     */
    private void notifyLikeChange(SpaceEvent event) {
        if (adapter != null && itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()) {
            SpaceEntity item = adapter.getData().get(itemClickPosition);
            if (item.getDynamicInfo() != null && !StringUtils.isEmpty(item.getDynamicInfo().getDynamicId())) {
                if (item.getDynamicInfo().getDynamicId().equals(event.getDynamicId())) {
                    int likeNum = StringUtils.parseInt(item.getDynamicInfo().getLikeNum());
                    if (event.getType() == 0) {
                        likeNum--;
                        if (likeNum < 0) {
                            likeNum = 0;
                        }
                    } else if (event.getType() == 1) {
                        likeNum++;
                    }
                    item.getDynamicInfo().setLikeNum(String.valueOf(likeNum));
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(itemClickPosition + adapter.getHeaderLayoutCount());
                    }
                }
            }
        }
    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }


    /**
     * Hides the row's more icon and redraws the row while the popup is open; cancel and confirm
     * both show the icon again, and confirm first opens the delete dialog.
     */
    private void showAttochPop(View v, SpaceEntity entity, int position) {
        new XPopup.Builder(this).atView(v).isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(this, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onSure() {
                        showDeleteDialog(entity, position);
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                }))
                .show();
        entity.setHideIcon(true);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    /**
     * Deletion starts only from the dialog button, with the item and position captured here passed
     * unchanged to deleteDynamic.
     */
    private void showDeleteDialog(SpaceEntity item, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this);
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        deleteConfirmDialog.setOnButtonClickListener(() -> deleteDynamic(item, position));
        deleteConfirmDialog.show();
    }

    /**
     * 判断item当前是否可见
     */
    private boolean isInVisibleItem() {
        // Compares the header-adjusted position of itemClickPosition with the range from
        // getOutRange; with one header, data index 4 becomes position 5, which lies inside a range
        // of 1 to 7.
        int[] out = getOutRange((StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager());
        int adapterPosition = itemClickPosition + adapter.getHeaderLayoutCount();
        if (adapterPosition >= out[0] && adapterPosition <= out[1]) {
            return true;
        }
        return false;
    }

    /**
     * The chat entry appears only for a logged-in user viewing someone else, and its click
     * listeners are set only in that case.
     */
    private void showImButton() {
        if (SpUtils.getInstance().getBoolean("IS_LOGIN") && !AppConfig.userId.equals(userId)) {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        } else {
            imInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Posts ACTION_FOCUS_HOME_FORM_DIPAN with the user id and "1" or "0" so RxBus subscribers can
     * update their follow state.
     */
    private void postFocus(String userId, String isAttention) {
        EventEntity evenEntity = new EventEntity();
        evenEntity.setUserId(userId);
        evenEntity.setIsAttention(isAttention);
        ActionPayload payload = new ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", evenEntity);
        RxBus.getDefault().post(payload);
    }

    private void requestAccount() {
        AccountRepository accountRepository = new AccountRepository();
        accountRepository.getMeData(userId, null);
    }

    /**
     * Reuses one LoadingDialogHelper; hideProgress does nothing if none was created yet.
     */
    private void showProgress() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    private void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }
}
