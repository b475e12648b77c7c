/*
 * Bottom sheet that lists interplay privacy options and commits the user's pick to the server
 * before showing it as chosen. The caller passes the current setting and optionally a preloaded
 * option list; onCreate either marks that list from the current setting or fetches one. A row tap
 * calls commitPrivacyType, whose PrivacyCommitObserver hands the response to
 * TokenManager.dealStatus with a PrivacyCommitCallback; that callback's onSuccess calls
 * checkedPrivacy, which moves the tick, notifies the listener and dismisses.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PrivacySettingApi;
import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * 互动隐私设置弹窗
 */

public class SettingPrivateDialog extends BottomPopupView implements OnItemClickListener {
    /**
     * The setting the dialog opened with; it supplies the interplay id sent with each commit, the
     * title, and the privacyId that findCheck marks.
     */
    private PrivacySetEntity                     initialEntity;
    /**
     * Entry last accepted by the server, with the interplay id copied onto it; this is what the
     * listener receives.
     */
    private PrivacySetEntity                     checkedEntity;
    /**
     * Rows shown, either passed in by the caller or replaced by the fetched list; their checked
     * flags are changed in place.
     */
    private List<PrivacySetEntity>               entityList;
    private SettingPrivateDialog.MyAdapter       adapter;
    private SettingPrivateDialog.PrivacyCheckedListener checkedListener;
    private RecyclerView                         recyclerView;
    private TextView                             titleView;

    public interface PrivacyCheckedListener {
        void onChecked(PrivacySetEntity itemEntity);
    }


    public SettingPrivateDialog(@NonNull Context context, PrivacySetEntity initialEntity, List<PrivacySetEntity> list) {
        super(context);
        this.initialEntity = initialEntity;
        this.entityList = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_setting_private;
    } // 自定义弹窗的布局文件

    /**
     * Runs only after the server accepted the choice. Every entry whose privacyId equals the
     * chosen one is checked and all others cleared; e.g. ids 1, 2, 3 with 2 chosen leave only row
     * 2 ticked.
     */
    final void checkedPrivacy(PrivacySetEntity entity) {
        checkedEntity = entity;
        // Writes the interplay id onto the chosen row object itself, the same object taken from
        // the adapter on tap, so the listener receives both ids together.
        checkedEntity.setInterplayId(initialEntity.getInterplayId());
        for (PrivacySetEntity itemEntity : entityList) {
            if (entity.getPrivacyId().equals(itemEntity.getPrivacyId())) {
                itemEntity.setChecked(true);
            } else {
                itemEntity.setChecked(false);
            }
        }
        // Redraws the ticks before the listener runs and the sheet is dismissed.
        adapter.notifyDataSetChanged();
        if (checkedListener != null) {
            checkedListener.onChecked(checkedEntity);
        }
        dismiss();
    }

    /**
     * Sends interplayId and privacyId with the base parameters; the request runs on an io thread
     * and results arrive on the main thread, where checkedPrivacy can touch views. Nothing changes
     * on screen until the server answers.
     */
    private void commitPrivacyType(PrivacySetEntity entity) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_interplay_privacy_setting");
        map.put("interplayId", initialEntity.getInterplayId());
        map.put("privacyId", entity.getPrivacyId());

        PrivacySettingApi interplayApi = RetrofitClient.getInstance().create(PrivacySettingApi.class);
        interplayApi
                .fenvino_interplay_privacy_setting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrivacyCommitObserver(this,entity));
    }

    private void findCheck() {
        if (entityList != null) {
            for (PrivacySetEntity entity : entityList) {
                if (initialEntity.getPrivacyId().equals(entity.getPrivacyId())) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
            }
        }
    }

    /**
     * Fetches the full option list when none was supplied; on success it replaces entityList and
     * the adapter data, shown with the checked flags as received because findCheck is not called
     * here.
     */
    private void getPrivacyType() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_interplay_privacy_typeList");
        PrivacySettingApi interplayApi = RetrofitClient.getInstance().create(PrivacySettingApi.class);
        interplayApi
                .fenvino_interplay_privacy_typeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<PrivacySetEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_interplay_privacy_typeList");
                    }

                    @Override
                    public void onNext(MbaseResponse<List<PrivacySetEntity>> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, SettingPrivateDialog.this.getContext(), new RequestListener() {
                            @Override
                            public void onSuccess() {
                                entityList = response.getData();
                                adapter.setNewInstance(entityList);
                            }

                            @Override
                            public void onRequest() {

                            }
                        });
                    }
                });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SettingPrivateDialog.MyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // A null list means the caller had none, so it is loaded asynchronously and the adapter
        // starts empty; a supplied list is marked against initialEntity before display.
        if (entityList == null) {
            getPrivacyType();
        } else {
            findCheck();
            adapter.setNewInstance(entityList);
        }
        if (initialEntity != null) {
            titleView.setText(initialEntity.getInterplayName());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // The tick does not move on tap; it moves in checkedPrivacy once the commit succeeds.
        PrivacySetEntity entity = adapter.getData().get(i);
        commitPrivacyType(entity);
    }


    public void setOnCheckedListener(SettingPrivateDialog.PrivacyCheckedListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Binds name and description per row and shows the check icon only for entries flagged
     * checked.
     */
    public static class MyAdapter extends MylBaseQuickAdapter<PrivacySetEntity, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_dialog_setting_private);
        }

        @Override
        protected void convert(BaseViewHolder helper, PrivacySetEntity item) {
            helper.setText(R.id.tv_title, item.getPrivacyName());
            helper.setText(R.id.tv_desc, item.getPrivacyDesc());
            if (item.isChecked()) {
                helper.setVisible(R.id.iv_check, true);
            } else {
                helper.setVisible(R.id.iv_check, false);
            }
        }
    }
}
