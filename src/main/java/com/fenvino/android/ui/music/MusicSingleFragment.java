/*
 * Loads and shows one channel's music in a three-column grid, with pull-to-refresh, load-more and
 * a choice of sort order. The channel id comes from the fragment arguments. getMusicData writes
 * the channel, the paging cursor, the page size and the sort into requestParams and sends it.
 * dealSingleData stores the next cursor, replaces or appends rows, advances pageNum and turns
 * load-more on or off. Refresh, reLoad and sort changes reset the cursor to "0" and pageNum to 1
 * before fetching, while load-more reuses the current cursor; tapping a song reports a play and
 * raises its shown play count.
 */
package com.fenvino.android.ui.music;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.music.PlayCountReporter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MusicSingleFragment extends BaseFragment {

    //    --------request-----
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_app_musicList");
    /**
     * Paging cursor returned by the server with each page; reset to "0" to ask for the first page.
     */
    private String pagingParam;
    private String channelId;
    /**
     * "0" is sent for the time sort and "1" for the hot sort, as set in sortDeal.
     */
    private String sortType = "0";
    /**
     * Sent as the page size and also used in dealSingleData to judge whether another page may
     * exist.
     */
    private int pageSize = 18;
    /**
     * Number of the next page to receive; 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    //    --------view-----------
    private RadioGroup sortGroup;
    private RadioButton hotRadio;
    private RadioButton timeRadio;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    //    --------data-----------
    private MusicSingleAdapter musicAdapter;
    private List<MusicBean> musicList = new ArrayList<>();
    /**
     * Holds only the latest request's subscription; nofitySort uses it to cancel that request.
     */
    private Disposable musicDisposable;

    /**
     * Parses the stored count, adds one and stores it back as a string, so "41" becomes "42".
     */
    private void addPalyNum(MusicBean musicBean) {
        String ss = musicBean.getPlayNum();
        int num = StringUtils.parseInt(ss);
        int newNum = num + 1;
        musicBean.setPlayNum(String.valueOf(newNum));
    }

    /**
     * Worked example: pageNum 1 and 18 rows come back, so the list is cleared, pageNum becomes 2,
     * the size is 18, and 18 < (2-1)*18 is false, so load-more stays on. A next page of 5 rows
     * makes pageNum 3 and the size 23, and 23 < 36 turns load-more off.
     */
    private void dealSingleData(MusicSingleEntity entity, String desc) {

        // A null entity leaves the cursor, pageNum and list unchanged; the spinners are still
        // stopped by onComplete.
        if (entity == null) {
            return;
        }
        pagingParam = entity.getPagingParam();

        if (pageNum == 1) {
            musicList.clear();
        }
        // pageNum is advanced before the footer call, so the footer and the load-more test see the
        // already advanced number.
        pageNum++;
        int currentSize = 0;
        if (entity.getRows() != null) {
            currentSize = entity.getRows().size();
            musicList.addAll(entity.getRows());
        }

        musicAdapter.notifyDataSetChanged();

        // An empty list shows the no-data view with the server's desc text.
        if (musicList.size() == 0) {
            showNoData(desc);
        } else {
            hideLoading();
            musicAdapter.addMylFooterView(pageNum, pageSize, currentSize, desc);
        }

        if (musicList.size() < (pageNum - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

    }

    private void finishRefreshAndLoad() {

        // Both are stopped because the same request serves pull-to-refresh and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void getMusicData() {

        // The same map is reused for every request, and all four keys are overwritten each time,
        // so they reflect the current fields.
        requestParams.put("partId", channelId);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("sortType", sortType);

        RetrofitClient.getInstance().create(MusicApi.class).fenvino_service_app_musicList(requestParams)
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

                        // Rows already loaded stay visible after a failed request; the error view
                        // appears only when nothing has loaded.
                        if (musicList.size() == 0) {
                            showNetError();
                        }
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Overwritten by each new request, so only the latest one can be
                        // cancelled.
                        musicDisposable = d;
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicSingleEntity> response) {
                        super.onNext(response);

                        // Only the onSuccess path acts here: it passes the data and the server's
                        // desc to dealSingleData.
                        TokenManager.INSTANCE.dealStatus(response, getActivity(), new RequestListener() {
                            @Override
                            public void onRequest() {
                            }

                            @Override
                            public void onSuccess() {
                                dealSingleData(response.getData(), response.getDesc());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_app_musicList");
                    }
                });
    }

    private void initRecy() {

        // Three equal columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        musicAdapter = new MusicSingleAdapter();
        recyclerView.setAdapter(musicAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is given musicList itself, which dealSingleData then changes in place before
        // notifyDataSetChanged.
        musicAdapter.setNewInstance(musicList);
        musicAdapter.setOnItemClickListener((adapter, v, position) -> {

            MusicBean musicBean = musicList.get(position);
            if (musicBean != null) {

                // Reports the play, raises the local count, and refreshes just that cell instead
                // of the whole grid.
                PlayCountReporter.play(EntityConverter.getMusicInfo(musicBean));
                addPalyNum(musicBean);
                musicAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Cancels any request in flight and stops its spinners, since a disposed request never reaches
     * onComplete; then it fetches page 1 with the new sort.
     */
    private void nofitySort(String type) {
        if (musicDisposable != null && !musicDisposable.isDisposed()) {
            musicDisposable.dispose();
            finishRefreshAndLoad();
        }
        sortType = type;
        reSetRequestData();
        getMusicData();
    }

    private void reSetRequestData() {

        pagingParam = "0";
        pageNum = 1;
    }

    /**
     * The time sort starts out highlighted (17sp, bold) and hot starts at 14sp; the listener swaps
     * these styles and re-fetches with the matching sortType.
     */
    private void sortDeal() {
        //default
        timeRadio.setTextSize(17f);
        timeRadio.setTextColor(getResources().getColor(R.color.textcolor));
        timeRadio.getPaint().setFakeBoldText(true);
        hotRadio.setTextSize(14f);

        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.rb_hot) {

                hotRadio.setTextSize(17f);
                hotRadio.setTextColor(getResources().getColor(R.color.textcolor));
                hotRadio.getPaint().setFakeBoldText(true);
                timeRadio.setTextSize(14f);
                timeRadio.setTextColor(getResources().getColor(R.color.gray_4B));
                timeRadio.getPaint().setFakeBoldText(false);
                nofitySort("1");

            } else if (checkedId == R.id.rb_time) {

                hotRadio.setTextSize(14f);
                hotRadio.setTextColor(getResources().getColor(R.color.gray_4B));
                hotRadio.getPaint().setFakeBoldText(false);
                timeRadio.setTextSize(17f);
                timeRadio.setTextColor(getResources().getColor(R.color.textcolor));
                timeRadio.getPaint().setFakeBoldText(true);
                nofitySort("0");

            }

        });

    }

    @Override
    public void initView(View view) {

        // The argument is set by the activity's pager adapter and must be present, since
        // getArguments is dereferenced directly.
        channelId = getArguments().getString("channelId");

        sortGroup = view.findViewById(R.id.rg_hot_time);
        hotRadio = view.findViewById(R.id.rb_hot);
        timeRadio = view.findViewById(R.id.rb_time);

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more makes no network check and fetches the page after the current cursor.
                getMusicData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // When offline the refresh is finished at once so the spinner stops; the loaded
                // list stays as it is.
                if (NetworkUtil.isNetAvailable(getContext())) {
                    reSetRequestData();
                    getMusicData();
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    MusicSingleFragment.this.refreshLayout.finishRefresh();
                }

            }
        });

        // The sort listener and the adapter must exist before the first fetch, because
        // dealSingleData notifies musicAdapter.
        sortDeal();
        initRecy();
        //初始数据
        reSetRequestData();
        getMusicData();

    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        if (NetworkUtil.isNetAvailable(getContext())) {
            reSetRequestData();
            getMusicData();
        }else{
            ToastUtils.showToastText(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_music_single;
    }

}
