/*
 * Declares Retrofit POST endpoints for the wallet, covering cash out, balance and balance details;
 * each posts a string map and returns an Observable of MbaseResponse. The detail types nest:
 * latestBalanceDetails returns a bare list of BalanceDetailEntity.BalanceDetail,
 * balanceDetailsList returns the enclosing BalanceDetailEntity, and transactionDetails returns a
 * single BalanceDetail.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.BalanceDetailEntity;
import com.fenvino.android.entity.BalanceEntity;
import com.fenvino.android.entity.CashOutEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * Every method here takes Map<String, String>, so the caller must turn any numeric value into a
 * string before making the call.
 */
public interface WalletApi {

    //	提现
    @retrofit2.http.POST("fenvino_public_common_wallet_cashOut/v1.0")
    io.reactivex.Observable<MbaseResponse<CashOutEntity>> fenvino_public_common_wallet_cashOut(@retrofit2.http.Body Map<String, String> params);

    //	我的余额
    @retrofit2.http.POST("fenvino_public_common_wallet_myBalance/v1.0")
    io.reactivex.Observable<MbaseResponse<BalanceEntity>> fenvino_public_common_wallet_myBalance(@retrofit2.http.Body Map<String, String> params);

    //	最近余额明细
    @retrofit2.http.POST("fenvino_public_common_wallet_latestBalanceDetails/v1.0")
    io.reactivex.Observable<MbaseResponse<List<BalanceDetailEntity.BalanceDetail>>> fenvino_public_common_wallet_latestBalanceDetails(@retrofit2.http.Body Map<String, String> params);

    //	账户明细列表
    @retrofit2.http.POST("fenvino_public_common_wallet_balanceDetailsList/v1.0")
    io.reactivex.Observable<MbaseResponse<BalanceDetailEntity>> fenvino_public_common_wallet_balanceDetailsList(@retrofit2.http.Body Map<String, String> params);

    //	交易详情
    @retrofit2.http.POST("fenvino_public_common_wallet_transactionDetails/v1.0")
    io.reactivex.Observable<MbaseResponse<BalanceDetailEntity.BalanceDetail>> fenvino_public_common_wallet_transactionDetails(@retrofit2.http.Body Map<String, String> params);
}
