/*
 * Lists the users of one activity, picked by the dynamicId intent extra, in a paged
 * pull-to-refresh list with a search box. There are two modes. With a blank searchValue, getData
 * runs the plain query, and with search text, searchData runs the search. Both modes share one
 * parameter map and one paging cursor. QueryObserver or SearchObserver handles each response and
 * writes into pagingParam, pageIndex, fansList, the adapter and the state layout. A refresh or a
 * change of mode calls reSetParams first and loads with loadType 1, which makes the observer
 * replace the list, while load-more passes loadType 2 so rows are appended.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.search.home.SearchBox;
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

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class ActionFriendListActivity extends BaseTitleActivity implements SearchBox.SearchListener {



    /**
     * Package-visible, like stateLayout, adapter, fansList and the paging fields, because the
     * observers update them directly.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;

    ActionFriendListAdapter adapter;
    private String dynamicId;
    private SearchBox searchBox;
    private String searchValue;
    /**
     * Built once from getBaseData and reused by every request. getData and searchData overwrite
     * their own keys on each call, so any key holds whatever value the last call put there.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_dynamic_queryActivityUser");
    /**
     * Given to the adapter as its data list in initDatas, so the observers clear it and read its
     * size to choose the empty state and the load-more flag.
     */
    List<FansEntity> fansList = new ArrayList<>();

    /**
     * Starts at 1 and goes up by one for each response that has data, so pageIndex - 1 is the
     * number of pages loaded so far.
     */
    int pageIndex = 1;
    int pageSize = 15;
    /**
     * Paging cursor sent with each request and replaced with the value from each response. "0"
     * requests the first page.
     */
    String pagingParam = "0";

    /**
     * Comes from the "triebId" extra. The chat button only opens a chat when this value is not
     * blank.
     */
    private String chatId;

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_room_mate;
    }

    @Override
    public void initDatas(Bundle state) {
        dynamicId = getIntent().getStringExtra("dynamicId");
        String name = getIntent().getStringExtra("name");
        chatId = getIntent().getStringExtra("triebId");
        if (!StringUtils.isTrimEmpty(name)) {
            titleView.setText(name);
        }

        // Both callbacks pick the mode from searchValue. Refresh resets the cursor and reloads
        // with loadType 1, and load-more continues from the stored cursor with loadType 2.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (StringUtils.isTrimEmpty(searchValue)) {

                    getData(2);
                } else {
                    searchData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetParams();
                if (StringUtils.isTrimEmpty(searchValue)) {

                    getData(1);
                } else {
                    searchData(1);
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActionFriendListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter receives fansList itself, so changes the observers make to the list show
        // after a notify call.
        adapter.setNewInstance(fansList);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes fansList directly, because the adapter's data is that same
            // list.
            FansEntity entity = fansList.get(position);
            if (entity == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.btn_focus) {
                // One button serves both purposes: it opens a chat with a followed user, and
                // otherwise it follows the user.
                addFoucs(entity, position);
            } else if (id == R.id.iv_header) {
                AppNavigator.go2SchoolSpace(this, entity.getUserId());
            }
        });
        // The first load uses the plain query, because no search text has been entered yet.
        getData(1);


    }

    /**
     * "1" in isAttention marks a user who is already followed.
     */
    private void addFoucs(FansEntity fansEntity, int position) {
        if ("1".equals(fansEntity.getIsAttention())) {
            AppNavigator.go2ImMessage(ActionFriendListActivity.this, fansEntity.getUserId(), fansEntity.getAccountNickname(), fansEntity.getHeadAvatar());
        } else {
            showLoading();
            new FocusManager().addFocus(this, fansEntity.getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    // The flag is set before notifyItemChanged, so the redrawn row shows the
                    // followed state. Only that one row is redrawn.
                    fansEntity.setIsAttention("1");
                    adapter.notifyItemChanged(position);
                    hideLoading();
                }

                @Override
                public void onError(String err) {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void initView() {
        // initDatas uses refreshLayout, recyclerView and stateLayout, so it must run after
        // initView has assigned them here.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        deliverView.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        searchBox = findViewById(R.id.search_bar);
        searchBox.setHeight((int) getResources().getDimension(R.dimen.dp_30));
        searchBox.searchEdit.setHint("搜索");
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
        searchBox.searchEdit.setTextSize(11);
        searchBox.searchListener = this;
        rightImage.setImageResource(R.drawable.action_friend_im);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener((v) -> {

            if (!StringUtils.isTrimEmpty(chatId)) {

                Intent intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", chatId);
                // chatType 1 is passed together with the chat id, and the current title is sent as
                // the nickname.
                intent.putExtra("chatType", 1);
                intent.putExtra("nikeName", titleView.getText());
                startActivity(intent);
            }
        });
        // Retry needs a network connection. It reloads the current mode from the first page.
        stateLayout.setOnLayoutClickListener((v) -> {
            if (NetworkUtil.isNetAvailable(this)) {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                reSetParams();
                if (StringUtils.isTrimEmpty(searchValue)) {
                    getData(1);
                } else {
                    searchData(1);
                }
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
    }

    /**
     * Stops both indicators whichever one was running, so the observers can call it without
     * knowing whether a refresh or a load-more started the request.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * loadType is only forwarded to QueryObserver. 1 replaces the list and 2 appends to it.
     */
    final void getData(int loadType) {

        requestParams.put("dynamicId", dynamicId);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("type", "fenvino_service_dynamic_queryActivityUser");
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_dynamic_queryActivityUser(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QueryObserver(this, loadType));

    }

    /**
     * Only the cursor and the page counter are reset. The list itself is cleared later, when a
     * loadType 1 response arrives.
     */
    private void reSetParams() {
        pageIndex = 1;
        pagingParam = "0";
    }

    /**
     * Same parameters as getData plus searchValue, sent to the search endpoint and handled by
     * SearchObserver.
     */
    private void searchData(int loadType) {

        requestParams.put("dynamicId", dynamicId);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("searchValue", searchValue);
        requestParams.put("type", "fenvino_service_dynamic_searchActivityUser");
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_dynamic_searchActivityUser(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, loadType));

    }

    @Override
    public void search(String text) {
        // Blank text is ignored, so the current mode and list stay as they are.
        if (!StringUtils.isTrimEmpty(text)) {
            reSetParams();
            searchValue = text;
            searchData(1);
        }
    }

    @Override
    public void clear() {
        // Emptying searchValue switches refresh, load-more and retry back to the plain query.
        searchValue = "";
        reSetParams();
        getData(1);
    }

}
