/*
 * Shows the user's activity tickets in a paged list with pull-to-refresh, load-more and a hot/time
 * sort toggle. getData fills one reused parameter map with pageSize, pagingParam and sortType and
 * calls the ticket-list API on the io scheduler. The result arrives on the main thread at a new
 * ActionTicketObserver, which updates tickets, pageIndex, pagingParam and the views. Refresh, a
 * tap on the state layout and a sort change all reset pagingParam to "0" and pageIndex to 1 before
 * requesting page 1, so the list is replaced rather than extended. Tapping a row opens
 * ActionSignUpTicketActivity for that ticket.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionTicketListEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

/**
 * @Description: 我的活动票夹
 */
public class MyActionTicketActivity extends BaseTitleActivity implements OnItemClickListener {
    /**
     * Rows shown by ticketAdapter; the observer clears and refills it on page 1, and onItemClick
     * indexes it by adapter position.
     */
    List<ActionTicketListEntity.ActionTicketBean> tickets = new ArrayList<>();
    ActionTicketListAdapter ticketAdapter;
    private RadioGroup sortRadioGroup;
    private RadioButton hotRadioButton, timeRadioButton;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    /**
     * Built once per activity; each getData call overwrites pageSize, pagingParam and sortType in
     * this same map instead of building a new one.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_activityTicketList");
    int pageSize = 15;
    /**
     * Local page counter that is not sent to the server; the observer advances it on each
     * successful load and uses it for the load-more check and the footer.
     */
    int pageIndex = 1;
    /**
     * Server cursor: "0" requests from the start, and later values come from the previous
     * response.
     */
    String pagingParam = "0";
    /**
     * "0" is sent for the hot tab and "1" for the time tab, set through nofitySort.
     */
    private String sortType = "0";

    /**
     * Stops both the refresh and the load-more animation, because the observer does not track
     * which gesture started the request.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * page only tells the observer whether to replace or append; which rows come back is decided
     * by pagingParam.
     */
    final void getData(final int page) {
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_pass_dynamic_activityTicketList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionTicketObserver(this, page));
    }

    /**
     * Resets the paging state before asking for page 1, so rows in the new order replace the list
     * instead of being appended to the old order.
     */
    private void nofitySort(String sortType) {
        this.sortType = sortType;
        pagingParam = "0";
        pageIndex = 1;
        getData(1);
    }

    private void sortDeal() {

        // Initial styling marks hot as the active tab, matching the default sortType "0".
        hotRadioButton.setTextSize(13);
        hotRadioButton.setTextColor(getResources().getColor(R.color.textcolor));
        hotRadioButton.getPaint().setFakeBoldText(true);
        timeRadioButton.setTextSize(12);
        sortRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.rb_hot) {
                hotRadioButton.setTextSize(13);
                hotRadioButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotRadioButton.getPaint().setFakeBoldText(true);
                timeRadioButton.setTextSize(12);
                timeRadioButton.setTextColor(getResources().getColor(R.color.gray_808080));
                timeRadioButton.getPaint().setFakeBoldText(false);
                nofitySort("0");
            } else if (checkedId == R.id.rb_time) {
                hotRadioButton.setTextSize(12);
                hotRadioButton.setTextColor(getResources().getColor(R.color.gray_808080));
                hotRadioButton.getPaint().setFakeBoldText(false);
                timeRadioButton.setTextSize(13);
                timeRadioButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeRadioButton.getPaint().setFakeBoldText(true);
                nofitySort("1");
            }
        });

    }

    @Override
    public String showTitleCenter() {
        return "活动票夹";
    }

    @Override
    public void initView() {

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // initDatas and the observer use recyclerView, refreshLayout and stateLayout, so these
        // lookups must run before initDatas.
        sortRadioGroup = findViewById(R.id.rg_hot_time);
        hotRadioButton = findViewById(R.id.rb_hot);
        timeRadioButton = findViewById(R.id.rb_time);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        sortDeal();
    }

    /**
     * 到达详情页
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        // position indexes tickets directly; the ticket's dynamicId and a "from" value of "2" go
        // to the detail screen.
        ActionTicketListEntity.ActionTicketBean actionTicketBean = tickets.get(position);
        Intent intent = new Intent(MyActionTicketActivity.this, ActionSignUpTicketActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("dynamicId", actionTicketBean.getDynamicId());
        startActivity(intent);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(MyActionTicketActivity.this));
        ticketAdapter = new ActionTicketListAdapter();
        ticketAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(ticketAdapter);
        // The adapter is given tickets, the same list the observer clears and refills.
        ticketAdapter.setNewInstance(tickets);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Always flags 2, meaning append; the next rows are chosen by the pagingParam kept
                // from the last response.
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                pageIndex = 1;
                getData(1);
            }
        });
        // A tap on the state layout, which shows the empty or network-error state, reloads from
        // the first page.
        stateLayout.setOnLayoutClickListener(view -> {
            pagingParam = "0";
            pageIndex = 1;
            getData(1);
        });
        // Initial load of the first page.
        getData(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_action_ticket;
    }
}
