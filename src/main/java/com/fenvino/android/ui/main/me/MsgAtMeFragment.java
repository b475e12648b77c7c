/*
 * Shows the paged list of mention entries returned by the at_getBeAtedDynamicList service inside a
 * pull-to-refresh layout. getLike sends requestParams through AtMeUserApi and hands the result to
 * a ListObserver; a DealStatusCallback then fills dataList, and the observer enables or disables
 * load-more. page, pageSize, pagingParam, dataList, adapter and refreshLayout are package-visible
 * because those two classes read and change them. Tapping a row opens a page chosen by its
 * resType, and tapping the avatar or name opens that user's space.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.AtMeUserApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MsgAtMeFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MsgAtMeAdapter adapter;
    ArrayList<AtMeEntity.AtMeBean> dataList = new ArrayList<>();
    /**
     * Built here and built again in initView. The listeners read the field when they run, so they
     * use the rebuilt map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_at_getBeAtedDynamicList");

    int page = 1;
    int pageSize = 10;

    /**
     * Server cursor for the next page, taken from the last response; "0" asks for the first page.
     */
    String pagingParam = "0";


    @Override
    public void initView(View view) {
        showLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgAtMeAdapter(dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AtMeEntity.AtMeBean msgCommentBean = dataList.get(position);

                if ("image".equals(msgCommentBean.getResType())) {
                    Intent intentup = new Intent(getActivity(), ImageDetailActivity.class);
                    intentup.putExtra("resid", msgCommentBean.getResId());
                    intentup.putExtra("resType", msgCommentBean.getResType());
                    intentup.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());

                    startActivity(intentup);
                } else if ("video".equals(msgCommentBean.getResType())) {
                    Intent intentup = new Intent(getActivity(), VideoDetailActivity.class);
                    intentup.putExtra("resid", msgCommentBean.getResId());
                    MsgCommentsEntity.VideoInfo videoInfo = dataList.get(position).getVideoInfo();
                    if (videoInfo != null) {
                        // A nonblank path is prefixed with the media base URL and routed through
                        // the app's proxy; otherwise the url extra is null. Width and height are
                        // parsed from strings.
                        String url = !StringUtils.isTrimEmpty(videoInfo.getPath()) ? AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.cdn.example/v1/AUTH_ACCOUNT_ID/") + videoInfo.getPath()) : null;
                        intentup.putExtra("url", url);
                        intentup.putExtra("coverurl", videoInfo.getCoverPath());
                        intentup.putExtra("width", StringUtils.parseInt(videoInfo.getImgWidth()));
                        intentup.putExtra("height", StringUtils.parseInt(videoInfo.getImgHeight()));
                    }
                    startActivity(intentup);
                } else if ("music".equals(msgCommentBean.getResType())) {
                    // music items open no detail page
                } else if ("news".equals(msgCommentBean.getResType())) {
                    AppNavigator.go2NewsDetail(getContext(), msgCommentBean.getResId());
                } else if ("album".equals(msgCommentBean.getResType())) {
                    AppNavigator.go2AlbumInfo(getContext(), msgCommentBean.getResId());

                } else if ("imageActivity".equals(msgCommentBean.getResType())) {
                    AppNavigator.go2ActionDetail(getContext(), msgCommentBean.getResId());

                }

            }
        });


        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);

        adapter.setOnItemChildClickListener((childAdapter, view1, position) -> {
            MsgCommentsEntity.UserInfo userInfo = dataList.get(position).getUserInfo();
            // Rows without user info ignore avatar and name taps.
            if (userInfo == null) {
                return;
            }

            switch (view1.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    AppNavigator.go2AccountSpace(getActivity(), userInfo.getUserId());
                    break;


            }
        });


        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {


                // Load-more runs only when the last page was full. With page 1 and pageSize 10,
                // ten items pass (10 >= 10), so it requests with the stored cursor and moves page
                // to 2; nine items just stop the footer.
                if (dataList.size() >= page * pageSize) {
                    requestParams.put("pagingParam", pagingParam);
                    getLike(2);
                    // The result arrives later on the main thread, so the callbacks already see
                    // the new page. ListObserver.onError undoes this increment if the request
                    // fails.
                    page++;
                } else {
                    refreshlayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                requestParams.put("pagingParam", "0");
                // The pull indicator is stopped at once rather than when the response arrives. The
                // cursor sent is reset to "0" and page to 1 before the type-1 request.
                refreshLayout.finishRefresh();
                page = 1;
                getLike(1);

            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));

        // The map is rebuilt, then the first-page cursor, resType and version are put in before
        // the first request.
        requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_at_getBeAtedDynamicList");

        setRequestData();
        requestParams.put("resType", "all");
        requestParams.put("version", "2.0");
        getLike(1);
    }

    /**
     * Resets the page counter, the cursor field and the cursor in the request map to the first
     * page.
     */
    private void setRequestData() {

        pagingParam = "0";
        page = 1;
        requestParams.put("pagingParam", "0");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning page with RESULT_OK triggers a type-1 reload that replaces the list.
        if (resultCode == Activity.RESULT_OK) {
            getLike(1);
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network the error toast is shown and nothing is requested; otherwise paging is
        // reset and the first page is fetched behind the loading view.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getLike(1);
        }
    }


    /**
     * Stops both indicators, whichever one was active; the observer calls this after completion
     * and after an error.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    final void getLike(int type) {
        // pageSize is written on every call, while pagingParam is whatever the map already holds.
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the observer updates views.
        requestParams.put("pageSize", String.valueOf(pageSize));

        RetrofitClient.getInstance().create(AtMeUserApi.class)
                .fenvino_service_at_getBeAtedDynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this, type));
    }

}
