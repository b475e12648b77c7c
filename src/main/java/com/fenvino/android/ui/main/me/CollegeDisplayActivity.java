/*
 * Lists the education entries returned by the all-schools request for AppConfig.userId, with
 * pull-to-refresh and a tap-to-retry error state. getData is the one loader. It runs on start, on
 * refresh, on retry, and whenever a child screen returns RESULT_OK. Tapping an entry opens
 * CollegeInfoActivity for a result and passes the current from value along. When from equals the
 * register key, a skip button appears in the title bar.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.entity.EducationEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.login.FirstSelectChannelActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

public class CollegeDisplayActivity extends BaseTitleActivity implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    private CollegeDisplayAdapter adapter;
    /**
     * Defaults to the person key and is replaced in initDatas by any non-blank "from" extra. It
     * decides whether the skip button is shown, and it is forwarded to CollegeInfoActivity.
     */
    private String from = CollegeInfoActivity.keys.getPerson();
    private boolean fromRegister = false;

    /**
     * 获取所有学校
     */
    private void getData() {
        Map<String, String> map = new HashMap();
        // The map returned by getBaseData is the one that gets sent, so searchUserId is added to
        // it afterwards rather than to the original.
        map = RetrofitClient.getBaseData(map, "fenvino_pass_school_queryAllSchool");
        map.put("searchUserId", AppConfig.userId);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_queryAllSchool(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<EducationEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_queryAllSchool");
                    }

                    @Override
                    public void onNext(MbaseResponse<List<EducationEntity>> value) {
                        super.onNext(value);
                        // The response goes through TokenManager.dealStatus. Its onRequest
                        // callback re-issues getData, and its onSuccess callback replaces the
                        // list.
                        TokenManager.INSTANCE.dealStatus(value, CollegeDisplayActivity.this, true, 4, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                // A null data list leaves the current items in place. Otherwise
                                // the old items are cleared before the new ones are added, so
                                // repeated loads do not duplicate entries.
                                if (value.getData() != null) {
                                    adapter.getData().clear();
                                    adapter.addData(value.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both terminal paths stop the refresh spinner. An error shows the
                        // network-error state, and completion hides the state layout.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * show 跳过
     */
    private void showJump() {
        // The skip button is set up only for the register flow. Its tap opens
        // FirstSelectChannelActivity when fromRegister is true, and otherwise just closes this
        // screen.
        if (StringUtils.equals(from, CollegeInfoActivity.keys.getRegister())) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("跳过");
            rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_e6e7eb);
            rightTextView.setTextColor(Color.parseColor("#ACACAC"));
            rightTextView.setTextSize(12);
            rightTextView.setOnClickListener(v -> {
                if (fromRegister) {
                    startActivity(new Intent(CollegeDisplayActivity.this, FirstSelectChannelActivity.class));
                } else {
                    finish();
                }
            });

        }
    }

    private void test() {
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            Log.e("info", "math=" + Math.random());
            Log.e("info", "math=" + random.nextInt(10));
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_college_display;
    }

    @Override
    public String showTitleCenter() {
        return "学校信息";
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // This local variable shadows the field. A null or blank extra leaves the field's default
        // in place.
        String from = getIntent().getStringExtra("from");
        if (!StringUtils.isTrimEmpty(from)) {
            this.from = from;
        }
        adapter = new CollegeDisplayAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // getData runs only after the adapter exists, because its success callback writes into the
        // adapter.
        getData();
        stateLayout.setOnLayoutClickListener(v -> {
            // Retry checks connectivity first; when offline it shows a toast instead of sending a
            // request.
            if (!NetworkUtil.isNetAvailable(CollegeDisplayActivity.this)) {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
                return;
            }
            getData();
        });
        // Load-more is disabled because the whole list arrives in a single request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(v -> {
            getData();
        });
        showJump();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, whatever the requestCode. A non-OK result closes this
        // screen only when requestCode is 4. For example, cancelling the info screen opened with
        // code 1 changes nothing.
        if (resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == 4) {
            finish();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item is read from the field through this.adapter, because the parameter of the same
        // name shadows it.
        EducationEntity entity = this.adapter.getData().get(position);
        if (entity != null) {
            Intent intent = new Intent(CollegeDisplayActivity.this, CollegeInfoActivity.class);
            intent.putExtra(CollegeInfoActivity.keys.getFROM(), from);
            intent.putExtra("ebackgroud", entity.getEducation());
            // Request code 1 means a RESULT_OK return triggers a reload in onActivityResult, while
            // a cancel leaves this screen open.
            startActivityForResult(intent, 1);
        }
    }
}
