/*
 * Shows a form for adding a receiver address, or for editing one when an address arrives in the
 * launching intent's "data" extra. onCreate binds the views and, in edit mode, fills them in. A
 * submit tap validates the fields, disables the button, shows a loading dialog and calls either
 * updateAddress or commitAddress. Both build the shared requestParams map from the form and from
 * the regions picked in AddressSelectDialog, then send it through PassApi. On success they toast
 * the server message, set RESULT_OK and finish. On an error or a response, they close the dialog
 * and re-enable the button.
 */
package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.entity.YCAddressEntity;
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
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class YCAddAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backButton;

    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView titleText;
    private EditText detailEdit;
    private LoadingDialogHelper loadingDialog;
    private TextView addressText;
    private CheckBox defaultCheckBox;
    private Button submitButton;
    /**
     * Built once per activity and reused by commitAddress and updateAddress. Each call puts every
     * key it sends again, overwriting values left by an earlier attempt or retry.
     */
    Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap<>());
    /**
     * Regions from the latest completed AddressSelectDialog pick, in the order the dialog
     * delivered them. The list is empty until the user picks and is replaced on each pick.
     */
    private List<YCAddressAdd> selectedAddresses = new ArrayList<>();
    /**
     * The address being edited, read from the intent in onCreate. Null means the screen adds a new
     * address.
     */
    private YCAddressEntity.YCAddress address = null;

    /**
     * Sends the add request from the current form values. Region ids come from selectedAddresses
     * in pick order, so a three-level pick sends three ids as the addressInfo list.
     */
    private void commitAddress() {
        requestParams.put("type", "fenvino_pass_else_shop_addAddress");
        requestParams.put("receiver", nameEdit.getText().toString());
        requestParams.put("receiverPhone", phoneEdit.getText().toString());
        requestParams.put("detail", detailEdit.getText().toString());
        List<String> regionCodes = new ArrayList<>();
        for(YCAddressAdd item: selectedAddresses){
            regionCodes.add(item.getId());
        }
        requestParams.put("addressInfo", regionCodes);
        // The checkbox becomes the string flag "1" for default and "0" otherwise, the same values
        // the list screen uses.
        requestParams.put("isDefault", defaultCheckBox.isChecked() ? "1" : "0");
        // The call runs on the io scheduler and the observer runs on the main thread, so the
        // callbacks can touch views directly.
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_shop_addAddress(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<Object, MRequest>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismisss();
                // Re-enabling the submit button lets the user try again after a failure. onClick
                // disabled it before sending.
                submitButton.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse<Object> response) {
                super.onNext(response);
                loadingDialog.dismisss();
                submitButton.setEnabled(true);
                // The retry calls commitAddress again. That re-reads the form and puts every key
                // again, so a retry sends what is on screen at that moment.
                TokenManager.INSTANCE.dealStatus(response, YCAddAddressActivity.this, new RequestListener() {
                    @Override
                    public void onRequest() {
                        commitAddress();
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showToastText(response.getDesc());
                        // RESULT_OK tells YCAddressActivity, which opened this screen with request
                        // code 100, to clear and reload its list.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_else_shop_addAddress");
            }
        });
    }

    /**
     * Fills in the form in edit mode. The area text is the region names joined with no separator,
     * the same way the picker callback builds it.
     */
    private void initData() {
        if (address != null) {
            nameEdit.setText(address.getReceiver());
            phoneEdit.setText(address.getReceiverPhone());
            if (address.getAddressInfo() != null) {
                StringBuilder text = new StringBuilder();
                for (YCAddressEntity.YCCity item : address.getAddressInfo()) {
                    text.append(item.getName());
                }
                addressText.setText(text.toString());
                // The title changes to the edit caption only when the address has region info.
                titleText.setText("修改地址");
            }
            detailEdit.setText(address.getDetail());
        }
    }

    /**
     * Must run after setContentView, because each lookup resolves an id in
     * activity_yc_add_address. The three listeners all route to onClick.
     */
    private void initView() {
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        titleText = (TextView) findViewById(R.id.title);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        addressText = (TextView) findViewById(R.id.et_address);
        defaultCheckBox = (CheckBox) findViewById(R.id.check_box);
        submitButton = (Button) findViewById(R.id.btn_add_address);
        addressText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Sends the edit request with the address id. onClick reaches this method only when address is
     * non-null.
     */
    private void updateAddress() {
        requestParams.put("type","fenvino_pass_else_shop_updateAddress");
        requestParams.put("addressId",address.getAddressId());
        requestParams.put("receiver",nameEdit.getText().toString());
        requestParams.put("receiverPhone",phoneEdit.getText().toString());
        requestParams.put("detail",detailEdit.getText().toString());
        List<String> regionCodes = new ArrayList<>();
        // A new pick replaces the regions. With no pick, the existing address's regions are sent
        // back so the area stays the same. New picks supply getId values, and existing regions
        // supply getRegionCode values.
        if(selectedAddresses.size()!=0){
            for(YCAddressAdd item: selectedAddresses){
                regionCodes.add(item.getId());
            }
        }else{
            if(address!=null){
                for(YCAddressEntity.YCCity item: address.getAddressInfo()){
                    regionCodes.add(item.getRegionCode());
                }
            }
        }

        requestParams.put("addressInfo",regionCodes);
        requestParams.put("isDefault",defaultCheckBox.isChecked()?"1":"0");

        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_shop_updateAddress(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismisss();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        loadingDialog.dismisss();
                        submitButton.setEnabled(true);
                        TokenManager.INSTANCE.dealStatus(response, YCAddAddressActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // The retry re-runs updateAddress from the current form, the same
                                // way commitAddress retries.
                                updateAddress();
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.showToastText(response.getDesc());
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_shop_updateAddress");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_add_address:
                // Checks run in form order: name, phone, area, then detail. Each stops at the
                // first failure with its own toast, so only one message shows per tap.
                if (StringUtils.isTrimEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showToastText("请填写收件人姓名");
                    return;
                } else {
                    String phone = phoneEdit.getText().toString().trim();
                    // After trimming, the phone must be exactly 11 characters, so a 10-digit entry
                    // fails here. This code does not check that the characters are digits.
                    if (StringUtils.isTrimEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToastText("请填写收件人号码");
                        return;
                    }
                }
                // The area is validated through its displayed text. In edit mode initData has
                // already filled it when region info exists, so an unchanged edit passes without a
                // new pick.
                if (StringUtils.isTrimEmpty(addressText.getText().toString())) {
                    ToastUtils.showToastText("请填写收件人地区");
                    return;
                }
                if (StringUtils.isTrimEmpty(detailEdit.getText().toString())) {
                    ToastUtils.showToastText("请填写收件人详细地址");
                    return;
                }
                // The button stays disabled while a request is in flight, blocking a second
                // submit. The observers re-enable it.
                submitButton.setEnabled(false);
                // A new loading dialog is created on each submit. The observer of whichever
                // request follows dismisses it.
                loadingDialog = new LoadingDialogHelper(this);
                loadingDialog.show();
                // The mode depends on whether an address came in the intent.
                if(address!=null){
                    updateAddress();
                }else {
                    commitAddress();
                }

                break;
            case R.id.et_address:
                // Opens the region picker after setting its selected-text and tab-line colours
                // from the app's text and green colours.
                AddressSelectDialog addressSelectDialog = new AddressSelectDialog(this);
                addressSelectDialog.setTabLinType(2);
                int color = getResources().getColor(R.color.textcolor);
                addressSelectDialog.setTextSelectedColor(color);
                color = getResources().getColor(R.color.yc_green);
                addressSelectDialog.setTabLineColor(color);
                // Each completed pick replaces the stored regions and shows their city names
                // joined together, so names A, B and C display as ABC.
                addressSelectDialog.setOnAddressSelectComplete((data)->{
                    selectedAddresses.clear();
                    selectedAddresses.addAll(data);
                    StringBuilder sb = new StringBuilder();
                    for(YCAddressAdd item: selectedAddresses){
                        sb.append(item.getCityName());
                    }
                    addressText.setText(sb.toString());
                });
                // moveUpToKeyboard(false) stops the popup from shifting up when a keyboard
                // appears.
                new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(addressSelectDialog).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar gray_f5 and switches it to the light style to match the page.
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.gray_f5));
        StatusBarCompat.changeToLightStatusBar(this);
        setContentView(R.layout.activity_yc_add_address);
        // A null extra means add mode. YCAddressActivity puts an address here only for edits.
        address = getIntent().getParcelableExtra("data");
        // initView must come before initData, which writes into the views that initView looks up.
        initView();
        initData();
    }
}
