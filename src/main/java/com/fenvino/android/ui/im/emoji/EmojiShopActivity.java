/*
 * Shows a pull-to-refresh, load-more list of shop memes fetched through EmojiApi, and lets the
 * user collect or uncollect each one with its add button or open its detail screen. Tapping a
 * button starts addMeme or delateMeme, whose observer and callback classes update the bean, redraw
 * the row and post an ACTION_MEME_CHANGE event on RxBus. The activity also listens on RxBus for
 * that event from other screens to keep its rows in sync, and it skips events stamped with its own
 * mySendFlag. initDatas relies on recyclerView having been set by initView.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

/**
 *@describe 表情
 */
public class EmojiShopActivity extends BaseTitleActivity implements OnItemChildClickListener, OnItemClickListener {
    /**
     * RxBus subscription made in subscribe and registered with DisposableManager; unSubscribe
     * removes it when the activity is destroyed.
     */
    private Disposable subscription;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    EmojiShopAdapter adapter;
    /**
     * Built once with the base data for the list request; getMemeList overwrites the pagingParam
     * and pageSize keys on each call, so the same map is reused for every page.
     */
    private Map<String, String> shopParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_else_emoji_shopMemeList");

    /**
     * Sent as "pagingParam"; refresh and a tap on the state layout both reset it to "0" before
     * loading again.
     */
    String pagingParam = "0";
    int pageSize = 15;
    /**
     * Used by the load-more check and passed to the footer as pageNum - 1; reset to 1 with
     * pagingParam.
     */
    int pageNum = 1;
    /**
     * Stamped on every change event this activity posts and compared in subscribe, so the activity
     * ignores its own broadcasts.
     */
    private String mySendFlag = "11";

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiShopAdapter();
        recyclerView.setAdapter(adapter);

        // Registering btn_add is what makes onItemChildClick fire for that button.
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        // Loads the first page in mode 1, then starts listening for meme changes from other
        // screens.
        getMemeList(1);

        subscribe();
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_shop;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the RxBus subscription so events stop reaching a destroyed activity.
        unSubscribe();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,
                this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only when the list holds at least (pageNum - 1) * pageSize items;
                // with pageNum 1 the threshold is 0, so any size passes, and with pageNum 3 and
                // pageSize 15 it takes 30 items.
                if (adapter.getData().size() >= (pageNum - 1) * pageSize) {
                    getMemeList(2);
                } else {
                    // Ends the load-more animation without a request, so the spinner doesn't hang.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                pageNum = 1;
                getMemeList(1);
            }
        });

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("我的表情");
        rightTextView.setOnClickListener(view -> {
            startActivity(new Intent(EmojiShopActivity.this, MyEmojiActivity.class));
        });

        // Tapping the state layout, for example the no-data view, retries from the first page.
        stateLayout.setOnLayoutClickListener(view -> {
            pagingParam = "0";
            pageNum = 1;
            getMemeList(1);
        });

    }

    @Override
    public String showTitleCenter() {
        return "表情商店";
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread; page is
     * handed unchanged to MemeListObserver2.
     */
    final void getMemeList(int page) {
        shopParams.put("pagingParam", pagingParam);
        shopParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_shopMemeList(shopParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeListObserver2(this, page));
    }

    final void finishSamrt() {
        // refreshLayout is assigned only in initView, so the null check covers calls made before
        // that.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    final void dealBottom(MbaseResponse<MemeEntity> mbaseResponse) {
        adapter.notifyDataSetChanged();
        // Counts the rows in this response, or 0 when rows is null, for the footer.
        int dealSize = mbaseResponse.getData().getRows() == null ? 0 : mbaseResponse.getData().getRows().size();
        // An empty adapter shows the no-data state with the server's desc text; otherwise the
        // state layout is hidden and the footer gets the page, size and row-count details.
        if (adapter.getData().size() == 0) {
            stateLayout.setStateContent(mbaseResponse.getDesc());
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            adapter.addMylFooterView(pageNum - 1, pageSize, dealSize,mbaseResponse.getDesc());
        }
    }

    /**
     * 添加表情
     */
    final void addMeme(MemeEntity.MemeBean bean, int position) {
        // A fresh local map per call, which shadows the list-request field, so memeId never leaks
        // into the list parameters.
        Map<String, String> shopParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_else_emoji_collectMeme");
        shopParams.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_collectMeme(shopParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectMemeObserver(this, bean, position));
    }

    final void delateMeme(MemeEntity.MemeBean bean, int position) {
        Map<String, String> shopParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_else_emoji_delCollectMeme");
        shopParams.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_delCollectMeme(shopParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelCollectMemeObserver(this, bean, position));
    }

    /**
     * Broadcasts a bean carrying only the id, the new collection state and this activity's flag,
     * which is enough for listeners to match and update their rows.
     */
    final void notifyMemeChange(String memeId,String isCollection) {
        MemeEntity.MemeBean bean = new MemeEntity.MemeBean();
        bean.setMemeId(memeId);
        bean.setIsCollection(isCollection);
        bean.setIsMySend(mySendFlag);
        ActionPayload actionPayload = new ActionPayload("ACTION_MEME_CHANGE", bean);
        RxBus.getDefault().post(actionPayload);
    }

    private void findMemeChangeStatue(MemeEntity.MemeBean memeBean) {
        // Linear scan that updates only the first row with a matching memeId and redraws that row;
        // no match leaves the list unchanged.
        List<MemeEntity.MemeBean> memeBeanList = adapter.getData();
        for (int i = 0; i < memeBeanList.size(); i++) {
            if (memeBean.getMemeId().equals(memeBeanList.get(i).getMemeId())) {
                memeBeanList.get(i).setIsCollection(memeBean.getIsCollection());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    //用于监听刷新收藏表情
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_MEME_CHANGE" == actionPayload.getAction()){
                        Object object = actionPayload.getData();
                        // Only MemeBean payloads are handled; beans marked with mySendFlag came
                        // from this activity, whose callbacks have already updated the row.
                        if (object != null && object instanceof MemeEntity.MemeBean){
                            MemeEntity.MemeBean memeBean = (MemeEntity.MemeBean) object;
                            if (!(mySendFlag.equals(memeBean.getIsMySend()))){
                                findMemeChangeStatue(memeBean);
                            }
                        }
                    }

                });
        // Registered with DisposableManager so that unSubscribe can remove it later.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
        subscription = null;
    }

    @Override
    public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
        // The current isCollection value picks the request: "1" sends an uncollect request and any
        // other value sends a collect request, with position kept so the callback can redraw that
        // row.
        MemeEntity.MemeBean memeBean = this.adapter.getData().get(position);
        if (null != memeBean) {
            //1 收藏 0未收藏
            if (("1").equals(memeBean.getIsCollection())) {
                delateMeme(memeBean, position);
            } else {
                addMeme(memeBean, position);
            }
        }
    }

    @Override
    public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
        MemeEntity.MemeBean memeBean = EmojiShopActivity.this.adapter.getData().get(position);
        if (null != memeBean) {
            // The detail screen receives the meme's id and name as "memeId" and "memeName" extras.
            Intent intent = new Intent(this, MemeDetailActivity.class);
            intent.putExtra("memeId", memeBean.getMemeId());
            intent.putExtra("memeName", memeBean.getMemeName());
            startActivity(intent);
        }
    }
}
