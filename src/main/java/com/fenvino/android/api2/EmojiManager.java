/*
 * Uploads a custom emoji through EmojiApi and turns the server's EmojiAddBean into the EmojiBean
 * shape used by the rest of the app. addFace merges the caller's body over fixed "type" and
 * "emojiCategory" entries, then sends the request on the io scheduler and observes it on the main
 * thread. EmojiAddObserver passes the response to TokenManager.dealStatus with a callback. That
 * callback's onRequest reruns addFace with the original body and listener, and its onSuccess
 * converts the returned data with changeEntity and hands the result to the listener.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.EmojiEntity;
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

/**
 * 自定义表情管理
 */
public class EmojiManager {

    /**
     * Copies the id and type, then builds the image descriptors. The static image is always filled
     * in, but the dynamic one only when emojiType equals "1". For example, type "1" with a dynamic
     * width of 200 yields a bean with both images, the dynamic one 200 wide. Type "0" leaves
     * dynamicImg unset even if dynamic fields are present. The comparison is written as
     * "1".equals, so a null type means a static image only.
     */
    final EmojiEntity.EmojiBean changeEntity(EmojiEntity.EmojiAddBean emojiAdd) {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();
        emojiBean.setEmojiId(emojiAdd.getEmojiId());
        emojiBean.setEmojiType(emojiAdd.getEmojiType());
        if ("1".equals(emojiAdd.getEmojiType())) {
            EmojiEntity.EmojiImage dynamicImg = new EmojiEntity.EmojiImage();
            dynamicImg.setWidth(emojiAdd.getDynamicWidth());
            dynamicImg.setHight(emojiAdd.getDynamicHight());
            dynamicImg.setUrl(emojiAdd.getDynamicIcon());
            emojiBean.setDynamicImg(dynamicImg);
        }
        EmojiEntity.EmojiImage staticImg = new EmojiEntity.EmojiImage();
        staticImg.setWidth(emojiAdd.getStaticWidth());
        staticImg.setHight(emojiAdd.getStaticHight());
        staticImg.setUrl(emojiAdd.getStaticIcon());
        emojiBean.setStaticImg(staticImg);
        return emojiBean;
    }

    class EmojiAddObserver extends MylObserver<EmojiEntity.EmojiAddBean, MRequest> {
        final Context context;
        final OnEmojiAddListener listener;
        /**
         * Holds the caller's body, not the merged request map, so a repeat goes back through
         * addFace and rebuilds the base data.
         */
        final Map map;
        final EmojiManager manager;

        EmojiAddObserver(EmojiManager manager, Context context, OnEmojiAddListener listener, Map map) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
            this.map = map;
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
        public void onNext(MbaseResponse<EmojiEntity.EmojiAddBean> t) {
            super.onNext(t);
            TokenManager.INSTANCE.dealStatus(t, this.context, new EmojiAddCallback(this, t));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_else_emoji_add");
        }

        class EmojiAddCallback implements RequestListener {
            final EmojiAddObserver observer;
            final MbaseResponse response;

            EmojiAddCallback(EmojiAddObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // A repeat reuses the stored body and listener, so the caller is answered once
                // through the same listener.
                this.observer.manager.addFace(this.observer.context, this.observer.map, this.observer.listener);
            }

            @Override
            public void onSuccess() {
                // A response without data ends silently; the listener gets nothing in that case.
                if (this.response.getData() != null) {
                    EmojiEntity.EmojiBean emojiBean = this.observer.manager.changeEntity((EmojiEntity.EmojiAddBean) this.response.getData());
                    if (this.observer.listener != null) {
                        this.observer.listener.onEmojiAdd(emojiBean);
                    }
                }
            }
        }
    }

    public void addFace(Context context, Map<String, String> body, OnEmojiAddListener listener) {
        Map<String, Object> multiMap = RetrofitClient.getBaseData(new HashMap());
        multiMap.put("type", "fenvino_else_emoji_add");
        // These entries go in before putAll, so a body key of the same name wins. A body holding
        // "emojiCategory" of "3" sends "3", not "2".
        multiMap.put("emojiCategory", "2");
        multiMap.putAll(body);
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_add(multiMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiAddObserver(this, context, listener, body));
    }

    public interface OnEmojiAddListener {
        void onEmojiAdd(EmojiEntity.EmojiBean emojiBean);
    }
}
