/*
 * Lets the user choose the delivery address for a prize order and submit it. onCreate reads the
 * order id from the launching intent, and getData fetches the order detail, which either fills in
 * the existing address or shows the empty-address panel, along with the prize image and name.
 * Picking an address from the list screen or adding a new one comes back through onActivityResult,
 * which either updates the shown address or reloads the detail. Submitting needs an addressId,
 * passes through a confirmation dialog and a loading dialog, and on success finishes with
 * RESULT_OK.
 */
package com.fenvino.android.ui.yc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoadUtils;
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
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class YCCommitPrizeActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backButton;
    private MylStateLayout stateLayout;
    private ScrollView contentScroll;
    private LinearLayout noAddressLayout;
    private Button addAddressButton;
    private LinearLayout addressLayout;
    private ImageView addressButton;
    private Button commitButton;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView prizeNameText;
    private ImageView prizeCover;

    /**
     * Order being handled, read once from the "orderId" intent extra and sent with both the detail
     * query and the address update.
     */
    private String orderId;
    /**
     * Id of the address shown on screen; set only by fillAddress, and submit is refused while it
     * is null or blank.
     */
    private String addressId;

    /**
     * Created lazily by showLoading and then reused, so dismissLoading does nothing before the
     * first submit.
     */
    private LoadingDialogHelper loadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_commit_prize);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initView();
        // Read after initView but before getData, because the detail request sends this id.
        orderId = getIntent().getStringExtra("orderId");
        getData();
    }

    private void initView() {
        stateLayout = findViewById(R.id.state);
        contentScroll = findViewById(R.id.sc_content);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        addressButton = findViewById(R.id.btn_address);
        addressButton.setOnClickListener(this);
        addAddressButton = findViewById(R.id.btn_add_address);
        addAddressButton.setOnClickListener(this);

        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);

        prizeCover = findViewById(R.id.iv_prize_cover);
        prizeNameText = findViewById(R.id.tv_prize_name);

        commitButton = findViewById(R.id.btn_commmit);
        commitButton.setOnClickListener(this);

        noAddressLayout = findViewById(R.id.ll_no_address);
        addressLayout = findViewById(R.id.ll_address);
        addressLayout.setOnClickListener(this);
    }

    private void getData() {
        // getBaseData returns the map that the order id is added to; the call runs on the IO
        // scheduler and its callbacks on the main thread so they can touch views.
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_shop_queryOrderDetail");
        maps.put("orderId", orderId);
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_pass_else_shop_queryOrderDetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCAddressEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request leaves the state layout showing its network state
                        // instead of the content.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCAddressEntity> t) {
                        super.onNext(t);
                        // dealStatus decides how the response is handled: onRequest repeats this
                        // same query, and onSuccess fills the screen only when the response
                        // carries data.
                        TokenManager.INSTANCE.dealStatus(t, YCCommitPrizeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                if (t.getData() != null) {
                                    delaData(t.getData());
                                }
                            }
                        });
                        // Runs after dealStatus returns, whatever it decided, so the state overlay
                        // is hidden for every response that arrives.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_shop_queryOrderDetail");
                    }
                });
    }

    /**
     * Makes the content visible; the order's address is used only when isExist is exactly "1",
     * otherwise the no-address panel replaces the address card and addressId stays unset.
     */
    private void delaData(YCAddressEntity data) {
        contentScroll.setVisibility(View.VISIBLE);
        if ("1".equals(data.getIsExist())) {
            fillAddress(data.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        }
        YCAddressEntity.YCGood goods = data.getGoods();
        if (goods != null) {
            // The goods image path is appended to a base taken from the gateway.media.url system
            // property, with a built-in default, and loaded with 4.0 rounded corners and a
            // placeholder drawable.
            ImageLoadUtils.loadRound(getApplication(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + goods.getGoodsImage(), R.drawable.yc_goods, prizeCover, 4.0F);
            prizeNameText.setText(goods.getGoodsName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // The arrow and the whole address card both open the address list; request code 100
            // tells onActivityResult to read the chosen address.
            case R.id.btn_address:
            case R.id.ll_address:
                startActivityForResult(new Intent(YCCommitPrizeActivity.this, YCAddressActivity.class), 100);
                break;
            case R.id.btn_add_address:
                // Request code 101 makes onActivityResult reload the order detail rather than read
                // an address from the result.
                startActivityForResult(new Intent(YCCommitPrizeActivity.this, YCAddAddressActivity.class), 101);
                break;
            case R.id.btn_commmit:
                // Nothing is sent until an address has been filled in; the confirm dialog's click
                // shows the loading dialog first, then sends the update.
                if (StringUtils.isTrimEmpty(addressId)) {
                    ToastUtils.showToastText("请选择收获地址！");
                    return;
                }
                ConfirmAddressDialog dialog = new ConfirmAddressDialog(this);
                dialog.setOnClickListener(v1 -> {
                    showLoading();
                    commitAddress();
                });
                dialog.show();
                break;
        }
    }

    private void commitAddress() {
        // Sends the order id with the currently selected addressId, so it runs only after an
        // address has been filled in.
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_shop_updateOrderAddress");
        maps.put("orderId", orderId);
        maps.put("addressId", addressId);
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_pass_else_shop_updateOrderAddress(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> t) {
                        super.onNext(t);
                        // The loading dialog is closed before dealStatus runs, on both the success
                        // and error paths; a repeat through onRequest does not reopen it.
                        dismissLoading();
                        TokenManager.INSTANCE.dealStatus(t, YCCommitPrizeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                commitAddress();
                            }

                            @Override
                            public void onSuccess() {
                                // The server's description is shown as a toast, and RESULT_OK
                                // tells the caller the address was saved before this screen
                                // closes.
                                ToastUtils.showToastText(t.getDesc());
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_shop_updateOrderAddress");
                    }
                });
    }

    /**
     * Reuses the single dialog field, so repeated submits do not stack new dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. For 100, the chosen address arrives as a Parcelable
        // under the "data" key; for 101, the whole detail is fetched again.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                YCAddressEntity.YCAddress entity = data.getParcelableExtra("data");
                fillAddress(entity);
            } else if (requestCode == 101) {
                getData();
            }

        }
    }

    /**
     * Ignores a null entity, leaving the previous address and addressId in place.
     */
    private void fillAddress(YCAddressEntity.YCAddress entity) {
        if (entity != null) {
            addressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            // This id is what commitAddress sends, so the address on screen and the submitted one
            // stay the same.
            addressId = entity.getAddressId();
            nameText.setText(entity.getReceiver());
            phoneText.setText(entity.getReceiverPhone());
            StringBuilder builder = new StringBuilder();
            if (entity.getAddressInfo() != null) {
                for (YCAddressEntity.YCCity address : entity.getAddressInfo()) {
                    builder.append(address.getName());
                    builder.append(" ");
                }
            }
            // Region names are joined with spaces and the detail is appended, so regions A and B
            // with detail "Room 5" show "A B Room 5"; an empty detail adds nothing.
            builder.append(StringUtils.isEmpty(entity.getDetail()) ? "" : entity.getDetail());
            addressText.setText(builder.toString());
        }
    }
}
