/*
 * Shows a paged list of tribes filtered by category, origin, sort order and an optional keyword,
 * and opens a chat, a join flow or a tribe home page when an item is tapped. Every load goes
 * through getOrSearch, which picks the listing endpoint for an empty keyword and the search
 * endpoint otherwise. Both requests fill the same params map and stamp their observer with the
 * time of the request. The package-private fields (adapter, refreshLayout, pagingParam, pageIndex,
 * pageSize, lastRequestTime) are read and updated by those observers' callbacks. reSetRequest must
 * run before a fresh first-page load so the map carries the current filters.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class TribeListFragment extends BaseFragment implements OnItemClickListener {
    private RadioGroup sortGroup;
    private RadioButton hotButton, timeButton;
    private RecyclerView recyclerView;
    TribeListAdapter adapter;
    SmartRefreshLayout refreshLayout;
    /**
     * One mutable map is reused by every request. A key written once, such as isMy or orgId, stays
     * in it for all later calls from this fragment.
     */
    private Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
    /**
     * Cursor sent as "pagingParam". It is reset to "0" for a first-page load and replaced by the
     * value from each accepted response.
     */
    String pagingParam = "0";
    int pageSize = 15;
    /**
     * Starts at 1 and goes up by one for each accepted page, so after n pages it is n + 1. The
     * product (pageIndex - 1) * pageSize is the row count expected if every page came back full.
     */
    int pageIndex = 1;
    private String tribeType = "";
    private boolean isReady = false;
    private String keyword = null;
    private String sortType = "1";
    /**
     * Stamped just before each request and handed to its observer. The response callback ignores
     * replies whose stamp is older, so only the newest request updates the list.
     */
    long lastRequestTime = 0;
    private int fromType = 1; // 2 adds isMy, 3 adds orgId
    /**
     * Blocks a second join from starting while one is pending. Both join callbacks clear it.
     */
    private boolean isJoining = false;
    private String orgId;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_tribe_list;
    }

    @Override
    public void initData() {
        super.initData();
        // changeSearch only loads once this flag is set. A keyword given earlier is just stored,
        // and the first load below picks it up.
        isReady = true;
        // Without arguments, tribeType stays "" and orgId stays null. A Bundle without "from"
        // makes getInt return 0, so neither isMy nor orgId is added.
        if (getArguments() != null) {
            tribeType = getArguments().getString("tribeType");
            fromType = getArguments().getInt("from");
            orgId = getArguments().getString("orgId");
        }

        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getOrSearch(1, lastRequestTime);
    }

    @Override
    public void initView(View view) {
        sortGroup = view.findViewById(R.id.rg_hot_time);
        hotButton = view.findViewById(R.id.rb_hot);
        timeButton = view.findViewById(R.id.rb_time);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TribeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        initSmart();
        sortDeal();
    }

    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only when the list holds at least a full set of earlier pages. For
                // example, with pageIndex 3 and pageSize 15 it needs at least 30 rows, otherwise
                // no request is sent.
                if (adapter.getData().size() >= ((pageIndex - 1) * pageSize)) {
                    params.put("pagingParam", pagingParam);
                    lastRequestTime = System.currentTimeMillis();
                    getOrSearch(2, lastRequestTime);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets only the cursor and page count, so the current sort, category and keyword
                // are kept. Type 1 makes the callback clear the list before adding rows.
                pagingParam = "0";
                params.put("pagingParam", "0");
                pageIndex = 1;
                lastRequestTime = System.currentTimeMillis();
                getOrSearch(1, lastRequestTime);
            }
        });
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // For class "1", membership "1" opens the group chat, "0" starts a join unless one is
        // pending, and "2" opens the tribe home. Any other membership value does nothing. Every
        // other class opens the tribe home.
        TribeListEntity.TribeListBean bean = this.adapter.getData().get(position);
        if ("1".equals(bean.getTribeClass())) {
            if ("1".equals(bean.getIsMember())) {
                AppNavigator.go2ImMessageGroup(getContext(), bean.getTribeId(), bean.getTribeName());
            } else if ("0".equals(bean.getIsMember()) && !isJoining) {
                addTribe(bean.getTribeId(), bean.getTribeName());
            } else if ("2".equals(bean.getIsMember())) {
                Intent intent = new Intent(getActivity(), TribeHomeActivity.class);
                intent.putExtra("tribeId", bean.getTribeId());
                startActivity(intent);
            }
        } else {
            if (bean != null) {
                Intent intent = new Intent(getActivity(), TribeHomeActivity.class);
                intent.putExtra("tribeId", bean.getTribeId());
                startActivity(intent);
            }
        }
    }

    //加入部落
    private void addTribe(String tribeId, String tribeName) {
        isJoining = true;
        // A join result of "0" or "1" navigates as marked. Any other result only clears isJoining.
        new TribeApi().join2(getContext(), tribeId, tribeName, new TribeApi.TribeCallback() {
            @Override
            public void onSuccess(String res) {
                if ("0".equals(res)) {//进入群聊
                    AppNavigator.go2ImMessageGroup(getContext(), tribeId, tribeName);
                } else if ("1".equals(res)) {//进入群主页
                    Intent intent = new Intent(getActivity(), TribeHomeActivity.class);
                    intent.putExtra("tribeId", tribeId);
                    startActivity(intent);
                }
                isJoining = false;
            }

            public void onError() {
                isJoining = false;
            }
        });
    }

    /**
     * Writes the current cursor, keyword and listing type into the shared map. The call runs on an
     * io thread and the observer on the main thread, so its callbacks can touch views. onRequest
     * becomes the observer's type: 1 replaces the list and 2 appends.
     */
    final void getData(int onRequest, long requestTime) {
        params.put("pagingParam", pagingParam);
        params.put("searchParam", keyword);
        params.put("type", "fenvino_external_searchTribes");
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class).fenvino_external_searchTribes2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListGetObserver(this, requestTime, onRequest));
    }

    private void getOrSearch(int onRequest, long requestTime) {
        // An empty keyword, as judged by StringUtils.isEmpty, uses the plain listing endpoint.
        // Anything else goes to the search endpoint.
        if (StringUtils.isEmpty(keyword)) {
            getData(onRequest, requestTime);
        } else {
            searchTribe(onRequest, requestTime);
        }
    }

    private void nofitySort(String sortType) {
        LogUtils.d("nofitySort=" + sortType);
        // sortType must be stored before reSetRequest, because reSetRequest copies it into params.
        this.sortType = sortType;
        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getOrSearch(1, lastRequestTime);
    }

    private void sortDeal() {
        // Starts with the hot button styled as selected, matching the default sortType "1".
        hotButton.setTextSize(12);
        hotButton.setTextColor(getResources().getColor(R.color.textcolor));
        hotButton.getPaint().setFakeBoldText(true);
        // Each branch styles the checked button large and bold and the other small and gray. It
        // then reloads page one with sort "1" for hot or "2" for time.
        sortGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_hot) {
                hotButton.setTextSize(12);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);

                timeButton.setTextSize(10);
                timeButton.setTextColor(getResources().getColor(R.color.gray_989898));
                timeButton.getPaint().setFakeBoldText(false);
                nofitySort("1");
            } else if (i == R.id.rb_time) {
                hotButton.setTextSize(10);
                hotButton.setTextColor(getResources().getColor(R.color.gray_989898));
                hotButton.getPaint().setFakeBoldText(false);

                timeButton.setTextSize(12);
                timeButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeButton.getPaint().setFakeBoldText(true);
                nofitySort("2");
            }
        });
    }

    /**
     * Resets paging and copies the filters into params. Keyword, cursor and endpoint type are set
     * per call by getData and searchTribe. When fromType is neither 2 nor 3, no isMy or orgId key
     * is added.
     */
    private void reSetRequest() {
        pagingParam = "0";
        pageIndex = 1;
        params.put("version", "2.0");
        params.put("pageSize", pageSize);
        params.put("tribeCategoryId", tribeType);
        params.put("sortType", sortType);
        if (fromType == 2) {
            params.put("isMy", "0");
        } else if (fromType == 3) {
            params.put("orgId", orgId);
        }
        params.put("type", "fenvino_external_searchTribes");
    }

    public void changeSearch(String keyword) {
        Log.e("info", "changeSearch=====");
        // Acts only when the keyword actually changes. Before initData has run it only stores the
        // keyword.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;
            if (isReady) {
                reSetRequest();
                lastRequestTime = System.currentTimeMillis();
                getOrSearch(1, lastRequestTime);
            }
        }
    }

    public void search(String keyword) {
        Log.e("info", "search=====");
        // A keyword that is blank after trimming is ignored. Otherwise it always hits the search
        // endpoint and does not check isReady.
        if (!StringUtils.isTrimEmpty(keyword)) {
            this.keyword = keyword;
            reSetRequest();
            lastRequestTime = System.currentTimeMillis();
            searchTribe(1, lastRequestTime);
        }
    }

    public void searchClear() {
        Log.e("info", "searchClear=====");
        if (!StringUtils.isEmpty(keyword)) {
            // Sets the keyword to "" rather than null, so the listing call that follows sends ""
            // as searchParam.
            keyword = "";
            reSetRequest();
            lastRequestTime = System.currentTimeMillis();
            getData(1, lastRequestTime);
        }
    }

    /**
     * Mirrors getData but uses the search endpoint and type, and passes the reply to a
     * TribeListSearchObserver.
     */
    private void searchTribe(int onRequest, long requestTime) {
        params.put("pagingParam", pagingParam);
        params.put("searchParam", keyword);
        params.put("type", "fenvino_service_tribe_searchTribe");
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class).fenvino_service_tribe_searchTribe2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListSearchObserver(this, requestTime, onRequest));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops changeSearch from loading after destruction. The other entry
        // points do not check it.
        isReady = false;
    }
}
