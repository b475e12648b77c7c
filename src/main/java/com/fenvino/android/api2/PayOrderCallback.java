/*
 * Callback for a WeChat pay-order response: onRequest places the same order again, and onSuccess
 * turns the held response into either a PayOrderEntity result or an error.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.PayOrderEntity;

import me.fenvino.android.http.MbaseResponse;

class PayOrderCallback implements RequestListener {

    final PayOrderObserver observer;
    final MbaseResponse response;

    PayOrderCallback(PayOrderObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.socialShareApi.orderWechatPay(observer.context, observer.goodsId, observer.goodsName, observer.amount, observer.channel, observer.listener);

    }

    @Override
    public void onSuccess() {
        // There are three outcomes: data plus a listener gives onPayOrderResult, no data with a
        // listener gives onError with a bare Exception, and no listener does nothing.
        if (response.getData() != null && observer.listener != null) {
            observer.listener.onPayOrderResult((PayOrderEntity) response.getData());
        } else if (response.getData() == null && observer.listener != null) {
            observer.listener.onError(new Exception());
        }
    }
}
