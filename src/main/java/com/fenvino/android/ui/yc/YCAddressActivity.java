/*
 * Lists the user's receiver addresses and lets them be picked, added, edited, deleted or made
 * default. onCreate wires the views, builds the adapter over the shared addresses list and loads
 * it with getAddress. Deleting and setting a default go through deleteAddress and
 * setDefualtAddress. Their observers and callbacks in this package use the package-private
 * adapter, the addresses list, dismissLoading and these same methods to close the loading dialog,
 * retry, and change the list in place. Tapping a row returns that address to the caller with
 * RESULT_OK. A successful result from the add/edit screen clears the list and loads it again.
 */
package com.fenvino.android.ui.yc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.az.AddressComparator;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class YCAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView addressList;
    private Button addButton;
    private RelativeLayout backButton;
    private MylStateLayout stateLayout;
    private TextView manageButton;

    /**
     * Package-private so the delete and set-default callbacks can call notifyDataSetChanged after
     * they change addresses.
     */
    YCAddressAdapter adapter;
    /**
     * The adapter is built over this same list object. Any add, remove, clear or flag change here
     * needs a notify call before it shows on screen.
     */
    List<YCAddressEntity.YCAddress> addresses = new ArrayList<>();
    /**
     * Created lazily by showLoading and then reused. It stays null until the first delete or
     * set-default, which is why dismissLoading checks it.
     */
    private LoadingDialogHelper loadingDialog;

    /**
     * Sends a delete for one address id. The caller shows the loading dialog first, and
     * DeleteAddressObserver closes it and removes the entry on success. DeleteAddressCallback
     * calls this method again to retry.
     */
    final void deleteAddress(YCAddressEntity.YCAddress address) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_else_shop_deleteAddress");
        map.put("addressId", address.getAddressId());
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_shop_deleteAddress(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteAddressObserver(this, address));
    }

    final void dismissLoading() {
        if(loadingDialog!=null){
            loadingDialog.dismisss();
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddress() {
        // Loads the list using the base params and the query type.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_else_shop_queryAddressList");
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_shop_queryAddressList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<List<YCAddressEntity.YCAddress>, MRequest>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // A completed load hides the state overlay so the list shows. An error shows the
                // network-error state instead, and tapping the overlay then retries.
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse<List<YCAddressEntity.YCAddress>> response) {
                super.onNext(response);
                // The retry path calls getAddress again, which makes a new request with a new
                // observer.
                TokenManager.INSTANCE.dealStatus(response, YCAddressActivity.this, new RequestListener() {
                    @Override
                    public void onRequest() {
                        getAddress();
                    }

                    @Override
                    public void onSuccess() {
                        if (response.getData() != null) {
                            // Results are appended rather than replacing the list, so a reload
                            // must clear addresses first, as onActivityResult does. Null data
                            // leaves the list unchanged.
                            addresses.addAll(response.getData());
                            // AddressComparator orders the list on each load. The positions used
                            // by the click handlers index this sorted list.
                            Collections.sort(addresses, new AddressComparator());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_else_shop_queryAddressList");
            }
        });
    }

    private void initAdapter() {
        adapter = new YCAddressAdapter(addresses);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(adapter);
        // Only these three child ids trigger the child listener below, and the view id selects the
        // action.
        adapter.addChildClickViewIds(R.id.tv_delete, R.id.btn_edit, R.id.rl_defult);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes addresses directly, which works because the adapter shows this list
            // in the same order.
            YCAddressEntity.YCAddress address = addresses.get(position);
            switch (view.getId()) {
                case R.id.btn_edit://编辑
                    jump2YcAddAddress(address);
                    break;
                case R.id.tv_delete:// 删除
                    ConfirmAddressDialog confirmAddressDialog = new ConfirmAddressDialog(this);
                    // A delete starts only after the user confirms. The loading dialog opens
                    // before the request so the observer can close it.
                    confirmAddressDialog.setOnClickListener((e) -> {
                        showLoading();
                        deleteAddress(address);
                    });
                    confirmAddressDialog.setContentStr("确定删除地址吗？");
                    confirmAddressDialog.setSureStr("确定").setCancleStr("取消");
                    confirmAddressDialog.show();
                    break;
                case R.id.rl_defult:
                    // Setting a default needs no confirmation. Its callback changes local flags
                    // instead of reloading.
                    showLoading();
                    setDefualtAddress(address);
                    break;
            }
        });

        // A row tap acts as a picker result: the chosen address goes back in the "data" extra with
        // RESULT_OK, and the screen closes.
        adapter.setOnItemClickListener((adapter,view,position)->{
            YCAddressEntity.YCAddress address = addresses.get(position);
            Intent intent = new Intent();
            intent.putExtra("data",address);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    /**
     * Passing null opens the form in add mode. Passing an address opens it in edit mode through
     * the "data" extra that YCAddAddressActivity reads.
     */
    private void jump2YcAddAddress(YCAddressEntity.YCAddress address) {
        Intent intent = new Intent(this, YCAddAddressActivity.class);
        if (address != null) {
            intent.putExtra("data", address);
        }
        // Request code 100 is the code onActivityResult checks before reloading.
        startActivityForResult(intent, 100);
    }

    /**
     * Marks one address as default on the server with isDefault "1". SetDefaultAddressObserver and
     * its callback close the dialog, retry through this method, and update the local flags.
     */
    final void setDefualtAddress(YCAddressEntity.YCAddress address) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_else_shop_setDefaultAddress");
        map.put("addressId", address.getAddressId());
        map.put("isDefault", "1");
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_shop_setDefaultAddress(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SetDefaultAddressObserver(this, address));
    }

    /**
     * Keeps one dialog for the whole activity and creates it on first use.
     */
    private void showLoading() {
        if(loadingDialog==null){
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add/edit form reloads. Backing out of that form leaves
        // the list as it is.
        if(resultCode==RESULT_OK && requestCode == 100){
            // Clearing and notifying before the fetch keeps the appended results from duplicating
            // the old entries.
            addresses.clear();
            adapter.notifyDataSetChanged();
            getAddress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_add_address:
                jump2YcAddAddress(null);
                break;
            case R.id.btn_manager:
                // The button's own label holds the mode. While it reads the manage caption, a tap
                // shows the delete control on every row and changes the label to the done caption.
                // Otherwise a tap hides the controls and changes the label back.
                String str = manageButton.getText().toString();
                if ("管理".equals(str)) {
                    for (YCAddressEntity.YCAddress item : addresses) {
                        item.setShowDelete(true);
                    }
                    adapter.notifyDataSetChanged();
                    manageButton.setText("完成");
                } else {
                    for (YCAddressEntity.YCAddress item : addresses) {
                        item.setShowDelete(false);
                    }
                    adapter.notifyDataSetChanged();
                    manageButton.setText("管理");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_address);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.gray_f5));
        StatusBarCompat.changeToLightStatusBar(this);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        addressList = (RecyclerView) findViewById(R.id.recy_address);
        addButton = (Button) findViewById(R.id.btn_add_address);
        manageButton = (TextView) findViewById(R.id.btn_manager);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        // Tapping the state overlay retries the load when a network is available, showing the
        // loading state meanwhile. When offline, it shows the network-error toast instead.
        stateLayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getAddress();
            }
        });
        // initAdapter must run before getAddress, because the load's success path calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        getAddress();
    }
}
