/*
 * Lists tribes with a keyword search box, a hot/time sort toggle, pull-to-refresh and load-more,
 * and a tap opens, joins or visits a tribe. Each trigger either resets or keeps the paging, stamps
 * lastRequestTime with the current time and calls getOrSearch. That sends the grid list call when
 * the keyword is empty and the search call otherwise. Both calls use the shared baseParams map,
 * and their observers hand replies to callbacks that write pagingParam, pageIndex and the adapter
 * back into this activity. A callback drops any reply stamped before lastRequestTime, so only the
 * latest request changes the list.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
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
import qiu.niorgai.StatusBarCompat;

public class ShopTribeListActivity extends AppCompatActivity implements
        SearchBox.SearchListener, OnItemClickListener {
    private ImageView backButton;
    private SearchBox searchBox;
    /**
     * An empty keyword means the plain grid list; any other value is sent as searchParam.
     */
    private String keyword = "";
    private RadioGroup sortGroup;
    private RadioButton hotButton;
    private RadioButton timeButton;
    /*1热门，2时间*/
    private String sortType = "1";
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    TribeListAdapter adapter;
    /*请求排序控制参数*/
    long lastRequestTime = 0;
    MylStateLayout stateLayout;
    /**
     * One map is reused by every request, so keys stay between calls; each send overwrites
     * pagingParam and type.
     */
    private Map<String, Object> baseParams = RetrofitClient.getBaseData(new HashMap<String, Object>());
    String pagingParam = "0";
    int pageSize = 15;
    int pageIndex = 1;
    // 调用是否在进行中
    private boolean joining = false;

    /**
     * Sets joining before the join call and clears it in both result branches, so onItemClick
     * cannot start a second join while one is pending. On success, type "0" calls
     * AppNavigator.go2ImMessageGroup, "1" calls go2TribeHome, and any other type only ends the
     * join.
     */
    private void addTribe(String tribeId, String tribeName) {
        joining = true;
        com.fenvino.android.api2.TribeApi joinHelper = new com.fenvino.android.api2.TribeApi();
        joinHelper.join2(this, tribeId, tribeName,  new com.fenvino.android.api2.TribeApi.TribeCallback() {
            public void onError() {
                joining = false;
            }

            @Override
            public void onSuccess(String type) {
                if ("0".equals(type)) {
                    AppNavigator.go2ImMessageGroup(ShopTribeListActivity.this, tribeId, tribeName);
                } else if ("1".equals(type)) {
                    AppNavigator.go2TribeHome(ShopTribeListActivity.this, tribeId);
                }
                joining = false;
            }
        });
    }




    /**
     * Writes only pagingParam and type; pageSize and sortType come from the last reSetRequest.
     */
    void getData(int loadType, long requestTime) {
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("type", "fenvino_service_tribe_gridShopList");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_service_tribe_gridShopList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShopListObserver(this, requestTime, loadType));
    }

    /**
     * Keeps refresh, load-more and sort in the list's current mode: with keyword "abc" a refresh
     * goes to searchTribe, and with "" it goes to getData.
     */
    private void getOrSearch(int loadType, long requestTime) {
        if (StringUtils.isEmpty(keyword)) {
            getData(loadType, requestTime);
        } else {
            searchTribe(loadType, requestTime);
        }
    }

    /*初始化智能加载*/
    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Matches the callbacks' load-more rule: with pageSize 15 and pageIndex 2, 15 or
                // more rows let the next page be requested, and fewer rows send nothing.
                if (adapter.getData().size() >= (pageIndex - 1) * pageSize) {
                    baseParams.put("pagingParam", pagingParam);
                    // The new stamp makes any reply still pending from an older request be dropped
                    // by its callback.
                    lastRequestTime = System.currentTimeMillis();
                    getOrSearch(2, lastRequestTime);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returns to the first page; load type 1 makes the callback clear the list before
                // it adds the rows.
                pagingParam = "0";
                baseParams.put("pagingParam", "0");
                pageIndex = 1;
                lastRequestTime = System.currentTimeMillis();
                getOrSearch(1, lastRequestTime);
            }
        });
    }

    /**
     * Stores the new sort, writes it into the map through reSetRequest, and reloads page one in
     * the current mode.
     */
    private void nofitySort(String type) {
        LogUtils.d("nofitySort=" + type);
        sortType = type;
        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getOrSearch(1, lastRequestTime);
    }

    /**
     * Puts pageSize and sortType into the map, so it has to run after sortType changes and before
     * the first request.
     */
    private void reSetRequest() {
        pagingParam = "0";
        pageIndex = 1;
        baseParams.put("pageSize", pageSize);
        baseParams.put("sortType", sortType);
        baseParams.put("type", "fenvino_external_searchTribes");
    }

    /**
     * Sends keyword as searchParam; that key stays in the map after the keyword is cleared.
     */
    void searchTribe(int loadType, long requestTime) {
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("searchParam", keyword);
        baseParams.put("type", "fenvino_service_tribe_searchGridShop");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_service_tribe_searchGridShop(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, requestTime, loadType));
    }

    /**
     * Hot starts out selected, matching the default sortType "1". The selected button is drawn at
     * size 12, bold, in the text colour, and the other at size 10 in gray.
     */
    private void sortDeal() {
        hotButton.setTextSize(12);
        hotButton.setTextColor(getResources().getColor(R.color.textcolor));
        hotButton.getPaint().setFakeBoldText(true);
        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_hot) {
                hotButton.setTextSize(12);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);
                timeButton.setTextSize(10);
                timeButton.setTextColor(getResources().getColor(R.color.gray_989898));
                timeButton.getPaint().setFakeBoldText(false);
                nofitySort("1");
            } else if (checkedId == R.id.rb_time) {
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
     * Does nothing when no keyword is active; otherwise it drops the keyword and reloads the plain
     * grid list from page one.
     */
    @Override
    public void clear() {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        keyword = "";
        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getData(1, lastRequestTime);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tribe_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> finish());
        searchBox = findViewById(R.id.searchbox);
        searchBox.searchListener = this;
        searchBox.searchEdit.setHint("搜索名称/简介/标签");
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f2f2f2);
        stateLayout = findViewById(R.id.state);
        sortGroup = findViewById(R.id.rg_hot_time);
        hotButton = findViewById(R.id.rb_hot);
        timeButton = findViewById(R.id.rb_time);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TribeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        sortDeal();
        initSmart();
        // sortDeal and initSmart need the views found above, and reSetRequest fills pageSize and
        // sortType before the first grid list request.
        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getData(1, lastRequestTime);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        TribeListEntity.TribeListBean tribeListBean =
                this.adapter.getData().get(position);
        // isMember "1" opens go2ImMessageGroup, "0" starts a join unless one is pending, and "2"
        // opens go2TribeHome; any other value does nothing.
        if ("1".equals(tribeListBean.getIsMember())) {
            AppNavigator.go2ImMessageGroup(this, tribeListBean.getTribeId(), tribeListBean.getTribeName());
        } else if ("0".equals(tribeListBean.getIsMember()) && !joining) {
            addTribe(tribeListBean.getTribeId(), tribeListBean.getTribeName());
        } else if ("2".equals(tribeListBean.getIsMember())) {
            AppNavigator.go2TribeHome(this, tribeListBean.getTribeId());
        }
    }

    @Override
    public void search(String wod) {
        // Blank input is ignored and the current list stays; a real keyword resets paging and
        // loads its first page through searchTribe.
        if (StringUtils.isTrimEmpty(wod)) {
            return;
        }
        keyword = wod;
        reSetRequest();
        lastRequestTime = System.currentTimeMillis();
        getOrSearch(1, lastRequestTime);
    }
}
