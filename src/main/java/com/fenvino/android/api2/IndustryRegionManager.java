/*
 * Fetches region and IP-location data over Retrofit and publishes region results through a shared
 * static field and an optional listener. Each fetch builds its parameters with
 * RetrofitClient.getBaseData, runs on the io scheduler and delivers on the main thread to an
 * observer that keeps this manager and the arguments. That observer hands the response to
 * TokenManager with a callback whose onRequest can call the same fetch again. Region successes
 * also go to cacheModel, so region fetches need the constructor that supplies it.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.ui.main.IndustryRegionRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;

import com.fenvino.android.network.api.ChannelAddressApi;

public class IndustryRegionManager {
    IndustryRegionRequest cacheModel;
    /**
     * Holds the last region list from a network success or from initChacheMode's cache load; it is
     * static, so every manager instance reads the same value.
     */
    public static IndustryRegionEntity cachedRegion;



    public static IndustryRegionRequest getChacheMode(){

        return new IndustryRegionRequest("fenvino_common_industry_areaList","");

    }

    public IndustryRegionManager(IndustryRegionRequest cacheModel){
        this.cacheModel = cacheModel;
    }

    public IndustryRegionManager(){
    }

    /**
     * Optional; when it is null, region results are cached but not delivered.
     */
    RegionResultListener regionListener;

    public void setRequestRegionlListener(RegionResultListener regionListener){
        this.regionListener = regionListener;
    }



    /**
     * areaCode is not sent with the request; the observer keeps it only so that a repeat through
     * the callback can reuse it.
     */
    public void getRegion2(String areaCode) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_public_common_address_industryRegion");
        RetrofitClient.getInstance().create(ChannelAddressApi.class).fenvino_public_common_address_industryRegion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndustryRegionObserver(this,areaCode));
    }


    /**
     * Adds the client id and version 2.0 to the base parameters; results follow the same listener,
     * static-field and cache path as getRegion2.
     */
    public void getRegion(String areaCode) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_common_industry_getSelectedArea");
        params.put("appTrueClientId", AppConfig.Client.appTrueClientId);
        params.put("version","2.0");

        RetrofitClient.getInstance().create(ChannelAddressApi.class).fenvino_common_industry_getSelectedArea(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelectedRegionObserver(this,areaCode));
    }



    /**
     * Loads the stored region-list response into cachedRegion; a non-null response whose data is
     * null sets it to null, while a null response leaves it untouched.
     */
    public void initChacheMode(){

        /**缓存*/
        CachedDataLoader<MbaseResponse<IndustryRegionEntity>> cachedDataLoader = new IndustryRegionRequest("fenvino_public_common_address_industryRegion", "");
        cachedDataLoader.setiBaseModelListener(new ModelListener<MbaseResponse<IndustryRegionEntity>>() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onSuccess(MbaseResponse<IndustryRegionEntity> response, boolean fromGeneral) {
                if (response!=null) {
                            cachedRegion = response.getData();
                }
            }
        });
        cachedDataLoader.getRequestChaceDataAndLoad(true);
    }



    /** 定位接口**/
    public void getLocationArea(Context context,String areaCode,LocationListener listener) {
        // platformType is fixed at 1 and areaCode is sent as given; a null listener means the
        // location result is dropped.
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_common_address_getLocateByIp");
        params.put("platformType", "1");
        params.put("areaCode", areaCode);
        RetrofitClient.getInstance().create(ChannelAddressApi.class).fenvino_common_address_getLocateByIp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationObserver(this,context,listener,areaCode));

    }



    public interface LocationListener{
        void onLocationData(LocationAreaEntity data);
    }

    public interface RegionResultListener{
        /** 渠道结果回调*/
        void onChannelResult(IndustryRegionEntity entity);
    }
}
