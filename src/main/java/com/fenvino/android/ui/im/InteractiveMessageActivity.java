/*
 * Shows a paged, searchable list of interaction notices and opens the right screen for each tapped
 * row's interplay type. One shared request map carries the paging, the search text and the
 * endpoint name. getMessageList and searchMessageList send that map, and their observers hand
 * results back to dealMessageList, which appends to messageList, the same list the adapter draws.
 * Pull-to-refresh drops the search and starts again from the first page, while load-more continues
 * whichever query is active. The adapter and refresh layout must exist before the first reply
 * arrives.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.main.me.LikeAndCollectionMeMsgActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarUtil;

public class InteractiveMessageActivity extends BaseTitleActivity implements SearchBar.SearchBarListener, OnItemClickListener, OnItemChildClickListener {
    private InteractiveMessageAdapter adapter;
    private RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;
    private SearchBar searchBar;
    MylStateLayout stateLayout;
    /**
     * Built once and changed in place, so every request reuses it and keys such as searchParam,
     * pagingParam and type stay set until they are overwritten.
     */
    private Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap<>());
    int pageSize = 20;
    /**
     * Counts loaded pages plus one: dealMessageList raises it on each non-null response, so after
     * the first page it is 2.
     */
    int pageIndex = 1;
    /**
     * Server cursor from the last response; it is copied into requestParams only when loading
     * more.
     */
    private String pagingParam = "0-0";
    private String searchKeyword = "";
    private String chatId = "";
    /**
     * Same list instance the adapter displays; a mode-1 search reply clears it before new rows are
     * added.
     */
    List<InteractiveEntity.InteractiveBean> messageList = new ArrayList<>();

    @Override
    public void clear() {
        // Refetches only when a search was active, clearing the keyword and restarting the plain
        // list from the first page.
        if (!StringUtils.isTrimEmpty(searchKeyword)) {
            searchKeyword = "";
            requestParams.put("searchParam", "");
            resetRequestParams();
            getMessageList(1);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        // Asks for all eight interplay type codes, the same codes that onItemClick routes on.
        String[] contribution = {"0", "1", "2", "3", "4", "5", "6","7"};
        requestParams.put("interplayTypeList", contribution);
        chatId = getIntent().getStringExtra("chatId");
        // With a chat id, the unread count and the system notification for that chat are cleared
        // before loading.
        if(!StringUtils.isTrimEmpty(chatId)){
            ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
            NotificationHelper.getInstance().cancleNotification(chatId);
        }
        // The adapter must be built first, because the reply path calls adapter methods through
        // dealMessageList.
        initRecycleView();
        getMessageList(1);
        if(!StringUtils.isTrimEmpty(chatId)) {
            getAccountInfo();
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(InteractiveMessageActivity.this, getResources().getColor(R.color.white));
        StatusBarUtil.changeToLightStatusBar(this);
        deliverView.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchBar = (SearchBar) findViewById(R.id.search);
        searchBar.searchEdit.setHint("搜索学校，姓名");
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBar.listener = this;
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_interactive_message;
    }

    @Override
    public String showTitleCenter() {
        return "互动消息";
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.head:
                // The head view is clickable because initRecycleView registers R.id.head as a
                // child click id; rows without a triggering user do nothing.
                if (messageList.get(position).getTriggerUserInfo() != null) {
                    AppNavigator.go2SchoolSpace(this, messageList.get(position).getTriggerUserInfo().getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Guards against positions past the end of the list, such as a footer row.
        if (position < messageList.size()) {
            InteractiveEntity.InteractiveBean bean = messageList.get(position);
            // A read value of "0" makes the adapter hide the unread dot, and notifyItemChanged at
            // the end redraws the row. A type with no matching case is still marked read, but
            // nothing opens.
            bean.setRead("0");
            Intent intent = new Intent();
            // Codes 2 and 3 open the comment screen and 0 and 5 open the like screen, all without
            // extras; 1 and 6 pass type "0" to those same screens; 4 opens the follow list; 7
            // navigates through AppNavigator.
            switch (bean.getInterplayType()) {
                case "4": // 关注
                    intent.setClass(this, ImFoucsMessageActivity.class);
                    if(!AppUrls.isZxqx()) {
                        intent.putExtra("chatId", ImMessageUtils.getFoucsChatId());
                    }
                    startActivity(intent);
                    break;
                case "2":
                    intent.setClass(this, CommentAndAtMeMsgActivity.class);
                    startActivity(intent);
                    break;
                case "3":
                    intent.setClass(this, CommentAndAtMeMsgActivity.class);
                    startActivity(intent);
                    break;
                case "5":
                case "0":
                    intent.setClass(this, LikeAndCollectionMeMsgActivity.class);
                    startActivity(intent);
                    break;
                case "1":
                    intent = new Intent(this, LikeAndCollectionMeMsgActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                    break;
                case "6":
                    intent = new Intent(this, CommentAndAtMeMsgActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                    break;
                case "7":
                    AppNavigator.go2Roommate(this);
                    break;
            }
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void search(String text) {
        if (!StringUtils.isTrimEmpty(text)) {
            searchKeyword = text;
            // Order matters: resetting writes "0-0" and sets pageIndex to 1, then the next lines
            // replace pagingParam with "1" and add the keyword. Text that is blank after trimming
            // is ignored.
            resetRequestParams();
            requestParams.put("searchParam", searchKeyword);
            requestParams.put("pagingParam", "1");
            searchMessageList(1);
        }
    }

    /**
     * Stops both the refresh and the load-more animations; the observers call it on completion and
     * on error.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void getAccountInfo() {
        AccountRepository accountRepository = new AccountRepository();
        accountRepository.getMeData(com.fenvino.app.im.message.ImMessageUtils.getUserId(chatId), accountModel -> {
        });

    }

    final void getMessageList(int mode) {
        // Switches the shared map's type key to the list endpoint. Callers pass mode 1 for a
        // first-page load and mode 2 for load-more, and the observer receives that mode.
        requestParams.put("type", "fenvino_service_interplay_message_interplayMessageList");
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_interplay_message_interplayMessageList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageListObserver2(this, mode));
    }

    /**
     * Appends one page of rows. n is that page's row count, and it is passed with the page number
     * pageIndex - 1 to addMylFooterView; for example, a second page of 12 rows with pageSize 20
     * passes 2, 20, 12.
     */
    final void dealMessageList(InteractiveEntity response, String desc) {
        int n = 0;
        if (response != null) {
            pageIndex = pageIndex + 1;
            // A null response advances neither pageIndex nor the cursor, and it adds no rows.
            pagingParam = response.getPagingParam();
            if (response.getRows() != null) {
                n = response.getRows().size();
                messageList.addAll(response.getRows());
                adapter.notifyDataSetChanged();
            }
        }
        // An empty list, including after a failed or empty first page, switches the state layout
        // to no-data and shows the server's desc text.
        if (messageList.size() == 0) {
            stateLayout.setStateContent(desc);
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            adapter.addMylFooterView(pageIndex - 1, pageSize, n, desc);
        }
    }

    private void initRecycleView() {
        adapter = new InteractiveMessageAdapter(this, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addChildClickViewIds(R.id.head);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        // This is a static field of the footer class, so the empty "nothing more" text applies to
        // every ClassicsFooter created afterwards.
        ClassicsFooter.REFRESH_FOOTER_NOTHING="";
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only when the list holds at least (pageIndex - 1) full pages. After
                // one page pageIndex is 2, so 20 rows trigger another request, while 15 rows just
                // end the animation.
                if (messageList.size() >= (pageIndex - 1) * pageSize) {
                    requestParams.put("pagingParam", pagingParam);
                    // Load-more follows whichever query is active, depending on whether a search
                    // keyword is set.
                    if (StringUtils.isTrimEmpty(searchKeyword)) {
                        getMessageList(2);
                    } else {
                        searchMessageList(2);
                    }
                } else {
                    InteractiveMessageActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always drops the search and reloads the plain list from page one.
                searchKeyword = "";
                requestParams.put("searchParam", "");
                resetRequestParams();
                getMessageList(1);
            }
        });
    }

    private void resetRequestParams() {
        // Resets only the map and the page counter; the pagingParam field keeps the last server
        // cursor until the next response replaces it.
        requestParams.put("pagingParam", "0-0");
        pageIndex = 1;
    }

    private void searchMessageList(int mode) {
        // Uses the same shared map with type switched to the search endpoint; SearchListObserver
        // handles the reply and reports its mode back through SearchListCallback.
        requestParams.put("type", "fenvino_service_interplay_message_searchInterplayMessage");
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_interplay_message_searchInterplayMessage(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchListObserver(this, mode));
    }
}
