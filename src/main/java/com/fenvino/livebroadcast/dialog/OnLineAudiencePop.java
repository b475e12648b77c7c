/*
 * Lists the users watching a live room in a bottom popup capped at 70% of screen height, loading
 * further pages through load-more. getOnLineList writes the paging fields into a shared request
 * map and hands the response to OnLineListObserver. That observer and OnLineResultCallback update
 * this popup's cursor, page count, adapter, title and state layout through its package-private
 * fields. Tapping a row opens the current user's own account space, or a LiveUserInfoPop for
 * anyone else; tapping an avatar always opens that user's space.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.entity.LiveOnlineEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveOnlieAdapter;
import com.fenvino.livebroadcast.utils.SpaceNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

public class OnLineAudiencePop extends BottomPopupView implements OnItemClickListener, OnItemChildClickListener {

    TextView titleView;

    SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    LiveOnlieAdapter audienceAdapter;

    MylStateLayout stateLayout;

    private String roomId;

    /**
     * Built once per popup and reused; every request overwrites the same four keys, so no earlier
     * value lingers.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(),
            "fenvino_service_live_audience_onlineUserList");
    /**
     * Sent to the server and also used by the observer to judge whether another page may exist.
     */
    int pageSize = 15;


    /**
     * Server cursor: "0" starts from the beginning, and the callback replaces it after each
     * successful response.
     */
    String pagingParam = "0";

    private String maxShowNum = "200";


    public OnLineAudiencePop(@NonNull Context context, String roomId) {
        super(context);
        this.roomId = roomId;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_online_audience;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    /**
     * One more than the pages loaded, because the callback increments it after each success.
     * Example: after two full pages of 15 it is 3, and 30 rows meet the observer's threshold of (3
     * - 1) * 15, so load-more stays enabled.
     */
    int pageNum = 1;

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = (TextView) findViewById(R.id.title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        // Pull-to-refresh is off; a full reload happens only through the state-layout tap, which
        // resets the cursor and page count.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Any page other than 1 appends; the callback clears the list only for page 1.
                getOnLineList(2);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        audienceAdapter = new LiveOnlieAdapter();
        recyclerView.setAdapter(audienceAdapter);
        audienceAdapter.setOnItemClickListener(this);
        audienceAdapter.setOnItemChildClickListener(this);
        audienceAdapter.addChildClickViewIds(R.id.iv_header);
        getOnLineList(1);
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is available; otherwise it toasts and leaves the
                // state layout as it is.
                if (NetworkUtil.isNetAvailable(getContext())) {

                    stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                    pagingParam = "0";
                    pageNum = 1;
                    getOnLineList(1);

                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * The page argument is not sent; it only travels to the observer to choose between replacing
     * and appending. The request runs on the io scheduler and results arrive on the main thread.
     */
    final void getOnLineList(int page) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("maxShowNum", maxShowNum);
        requestParams.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_audience_onlineUserList(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnLineListObserver(this, page));
    }

    /**
     * Calls both finish methods, so whichever animation is running stops.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the avatar is registered for child clicks.
        LiveOnlineEntity.LiveOnlineBean liveOnlineBean = audienceAdapter.getData().get(position);
        if (liveOnlineBean.getUserInfo() != null) {
            SpaceNavigator.go2AccountSpace(getContext(), liveOnlineBean.getUserInfo().getUserId());
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        LiveOnlineEntity.LiveOnlineBean liveOnlineBean = audienceAdapter.getData().get(position);
        // A row whose user id equals AppConfig.userId is the viewer themself and goes to their
        // account space instead of the info popup.
        if (liveOnlineBean.getUserInfo() != null && StringUtils.equals(liveOnlineBean.getUserInfo().getUserId(), AppConfig.userId)) {
            SpaceNavigator.go2AccountSpace(getContext(), liveOnlineBean.getUserInfo().getUserId());
        } else {
            showPersonInfoDialog(liveOnlineBean);
        }
    }

    private void showPersonInfoDialog(LiveOnlineEntity.LiveOnlineBean entity) {
        LiveUserInfoPop infoDialog = new LiveUserInfoPop(getContext(), entity);
        new XPopup.Builder(getContext())
                .asCustom(infoDialog)
                .show();
    }
}
