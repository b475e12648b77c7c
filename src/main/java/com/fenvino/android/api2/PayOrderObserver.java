/*
 * Receives the WeChat pay-order response on the main thread and keeps the goods id, name, amount
 * and channel so that PayOrderCallback can place the order again. Each response goes to
 * TokenManager.dealStatus with a callback holding that response. Unlike the share observers,
 * stream errors are also forwarded to the listener.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PayOrderObserver extends MylObserver<PayOrderEntity, MRequest> {

    final SocialShareApi socialShareApi;
    final Context context;
    final SocialShareApi.PayOrderListener listener;
    /**
     * Holds the value that orderWechatPay received as resId and sent as goodsId.
     */
    final String goodsId;
    final String goodsName;
    final String amount;
    final String channel;

    PayOrderObserver(SocialShareApi socialShareApi, Context context, SocialShareApi.PayOrderListener listener, String goodsId, String goodsName, String amount, String channel) {
        this.socialShareApi = socialShareApi;
        this.context = context;
        this.listener = listener;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.amount = amount;
        this.channel = channel;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(final MbaseResponse<PayOrderEntity> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new PayOrderCallback(this, baseObjectBean));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_pay_orderWechatPay");
    }

    /**
     * Empty and without a call to super, so the base completion handling is skipped.
     */
    @Override
    public void onComplete() {}
}
