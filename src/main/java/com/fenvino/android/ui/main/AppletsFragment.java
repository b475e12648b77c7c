/*
 * Shows a pull-to-refresh list of business applets for the channel id passed in the fragment
 * arguments. initData, reLoad and pull-to-refresh reset the shared request parameters and fetch
 * with type 1, while load-more adds the paging parameter and fetches with type 2. Each fetch runs
 * on an IO thread and is observed on the main thread by an AppletListObserver, which renders
 * results through dealBottom and stops the refresh widget through finishSamrt.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.main.me.MeAppletsAdapter;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

public class AppletsFragment extends BaseFragment implements MeAppletsAdapter.ItemClickListener {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MeAppletsAdapter adapter;
    private String channelId;

    /**
     * A single parameter map is built once and reused for every request. reSetRequest and
     * onLoadMore change it in place, so a value set for one request stays for the next.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_applet_businessAppletList");
    private String pagingParam = "0";
    /**
     * pageNum and pageSize feed the load-more checks here and in AppletListObserver. At the reset
     * value 1, the threshold (pageNum - 1) * pageSize is 0.
     */
    int pageNum = 1;
    int pageSize = 15;

    final void dealBottom(MbaseResponse<List<MyAppletsEntity>> baseData) {
        // An empty list takes the same no-data path as a missing one and shows the response's
        // description.
        int sourceSize = baseData.getData() == null ? 0 : baseData.getData().size();
        if (sourceSize == 0) {
            showNoData(baseData.getDesc());
            return;
        }
        hideLoading();
        // setList replaces the adapter's items rather than appending to them. The footer is then
        // sized from the page values and the count just received.
        adapter.setList(baseData.getData());
        adapter.addMylFooterView(pageNum, pageSize, sourceSize, "");
    }

    /**
     * The null check covers callbacks that arrive before initView has bound refreshLayout. Both
     * finish calls are made because either a refresh or a load-more may be running.
     */
    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The type is not sent to the server. It rides in the observer so that AppletStatusCallback
     * can repeat the same request.
     */
    final void getAppetList(final int type) {
        RetrofitClient.getInstance().create(AppletApi.class)
                .fenvino_pass_applet_businessAppletList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppletListObserver(this, type));
    }

    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the same threshold as AppletListObserver.onComplete. At pageNum 1 it is 0,
                // so any list size passes and the request is sent.
                if (adapter.getData().size() >= (pageNum - 1) * pageSize) {
                    params.put("pagingParam", pagingParam);
                    getAppetList(2);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetRequest();
                getAppetList(1);
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    private void reSetRequest() {
        pageNum = 1;
        pagingParam = "0";
        // channelId is null when no arguments were supplied, and the map then stores null under
        // partId.
        params.put("partId", channelId);
        params.put("business", "5");
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
        }

        reSetRequest();
        getAppetList(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // REFRESH_FOOTER_NOTHING is a static field, so blanking it before the footer is built
        // affects every ClassicsFooter created afterwards.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        adapter = new MeAppletsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.itemClick = this;
        initSmart();
    }

    @Override
    public void itemIsAdd(boolean added, int itemPosition, int groupPosition) {

    }

    @Override
    public void onChildItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int itemPostion, int grouPostion) {
        // grouPostion selects the group entity, and itemPostion selects the applet inside that
        // group's list.
        MyAppletsEntity.Applets applet = adapter.getData().get(grouPostion).getAppletList().get(itemPostion);
        AppNavigator.go2MyappletItem(getActivity(), applet);
    }

    @Override
    public boolean onChildItemLongClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int itemPosition, int groupPosition) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        reSetRequest();
        getAppetList(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_applets_home;
    }


}
