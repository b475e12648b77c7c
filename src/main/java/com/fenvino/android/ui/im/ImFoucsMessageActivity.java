/*
 * Shows the new-follow interaction list with paging, pull to refresh and keyword search.
 * getMessageList and searchMessageList both send the shared requestParams map through MessageApi
 * on an IO thread. They hand the reply on the main thread to InteractionListObserver or
 * SearchInteractionObserver, which fill messageList through ListResponseCallback or
 * SearchResponseCallback and dealMessageList. pageIndex, pagingParam and searchKeyword are state
 * shared with those classes; loadType 1 clears messageList before adding and loadType 2 appends.
 * initDatas must run initRecycleView before the first request, because dealMessageList uses
 * messageAdapter.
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
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.me.FanssActivity;
import com.fenvino.android.ui.main.me.MsgCenterActivity;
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
 * 新增关注
 */
public class ImFoucsMessageActivity extends BaseTitleActivity implements SearchBar.SearchBarListener,
        OnItemClickListener, OnItemChildClickListener {

    /**
     * Package-private so InteractionListObserver and SearchInteractionObserver can stop the
     * refresh animations and toggle load-more.
     */
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private RecyclerView recyclerView;
    private InteractiveMessageAdapter messageAdapter;

    /**
     * One map is reused by every request: paging, search and type keys are overwritten in place,
     * so a value put for one request stays for the next until it is changed.
     */
    private Map<String,Object> requestParams = RetrofitClient.getBaseData(new HashMap<>());
    int pageSize = 20;
    /**
     * Next page number; dealMessageList raises it after each non-null reply, so pageIndex - 1
     * counts the pages received since the last reset.
     */
    int pageIndex = 1;
    /**
     * Paging token sent with load-more, replaced by the value each reply carries.
     */
    private String pagingParam = "0-0";

    private SearchBar searchBar;
    /**
     * Blank means load-more continues the plain list; otherwise it continues the search.
     */
    private String searchKeyword = "";
    private String chatId = "";


    List<InteractiveEntity.InteractiveBean> messageList = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.activity_interactive_message;
    }

    @Override
    public String showTitleCenter() {
        return "新增关注";
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        deliverView.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
        searchBar = findViewById(R.id.search);
        searchBar.searchEdit.setHint("搜索学校，姓名");
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBar.listener = this;

    }

    /**
     * 列表数据处理
     *
     * @param entity
     */
    final void dealMessageList(InteractiveEntity entity, String desc) {
         // Adds one reply to messageList and chooses between the no-data state and the list
         // footer. size stays 0 when the reply or its rows are null, so the footer is told the
         // page was empty. Example: a first reply with 20 rows gives pageIndex 2, size 20 and
         // addMylFooterView(1, 20, 20, desc).
         int size = 0;
        if (entity != null) {
            pageIndex++;
            pagingParam = entity.getPagingParam();

            if(entity.getRows()!=null){
                 size = entity.getRows().size();
                messageList.addAll(entity.getRows());
               messageAdapter.notifyDataSetChanged();
            }
        }
        // Checked on the whole list, not just this page, so an empty later page keeps the rows
        // already shown.
        if (messageList.size() == 0) {
            stateLayout.setStateContent(desc);
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            messageAdapter.addMylFooterView(pageIndex - 1, pageSize, size, desc);
        }
    }

    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Each call rewrites type and the interplayTypeList filter, so a list call after a search
     * sends the list type again; searchParam keeps whatever value was last put.
     */
    final void getMessageList(int loadType){
        requestParams.put("type", "fenvino_service_interplay_message_interplayMessageList");
        List<String> ls = new ArrayList<>();
        ls.add("4");
        requestParams.put("interplayTypeList",ls);
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_interplay_message_interplayMessageList(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new InteractionListObserver(this,loadType));
    }

    private void initRecycleView() {
        messageAdapter = new InteractiveMessageAdapter(ImFoucsMessageActivity.this, messageList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(ImFoucsMessageActivity.this);
        messageAdapter.addChildClickViewIds(R.id.head);
        messageAdapter.setOnItemChildClickListener(this);

        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        // REFRESH_FOOTER_NOTHING is a static field, so this setting applies to every
        // ClassicsFooter created afterward in the process, not only on this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more runs only when the last page looked full. Example: after two pages
                // pageIndex is 3, so at least 40 rows are needed; with 35 the request is skipped
                // and the animation stops.
                if (messageList.size() >= (pageIndex - 1) * pageSize) {
                    requestParams.put("pagingParam", pagingParam);

                    if (StringUtils.isTrimEmpty(searchKeyword)) {
                        getMessageList(2);
                    } else {
                        searchMessageList(2);
                    }
                } else {
                    ImFoucsMessageActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh drops the keyword, resets paging and always reloads the plain
                // list with loadType 1, which clears before adding.
                searchKeyword = "";
                requestParams.put("searchParam", "");
                resetRequestParams();
                getMessageList(1);
            }
        });

    }

    /**
     * Puts paging back to the first page; callers still set searchParam and, for a search,
     * override pagingParam afterward.
     */
    private void resetRequestParams() {
        requestParams.put("pagingParam", "0-0");
        pageIndex = 1;
    }


    /**
     * Only type changes here; pageSize, pagingParam, searchParam and any interplayTypeList left
     * from a list call are sent as they stand.
     */
    private void searchMessageList(int loadtype) {
        requestParams.put("type", "fenvino_service_interplay_message_searchInterplayMessage");
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_interplay_message_searchInterplayMessage(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new SearchInteractionObserver(this,loadtype) );
    }

    @Override
    public void clear() {
        // Acts only while a search is active; clearing an empty box sends no request.
        if (!StringUtils.isTrimEmpty(searchKeyword)) {
            searchKeyword = "";
            requestParams.put("searchParam", "");
            resetRequestParams();
            getMessageList(1);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // These must be in the map before the first getMessageList call, which does not set them.
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        chatId = getIntent().getStringExtra("chatId");
        if (!StringUtils.isTrimEmpty(chatId)) {
            ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
        }
        // Creates messageAdapter, which dealMessageList needs once the reply to the request below
        // arrives.
        initRecycleView();
        getMessageList(1);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.head) {
            // Rows without trigger user info ignore head taps.
            if(messageList.get(position).getTriggerUserInfo()!=null){
                AppNavigator.go2SchoolSpace(this, messageList.get(position).getTriggerUserInfo().getUserId());
            }
        }
    }
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Ignores taps whose position is not a row of messageList, so the get below cannot go out
        // of range.
        if (position < messageList.size()) {
            com.fenvino.android.entity.InteractiveEntity.InteractiveBean message = messageList.get(position);
            // Marks the row read locally before leaving; notifyItemChanged at the end redraws it
            // whatever the type.
            message.setRead("0");
            Intent intent = new Intent();
            // Types 0, 2, 3 and 5 open MsgCenterActivity with the type string passed on; type 4
            // opens FanssActivity with the int extra 1; any other type only gets the read mark.
            switch (message.getInterplayType()) {
                case "0":
                case "2":
                case "3":
                case "5":
                    intent.setClass(this, MsgCenterActivity.class);
                    intent.putExtra("type",message.getInterplayType());
                    startActivity(intent);
                    break;
                case "4":
                    intent.setClass(this, FanssActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            messageAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void search(String key) {
        // Blank keys are ignored, so the previous list or search stays on screen.
        if (!StringUtils.isTrimEmpty(key)) {
            searchKeyword = key;
            resetRequestParams();
            requestParams.put("searchParam", searchKeyword);
            // A search starts from pagingParam 1, not the 0-0 that resetRequestParams just put.
            requestParams.put("pagingParam", "1");
            searchMessageList(1);
        }
    }
}
