/*
 * Bottom popup for choosing a person to mention. On creation it lists recent one-to-one chat
 * partners from the IM data cache, and its search bar starts paged server searches by name. A
 * search goes out through SearchAtPerson, and the response flows to SearchObserver and then
 * SearchResultCallback. Those two classes read and write this popup's package-visible fields:
 * searchUsers, pageNum, pageSize, searchKeyword, the layouts and searchAdapter. Tapping a row in
 * either list passes that UserEntity and the constructor's sourceType to the ResultListener, then
 * dismisses the popup.
 */
package com.fenvino.android.ui.topic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.network.api.AtMeUserApi;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class AtPersonPop extends BottomPopupView implements OnLoadMoreListener {

    RelativeLayout noResultLayout;
    private RelativeLayout noLatelyLayout;
    AtPersonAdapter searchAdapter;
    private RecyclerView searchRecycler;
    RelativeLayout searchLayout;
    /**
     * A single request map is built once from the base data for the searchUserByName call. Each
     * search overwrites pageSize, pageNum and searchParam in this same map before sending it.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_account_searchUserByName");
    SmartRefreshLayout refreshLayout;
    /**
     * Both the request and the load-more checks use this page size. For example, with 15, a
     * threshold of (pageNum - 1) * 15 tells whether every loaded page was full.
     */
    int pageSize = 15;
    /**
     * Holds the next page to request, starting at 1. SearchResultCallback increments it after each
     * response with data, so after n loaded pages it is n + 1.
     */
    int pageNum = 1;
    /**
     * Holds the last submitted search word. While it is blank after trimming, the result callback
     * drops responses without touching the list.
     */
    String searchKeyword = "";
    private AtPersonAdapter latelyAdapter;
    private RecyclerView latelyRecycler;
    private TextView closeView;
    public interface ResultListener {
        void onResult(UserEntity entity, int sourceType);
    }

    private ResultListener resultListener;
    private List<UserEntity> latelyUsers = new ArrayList<>();
    List<UserEntity> searchUsers = new ArrayList<>();
    /**
     * Defaults to 1 until the constructor replaces it, and is handed back unchanged with every
     * selection.
     */
    private int sourceType = 1;

    public AtPersonPop(@NonNull Context context, ResultListener responseListener, int sourceType) {
        super(context);
        this.resultListener = responseListener;
        this.sourceType = sourceType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_search_at;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height; for example, a 2000 px screen allows at most
        // 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8);
    }

    private SearchBar searchBar;

    @Override
    protected void onCreate() {
        // Order matters here. initView looks up the views that initAdapter and getLatelyDatas use,
        // and the recent-list adapter must exist before getLatelyDatas notifies it.
        super.onCreate();
        initView();
        initAdapter();
        initSearchBar();
        getLatelyDatas();
    }





    /**
     * pageType 1 marks a fresh search whose results replace the list, and 2 marks a load-more
     * whose results are appended. The value only travels to the observer and callback; the page
     * actually requested is the current pageNum.
     */
    final  void SearchAtPerson(int pageType) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("searchParam", this.searchKeyword);
        // The call runs on the io scheduler and its result arrives on the main thread, so
        // SearchObserver and SearchResultCallback can change views directly.
        RetrofitClient.getInstance().create(AtMeUserApi.class).fenvino_service_account_searchUserByName(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this,pageType));
    }

    /**
     * Builds the recent list from cached chats of type P2P. A chat is skipped if its chat id or
     * nickname is blank, or if ImMessageUtils classes the id as an interactive or GD account. Each
     * chat that passes becomes a UserEntity whose user id is extracted from the chat id, and it
     * gets an IdentityEntity only when an identity URL is present.
     */
    private void getLatelyDatas() {
        for (ChatInfo info : ImDataManager.getInstance().getDatas().values()) {
            if (ChatInfo.Type.P2P.equals(info.getChatType())) {
                if (StringUtils.isTrimEmpty(info.getChatId())) {
                    continue;
                }
                if (ImMessageUtils.isInteractvieAccount(info.getChatId())) {
                    continue;
                }
                if (StringUtils.isTrimEmpty(info.nikeName)) {
                    continue;
                }
                if (ImMessageUtils.isGDAccount(info.getChatId())) {
                    continue;
                }
                UserEntity friend = new UserEntity();
                friend.setHeadAvatar(info.getHeaderUrl());
                friend.setAccountNickName(info.nikeName);
                friend.setOrgName(info.school);
                friend.setAccountNickname(info.getNikeName());
                friend.setsFanCount(info.school);
                String userId = com.fenvino.app.im.message.ImMessageUtils.getUserId(info.getChatId());
                friend.setUserId(userId);
                if (!StringUtils.isTrimEmpty(info.getIndentityUrl())) {
                    IdentityEntity indentity = new IdentityEntity();
                    indentity.setCapacityPath(info.getIndentityUrl());
                    friend.setCapacityInfo(indentity);
                }
                latelyUsers.add(friend);
            }
        }

        // When no chat qualified, the empty placeholder replaces the list. The notify that follows
        // is still needed because latelyAdapter was created over latelyUsers before the loop
        // filled it.
        if (latelyUsers.size() == 0) {
            noLatelyLayout.setVisibility(View.VISIBLE);
            latelyRecycler.setVisibility(View.GONE);
        } else {
            noLatelyLayout.setVisibility(View.GONE);
            latelyRecycler.setVisibility(View.VISIBLE);
        }

        latelyAdapter.notifyDataSetChanged();
    }
    /**
     * Each click handler reads the tapped entry by position from the popup's own list. The search
     * callback refills that list and then calls notifyDataSetChanged.
     */
    private void initAdapter() {
        latelyAdapter = new AtPersonAdapter(latelyUsers);
        latelyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        latelyRecycler.setAdapter(latelyAdapter);

        latelyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (resultListener != null) {
                resultListener.onResult(latelyUsers.get(position), sourceType);
            }
            // The popup dismisses after any tap, even when no listener was supplied.
            dismiss();
        });

        searchAdapter = new AtPersonAdapter(searchUsers);
        searchRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (resultListener != null) {
                resultListener.onResult(searchUsers.get(position), sourceType);
            }
            dismiss();
        });

    }

    private void initSearchBar() {
        searchBar.searchEdit.setHint("输入你想＠的人");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                // Clearing sets the keyword to a single space rather than an empty string and
                // still sends a page-1 search. Because SearchResultCallback returns early on a
                // blank keyword, searchUsers keeps its old entries while the results area is
                // hidden.
                searchKeyword = " ";
                pageNum = 1;
                SearchAtPerson(1);
                searchLayout.setVisibility(View.GONE);
            }

            @Override
            public void search(String searchWord) {
                // Each new word restarts at page 1 with pageType 1, so its results replace the
                // previous ones instead of being appended.
                searchKeyword = searchWord;
                pageNum = 1;
                SearchAtPerson(1);

            }
        };
    }

    private void initView() {
        searchBar = findViewById(R.id.search_bar);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> {
            dismiss();
        });
        latelyRecycler = findViewById(R.id.recy);
        searchLayout = findViewById(R.id.rl_search);
        searchRecycler = findViewById(R.id.recy_search);

        refreshLayout = findViewById(R.id.seach_smart);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is turned off, and the layout serves only its load-more footer.
        refreshLayout.setEnableRefresh(false);
        noResultLayout = findViewById(R.id.rl_no_result);
        noLatelyLayout = findViewById(R.id.rl_no_result_lately);
    }

    /**
     * With pageSize 15 and two full pages loaded, pageNum is 3 and the threshold is 30. Thirty
     * results pass and request page 3, while 22 fall below 30 and the footer closes with no
     * request. An empty list at pageNum 1 passes the first check but ends in the else branch.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 只有已加载的页都是满页时才继续加载下一页
        int size = searchUsers.size();
        if (size < (pageNum - 1) * pageSize) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (size > 0) {
            SearchAtPerson(2);
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
