/*
 * A bottom popup that lets the user search topics page by page, then either pick one or add the
 * search word as a new topic. getTopic sends a search using the shared params map.
 * TopicSearchObserver and TopicSearchCallback then fill topics, move pageNum forward, refresh the
 * adapter and switch load-more on or off. addTopic posts the search word, and AddTopicCallback
 * reports the new topic to the listener and closes the popup. onCreate has to run initView before
 * initDatas, because the adapter is attached to the RecyclerView that initView finds.
 */
package com.fenvino.android.ui.topic;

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
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public   class TopicSearchActivity extends BottomPopupView implements View.OnClickListener,OnLoadMoreListener {

  /**
   * Receives the chosen or newly added topic, together with the type value passed into the
   * constructor.
   */
  public    interface OnTopicResultListener{
        public void onResult(TopicEntity topicEntity,int type);
    }


    private RecyclerView recyclerView;
    private TextView closeView;
    MylStateLayout stateLayout;

    SmartRefreshLayout refreshLayout;
    TopicSearchAdapter adapter;
    /**
     * Shared with TopicSearchAdapter and changed in place by TopicSearchCallback, so the adapter
     * always shows this same list object.
     */
    List<TopicEntity> topics = new ArrayList<>();

    OnTopicResultListener listener = null;

    int pageSize = 20;

    /**
     * The next page to request; TopicSearchCallback increments it after each page arrives, and a
     * new search or clear resets it to 1.
     */
    int   pageNum = 1;

    String searchParam = "";


    /**
     * Only passed back to the listener; it is separate from the load type argument of getTopic.
     */
    int  type = 1;

    /**
     * Used to delay the first search until after the popup is created.
     */
    private WeakCallbackHandler delayHandler;

    private SearchBar searchBar;

    /**
     * Built once in the constructor and reused for every search request, so keys put into it later
     * (pageSize, pageNum, searchParam) carry over between requests; createTime is dropped for
     * first-page requests.
     */
    Map<String,String> params;

    public TopicSearchActivity(@NonNull Context context, OnTopicResultListener listener,int type) {
        super(context);
        this.listener = listener;
        this.type = type;
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_searchTopicNameList");
    }

    /**
     * Uses its own params map, so the shared search params are left unchanged.
     */
    void addTopic(String topicName){
        Map<String,String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_addPersonalTopic");
        params.put("topicName",topicName);
        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_pass_channel_addPersonalTopic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddTopicObserver(this,topicName));
    }

    private void getData(){
        getTopic(1);
    }



    /**
     * loadType 1 is a first-page search and 2 is load-more; the value is carried through the
     * observer and tells the callback whether to clear the list.
     */
    void   getTopic(int type){
        if(type==1){
            // A first page must not carry the cursor that onLoadMore set for the previous page.
            params.remove("createTime");
        }
        params.put("pageSize",pageSize+"");
        params.put("pageNum",pageNum+"");
        params.put("searchParam",searchParam);
        RetrofitClient.getInstance().create(TopicApi.class)
               .fenvino_service_topic_searchTopicNameList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new TopicSearchObserver(this,type));

    }

    private void initAdapter(){


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the topics list itself, so the callback's clear and addAll show up
        // after notifyDataSetChanged.
        adapter = new TopicSearchAdapter(topics);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(listener!=null){
                // Rows without a topic id are ignored, such as new-topic rows, which get an id
                // only after the add succeeds.
                if(!StringUtils.isEmpty(topics.get(position).getTopicId())){
                    listener.onResult(topics.get(position),type);
                    dismiss();
                }
            }
        });

        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The add button only appears on the new-topic row, and that row's name is the current
            // search word, so the word is sent directly.
            addTopic(searchParam);
        });
        recyclerView.setAdapter(adapter);

    }


    private void initSearchBar() {

        searchBar = findViewById(R.id.search_bar);
        searchBar.searchEdit.setHint("搜索话题");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                // Clearing an empty search is ignored, so it does not send a request for a page
                // already shown.
                if (StringUtils.isEmpty(searchParam)) {
                    return;
                }

                searchParam = "";
                pageNum = 1;
                searchData();
            }

            @Override
            public void search(String key) {
                searchParam =key;
                pageNum = 1;
                searchData();
            }
        };
    }

    private void searchData() {
        getTopic(1);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height.
        return  (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }


    public void initDatas(){
        initAdapter();
        delayHandler = new WeakCallbackHandler();
        // The first search starts 140 ms after the adapter is attached rather than straight away.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        },140);
    }


    public void initView(){
         recyclerView = findViewById(R.id.recy);
         closeView = findViewById(R.id.tv_close);
         stateLayout = findViewById(R.id.state);
         closeView.setOnClickListener(this);
         refreshLayout = findViewById(R.id.smart);
          // Only load-more is used; there is no pull-to-refresh.
          refreshLayout.setEnableRefresh(false);
        ClassicsFooter refreshFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnLoadMoreListener(this);
        initSearchBar();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_search_topic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initDatas();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // More is loaded only if the list holds at least every row from the pages already
        // received. For example, after page 1 pageNum is 2 and pageSize is 20, so 20 or more rows
        // send a request with the last row's createTime as the cursor; 15 rows just end the load.
        int psize = topics.size();
        if(psize>=(pageNum-1)*pageSize&&psize>0){
           params.put("createTime", topics.get(psize-1).getCreateTime());
            getTopic(2);
        }else{
            refreshLayout.finishLoadMore();
        }
    }


}
