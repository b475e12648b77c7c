/*
 * Shows one tribe's members as a sorted list with an administrators section and a members section,
 * and lets the tribe creator promote or demote members. initView wires pull-to-refresh and
 * load-more to getTribeInfo, and initDatas reads tribeId, builds the adapter over members and
 * sends the first request. Each response passes through TokenManager.dealStatus, then dealRoleData
 * rebuilds or extends members. sortData orders rows by level, so the header rows at 100 and 50
 * bracket creator and admin rows at 90 and 80, and rows with a lower level sit under the members
 * header. Promoting or demoting changes one row's level and re-sorts.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api2.TribeManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeRoleEntity;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

//设置管理员列表
public class TribeMemberRoleListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    /**
     * Built once with the base request data; getTribeInfo overwrites its paging keys before every
     * call, so the same map serves all pages.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getTribeAdminMembers");
    private SmartRefreshLayout refreshLayout;
    private TribeMemberRoleAdapter adapter;
    /**
     * Holds both section rows and member rows; this list is handed to the adapter, and every
     * change to it is followed by notifyDataSetChanged.
     */
    private List<TribeSetEntity.Member> members = new ArrayList<>();
    private MylStateLayout stateLayout;

    /**
     * Server-issued paging cursor; "0" asks for the first page and each response replaces it.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * One more than the number of pages received; 1 means the next response is a first page.
     */
    private int pageNum = 1;
    private String adminNum = "1";
    private String tribeId;
    /**
     * Set only when the response says the viewer's role is "1", and nothing here sets it back to
     * false.
     */
    private boolean isAdmin = false;

    /**
     * Builds the two section rows. With adminNum "3" and getMembers() giving 10, the first header
     * reads 当前管理员(3/10). Level 100 keeps it at the top, and level 50 places the 成员 header below
     * the rows at 90 and 80.
     */
    private void addHead(TribeRoleEntity roleEntity) {
        TribeSetEntity.Member member = new TribeSetEntity.Member();
        member.setAccountNickname("当前管理员(" + adminNum + "/" + roleEntity.getMembers() + ")");
        member.setLevel(100);
        member.setHead(true);
        TribeSetEntity.Member member1 = new TribeSetEntity.Member();
        member1.setAccountNickname("成员");
        member1.setLevel(50);
        member1.setHead(true);
        members.add(member);
        members.add(member1);
    }

    private void addManager(TribeSetEntity.Member member) {
        TribeManager manager = new TribeManager();
        // Role "0" is sent "2". The creator's role "1" is sent nothing. Any other role is sent "0".
        if ("0".equals(member.getUserRole())) {
            manager.setManager(this, tribeId, "2", member, new TribeManager.TribeResultListener() {
                @Override
                public void onSuccess(String desc) {
                    // Level 80 lets the re-sort lift this row above the 成员 header at 50, into the
                    // administrator section.
                    member.setLevel(80);
                    member.setUserRole("2");
                    sortData();
                    adapter.notifyDataSetChanged();
                }

                public void onError() {

                }
            });
        } else if (!"1".equals(member.getUserRole())) {
            manager.setManager(this, tribeId, "0", member, new TribeManager.TribeResultListener() {
                @Override
                public void onSuccess(String desc) {
                    // Level 0 drops the row below the 成员 header at 50.
                    member.setLevel(0);
                    member.setUserRole("0");
                    sortData();
                    adapter.notifyDataSetChanged();
                }

                public void onError() {

                }
            });
        }
    }

    /**
     * Maps role to sort level: "1" becomes 90 and "2" becomes 80, and other roles keep their
     * existing level. Each row is appended to members and the whole list is re-sorted.
     */
    private void coverMember(List<TribeSetEntity.Member> userInfo) {
        //设置等级，1创建者，2管理员，0无权限
        for (TribeSetEntity.Member member : userInfo) {
            if ("1".equals(member.getUserRole())) {
                member.setLevel(90);
            } else if ("2".equals(member.getUserRole())) {
                member.setLevel(80);
            }
            members.add(member);
            sortData();
        }
    }

    /**
     * Runs only after dealStatus reports success. It stores the new cursor and admin count, and on
     * a first page it clears the list and re-adds the headers. It then appends the page's rows and
     * updates the footer and the load-more switch.
     */
    private void dealRoleData(MbaseResponse<TribeRoleEntity> tribeRoleEntity) {

        int size = 0;
        TribeRoleEntity roleEntity = tribeRoleEntity.getData();
        if (roleEntity != null) {
            pagingParam = roleEntity.getPagingParam();
            adminNum = roleEntity.getAdminNum();

            if ("1".equals(roleEntity.getUserRole())) {
                //群主才能设置群管理员
                isAdmin = true;
            }
            adapter.setCreate(isAdmin);

            // The list is cleared here and not in onRefresh, so the old rows stay visible until
            // fresh data arrives.
            if (pageNum == 1) {
                members.clear();
                addHead(roleEntity);
            }
            if (roleEntity.getUserInfo() != null) {
                size = roleEntity.getUserInfo().size();
                // pageNum moves on only when a user list came back, so a null list leaves the next
                // response still treated as the same page.
                pageNum++;
                coverMember(roleEntity.getUserInfo());
            }
            adapter.notifyDataSetChanged();
        }
        // pageNum - 1 is the page just handled and size is its row count. This call runs even when
        // the response had no data.
        adapter.addMylFooterView(pageNum - 1, pageSize, size, tribeRoleEntity.getDesc());
        // Load-more stays on only while the adapter holds at least (pageNum - 1) * pageSize member
        // rows, not counting the two section rows. With pageSize 20, after the first page that is 20 rows.
        if (adapter.getData().size() - 2 < ((pageNum - 1) * pageSize)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    private void getTribeInfo() {
        // Each call sends the current cursor, so load-more continues from the last response and
        // refresh starts again from "0".
        requestParams.put("tribeId", tribeId);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_getTribeAdminMembers(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeRoleEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeInfo");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The network-error state covers the screen only when no rows are shown.
                        // After one success the two header rows keep members non-empty.
                        if (members.size() == 0) {
                            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                        // Finishing both ends whichever spinner started this request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeRoleEntity> tribeRoleEntity) {
                        super.onNext(tribeRoleEntity);
                        // dealStatus picks the path: onRequest repeats the request with the same
                        // parameters, and onSuccess applies the data and hides the state layout.
                        TokenManager.INSTANCE.dealStatus(tribeRoleEntity, TribeMemberRoleListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTribeInfo();
                            }

                            @Override
                            public void onSuccess() {
                                dealRoleData(tribeRoleEntity);
                                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            }
                        });
                    }
                });
    }

    private void sortData() {
        //倒序，等级高的在前面
        Collections.sort(members, (o1, o2) -> o2.getLevel() - o1.getLevel());
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        titleView.setText("设置管理员");
        // One layout is for section header rows and the other is for member rows.
        adapter = new TribeMemberRoleAdapter(R.layout.item_section_text, R.layout.item_tribe_member_all, members);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_focus:
                    //设置当前成员变成管理员，必须是群主才能操作
                    if (isAdmin) {
                        // Only the creator reaches addManager, whose role check decides between
                        // promoting and demoting.
                        addManager(members.get(position));
                    }
                    break;
                case R.id.iv_header:
                    AppNavigator.go2SchoolSpace(this, members.get(position).getUserId());
                    break;
            }
        });
        getTribeInfo();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageNum and pagingParam, so the next page is appended.
                getTribeInfo();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both makes the next response clear the list and rebuild the headers.
                pageNum = 1;
                pagingParam = "0";
                getTribeInfo();
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_member_list;
    }
}
