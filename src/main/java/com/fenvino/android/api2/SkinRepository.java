/*
 * Fetches the home-page skin configuration and caches it in SpUtils preferences. querySkin and
 * querySkinV2 both send the same type string; the V2 call adds version "2.0" and uses a separate
 * endpoint. On success, each hands the response data to a background task through
 * ThreadUtils.runInBack. dealSkin stores two image paths from a typed SkinEntity. dealSkinV2
 * re-serializes an untyped result with Gson, stores the JSON of each slot "0" to "8", then
 * rebuilds SkinManager's map and posts a querySkinComplete event.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.network.api.ConfigApi;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 首页皮肤
 */
public class SkinRepository {
    /**
     * Called off the main thread from querySkin. A null entity writes nothing, so earlier values
     * stay. A missing part writes "", so a previously cached path is cleared rather than kept.
     */
    final void dealSkin(SkinEntity skinEntity) {
        if (skinEntity != null) {
            if (skinEntity.getHomeTop() != null) {
                //顶bg
                SpUtils.getInstance().put("CONFIG_HOME_TOP_SKIN", skinEntity.getHomeTop().getPath());
            } else {
                SpUtils.getInstance().put("CONFIG_HOME_TOP_SKIN", "");
            }

            if (skinEntity.getPublishButton() != null) {
                //按钮
                SpUtils.getInstance().put("CONFIG_HOME_PUBLISH_BUTTON", skinEntity.getPublishButton().getPath());
            } else {
                SpUtils.getInstance().put("CONFIG_HOME_PUBLISH_BUTTON", "");
            }
        }
    }


    /**
     * These slot keys are used both as top-level keys in the V2 JSON and as suffixes of the
     * preference keys; for example, "3" is stored under CONFIG_SKIN_TYPE_NAME_3. They are public
     * static but not final, so reassigning one changes both lookups.
     */
    public static String SKIN_TYPE_0 = "0";
    public static String SKIN_TYPE_1 = "1";
    public static String SKIN_TYPE_2 = "2";
    public static String SKIN_TYPE_3 = "3";
    public static String SKIN_TYPE_4 = "4";
    public static String SKIN_TYPE_5 = "5";
    public static String SKIN_TYPE_6 = "6";
    public static String SKIN_TYPE_7 = "7";
    public static String SKIN_TYPE_8 = "8";

    /**
     * The V2 response arrives as an untyped Object, so Gson turns it back into JSON text for
     * org.json to read. Each slot that is present is saved as the string form of its nested
     * object. Each absent slot is saved as "", which clears data from an earlier response.
     */
    final void dealSkinV2(Object skinEntity) {
        if (skinEntity == null) {
            return;
        }
        try {
            Gson mGson = new Gson();
            String json = mGson.toJson(skinEntity);
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(SKIN_TYPE_0)) {
                saveSkin(SKIN_TYPE_0, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_0)));
            } else {
                saveSkin(SKIN_TYPE_0, "");
            }

            if (jsonObject.has(SKIN_TYPE_1)) {
                saveSkin(SKIN_TYPE_1, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_1)));
            } else {
                saveSkin(SKIN_TYPE_1, "");
            }

            if (jsonObject.has(SKIN_TYPE_2)) {
                saveSkin(SKIN_TYPE_2, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_2)));
            } else {
                saveSkin(SKIN_TYPE_2, "");
            }

            if (jsonObject.has(SKIN_TYPE_3)) {
                saveSkin(SKIN_TYPE_3, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_3)));
            } else {
                saveSkin(SKIN_TYPE_3, "");
            }

            if (jsonObject.has(SKIN_TYPE_4)) {
                saveSkin(SKIN_TYPE_4, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_4)));
            } else {
                saveSkin(SKIN_TYPE_4, "");
            }

            if (jsonObject.has(SKIN_TYPE_5)) {
                saveSkin(SKIN_TYPE_5, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_5)));
            } else {
                saveSkin(SKIN_TYPE_5, "");
            }

            if (jsonObject.has(SKIN_TYPE_6)) {
                saveSkin(SKIN_TYPE_6, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_6)));
            } else {
                saveSkin(SKIN_TYPE_6, "");
            }

            if (jsonObject.has(SKIN_TYPE_7)) {
                saveSkin(SKIN_TYPE_7, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_7)));
            } else {
                saveSkin(SKIN_TYPE_7, "");
            }

            if (jsonObject.has(SKIN_TYPE_8)) {
                saveSkin(SKIN_TYPE_8, String.valueOf(jsonObject.getJSONObject(SKIN_TYPE_8)));
            } else {
                saveSkin(SKIN_TYPE_8, "");
            }

            // The map rebuild and the event happen only after all nine slots are written, so
            // querySkinComplete subscribers see the full set.
            SkinManager.getInstance().initSkinMap();
            EventBus.getDefault().post(new EventMsg<>("querySkinComplete", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes the slot key to form the preference key read back by slot, e.g. "0" becomes
     * CONFIG_SKIN_TYPE_NAME_0.
     */
    private void saveSkin(String key, String json) {
        if (json != null) {
            SpUtils.getInstance().put("CONFIG_SKIN_TYPE_NAME_" + key, json);
        }
    }


    /**
     * 获取皮肤
     */
    public void querySkin(Context context) {
        // querySkinV2 reuses this type string. This call uses the version-less endpoint and a
        // typed SkinEntity result.
        String type = "fenvino_pass_config_app_querySkin";
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);
        RetrofitClient.getInstance().create(ConfigApi.class)
                .fenvino_pass_config_app_querySkin(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SkinEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest(type);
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
                    public void onNext(MbaseResponse<SkinEntity> response) {
                        super.onNext(response);
                        // onRequest repeats the query. onSuccess moves the preference writes from
                        // the main thread, where this observer runs, onto ThreadUtils.runInBack.
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                querySkin(context);
                            }

                            @Override
                            public void onSuccess() {
                                ThreadUtils.runInBack(() -> dealSkin(response.getData()), true);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 获取皮肤 2.0
     */
    public void querySkinV2(Context context) {
        String type = "fenvino_pass_config_app_querySkin";
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);
        // The version parameter and the separate querySkinV2 endpoint are what set this apart from
        // querySkin. The result is typed Object because dealSkinV2 reads it as generic JSON.
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(ConfigApi.class)
                .fenvino_pass_config_app_querySkinV2(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest(type);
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
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                querySkinV2(context);
                            }

                            @Override
                            public void onSuccess() {
                                // dealSkinV2 also posts the completion event, so it is posted from
                                // this background task rather than from the main-thread callback.
                                ThreadUtils.runInBack(() -> dealSkinV2(response.getData()), true);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
