/*
 * A bottom popup for picking a topic: it loads a paged topic-name search and reports the chosen
 * topic to TopicResultListener. When the keyword does not exactly match the first result, it adds
 * a synthetic "new topic" row for that keyword. onCreate runs initView, which also sets up the
 * search bar, and then initDatas, which builds the adapter and schedules the first page-1 load 140
 * ms later through a WeakCallbackHandler. Paging uses pageNum together with a createTime cursor
 * taken from the last loaded topic, and both travel in the shared requestParams. The add button
 * sends an add-topic request for the current keyword. On success, the first row receives the
 * returned topic id and is passed to the listener.
 */
package com.fenvino.videoid.topicpop;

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
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.WeakCallbackHandler;
import com.fenvino.videoid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class TopicSearchActivity extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener {

    private SearchBar searchBar;
    private RecyclerView recyclerView;
    private TextView closeView;

    SmartRefreshLayout smartRefreshLayout;
    MylStateLayout stateLayout;
    TopicSearchAdapter adapter;
    /**
     * Backs the adapter; it holds the server rows and, when the keyword is new, a synthetic row at
     * index 0.
     */
    List<TopicEntity> topics = new ArrayList<>();

    /**
     * May be null; row taps then do nothing, and a successful add just closes the popup.
     */
    TopicResultListener listener = null;

    int pageSize = 20;
    /**
     * Next page to request; reset to 1 by search and clear, and increased by one after each reply
     * that has data.
     */
    int pageNum = 1;
    /**
     * Empty means an unfiltered list; a non-empty value also decides whether a synthetic new-topic
     * row is added.
     */
    String searchKeyword = "";

    /**
     * Caller-supplied value returned unchanged with the chosen topic.
     */
    int type = 1;
    /**
     * This map is shared by every page request. Once onLoadMore puts createTime into it, the key
     * stays for later page requests until a fresh page-1 request removes it.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_topic_searchTopicNameList");
    /**
     * Used only to run the first load after a delay.
     */
    private WeakCallbackHandler handler;

    public TopicSearchActivity(@NonNull Context context, TopicResultListener listener, int type) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    /**
     * Unlike the search, each add builds its own parameter map, so the paging keys never leak into
     * it.
     */
    final void addTopic(String topicName) {
        // This local map hides the field of the same name within this method.
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_channel_addPersonalTopic");
        requestParams.put("topicName", topicName);

        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_pass_channel_addPersonalTopic(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddTopicObserver(this, topicName));
    }

    private void getData() {
        getTopic(1);
    }

    /**
     * Page 1 drops any createTime cursor left by load-more, so a new search is not anchored to a
     * row from the previous list.
     */
    final void getTopic(int loadType) {
        if (loadType == 1) {
            requestParams.remove("createTime");
        }
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("searchParam", searchKeyword);

        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_service_topic_searchTopicNameList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicListObserver(this, loadType));
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicSearchAdapter(topics);
        // Rows whose topic id is empty do nothing on tap, so a synthetic keyword row can only be
        // chosen through its add button.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (listener != null && !StringUtils.isEmpty(topics.get(position).getTopicId())) {
                listener.onResult(topics.get(position), type);
                dismiss();
            }
        });
        adapter.addChildClickViewIds(R.id.btn_add);
        // The add button sends the current keyword, not the tapped row's name; the synthetic row
        // carries that same keyword as its name.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> addTopic(searchKeyword));

        recyclerView.setAdapter(adapter);
    }

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.searchEdit.setHint("搜索话题");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);


        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void search(String keyStr) {
                searchKeyword = keyStr;
                pageNum = 1;
                searchData();
            }

            @Override
            public void clear() {
                // Clearing an already empty keyword sends nothing, which avoids reloading an
                // unchanged list.
                if (StringUtils.isEmpty(searchKeyword)) {
                    return;
                }
                // Reloads page 1 with no filter, and the cleared keyword then stops the synthetic
                // row from appearing.
                searchKeyword = "";
                pageNum = 1;
                searchData();
            }
        };
    }

    private void searchData() {
        getTopic(1);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_activity_search_topic;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    public void initDatas() {

        // The adapter must exist before the delayed load whose reply calls notifyDataSetChanged on
        // it.
        initAdapter();

        handler = new WeakCallbackHandler();
        // The first page-1 request is posted to run 140 ms later instead of running inline.
        handler.postDelayed(new Runnable() {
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

        smartRefreshLayout = findViewById(R.id.smart);
        // Only loading more at the bottom is used; pull-to-refresh is off.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setOnLoadMoreListener(this);

        // initSearchBar looks up its own view and installs the listener, so it is called once here
        // after the other views are found.
        initSearchBar();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must come first because initAdapter uses the recycler view it finds.
        initView();
        initDatas();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int size = topics.size();
        // Loads more only if the list holds at least the rows of the pages already counted; its
        // size includes any synthetic keyword row. Example with pageSize 20: 20 topics and pageNum
        // 2 give 20 >= 20, so the last topic's createTime becomes the cursor and page 2 is
        // requested.
        if (size >= ((pageNum - 1) * pageSize)) {
            if (size > 0) {
                // Stays in requestParams for every later page until a page-1 request removes it.
                requestParams.put("createTime", topics.get(size - 1).getCreateTime());
                getTopic(2);
            }
        }
    }

    public interface TopicResultListener {
        void onResult(TopicEntity topic, int type);
    }

    /**
     * Carries the popup and load type so the callback can clear or append and a repeat can reuse
     * the type.
     */
    class TopicListObserver extends MylObserver<List<TopicEntity>, MRequest> {

        final TopicSearchActivity activity;
        final int loadType;

        TopicListObserver(TopicSearchActivity activity, int loadType) {
            this.activity = activity;
            this.loadType = loadType;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Turns load-more off once the list is shorter than the pages counted. Example with
            // pageSize 20: a first page of 12 leaves pageNum 2, and 12 < 20 disables it.
            if (activity.topics.size() < (activity.pageNum - 1) * activity.pageSize) {
                activity.smartRefreshLayout.setEnableLoadMore(false);
            } else {
                activity.smartRefreshLayout.setEnableLoadMore(true);
            }
            activity.smartRefreshLayout.finishLoadMore();
            // The state layout is hidden on both success and failure, so a loading view never
            // stays up after a reply.
            activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            activity.smartRefreshLayout.finishLoadMore();
            // A failure leaves pageNum and the cursor unchanged, so the next load-more asks for
            // the same page.
            activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(@NonNull MbaseResponse<List<TopicEntity>> topicEntityMBaseResponse) {
            super.onNext(topicEntityMBaseResponse);
            // TokenManager checks the status and then calls TopicListCallback's onRequest or
            // onSuccess.
            TokenManager.INSTANCE.dealStatus(topicEntityMBaseResponse, activity.getContext(), true,
                    100, new TopicListCallback(this, topicEntityMBaseResponse));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_topic_searchTopicNameList");
        }

        class TopicListCallback implements RequestListener {

            final TopicListObserver observer;
            final MbaseResponse response;

            TopicListCallback(TopicListObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // Repeats the same request; pageNum and the cursor have not changed.
                observer.activity.getTopic(observer.loadType);
            }

            @Override
            public void onSuccess() {
                // A null data field changes neither the list nor pageNum.
                if (response.getData() != null) {
                    if (observer.loadType == 1) {
                        observer.activity.topics.clear();
                    }
                    // Advances even for an empty page, which makes onComplete disable load-more.
                    observer.activity.pageNum++;
                    observer.activity.topics.addAll((Collection<? extends TopicEntity>) response.getData());
                    if (observer.activity.topics.size() > 0) {
                        // Inserts the keyword row only when the first row's name differs;
                        // String.equals is exact and case-sensitive. On a load-more reply the
                        // first row is already the earlier keyword row or exact match, so no
                        // duplicate is added.
                        if (!StringUtils.isEmpty(observer.activity.searchKeyword) && !observer.activity.searchKeyword.equals(observer.activity.topics.get(0).getTopicName())) {
                            TopicEntity entity = new TopicEntity();
                            entity.setTopicName(observer.activity.searchKeyword);
                            entity.setNewTopic(true);
                            observer.activity.topics.add(0, entity);
                        }
                    } else {
                        // With no rows at all, a non-empty keyword still gives one row the user
                        // can add.
                        if (!StringUtils.isEmpty(observer.activity.searchKeyword)) {
                            TopicEntity entity = new TopicEntity();
                            entity.setTopicName(observer.activity.searchKeyword);
                            entity.setNewTopic(true);
                            observer.activity.topics.add(entity);
                        }
                    }
                    observer.activity.adapter.notifyDataSetChanged();
                    // The count passed on is the size of the server page alone, without the
                    // synthetic row.
                    if (observer.activity.topics.size() > 0) {
                        observer.activity.adapter.addMylFooterView(observer.activity.pageNum - 1, observer.activity.pageSize, ((List<TopicEntity>) response.getData()).size(), response.getDesc());
                    }
                }
            }
        }
    }

    /**
     * Handles the add-topic reply for the keyword in topicName.
     */
    class AddTopicObserver extends MylObserver<Object, MRequest> {

        final TopicSearchActivity activity;
        final String topicName;

        AddTopicObserver(TopicSearchActivity activity, String topicName) {
            this.activity = activity;
            this.topicName = topicName;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(@NonNull MbaseResponse<Object> baseResponse) {
            super.onNext(baseResponse);
            TokenManager.INSTANCE.dealStatus(baseResponse, activity.getContext(), true,
                    100, new AddTopicCallback(this, baseResponse));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_pass_channel_addPersonalTopic");
        }

        class AddTopicCallback implements RequestListener {

            final AddTopicObserver observer;
            final MbaseResponse response;

            AddTopicCallback(AddTopicObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // Repeats the add with the same topic name.
                observer.activity.addTopic(observer.topicName);
            }

            @Override
            public void onSuccess() {
                if (observer.activity.listener != null) {
                    // Writes the returned id onto the first row, expected to be the keyword row,
                    // so the listener receives a topic with an id; the popup closes even when
                    // there is no listener.
                    observer.activity.topics.get(0).setTopicId(response.getTopicId());
                    observer.activity.listener.onResult(observer.activity.topics.get(0), observer.activity.type);
                }
                observer.activity.dismiss();
            }
        }
    }
}
