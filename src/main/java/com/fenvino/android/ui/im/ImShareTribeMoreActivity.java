/*
 * Lets the user pick tribes from their full, searchable and paged tribe list and return the picks
 * to the caller. Tribes already chosen arrive in the "tribe" extra and seed a map keyed by tribe
 * id, which the adapter shares and updates on every tap. Each page is fetched through TribeApi
 * with a cursor in pagingParam; TribeListObserver and TribeListCallback write the results back
 * into this activity's fields, restoring checked flags from the map before rows are shown.
 * Confirming puts the map's values back into a "tribe" result.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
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

public class ImShareTribeMoreActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView sureButton;
    private SearchBar searchBar;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    /**
     * Base request parameters for the fenvino_external_getUserTribes call; getData overwrites the
     * paging and search keys before each request.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getUserTribes");
    List<TribeListEntity.TribeListBean> tribeList = new ArrayList<>();
    ImShareTribeMoreAdapter adapter;
    int pageSize = 20;
    /**
     * Cursor sent to the server; "0" requests the first page, and each successful response
     * replaces it with the cursor returned.
     */
    String pagingParam = "0";
    /**
     * Starts at 1 and is incremented after every successful response, so pageIndex - 1 is the
     * number of pages loaded.
     */
    int pageIndex = 1;
    private  String searchKeyword = null;
    /**
     * Shared with the adapter by reference: the adapter adds each tapped tribe here, so entries
     * stay even after being unchecked.
     */
    private Map<String, TribeListEntity.TribeListBean> checkedTribes = new HashMap<>();
    private List<TribeListEntity.TribeListBean> selectedTribes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_share_tribe_more);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        initView();
        initDatas(savedInstanceState);
    }

    /**
     * Sends back every tribe in the map with its current checked flag, so tribes toggled off are
     * included too.
     */
    private void addChecked() {
        List<TribeListEntity.TribeListBean> tribeData = new ArrayList<>();
        for (Map.Entry<String, TribeListEntity.TribeListBean> entry : checkedTribes.entrySet()) {
            tribeData.add(entry.getValue());
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("tribe", (ArrayList<? extends Parcelable>)tribeData);
        setResult(RESULT_OK, intent);
    }

    /**
     * Must run before the first load completes so checkStatue can mark the caller's earlier
     * choices on page one.
     */
    private void checkFrom(){
        if(selectedTribes != null){
           for (TribeListEntity.TribeListBean tribeListBean : selectedTribes){
               checkedTribes.put(tribeListBean.getTribeId(), tribeListBean);
           }
        }
    }

    // Restores the checked state of loaded tribes from the ones already checked
    final void checkStatue(List<TribeListEntity.TribeListBean> newtrbes){
        // Only tribes with a non-blank id found in the map get their flag copied; others keep the
        // flag the server sent.
        if(newtrbes == null){
            return;
        }
        for (TribeListEntity.TribeListBean tribeListBean : newtrbes){
            TribeListEntity.TribeListBean old = checkedTribes.get(tribeListBean.getTribeId());
            if(old != null && !StringUtils.isTrimEmpty(tribeListBean.getTribeId())){
               if(tribeListBean.getTribeId().equals(old.getTribeId())){
                   tribeListBean.setChecked(old.isChecked());
               }
            }
        }
    }

    /**
     * fit is passed on as the page flag: 1 replaces the list, any other value appends to it.
     */
    final void getData(int fit) {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // On the first load searchKeyword is still null, which differs from the empty string set
        // by clear().
        requestParams.put("searchParam", searchKeyword);

        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListObserver(this, fit));
    }

    /**
     * The adapter is created with the same list and map this activity holds, so callbacks can
     * update them directly.
     */
    public void initDatas(Bundle savedInstanceState) {
        selectedTribes = getIntent().getParcelableArrayListExtra("tribe");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImShareTribeMoreAdapter(tribeList, checkedTribes);
        recyclerView.setAdapter(adapter);
        checkFrom();
        getData(1);
    }

    public void initView() {
        backButton = findViewById(R.id.back);
        sureButton = findViewById(R.id.sure);
        searchBar = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);

        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        searchBar.searchEdit.setHint(getString(R.string.tribe_search_name_hint));
        searchBar.instantSearch = false;
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void search(String text) {
                // A new search restarts from the first cursor and reloads page one, while checked
                // tribes in the map are kept.
                pagingParam = "0";
                searchKeyword = text;
                getData(1);
            }

            @Override
            public void clear() {
                pagingParam = "0";
                searchKeyword = "";
                getData(1);
            }
        };

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // addChecked sets the result before finish so the caller receives the selection.
            case R.id.sure:
               addChecked();
               finish();
                break;
        }
    }
}
