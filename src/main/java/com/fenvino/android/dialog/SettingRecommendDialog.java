/*
 * Bottom sheet for choosing one option of a recommendation setting, committed to the server before
 * it is shown as chosen. It opens with the current setting and optionally a preloaded option list;
 * without a list, onCreate requests the options for the setting's configTypeId. A tap calls
 * commitPrivacyType, whose RecommendCommitObserver passes the response to TokenManager.dealStatus
 * with a RecommendCommitCallback; on success checkedPrivacy moves the tick, informs the listener
 * and dismisses. The sheet's height is capped at 70% of the screen.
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
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.PrivacySettingApi;
import com.fenvino.android.entity.RecommendSetEntity;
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
import me.fenvino.android.utils.StringUtils;

/**
 * 推荐设置弹窗
 */

public class SettingRecommendDialog extends BottomPopupView implements OnItemClickListener {

    private RecyclerView recyclerView;
    private TextView titleView;

    private List<RecommendSetEntity> entityList;
    /**
     * Last option accepted by the server, carrying the setting's configTypeId; handed to the
     * listener.
     */
    private RecommendSetEntity checkedEntity;

    /**
     * Current setting: its configTypeId scopes both the option fetch and the commit, its optionId
     * drives findCheck and its name becomes the title.
     */
    private RecommendSetEntity initialEntity;

    private SettingRecommendDialog.MyAdapter adapter;
    private SettingRecommendDialog.RecommendCheckedListener checkedListener;

    public interface RecommendCheckedListener {
        void onChecked(RecommendSetEntity itemEntity);
    }

    public SettingRecommendDialog(@NonNull Context context, RecommendSetEntity initialEntity, List<RecommendSetEntity> list) {
        super(context);
        this.initialEntity = initialEntity;
        this.entityList = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_setting_recommend;
    } //设置自定义弹窗的布局文件

    /**
     * Called from RecommendCommitCallback after a successful commit. Options are matched by
     * optionId through StringUtils.equals, so every entry with that id is ticked and the rest
     * cleared.
     */
    final void checkedPrivacy(RecommendSetEntity entity) {
        checkedEntity = entity;
        // Stamps the setting's configTypeId on the chosen option object, which is the adapter's
        // own row, before the listener receives it.
        checkedEntity.setConfigTypeId(initialEntity.getConfigTypeId());
        for (RecommendSetEntity itemEntity : entityList) {
            if (StringUtils.equals(entity.getOptionId(), itemEntity.getOptionId())) {
                itemEntity.setChecked(true);
            }

            else {
                itemEntity.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (checkedListener != null) {
            checkedListener.onChecked(checkedEntity);
        }
        dismiss();
    }


    /**
     * Commits configTypeId plus the tapped optionId; work is subscribed on io and delivered on the
     * main thread so the callback can update the adapter.
     */
    private void commitPrivacyType(RecommendSetEntity entity) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_config_app_commitUserSetting");

        map.put("configTypeId", initialEntity.getConfigTypeId());
        map.put("optionId", entity.getOptionId());
        PrivacySettingApi interplayApi = RetrofitClient.getInstance().create(PrivacySettingApi.class);
        interplayApi
                .fenvino_pass_config_app_commitUserSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendCommitObserver(this, entity));
    }

    /**
     * Ticks the options whose optionId matches the initial setting; with a null list it does
     * nothing.
     */
    private void findCheck() {
        if (entityList != null) {
            for (RecommendSetEntity entity : entityList) {
                if (StringUtils.equals(initialEntity.getOptionId(), entity.getOptionId())) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
            }
        }
    }

    /**
     * Options are requested per configTypeId, and after loading findCheck runs so the current
     * option is ticked before display.
     */
    private void getPrivacyType() {

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_config_app_userSettingOption");
        map.put("configTypeId", initialEntity.getConfigTypeId());
        PrivacySettingApi interplayApi = RetrofitClient.getInstance().create(PrivacySettingApi.class);
        interplayApi
                .fenvino_pass_config_app_userSettingOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<RecommendSetEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_config_app_userSettingOption");
                    }

                    @Override
                    public void onNext(MbaseResponse<List<RecommendSetEntity>> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, SettingRecommendDialog.this.getContext(), new RequestListener() {

                            @Override
                            public void onSuccess() {
                                // Replaces any earlier list; findCheck runs before setNewInstance
                                // so the first draw already shows the tick.
                                entityList = response.getData();
                                findCheck();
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
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height, truncated to int; e.g. a 2000 px screen gives
        // 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SettingRecommendDialog.MyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // A null list triggers the fetch and leaves the adapter empty until it answers; a supplied
        // list is ticked and shown at once.
        if (entityList == null) {
            getPrivacyType();
        } else {
            findCheck();
            adapter.setNewInstance(entityList);
        }
        if (initialEntity != null) {
            // Title shows the setting's configTypeName; with no initial setting the layout text
            // stays.
            titleView.setText(initialEntity.getConfigTypeName());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // Tapping only sends the commit; the tick moves in checkedPrivacy when the server accepts
        // it.
        RecommendSetEntity entity = adapter.getData().get(i);
        commitPrivacyType(entity);
    }

    public void setOnCheckedListener(SettingRecommendDialog.RecommendCheckedListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Reuses the privacy item layout. Rows show only the option name; the description is set blank
     * on every bind and the divider is hidden on the first row so the list starts without a line.
     */
    public static class MyAdapter extends MylBaseQuickAdapter<RecommendSetEntity, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_dialog_setting_private);

        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendSetEntity item) {
            // Set in both branches because views are recycled; a divider hidden for row 0 would
            // otherwise stay hidden when that view is reused further down.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.devider, false);
            } else {
                helper.setVisible(R.id.devider, true);
            }
            helper.setText(R.id.tv_title, item.getOptionName());
            helper.setText(R.id.tv_desc, "");
            if (item.isChecked()) {
                helper.setVisible(R.id.iv_check, true);
            } else {
                helper.setVisible(R.id.iv_check, false);
            }
        }
    }
}
