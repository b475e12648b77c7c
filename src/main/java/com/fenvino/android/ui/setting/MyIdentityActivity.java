/*
 * Lists the selectable identities, marks the current one and lets the user switch to another by
 * tapping it. initDatas reads the current capacity id from the intent, binds the adapter to the
 * identities list and loads it with getSettingList; tapping the state layout repeats the load. A
 * tap sends an edit request through EditIdentityObserver, whose success path calls checkedIdentity
 * to move the check mark and post an ACTION_MY_IDENTITY_SELECT payload on RxBus. checkedIdentityId
 * is read only by findcheckedIdentity.
 */
package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.PrivacySettingApi;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.ui.adapter.MyIdentitySetAdapter;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import qiu.niorgai.StatusBarCompat;

/**
 * Describe:我的身份设置页，
 */
public class MyIdentityActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;
    private MyIdentitySetAdapter adapter;
    /**
     * Capacity id to pre-check after each load; initDatas replaces it with the intent's identityId
     * extra.
     */
    private String checkedIdentityId = "";
    /**
     * List given to the adapter in initDatas and refilled in place by each load; onItemClick
     * indexes into it and checkedIdentity walks it, rather than reading the adapter's data.
     */
    private List<IdentityEntity> identities = new ArrayList<>();

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        checkedIdentityId = getIntent().getStringExtra("identityId");
        adapter = new MyIdentitySetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(identities);
        adapter.setOnItemClickListener(this);
        getSettingList();
        // The state layout is also the error and empty view, so tapping it retries the same
        // request.
        stateLayout.setOnLayoutClickListener(v -> getSettingList());
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_setting_my_identity;
    }

    @Override
    public void initView() {
        // Gray status bar with light-mode styling, matching the title bar colour set in
        // showTitleCenter.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_ED));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public String showTitleCenter() {
        // Colours the title bar the same gray as the status bar before returning the title text.
        setNarBackgroundColor(getResources().getColor(R.color.gray_ED));
        return "我的身份";
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_acount_cancel:
                intent = new Intent(this, AccountCancelActivity.class);
                startActivityForResult(intent, 100);
                break;

            case R.id.btn_cancle:
                finish();
                break;

            default:
        }
    }

    private void getSettingList() {
        Map<String, String> params = new HashMap<>();
        // The parameter map returned by getBaseData is the one sent; no extra keys are needed for
        // this query.
        params = RetrofitClient.getBaseData(params, "fenvino_account_capacity_queryAllCapacityList");
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
                .fenvino_account_capacity_queryAllCapacityList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<IdentityEntity>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a transport failure the user gets a toast and the state layout
                        // shows its network-error view, which can be tapped to retry.
                        ToastUtils.showToastText(getString(R.string.net_error));
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<IdentityEntity>> response) {
                        TokenManager.INSTANCE.dealStatus(response, MyIdentityActivity.this, new RequestListener() {


                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                // A null payload changes nothing, so the state layout keeps
                                // whatever it showed before.
                                if (response.getData() != null) {
                                    identities.clear();
                                    identities.addAll(response.getData());
                                    // Marking runs before notifyDataSetChanged, so the first
                                    // redraw already shows the check.
                                    findcheckedIdentity();
                                    adapter.notifyDataSetChanged();
                                    // An empty list puts the server's desc text into the no-data
                                    // view; otherwise the overlay is hidden and the list shows.
                                    if (identities.size() == 0) {
                                        stateLayout.setStateContent(response.getDesc());
                                        stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                                    } else {
                                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                    }

                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_account_capacity_queryAllCapacityList");
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Sets checked on every identity whose capacity id equals checkedIdentityId and clears it on
     * all others; with a blank id, the flags keep the values the server sent. Example: id "7" over
     * capacities 3, 7, 9 gives false, true, false.
     */
    private void findcheckedIdentity() {
        if (StringUtils.isTrimEmpty(checkedIdentityId)) {
            return;
        }
        for (IdentityEntity entity : identities) {
            if (checkedIdentityId.equals(entity.getCapacityId())) {
                entity.setChecked(true);
            } else {
                entity.setChecked(false);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // Nothing checks whether the tapped identity is already the checked one, so tapping it
        // sends the edit request again.
        IdentityEntity entity = identities.get(i);
        if (entity != null) {
            editIdentity(entity);
        }

    }

    /**
     * Sends the user id from AppConfig and the chosen capacity id. The entity itself goes to the
     * observer, because the success path marks that entity and does not read the response list.
     */
    private void editIdentity(IdentityEntity entity) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_public_account_editUserCapacity");
        params.put("editUserId", AppConfig.userId);
        params.put("capacityId", entity.getCapacityId());
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
                .fenvino_public_account_editUserCapacity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditIdentityObserver(this, entity));
    }

    /**
     * Called from EditIdentityCallback on success. It checks the item whose capacity id matches
     * the argument and unchecks the rest, redraws, then posts the entity for RxBus subscribers. It
     * calls getCapacityId on the argument, so that id must be non-null.
     */
    void checkedIdentity(IdentityEntity entity) {
        for (IdentityEntity item : identities) {
            if (entity.getCapacityId().equals(item.getCapacityId())) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        ActionPayload actionPayload = new ActionPayload("ACTION_MY_IDENTITY_SELECT", entity);
        RxBus.getDefault().post(actionPayload);
    }
}
