/*
 * Lists the user's lottery prize records in a RecyclerView with pull-to-refresh and load-more. A
 * single request parameter map is reused for every call: endTime 0 starts from the first page, and
 * load-more sets it to the time of the last shown prize. getData hands each response to
 * WinnerRecordObserver and WinnerRecordCallback, which read and update prizes, page, adapter and
 * the layouts directly. Those fields are therefore package-visible and shared by the three
 * classes.
 */
package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class YcWinnerRecoderActivity extends BaseTitleActivity {

    SmartRefreshLayout refreshLayout;
    LinearLayout titleLayout;
    MylStateLayout stateLayout;

    /**
     * Built once and changed in place. competitionId, pageSize and endTime are put in initDatas,
     * and endTime changes on every refresh or load-more.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_lottery_record");

    private RecyclerView recyclerView;
    WinnerRecoderAdapter adapter;

    List<YCLuckydraw.Prize> prizes = new ArrayList<>();
    int pageSize = 20;
    /**
     * The next page expected. It starts at 1, is reset by pull-to-refresh and is raised by
     * WinnerRecordCallback after each successful response.
     */
    int page = 1;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_f5));
        StatusBarCompat.changeToLightStatusBar(this);
        setNarBackgroundColor(getResources().getColor(R.color.gray_f5));
        setDeliverVisibility(View.GONE);
        // When the in-memory competition id is blank, it falls back to the value stored under
        // YC_ID and is cached back into AppConfig.
        if (StringUtils.isTrimEmpty(AppConfig.ycCompetitionId)) {
            AppConfig.ycCompetitionId = SpUtils.getInstance().getString("YC_ID");
        }
        params.put("competitionId", AppConfig.ycCompetitionId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("endTime", "0");
        // initRecy and initSmart use views found in initView. The adapter must exist before
        // getData(1), because its callback notifies the adapter.
        initRecy();
        initSmart();
        getData(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_recoder);
        stateLayout = findViewById(R.id.state);
        titleLayout = findViewById(R.id.ll_title);
        refreshLayout = findViewById(R.id.smart);

        // Retry is offered only when the network is reachable. It then shows the loading state,
        // empties the list and reloads as type 1.
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                prizes.clear();
                getData(1);
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_winner_recoder;
    }

    @Override
    public String showTitleCenter() {
        return "中奖记录";
    }

    /**
     * Calling both finish methods covers whichever gesture started the request, a refresh or a
     * load-more.
     */
    final void finishSamrt(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    final void getData(int type) {
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_record(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new WinnerRecordObserver(this, type));
    }

    private void initRecy() {
        recyclerView.setLayoutManager((new LinearLayoutManager(this)));
        adapter = new WinnerRecoderAdapter(prizes);
        recyclerView.setAdapter(adapter);
    }

    private void initSmart() {
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        // REFRESH_FOOTER_NOTHING is a static field of the library footer, so blanking it affects
        // every ClassicsFooter created afterwards, not just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int size = prizes.size();
                // More is requested only when the list is non-empty and holds at least
                // (page-1)*pageSize items. With page 2 and 20 loaded, 20 >= 20 fetches the next
                // page; with 15 loaded, it only stops the footer.
                if (size > 0 && size >= (page - 1) * pageSize) {
                    // Paging uses a time cursor: the last shown prize's time becomes endTime for
                    // the next request.
                    params.put("endTime", prizes.get(size - 1).getTime());
                    getData(2);
                } else {
                    YcWinnerRecoderActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting endTime and page together restarts paging from the first page, and
                // type 1 makes the callback clear the old list.
                params.put("endTime", "0");
                page = 1;
                getData(1);
            }
        });
    }
}
