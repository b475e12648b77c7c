/*
 * Settings screen built on a data-binding BaseActivity. It lists applet entries from the
 * business-applet endpoint, appends a logout row when the user is logged in, and runs the logout
 * request. initData sets up the list and pull-to-refresh, builds the logout row and reads
 * IS_LOGIN, then starts AppletsListRequest. That request's onSuccess feeds dealData and its onLoad
 * calls getData. getData's responses pass through SettingDataObserver and SettingDataCallback,
 * which read the package-private dealData, getData, isLogin and settingCacheModel members. logout
 * calls the logout endpoint while a loading dialog is shown.
 */
package com.fenvino.android.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.databinding.ActivitySettingBinding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import qiu.niorgai.StatusBarCompat;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel>
    implements View.OnClickListener, OnItemClickListener {

    /**
     * Logout row with applet id "logout"; SettingAdapter picks the quit layout by this id, and
     * onItemClick uses it to trigger logout.
     */
    private MyAppletsEntity.Applets mLogout;
    private SettingAdapter settingAdapter;
    /**
     * Cache-backed loader fixed to business 14; SettingDataCallback saves fresh results into it
     * only when logged in.
     */
    AppletsListRequest settingCacheModel;
    private LoadingDialogHelper loadingProgress;
    /**
     * Read once in initData. It decides whether getData asks for business 14 or 15, whether the
     * logout row is appended and whether results are cached.
     */
    boolean isLogin = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();

        initView();
        // mLogout must exist before initCacheModel runs, because its callbacks can reach dealData,
        // which appends mLogout.
        setLogout();
        // Must be read before initCacheModel, because onLoad and dealData both consult it.
        isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN");
        initCacheModel();
    }

    private MyAppletsEntity.Applets setLogout() {
        MyAppletsEntity.Applets logout = new MyAppletsEntity.Applets();
        logout.setAppletId("logout");
        logout.setTitle("退出登录");
        mLogout = logout;
        return logout;
    }

    private void initCacheModel() {
        // The cached request always uses business 14, even when getData later loads 15 for a user
        // who is not logged in.
        settingCacheModel =
            new AppletsListRequest("fenvino_pass_applet_businessApplet", "14");
        settingCacheModel.setiBaseModelListener(
            new ModelListener<MbaseResponse<List<MyAppletsEntity.Applets>>>() {

                @Override
                public void onSuccess(MbaseResponse<List<MyAppletsEntity.Applets>> response,
                    boolean isCache) {
                    dealData(response);
                }

                @Override
                public void onLoad() {
                    // Maps the login flag to getData's type: 1 when logged in (business 14), 2
                    // otherwise (business 15).
                    getData(isLogin ? 1 : 2);
                }
            });
        // The listener is set just above, before this call, so callbacks triggered by the call can
        // reach it.
        settingCacheModel.getRequestChaceDataAndLoad(true);
    }

    private void initView() {
        binding.smartRefresh.setOnRefreshListener(
            refreshLayout -> getData(isLogin ? 1 : 2));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        settingAdapter = new SettingAdapter();
        settingAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(settingAdapter);
    }

    void dealData(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        // Null data keeps the current rows. Otherwise the list is replaced, and for a logged-in
        // user the logout row goes last: 5 applets become 6 rows, with logout at index 5.
        if (response.getData() != null) {
            settingAdapter.getData().clear();
            settingAdapter.addData(response.getData());
            if (isLogin) {
                settingAdapter.addData(mLogout);
            }
            settingAdapter.notifyDataSetChanged();
        }
    }

    void getData(final int type) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_applet_businessApplet");
        // Any type other than 1 falls to business 15.
        if (type == 1) {
            params.put("business", "14");
        } else {
            params.put("business", "15");
        }
        RetrofitClient.getInstance().create(AppletApi.class)
            .fenvino_pass_applet_businessApplet(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SettingDataObserver(this, type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                go2Address();
                break;
            case 2:
                logout();
                break;
            case 3:
                go2AccountManager();
                break;
            case 4:
                startActivity(new Intent(this, SettingRecommendActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view,
        int i) {
        // Ignores positions past the end of the adapter's data.
        if (i < settingAdapter.getData().size()) {
            MyAppletsEntity.Applets applets = settingAdapter.getData().get(i);
            // The logout row is recognised by its id and triggers the logout request instead of
            // applet navigation.
            if ("logout".equals(applets.getAppletId())) {
                logout();
            } else {
                AppNavigator.go2MyappletItem(this, applets);
            }
        }
    }

    private void go2AccountManager() {
        Intent intent = new Intent(this, AccountManagerActivity.class);
        // Request code 100; a RESULT_OK coming back is handled in onActivityResult.
        startActivityForResult(intent, 100);
    }

    private void go2Address() {
        AppNavigator.go2JsWebView(this, AppUrls.getAppAddressManager(), "地址管理", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK, whatever the request code, makes this screen report
        // RESULT_OK too and close, passing the result up the chain.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void logout() {
        // The dialog is dismissed again in both onNext and onError.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_public_account_out");
        RetrofitClient.getInstance().create(LoginApi.class)
            .fenvino_public_account_out(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<VistorEntity, MRequest>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    disProgress();
                    ToastUtils.showToastText(getString(R.string.net_error));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(final MbaseResponse<VistorEntity> response) {
                    disProgress();
                    // Status "0" is success: the token is cleared in memory and in SpUtils before
                    // AppNavigator.logout, then this screen closes. Any other status shows the
                    // desc text.
                    if (response.getStatus().equals("0")) {
                        AppConfig.token = "";
                        SpUtils.getInstance().put("token", "");
                        AppNavigator.logout(response);
                        finish();
                    } else {
                        ToastUtils.showShort(response.getDesc());
                    }
                }

                @Override
                public MRequest onType() {
                    return new MRequest("fenvino_public_account_out");
                }

                @Override
                public void onComplete() {
                }
            });
    }

    private void showProgress() {
        // Creates the dialog on first use and reuses it on later logouts.
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    private void disProgress() {
        // Skips dismissing while the activity is finishing, for example when the response arrives
        // after the user has left.
        if (isFinishing()) {
            return;
        }
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismisss();
        }
    }
}
