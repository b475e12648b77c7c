/*
 * Shows a paged news list for one channel in a RecyclerView with pull-to-refresh and load more.
 * Request parameters live in baseParams: reSetRequest writes the channel id, cursor and page size,
 * and load more changes only the cursor. Each getNewsList sends the map and hands the reply to a
 * NewsListObserver, which, through NewsDealCallback, fills newsAdapter, advances page and
 * pagingParam and calls dealBottom. page equals the number of successful loads plus one, so (page
 * - 1) * pageSize is the row count if every page came back full.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.NewsApi;
import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.ui.adapter.NewsAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class NewsFragment extends BaseFragment {

  private RecyclerView recyclerView;
  SmartRefreshLayout smartRefreshLayout;
  NewsAdapter newsAdapter;
  private String channelId;
  /**
   * Replaced in initData, so this initial map is used only if a request runs before initData.
   */
  private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_channel_newsChannelDynamicList");
  /**
   * Cursor from the last reply; "0" asks for the first page.
   */
  String pagingParam = "0";
  int page = 1;
  int pageSize = 15;

  @Override
  public int getLayoutById() {
    return R.layout.fragment_news_home;
  }

  /**
   * With no rows at all it shows the no-data state with the server's description. Otherwise it
   * passes the completed page count, the page size and this reply's row count to the footer. For
   * example, after two loads, with 12 rows in the last reply, it passes 2, 15 and 12.
   */
  final void dealBottom(MbaseResponse<NewsHomeEntity> entityMbaseResponse) {
    newsAdapter.notifyDataSetChanged();
    int num = entityMbaseResponse.getData().getRows() == null ? 0 : entityMbaseResponse.getData().getRows().size();
    if (newsAdapter.getData().size() == 0) {
      showNoData(entityMbaseResponse.getDesc());
    } else {
      hideLoading();
      newsAdapter.addMylFooterView(page - 1, pageSize, num, entityMbaseResponse.getDesc());
    }
  }

  final void finishSamrt() {
    if (null != smartRefreshLayout) {
      smartRefreshLayout.finishLoadMore();
      smartRefreshLayout.finishRefresh();
    }
  }

  //type: 1 刷新，2 加载更多
  final void getNewsList(int type) {
    // The request runs on the io scheduler and the observer's callbacks run on the main thread.
    RetrofitClient.getInstance().create(NewsApi.class).fenvino_service_channel_newsChannelDynamicList(baseParams).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new NewsListObserver(this, type));
  }

  @Override
  public void initView(View view) {
    recyclerView = view.findViewById(R.id.recyclerView);
    smartRefreshLayout = view.findViewById(R.id.smart);
    smartRefreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
    // This assigns a static library field, so the empty text applies to every ClassicsFooter in
    // the process.
    ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
    smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    newsAdapter = new NewsAdapter(getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(newsAdapter);
    newsAdapter.setOnItemClickListener((adapter, view1, position) -> {
      NewsHomeEntity.NewsHomeBean news = newsAdapter.getData().get(position);
      // Bumps the shown view count by one locally, e.g. "41" becomes "42". The row is redrawn in a
      // post after the detail screen is started.
      news.setBrowseNum(StringUtils.parseInt(news.getBrowseNum()) + 1 + "");
      Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
      intent.putExtra("dynamicId", news.getDynamicId());
      startActivity(intent);
      recyclerView.post(() -> newsAdapter.notifyItemChanged(position));
    });
    initSmart();
  }

  private void initSmart() {
    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads more only if the adapter holds at least (page - 1) * pageSize rows. After two
        // loads page is 3, so 30 or more rows continue, while 28 means a page came back short and
        // loading stops.
        if (newsAdapter.getData().size() >= (page - 1) * pageSize) {
          baseParams.put("pagingParam", pagingParam);
          getNewsList(2);
        } else {
          refreshLayout.finishLoadMore();
        }
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets page and cursor before the request; the old rows are cleared only when the reply
        // arrives, in NewsDealCallback.
        reSetRequest();
        getNewsList(1);
      }
    });
  }

  @Override
  public void reLoad(View view) {
    super.reLoad(view);
    reSetRequest();
    getNewsList(1);
  }

  @Override
  public void initData() {
    super.initData();
    baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_channel_newsChannelDynamicList");
    Bundle bundle = getArguments();
    if (null != bundle) {
      // channelId stays null without arguments and is then put into the map as null.
      channelId = bundle.getString("channelId");
    }
    reSetRequest();
    getNewsList(1);
  }

  private void reSetRequest() {
    page = 1;
    pagingParam = "0";
    baseParams.put("partId", channelId);
    baseParams.put("pagingParam", pagingParam);
    baseParams.put("pageSize", String.valueOf(pageSize));
  }

}
