/*
 * Wraps the share-related network calls: fetching a direct share link, reporting a share click to
 * get a link, recording a share's outcome, loading share start-page data and sending an in-app
 * private message share. The request methods build a parameter map from
 * RetrofitClient.getBaseData, call a ShareApi or MessageApi endpoint on the io scheduler, and
 * subscribe a MylObserver tagged with the same type string. Each onNext passes the response to
 * TokenManager.dealStatus with a RequestListener. Its onRequest re-runs the same method with the
 * same arguments, and its onSuccess hands the data to the caller's listener. The class has no
 * fields, so calls share no state.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.network.api.ShareApi;
import com.fenvino.android.utils.TokenManager;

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

public class ShareRepository {
    /**
     * Receives the ShareEntity from getShareDirectLink and getShareLink. It is called only when
     * both the response data and the listener are non-null, so an empty response produces no
     * callback.
     */
    public interface ShareLinkListener {
        void onShareLinkResult(ShareEntity entity);
    }


    /**
     * Uses the same callback name as ShareLinkListener but carries a ShareStartEntity. Only
     * getShareStart uses it, under the same non-null data rule.
     */
    public interface ShareStartListener {
        void onShareLinkResult(ShareStartEntity entity);
    }


    //区分频道或动态流的resId
    public static String getDynamicId(ShareIntentEntity entity) {
        // Share type "10" takes the channel id. Any other type takes the dynamic id, falling back
        // to the share type string when the dynamic id is blank after trimming. For example, type
        // "3" with dynamic id " " yields "3".
        if ("10".equals(entity.getShareType())) { //频道
            return entity.getChannelId();
        } else { //动态id为空时用分享类型
            return StringUtils.isTrimEmpty(entity.getDynamicId()) ? entity.getShareType() : entity.getDynamicId();
        }
    }


    /**
     * 获取直接分享链接
     */
    public void getShareDirectLink(Context context, String businessType, String resId, ShareLinkListener listener) {
        // The same string goes into the request parameters and into the MRequest returned by
        // onType.
        String type = "fenvino_service_interplay_share_direct";
        Map<String, String> params = RetrofitClient
                .getBaseData(new HashMap<>(), type);
        params.put("businessType", businessType);//业务类型
        // resId is left out entirely, not sent empty, when StringUtils.isEmpty reports it empty.
        // getShareStart instead substitutes businessType.
        if (!StringUtils.isEmpty(resId)) {
            params.put("resId", resId);//业务编号
        }
        // The network call runs on the io scheduler and results are observed on the Android main
        // thread, so the listener callback runs on the main thread.
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_direct(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ShareEntity, MRequest>() {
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
                    public void onNext(MbaseResponse<ShareEntity> response) {
                        super.onNext(response);
                        // dealStatus gets the response together with a RequestListener. onRequest
                        // repeats this whole call with the original arguments, which makes a fresh
                        // request and subscription. onSuccess passes non-null data to the
                        // listener.
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getShareDirectLink(context, businessType, resId, listener);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null && listener != null) {
                                    listener.onShareLinkResult(response.getData());
                                }
                            }
                        });
                    }

                    // Overridden as empty without calling super, so MylObserver's own onComplete
                    // does not run here. shareWxResult, by contrast, delegates to super.
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 分享点击上报，返回分享链接
     */
    public void getShareLink(Context context, String sharePartyType, String menuId, String shareId, ShareIntentEntity entity, ShareLinkListener listener) {

        String type = "fenvino_service_interplay_share_click";

        // The one-argument getBaseData returns a Map<String, Object>, which lets non-string values
        // such as the ShareInfo below be added. Because of that, type is put explicitly instead of
        // being passed in.
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
        params.put("type", type);

        // entity is read directly, so it must be non-null. resId comes from getDynamicId, so a
        // type "10" share sends its channel id.
        params.put("businessType", entity.getShareType());//业务类型
        params.put("resId", getDynamicId(entity));//业务编号
        params.put("menuId", menuId);
        params.put("shareId", shareId);//分享唯一标识码
        params.put("sharePartyType", sharePartyType);

        // Only share type "11" carries a shareParam object, built from the entity's title,
        // description, cover URL and resource URL. Other types send only the identifiers above.
        if ("11".equals(entity.getShareType())) {
            ShareEntity.ShareInfo shareInfo = new ShareEntity.ShareInfo();
            shareInfo.setTitle(entity.getTitle());
            shareInfo.setSubTitle(entity.getDesc());
            shareInfo.setImage(entity.getCoverUrl());
            shareInfo.setUrl(entity.getResUrl());
            params.put("shareParam", shareInfo);
        }


        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_click(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ShareEntity, MRequest>() {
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
                    public void onNext(MbaseResponse<ShareEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // The repeat keeps the same shareId, so a repeated click report
                                // refers to the same share.
                                getShareLink(context, sharePartyType, menuId, shareId, entity, listener);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null && listener != null) {
                                    listener.onShareLinkResult(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 增加分享结果记录
     *
     * @param success  true成功，false失败
     */
    public void shareWxResult(Context context, String shareId, boolean success, String failMsg) {
        String type = "fenvino_service_interplay_share_add";

        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);
        params.put("shareId", shareId);
        params.put("status", success ? "0" : "1");//状态(0-成功 1-失败)
        // failureMsg is put whatever success is, and a null failMsg goes into the map as a null
        // value.
        params.put("failureMsg", failMsg);//失败原因

        // Both subscription and observation stay on the io scheduler because nothing here reaches
        // a listener. The response data is typed Object, and onSuccess does nothing with it.
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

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
                                // A repeat resubmits the same shareId, status and message, so the
                                // outcome is recorded for the same share.
                                shareWxResult(context, shareId, success, failMsg);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                });
    }

    /**
     * 获取分享起始面页信息
     */
    public void getShareStart(Context context, String businessType, String resId, ShareStartListener listener) {
        String type = "fenvino_service_interplay_share_start";
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);

        params.put("businessType", businessType);//业务类型
        // When resId is empty, the business type doubles as resId. For example, businessType "5"
        // with resId "" sends resId "5", similar to the fallback in getDynamicId.
        if (!StringUtils.isEmpty(resId)) {
            params.put("resId", resId);
        } else {
            params.put("resId", businessType);//无resId时传业务类型
        }
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_start(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ShareStartEntity, MRequest>() {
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
                    public void onNext(MbaseResponse<ShareStartEntity> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // The repeat passes the caller's original resId, so the
                                // empty-resId fallback is applied again in the same way.
                                getShareStart(context, businessType, resId, listener);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null && listener != null) {
                                    listener.onShareLinkResult(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void getPersonList(Context context) {

    }

    /**
     * 站内私信
     */
    public void sendDirectMessagesResult(Context context, List<IMShareInfo> personList, ShareEntity shareEntity) {
        // This call goes through MessageApi rather than ShareApi, although the type string follows
        // the share naming.
        String type = "fenvino_service_interplay_share_directMsg";

        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
        params.put("type", type);
        // shareId is added only when a ShareEntity is given. status is always "0" here, and
        // shareInfos carries the whole recipient list as one object value, which is why the
        // Object-valued base map is used.
        if (shareEntity != null) {
            params.put("shareId", shareEntity.getShareId());//分享唯一标识码
        }
        params.put("status", "0");
        params.put("shareInfos", personList);


        RetrofitClient.getInstance().create(MessageApi.class)
                .fenvino_service_interplay_share_directMsg(params)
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
                                // A repeat sends the same recipient list and entity again.
                                sendDirectMessagesResult(context, personList, shareEntity);
                            }

                            @Override
                            public void onSuccess() {
                                getPersonList(context);
                            }
                        });
                    }
                });
    }
}
