/*
 * Shows a bottom popup, at most 80% of the screen tall, where the user searches topics page by
 * page and either picks an existing one or creates one. onCreate wires the views, and a delayed
 * call then loads page one. Search and clear reset pageNum and reload, while load-more appends
 * using the last row's createTime as a cursor. Results arrive through SearchObserver2 together
 * with the load type. Picks go to OnTopicSelectedListener along with the position given at
 * construction.
 */
package com.fenvino.android.videov.topic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.TopicApi;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.WeakCallbackHandler;
import com.fenvino.common.R;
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

public class TopicSearchActivity extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SearchBar searchBar;
    private TextView closeView;
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    /**
     * TopicSearchAdapter is given this list, and AddTopicCallback reads it and takes row 0 as the
     * new topic.
     */
    List<TopicEntity> topics = new ArrayList<>();
    TopicSearchAdapter adapter;
    OnTopicSelectedListener listener = null;
    int pageSize = 20;
    int pageNum = 1;
    String keyword = "";
    /**
     * Passed back unchanged with every selected topic; it defaults to 1, but the constructor
     * overwrites it.
     */
    int position = 1;
    /**
     * One map is reused for every search. pageSize, pageNum and searchParam are overwritten on
     * each call; createTime is set by load-more and removed when the first page is requested.
     */
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_searchTopicNameList");
    private WeakCallbackHandler delayHandler;


    public TopicSearchActivity(@NonNull Context context, OnTopicSelectedListener listener, int position) {
        super(context);
        this.listener = listener;
        this.position = position;
    }

    /**
     * Builds a fresh map instead of using baseParams, so adding a topic never carries the search's
     * paging keys; the reply goes to AddTopicObserver on the main thread.
     */
    void addTopic(String name) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_addPersonalTopic");
        map.put("topicName", name);
        RetrofitClient.getInstance()
                .create(TopicApi.class)
                .fenvino_pass_channel_addPersonalTopic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddTopicObserver(this, name));
    }


    private void getData() {
        getTopic(1);
    }

    // loadType 1 replaces the list, 2 appends the next page
    void getTopic(int loadType) {
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pageNum", String.valueOf(pageNum));
        baseParams.put("searchParam", keyword);
        // A fresh search drops the createTime cursor left by an earlier load-more, while loadType
        // 2 keeps the value onLoadMore has just set.
        if (loadType == 1) {
            baseParams.remove("createTime");
        }

        RetrofitClient.getInstance()
                .create(TopicApi.class)
                .fenvino_service_topic_searchTopicNameList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver2(this, loadType));

    }


    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicSearchAdapter(topics);
        adapter.setOnItemClickListener((adapter, view, index) -> {
            // Rows with an empty topic id are ignored, so only a row that carries an id is
            // reported and closes the popup.
            if (listener != null && !StringUtils.isEmpty(topics.get(index).getTopicId())) {
                listener.onResult(topics.get(index), position);
                dismiss();
            }
        });
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener((adapter, view, index) -> {
            // The add button creates a topic from the current keyword, not from the tapped row's
            // text.
            addTopic(keyword);
        });

        recyclerView.setAdapter(adapter);
    }

    private void initSearchBar() {
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.searchEdit.setHint("搜索话题");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void search(String keyword) {
                TopicSearchActivity.this.keyword = keyword;
                pageNum = 1;
                searchData();
            }

            @Override
            public void clear() {
                // Skips the reload when no keyword is set, so clearing an empty box sends no
                // request.
                if (StringUtils.isEmpty(keyword)) return;

                keyword = "";
                pageNum = 1;
                searchData();
            }
        };
    }




    @Override
    protected int getImplLayoutId() {

        return R.layout.activity_search_topic;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height; for example, 2000 px gives 1600.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    public void initDatas() {
        initAdapter();
        delayHandler = new WeakCallbackHandler();
        // The first page is requested 140 ms after the adapter is set up, through a
        // WeakCallbackHandler rather than directly.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 140);

    }

    public void initView() {
        recyclerView = findViewById(R.id.recy);
        closeView = findViewById(R.id.tv_close);
        stateLayout = findViewById(R.id.state);
        closeView.setOnClickListener(this);
        refreshLayout = findViewById(R.id.smart);
        // Pull-to-refresh is off, so only the footer's load-more is used, and it is routed to
        // onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);
        initSearchBar();


    }


    @Override
    public void onClick(View v) {
        dismiss();
    }


    public interface OnTopicSelectedListener {
        void onResult(TopicEntity entity, int position);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initAdapter uses the RecyclerView that initView looks
        // up.
        initView();
        initDatas();
    }

    private void searchData() {
        getTopic(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int totalCount = topics.size();
        // Stops when fewer rows are held than the pages already requested should give; for
        // example, pageNum 3 with pageSize 20 needs at least 40 rows, and with pageNum 1 the limit
        // is 0.
        if (totalCount < (pageNum - 1) * pageSize) {
            return;
        }
        // An empty list has no cursor, so nothing is loaded; otherwise the last row's createTime
        // becomes the cursor for the next page.
        if (totalCount > 0) {
            baseParams.put("createTime", topics.get(totalCount - 1).getCreateTime());
        } else {
            return;
        }
        getTopic(2);
    }
}
