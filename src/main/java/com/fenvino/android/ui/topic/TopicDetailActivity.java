/*
 * Shows one topic's detail screen: a header with cover, description, action button and sort chips
 * above a two-column grid of posts, with pull-to-refresh and load-more. Every request goes through
 * getTopic, which writes paging fields into the shared requestParams map and hands the reply to
 * TopicDetailObserver. That observer then fills the screen through dealData, the adapter, pageNum
 * and the layout fields. Refresh, sort and load-more differ only in how they reset or advance the
 * createTime/dynamicId cursor and pageNum before calling getTopic. initView must run before
 * initDatas, because the adapter setup uses views found in init.
 */
package com.fenvino.android.ui.topic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.network.api.TopicApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.collapsedTextview.EllipseTextView;
import qiu.niorgai.StatusBarCompat;

public class TopicDetailActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener
        , View.OnClickListener {
    /**
     * Package-visible, along with stateLayout, refreshLayout, pageNum, pageSize and the two
     * layouts below, so that the observer and callback classes can update them directly.
     */
    TopicDetailAdapter adapter;
    private RecyclerView dynamicRecycler;
    private LoadingDialogHelper progressDialog;
    private RecyclerView sortRecycler;
    private Button joinButton;
    private View headerView;
    private LinearLayout container;
    private RelativeLayout topicDescLayout;
    private AppCompatImageView coverImage;
    private TextView defaultShowText;
    private Button lookButton;
    private EllipseTextView descText;
    private TextView descTitleText;
    private String topicId;
    private String topicName;
    private String topicDesc;
    /**
     * Page size sent with every request and also used to judge whether another page may exist.
     */
    int pageSize = 14;
    /**
     * Number of the next page to request; the response callback increments it after each reply
     * that carries data, so after the first load it is 2.
     */
    int pageNum = 1;
    private String sortType = "";
    private SortAdapter sortAdapter;
    private List<TopicDetailEntity.SortModel> sortList = new ArrayList<>();
    private TopicDetailEntity.TopicInfo topicInfo;
    /**
     * One map shared by every request and mutated in place; the base fields come from
     * RetrofitClient, and the paging cursor, sort and page keys are overwritten before each call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_topic_getTopicDetail");
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    //来源
    private int fromSource = -1;
    /**
     * Static id of the topic currently shown, set when the screen loads its data and reset to
     * empty in onDestroy; "" means no topic screen is open.
     */
    public static String activeTopicId="";

    RelativeLayout noDataLayout;
    RelativeLayout dataLayout;
    @Override
    public int getLayoutById() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // A missing extra leaves topicId null, which is then sent as the topicId request value.
        topicId = getIntent().getStringExtra("topicId");
        activeTopicId =topicId;
        topicName = getIntent().getStringExtra("topicName");
        //添加来源
        fromSource = getIntent().getIntExtra("from", -1);
        // Coming from the home feed clears the player's user-paused flag.
        if(fromSource== VideoDetailActivity.Companion.getFROM_HOME()) {
            VideoPlayerManager.pausedByUser=false;
        }
        // The title is set from the extra when one is given; otherwise dealData fills it from the
        // server's topic name.
        if (!StringUtils.isTrimEmpty(topicName)) {
            titleView.setText("#" + topicName + "#");
        }

        titleView.setTextColor(getResources().getColor(R.color.orange_f69));
        // Order matters: the adapters must exist before the first reply arrives, and the
        // parameters must be seeded before getTopic sends them.
        initAdapter();
        initParams();
        getTopic(1);
    }

    /**
     * 数据内容
     *
     * @param detailData
     */
    final void dealData(TopicDetailEntity detailData) {
        // Called only for pull-down loads (page type 1). It fills the header from the response's
        // head map and does nothing more when that map is missing.
        container.setVisibility(View.VISIBLE);

        TopicDetailEntity.TopicHead topicHead = detailData.getHeadMap();
        if (topicHead == null || headerView == null) return;

        LogUtils.d("添加heder了。。。。。。。。。。。。");
        // The header is added only once, so later refreshes reuse the same view instead of
        // stacking copies.
        if (!adapter.hasHeaderLayout()) {
            adapter.addHeaderView(headerView);
        }

        // The description block is hidden only when there is neither an activity description nor
        // topic info.
        if (!StringUtils.isEmpty(topicHead.getActivityDesc())|| topicHead.getTopicInfo()!= null) {
        }else{
            topicDescLayout.setVisibility(View.GONE);
        }

        TopicDetailEntity.TopicInfo topicInfo = topicHead.getTopicInfo();
        if (topicInfo != null) {
            this.topicInfo = topicInfo;
            // With no cover path, a plain rounded placeholder is shown together with the default
            // label; otherwise the path is appended to the media base URL, read from a system
            // property with a fallback.
            if (StringUtils.isEmpty(topicInfo.getCoverPath())){
                defaultShowText.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadRound(getApplicationContext(),R.drawable.yuanjiao_4_white_all,R.drawable.yuanjiao_4_white_all,coverImage,4);

            }else{
                ImageLoadUtils.loadRoundClipMiddle(getApplicationContext(),System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PROJECT_ID/") + topicInfo.getCoverPath(),R.drawable.yuanjiao_4_white_all,coverImage,4);
            }
            // The look button appears only when isJump is "0". Its text colour and background come
            // from server colour strings, and Color.parseColor throws IllegalArgumentException on
            // a malformed value.
            if ("0".equals(topicInfo.getIsJump())) {
                lookButton.setVisibility(View.VISIBLE);
                lookButton.setText(topicInfo.getBtnWord());
                if(!StringUtils.isTrimEmpty(topicInfo.getBtnWordBg())) {
                    lookButton.setTextColor(Color.parseColor(topicInfo.getBtnWordBg()));
                }
                if(!StringUtils.isTrimEmpty(topicInfo.getBtnBg())) {
                    GradientDrawable drawable= ImageLoadUtils.createGradientDrawable(getApplicationContext(),Color.parseColor(topicInfo.getBtnBg()),180);
                    if(drawable!=null) {
                        lookButton.setBackground(drawable);
                    }
                }
                lookButton.setOnClickListener(view -> setbtnLookClick(topicInfo));
            }else{
                lookButton.setVisibility(View.GONE);
            }
            descText.setText(topicInfo.getTopicDesc());
            topicDesc = topicInfo.getTopicDesc();
            // Falls back to the server's topic name for the title when the launching intent gave
            // none.
            if (StringUtils.isTrimEmpty(topicName)) {
                this.topicName = topicInfo.getTopicName();
                titleView.setText("#" + topicName + "#");
            }
        }
        descTitleText.setText(topicHead.getActivityDesc());

        // The chip list is replaced in place because sortAdapter holds this same list object; the
        // first chip is marked selected after each refresh.
        if (topicHead.getSortInfo() != null) {
            if (topicHead.getSortInfo().getSortList() != null) {
                sortList.clear();
                sortList.addAll(topicHead.getSortInfo().getSortList());
                if (sortList.size() > 0)
                    sortList.get(0).setSelect(true);
                sortAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * jumpType "0" opens the jump URL in a web view. For "1", the jump URL holds JSON that is
     * parsed into JumpInfo, and only business type "competition" opens a screen. Any other type
     * does nothing.
     */
    private void setbtnLookClick(TopicDetailEntity.TopicInfo info) {
        if("0".equals(info.getJumpType())) {//0、活动h5跳转
            Intent intent=new Intent(this, WebViewActivity.class);
            intent.putExtra("url",info.getJumpUrl());//活动h5跳转
            startActivity(intent);
        }else if("1".equals(info.getJumpType())) {//1、app跳转
            String  jumpUrl=info.getJumpUrl();
            TopicDetailEntity.JumpInfo jumpInfo = new Gson().fromJson(jumpUrl, TopicDetailEntity.JumpInfo.class);
            if(jumpInfo!=null&& "competition".equals(jumpInfo.getBusinessType())){
                startActivity(new Intent(this,YCHomeActivity.class));
            }
        }
    }

    /**
     * 处理动态list列表
     *
     * @param list
     */
    private void dealTopciList(List<TopicDetailEntity.DynamicInfo> list) {
        // Only checks the list for null and redraws the whole adapter; the list's contents are not
        // read here.
        if (null == list) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {


        adapter = new TopicDetailAdapter();
        // Two-column staggered grid; change animations are turned off so that item updates redraw
        // without the cross-fade.
        dynamicRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((SimpleItemAnimator) dynamicRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamicRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Each post opens the image detail screen when its type is "image" and the video
            // detail screen for any other type.
            TopicDetailEntity.DynamicInfo dynamicInfo = (TopicDetailEntity.DynamicInfo) adapter.getData().get(position);
            if ("image".equals(dynamicInfo.getDynamicType())) {
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("resid", dynamicInfo.getDynamicId());
                intent.putExtra("resType", dynamicInfo.getDynamicType());
                intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                // Size and cover come from the first image only. They are left out when the list
                // is null or empty or its first entry is null.
                if(dynamicInfo.getImgList()!=null && dynamicInfo.getImgList().size()>0 && dynamicInfo.getImgList().get(0)!=null) {
                    MainRecycDataEntity.ImageBean imageBean=dynamicInfo.getImgList().get(0);
                    intent.putExtra("width",StringUtils.parseInt( imageBean.getImgW()));
                    intent.putExtra("height",StringUtils.parseInt( imageBean.getImgH()));
                    intent.putExtra("coverurl",imageBean.getUrl());
                    intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) dynamicInfo.getImgList());
                }
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("resid", dynamicInfo.getDynamicId());
                // The video URL is the media base plus the post's path, routed through the app's
                // proxy; with no video info, only the resource id is passed.
                if(dynamicInfo.getVideoInfo()!=null) {
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getApplicationContext()).
                            getProxyUrl(System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_PROJECT_ID/") + dynamicInfo.getVideoInfo().getUrl()));
                    intent.putExtra("coverurl",dynamicInfo.getVideoInfo().getCoverUrl());
                    intent.putExtra("width",StringUtils.parseInt( dynamicInfo.getVideoInfo().getCoverW()));
                    intent.putExtra("height",StringUtils.parseInt( dynamicInfo.getVideoInfo().getCoverH()));
                    intent.putExtra("from",VideoDetailActivity.Companion.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        sortAdapter = new SortAdapter(sortList);
        sortRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.addChildClickViewIds(R.id.tv_name);
        // Clicking a chip clears every selection, marks the clicked chip, and then asks sort to
        // reload; sort ignores the chip that is already active.
        sortAdapter.setOnItemChildClickListener((adapter12, view, position) -> {
            for (TopicDetailEntity.SortModel sort : sortList) {
                sort.setSelect(false);
            }
            sortList.get(position).setSelect(true);
            sortAdapter.notifyDataSetChanged();
            sort(sortList.get(position).getSortType());
        });
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Seeds the cursor with "0" for both createTime and dynamicId, which marks a request for
        // the first page.
        requestParams.put("topicId", topicId);
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
        requestParams.put("version", "2.0");
    }

    private void init() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        container = findViewById(R.id.container);
        stateLayout = findViewById(R.id.state);
        // Tapping the error/empty state reloads as a refresh; the null argument is never read by
        // onRefresh.
        stateLayout.setOnLayoutClickListener(v -> onRefresh(null));

        rightImage.setImageResource(R.drawable.share_black);
        rightImage.setOnClickListener(this);
        rightImage.setVisibility(View.VISIBLE);

        refreshLayout = findViewById(R.id.smart);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // The header views, including the sort recycler, must be inflated here before initAdapter
        // wires up the sort adapter.
        initHeader();

        noDataLayout=findViewById(R.id.rl_no_data);
        dataLayout=findViewById(R.id.ll_data);

        joinButton = findViewById(R.id.btn_join);
        joinButton.setOnClickListener(this);
        dynamicRecycler = findViewById(R.id.recyview);
    }

    /**
     * 初始化头部区域
     */
    private void initHeader() {
        // Inflated without a parent, so the view only appears on screen once dealData adds it as
        // the adapter's header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail_header, null);
        topicDescLayout = headerView.findViewById(R.id.topic_desc);
        coverImage = headerView.findViewById(R.id.iv_cover);
        defaultShowText = headerView.findViewById(R.id.tv_default_show);
        lookButton = headerView.findViewById(R.id.btn_look);
        descText = headerView.findViewById(R.id.tv_desc);
        descText.setOnClickListener(this);
        descTitleText = headerView.findViewById(R.id.tv_desc_title);
        sortRecycler = headerView.findViewById(R.id.recy_sort);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts from the first page: the cursor goes back to "0", pageNum to 1 and
        // the sort to the default empty type; the chip highlight is left as it is.
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
        sortType = "";
        pageNum = 1;
        getTopic(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more stops early when the list is shorter than the pages already loaded would fill;
        // for example, after one page (pageNum 2) with 10 items, 10 < 14, so no request is sent.
        int listNum = adapter.getData().size();
        if (listNum < (pageNum - 1) * pageSize) return;
        if (listNum > 0) {
            // The cursor for the next page is the createTime and dynamicId of the last item held.
            TopicDetailEntity.DynamicInfo info = adapter.getData().get(listNum - 1);
            requestParams.put("createTime", info.getCreateTime());
            requestParams.put("dynamicId", info.getDynamicId());
            getTopic(2);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取下来数据
     *
     * @param pageType 分页类型 1-下拉  2-上拉
     */
    final void getTopic(int pageType) {
        // Type 1 replaces the list and redraws the header; type 2 appends. The reply is observed
        // on the main thread, so the observer can touch views.
        requestParams.put("sortType", sortType);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageNum", String.valueOf(pageNum));
        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_service_topic_getTopicDetail(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicDetailObserver(this, pageType));
    }

    /**
     * 刷新完成或者加载完成
     */
    final void finishRefreshAndLoadmore() {
        // Closes both the refresh and the load-more indicators, whichever one is running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                // Posting needs a login; without one, the login screen opens and no dialog is
                // shown.
                if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Intent intent = new Intent(this, MLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                showPublishDialog();
                break;
            case R.id.tv_desc:
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.asCustom(new SchoolDescPop(this, "话题描述", topicDesc)).show();
                break;
            case R.id.btn_right:
                showShare();
                break;
        }
    }

    private void showPublishDialog() {
        Bundle b=new Bundle();
        b.putString("topicId",topicId);
        b.putString("topicName",topicName);
        // Both dialog variants receive the same topic id and name; AppUrls.isZxqx picks which one.
        if (AppUrls.isZxqx()) {
            ReleaseFragmentQy dialog = new ReleaseFragmentQy();
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "dialog");
        }else {
            ReleaseFragment dialog = new ReleaseFragment();
            dialog.setArguments(b);
            dialog.show(getSupportFragmentManager(), "dialog");
        }


    }

    private void showShare() {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(topicId);
        shareIntentEntity.setTitle(topicName);
        // Before the first load topicInfo is null, so the share then carries no cover or join
        // count.
        if (null != topicInfo) {
            shareIntentEntity.setCoverUrl(topicInfo.getCoverPath());
            shareIntentEntity.setLookNum(topicInfo.getJoinNumber());
        }
        // Share type "3" is set for topic shares.
        shareIntentEntity.setShareType("3");

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", shareIntentEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }


    /**
     * 排序相关
     *
     * @param type
     */
    private void sort(String type) {
        LogUtils.d("sort==" + type);
        // Picking the sort already in use does nothing; otherwise paging restarts from the first
        // page under the new sort and a blocking progress dialog shows until the observer hides
        // it.
        if (sortType.equals(type)) return;
        sortType = type;
        pageNum = 1;
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
        showProgress();
        getTopic(1);
    }

    private void showProgress() {
        // The dialog is created lazily, so hideProgress has to tolerate null when no sort has
        // happened.
        if (null == progressDialog) {
            progressDialog = new LoadingDialogHelper(this);
        }
        progressDialog.show();
    }

    final void hideProgress() {
        if (null != progressDialog) {
            progressDialog.dismisss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static id so that no other screen sees this topic as still open.
        activeTopicId="";
    }

    private void go2PreviewVideoActivity() {
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("topicName", topicName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void requestPermisson() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result for both storage permissions. Granted
        // opens the video preview, a plain denial does nothing, and a denial with "never ask
        // again" shows the settings dialog.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            go2PreviewVideoActivity();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            PermissionDialogs.showPermissionsDialog(TopicDetailActivity.this,"权限申请","请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
