/*
 * Shows a searchable list of activities for the current user, with pull-to-refresh and load-more,
 * and opens a friend list for the tapped entry. getData fills a shared parameter map and
 * subscribes a ListResponseObserver on the io scheduler, with results delivered on the main
 * thread. That observer and DealStatusCallback then update activityList, pagingParam, pageIndex,
 * the adapter and the state layout directly through package-private fields. initView must run
 * before initDatas, because initDatas uses the refreshLayout and recyclerView that initView looks
 * up.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

public class ActionListActivity extends BaseTitleActivity
    implements OnItemClickListener, SearchBox.SearchListener {
  MylStateLayout stateLayout;
  SmartRefreshLayout refreshLayout;
  ActionListAdapter adapter;
  /**
   * Starts at 1 and is incremented by DealStatusCallback on each response that carries data.
   * ListResponseObserver compares it with the list size to decide whether more pages exist.
   */
  int pageIndex = 1;
  int pageSize = 15;
  /**
   * Paging cursor sent to the server. It is "0" for the first page and is replaced by the value
   * each response returns.
   */
  String pagingParam = "0";
  /**
   * Created once with the service name and reused. getData overwrites the same keys on every call.
   */
  private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(),"fenvino_service_dynamic_queryActivityList");
  /**
   * The same list instance is given to the adapter in initDatas. The clear and addAll calls in
   * DealStatusCallback therefore change what the adapter shows once it is notified.
   */
  List<ActionListEntity.ActionListBean> activityList = new ArrayList<>();
  private RecyclerView recyclerView;
  private SearchBox searchBox;
  private String searchValue;

  @Override
  public int getLayoutById() {
    return R.layout.activity_my_room_mate;
  }

  @Override
  public String showTitleCenter() {
    return "活动好友";
  }

  final void finishSamrt() {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  /**
   * page is 1 for a fresh load and 2 for load-more. It is not sent to the server, because paging
   * goes by pagingParam; it only tells the response handler whether to clear the list first.
   */
  final void getData(final int page) {
    this.requestParams.put("searchUserId", AppConfig.userId);
    this.requestParams.put("pageSize", String.valueOf(this.pageSize));
    this.requestParams.put("pagingParam", this.pagingParam);
    this.requestParams.put("searchValue", this.searchValue);

    RetrofitClient.getInstance()
        .create(ActionApi.class)
        .fenvino_service_dynamic_queryActivityList(this.requestParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ListResponseObserver(this, page));
  }

  private void reSetParams(){
    // Returns paging to the first page. Callers follow it with getData(1), so the response clears
    // the old rows.
    this.pageIndex = 1;
    pagingParam = "0";
  }

  @Override
  public void clear() {
    // SearchBox callback for a cleared query. It drops the filter and reloads from page one.
    this.searchValue = "";
    reSetParams();
    getData(1);
  }

  @Override
  public void initDatas(Bundle savedInstanceState) {
    refreshLayout.setOnRefreshLoadMoreListener(
        new OnRefreshLoadMoreListener() {
          @Override
          public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more keeps the current pagingParam, so the server continues from the cursor of
            // the last response.
            getData(2);
          }

          @Override
          public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            reSetParams();
            getData(1);
          }
        });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ActionListAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setNewInstance(activityList);
    adapter.setOnItemClickListener(this);
    getData(1);
  }

  @Override
  public void initView() {
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    StatusBarCompat.changeToLightStatusBar(this);
    deliverView.setVisibility(View.GONE);
    refreshLayout = findViewById(R.id.smart);
    recyclerView = findViewById(R.id.recyclerView);
    stateLayout = findViewById(R.id.state);

    searchBox = findViewById(R.id.search_bar);
    searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
    searchBox.searchListener = this;
    searchBox.searchEdit.setTextSize(11);
    searchBox.setHeight((int) getResources().getDimension(R.dimen.dp_30));
    searchBox.searchEdit.setHint("搜索");
    // Tapping the state layout retries from page one when the network is available. Without a
    // network it only shows a toast.
    stateLayout.setOnLayoutClickListener(
        view -> {
          if (NetworkUtil.isNetAvailable(this)) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            reSetParams();
            getData(1);
          } else {
            ToastUtils.showToastText(getResources().getString(R.string.net_error));
          }
        });
  }

  @Override
  public void onItemClick(
      @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    // position indexes activityList directly, because that is the list the adapter was given.
    ActionListEntity.ActionListBean item = activityList.get(position);
    Intent intent = new Intent(this, ActionFriendListActivity.class);
    intent.putExtra("dynamicId", item.getDynamicId());
    intent.putExtra("name", item.getTitle());
    intent.putExtra("triebId",item.getTribeId());
    startActivity(intent);
  }

  @Override
  public void search(String content) {
    // Blank or whitespace-only input is ignored, so the previous search stays in effect. Use clear
    // to reset it.
    if (!StringUtils.isTrimEmpty(content)) {
      this.searchValue = content;
      reSetParams();
      getData(1);
    }
  }

}
