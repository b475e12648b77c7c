/*
 * Lists the user's push or recommend settings and lets each row be changed through a popup. Unlike
 * the privacy screen, the options are fetched per tap. A click requests the option list for that
 * row's configTypeId, stores it in recommendList, and only then opens SettingRecommendDialog.
 * Choosing an option updates the matching rows and posts an ACTION_SET_RECOMMEND event on RxBus
 * for any subscriber elsewhere. onActivityResult reloads, passes a result back, or closes,
 * depending on the codes returned.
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
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.PrivacySettingApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.SettingRecommendDialog;
import com.fenvino.android.entity.RecommendSetEntity;
import com.fenvino.android.ui.adapter.RecommendSetAdapter;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class SettingRecommendActivity extends BaseTitleActivity implements OnItemClickListener, SettingRecommendDialog.RecommendCheckedListener {

    private LoadingDialogHelper progressDialog;
    private RecyclerView recyclerView;
    private RecommendSetAdapter adapter;
    /**
     * Holds the options of the row most recently tapped; each tap's response overwrites it before
     * the dialog is built from it.
     */
    List<RecommendSetEntity> recommendList;

    /**
     * recyclerView is looked up here and used in initDatas, so this must run first.
     */
    @Override public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override public void initDatas(Bundle savedInstanceState) {
        adapter = new RecommendSetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Only the settings list loads at start; options wait until a row is tapped.
        getSettingList();
    }

    private void getSettingList() {
        Map<String, String> body = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_config_app_userSettingList");
        body.put("businessType", "0");
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
            .fenvino_pass_config_app_userSettingList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<List<RecommendSetEntity>, MRequest>() {
                @Override public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.showToastText(getString(R.string.net_error));
                }

                @Override public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override public void onNext(MbaseResponse<List<RecommendSetEntity>> response) {
                    // The extra arguments pass request code 100 to dealStatus; onActivityResult
                    // handles that code.
                    TokenManager.INSTANCE.dealStatus(response, SettingRecommendActivity.this, true, 100, new RequestListener() {

                        @Override public void onSuccess() {

                            if (response.getData() != null) {
                                // The adapter's list is replaced in place; a null data payload
                                // keeps the existing rows.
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
                    return new MRequest("fenvino_pass_config_app_userSettingList");
                }
            });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code handed to dealStatus in getSettingList
        if (resultCode == RESULT_OK) {
            // Code 100 with RESULT_OK reloads only the settings list, since options are fetched
            // per tap anyway.
            if (requestCode == 100) {
                getSettingList();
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
        // Reuses the privacy screen's layout, which only needs a view with id recyclerView.
        return R.layout.activity_setting_private;
    }

    @Override public String showTitleCenter() {
        return "推送设置";
    }

    @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the row through the field, because the adapter parameter hides it.
        RecommendSetEntity entity = this.adapter.getData().get(position);
        // The dialog is not shown here; it opens from this request's success callback once the
        // options arrive.
        getPrivacyType(entity);
    }

    /**
     * entity is captured by the callbacks, so a resend through onRequest queries the same
     * configTypeId and opens the dialog for the same row.
     */
    final void getPrivacyType(RecommendSetEntity entity){
        Map<String, String> body = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_config_app_userSettingOption");
        body.put("configTypeId",entity.getConfigTypeId());
        RetrofitClient.getInstance().create(PrivacySettingApi.class)
                .fenvino_pass_config_app_userSettingOption(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<RecommendSetEntity>, MRequest>() {
                    @Override public void onNext(MbaseResponse<List<RecommendSetEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, SettingRecommendActivity.this, new RequestListener() {
                            @Override public void onSuccess() {
                                recommendList = response.getData();
                                // Runs only after recommendList is set, so the dialog always gets
                                // the options for this entity.
                                showRecommendDialog(entity);
                            }

                            @Override public void onRequest() {
                                getPrivacyType(entity);
                            }
                        });

                    }

                    @Override public MRequest onType() {
                        return new MRequest("fenvino_pass_config_app_userSettingOption");
                    }
                });
    }


    final void showRecommendDialog(RecommendSetEntity entity){
        // Built from the current recommendList field, so it must be called only after that field
        // holds this row's options.
        SettingRecommendDialog dialog = new SettingRecommendDialog(this, entity, recommendList);
        dialog.setOnCheckedListener(this);
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    @Override public void onChecked(RecommendSetEntity classifyEntity) {

        for (RecommendSetEntity entity : adapter.getData()) {
            // Every row with an equal configTypeId takes the chosen optionName and optionId; for
            // example, picking an option for type "t" rewrites every row of type "t".
            if (entity.getConfigTypeId().equals(classifyEntity.getConfigTypeId())) {
                entity.setOptionName(classifyEntity.getOptionName());
                entity.setOptionId(classifyEntity.getOptionId());
            }
        }
        adapter.notifyDataSetChanged();
        // Posted after the local rows are updated; the empty second argument carries no data, only
        // the action name.
        RxBus.getDefault().post(new ActionPayload("ACTION_SET_RECOMMEND", ""));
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
        // Dismisses only when a dialog exists and is showing, so repeated calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismisss();
    }
}
