/*
 * Lists the user's privacy settings and lets each row be changed through a popup. On start it
 * sends two independent requests. One fills the adapter with the user's current settings. The
 * other stores an option list that every row's dialog receives. Tapping a row opens
 * SettingPrivateDialog with that row and the option list, and its onChecked callback copies the
 * chosen option into the matching row. onActivityResult then reloads, passes a result back, or
 * closes, depending on the codes returned.
 */
package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PrivacySettingApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.SettingPrivateDialog;
import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.ui.adapter.PrivacySetAdapter;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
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
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class SettingPrivateActivity extends BaseTitleActivity implements OnItemClickListener, SettingPrivateDialog.PrivacyCheckedListener {

    private LoadingDialogHelper progressDialog;
    private RecyclerView recyclerView;
    private PrivacySetAdapter adapter;
    /**
     * Option list from the type-list request, shared by every row's dialog; it stays null until
     * that response succeeds, so a tap before then hands null to the dialog.
     */
    private List<PrivacySetEntity> privacySetList;

    /**
     * recyclerView is looked up here and used in initDatas, so this must run first.
     */
    @Override public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override public void initDatas(Bundle savedInstanceState) {
        adapter = new PrivacySetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The two requests run in parallel and may finish in either order; neither depends on the
        // other's result.
        getSettingList();
        getPrivacyType();

    }

    private void getSettingList() {
        // getBaseData builds the common request fields for the named method, and the caller adds
        // its own parameters to the returned map.
        Map<String, String> body = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_interplay_privacy_userPrivacyList");
        body.put("businessType", "0");
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
            .fenvino_interplay_privacy_userPrivacyList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<List<PrivacySetEntity>, MRequest>() {
                @Override public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.showToastText(getString(R.string.net_error));
                }

                @Override public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override public void onNext(MbaseResponse<List<PrivacySetEntity>> response) {
                    // The extra arguments pass request code 100 to dealStatus; onActivityResult
                    // handles that code.
                    TokenManager.INSTANCE.dealStatus(response, SettingPrivateActivity.this, true, 100, new RequestListener() {

                        @Override public void onSuccess() {

                            if (response.getData() != null) {
                                // The adapter's own list is cleared and refilled in place, so a
                                // null data payload leaves the current rows untouched.
                                adapter.getData().clear();
                                adapter.getData().addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override public void onRequest() {
                            // Sends the same request again when dealStatus calls onRequest.
                            getSettingList();
                        }
                    });
                }

                @Override public void onComplete() {
                }

                @Override public MRequest onType() {
                    return new MRequest("fenvino_interplay_privacy_userPrivacyList");
                }
            });
    }

    private void getPrivacyType() {
        Map<String, String> body = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_interplay_privacy_typeList");
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
            .fenvino_interplay_privacy_typeList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<List<PrivacySetEntity>, MRequest>() {
                @Override public void onNext(MbaseResponse<List<PrivacySetEntity>> response) {
                    super.onNext(response);
                    TokenManager.INSTANCE.dealStatus(response, SettingPrivateActivity.this, new RequestListener() {
                        @Override public void onSuccess() {
                            // Only stored here; the option list is used later when a row is
                            // tapped.
                            privacySetList = response.getData();
                        }

                        // Left empty, so this request is not sent again from here, unlike the
                        // settings list.
                        @Override public void onRequest() {

                        }
                    });

                }

                @Override public MRequest onType() {
                    return new MRequest("fenvino_interplay_privacy_typeList");
                }
            });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code handed to dealStatus in getSettingList
        if (resultCode == RESULT_OK) {
            // With code 100 and RESULT_OK, both lists are reloaded so the rows and the options are
            // fetched again.
            if (requestCode == 100) {
                getSettingList();
                getPrivacyType();
            } else {
                // Any other successful result is passed back to this screen's caller, and the
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

        } else if (requestCode == 100) {
            // A non-OK result for code 100 closes the screen; non-OK results with other codes are
            // ignored.
            finish();
        }
    }

    @Override public int getLayoutById() {
        return R.layout.activity_setting_private;
    }

    @Override public String showTitleCenter() {
        return "隐私设置";
    }

    @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter parameter hides the field, so the field is named with this to read the row
        // at position.
        PrivacySetEntity entity = this.adapter.getData().get(position);
        SettingPrivateDialog dialog = new SettingPrivateDialog(this, entity, privacySetList);
        dialog.setOnCheckedListener(this);
        new XPopup.Builder(this).asCustom(dialog).show();

    }

    @Override public void onChecked(PrivacySetEntity classifyEntity) {

        // Every row whose interplayId equals the chosen entity's gets its name and id, for example
        // a row with id "x" takes the privacyName and privacyId the dialog returned for "x".
        for (PrivacySetEntity entity : adapter.getData()) {
            if (entity.getInterplayId().equals(classifyEntity.getInterplayId())) {
                entity.setPrivacyName(classifyEntity.getPrivacyName());
                entity.setPrivacyId(classifyEntity.getPrivacyId());
            }
        }
        // A full refresh is used because the loop does not track which positions changed.
        adapter.notifyDataSetChanged();

    }

    /**
     * Creates the loading dialog on first use and reuses the same instance after that.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(this);
        }
        progressDialog.show();
    }

    private void disProgress() {
        // Dismisses only when a dialog exists and is showing, so calling it twice or before
        // showProgress does nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismisss();
    }
}
