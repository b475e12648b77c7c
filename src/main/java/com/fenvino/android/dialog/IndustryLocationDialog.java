/*
 * A centered popup that lists selectable areas from a LocationAreaEntity, lets the user pick one,
 * and saves the pick over the network. onCreate wires the views and adapter, then initData copies
 * the entity's area list into the areas list the adapter displays. A tap clears every check flag
 * and marks only the tapped area, which is also recorded in selectedArea. Confirm runs
 * commitRegion, which sends the request on an IO thread and handles the reply on the main thread.
 * On success it builds a Region for the OnCommitListener and dismisses. The choose button opens a
 * city activity instead.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ChannelAddressApi;
import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.ui.region.IndustryLoactionCityActivity;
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
import me.fenvino.android.utils.ToastUtils;

/**
 * 行业地理位置选择
 */
public class IndustryLocationDialog extends CenterPopupView implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvCurrentCity;
    private RecyclerView recyclerView;
    private TextView btnChooise;
    private TextView btnSure;

    /**
     * Set only by the two-argument constructor; when null, the list stays empty and the
     * current-area label is not filled.
     */
    private LocationAreaEntity entity;
    /**
     * Shared by reference with the adapter, so initData and clicks change it in place instead of
     * replacing it.
     */
    private List<LocationAreaEntity.AppArea> areas = new ArrayList<>();
    private IndustryLocationAdapter adapter;

    private OnCommitListener commitListener;//提交成功之后回调

    /**
     * Null until an item is tapped; commitRegion refuses to send while it is null.
     */
    private LocationAreaEntity.AppArea selectedArea;//选中的项目

    public void setOnCommitListener(OnCommitListener listener){
        this.commitListener = listener;
    }

    public IndustryLocationDialog(@NonNull Context context) {
        super(context);
    }

    public IndustryLocationDialog(@NonNull Context context, LocationAreaEntity entity) {
        super(context);
        this.entity = entity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_industry_location;
    }





    @Override
    protected void onCreate() {
        super.onCreate();
        tvCurrentCity = findViewById(R.id.tv_current_city);
        recyclerView = findViewById(R.id.recyclerView);
        btnChooise = findViewById(R.id.btn_chooise);
        btnSure = findViewById(R.id.btn_sure);
        ivClose = findViewById(R.id.iv_close);
        btnChooise.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        adapter = new IndustryLocationAdapter(areas);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing first keeps one item flagged, e.g. tapping item 2 after item 0 leaves
                // only item 2 checked. notifyDataSetChanged rebinds every row, so the old
                // highlight disappears.
                clearData();
                selectedArea = areas.get(position);
                areas.get(position).setCheck(true);
                IndustryLocationDialog.this.adapter.notifyDataSetChanged();
            }
        });
        // Runs after the adapter is attached, so its notifyDataSetChanged reaches the
        // RecyclerView.
        initData();
    }

    private void clearData(){
        for(LocationAreaEntity.AppArea item: areas){
            item.setCheck(false);
        }
    }


    private void initData(){
        if(entity!=null){
            tvCurrentCity.setText("当前所在地区  "+entity.getArea());
            if(entity.getAppList()!=null){
                areas.clear();
                areas.addAll(entity.getAppList());
                Log.e("info","size==="+areas.size());
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Starts from the map that getBaseData returns for this method name and adds the selected
     * area's appClientId and areaCode. With nothing selected it shows a toast and returns before
     * any request is built.
     */
    public void commitRegion(){
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_common_industry_saveSelected");
        if(selectedArea!=null){
            map.put("appClientId",selectedArea.getAppClientId());
            map.put("areaCode",selectedArea.getAreaCode());
        }else{
            ToastUtils.showToastText("请选择地区");
            return;
        }
        ChannelAddressApi addressApi = RetrofitClient.getInstance().create(ChannelAddressApi.class);
        addressApi.fenvino_common_industry_saveSelected(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_industry_saveSelected");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }


                    @Override
                    public void onNext(@NonNull MbaseResponse<Object> response) {
                        super.onNext(response);
                        // dealStatus decides which callback runs. onRequest calls commitRegion
                        // again, which resends the current selectedArea. onSuccess reports and
                        // closes.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {

                            @Override
                            public void onRequest() {
                                commitRegion();
                            }

                            @Override
                            public void onSuccess() {
                                if (commitListener != null) {
                                    // The Region is copied from selectedArea: the app name becomes
                                    // projectName, appInfoId becomes industryId, and the client
                                    // type is fixed to "1". The dialog dismisses even when no
                                    // listener is set.
                                    IndustryRegionEntity.Region region = new IndustryRegionEntity.Region();
                                    region.setAppClientId(selectedArea.getAppClientId());
                                    region.setProjectName(selectedArea.getAppName());
                                    region.setAreaCode(selectedArea.getAreaCode());
                                    region.setIndustryId(selectedArea.getAppInfoId());
                                    region.setAppClientType("1");
                                    commitListener.onCommit(region);
                                }
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_chooise:
                // Opens the city picker without dismissing this dialog.
                Intent intent = new Intent(getContext(), IndustryLoactionCityActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_sure:
                commitRegion();
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the saved region after the server reply is handled as a success.
     */
    public interface OnCommitListener{
        void onCommit(IndustryRegionEntity.Region region);
    }

}
