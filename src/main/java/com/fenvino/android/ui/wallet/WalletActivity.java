/*
 * Shows the user's wallet: the balance, the latest single balance change, and a cash-out flow to
 * WeChat. onCreate sends the balance and latest-detail requests. Each runs on an IO thread,
 * delivers on the main thread, and passes its reply to TokenManager.dealStatus with a listener
 * whose onRequest sends the same request again. A cash-out tap reads the shown balance, stores it
 * in pendingBalance, disables the button and goes through checkWxAtuh, possibly wxLunch, then
 * getCashOut, whose reply CashOutObserver handles. The button, balanceText and pendingBalance are
 * shared with CashOutObserver, so they are package-visible.
 */
package com.fenvino.android.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.api2.WxAuthManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.WalletCashDialog;
import com.fenvino.android.entity.BalanceDetailEntity;
import com.fenvino.android.entity.BalanceEntity;
import com.fenvino.android.network.api.WalletApi;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.share.ShareListener;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 钱包
 */
public class WalletActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-visible so that CashOutObserver can write the balance returned by a successful
     * cash-out. onClick also reads its text as the amount to cash out.
     */
    TextView balanceText;
    private ImageView closeButton;
    private TextView moneyTypeText;
    /**
     * 收入或者提现的金额
     */
    private TextView moneyValueText;
    /**
     * 收入或者提现的时间
     */
    private TextView moneyTimeText;
    /**
     * Disabled from the tap while the WeChat auth check and cash-out request are in flight, and
     * re-enabled by CashOutObserver on any reply or error, or when the auth check fails.
     */
    Button cashOutButton;
    private View detailsLayout;
    private View balanceDetailLayout;
    private TextView balanceDetailButton;
    /**
     * Amount captured from balanceText at tap time. checkWxAtuh and wxLunch read it once WeChat is
     * confirmed, and CashOutObserver resets it to empty after a successful cash-out.
     */
    String pendingBalance = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        StatusBarCompat.translucentStatusBar(this, true);
        initView();
        // The two requests are independent and their replies may arrive in either order; each
        // reply writes only its own views.
        getBalance();
        getBalanceDetails();
    }

    private void initView() {
        balanceText = findViewById(R.id.tv_money);
        closeButton = findViewById(R.id.iv_close);
        moneyTypeText = findViewById(R.id.tv_detail_money_type);
        moneyValueText = findViewById(R.id.tv_detail_money_value);
        moneyTimeText = findViewById(R.id.tv_detail_money_time);
        cashOutButton = findViewById(R.id.btn_tixian);

        detailsLayout = findViewById(R.id.ll_money_details);
        balanceDetailButton = findViewById(R.id.btn_balance_detail);
        balanceDetailLayout = findViewById(R.id.rl_balance_detail);

        cashOutButton.setOnClickListener(this);
        balanceDetailButton.setOnClickListener(this);
        // Both the detail button and its surrounding layout open the full details list, as handled
        // in onClick.
        balanceDetailLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /***
     * 查询余额
     */
    private void getBalance() {
        Map<String, String> params = new HashMap<>();
        // params is reassigned from the return value, so the request uses whatever map getBaseData
        // returns, tagged with the same method name that onType reports.
        params = RetrofitClient.getBaseData(params, "fenvino_public_common_wallet_myBalance");
        RetrofitClient.getInstance().create(WalletApi.class).fenvino_public_common_wallet_myBalance(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<BalanceEntity, MRequest>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<BalanceEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, WalletActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Called from dealStatus to send the balance query again with a
                                // fresh observer.
                                getBalance();
                            }

                            @Override
                            public void onSuccess() {
                                // A reply without data leaves the balance that was already shown
                                // in place.
                                if (null != response.getData()) {
                                    balanceText.setText(response.getData().getBalance());
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {

                        return new MRequest("fenvino_public_common_wallet_myBalance");
                    }


                });

    }

    private void getBalanceDetails() {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_public_common_wallet_latestBalanceDetails");
        // Asks for only the newest entry, which is the one item this screen shows.
        params.put("limitSize", "1");
        RetrofitClient.getInstance().create(WalletApi.class).fenvino_public_common_wallet_latestBalanceDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<BalanceDetailEntity.BalanceDetail>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<BalanceDetailEntity.BalanceDetail>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, WalletActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getBalanceDetails();
                            }

                            @Override
                            public void onSuccess() {
                                if (null != response.getData()) {
                                    // Only the first element is shown. A null or empty list hides
                                    // the detail row with INVISIBLE instead, which keeps its space
                                    // in the layout.
                                    if (response.getData().size() > 0) {
                                        BalanceDetailEntity.BalanceDetail item = response.getData().get(0);
                                        moneyTypeText.setText(item.getNotes());
                                        // Transaction type "0" is shown as income with a plus
                                        // sign, and every other type gets a minus sign. For
                                        // example, changeValue "5.00" with type "0" reads "+5.00",
                                        // and with type "1" it reads "-5.00".
                                        if ("0".equals(item.getTransactionType())) {
                                            moneyValueText.setText("+" + item.getChangeValue());
                                        } else {
                                            moneyValueText.setText("-" + item.getChangeValue());
                                        }
                                        // The transaction time string is parsed as a number and
                                        // then formatted for display by TimeFormatUtils.
                                        long time = StringUtils.parseLong(item.getTransactionTime());
                                        String data = TimeFormatUtils.dataFormatAll(time);

                                        moneyTimeText.setText(data);
                                    } else {
                                        detailsLayout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    detailsLayout.setVisibility(View.INVISIBLE);
                                }

                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_wallet_latestBalanceDetails");
                    }


                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tixian:
                // The amount to cash out is whatever text the balance view shows, so it reflects
                // the last successful getBalance or cash-out reply.
                String i = balanceText.getText().toString();
                // Only a positive parsed amount starts the flow. For "12.5", the text is stored in
                // pendingBalance, the button is disabled to block repeat taps, and the WeChat
                // check runs. "0.00" parses to 0 and shows the insufficient-balance dialog
                // instead.
                if (StringUtils.parseFloat(i) > 0) {
                    pendingBalance = i;
                    cashOutButton.setEnabled(false);
                    checkWxAtuh();
                } else {
                    String content = "您的账户余额不足，无法提现";
                    showCashOutDialog("余额不足", content);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_balance_detail:
            case R.id.rl_balance_detail:
                // Both ids fall through to the same case and open the full balance history.
                startActivity(new Intent(this, BalanceDetailsListActivity.class));
                break;
        }
    }

    /**
     * Sends a cash-out of the given amount. It is called after the WeChat checks, and again by
     * CashOutObserver's onRequest with the same amount.
     */
    final void getCashOut(String balance) {
        // Disabled here as well, because CashOutObserver enables the button again before it may
        // call this method for a resend.
        cashOutButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_public_common_wallet_cashOut");
        // balance is sent as the exact string that was shown on screen, and destPlatform is always
        // "0" here.
        params.put("balance", balance);
        params.put("destPlatform", "0");
        RetrofitClient.getInstance().create(WalletApi.class).fenvino_public_common_wallet_cashOut(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CashOutObserver(this, balance));
    }

    /***
     * 显示 提现结果
     */
    final void showCashOutDialog(String title, String content) {
        // Builds a new dialog on each call; it is used for both the success message and the
        // insufficient-balance message.
        WalletCashDialog dialog = new WalletCashDialog(this);
        dialog.setTitle(title);
        dialog.setContentStr(content);
        dialog.show();
    }

    /**
     * Checks whether a WeChat openId is bound before cashing out. An openId of "0" starts WeChat
     * authorization first, and any other value sends the cash-out at once. On error nothing is
     * sent and the button is enabled again.
     */
    private void checkWxAtuh() {
        new WxAuthManager().wxAuthed(this, new WxAuthManager.OpenIdCallback() {
            @Override
            public void onSuccess(String openId) {
                if ("0".equals(openId)) {
                    wxLunch();
                } else {
                    // Uses pendingBalance as stored by onClick, not the current text of
                    // balanceText.
                    getCashOut(pendingBalance);
                }
            }

            @Override
            public void onError() {
                cashOutButton.setEnabled(true);
            }
        });
    }

    /**
     * Runs WeChat authorization, then exchanges the returned result for an openId through
     * WxAuthManager. pendingBalance is cashed out only once that succeeds. Cancel and error only
     * enable the button again.
     */
    private void wxLunch() {
        MiniProgramLauncher.sendAuth(this, new ShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform, String obj) {
                LogUtils.d("res====");

                // obj is the result string from the authorization callback, passed unchanged to
                // WxAuthManager.wxOpedId to get the openId.
                new WxAuthManager().wxOpedId(WalletActivity.this, obj, new WxAuthManager.OpenIdCallback() {
                    @Override
                    public void onSuccess(String openId) {
                        // The openId itself is not used here; success alone triggers the cash-out.
                        getCashOut(pendingBalance);
                    }

                    @Override
                    public void onError() {
                        cashOutButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                cashOutButton.setEnabled(true);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable e) {
                cashOutButton.setEnabled(true);
            }

            @Override
            public void onStart(boolean isShowCamera) {

            }
        });
    }
}
