/*
 * Searches single tracks by keyword and shows the results in a three-column grid with paged
 * load-more. The search box callback stores the keyword, resets paging and sends a request through
 * RetrofitClient. Each response passes TokenManager's status check and, if it belongs to the
 * current search generation, goes to dealSingleData. That method replaces or appends rows, updates
 * the empty state and footer, and decides whether more pages can load. Tapping a track queues and
 * plays it, shows the floating mini player and bumps its play count.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.EntityConverter;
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
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/*
 *   音乐--单曲 搜索
 * */
public class MusicSingleSearchActivity extends AppCompatActivity implements SearchBox.SearchListener {

    private SearchBox searchBox;
    private Button cancelButton;
    private RadioGroup sortGroup;
    private RadioButton hotButton;
    private RadioButton timeButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;


    private MusicSingleAdapter adapter;
    private String keyword = null;
    /**
     * One map is reused by every request; the four search keys are overwritten before each send,
     * so it carries the latest values.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_music_searchMusicList");
    /**
     * Paging cursor taken from each response and reset to "0" for every new search.
     */
    private String pagingParam = "0";
    private int pageSize = 18;
    /**
     * Loaded pages plus one: 1 marks the first page to dealSingleData, and it is also used to
     * compute the expected item total.
     */
    private int pageNum = 1;
    /**
     * Starts as "2"; sortDeal's listener switches it to "1" for hot or "0" for time.
     */
    private String sortType = "2";
    /**
     * Bumped by resetRequest; a response is applied only if it belongs to the current search.
     */
    private int requestGeneration = 0;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_single_search);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initViews();
        // Paging starts from a reset state; no request goes out until the user searches.
        resetRequest();
        initRecy();
    }

    private void initViews() {
        searchBox = findViewById(R.id.searchbox);
        cancelButton = findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(v -> finish());
        sortGroup = findViewById(R.id.rg_hot_time);
        sortGroup.setVisibility(View.GONE);
        hotButton = findViewById(R.id.rb_hot);
        timeButton = findViewById(R.id.rb_time);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        searchBox.searchEdit.setHint("请输入歌曲名称或歌手");
        searchBox.searchListener = this;
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        refreshLayout.setEnableRefresh(false);
        // Load-more reuses the current keyword and cursor; pull-to-refresh is disabled.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchMusicData();
        });
    }

    private void sortDeal() {
        timeButton.setTextSize(17);
        timeButton.setTextColor(getResources().getColor(R.color.textcolor));
        timeButton.getPaint().setFakeBoldText(true);
        sortGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_hot) {
                hotButton.setTextSize(17);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);
                timeButton.setTextSize(14);
                timeButton.setTextColor(getResources().getColor(R.color.gray_4B));
                timeButton.getPaint().setFakeBoldText(false);
                nofitySort("1");
            } else if (id == R.id.rb_time) {
                hotButton.setTextSize(14);
                hotButton.setTextColor(getResources().getColor(R.color.gray_4B));
                hotButton.getPaint().setFakeBoldText(false);
                timeButton.setTextSize(17);
                timeButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeButton.getPaint().setFakeBoldText(true);
                nofitySort("0");
            }
        });
    }

    /**
     * A sort change starts a new search generation; with a blank keyword, only the paging is
     * reset.
     */
    private void nofitySort(String sortType) {
        this.sortType = sortType;
        resetRequest();
        if (StringUtils.isTrimEmpty(keyword)) {
            return;
        }
        searchMusicData();
    }

    /**
     * Bumping the generation makes onSuccess drop any response still in flight for the previous
     * search.
     */
    private void resetRequest() {
        requestGeneration++;
        pageNum = 1;
        pagingParam = "0";
    }

    private void searchMusicData() {
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        // Captures the generation at send time so it can be compared when the answer arrives.
        final int generation = requestGeneration;
        requestParams.put("searchValue", keyword);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("sortType", sortType);

        RetrofitClient.getInstance().create(MusicApi.class).fenvino_service_music_searchMusicList(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<MusicSingleEntity, MRequest>() {

                @Override
                public void onComplete() {
                    super.onComplete();
                    finishRefreshAndLoad();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    finishRefreshAndLoad();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(MbaseResponse<MusicSingleEntity> response) {
                    super.onNext(response);
                    TokenManager.INSTANCE.dealStatus(response, MusicSingleSearchActivity.this, new RequestListener() {
                        @Override
                        public void onSuccess() {
                            // Stale response: a new search or sort started after this request was
                            // sent, so its rows must not be mixed into the list.
                            if (generation != requestGeneration) {
                                return;
                            }
                            MusicSingleEntity data = response.getData();
                            dealSingleData(data,response.getDesc());
                        }

                        @Override
                        public void onRequest() {
                        }
                    });
                }

                @Override
                public MRequest onType() {
                    return new MRequest("fenvino_service_music_searchMusicList");
                }
            });
    }


    private void initRecy() {
        adapter = new MusicSingleAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Converts the bean to player info; if conversion yields null nothing plays, but the play
        // count is still bumped and the cell refreshed.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MusicBean musicBean = this.adapter.getData().get(position);
            if (musicBean != null) {
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                if (musicInfo != null) {
                    MusicPlayer2.get().addAndPlay(musicInfo);
                    MusicFloatFacade.getInstance().show(musicInfo);
                }
                EntityConverter.addPalyNum(musicBean);
                this.adapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * Paging is reset even when offline, so the next request starts from the first page.
     */
    @Override
    public void search(String key) {
        keyword = key;
        resetRequest();
        if (NetworkUtil.isNetAvailable(getApplicationContext())) {
            searchMusicData();
        } else {
            ToastUtils.showToastText(getResources().getString(R.string.net_error));
        }

    }

    /**
     * A null keyword stops sort changes from searching; the list, footers and state overlay are
     * all cleared.
     */
    @Override
    public void clear() {
        keyword = null;
        adapter.removeAllFooterView();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    /**
     * A null payload only hides the overlay and leaves paging untouched. Otherwise the server
     * cursor is stored, page 1 replaces the list, and the rows are appended. The footer then gets
     * the page number, page size and row count.
     */
    private void dealSingleData(MusicSingleEntity sungList, String info) {
        if (sungList == null) {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }
        pagingParam = sungList.getPagingParam();

        if (pageNum == 1) {
            adapter.getData().clear();
        }
        pageNum++;
        int rowSize = 0;
        if (sungList.getRows() != null) {
            rowSize = sungList.getRows().size();
            adapter.addData(sungList.getRows());
        }
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            stateLayout.setStateContent(info);
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            adapter.addMylFooterView(pageNum, pageSize, rowSize, info);
        }
        // Load-more stays on only while every page so far was full. After a second page of 18
        // (pageNum is now 3), at least 36 items are needed, so 30 items turn it off.
        if (adapter.getData().size() < (pageNum - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }


    /**
     * Called on both completion and error, so the load-more footer stops however the request ends.
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
