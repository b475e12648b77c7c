/*
 * Bottom popup that lets the user search people by name and hands the chosen UserEntity to
 * OnResultListener together with the resultType given at construction, then dismisses itself.
 * onCreate must look up the views before it attaches the adapters and the search-bar listener to
 * them. A search calls SearchAtPerson, which sends a paged request. SearchObserver and
 * SearchResultCallback then write back into this popup's package-visible fields: searchResults,
 * pageNum, refreshLayout and the result layouts. Scrolling to the end calls onLoadMore, which
 * fetches further pages in append mode.
 */
package com.fenvino.android.videov.topic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.AtMeUserApi;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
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

public class AtPersonPop extends BottomPopupView implements OnLoadMoreListener {
    private RecyclerView resultRecycler;
    private SearchBar searchBar;
    private AtPersonAdapter resultAdapter;
    private List<UserEntity> resultList = new ArrayList<>();
    private AtPersonPop.OnResultListener listener;
    private int resultType = 1;
    private TextView closeView;
    AtPersonAdapter searchAdapter;
    private RecyclerView searchRecycler;
    RelativeLayout noResultLayout;
    RelativeLayout searchResultLayout;
    SmartRefreshLayout refreshLayout;


    List<UserEntity> searchResults = new ArrayList<UserEntity>();
    /**
     * The request map is built once with the base fields. SearchAtPerson overwrites pageSize,
     * pageNum and searchParam on it before each request, and every other entry carries over
     * between searches.
     */
    Map<String, String> searchParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_account_searchUserByName");
    int pageSize = 15;
    /**
     * The page number to request next. It is reset to 1 for each new keyword or clear, and
     * SearchResultCallback increments it after every response that carries data.
     */
    int pageNum = 1;
    String searchKeyword = "";

    public AtPersonPop(@NonNull Context context, AtPersonPop.OnResultListener listener, int resultType) {
        super(context);
        this.listener = listener;
        this.resultType = resultType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_search_at;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a screen 2000 pixels tall gives a 1600-pixel limit; the cast drops any
        // fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initAdapter();
        initSearchBar();
        getLatelyDatas();
    }

    private void initView() {
        searchBar = findViewById(R.id.search_bar);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> dismiss());
        resultRecycler = findViewById(R.id.recy);
        searchResultLayout = findViewById(R.id.rl_search);
        searchRecycler = findViewById(R.id.recy_search);
        refreshLayout = findViewById(R.id.seach_smart);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        noResultLayout = findViewById(R.id.rl_no_result);
        RelativeLayout noResultLLay = findViewById(R.id.rl_no_result_lately);
    }

    private void initAdapter() {
        resultAdapter = new AtPersonAdapter(resultList);
        resultRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        resultRecycler.setAdapter(resultAdapter);
        // The position indexes resultList directly, so this list and the one passed to the adapter
        // must stay the same instance.
        resultAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onResult(resultList.get(position), resultType);
            }
            dismiss();
        });

        searchAdapter = new AtPersonAdapter(searchResults);
        searchRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onResult(searchResults.get(position), resultType);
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
                // A single space rather than an empty keyword: the request is still sent, but
                // SearchResultCallback.onSuccess sees a trim-empty keyword and returns before it
                // touches the results.
                searchKeyword = " ";
                pageNum = 1;
                SearchAtPerson(1);
                searchResultLayout.setVisibility(View.GONE);
            }

            @Override
            public void search(String keyWord) {
                searchKeyword = keyWord;
                // Resetting pageNum and passing 1 fetches the first page and makes the callback
                // replace the old results instead of appending to them.
                pageNum = 1;
                SearchAtPerson(1);
            }
        };
    }

    private void getLatelyDatas() {

    }

    public interface OnResultListener {
        public void onResult(UserEntity userEntity, int type);
    }

    /**
     * Searches users by the current keyword; page 1 replaces the results, other values append.
     */
    final void SearchAtPerson(int page) {
        // The page argument only tells the callback to replace (1) or append (any other value);
        // the page actually requested is the pageNum field.
        searchParams.put("pageSize", String.valueOf(pageSize));
        searchParams.put("pageNum", String.valueOf(pageNum));
        searchParams.put("searchParam", searchKeyword);

        AtMeUserApi userApi = RetrofitClient.getInstance().create(AtMeUserApi.class);
        // The call runs on the io scheduler and delivers on the main thread, so the observer and
        // callback can change views directly.
        userApi.fenvino_service_account_searchUserByName(searchParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, page));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // More is loaded only if the list is non-empty and holds full pages for every page counted
        // so far. For example, after page 1 pageNum is 2: 15 results gives 15 >= 15, so it appends
        // the next page, while 9 results does not.
        int num = searchResults.size();
        if (num >= (pageNum - 1) * pageSize && num > 0) {
            SearchAtPerson(2);
        }
    }
}
