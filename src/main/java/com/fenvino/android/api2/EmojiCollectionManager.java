/*
 * Adds one custom emoji to the user's collection, or removes a list of them, through EmojiApi.
 * Each request runs on the io scheduler and delivers its result on the Android main thread. Each
 * request subscribes its own observer, which keeps the original arguments so the callback handed
 * to TokenManager.dealStatus can repeat the exact call from onRequest. A finished add is broadcast
 * on the RxBus as an ACTION_EMOJI_ADD payload carrying the bean, and the server's desc is shown as
 * a toast. A finished delete notifies only the listener registered through
 * setOnCollectionListener.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

/**
 * 自定义表情收藏管理
 */
public class EmojiCollectionManager {

    /**
     * Read when a delete succeeds, not when it is sent, so a listener replaced while a request is
     * in flight receives that request's result. A null listener means deletions finish silently,
     * and additions never use this field.
     */
    OnCollectionListener listener;

    /**
     * Observer for the add call; the list payload in the response is never read, only its status
     * and desc.
     */
    class CollectionObserver extends MylObserver<List<SearchHistoryEntity>, MRequest> {
        final Context context;
        final EmojiEntity.EmojiBean bean;
        final EmojiCollectionManager manager;

        CollectionObserver(EmojiCollectionManager manager, Context context, EmojiEntity.EmojiBean bean) {
            this.manager = manager;
            this.context = context;
            this.bean = bean;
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
        public void onNext(MbaseResponse<List<SearchHistoryEntity>> t) {
            super.onNext(t);
            // The callback's onRequest reruns collectionFace with the stored context and bean, and
            // its onSuccess broadcasts that same bean, so this observer's fields are all a repeat
            // or a success needs.
            TokenManager.INSTANCE.dealStatus(t, this.context, new CollectionCallback(this, t));
        }

        @Override
        public MRequest onType() {
            // Same type string that collectionFace sends, tying this observer to that request.
            return new MRequest("fenvino_else_emoji_collectEmoji");
        }

        class CollectionCallback implements RequestListener {
            final CollectionObserver observer;
            final MbaseResponse response;

            CollectionCallback(CollectionObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                this.observer.manager.collectionFace(this.observer.context, this.observer.bean);
            }

            @Override
            public void onSuccess() {
                this.observer.manager.postEmojiAdd(this.observer.bean);
                // The toast shows the server's desc text, not a local message.
                ToastUtils.showToastText(this.response.getDesc());
            }
        }
    }

    final void postEmojiAdd(EmojiEntity.EmojiBean bean) {
        // Subscribers to the default bus receive the bean that was sent in the request, not
        // anything returned by the server.
        RxBus.getDefault().post(new ActionPayload("ACTION_EMOJI_ADD", bean));
    }

    public void collectionFace(Context context, EmojiEntity.EmojiBean emojiBean) {
        // The two-argument getBaseData is handed the request type directly, whereas
        // delcollectionFace uses the one-argument form and adds "type" itself.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_collectEmoji");
        // emojiBean must be non-null, since its id is read here; the id is the only emoji field
        // the request carries.
        map.put("emojiId", emojiBean.getEmojiId());
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_collectEmoji(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionObserver(this, context, emojiBean));
    }

    class DelCollectionObserver extends MylObserver<Object, MRequest> {
        final Context context;
        final List list;
        final EmojiCollectionManager manager;

        DelCollectionObserver(EmojiCollectionManager manager, Context context, List list) {
            this.manager = manager;
            this.context = context;
            this.list = list;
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
        public void onNext(MbaseResponse<Object> t) {
            super.onNext(t);
            // No response is stored because success only calls the listener, which takes no text.
            TokenManager.INSTANCE.dealStatus(t, this.context, new DelCollectionCallback(this));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_else_emoji_delCollectEmojis");
        }

        class DelCollectionCallback implements RequestListener {
            final DelCollectionObserver observer;

            DelCollectionCallback(DelCollectionObserver observer) {
                this.observer = observer;
            }

            @Override
            public void onRequest() {
                this.observer.manager.delcollectionFace(this.observer.context, this.observer.list);
            }

            @Override
            public void onSuccess() {
                if (this.observer.manager.listener != null) {
                    this.observer.manager.listener.onResult();
                }
            }
        }
    }

    public void delcollectionFace(Context context, List<String> emojiIds) {
        Map<String, Object> multiMap = RetrofitClient.getBaseData(new HashMap());
        // The whole id list goes under one key, so a single request removes every id. The observer
        // keeps this same list object, not a copy, so a repeat sends whatever the list holds at
        // that moment.
        multiMap.put("emojiIdList", emojiIds);
        multiMap.put("type", "fenvino_else_emoji_delCollectEmojis");
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_delCollectEmojis(multiMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelCollectionObserver(this, context, emojiIds));
    }

    public void setOnCollectionListener(OnCollectionListener listener) {
        this.listener = listener;
    }

    public interface OnCollectionListener {
        void onResult();
    }
}
