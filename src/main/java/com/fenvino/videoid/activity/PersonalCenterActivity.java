/*
 * Shows the user's personal center as a list whose first row is a locally built profile item,
 * followed by applet rows loaded from the server. onCreate inserts the profile row and then starts
 * two independent requests. getData fills the applet rows through AppletsObserver, and getMeData
 * fills the profile row's nickname, avatar and fan count by changing that same object in place.
 * Both requests finish the pull-to-refresh spinner on completion or error. Tapping a row opens a
 * screen chosen by appletId or url, and coming back from the personal space with request code 1
 * reloads the profile data.
 */
package com.fenvino.videoid.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.videov.PreviewVideoActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.PersonalCenterAdapter;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.videoid.api.RelationApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

/**
 * @Description: 个人中心
 */
public class PersonalCenterActivity extends AppCompatActivity implements OnItemClickListener,View.OnClickListener {
    private RecyclerView recyclerView;
    private PersonalCenterAdapter adapter;
    private RelativeLayout backButton;
    private RelativeLayout publishLayout;
    /**
     * Package-private because AppletsObserver calls finishRefresh on it directly.
     */
    SmartRefreshLayout refreshLayout;
    private TextView titleView;
    /**
     * The profile row's item, kept so that getMeData results can update the row already in the
     * adapter without searching for it.
     */
    private MyAppletsEntity.Applets personalApplet;

    /**
     * Called from AppletsRefreshCallback.onSuccess. It appends the server list after the existing
     * rows, so the profile row stays at position 0. A null data list leaves the adapter unchanged.
     */
    final void dealData(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        if (response.getData() != null){
            adapter.addData(response.getData());
        }
    }

    /**
     * Copies the nickname into title, the avatar into url and the fan count into value on the
     * stored profile item. It does nothing before setPersonalData has run or when the user info is
     * null, and each section is applied only when it is present.
     */
    private void dealMeData(UserInfo meData) {
        if (meData != null && personalApplet != null){
            if (meData.getBase() != null){
                personalApplet.setTitle(meData.getBase().getAccountNickName());
                personalApplet.setUrl(meData.getBase().getHeadAvatar());
            }
            if (meData.getInter() != null){
                personalApplet.setValue(meData.getInter().getFansCount());
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The page value is not put into the params; it only travels to AppletsObserver so that a
     * repeated request can reuse it.
     */
    final void getData(final int page) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params,"fenvino_pass_applet_businessApplet");
        params.put("business","16");

        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // observer can touch views and the adapter.
        RetrofitClient.getInstance().create(AppletApi.class)
                .fenvino_pass_applet_businessApplet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppletsObserver(this, page));
    }
    /**
     * Requests the current user's info. The response is a map keyed by user id, and only the entry
     * for AppConfig.userId is used.
     */
    private void getMeData() {
        Map<String,Object> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params);
        params.put("business","16");
        params.put("type","fenvino_service_account_getUserInfo");

        List<String> ids = new ArrayList<>();
        ids.add( AppConfig.userId);
        params.put("searchUserIds",ids);
        params.put("searchType","edu&capacity&inter&dynamic");

        RetrofitClient.getInstance().create(RelationApi.class)
                .fenvino_service_account_getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Map<String,UserInfo>,MRequest>() {

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Map<String,UserInfo>> response) {
                        // dealStatus decides between running this request again (onRequest) and
                        // applying the data (onSuccess).
                        TokenManager.INSTANCE.dealStatus(response, PersonalCenterActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                // If the map has no entry for the user, get returns null and
                                // dealMeData ignores it.
                                if (response.getData() != null){
                                    dealMeData(response.getData().get(AppConfig.userId));
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_applet_businessApplet");
                    }
                });

    }

    /**
     *  跳转视频录制
     */
    private void publishVideo(){
        // The explanation dialog is shown before the system prompt and is dismissed once a granted
        // result or a plain denial arrives.
        PermissionsIntroduceDialog.showCameraDialog(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits a single Permission that is granted only if both storage
        // permissions are granted.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            // 用户已授予权限
                            PermissionsIntroduceDialog.dismissDialog();
                            Intent intent = new Intent(PersonalCenterActivity.this, PreviewVideoActivity.class);
                            intent.putExtra("isFromIm", 3);
                            // Opens the video preview screen with isFromIm set to 3 and request
                            // code 1003.
                            startActivityForResult(intent, 1003);
                        } else {
                            // A rationale flag of true means the user denied without choosing not
                            // to be asked again, so only the dialog is closed and a later tap asks
                            // again.
                            if (permission.shouldShowRequestPermissionRationale) {
                                PermissionsIntroduceDialog.dismissDialog();
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框

                            } else {
                                // 用户拒绝了该权限，并且选中『不再询问』
                                PermissionDialogs.showPermissionsDialog(PersonalCenterActivity.this, "权限申请", "请打开存储权限");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Builds the profile row from the locally stored nickname before any network data arrives, and
     * keeps it in personalApplet for dealMeData.
     */
    private MyAppletsEntity.Applets setPersonalData() {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        // This fixed appletId is what onItemClick uses to recognise the profile row.
        applets.setAppletId("mylvidpersonal");
        applets.setTitle(SpUtils.getInstance().getString("NICKNAME"));

        personalApplet = applets;

        return applets;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from opening the personal space from the profile row, so coming
        // back from it refreshes the nickname, avatar and fan count.
        if (requestCode == 1){
            getMeData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_publish) {
            publishVideo();
        }else if (v.getId() == R.id.btnBack){
            finish();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        //设置浅色系状态栏
        StatusBarCompat.changeToLightStatusBar(this);

        setContentView(R.layout.mylvid_activity_personal_center);

        backButton = findViewById(R.id.btnBack);

        refreshLayout = findViewById(R.id.smart);
        // Load-more is switched off; the only page this activity requests is 1.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        publishLayout = findViewById(R.id.rl_publish);
        publishLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        titleView.setText("个人中心");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalCenterAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The profile row is added first so it sits at position 0 before the applet list is
        // appended.
        adapter.addData(setPersonalData());

        // Both requests run at the same time, and whichever completes first finishes the refresh
        // spinner.
        getData(1);
        getMeData();

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MyAppletsEntity.Applets appletsItem = this.adapter.getData().get(position);
        // The profile row is checked by appletId first because, after dealMeData, its url field
        // holds the avatar address rather than a channel key.
        if ("mylvidpersonal".equals(appletsItem.getAppletId())){
            Intent intent = new Intent(PersonalCenterActivity.this, PersonalSpaceActivity.class);
            intent.putExtra("userId", AppConfig.userId);
            startActivityForResult(intent,1);
        }else if ("videoChannelAttention".equals(appletsItem.getUrl())){
            Intent intent = new Intent(PersonalCenterActivity.this, VidAttentionActivity.class);
            intent.putExtra("from",2);
            startActivity(intent);
        }else if ("videoChannelInterplay".equals(appletsItem.getUrl())){
            Intent intent = new Intent(PersonalCenterActivity.this, VidInterplayActivity.class);
            startActivity(intent);
        }else if ("videoChannelMessage".equals(appletsItem.getUrl())){
            Intent intent = new Intent(PersonalCenterActivity.this, VidMsgCenterActivity.class);
            startActivity(intent);
        }
    }
}
