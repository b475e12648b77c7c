/*
 * Handles the reply to a wallet cash-out request sent by WalletActivity.getCashOut, and updates
 * that activity's fields and views. Any reply or error first enables the cash-out button again.
 * The reply then goes to TokenManager.dealStatus with a listener that can resend the same balance
 * or, on success, show the new balance and a result dialog. A status of "1" with data also shows
 * the data's sub-description as a toast.
 */
package com.fenvino.android.ui.wallet;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CashOutEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

class CashOutObserver extends MylObserver<CashOutEntity, MRequest> {
    final WalletActivity activity;
    /**
     * The amount sent in this request, kept so that onRequest resends exactly this value rather
     * than the activity's current pendingBalance.
     */
    final String balance;

    CashOutObserver(WalletActivity activity, String balance) {
        this.activity = activity;
        this.balance = balance;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.cashOutButton.setEnabled(true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CashOutEntity> response) {
        super.onNext(response);
        activity.cashOutButton.setEnabled(true);
        TokenManager.INSTANCE.dealStatus(response, activity, false, 0, new RequestListener() {
            @Override
            public void onRequest() {
                activity.getCashOut(balance);
            }

            @Override
            public void onSuccess() {
                // Clears the amount that was stored at tap time, because it has now been paid out.
                activity.pendingBalance = "";
                if (null != response.getData()) {
                    if (!StringUtils.isTrimEmpty(response.getData().getBalance())) {
                        activity.balanceText.setText(response.getData().getBalance());
                    }
                }
                String content = "现金已转入微信，可能延迟到账";
                activity.showCashOutDialog("提现成功", content);
            }
        }, false, false);
        if ("1".equals(response.getStatus())) {
            if (null != response.getData()) {
                ToastUtils.showToastText(response.getData().getSubDesc());
            }
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_public_common_wallet_cashOut");
    }


}
