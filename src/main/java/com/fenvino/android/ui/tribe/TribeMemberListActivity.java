/*
 * Shows a paged list of a tribe's members, where each row can follow or unfollow that member and
 * the avatar opens the member's space. getTribeInfo requests pages with a server cursor kept in
 * pagingParam plus a local pageIndex. dealMemberData replaces the list on the first page and
 * appends later pages, then turns load-more off once a page comes back short. reSet rewinds both
 * fields before a pull-to-refresh or a retry from the state layout. Follow taps go to addFoucs,
 * which calls FocusManager and, on success, flips the member's attention flag and redraws that
 * row.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class TribeMemberListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TribeMemberListAdapter memberAdapter;
    private MylStateLayout stateLayout;
    /**
     * Created once and shared by every page request. getTribeInfo rewrites the tribeId, pageSize
     * and pagingParam entries before each call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_tribe_getTribeMembers");
    private String tribeId;

    /**
     * Server paging cursor. Each response replaces it, and reSet puts it back to "0" for a load
     * from the top.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * One-based number of the next page. A value of 1 makes the next response replace the list
     * instead of appending to it.
     */
    private int pageIndex = 1;

    /**
     * Expects initView to have run first, because it uses recyclerView and refreshLayout. It wires
     * the adapter and listeners and starts the first page load.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        memberAdapter = new TribeMemberListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        memberAdapter.addChildClickViewIds(R.id.btn_focus,R.id.iv_header);
        // Follow taps pass the row position to addFoucs so that only that row is redrawn. Avatar
        // taps open the member's space by user ID.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TribeSetEntity.Member member = memberAdapter.getData().get(position);
            if (member!= null) {
                //关注
                if (view.getId()==R.id.btn_focus){
                    addFoucs(member,position);
                }else if (view.getId()==R.id.iv_header){//头像
                    AppNavigator.go2SchoolSpace(this,member.getUserId());
                }

            }

        });

        titleView.setText(getString(R.string.tribe_member));

        // First load with cursor "0" and pageIndex 1, so the response replaces the list.
        getTribeInfo();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTribeInfo();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh rewinds paging so the reload replaces the rows instead of appending to
                // them.
                reSet();
                getTribeInfo();
            }
        });
    }

    /**
     * Looks up the views used by initDatas, makes the status bar white with dark icons, and makes
     * a tap on the state layout retry from the first page.
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        stateLayout.setOnLayoutClickListener(v -> {
            reSet();
            getTribeInfo();
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_member_list;
    }

    /**
     * 处理分页请求和显示
     * pageIndex==1 时替换列表，否则追加
     * @param data 接口返回的成员数据
     */
    private void dealMemberData(MbaseResponse<List<TribeSetEntity.Member>> data) {
        // Stored before anything else so that the next load-more continues after this page.
        pagingParam = data.getPagingParam();
        if (data.getData()!= null) {
            int responseSize = data.getData().size();
            if (pageIndex == 1) {
                memberAdapter.getData().clear();
                memberAdapter.setList(data.getData());
            } else {
                memberAdapter.addData(data.getData());
            }
            // Bumped after each page with data, so pageIndex-1 is the number of pages loaded.
            pageIndex++;
            if (memberAdapter.getData().size()==0){
                stateLayout.setStateContent(data.getDesc());
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            }else {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                memberAdapter.addMylFooterView(pageIndex-1,pageSize,responseSize,data.getDesc());
            }


        }

        // Example with pageSize 20: pages of 20, 20 and 12 rows leave pageIndex at 4, and 52 <
        // 3*20=60, so load-more is turned off. After only full pages the count equals the limit
        // and load-more stays on.
        if (memberAdapter.getData().size() < (pageIndex-1)*pageSize) {//页面list没满足一个自动加载状态
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }


    }

    /**
     * 处理下拉加载完成的回调
     */
    private void finishRefreshAndLoadmore() {
        // The same request serves refresh and load-more, so both indicators are ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Requests one page with the current cursor. Rows are handed to dealMemberData only from
     * dealStatus's onSuccess and only when the page list is non-null.
     */
    private void getTribeInfo() {
        requestParams.put("tribeId", tribeId);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_getTribeMembers(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TribeSetEntity.Member>,MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error state is shown only when no rows are loaded, so rows from
                        // earlier pages stay visible after a failed load-more.
                        if (memberAdapter.getData().size() == 0) {
                            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                        finishRefreshAndLoadmore();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<TribeSetEntity.Member>> data) {
                        super.onNext(data);
                        TokenManager.INSTANCE.dealStatus(data, TribeMemberListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTribeInfo();

                            }

                            @Override
                            public void onSuccess() {
                                if (data.getData() != null) {
                                    dealMemberData(data);
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeInfo");
                    }
                });
    }

    /**
     * 加载数据的reset
     */
    private void reSet() {
        // Rewinds paging so the next response starts from the top and replaces the list.
        pagingParam = "0";
        pageIndex = 1;
    }

    //处理关注
    private void addFoucs(TribeSetEntity.Member data, int pos){
        // The loading indicator is shown here and hidden in every callback. An attention value of
        // "1" means followed: such a member is unfollowed and set to "0", and any other member is
        // followed and set to "1". The flag and the row change only on success, and an error
        // leaves them as they were.
        showLoading();
        FocusManager focusManager = new FocusManager();

        if ("1".equals(data.getIsAttention())) {
            focusManager.cancleFocus(this, data.getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    data.setIsAttention("0");
                    memberAdapter.notifyItemChanged(pos);
                    hideLoading();
                }


                @Override
                public void onError(String errorMsg) {

                    hideLoading();

                }
            });
        } else {
            focusManager.addFocus(this, data.getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    data.setIsAttention("1");
                    memberAdapter.notifyItemChanged(pos);
                    hideLoading();
                }


                @Override
                public void onError(String errorMsg) {
                    hideLoading();
                }
            });
        }
    }

}
