/*
 * Claims a lottery prize by order id and reports the claim to a PrizeCallback. getReceivePrize
 * sends orderId to the LotteryInviteApi receivePrize endpoint on the io scheduler and handles the
 * reply on the main thread. The reply goes to TokenManager.dealStatus, whose onRequest repeats the
 * claim with the same arguments and whose onSuccess reports the order id. prizeType is never sent
 * to the server; it only decides whether AppNavigator.go2Wallet is called afterwards.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.LotteryInviteApi;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * 获取奖品
 */
public class PrizeService {
    public interface PrizeCallback {
        void onSuccess(String orderID);
    }

    public void getReceivePrize(final Context context, final String orderId, final String prizeType, final PrizeCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_else_lottery_receivePrize");
        // Only orderId is added to the base fields; prizeType stays on the client.
        map.put("orderId", orderId);

        RetrofitClient.getInstance().create(LotteryInviteApi.class)
                .fenvino_pass_else_lottery_receivePrize(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        // Stream errors go only to MylObserver's handling; the callback is not
                        // told.
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getReceivePrize(context, orderId, prizeType, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // The callback receives the orderId that was passed in, not a
                                // value from the response.
                                if (callback != null)
                                    callback.onSuccess(orderId);
                                // Only prizeType "3" calls AppNavigator.go2Wallet, and it does so
                                // after the callback has run. For example, "1" or null just
                                // reports success.
                                if ("3".equals(prizeType)) {
                                    AppNavigator.go2Wallet(context);
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_receivePrize");
                    }
                });
    }

}
