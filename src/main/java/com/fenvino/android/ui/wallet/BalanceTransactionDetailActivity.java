/*
 * Shows one balance transaction, looked up by the recordId extra. initDatas sets a provisional
 * title from the type extra and calls getBalance. getBalance sends recordId through WalletApi and
 * handles the reply on the main thread. onNext routes the reply through TokenManager.dealStatus:
 * onRequest repeats getBalance, and onSuccess shows detailLayout and fills in the amount, type,
 * time, id and note. The views found in initView must exist before initDatas runs, because the
 * title and the callbacks write to them.
 */
package com.fenvino.android.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.WalletApi;
import com.fenvino.android.entity.BalanceDetailEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class BalanceTransactionDetailActivity extends BaseTitleActivity {
    private MylStateLayout stateLayout;

    private ViewGroup detailLayout;
    private TextView balanceText, typeText, timeText, idText, noteText;

    private String recordId;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recordId = getIntent().getStringExtra("recordId");
        String type = getIntent().getStringExtra("type");
        // Only "0" counts as income. Any other value, including a missing extra, shows the expense
        // title until the response corrects it.
        if ("0".equals(type)) {
            titleView.setText("收入详情");
        } else {
            titleView.setText("支出详情");
        }
        getBalance();
    }

    private void getBalance() {
        Map<String, String> map = new HashMap<>();
        // A new map is built on each call, so a repeat from onRequest sends fresh base data with
        // the same recordId.
        Map<String, String> requestParams = RetrofitClient.getBaseData(map, "fenvino_public_common_wallet_transactionDetails");
        requestParams.put("recordId", recordId);
        RetrofitClient.getInstance().create(WalletApi.class).fenvino_public_common_wallet_transactionDetails(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<BalanceDetailEntity.BalanceDetail, MRequest>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // 4: hide the state layout
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the state layout shows the network error. detailLayout is made
                // visible only in onSuccess.
                super.onError(e);
                // 1: network error state
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
            }


            @Override
            public void onNext(MbaseResponse<BalanceDetailEntity.BalanceDetail> response) {
                super.onNext(response);
                TokenManager.INSTANCE.dealStatus(response, BalanceTransactionDetailActivity.this, new RequestListener() {
                    @Override
                    public void onRequest() {
                        getBalance();
                    }

                    @Override
                    public void onSuccess() {
                        // The detail area is shown even when data is null, in which case it keeps
                        // its layout defaults.
                        detailLayout.setVisibility(View.VISIBLE);
                        if (response.getData() != null) {
                            BalanceDetailEntity.BalanceDetail balanceDetail = response.getData();
                            if ("0".equals(balanceDetail.getTransactionType())) {
                                // Income gets a leading "+", so "50" is shown as "+50". Other
                                // types show the value unchanged, so any sign comes from the
                                // server.
                                balanceText.setText("+" + balanceDetail.getChangeValue());
                                typeText.setText("收入");
                                titleView.setText("收入详情");
                            } else {
                                // Concatenating with "" turns the value into text whatever type
                                // getChangeValue returns.
                                balanceText.setText("" + balanceDetail.getChangeValue());
                                typeText.setText("支出");
                                titleView.setText("支出详情");
                            }
                            // The transaction time arrives as a string, is parsed to a long and is
                            // then formatted for display.
                            long time = StringUtils.parseLong(balanceDetail.getTransactionTime());
                            timeText.setText(TimeFormatUtils.dataFormatAll(time));
                            idText.setText(balanceDetail.getRecordId());
                            noteText.setText(balanceDetail.getNotes());
                        }
                    }
                });
            }


            @Override
            public MRequest onType() {
                // Names the request for MylObserver's handling.
                return new MRequest("fenvino_public_common_wallet_transactionDetails");
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_balance_transaction_detail;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        detailLayout = findViewById(R.id.detail);
        balanceText = findViewById(R.id.tv_balance);
        stateLayout = findViewById(R.id.state);
        typeText = findViewById(R.id.tv_transaction_type_value);
        timeText = findViewById(R.id.tv_transaction_time_value);
        idText = findViewById(R.id.tv_transaction_id_value);
        noteText = findViewById(R.id.tv_transaction_note_value);
    }
}
