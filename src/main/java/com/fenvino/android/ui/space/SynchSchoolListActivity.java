/*
 * Shows the user's education organisations, fetched from the server, as a checkable list and
 * returns the choices to the caller. onCreate reads the previously synced entries from the "syncs"
 * extra, wires the list and buttons, and starts getEduInfo. On success, dealCheckedData copies
 * earlier check states onto the fresh list before it reaches the adapter. A tap on a row's check
 * icon or name flips its checked value. The confirm button returns the whole list, checked and
 * unchecked, under "data" with RESULT_OK.
 */
package com.fenvino.android.ui.space;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.network.api.ConfigApi;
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

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

public class SynchSchoolListActivity extends AppCompatActivity implements OnItemChildClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;
    private SynchSchoolListAdapter adapter;
    /**
     * Common request parameters are built once per activity instance and reused by every call,
     * including repeats triggered from getEduInfo.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_publishConfig");
    private List<SyncEduEntity.SyncEduBean> syncedList = new ArrayList<>();
    private TextView sureButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synch_school_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // Replaces the empty default list. getParcelableArrayListExtra gives null when the extra
        // is absent, and dealCheckedData checks for that.
        syncedList = getIntent().getParcelableArrayListExtra("syncs");
        findViewById(R.id.back).setOnClickListener(this);
        sureButton = findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stateLayout = findViewById(R.id.myl_state);

        adapter = new SynchSchoolListAdapter();
        recyclerView.setAdapter(adapter);
        // Together with the call two lines below, this routes taps on either iv_check or name to
        // onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_check);
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.iv_check,R.id.name);
        getEduInfo();
    }

    // Restores the checked state of entries that were passed in via "syncs"
    private void dealCheckedData(List<SyncEduEntity.SyncEduBean> data){
        if (data == null || syncedList == null){
            return;
        }
        for (SyncEduEntity.SyncEduBean eduBean: data) {
            // Entries without an org id keep whatever checked value the server sent.
            if (StringUtils.isEmpty(eduBean.getOrgId())){
                continue;
            }
            // The reset comes first, so entries absent from syncs end up unchecked whatever the
            // server sent.
            eduBean.setChecked(0);
            // Copies the checked value from the first synced entry with the same org id. For
            // example, if syncs holds org A checked 1 and the server returns A and B, then A
            // becomes 1 and B becomes 0.
            for (SyncEduEntity.SyncEduBean synced : syncedList) {
                if (eduBean.getOrgId().equals(synced.getOrgId())){
                    eduBean.setChecked(synced.getChecked());
                    break;
                }
            }
        }
    }

    private void getEduInfo() {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below can touch views directly.
        RetrofitClient.getInstance().create(ConfigApi.class).fenvino_service_pass_dynamic_publishConfig(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SyncEduEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_queryEduInfo");
                    }

                    @Override
                    public void onComplete() {
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure switches the state layout to the network error view; nothing
                        // is retried from here.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(MbaseResponse<SyncEduEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE
                                .dealStatus(response, SynchSchoolListActivity.this, new RequestListener() {
                                    @Override
                                    public void onRequest() {
                                        // When dealStatus calls onRequest, the whole request is
                                        // sent again with the same baseParams.
                                        getEduInfo();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (response.getData() != null) {
                                            // Check states are merged before setNewInstance, so
                                            // the first bind already shows them.
                                            dealCheckedData(response.getData().getSynchronizeEdu());
                                            adapter.setNewInstance(response.getData().getSynchronizeEdu());
                                        }
                                        // Null data, a null list or an empty list all show the
                                        // no-data view with the response's desc text.
                                        if (response.getData() == null || response.getData().getSynchronizeEdu() == null || response.getData().getSynchronizeEdu().size() == 0) {
                                            stateLayout.setStateContent(response.getDesc());
                                            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                                        }

                                    }
                                });
                    }
                });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter1, @NonNull View view, int position) {
        // Reads from the adapter field, not the adapter1 argument. A checked value of 1 becomes 0
        // and any other value becomes 1, then only that row is rebound.
        SyncEduEntity.SyncEduBean eduBean = adapter.getData().get(position);
        if(eduBean.getChecked() == 1){
            eduBean.setChecked(0);
        }else{
            eduBean.setChecked(1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Finishes without setResult, so the caller gets the default canceled result.
                finish();
                break;
            case R.id.sure:
                Intent intent = new Intent();
                // The cast requires the adapter's list to be an ArrayList. All rows are returned,
                // and the caller tells selections apart by their checked value.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) adapter.getData());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
