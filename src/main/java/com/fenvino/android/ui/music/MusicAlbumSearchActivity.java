/*
 * Searches albums by keyword and lists the results page by page. SearchBox calls search() or
 * clear(). Both search and the sort radio buttons reset paging through resetRequest and then call
 * searchMusicData, which fills the shared requestParams map and sends the request on an IO thread,
 * with results delivered on the main thread. dealAlbumData stores the server's next pagingParam,
 * advances pageNum, appends rows and decides whether load-more stays on. searchDisposable holds
 * the latest subscription, so a new search or a sort change can cancel the request still in
 * flight.
 */
package com.fenvino.android.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 专辑搜索的页面
 */
public class MusicAlbumSearchActivity extends AppCompatActivity implements SearchBox.SearchListener {

    private SearchBox searchbox;
    private Button btn_cancle;
    private SmartRefreshLayout smart;
    private RecyclerView recyclerView;
    private MusicAlbumAdapter adapter;
    private MylStateLayout state;
    private RadioGroup rg_hot_time;
    private RadioButton rb_hot;
    private RadioButton rb_time;

    /**
     * Built once per activity with the base data for this service name; searchMusicData overwrites
     * its four search keys on every call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_music_searchAppAlbumList");
    private String keyword = null;
    /**
     * Server cursor for the next page; resetRequest sets it back to "0" together with pageNum 1.
     */
    private String pagingParam = "0";
    private int pageSize = 15;
    /**
     * Starts at 1 and grows by one per response with data, so pageNum - 1 is the number of pages
     * received since the last reset.
     */
    private int pageNum = 1;
    /**
     * Sort order sent to the server: "1" for the time button and "0" for the hot button.
     */
    private String sortType = "1";
    private Disposable searchDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album_search);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        initViews();

        sortDeal();
        resetRequest();
        initRecy();
    }

    /**
     * Stores the new sort order. The search reruns only when a non-blank keyword exists; otherwise
     * the type waits for the next search.
     */
    private void nofitySort(String type) {
        sortType = type;
        resetRequest();

        if (!StringUtils.isTrimEmpty(keyword)) {
            searchMusicData();
        }
    }

    /**
     * Cancels any request in flight so a stale response can't append to the new result set, then
     * moves paging back to the first page.
     */
    private void resetRequest() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        pageNum = 1;
        pagingParam = "0";
    }

    //重置排序状态
    private void sortDeal() {
        // The time button starts highlighted because sortType defaults to "1".
        rb_time.setTextSize(17);
        rb_time.setTextColor(getResources().getColor(R.color.textcolor));
        rb_time.getPaint().setFakeBoldText(true);
        // Each branch enlarges and bolds the checked button, dims the other, then re-sorts through
        // nofitySort.
        rg_hot_time.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_hot) {
                //选择热度
                rb_hot.setTextSize(17);
                rb_hot.setTextColor(getResources().getColor(R.color.textcolor));
                rb_hot.getPaint().setFakeBoldText(true);

                rb_time.setTextSize(14);
                rb_time.setTextColor(getResources().getColor(R.color.gray_4B));
                rb_time.getPaint().setFakeBoldText(false);

                nofitySort("0");


            } else if (i == R.id.rb_time) {
                rb_hot.setTextSize(14);
                rb_hot.setTextColor(getResources().getColor(R.color.gray_4B));
                rb_hot.getPaint().setFakeBoldText(false);

                rb_time.setTextSize(17);
                rb_time.setTextColor(getResources().getColor(R.color.textcolor));
                rb_time.getPaint().setFakeBoldText(true);

                nofitySort("1");
            }

        });

    }

    private void initViews() {
        searchbox = (SearchBox) findViewById(R.id.searchbox);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(v -> finish());

        rg_hot_time = (RadioGroup) findViewById(R.id.rg_hot_time);
        rb_hot = (RadioButton) findViewById(R.id.rb_hot);
        rb_time = (RadioButton) findViewById(R.id.rb_time);


        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        state = (MylStateLayout) findViewById(R.id.state);

        searchbox.searchEdit.setHint("请输入专辑名称");
        searchbox.searchListener = this;
        state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

        smart.setEnableRefresh(false);
        // Worked example: after one page pageNum is 2, so 15 loaded rows pass 15 >= (2-1)*15 and
        // the next page is requested; 12 rows would fail the check.
        smart.setOnLoadMoreListener(refreshlayout -> {
            if (adapter.getData().size() >= (pageNum - 1) * pageSize) {
                searchMusicData();
            }
        });

    }

    private void initRecy() {
        adapter = new MusicAlbumAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Opens the album detail screen with the tapped album's id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MusicAlbumEntity.MusicAlbumBean data = (MusicAlbumEntity.MusicAlbumBean) adapter.getData().get(position);
            Intent intent = new Intent(this, MusicAlbumInfoActivity.class);
            intent.putExtra("albumId",data.getAlbumId());
            startActivity(intent);
        });
    }

    /**
     * Called by SearchBox; every new keyword starts again from page one.
     */
    @Override
    public void search(String keyword) {
        this.keyword = keyword;

        resetRequest();
        searchMusicData();
    }

    private void searchMusicData() {
        // Shows loading before the request; dealAlbumData later switches to the no-data or hidden
        // state.
        state.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        requestParams.put("searchParam", keyword);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("sortType", sortType);

        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_searchAppAlbumList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both completion and error end the load-more spinner so it doesn't stay
                        // stuck.
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so resetRequest can cancel this request.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicAlbumEntity> rsp) {
                        super.onNext(rsp);
                        // TokenManager checks the response status; rows are applied only when it
                        // reports success through onSuccess.
                        TokenManager.INSTANCE.dealStatus(rsp, MusicAlbumSearchActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                dealAlbumData(rsp);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_searchAppAlbumList");
                    }
                });

    }

    private void finishRefreshAndLoad() {
        smart.finishLoadMore();
        smart.finishRefresh();
    }

    /**
     * A null response changes nothing. Otherwise the page's rows are merged, then the empty state,
     * footer and load-more switch are updated from the new totals.
     */
    private void dealAlbumData(MbaseResponse<MusicAlbumEntity> rsp) {
        if (rsp == null) {
            return;
        }
        int size = 0;
        if (rsp.getData() != null) {
            //存储下一页.
            pagingParam = rsp.getData().getPagingParam();
            //第1页的时候,数据
            if (pageNum == 1) {
                //刷新的时候,清空数据
                adapter.getData().clear();
            }
            // Advances even when the page has no rows, which keeps pageNum - 1 equal to the number
            // of pages received.
            pageNum += 1;
            //有数据的时候
            if (rsp.getData().getRows() != null) {
                size = rsp.getData().getRows().size();
                adapter.addData(rsp.getData().getRows());
            }
            adapter.notifyDataSetChanged();
        }
        // Nothing loaded at all: the server's desc is shown as the no-data message.
        if (adapter.getData().size() == 0) {
            state.setStateContent(rsp.getDesc());
            state.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);


            // The adapter chooses the footer from the page counters and this page's row count.
            adapter.addMylFooterView(pageNum, pageSize, size, rsp.getDesc());


        }
        // A short page means the end of the data. For example, with pageNum 3 and 25 rows, 25 <
        // (3-1)*15 = 30, so load-more is turned off.
        if (adapter.getData().size() < (pageNum - 1) * pageSize) {
            //noMoreDate
            smart.setEnableLoadMore(false);
        } else {
            smart.setEnableLoadMore(true);
        }
    }


    @Override
    public void clear() {
        keyword = null;
        //重置Footer
        adapter.removeAllFooterView();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }


}
