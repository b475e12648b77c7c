/*
 * Shows a paged, sortable list of activities whose source is picked by the fromType intent extra,
 * and sends taps on rows and their buttons to detail, chat, live, invite or ticket screens.
 * initView wires the refresh layout, the retry click and the sort radio group. initDatas then
 * builds the adapter over the shared items list, and getType fires the first request. Each of the
 * six get*Data methods writes the paging and sort state into one shared requestParams map and
 * subscribes a matching observer, which calls back into dealData and dealOnCompelete on the main
 * thread. pagingParam and pageIndex are reset together before each refresh, retry or sort change.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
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

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

public class ActionAboutMeActivity extends BaseTitleActivity implements OnItemClickListener, OnItemChildClickListener {

    private RadioGroup sortGroup;
    private RadioButton hotButton, timeButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Package-visible so the observers can switch it to the network-error state.
     */
    MylStateLayout stateLayout;
    private ActionAboutMeAdapter adapter;
    /**
     * Backing list handed to the adapter with setNewInstance, so rows appended through
     * adapter.addData land here too; dealData and dealOnCompelete both read its size.
     */
    private List<ActionListEntity.ActionListBean> items = new ArrayList<>();
    /**
     * One map reused for every request: each get*Data overwrites its pageSize, pagingParam, type
     * and sortType keys before the call, and getLabelData also adds label, which then stays in the
     * map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_pass_dynamic_activityTicketList");
    /**
     * Sent as pageSize, and used by dealOnCompelete to judge whether the pages loaded so far were
     * full.
     */
    private int pageSize = 15;
    /**
     * Starts at 1 and dealData increments it after each page, so pageIndex - 1 is the number of
     * pages held; it is never sent to the server.
     */
    private int pageIndex = 1;
    /**
     * Cursor returned in each response and sent with the next request; "0" asks for the first
     * page.
     */
    private String pagingParam = "0";
    /**
     * Set by getType to a service name string; package-visible because each observer's onType
     * builds its MRequest from it. It stays empty when fromType matches none of "1" to "6".
     */
    String requestType = "";
    /**
     * Sort key: "0" after choosing rb_hot, "1" after choosing rb_time.
     */
    private String sortType = "0";
    /**
     * Picks the list source: getType maps "1" to "6" onto the six get*Data methods, while loadData
     * sends any other value to getLabelData.
     */
    private String fromType = "1";
    private String label;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The extra replaces the default "1". If it is missing, fromType becomes null, getType
        // sends nothing, and loadData later falls through to getLabelData.
        fromType = getIntent().getStringExtra("fromType");
        label = getIntent().getStringExtra("label");
        // recyclerView and the other views are assigned in initView, so initView must already have
        // run or this throws a NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActionAboutMeAdapter(fromType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Only these two view ids are reported to onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_tickets, R.id.btn_enter);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(items);
        // Fires the first request with load type 1 and sets the title.
        getType();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        sortGroup = findViewById(R.id.rg_hot_time);
        hotButton = findViewById(R.id.rb_hot);
        timeButton = findViewById(R.id.rb_time);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        // Load-more continues from the stored pagingParam with type 2, which appends; refresh
        // resets the cursor and the page count and reloads with type 1, which replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                pageIndex = 1;
                loadData(1);
            }
        });
        // Tapping the state layout after a no-data or network-error state retries from the first
        // page and shows the loading state meanwhile.
        stateLayout.setOnLayoutClickListener(view -> {
            pagingParam = "0";
            pageIndex = 1;
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            loadData(1);
        });
        sortDeal();
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Ignores positions beyond the end of the list.
        if (position >= items.size()) return;
        ActionListEntity.ActionListBean bean = items.get(position);
        if (bean != null) {
            // Rows from source "3" open their detail by resId; every other source uses dynamicId.
            if ("3".equals(fromType)) {
                AppNavigator.go2ActionDetail(this, bean.getResId());
            } else {
                AppNavigator.go2ActionDetail(this, bean.getDynamicId());
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (position >= items.size()) return;
        ActionListEntity.ActionListBean bean = items.get(position);
        switch (view.getId()) {
            // Enter button, source "1": live rows (activityType "2") open the anchor room only
            // when liveStatus is not "2" and liveRoomInfo is present; other rows open the group
            // chat when tribeId is not blank.
            case R.id.btn_enter:
                if ("1".equals(fromType)) {
                    if ("2".equals(bean.getActivityType())) {//直播活动
                        if ("2".equals(bean.getLiveStatus())) {

                        } else {
                            if (bean.getLiveRoomInfo() != null)
                                AppNavigator.go2LiveAnchor(this, bean.getLiveRoomInfo().getRoomId(), bean.getLiveRoomInfo().getRoomTopic(), bean.getLiveRoomInfo().getGroupId(), bean.getLiveRoomInfo().getCover());
                        }
                    } else {
                        if (!StringUtils.isTrimEmpty(bean.getTribeId()))
                            AppNavigator.go2ImMessageGroup(this, bean.getTribeId(), bean.getTitle());
                    }
                } else if ("2".equals(fromType)) {
                    // Source "2": liveStatus "4" opens the audience view with the whole
                    // liveRoomInfo, "3" and "7" do nothing, and any other status opens the group
                    // chat when tribeId is set.
                    if ("3".equals(bean.getLiveStatus())) {
                    } else if ("4".equals(bean.getLiveStatus())) {//进行中
                        AppNavigator.go2LiveAudience(this, bean.getLiveRoomInfo());
                    } else if ("7".equals(bean.getLiveStatus())) {
                    } else {
                        if (StringUtils.isTrimEmpty(bean.getTribeId())) {

                        } else {
                            AppNavigator.go2ImMessageGroup(this, bean.getTribeId(), bean.getTitle());
                        }
                    }
                } else {
                    // Other sources only open the group chat, and only with a non-blank tribeId.
                    if (StringUtils.isTrimEmpty(bean.getTribeId())) {

                    } else {
                        AppNavigator.go2ImMessageGroup(this, bean.getTribeId(), bean.getTitle());
                    }
                }
                break;
            case R.id.btn_tickets:
                // Ticket button: for sources "1" and "2" an activityType "2" row opens its group
                // chat; otherwise source "1" opens the invite screen and every other source opens
                // the ticket screen.
                if ("1".equals(fromType)) {
                    if ("2".equals(bean.getActivityType())) {
                        if (StringUtils.isTrimEmpty(bean.getTribeId())) {

                        } else {
                            AppNavigator.go2ImMessageGroup(this, bean.getTribeId(), bean.getTitle());
                        }
                    } else {
                        actionInvite(bean);
                    }
                } else if ("2".equals(fromType)) {
                    //已参加的活动可查看门票
                    if ("2".equals(bean.getActivityType())) {
                        if (StringUtils.isTrimEmpty(bean.getTribeId())) {

                        } else {
                            AppNavigator.go2ImMessageGroup(this, bean.getTribeId(), bean.getTitle());
                        }
                    } else {
                        actionSignUpTicket(bean);
                    }
                } else {
                    actionSignUpTicket(bean);
                }
                break;
        }
    }

    /**
     * Both launchers pass the row's dynamicId as the "dynamicId" extra.
     */
    private void actionInvite(ActionListEntity.ActionListBean listBean) {
        Intent intent = new Intent(this, CreateActionInviteActivity.class);
        intent.putExtra("dynamicId", listBean.getDynamicId());
        startActivity(intent);
    }

    private void actionSignUpTicket(ActionListEntity.ActionListBean listBean) {
        Intent intent = new Intent(this, ActionSignUpTicketActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("dynamicId", listBean.getDynamicId());
        startActivity(intent);
    }


    /**
     * Copies the current pageSize, cursor, requestType and sortType into the shared map, calls the
     * service on an IO thread and delivers the result to PublishedObserver on the main thread;
     * type travels with the observer to dealData, where 1 replaces the list and 2 appends.
     */
    final void getPublishedData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_pass_dynamic_publishedActivity(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PublishedObserver(this, type));
    }

    /**
     * Same sequence as getPublishedData, but calls fenvino_service_pass_dynamic_joinedActivity and
     * reports to JoinedObserver.
     */
    final void getJoinedData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_pass_dynamic_joinedActivity(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinedObserver(this, type));
    }

    /**
     * Same sequence, against fenvino_service_interplay_wantojoin_activityList with
     * WantToJoinObserver.
     */
    final void getWantToJoinData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_interplay_wantojoin_activityList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WantToJoinObserver(this, type));
    }

    /**
     * Same sequence, against fenvino_service_relation_attentionUserActivity with
     * FollowingObserver.
     */
    final void getFollowingData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_relation_attentionUserActivity(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowingObserver(this, type));
    }

    /**
     * Same sequence with LabelObserver, and it also puts the label extra from the intent into the
     * shared map.
     */
    final void getLabelData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        requestParams.put("label", label);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_pass_dynamic_labelActivityList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LabelObserver(this, type));
    }

    /**
     * Same sequence, against fenvino_service_pass_dynamic_lectureActivity with LectureObserver.
     */
    final void getLectureData(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", requestType);
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_pass_dynamic_lectureActivity(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LectureObserver(this, type));
    }

    /**
     * Ends both the refresh and the load-more animation, because callers don't track which of the
     * two started the request.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Runs once from initDatas. It sets requestType before the first request so the observer's
     * onType can read it, fires that request with type 1 and sets the title; source "5" uses the
     * label extra as its title.
     */
    private void getType() {
        if ("1".equals(fromType)) {
            requestType = "fenvino_service_pass_dynamic_publishedActivity";
            getPublishedData(1);
            titleView.setText("我发布的活动");
        } else if ("2".equals(fromType)) {
            requestType = "fenvino_service_pass_dynamic_joinedActivity";
            getJoinedData(1);
            titleView.setText("参加的活动");
        } else if ("3".equals(fromType)) {
            requestType = "fenvino_service_interplay_wantojoin_activityList";
            getWantToJoinData(1);
            titleView.setText("想参加的活动");
        } else if ("4".equals(fromType)) {
            requestType = "fenvino_service_relation_attentionUserActivity";
            getFollowingData(1);
            titleView.setText("关注的人的活动");
        } else if ("5".equals(fromType)) {
            requestType = "fenvino_service_pass_dynamic_labelActivityList";
            titleView.setText(label);
            getLabelData(1);
        } else if ("6".equals(fromType)) {
            requestType = "fenvino_service_pass_dynamic_lectureActivity";
            getLectureData(1);
            titleView.setText("讲座活动");
        }
    }

    /**
     * Used for refresh, load-more, retry and sort changes; unlike getType it sends every fromType
     * other than "1", "2", "3", "4" and "6", including "5" and null, to getLabelData.
     */
    private void loadData(int type) {
        if ("1".equals(fromType)) {
            getPublishedData(type);
        } else if ("2".equals(fromType)) {
            getJoinedData(type);
        } else if ("3".equals(fromType)) {
            getWantToJoinData(type);
        } else if ("4".equals(fromType)) {
            getFollowingData(type);
        } else if ("6".equals(fromType)) {
            getLectureData(type);
        } else {
            getLabelData(type);
        }
    }


    /**
     * Reached through each callback's onSuccess, with the load type of the observer that made the
     * request.
     */
    final void dealData(MbaseResponse<ActionListEntity> response, int type) {
        // A response without data shows the no-data state with the server's desc and leaves the
        // cursor, the page count and the list untouched.
        if (response.getData() != null) {
            // Saves the next cursor and counts this page; for example, after the first page
            // pageIndex goes from 1 to 2.
            pagingParam = response.getData().getPagingParam();
            ++pageIndex;
            // Type 1 clears and refills items in place, since the adapter shares the list, then
            // redraws; type 2 appends through addData, which also grows items.
            if (type == 1) {
                items.clear();
                if (response.getData().getRows() != null) {
                    items.addAll(response.getData().getRows());
                }
                adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    adapter.addData(response.getData().getRows());
                }
            }
            // nowSize is this page's row count, 0 when rows is null, and it feeds the footer.
            int nowSize = 0;
            if (response.getData().getRows() != null) {
                nowSize = response.getData().getRows().size();
            }
            // The empty check looks at the whole list, so an empty appended page keeps showing the
            // rows already loaded.
            if (items.size() == 0) {
                stateLayout.setStateContent(response.getDesc());
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                // pageIndex - 1 is the number of pages loaded so far, for example 1 after the
                // first page.
                adapter.addMylFooterView(pageIndex - 1, pageSize, nowSize, response.getDesc());
            }
        } else {
            stateLayout.setStateContent(response.getDesc());
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }
    }

    final void dealOnCompelete() {
        // Load-more stays on only while every loaded page was full: with pageSize 15 and pageIndex
        // 2, 15 rows keep it on (15 < 15 is false) while 12 rows turn it off.
        if (items.size() < (pageIndex - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        finishSamrt();
    }

    /**
     * Stores the new sort key and reloads from the first page, replacing the list.
     */
    private void nofitySort(String sort) {
        sortType = sort;
        pagingParam = "0";
        pageIndex = 1;
        loadData(1);
    }

    /**
     * Styles rb_hot as the initial choice (size 13, textcolor, bold); rb_time only gets the
     * smaller size here.
     */
    private void sortDeal() {
        hotButton.setTextSize(13);
        hotButton.setTextColor(getResources().getColor(R.color.textcolor));
        hotButton.getPaint().setFakeBoldText(true);

        timeButton.setTextSize(12);

        // Each change restyles both buttons, the chosen one at 13 in bold textcolor and the other
        // at 12 in gray without bold, then reloads with "0" for rb_hot or "1" for rb_time.
        sortGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_hot) {
                hotButton.setTextSize(13);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);

                timeButton.setTextSize(12);
                timeButton.setTextColor(getResources().getColor(R.color.gray_808080));
                timeButton.getPaint().setFakeBoldText(false);
                nofitySort("0");
            } else if (i == R.id.rb_time) {
                hotButton.setTextSize(12);
                hotButton.setTextColor(getResources().getColor(R.color.gray_808080));
                hotButton.getPaint().setFakeBoldText(false);

                timeButton.setTextSize(13);
                timeButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeButton.getPaint().setFakeBoldText(true);
                nofitySort("1");
            }
        });
    }

    @Override
    public String showTitleCenter() {
        return "参与的活动";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_about_me;
    }

}
