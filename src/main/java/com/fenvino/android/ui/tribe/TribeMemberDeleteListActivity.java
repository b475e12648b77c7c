/*
 * Shows a paged list of a tribe's members in which rows can be ticked and the ticked members
 * removed from the tribe. getTribeInfo fetches pages using a server cursor kept in pagingParam and
 * a local pageIndex. dealMemberData replaces or appends rows and decides whether load-more stays
 * on, and reSet rewinds both fields before a reload. Row taps flip each member's checked flag and
 * keep selectedMembers in step, which drives the label and colour of the title-bar delete button.
 * That button opens a confirmation dialog, dealDeleteData collects the checked user IDs, and
 * deleteMember posts them and on success returns them to the caller before finishing.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.TipsDialogHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class TribeMemberDeleteListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TribeMemberDeleteListAdapter memberAdapter;
    private MylStateLayout stateLayout;
    /**
     * Built once with the base request data and the member-list type. getTribeInfo overwrites its
     * tribeId, pageSize and pagingParam entries before every call, so the same map serves every
     * page.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_tribe_getTribeMembers");
    private String tribeId;

    /**
     * Server paging cursor. It starts at "0", is replaced by the cursor in each response, and is
     * set back to "0" by reSet so the next request starts from the top.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * One-based number of the next page to show. A value of 1 means the next response replaces the
     * list rather than appending to it, and dealMemberData increments it after every page that
     * carries data.
     */
    private int pageIndex = 1;
    /**
     * Members the user has ticked, kept in tap order. Its size gates the delete button and appears
     * in its label, while the IDs actually sent are taken from each row's checked flag.
     */
    private List<TribeSetEntity.Member> selectedMembers=new ArrayList<>();

    /**
     * Relies on initView having already looked up recyclerView, refreshLayout and stateLayout. It
     * wires the adapter and listeners, reads the tribe ID, starts the first page load and sets up
     * the delete button in its grey, plain-label look.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        memberAdapter = new TribeMemberDeleteListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        memberAdapter.addChildClickViewIds(R.id.btn_focus,R.id.iv_header);
        // Only the avatar is handled here: tapping it opens that member's space by user ID.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TribeSetEntity.Member member = memberAdapter.getData().get(position);
            if (member!= null) {
                //头像
                if (view.getId()==R.id.iv_header){

                    AppNavigator.go2SchoolSpace(this,member.getUserId());
                }

            }

        });

        // A row tap toggles the member's checked flag and redraws just that row. It then adds or
        // removes the same object in selectedMembers, so the count on the delete button matches
        // the ticked rows.
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            TribeSetEntity.Member member = memberAdapter.getData().get(position);
            member.setChecked(!member.isChecked());
            memberAdapter.notifyItemChanged(position);
            // contains compares with equals. The instance taken from the adapter data is the one
            // stored, so a second tap on the same row finds it and removes it.
            if (selectedMembers.contains(member)){
                selectedMembers.remove(member);
            }else {
                selectedMembers.add(member);
            }
            setDeleteButtonBg();

        });

        memberAdapter.setFastClick(true);

        titleView.setText(getString(R.string.tribe_member));

        // First load. pagingParam is "0" and pageIndex is 1 here, so the response replaces the
        // list.
        getTribeInfo();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more sends the cursor left by the previous response, so the next page is
            // appended.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTribeInfo();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh rewinds paging and clears every tick and the selection before
                // reloading. The reload replaces the rows, and an old selection would otherwise
                // still enable the delete button.
                reSet();
                for (TribeSetEntity.Member member : memberAdapter.getData()) {
                    member.setChecked(false);
                }
                memberAdapter.notifyDataSetChanged();
                selectedMembers.clear();
                setDeleteButtonBg();
                getTribeInfo();
            }
        });

        // The title-bar text view doubles as the delete button. It starts grey with the plain
        // delete label, and setDeleteButtonBg turns it blue with a count once anything is ticked.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_gray_cfcfcf);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setText("删除");
        rightTextView.setOnClickListener(v->{
         // With nothing selected the click does nothing, so the confirmation dialog opens only
         // when at least one member is ticked.
         if (selectedMembers.size()>0){
             showDeleteDialog();
         }

        });
    }

    /**
     * Looks up the views that initDatas later uses and makes the status bar white with dark icons.
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        // Tapping the state layout retries from the first page by rewinding paging before the
        // request.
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
        // The cursor is stored first so that the next load-more continues after this page.
        pagingParam = data.getPagingParam();
        if (data.getData()!= null) {
            int responseSize = data.getData().size();
            if (pageIndex == 1) {
                memberAdapter.getData().clear();
                memberAdapter.setList(data.getData());
            } else {
                memberAdapter.addData(data.getData());
            }
            // Incremented after every page with data. After the first page pageIndex is 2, so
            // pageIndex-1 is the number of pages loaded.
            pageIndex++;
            // An empty list after the update shows the no-data state with the server's
            // description. Otherwise the state layout is hidden and the adapter gets the page
            // number, page size and this page's row count to decide on its end-of-list footer.
            if (memberAdapter.getData().size()==0){
                stateLayout.setStateContent(data.getDesc());
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            }else {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                memberAdapter.addMylFooterView(pageIndex-1,pageSize,responseSize,data.getDesc());
            }


        }

        // Load-more stays on only while every loaded page was full. Example with pageSize 20:
        // after page 1 returns 20 rows, pageIndex is 2 and 20 < 20 is false, so it stays on. If
        // page 2 then returns 5 rows, 25 < 2*20=40, so it is turned off.
        if (memberAdapter.getData().size() < (pageIndex-1)*pageSize) {//页面list没满足一个自动加载状态
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }


    }

    /**
     * Posts a removal of the given user IDs from tribeId. Without a network it shows a toast and
     * sends nothing. The params map holds Object values because toUserIds is put in as the list
     * itself, not as a string.
     */
    final void deleteMember(List<String> strings){

        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtils.showToastText(getResources().getString(R.string.net_error));
            return;
        }
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
        params.put("type", "fenvino_external_tribe_removeMember");
        params.put("tribeId", tribeId);
        params.put("toUserIds", strings);

        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_tribe_removeMember(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object,MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeMemberDeleteListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // When dealStatus calls onRequest, the same removal is sent again
                                // with the same ID list.
                                deleteMember(strings);

                            }

                            @Override
                            public void onSuccess() {
                                // On success the removed IDs go back to the calling screen under
                                // "data" with RESULT_OK, and this screen closes. The cast holds
                                // for dealDeleteData, which builds an ArrayList.
                                Intent intent=new Intent();
                                intent.putStringArrayListExtra("data", (ArrayList<String>)strings);
                                setResult(RESULT_OK,intent);
                                finish();

                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_tribe_removeMember");
                    }
                });
    }

    /**
     * 处理下拉加载完成的回调
     */
    private void finishRefreshAndLoadmore() {
        // One request serves both pull-to-refresh and load-more, so both indicators are ended
        // whichever one started it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Requests one page of members with the current cursor. Rows reach dealMemberData only through
     * dealStatus's onSuccess and only when the page list is non-null. The refresh indicators are
     * ended on completion and on error.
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
                        // The network-error state replaces the list only when nothing has loaded
                        // yet, so a failed load-more keeps the rows already shown.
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
                        TokenManager.INSTANCE.dealStatus(data, TribeMemberDeleteListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Re-issues the page request with the current cursor and page
                                // index.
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
        // Called before refresh and retry. Without it, the next response would be appended after
        // the last cursor instead of replacing the list.
        pagingParam = "0";
        pageIndex = 1;
    }

    private void setDeleteButtonBg(){
        // Example: three ticked members give a blue button with the delete label followed by (3).
        // An empty selection restores the grey button and the plain label.
        if (selectedMembers.size()>0){
            rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
            rightTextView.setText("删除("+selectedMembers.size()+")");
        }else {
            rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_gray_cfcfcf);
            rightTextView.setText("删除");

        }
    }

    private void showDeleteDialog(){
        TipsDialogHelper dialogHelper=new TipsDialogHelper(this);
        // Deletion starts only from the dialog's click listener.
        dialogHelper.setOnClickListener(v-> dealDeleteData());
        dialogHelper.show();
    }

    private void dealDeleteData(){
       // Builds the ID list from the checked flag of each loaded row rather than from
       // selectedMembers. A null data list yields an empty list, which is still passed to
       // deleteMember.
       List<String> selected=new ArrayList<>();
       List<TribeSetEntity.Member> members=memberAdapter.getData();
       if (members!= null) {
           for (TribeSetEntity.Member member : members) {
               if (member.isChecked()) {
                   selected.add(member.getUserId());
               }
           }
       }
        //调用删除接口
        deleteMember(selected);
    }

}
