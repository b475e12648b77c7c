/*
 * Lets the user pick tribes from their own tribe list or from a keyword search, keeping picks
 * across pages and searches. The static selectedTribes carries picks in and out. onCreate seeds
 * checkedTribes from it, checkStatue reapplies those flags to each loaded page, and confirming
 * rewrites it from the checked entries. List requests go to TribeListObserver2 and search requests
 * go to TribeSearchObserver. Each observer is told whether its page replaces the list (1) or is
 * appended (2).
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
 * 选择部落
 */
public class TribeSelectListActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView confirmView;
    private RecyclerView recyclerView;
    TribeSelectListAdapter adapter;
    MylStateLayout stateLayout;
    private SearchBox searchBox;
    /**
     * Static, so it outlives this activity: it is read in onCreate and replaced only when the user
     * confirms.
     */
    public static List<TribeListEntity.TribeListBean> selectedTribes = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    /**
     * Shared by list and search requests. Each call overwrites the cursor, page size, keyword and
     * type keys.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getUserTribes");

    int pageSize = 15;
    String pagingParam = "0";
    int pageNum = 1;
    private String searchKeyword = null;
    /**
     * Keyed by tribeId and shared with the adapter. It also holds beans that are no longer
     * checked, so addChecked filters on isChecked.
     */
    private Map<String, TribeListEntity.TribeListBean> checkedTribes = new HashMap<String, TribeListEntity.TribeListBean>();

    /**
     * Rebuilds selectedTribes from the entries that are still checked. Iteration is over a
     * HashMap, so the order is not the order of display.
     */
    private void addChecked() {
        selectedTribes.clear();
        List<TribeListEntity.TribeListBean> all = new ArrayList<>();
        for (Map.Entry<String, TribeListEntity.TribeListBean> entry : checkedTribes.entrySet()) {
            if (entry.getValue().isChecked()) {
                all.add(entry.getValue());
            }
        }
        selectedTribes.addAll(all);
    }

    final void checkStatue(List<TribeListEntity.TribeListBean> tribeListBeans) {
        if (tribeListBeans != null) {
            for (TribeListEntity.TribeListBean bean : tribeListBeans) {
                // A bean is restored only when a remembered entry with a matching non-blank
                // tribeId exists; the other beans keep the flag they arrived with.
                TribeListEntity.TribeListBean bean1 = checkedTribes.get(bean.getTribeId());
                if (bean1 != null) {
                    if (!StringUtils.isTrimEmpty(bean.getTribeId()) && bean.getTribeId().equals(bean1.getTribeId())) {
                        bean.setChecked(bean1.isChecked());
                    }
                }
            }
        }
    }

    final void getData(int processType) {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // searchKeyword is null for the plain list, so the request sends an empty search.
        requestParams.put("searchParam", searchKeyword);
        requestParams.put("type", "fenvino_external_getUserTribes");

        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListObserver2(this, processType));
    }

    /**
     * Pull-to-refresh is turned off. Load-more appends the next page of whichever source is
     * active: the plain list when the keyword is blank, otherwise the search.
     */
    private void loadMore() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (StringUtils.isTrimEmpty(searchKeyword)) {
                getData(2);
            } else {
                searchTribe(2);
            }
        });
    }

    private void searchTribe(int processType) {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchParam", searchKeyword);
        requestParams.put("type", "fenvino_service_tribe_searchMyTribe");

        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_searchMyTribe(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeSearchObserver(this, processType));
    }

    private void setSearchBox() {
        searchBox.searchEdit.setHint(getString(R.string.tribe_search_name_hint));
        searchBox.searchEdit.setTextSize(10);
        searchBox.searchListener = new SearchBox.SearchListener() {
            @Override
            public void clear() {
                // Clearing the search resets the cursor and reloads the plain list as a first
                // page.
                pagingParam = "0";
                searchKeyword = null;
                getData(1);
            }

            @Override
            public void search(String keyword) {
                // A blank keyword is ignored, leaving the current list and keyword unchanged.
                if (!StringUtils.isTrimEmpty(keyword)) {
                    pagingParam = "0";
                    searchKeyword = keyword;
                    searchTribe(1);
                }
            }
        };

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_select_list);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(com.fenvino.common.R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        backView = findViewById(R.id.back);
        confirmView = findViewById(R.id.sure);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        searchBox = findViewById(R.id.searchbox);

        setSearchBox();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same map that onCreate seeds just below. The first response arrives
        // asynchronously, after the seeding.
        adapter = new TribeSelectListAdapter(this, checkedTribes);

        for (TribeListEntity.TribeListBean bean : selectedTribes) {
            checkedTribes.put(bean.getTribeId(), bean);
        }

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

        });

        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        getData(1);
        loadMore();
        Map<String, TribeListEntity.TribeListBean> ts = new HashMap<>();
        ts.put("ta", new TribeListEntity.TribeListBean());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen without a result and leaves selectedTribes as it was.
        if (id == com.fenvino.common.R.id.back) {
            finish();
        } else if (id == com.fenvino.common.R.id.sure) {
            // Confirm copies the checked entries into selectedTribes before returning RESULT_OK.
            addChecked();
            setResult(RESULT_OK);
            finish();
        }
    }
}
