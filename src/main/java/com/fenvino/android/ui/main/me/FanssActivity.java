/*
 * Shows a paged list of users, either followers (intent extra "type" absent or 1) or followed
 * users (type 2), and lets the viewer follow, unfollow, open a profile or add a roommate from each
 * row. One shared requestParams map and the fields pageNum, pagingParam and datas carry the paging
 * state. Pull-to-refresh and load-more both go through getData, which picks getFans or
 * getAttention, and the response fills datas before the adapter is notified. Follow actions and
 * RxBus follow events from elsewhere change an entity's relationType in place and redraw the list.
 * initData registers the bus subscription and the music float, and onDestroy removes both.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.databinding.ActivityFanssBinding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.UpdateDialog;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.api2.RoommateManager;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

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
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * @description: 粉丝
 */
public class FanssActivity extends BaseActivity<ActivityFanssBinding, FansViewModel> {
    /**
     * Base request for the list calls. Its "type" entry is overwritten by init on the following
     * page and again on every getFans or getAttention call, so the starting value only matters
     * until the first load.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_relation_fansList");
    /**
     * Built in init, so every method that touches adapter depends on initData having run first.
     */
    FansAdapter adapter;
    /**
     * Rows currently shown. The page callbacks clear it on a first-page load and append to it on
     * load-more, then notify the adapter.
     */
    List<FansEntity> datas = new ArrayList<>();
    //当前页码
    int pageNum = 1;
    //每页数量
    int pageSize = 15;
    /**
     * Cursor sent as "pagingParam". "0" asks for the first page. Each successful response replaces
     * it with the value the server returns, and the next load-more sends that value.
     */
    String pagingParam = "0";
    //1 粉丝 2 关注
    private int from = 1;
    /**
     * Shown before each follow, unfollow or roommate request and dismissed on both success and
     * error.
     */
    private LoadingDialogHelper loadingDialog;
    /**
     * Kept so unSubscribe can remove the same RxBus subscription that subscribe added.
     */
    private Disposable mSubscription;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_fanss;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // Gives the status bar a white background with dark icons before the base class runs its
        // own setup.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // Must run before subscribe, because the bus handler calls changeFocus, which reads
        // adapter and from, both set in init.
        init();
        subscribe();
        // Paired with dissmissFloat in onDestroy.
        MusicFloatManager.getInstance().showOnly();
    }

    /**
     * Configures the screen from the intent, wires the refresh, load-more, retry and item-click
     * handlers, then starts the first-page load.
     */
    private void init() {
        loadingDialog = new LoadingDialogHelper(this);
        // Any value other than 2 takes the followers path, since the code only checks from == 2
        // and otherwise falls back to the follower behaviour.
        from = getIntent().getIntExtra("type", 1);
        if (from == 2) {
            binding.titleView.setText("我的关注");
            requestParams.put("type", "fenvino_pass_relation_attentionList");
        }
        // The loading state stays until the first response or error replaces it.
        binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        // The follower layout is the default. The following page switches to item_fans only when
        // AppUrls.isZxqx() returns false.
        int layout = R.layout.item_fans_fans;
        if (from == 2 && !AppUrls.isZxqx()) {
            layout = R.layout.item_fans;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FansAdapter(layout, datas, from);
        binding.recyclerView.setAdapter(adapter);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Asks for another page only if the last page came back full. For example, with
                // pageNum 1 and 15 rows, 15 >= 15 holds, so pageNum becomes 2 and a request goes
                // out. With 14 rows nothing is requested.
                if (datas.size() >= pageNum * pageSize) {
                    pageNum++;
                    // Sends the cursor saved from the previous response, so the server continues
                    // after the rows already shown.
                    requestParams.put("pagingParam", pagingParam);
                    getData(2);
                }
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // A refresh throws away the saved cursor and restarts from the first page.
                // getData(1) then replaces datas instead of appending to it.
                pagingParam = "0";
                requestParams.put("pagingParam", pagingParam);
                pageNum = 1;
                pageNum = 1;
                getData(1);
            }
        });

        binding.smartRefreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        binding.smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The first load sends cursor "0" and version "2.0". onActivityResult sets these same two
        // entries again when it rebuilds the map.
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("version", "2.0");
        getData(1);
        onAttentionClick();
        // Tapping the error or empty layout retries the first page. With no network it only shows
        // a toast and leaves the current state unchanged.
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                    return;
                }
                binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getData(1);

            }
        });
    }

    /**
     * 关注
     */
    private void onAttentionClick() {
        // Registers the four child views whose taps reach the listener below. Taps on other views
        // in the row are not delivered to it.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header, R.id.tv_name, R.id.btn_room);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_focus: //关注
                        FansEntity entity = (FansEntity) adapter.getData().get(position);
                        if (entity != null) {
                            // relationType "1" means opposite things on the two pages. On the
                            // followers page it triggers a follow, and on the following page it
                            // triggers an unfollow without confirmation.
                            if ("1".equals(entity.getRelationType())) {
                                if (from == 1) {  //添加关注
                                    addFocus(entity, position);
                                } else {  //删除关注
                                    deleteFocus(entity, position);
                                }
                            } else if ("2".equals(entity.getRelationType())) { //确认后取消关注
                                // For relationType "2", an unfollow is sent only after the user
                                // confirms in the dialog. Cancelling sends nothing.
                                UpdateDialog updateDialog = new UpdateDialog(FanssActivity.this, new UpdateDialog.OnSureListener() {
                                    @Override
                                    public void onSure() {
                                        deleteFocus(entity, position);
                                    }
                                }).setSureStr("确定").setCancleStr("取消").setContentStr("确定取消关注吗？");
                                new XPopup.Builder(FanssActivity.this).asCustom(updateDialog).show();

                            } else if ("0".equals(entity.getRelationType()) || "-1".equals(entity.getRelationType())) {  //加关注
                                addFocus(entity, position);
                            }
                        }

                        break;

                    // There is no break here, so a tap on the avatar falls through and opens the
                    // same user space as a tap on the name.
                    case R.id.iv_header: //头像

                    case R.id.tv_name:
                        FansEntity entity2 = (FansEntity) adapter.getData().get(position);
                        AppNavigator.go2SchoolSpace(FanssActivity.this, entity2.getUserId());
                        break;
                    case R.id.btn_room: //添加室友
                        FansEntity entity3 = (FansEntity) adapter.getData().get(position);
                        addRoom(entity3, position);
                        break;
                }
            }
        });
    }

    /**
     * 添加室友
     */
    private void addRoom(FansEntity entity, int position) {
        loadingDialog.show();
        new RoommateManager().addRoommate(this, entity.getUserId(), new RoommateManager.RoommateListener() {
            @Override
            public void onSuccess() {
                // Only the clicked entity changes, so redrawing that one position is enough.
                entity.setIsRoommate("0");
                adapter.notifyItemChanged(position);
                loadingDialog.dismisss();
                setActivityResult();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismisss();
            }
        });
    }

    /**
     * 添加关注
     */
    private void addFocus(FansEntity entity, int position) {
        // Checks the network before showing the loading dialog, so an offline tap never leaves the
        // dialog stuck on screen.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        loadingDialog.show();
        // Uses a fresh map instead of requestParams, so follow calls never change the list's
        // cursor or page size.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_relation_add");
        params.put("followId", entity.getUserId());

        RetrofitClient.getInstance().create(ChannelInteractApi.class).fenvino_pass_relation_add(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<Object, MRequest>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismisss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse t) {
                super.onNext(t);
                loadingDialog.dismisss();
                // A null response only closes the dialog. The row stays as it was.
                if (t != null) {
                    TokenManager.INSTANCE.dealStatus(t, FanssActivity.this, new RequestListener() {

                        @Override
                        public void onSuccess() {
                            // On the following page, a value other than "0" or "-1" is left
                            // unchanged, but the row is still redrawn.
                            if (from == 1) {  //粉丝页面
                                entity.setRelationType("2");
                            } else {
                                if ("0".equals(entity.getRelationType())) {
                                    entity.setRelationType("1");
                                } else if ("-1".equals(entity.getRelationType())) {
                                    entity.setRelationType("2");
                                }
                            }
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onRequest() {

                        }
                    });
                }


            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_relation_add");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消关注
     */
    private void deleteFocus(FansEntity entity, int position) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        loadingDialog.show();
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_relation_del");
        params.put("followId", entity.getUserId());

        RetrofitClient.getInstance().create(ChannelInteractApi.class).fenvino_pass_relation_del(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<Object, MRequest>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismisss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse t) {
                super.onNext(t);
                loadingDialog.dismisss();
                if (t != null) {
                    // Unlike addFocus, this uses the dealStatus overload with the extra true and 1
                    // arguments, the same one the list loads use.
                    TokenManager.INSTANCE.dealStatus(t, FanssActivity.this, true, 1, new RequestListener() {
                        @Override
                        public void onRequest() {

                        }

                        @Override
                        public void onSuccess() {
                            if (from == 1) { //粉丝页面
                                entity.setRelationType("1");
                            } else {
                                if ("1".equals(entity.getRelationType())) {
                                    entity.setRelationType("0");
                                } else if ("2".equals(entity.getRelationType())) {
                                    entity.setRelationType("-1");
                                }
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });

                }

            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_relation_del");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the request to the endpoint for the current page. reqType 1 replaces the list, and any
     * other value appends to it.
     */
    private void getData(int reqType) {
        if (from == 1) {
            getFans(reqType);
        } else {
            getAttention(reqType);
        }
    }

    /**
     * @param reqType 1:初始化 下拉刷新  其他：加载更多
     */
    final void getFans(final int reqType) {
        // Puts pageSize and type back on every call. This keeps the map correct after
        // onActivityResult rebuilds it with only the base data.
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("type", "fenvino_pass_relation_fansList");
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_pass_relation_fansList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<FansListEntity, MRequest>() {
            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_relation_fansList");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The full-screen error appears only when there are no rows. A failed load-more
                // keeps the rows already shown, steps pageNum back and stops the spinners.
                if (datas.size() == 0) {
                    binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                }
                // Example: a page-2 load-more fails, so pageNum goes from 2 back to 1. The next
                // load-more check then compares datas.size() against 15 again and asks for page 2
                // once more.
                if (reqType != 1) {
                    pageNum--;
                }
                finishLoadMoreAndRefresh();

            }

            @Override
            public void onComplete() {
                // Disables load-more once fewer rows are held than the pages requested could
                // contain. For example, after page 2 returns 10 rows, 25 < 2 × 15, so load-more is
                // switched off. A full 30 keeps it on.
                if (datas.size() < pageNum * pageSize) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }
                finishLoadMoreAndRefresh();


            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse<FansListEntity> response) {
                super.onNext(response);
                TokenManager.INSTANCE.dealStatus(response, FanssActivity.this, true, 1, new RequestListener() {

                    @Override
                    public void onRequest() {
                        //重新请求第一页
                        pagingParam = "0";
                        requestParams.put("pagingParam", pagingParam);
                        pageNum = 1;
                        getFans(1);
                    }

                    @Override
                    public void onSuccess() {

                        // Counts only the rows in this response. addMylFooterView receives it
                        // together with pageNum and pageSize, not the total held in datas.
                        int rowSize = 0;
                        if (response.getData() != null) {
                            // The cursor is saved before the rows are merged, so the next
                            // load-more continues after this response whether it was a refresh or
                            // an append.
                            pagingParam = response.getData().getPagingParam();
                            if (reqType == 1) {
                                // Clearing only on reqType 1 is what makes a refresh replace the
                                // list and a load-more extend it.
                                datas.clear();
                                if (response.getData().getRows() != null) {
                                    datas.addAll(response.getData().getRows());
                                    rowSize = response.getData().getRows().size();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (response.getData().getRows() != null) {
                                    datas.addAll(response.getData().getRows());
                                    rowSize = response.getData().getRows().size();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // When the list is empty, the empty state shows the server's desc text.
                        // Otherwise the state layout is hidden and the footer is updated, but only
                        // when the response carried data.
                        if (datas.size() == 0) {
                            binding.stateLayout.setStateContent(response.getDesc());
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                        } else {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            if (response.getData() != null) {
                                adapter.addMylFooterView(pageNum, pageSize, rowSize, response.getDesc());
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * @param reqType 1:初始化 下拉刷新  其他：加载更多
     */
    final void getAttention(final int reqType) {
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("type", "fenvino_pass_relation_attentionList");
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_pass_relation_attentionList2(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<FansListEntity, MRequest>() {
            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_relation_attentionList");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (datas.size() == 0) {
                    binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                }
                if (reqType != 1) {
                    pageNum--;
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onComplete() {
                if (datas.size() < pageNum * pageSize) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse<FansListEntity> response) {
                super.onNext(response);
                TokenManager.INSTANCE.dealStatus(response, FanssActivity.this, true, 1, new RequestListener() {

                    @Override
                    public void onRequest() {
                        pagingParam = "0";
                        requestParams.put("pagingParam", pagingParam);
                        pageNum = 1;
                        getAttention(1);
                    }

                    @Override
                    public void onSuccess() {
                        int rowSize = 0;
                        if (response.getData() != null) {
                            pagingParam = response.getData().getPagingParam();
                            // As in getFans, reqType 1 clears datas first, and any other value
                            // appends this page's rows after the ones already shown.
                            if (reqType == 1) {
                                datas.clear();
                                if (response.getData().getRows() != null) {
                                    datas.addAll(response.getData().getRows());
                                    rowSize = response.getData().getRows().size();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (response.getData().getRows() != null) {
                                    datas.addAll(response.getData().getRows());
                                    rowSize = response.getData().getRows().size();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (datas.size() == 0) {
                            binding.stateLayout.setStateContent(response.getDesc());
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                        } else {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            if (response.getData() != null) {
                                adapter.addMylFooterView(pageNum, pageSize, rowSize, response.getDesc());
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Stops both spinners whichever action started the request, so a refresh and a load-more never
     * stay running after a response.
     */
    final void finishLoadMoreAndRefresh() {
        binding.smartRefreshLayout.finishLoadMore();
        binding.smartRefreshLayout.finishRefresh();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The map is rebuilt from scratch. getData puts back "type" and "pageSize", so only
            // version and the first-page cursor are added here.
            requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_relation_fansList");
            requestParams.put("version", "2.0");
            pagingParam = "0";
            pageNum = 1;
            requestParams.put("pagingParam", pagingParam);
            getData(1);
        } else {
            finish();
        }
    }

    /**
     * 设置返回结果为 RESULT_OK
     */
    private void setActivityResult() {
        // Tells the screen that opened this one that a roommate was added. The result is delivered
        // when this activity finishes.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription after the base teardown, so follow events arriving after
        // this no longer change the rows.
        unSubscribe();
        MusicFloatManager.getInstance().dissmissFloat();
    }

    private void subscribe() {
        // The subscription is stored in mSubscription and also registered with DisposableManager.
        // unSubscribe removes it by that same reference.
        DisposableManager.add(mSubscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    // Only this action string is handled. Other payloads on the bus are ignored.
                    if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(payload.getAction())) {
                        LogUtils.d("fanssActivity ACTION_FOCUS_HOME_FORM_DIPAN");
                        // The instanceof test already rules out null, so eventEntity is never null
                        // below.
                        if (payload.getData() != null && payload.getData() instanceof EventEntity) {
                            EventEntity eventEntity = (EventEntity) payload.getData();
                            if (eventEntity != null) {
                                changeFocus(eventEntity.getUserId(), eventEntity.getIsAttention());
                            }
                        }
                    }
                }));
        LogUtils.d("fanssActivity Subscribe");

    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
        LogUtils.d("fanssActivity mSubscription");

    }

    /**
     * 作者是否关注 isAttention 0:未关注 1：已关注
     */
    public void changeFocus(String userId, String isAttention) {
        if (datas != null) {
            boolean isNotify = false;
            for (FansEntity entity : datas) {
                // Rows with an empty userId are skipped. A null userId argument matches no row, so
                // nothing changes and the list is not redrawn.
                if (!StringUtils.isEmpty(entity.getUserId()) && entity.getUserId().equals(userId)) {
                    isNotify = true;
                    if ("0".equals(isAttention)) {  //取消关注
                        if (from == 1) { //粉丝页面
                            entity.setRelationType("1");
                        } else { //关注页面
                            if ("1".equals(entity.getRelationType())) {
                                entity.setRelationType("0");
                            } else if ("2".equals(entity.getRelationType())) {
                                entity.setRelationType("-1");
                            }
                        }
                    } else {  //加关注
                        if (from == 1) {  //粉丝页面
                            entity.setRelationType("2");
                        } else {  //关注页面
                            if ("0".equals(entity.getRelationType())) {
                                entity.setRelationType("1");
                            } else if ("-1".equals(entity.getRelationType())) {
                                entity.setRelationType("2");
                            }
                        }
                    }

                    break;
                }
            }
            // A full redraw happens only when a row actually matched, because the loop does not
            // track which position it changed.
            if (isNotify && adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

}
