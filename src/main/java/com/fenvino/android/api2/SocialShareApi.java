/*
 * Builds and sends the share, direct-message and WeChat pay-order requests. Each request method
 * fills a parameter map from RetrofitClient base data, calls the matching Retrofit endpoint on an
 * IO thread, and observes on the main thread with an observer that captures the method's
 * arguments. The observer passes each response to TokenManager.dealStatus with a callback that can
 * call the same method again or deliver the result to a listener interface below. After a direct
 * message, the callback reloads contacts through getPersonList.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.network.api.ShareApi;
import com.fenvino.android.share.ShareRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * 分享相关接口
 */
public class SocialShareApi {
    /**
     * Requests a direct share link for a business type; resId is sent only when it is not empty,
     * and DirectLinkObserver keeps the caller's value as is for a repeat.
     */
    public void getShareDirectLink(final Context context, final String businessType, final String resId, final ShareLinkListener listener) {


        Map<String, String> map = new HashMap<>();
        // getBaseData returns the map to use, so its result replaces the local map before the
        // other entries are added.
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_direct");
        map.put("businessType", businessType);
        if (!StringUtils.isEmpty(resId)) {
            map.put("resId", resId);
        }
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_direct(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DirectLinkObserver(this, context, listener, businessType, resId));

    }

    /**
     * 分享点击
     *
     * @param sharePartyType 分享的平台
     * @param shareId       //分享id
     */
    public void getShareLink(final Context context, final String sharePartyType, final String menuId, final String shareId, final ShareIntentEntity entity, final ShareLinkListener listener) {

        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_interplay_share_click");
        // entity must not be null, because its share type and dynamic id are read unconditionally.
        map.put("businessType", entity.getShareType());
        // Uses the ShareRepository in this package, named in full because the imported
        // ShareRepository from the share package is a different class.
        map.put("resId", com.fenvino.android.api2.ShareRepository.getDynamicId(entity));
        map.put("menuId", menuId);
        map.put("shareId", shareId);
        map.put("sharePartyType", sharePartyType);
        // For share type "11", the intent entity's title, description, cover and resource URL are
        // copied into a ShareInfo sent as shareParam; other types send no shareParam.
        if ("11".equals(entity.getShareType())) {
            ShareEntity.ShareInfo shareInfo = new ShareEntity.ShareInfo();
            shareInfo.setTitle(entity.getTitle());
            shareInfo.setSubTitle(entity.getDesc());
            shareInfo.setImage(entity.getCoverUrl());
            shareInfo.setUrl(entity.getResUrl());
            map.put("shareParam", shareInfo);
        }

        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_click(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareLinkObserver(this, context, listener, sharePartyType, menuId, shareId, entity));

    }

    /**
     * 获取分享信息
     *
     * @param businessType  业务类型
     * @param resId         资源id
     */
    public void getShareStart(final Context context, final String businessType, final String resId, final ShareStartListener shareStartListener) {

        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_start");
        map.put("businessType", businessType);
        if (!StringUtils.isEmpty(resId)) {
            map.put("resId", resId);
        }else {
            map.put("resId", businessType);
        }

        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_start(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareStartObserver(this, context, shareStartListener, businessType, resId));
    }

    public void sendDirectMessagesResult(final Context context, final List<IMShareInfo> shareInfos, final ShareEntity entity) {
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_interplay_share_directMsg");
        // A null entity omits shareId; status is always "0", and the share info list is sent as
        // given.
        if (entity != null) {
            map.put("shareId", entity.getShareId());
        }
        map.put("status", "0");
        map.put("shareInfos", shareInfos);
        RetrofitClient.getInstance().create(MessageApi.class)
                .fenvino_service_interplay_share_directMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DirectMessageObserver(this, context, shareInfos, entity));
    }

    /**
     * 联系人列表
     */
    public void getPersonList(final Context context) {
        // Uses the share-package ShareRepository and passes null to getSharePerson;
        // DirectMessageCallback calls this after a direct-message response succeeds.
        ShareRepository repository = new ShareRepository(context);
        repository.getSharePerson(null);
    }

    /**
     * Places a WeChat pay order; the resId argument is sent as goodsId, and amount and channel are
     * sent as the strings given.
     */
    public void orderWechatPay(final Context context, final String resId, final String goodsName,
                               final String amount, final String channel, final PayOrderListener payOrderListener) {
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_pay_orderWechatPay");
        map.put("goodsName", goodsName);
        map.put("goodsId", resId);
        map.put("amount", amount);
        map.put("channel", channel);
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_pay_orderWechatPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayOrderObserver(this, context, payOrderListener, resId, goodsName, amount, channel));
    }

    /**
     * DirectLinkCallback and ShareLinkCallback call this only after checking that the data is not
     * null.
     */
    public interface ShareLinkListener {

        void onShareLinkResult(ShareEntity shareEntity);

    }

    /**
     * Shares the method name onShareLinkResult with ShareLinkListener but takes a
     * ShareStartEntity.
     */
    public interface ShareStartListener {

        void onShareLinkResult(ShareStartEntity shareEntity);

    }

    public interface PayOrderListener {

        void onPayOrderResult(PayOrderEntity shareEntity);

        /**
         * Receives stream errors from PayOrderObserver, and a plain Exception from
         * PayOrderCallback when the response has no data.
         */
        void onError(Throwable throwable);
    }
}
