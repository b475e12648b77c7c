/*
 * Shows a paged list of live broadcasts and routes the user into them. initDatas loads the first
 * page and wires pull-to-refresh and load-more to getLiveList, whose results are applied by
 * LiveListObserver, which reads and writes this activity's package-private paging fields and
 * adapter. Tapping an item opens the anchor screen when the broadcast belongs to the current user
 * and the audience screen otherwise. The title bar's right button requests camera and then audio
 * permission, and opens the anchor screen without extras only after both are granted.
 */
package com.fenvino.livebroadcast.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.ui.weight.MylSmartRefreshLayout;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

//直播列表页面
public class LiveListActivity extends BaseTitleActivity implements
        OnItemClickListener {
    private RecyclerView recyclerView;
    MylSmartRefreshLayout refreshLayout;
    LiveListAdapter adapter;
    /**
     * Built once with the list service name and reused for every request. getLiveList overwrites
     * the pageSize and pagingParam entries in place each time.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_liveList");
    int pageSize = 15;
    /**
     * Holds the number of successful loads plus one. LiveListObserver increments it on each
     * success and compares the adapter's row count with (pageNo - 1) * pageSize to decide whether
     * more pages may exist.
     */
    int pageNo = 1;

    /**
     * Server-supplied cursor for the next page. "0" asks for the first page, and each successful
     * response replaces it with the value it returns.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.myllb_activity_live_list;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        Jzvd.SAVE_PROGRESS = false;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getLiveList(1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging: the cursor and page count go back to their start
                // values, and load type 1 makes the observer clear the old rows before adding the
                // new ones.
                pagingParam = "0";
                pageNo = 1;
                getLiveList(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load type 2 keeps the existing rows and uses the cursor left by the last
                // response.
                getLiveList(2);
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one is running. The observer calls
     * it on completion and on error.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * loadType is carried through to LiveListObserver: 1 replaces the list, any other value
     * appends, and the same value is reused if the request is issued again.
     */
    final void getLiveList(int loadType) {
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pagingParam", pagingParam);


        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_liveList(baseParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LiveListObserver(this, loadType));
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("新建直播");
        rightTextView.setOnClickListener(v -> {
            permissCamera();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Ownership is decided by comparing the item's anchor userId with AppConfig.userId, so an
        // item without anchor info always opens as audience. Both screens receive the item under
        // the "livedata" extra.
        if (this.adapter.getData().get(position).getAnchorInfo() != null &&
                StringUtils.equals(AppConfig.userId, this.adapter.getData().get(position).getAnchorInfo().getUserId())) {
            Intent intent = new Intent(this, LiveAnchorActivity.class);
            intent.putExtra("livedata", this.adapter.getData().get(position));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LiveAudienceActivity.class);
            intent.putExtra("livedata", this.adapter.getData().get(position));
            startActivity(intent);
        }
    }
    private void go2LiveAnchor(){
        Intent intent = new Intent(this, LiveAnchorActivity.class);
        startActivity(intent);
    }

    /**
     * First step of the permission chain. The intro dialog is shown; on grant it is dismissed and
     * the audio request follows. A denial that can still be asked again only dismisses the dialog,
     * and any other denial shows the dialog asking for camera and recording access.
     */
    private void permissCamera(){
        PermissionsIntroduceDialog.showCameraDialog(this);
        @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if(permission.granted){
                            //用户已经同意
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio();
                        }else if(permission.shouldShowRequestPermissionRationale){
                            //用户拒绝了该权限
                            PermissionsIntroduceDialog.dismissDialog();
                        }else {
                            PermissionDialogs.showPermissionsDialog(LiveListActivity.this,"权限申请","请打开相机以及录音权限");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step, reached only after camera is granted. A grant here opens the anchor screen, and
     * denials are handled as in permissCamera.
     */
    private void permissonAudio(){

        PermissionsIntroduceDialog.showVideoAudio(this);
        @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if(permission.granted){
                            //用户已经同意
                            PermissionsIntroduceDialog.dismissDialog();
                            go2LiveAnchor();

                        }else if(permission.shouldShowRequestPermissionRationale){
                            //用户拒绝了该权限
                            PermissionsIntroduceDialog.dismissDialog();

                        }else {
                            PermissionDialogs.showPermissionsDialog(LiveListActivity.this,"权限申请","请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public String showTitleCenter() {
        return "直播列表";
    }
}
