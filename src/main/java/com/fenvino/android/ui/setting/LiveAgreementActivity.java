/*
 * Shows a list of applet entries loaded from the business-applet endpoint and opens the entry that
 * is tapped. initDatas needs the recyclerView that initView looks up; it attaches a
 * LinearLayoutManager and the adapter before calling getData, so the response callback always
 * finds the adapter in place. getData sends the request on the IO scheduler, observes it on the
 * main thread and passes the response to TokenManager.dealStatus. The listener's onSuccess
 * replaces the adapter contents, and its onRequest sends the request again.
 */
package com.fenvino.android.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

import qiu.niorgai.StatusBarCompat;

public class LiveAgreementActivity extends BaseTitleActivity implements OnItemClickListener {

    private RecyclerView recyclerView;
    private LiveAgreementAdapter adapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_live_agreement;
    }

    @Override
    public void initView() {
        // Sets a white status bar and switches it to light mode so the icons contrast with the
        // white background.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveAgreementAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getData();
    }

    @Override
    public String showTitleCenter() {
        return "直播协议";
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // getBaseData receives the method name and its return value replaces params, so the two
        // keys below go into the returned map, not the empty one created above.
        params = RetrofitClient.getBaseData(params, "fenvino_pass_applet_businessApplet");
        // The business value 18 is fixed for this screen; SettingActivity sends 14 or 15 to the
        // same endpoint.
        params.put("business", "18");
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(AppletApi.class)
                .fenvino_pass_applet_businessApplet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MyAppletsEntity.Applets>, MRequest>() {

                    @Override
                    public void onNext(final MbaseResponse<List<MyAppletsEntity.Applets>> response) {
                        TokenManager.INSTANCE.dealStatus(response, LiveAgreementActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Calls getData again, which builds fresh parameters and
                                // subscribes a new observer; this observer gets no further
                                // responses.
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                // A null payload leaves the current rows untouched; a non-null
                                // one, even an empty list, clears the adapter and refills it.
                                if (response.getData() != null) {
                                    adapter.getData().clear();
                                    adapter.addData(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_applet_businessApplet");
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // Ignores a position past the loaded data; with 3 items, position 3 does nothing.
        if (i < adapter.getData().size()) {
            MyAppletsEntity.Applets applets = adapter.getData().get(i);
            AppNavigator.go2MyappletItem(this, applets);
        }
    }

}
