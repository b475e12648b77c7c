/*
 * Bottom sheet that lets the user pick one region and one industry from two three-column grids,
 * then saves the pair to the server and hands the result back. onCreate binds the views and
 * adapters, then initOrgin fills the grids and header labels from the entity. Item taps set
 * selectedRegion or selectedIndustry and update the header rows. The remove, reset, close and
 * confirm buttons all route through onClick, and confirm leads to commitRegion. On a successful
 * save, commitRegion builds the returned Region, calls RegionCommitListener.onCommit and dismisses
 * the sheet.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ChannelAddressApi;
import com.fenvino.android.entity.IndustryRegionEntity;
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
import me.fenvino.android.utils.StringUtils;

public class IndustryRegionPop extends BottomPopupView implements View.OnClickListener{
    /**
     * Source data from the caller; its list, industry and recent parts may each be null and are
     * checked before use. The check flags live on these same Region objects and are changed in
     * place.
     */
    private IndustryRegionEntity entity;
    private ImageView closeIcon,removeRegionIcon,removeIndustryIcon;
    private RecyclerView regionRecycler, industryRecycler;
    private IndustryRegionAdapter regionAdapter, industryAdapter;
    private RegionCommitListener listener;
    /**
     * The user's current picks, null until an item is tapped. commitRegion reads both, and the
     * remove and reset buttons clear them. selectedRegion is also the object handed to the
     * listener, with the industry fields copied onto it.
     */
    private IndustryRegionEntity.Region selectedRegion,selectedIndustry;
    private RelativeLayout regionLayout, industryLayout;
    private TextView regionNameText,industryNameText;
    private TextView resetButton,sureButton;

    public IndustryRegionPop(@NonNull Context context, IndustryRegionEntity entity, RegionCommitListener listener) {
        super(context);
        this.entity=entity;
        this.listener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_industry_region;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height; for example, a 2000 px screen gives 1400 px,
        // since 2000*0.7 = 1400.0 and the int cast truncates it.
        return (int)(XPopupUtils.getScreenHeight(getContext())*0.7);
    }

    /**
     * Unchecks every item in place. Callers that run after a list is shown also call
     * notifyDataSetChanged so the grid redraws.
     */
    private void clearCheced(List<IndustryRegionEntity.Region> list){
        for (IndustryRegionEntity.Region r:list){
            r.setCheck(false);
        }
    }

    /**
     * Fills the header labels from the recent pick and the two grids from the entity. It must run
     * after the adapters exist, because it calls setNewInstance on them. A recent pick with a
     * blank industry name hides the industry header row. Region items whose appClientId matches
     * the selected map are checked in the grid only; selectedRegion stays null until the user taps
     * an item.
     */
    private void initOrgin(){
        if (null!=entity){
            if (null!=entity.getRecent()){
                regionNameText.setText(entity.getRecent().getRegionName());
                if (!StringUtils.isTrimEmpty(entity.getRecent().getIndustryName())){
                    industryNameText.setText(entity.getRecent().getIndustryName());
                }else {
                    industryLayout.setVisibility(GONE);
                }

            }
            if (null!=entity.getList()){
                // Clearing first means flags set earlier on these shared objects do not carry over
                // into this showing.
                clearCheced(entity.getList());
                if (null!=entity.getSelectedMap()){
                    for (IndustryRegionEntity.Region r:entity.getList()){
                        if (StringUtils.equals(entity.getSelectedMap().getAppClientId(),r.getAppClientId())){
                            r.setCheck(true);
                        }
                    }
                }
                regionAdapter.setNewInstance(entity.getList());
            }
            if (null!=entity.getIndustry()){
                clearCheced(entity.getIndustry());
                industryAdapter.setNewInstance(entity.getIndustry());
            }

        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        regionRecycler=findViewById(R.id.recy_region);
        industryRecycler=findViewById(R.id.recy_industry);
        regionLayout=findViewById(R.id.rl_region);
        industryLayout=findViewById(R.id.rl_industry);
        closeIcon=findViewById(R.id.iv_close);
        regionNameText=findViewById(R.id.tv_region_name);
        industryNameText=findViewById(R.id.tv_industry_name);
        removeRegionIcon=findViewById(R.id.iv_remove_region);
        removeIndustryIcon=findViewById(R.id.iv_remove_industry);
        resetButton=findViewById(R.id.btn_reset);
        sureButton=findViewById(R.id.btn_sure);
        closeIcon.setOnClickListener(this);
        removeIndustryIcon.setOnClickListener(this);
        removeRegionIcon.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        regionAdapter=new IndustryRegionAdapter(1);
        regionRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        regionRecycler.setAdapter(regionAdapter);
        industryAdapter=new IndustryRegionAdapter(2);
        industryRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        industryRecycler.setAdapter(industryAdapter);
        // Placed after both adapters are created and attached, since initOrgin hands data to them.
        initOrgin();
        // Single choice: clear all flags, check the tapped item, remember it and show its name in
        // the region header. The header is made visible again because the remove button may have
        // hidden it.
        regionAdapter.setOnItemClickListener((adapter, view,position) -> {
            clearCheced(regionAdapter.getData());
            regionAdapter.getData().get(position).setCheck(true);
            selectedRegion=regionAdapter.getData().get(position);
            regionAdapter.notifyDataSetChanged();
            regionNameText.setText(selectedRegion.getRegionName());
            regionLayout.setVisibility(VISIBLE);
        });
        // Same single-choice flow for industries; the header shows getIndustryName rather than
        // getRegionName.
        industryAdapter.setOnItemClickListener((adapter, view,position) -> {
            clearCheced(industryAdapter.getData());
            industryAdapter.getData().get(position).setCheck(true);
            selectedIndustry=industryAdapter.getData().get(position);
            industryAdapter.notifyDataSetChanged();
            industryNameText.setText(selectedIndustry.getIndustryName());
            industryLayout.setVisibility(VISIBLE);
        });
    }

    /**
     * Posts the chosen appClientId and industryId on top of the common params built by
     * RetrofitClient.getBaseData; either key is left out when its pick is null.
     */
    public void commitRegion(){
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(),"fenvino_common_industry_saveSelected");
        if (null!=selectedRegion){
            params.put("appClientId",selectedRegion.getAppClientId());
        }
        if (null!=selectedIndustry){
            params.put("industryId",selectedIndustry.getIndustryId());
        }
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the callbacks can update views and dismiss the popup.
        RetrofitClient.getInstance().create(ChannelAddressApi.class)
                .fenvino_common_industry_saveSelected(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>(){
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_industry_saveSelected");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                        // TokenManager.dealStatus inspects the response and calls back either
                        // onRequest or onSuccess.
                        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Calls commitRegion again with the current selections, so the
                                // whole request is sent anew.
                                commitRegion();
                            }

                            @Override
                            public void onSuccess() {
                                // Example: if an industry is picked but no region, the listener
                                // gets a new Region named 全国 carrying that industry's id and name.
                                if (null!=listener){
                                    // nothing chosen means the whole country / all industries
                                    if (null==selectedRegion){
                                        selectedRegion=new IndustryRegionEntity.Region();
                                        selectedRegion.setRegionName("全国");
                                    }
                                    // With no industry picked only the name is set; industryId
                                    // keeps whatever value the region object already holds.
                                    if (null==selectedIndustry){
                                        selectedRegion.setIndustryName("全产业");
                                    }else {
                                        selectedRegion.setIndustryId(selectedIndustry.getIndustryId());
                                        selectedRegion.setIndustryName(selectedIndustry.getIndustryName());
                                    }
                                    listener.onCommit(selectedRegion);
                                }
                                // Runs after a successful save whether or not a listener was
                                // given.
                                dismiss();
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Remove buttons drop one pick and hide its header row. Reset restores the header texts
        // from the recent pick and clears both picks. Confirm either saves or simply closes.
        switch (view.getId()){
            case R.id.iv_remove_region:
                regionLayout.setVisibility(GONE);
                selectedRegion=null;
                if (null!=entity.getList()){
                    clearCheced(entity.getList());
                }
                regionAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_remove_industry:
                industryLayout.setVisibility(GONE);
                selectedIndustry=null;
                if (null!=entity.getIndustry()){
                    clearCheced(entity.getIndustry());
                }
                industryAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // Reset mirrors initOrgin for the header labels but only clears check flags; the item
            // matched from the selected map is not checked again.
            case R.id.btn_reset:
                if (null!=entity){
                    if (null!=entity.getRecent()){
                        regionNameText.setText(entity.getRecent().getRegionName());
                        if (!StringUtils.isTrimEmpty(entity.getRecent().getIndustryName())){
                            industryNameText.setText(entity.getRecent().getIndustryName());
                        }else {
                            industryLayout.setVisibility(GONE);
                        }

                    }
                    if (null!=entity.getList()){
                        clearCheced(entity.getList());
                    }
                    if (null!=entity.getIndustry()){
                        clearCheced(entity.getIndustry());
                    }
                    regionAdapter.notifyDataSetChanged();
                    industryAdapter.notifyDataSetChanged();
                    selectedIndustry=null;
                    selectedRegion=null;
                }
                break;
            case R.id.btn_sure:
                // Confirm with no region picked closes without a request, so a lone industry pick
                // is not saved.
                if (null==selectedRegion){
                    dismiss();
                    return;
                }
                commitRegion();
                break;
        }
    }

    /**
     * Receives the saved result on the main thread after a successful save: the region carrying
     * the chosen industry id and name.
     */
    public interface RegionCommitListener{
        void onCommit(IndustryRegionEntity.Region regiom);
    }
}
