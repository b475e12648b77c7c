/*
 * Shows a paged list of music albums ordered by time or popularity, fetched from a remote service
 * through Retrofit and RxJava, with pull-to-refresh, load-more and a state layout for error and
 * empty results. onCreate wires the views, applies the default time-sort styling, resets paging
 * and fires the first request. Every path that reloads from the start (refresh, sort change,
 * state-layout tap) calls resetRequest before getMusicData, while load-more calls getMusicData
 * alone so it continues from the server's paging cursor. sortType, pagingParam, pageIndex, the
 * shared request map and the current subscription are the state these calls share.
 */
package com.fenvino.android.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class MusicAlbumActivity extends AppCompatActivity implements View.OnClickListener , OnItemClickListener {

    private ImageView backButton;
    private LinearLayout searchButton;
    private RadioGroup sortGroup;
    private RecyclerView recyclerView;
    private RadioButton hotButton, timeButton;
    private MusicAlbumAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    //    1：按时间排序 其他按热度
    private String sortType = "1";
    private MylStateLayout stateLayout;

    //    网络请求相关
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_queryAppAlbumList");
    //    分页相关
    private String pagingParam;
    /**
     * pageIndex counts pages already received plus one: 1 means the next response replaces the
     * list, and it rises after each handled response.
     */
    private int pageSize = 15, pageIndex = 1;
    /**
     * Holds the subscription of the request in flight so that starting a new request can dispose
     * of the previous one.
     */
    private Disposable musicDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initview();
        sortDeal();
        // resetRequest must run before the first fetch, since pagingParam has no value until it
        // sets it to "0".
        resetRequest();
        getMusicData();
    }
    private void initview() {
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.btn_search);
        sortGroup = findViewById(R.id.rg_hot_time);
        recyclerView = findViewById(R.id.recyclerView);
        hotButton = findViewById(R.id.rb_hot);
        timeButton = findViewById(R.id.rb_time);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        // Load-more sends the cursor left by the last response; refresh first resets to page 1 so
        // the response replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多数据
                getMusicData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                resetRequest();
                getMusicData();
            }
        });
        // Tapping the error or empty layout retries from page 1 with the current sort.
        stateLayout.setOnLayoutClickListener(v -> {
            resetRequest();
            getMusicData();
        });
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicAlbumAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
    private void sortDeal() {
        // The starting style marks the time button as selected, matching the default sortType "1".
        timeButton.setTextSize(17);
        timeButton.setTextColor(getResources().getColor(R.color.textcolor));
        timeButton.getPaint().setFakeBoldText(true);
        hotButton.setTextSize(14);
        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_hot) {
                hotButton.setTextSize(17);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);
                timeButton.setTextSize(14);
                timeButton.setTextColor(getResources().getColor(R.color.gray_4B));
                timeButton.getPaint().setFakeBoldText(false);
                // Any value other than "1" means sort by popularity, per the sortType field
                // comment.
                nofitySort("0");
            } else if (checkedId == R.id.rb_time) {
                hotButton.setTextSize(14);
                hotButton.setTextColor(getResources().getColor(R.color.gray_4B));
                hotButton.getPaint().setFakeBoldText(false);
                timeButton.setTextSize(17);
                timeButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeButton.getPaint().setFakeBoldText(true);
                nofitySort("1");
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            startActivity(new Intent(this, MusicAlbumSearchActivity.class));
        } else if (id == R.id.iv_back) {
            finish();
        }
    }
    /**
     * Changing the sort resets paging so the newly ordered first page replaces the old list
     * instead of being appended to it.
     */
    private void nofitySort(String sortType) {
        this.sortType = sortType;
        resetRequest();
        getMusicData();
    }
    private void resetRequest() {
        pageIndex = 1;
        pagingParam = "0";
    }

    /**
     * 获取专辑列表数据
     */
    private void getMusicData() {
        // Disposing of the earlier subscription stops a response for an old sort or page from
        // arriving after a newer request and changing the list or paging state.
        if (musicDisposable != null) {
            musicDisposable.dispose();
        }
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(MusicApi.class).fenvino_service_music_queryAppAlbumList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumEntity, MRequest>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        musicDisposable = d;
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicAlbumEntity> response) {
                        super.onNext(response);


                        // TokenManager picks a callback from the response: onRequest repeats this
                        // same request with the current map, and onSuccess hands the response to
                        // dealAlbumData.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumActivity.this, new RequestListener() {

                            @Override
                            public void onRequest() {
                                getMusicData();
                            }

                            @Override
                            public void onSuccess() {
                                dealAlbumData(response);
                            }
                        });

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 1: error state
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion stops both the refresh and load-more animations, whichever
                        // one started this request.
                        finishRefreshAndLoad();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_queryAppAlbumList");
                    }

                });
    }

    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void dealAlbumData(MbaseResponse<MusicAlbumEntity> response) {
        if (response != null && response.getData() != null) {
            // The server returns the cursor for the next page; load-more sends it back as
            // pagingParam.
            pagingParam = response.getData().getPagingParam();
            if (pageIndex == 1) {
                adapter.getData().clear();
            }
            // Raised after every handled response, even one with no rows, so after the first page
            // it is 2.
            pageIndex++;
            int size = 0;
            if (response.getData().getRows() != null) {
                // size is the number of rows in this page only, used by the footer; it stays 0
                // when rows is null.
                size = response.getData().getRows().size();
                adapter.addData(response.getData().getRows());
            }
            adapter.notifyDataSetChanged();
            if (adapter.getData().size() == 0) {
                stateLayout.setStateContent(response.getDesc());
                // 3: empty state showing the response description
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                // 4: content state
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                // The footer gets the page counter, page size and this page's row count, so it can
                // tell a short final page from a full one.
                adapter.addMylFooterView(pageIndex, pageSize, size, response.getDesc());
            }

            // Load-more stays enabled only while every page so far came back full. Example: after
            // two pages pageIndex is 3, so the threshold is (3 - 1) * 15 = 30; a second page of 12
            // rows gives 27 items and turns load-more off, while 30 items keep it on. A response
            // with null data skips all of this and changes neither the list nor the state.
            if (adapter.getData().size() < ((pageIndex - 1) * pageSize)) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads from the field adapter, not the callback parameter; position indexes its data list
        // to get the album id to open.
        AppNavigator.go2MusicAlbumInfo(this, this.adapter.getData().get(position).getAlbumId());
    }
}
