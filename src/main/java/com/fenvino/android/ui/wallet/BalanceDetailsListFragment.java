/*
 * Shows one type-filtered list of balance transactions, with pull-to-refresh and load-more.
 * initView reads the type from its arguments, sets up the list and listeners, resets paging and
 * sends the first request. getBalanceList sends the type and paging cursor through WalletApi and
 * passes the reply to BalanceListObserver with a mode: 1 replaces the list and 2 appends to it.
 * That observer and BalanceListResultCallback update the package-private fields pagingParam,
 * pageIndex, balanceDetails, adapter and refreshLayout directly. Tapping a row opens
 * BalanceTransactionDetailActivity.
 */
package com.fenvino.android.ui.wallet;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.WalletApi;
import com.fenvino.android.entity.BalanceDetailEntity.BalanceDetail;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.weight.MylStateLayout;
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

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class BalanceDetailsListFragment extends BaseFragment implements OnItemClickListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    BalanceDetailsAdapter adapter;
    MylStateLayout stateLayout2;
    List<BalanceDetail> balanceDetails = new ArrayList<>();

    private Map<String, String> requestParams;
    private String transactionType = "0";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_balance_detail_list;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        stateLayout2 = view.findViewById(R.id.state);
        hideLoading();
        // The base parameter map is built once per view creation. Each request overwrites the same
        // three keys in it rather than building a new map.
        requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_public_common_wallet_balanceDetailsList");
        // Without arguments the type stays "0".
        if (getArguments()!=null){
            transactionType= getArguments().getString("type");
        }
        initSmart();
        setRequest();
        getBalanceList(1);
    }

    /**
     * Cursor "0" starts from the first page. A pageIndex of 1 means no page has loaded yet, which
     * is what BalanceListObserver's load-more check expects.
     */
    private void setRequest() {
        pagingParam = "0";
        pageIndex = 1;
    }

    /**
     * Server paging cursor. BalanceListResultCallback replaces it with the value from each
     * successful response, and pageIndex is incremented each time.
     */
    String pagingParam = "0";
    int pageSize = 15;
    int pageIndex = 1;

    final void getBalanceList(final int type) {
        // A blank cursor means the last response gave no next page, so the request is skipped and
        // only the spinners stop. A refresh resets the cursor to "0" first, so it always runs.
        if (StringUtils.isTrimEmpty(pagingParam)) {
            finishSamrt();
            return;
        }
        requestParams.put("transactionType", transactionType);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // The network call runs on the IO scheduler, and the observer's callbacks run on the main
        // thread, where they touch views.
        RetrofitClient.getInstance().create(WalletApi.class).fenvino_public_common_wallet_balanceDetailsList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BalanceListObserver(this, type));

    }

    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initSmart() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BalanceDetailsAdapter();
        recyclerView.setAdapter(adapter);
        // setNewInstance makes the adapter use balanceDetails itself as its data. That is why the
        // callback can clear and refill this list, and why onItemClick can index it.
        adapter.setNewInstance(balanceDetails);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setRequest();
                getBalanceList(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getBalanceList(2);
            }
        });

        // Tapping the state layout retries from the first page in replace mode, the same as a
        // pull-to-refresh.
        stateLayout2.setOnLayoutClickListener(view -> {
            pagingParam = "0";
            pageIndex = 1;
            getBalanceList(1);
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        BalanceDetail balanceDetail = balanceDetails.get(i);
        Intent intent = new Intent(getContext(), BalanceTransactionDetailActivity.class);
        // The detail screen uses recordId for its request. It uses type only to choose a
        // provisional title before data arrives.
        intent.putExtra("recordId", balanceDetail.getRecordId());
        intent.putExtra("type", balanceDetail.getTransactionType());
        startActivity(intent);
    }
}
