/*
 * A bottom popup for choosing a user to mention: a search bar drives a paged user-name search, and
 * tapping a row in either list hands that user and the caller's type to PersonResultListener, then
 * dismisses the popup. onCreate runs initView, initAdapter and initSearchBar in that order,
 * because the later two use the views that initView looks up. SearchAtPerson sends the shared
 * requestParams with the current page and keyword. SearchObserver receives the reply on the main
 * thread and passes it through TokenManager. Its callback either repeats the same search or merges
 * the page into searchUsers and advances pageNum.
 */
package com.fenvino.videoid.topicpop;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.AtMeUserApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.android.utils.TokenManager;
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

public class AtPersonPop extends BottomPopupView implements OnLoadMoreListener {

    private RecyclerView latelyRecycler;
    private AtPersonAdapter latelyAdapter;
    /**
     * Rows of the first list; its click handler reads the user at the tapped position from this
     * list, so the list must match what latelyAdapter shows.
     */
    private List<UserEntity> latelyUsers = new ArrayList<>();

    private SearchBar searchBar;
    private TextView closeView;
    /**
     * Wraps the search results; a successful non-blank search makes it visible and clear hides it.
     */
    RelativeLayout searchResultLayout;
    private RecyclerView searchRecycler;
    AtPersonAdapter searchAdapter;
    SmartRefreshLayout refreshLayout;
    RelativeLayout noResultLayout;

    /**
     * Accumulates result pages; it is emptied only when a page-1 (loadType 1) response succeeds,
     * and onLoadMore and onComplete compare its size with the pages requested so far.
     */
    List<UserEntity> searchUsers = new ArrayList<>();

    /**
     * Built once per popup and reused by every search, so pageSize, pageNum and searchParam are
     * overwritten in place on each call rather than rebuilt.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_account_searchUserByName");
    int pageSize = 15;
    /**
     * Next page to ask for, starting at 1; search and clear reset it to 1 and each successful
     * response with data adds one, so after n pages it holds n+1.
     */
    int pageNum = 1;

    /**
     * Sent as searchParam; clear sets it to a single space, which the response handler treats as
     * blank.
     */
    String searchKeyword = "";

    private PersonResultListener listener;

    /**
     * Handed back unchanged with every chosen user; the constructor always overwrites the default
     * of 1.
     */
    private int type = 1;

    public AtPersonPop(@NonNull Context context, PersonResultListener listener, int type) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    /**
     * loadType 1 makes a successful reply replace searchUsers, while 2, used by onLoadMore,
     * appends; the observer keeps the value so a repeated request reuses it.
     */
    final void SearchAtPerson(int loadType) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("searchParam", searchKeyword);

        // The request runs on the io scheduler and the observer's callbacks on the main thread, so
        // they can touch views and lists directly.
        RetrofitClient.getInstance().create(AtMeUserApi.class)
                .fenvino_service_account_searchUserByName(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, loadType));
    }

    private void getLatelyDatas() {

    }

    private void initAdapter() {

        latelyAdapter = new AtPersonAdapter(latelyUsers);
        latelyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        latelyRecycler.setAdapter(latelyAdapter);
        // Reports the tapped user only if a listener was given, but closes the popup either way.
        latelyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (listener != null) {
                listener.onResult(latelyUsers.get(position), type);
            }
            dismiss();
        });

        searchAdapter = new AtPersonAdapter(searchUsers);
        searchRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
        // Same handling as the first list, reading the user from searchUsers instead.
        searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (listener != null) {
                listener.onResult(searchUsers.get(position), type);
            }
            dismiss();
        });
    }

    private void initSearchBar() {
        searchBar.searchEdit.setHint("输入你想＠的人");
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        // Replaces whatever listener the search bar had, so it must be set after searchBar is
        // looked up in initView.
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void search(String keyStr) {
                searchKeyword = keyStr;
                // A new keyword restarts at page 1 with loadType 1, so the reply clears the old
                // results instead of appending.
                pageNum = 1;
                SearchAtPerson(1);
            }

            @Override
            public void clear() {
                // A single space, not an empty string: the request still goes out, but onSuccess
                // sees a blank keyword and returns without touching the list, while the results
                // panel is hidden right away.
                searchKeyword = " ";
                pageNum = 1;
                SearchAtPerson(1);
                searchResultLayout.setVisibility(View.GONE);
            }
        };


    }

    private void initView() {
        searchBar = findViewById(R.id.search_bar);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(view -> dismiss());

        latelyRecycler = findViewById(R.id.recy);

        searchResultLayout = findViewById(R.id.rl_search);
        searchRecycler = findViewById(R.id.recy_search);
        refreshLayout = findViewById(R.id.seach_smart);
        // Only loading more at the bottom is used; pull-to-refresh is switched off.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        noResultLayout = findViewById(R.id.rl_no_result);

        RelativeLayout noResultLatelyLayout = findViewById(R.id.rl_no_result_lately);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_activity_search_at;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height, for example 1600 pixels on a 2000-pixel
        // screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    @Override
    protected void onCreate() {
        // initView must run before initAdapter and initSearchBar, which use the recyclers and
        // search bar it finds.
        super.onCreate();
        initView();
        initAdapter();
        initSearchBar();
        getLatelyDatas();
        Log.e("info", "onCreate------------------------");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int size = searchUsers.size();
        // Asks for the next page only if the list holds at least the rows of the pages already
        // counted. Example with pageSize 15: after a full first page, size 15 and pageNum 2 give
        // 15 >= 15, so page 2 is requested; an empty list never requests.
        if (size >= ((pageNum - 1) * pageSize)) {
            if (size > 0)
                SearchAtPerson(2);
        }
    }

    public interface PersonResultListener {
        void onResult(UserEntity userInfo, int type);
    }

    /**
     * Carries the popup and the load type into the response handling, so a repeated request can
     * reuse both.
     */
    class SearchObserver extends MylObserver<List<UserEntity>, MRequest> {

        final AtPersonPop pop;
        final int loadType;

        SearchObserver(AtPersonPop pop, int loadType) {
            this.pop = pop;
            this.loadType = loadType;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Turns load-more off once the list is shorter than the pages counted. Example with
            // pageSize 15: a first page of 8 leaves pageNum 2, and 8 < 15 disables it; a full page
            // of 15 keeps it on.
            if (pop.searchUsers.size() < (pop.pageNum - 1) * pop.pageSize) {
                pop.refreshLayout.setEnableLoadMore(false);
            } else {
                pop.refreshLayout.setEnableLoadMore(true);
            }
            pop.refreshLayout.finishLoadMore();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure only the footer animation stops; pageNum and the load-more setting stay
            // as they were, so the same page is asked for again next time.
            pop.refreshLayout.finishLoadMore();
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(@NonNull MbaseResponse<List<UserEntity>> OtherUserInfoMBaseResponse) {
            super.onNext(OtherUserInfoMBaseResponse);
            // TokenManager inspects the response status and then calls back into
            // SearchResponseCallback, either onRequest or onSuccess.
            TokenManager.INSTANCE.dealStatus(OtherUserInfoMBaseResponse, pop.getContext(), true,
                    100, new SearchResponseCallback(this, OtherUserInfoMBaseResponse));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_account_searchUserByName");
        }

        /**
         * Holds the observer and the raw response so that either callback can reach the popup and
         * its data.
         */
        class SearchResponseCallback implements RequestListener {

            final SearchObserver observer;
            final MbaseResponse response;

            SearchResponseCallback(SearchObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // Repeats the request with the same load type; pageNum has not moved, so the same
                // page is fetched again.
                observer.pop.SearchAtPerson(observer.loadType);
            }

            @Override
            public void onSuccess() {
                // A reply that arrives while the keyword is blank, as after clear, is dropped
                // without changing the list or pageNum.
                if (StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
                    return;
                }
                observer.pop.searchResultLayout.setVisibility(View.VISIBLE);
                if (response.getData() != null) {
                    // Only a first-page reply clears; a load-more reply appends to what is already
                    // shown.
                    if (observer.loadType == 1) {
                        observer.pop.searchUsers.clear();
                    }
                    // pageNum advances even when the page is empty, so onComplete then sees fewer
                    // rows than counted and turns load-more off.
                    observer.pop.pageNum++;
                    if (!StringUtils.isTrimEmpty(observer.pop.searchKeyword))
                        observer.pop.searchUsers.addAll((Collection<? extends UserEntity>) response.getData());
                    observer.pop.searchAdapter.notifyDataSetChanged();
                    // The empty-result panel follows the whole accumulated list, not just this
                    // page.
                    if (observer.pop.searchUsers.size() > 0) {
                        observer.pop.noResultLayout.setVisibility(View.GONE);
                    } else {
                        observer.pop.noResultLayout.setVisibility(View.VISIBLE);
                    }
                    // Passes the page just loaded (pageNum minus 1), the page size, the row count
                    // of this reply and the response description to the adapter's footer handling.
                    observer.pop.searchAdapter.addMylFooterView(observer.pop.pageNum - 1, observer.pop.pageSize, ((List<UserEntity>) response.getData()).size(), response.getDesc());
                }
            }
        }
    }
}
