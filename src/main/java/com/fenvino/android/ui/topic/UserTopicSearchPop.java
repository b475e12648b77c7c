/*
 * Shows a bottom popup, at most 70% of the screen height, listing the topics a given user has
 * joined, filtered by a search keyword and loaded page by page. onCreate finds the views and
 * builds the adapter, and a delayed call then issues the first query. Each query goes through
 * getTopic, which fills one shared parameter map and subscribes a SearchTopicObserver that writes
 * results back into topics, pageIndex, adapter and stateLayout. Tapping a row hands the topic and
 * sourceType to the listener and closes the popup. The add button submits the current keyword as a
 * new personal topic.
 */
package com.fenvino.android.ui.topic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.TopicApi;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.WeakCallbackHandler;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * 搜索添加的话题
 */
public class UserTopicSearchPop extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener {


    //搜索框
    private SearchBar searchBar;

    //搜索结果列表
    private RecyclerView recyclerView;

    //关闭
    private TextView closeButton;
    //底部的提示语
    private TextView tipsView;
    //状态布局
    MylStateLayout stateLayout;

    //回调的Listener
    OnTopicSelectedListener listener = null;
    //搜索的列表
    TopicSearchAdapter adapter;

    /**
     * Used for load-more only: refresh is switched off in initView, and SearchTopicObserver
     * enables or disables load-more after each response.
     */
    SmartRefreshLayout refreshLayout;
    //列表数据的list形式
    List<TopicEntity> topics = new ArrayList<>();
    private WeakCallbackHandler delayHandler;
    //每页的数据量
    int pageSize = 20;
    //页码
    int pageIndex = 1;
    //搜索的词语
    String searchKeyword = "";

    // 提供了Listener  可以接受一个话题后进行后续操作
    public interface OnTopicSelectedListener {
        /**
         * Receives the tapped topic together with the sourceType passed to the constructor.
         */
        void onResult(TopicEntity entity, int sourceType);
    }

    //来源类型，回调时原样返回
    int sourceType = 1;
    //分页的请求封装
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_channel_topic_joinTopicNameList");
    /**
     * Sent unchanged as pagingParam with every topic query.
     */
    private String pagingParam = "0";
    //查询的用户ID
    private String userId;

    /**
     * 构造
     *
     * @param context    上下文
     * @param listener   关于如何处理搜索结果，我们使用接口的方式，把这个工作交给外面去做
     * @param sourceType 来自何处
     * @param userId     搜索用户
     */
    public UserTopicSearchPop(@NonNull Context context, OnTopicSelectedListener listener, int sourceType, String userId) {
        super(context);
        this.listener = listener;
        this.sourceType = sourceType;
        this.userId = userId;
    }

    @Override
    protected int getMaxHeight() {
        // For example, on a 2000 px tall screen the popup is at most 1400 px high.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    /**
     * 添加话题
     *
     * @param keyword 话题名称
     */
    final void addTopic(final String keyword) {
        // Uses a map separate from the shared requestParams field, so topicName never enters the
        // paging query.
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_addPersonalTopic");
        requestParams.put("topicName", keyword);
        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_pass_channel_addPersonalTopic(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddTopicObserver2(UserTopicSearchPop.this, keyword));
    }

    private void getData() {
        getTopic(1);
    }

    /**
     * getTopic()
     *
     * @description:查询话题
     */
    final void getTopic(final int page) {
        // page 1 means a first load or a new search, and the list is cleared on success; page 2
        // means load more, and rows are appended. The shared map is reused; the createTime cursor
        // from onLoadMore is dropped for page 1 so a new search starts from the top.
        if (page == 1) {
            requestParams.remove("createTime");
        }
        // The keyword and user id are rewritten on every call, so a search typed since the last
        // page takes effect on the next request.
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchParam", searchKeyword);
        requestParams.put("searchUserId", userId);
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_channel_topic_joinTopicNameList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchTopicObserver(UserTopicSearchPop.this, page));
    }


    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicSearchAdapter(topics);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows without a topic id are ignored, as is any tap when no listener was given;
                // in those cases the popup stays open.
                if (listener != null && !StringUtils.isEmpty(topics.get(position).getTopicId())) {
                    listener.onResult(topics.get(position), sourceType);
                    dismiss();
                }
            }
        });
        // The add button on a row submits the current search keyword, not the row's own topic.
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            addTopic(searchKeyword);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBar() {

        searchBar = findViewById(androidx.appcompat.R.id.search_bar);
        searchBar.searchEdit.setHint("搜索话题");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);

        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                // Both paths reset pageIndex to 1 before requesting page 1, and
                // SearchTopicCallback then clears the list and advances pageIndex to 2 on success.
                // Clearing the keyword searches with an empty searchParam.
                searchKeyword = "";
                pageIndex = 1;
                searchData();
            }

            @Override
            public void search(String s) {
                searchKeyword = s;
                pageIndex = 1;
                searchData();
            }
        };

    }

    /**
     * searchData()
     *
     * @description:搜索
     */
    private void searchData() {
        getTopic(1);
    }

    /**
     * 初始化数据
     */
    public void initDatas() {
        // The adapter is built before the delayed first query so the results have a list to land
        // in. The query runs 140 ms later through delayHandler.
        initAdapter();

        delayHandler = new WeakCallbackHandler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 140);

    }

    /**
     * 初始化布局
     */
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy);
        closeButton = (TextView) findViewById(R.id.tv_close);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setVisibility(VISIBLE);
        stateLayout = (MylStateLayout) findViewById(R.id.state);

        closeButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);

        initSearchBar();
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener, so any click here dismisses the
        // popup.
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be found first, because initAdapter in initDatas uses recyclerView.
        initView();
        initDatas();
    }

    @Override
    protected int getImplLayoutId() {
        // This layout holds the recy, tv_close, tv_tips, state, smart and search_bar views looked
        // up in initView.
        return R.layout.activity_search_topic;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int topicsize = topics.size();
        // A short last page means there is no more data. With pageIndex 2 and pageSize 20, 12
        // loaded topics stop here while 20 go on to fetch the next page.
        if (topicsize < (pageIndex - 1) * pageSize) {
            refreshLayout.finishLoadMore();
        } else {
            if (topicsize > 0) {
                // The last loaded topic's createTime is the cursor for the next page; getTopic
                // keeps it for page 2 and drops it for page 1.
                requestParams.put("createTime", topics.get(topicsize - 1).getCreateTime());
                getTopic(2);
            } else {
                // An empty list has no cursor to page from.
                refreshLayout.finishLoadMore();
            }
        }

    }

}
