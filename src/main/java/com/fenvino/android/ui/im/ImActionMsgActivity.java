/*
 * Shows a paged list of activity notifications with pull-to-refresh, load more and a search bar.
 * getMessageList and searchMessageList share one mutable requestParams map and hand their results
 * to MessageListObserver or SearchObserver, whose callbacks call dealMessageList to append rows,
 * advance pageIndex and pagingParam, and switch the state layout; the observers then decide
 * whether load more stays enabled. Mode 1 replaces the list and mode 2 appends to it.
 * initRecycleView uses the views that initView looks up and must run before the first request,
 * since the response path uses the adapter.
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionMsgListEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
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

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 描述: 活动通知
 */
public class ImActionMsgActivity extends BaseTitleActivity implements SearchBar.SearchBarListener, OnItemClickListener, OnItemChildClickListener {
    @Override
    public int getLayoutById() {
        return R.layout.activity_interactive_message;
    }

    private ImActionMsgAdapter adapter;

    @Override
    public String showTitleCenter() {
        return "活动消息";
    }

    /**
     * One map is reused for every request: each call overwrites type, and the paging and search
     * keys stay in it until changed, so a keyword set by search also goes out with later list
     * requests until clear empties it.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
            "fenvino_service_message_activityMessgeList");

    /**
     * pageIndex is one more than the number of non-null responses since the last reset;
     * pagingParam holds the cursor from the last response and is reset to "0" for a fresh load.
     */
    int pageSize = 20;
    int pageIndex = 1;
    private String pagingParam = "0";
    private String searchKeyword = "";
    private String chatId = "";

    private void initRecycleView() {
        adapter = new ImActionMsgAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.addChildClickViewIds(R.id.head);
        adapter.setOnItemChildClickListener(this);
        adapter.setNewInstance(messageList);

        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        // This is a static field, so the empty no-more-data text applies to every ClassicsFooter
        // created after this point.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only when the pages so far came back full: after one page pageIndex is
                // 2, so 20 rows pass (20 >= 20) while 15 rows end loading at once.
                if (messageList.size() >= (pageIndex - 1) * pageSize) {
                    requestParams.put("pagingParam", pagingParam);
                    // While a keyword is set, load more sends no list request and ends at once.
                    if (StringUtils.isTrimEmpty(searchKeyword)) {
                        getMessageList(2);
                    } else {
                        ImActionMsgActivity.this.refreshLayout.finishLoadMore();
                    }
                } else {
                    ImActionMsgActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetRequestParams();
                getMessageList(1);
            }
        });
    }

    /**
     * Returns paging to the first page; the list itself is emptied later, when a mode 1 response
     * reaches its callback.
     */
    private void resetRequestParams() {
        pagingParam = "0";
        requestParams.put("pagingParam", pagingParam);
        pageIndex = 1;
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Positions past the data list are ignored, and only rows whose isClick equals "0" open
        // the activity detail for their dynamic id.
        if (position < messageList.size()) {
            ActionMsgListEntity.ActionMsgListBean actionMsgListBean = messageList.get(position);

            if (StringUtils.equals("0", actionMsgListBean.getIsClick())) {
                AppNavigator.go2ActionDetail(this, actionMsgListBean.getDynamicInfo().getDynamicId());
            }
        }
    }

    /**
     * Blank keywords are ignored; otherwise paging restarts and a mode 1 search replaces the list.
     */
    @Override
    public void search(String key) {
        if (!StringUtils.isTrimEmpty(key)) {
            searchKeyword = key;
            resetRequestParams();
            requestParams.put("searchParam", searchKeyword);
            requestParams.put("pagingParam", pagingParam);
            searchMessageList(1);
        }
    }

    private void searchMessageList(int type) {
        requestParams.put("type", "fenvino_service_interplay_message_searchInterplayMessage");

        RetrofitClient.getInstance()
                .create(ActionApi.class)
                .fenvino_service_interplay_message_searchInterplayMessage(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, type));

    }

    /**
     * Acts only while a keyword is set: it removes the keyword from the map and reloads the first
     * page of the plain list.
     */
    @Override
    public void clear() {
        if (!StringUtils.isTrimEmpty(searchKeyword)) {
            searchKeyword = "";
            requestParams.put("searchParam", "");
            resetRequestParams();
            getMessageList(1);
        }
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {

        }
    }

    private SearchBar searchBar;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // pageSize and the first cursor must be in the map before the first getMessageList call
        // below.
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);

        // The unread count is cleared for the chat id passed in the intent, if there is one, and
        // afterwards for the activity chat id from ImMessageUtils in every case.
        chatId = getIntent().getStringExtra("chatId");
        if (!StringUtils.isTrimEmpty(chatId)) {
            //清除未读消息数量内存
            ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
        }

        initRecycleView();
        getMessageList(1);
        ImDataManager.getInstance().clearChatListNewMsgCount(ImMessageUtils.getActionChatId());
    }

    SmartRefreshLayout refreshLayout;

    MylStateLayout stateLayout;

    private RecyclerView recyclerView;

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);

        recyclerView = findViewById(R.id.recyclerView);
        searchBar = findViewById(R.id.search);
        searchBar.searchEdit.setHint("搜索学校，姓名");
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBar.listener = this;
    }


    /**
     * Mode 1 makes the callback clear the list before adding rows; mode 2 appends the next page.
     */
    final void getMessageList(int type) {
        requestParams.put("type", "fenvino_service_message_activityMessgeList");
        RetrofitClient.getInstance()
                .create(ActionApi.class)
                .fenvino_service_message_activityMessgeList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageListObserver(this, type));
    }


    List<ActionMsgListEntity.ActionMsgListBean> messageList = new ArrayList<>();

    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Any non-null response advances pageIndex and takes the new cursor, even when rows is null;
     * primiryIndex is this response's row count and, with the page count and page size, goes to
     * the adapter's footer logic. An empty list shows the no-data state with the response's
     * description.
     */
    final void dealMessageList(ActionMsgListEntity t, String desc) {
        int primiryIndex = 0;
        if (t != null) {
            pageIndex++;
            pagingParam = t.getPagingParam();
            if (t.getRows() != null) {
                primiryIndex = t.getRows().size();
                messageList.addAll(t.getRows());

                adapter.notifyDataSetChanged();
            }
        }
        if (messageList.size() == 0) {
            stateLayout.setStateContent(desc);
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            adapter.addMylFooterView(pageIndex - 1, pageSize, primiryIndex, desc);
        }
    }

}
