/*
 * Fetches emoji menus and per-meme emoji lists from the server, hands them to caller listeners,
 * saves them to request caches and registers the fetched emojis through EmojiUtils2.
 * getCacheEmojiMenu and getCacheEmoji read through cache models; the menu model's onLoad starts a
 * network fetch through getEmojiMenu. Each network call subscribes an observer that keeps its
 * arguments. The observer passes TokenManager.dealStatus a callback whose onRequest repeats the
 * call with those arguments and whose onSuccess delivers the data. getPreEmojiList chains the two:
 * it fetches the menu, then fetches, downloads and registers every entry typed "default".
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.ui.im.emoji.EmojiDownloader;
import com.fenvino.android.ui.im.emoji.EmojiListRequest;
import com.fenvino.android.ui.im.emoji.EmojiMenuRequest;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class EmojiRepository {
    /**
     * Holds the same action name that getEmojiList passes to getBaseData.
     */
    public static String memeEmojisAction = "fenvino_else_emoji_queryMemeEmojis";

    // 缓存 emoji 菜单相关信息
    EmojiMenuRequest emojiMenuCacheModel = new EmojiMenuRequest("fenvino_else_emoji_queryEmojiMenu", "");
    // 缓存 emoji 相关信息
    EmojiListRequest emojiCacheModel;

    /**
     * Stores the request as emojiCacheModel before loading. Later getEmojiList responses that have
     * a listener are then saved into this same model.
     */
    public void getCacheEmoji(EmojiListRequest emojiListRequest, ModelListener<MbaseResponse<EmojiEntity>> listener) {
        emojiCacheModel = emojiListRequest;
        // The caller's listener is attached before the load starts, so it receives whatever this
        // request delivers.
        emojiListRequest.setiBaseModelListener(listener);
        emojiListRequest.getRequestChaceDataAndLoad(true);
    }

    // 缓存菜单列表
    public void getCacheEmojiMenu(final Context context, final EmojiMenuListener listener) {
        // The same menu listener can be reached twice: once from this cache model's onSuccess, and
        // once from EmojiMenuCallback after onLoad triggers the network fetch.
        emojiMenuCacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<EmojiMenuEntity>>>() {
            @Override
            public void onLoad() {
                getEmojiMenu(context, listener);
            }

            @Override
            public void onSuccess(MbaseResponse<List<EmojiMenuEntity>> data, boolean isCacheData) {
                // Forwards only the list; the response envelope and the isCacheData flag are
                // dropped.
                if (listener != null) {
                    listener.onSuccess(data.getData());
                }
            }
        });
        emojiMenuCacheModel.getRequestChaceDataAndLoad(true);
    }

    // 获取 emoji 列表
    public void getEmojiList(final Context context, String memeId, final boolean download, final EmojiListListener listener) {
        // memeId selects which emoji set the server returns.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_else_emoji_queryMemeEmojis");
        param.put("memeId", memeId);

        // The observer keeps the context, listener, download flag and memeId, so EmojiListCallback
        // can repeat exactly this call.
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_queryMemeEmojis(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiListObserver(this, context, listener, download, memeId));
    }

    // 获取 emoji 菜单列表
    public void getEmojiMenu(Context context, final EmojiMenuListener listener) {
        // Only the common fields are sent; the menu request has no parameter of its own.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_else_emoji_queryEmojiMenu");
        // Results arrive on the Android main thread, where EmojiMenuCallback hands them to the
        // listener and the cache.
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_queryEmojiMenu(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiMenuObserver(this, context, listener));
    }

    public interface EmojiMenuListener {
        void onSuccess(List<EmojiMenuEntity> emojiMenus);
    }

    public interface EmojiListListener {
        void onSuccess(EmojiEntity emojiEntity);
    }

    /**
     * 获取 emoji 菜单后，下载并导入默认分类的 emoji 列表
     *
     * @param context
     */
    public void getPreEmojiList(final Context context) {
        // Passes null as the EmojiListListener. Default sets are therefore downloaded and
        // registered, but neither reported to anyone nor saved to emojiCacheModel.
        getEmojiMenu(context, new EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> emojiMenus) {
                if (emojiMenus != null) {
                    // Sends one getEmojiList request per menu entry whose type is "default"; with
                    // two such entries, two requests and two downloads start.
                    for (EmojiMenuEntity entity : emojiMenus) {
                        if ("default".equals(entity.getType())) {    // 获取默认 emoji，并导入
                            getEmojiList(context, entity.getMemeId(), true, null);
                        }
                    }
                }
            }

            public void onError() {

            }
        });
    }

    /**
     * Handles the menu response and keeps the listener, so a retried request reports to the same
     * caller.
     */
    static class EmojiMenuObserver extends MylObserver<List<EmojiMenuEntity>, MRequest> {
        final EmojiRepository api;
        final Context context;
        final EmojiMenuListener listener;

        EmojiMenuObserver(EmojiRepository api, Context context, EmojiMenuListener listener) {
            this.api = api;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }


        public void onError(Throwable e) {
            super.onError(e);
        }


        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }


        public void onNext(MbaseResponse<List<EmojiMenuEntity>> response) {
            super.onNext(response);

            // All handling of the data is left to EmojiMenuCallback through dealStatus.
            TokenManager.INSTANCE.dealStatus(response, context, new EmojiMenuCallback(this, response));
        }


        public MRequest onType() {
            return new MRequest("fenvino_else_emoji_queryEmojiMenu");
        }
    }

    static class EmojiMenuCallback implements RequestListener {
        final EmojiMenuObserver observer;
        final MbaseResponse response;

        EmojiMenuCallback(EmojiMenuObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            // Repeats getEmojiMenu, which subscribes a new EmojiMenuObserver.
            observer.api.getEmojiMenu(observer.context, observer.listener);
        }

        @Override
        public void onSuccess() {
            if (observer.listener != null) {
                // The unchecked cast is needed because the callback stores the response as a raw
                // MbaseResponse.
                observer.listener.onSuccess((List<EmojiMenuEntity>) response.getData());
            }

            // The save happens after the listener is notified, and it runs whether or not a
            // listener was given.
            if (observer.api.emojiMenuCacheModel != null) {
                observer.api.emojiMenuCacheModel.saveRequestChaceData(response);
            }

        }

    }

    /**
     * Handles one emoji list; download decides whether EmojiDownloader.downLoad2 also receives the
     * returned list.
     */
    static class EmojiListObserver extends MylObserver<EmojiEntity, MRequest> {
        final EmojiRepository api;
        final Context context;
        final EmojiListListener listener;
        final boolean download;
        final String memeId;

        EmojiListObserver(EmojiRepository api, Context context, EmojiListListener listener, boolean download,
                          String memeId) {
            this.api = api;
            this.context = context;
            this.listener = listener;
            this.download = download;
            this.memeId = memeId;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }


        public void onError(Throwable e) {
            super.onError(e);
        }


        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }


        public void onNext(MbaseResponse<EmojiEntity> response) {
            super.onNext(response);
            // Everything done with the list happens in EmojiListCallback, which dealStatus
            // receives for this response.
            TokenManager.INSTANCE.dealStatus(response, context, new EmojiListCallback(this, response));
        }


        public MRequest onType() {
            return new MRequest("fenvino_else_emoji_queryMemeEmojis");
        }
    }

    static class EmojiListCallback implements RequestListener {
        final EmojiListObserver observer;
        final MbaseResponse response;

        EmojiListCallback(EmojiListObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            // Reissues getEmojiList with all of the original arguments, including the download
            // flag.
            observer.api.getEmojiList(observer.context, observer.memeId, observer.download, observer.listener);
        }

        @Override
        public void onSuccess() {
            // A response without data stops here, so nothing is reported, cached, downloaded or
            // registered.
            if (response.getData() == null)
                return;
            if (observer.listener != null) {
                observer.listener.onSuccess((EmojiEntity) response.getData());
                // Saving depends on the listener being non-null and on emojiCacheModel having been
                // set by getCacheEmoji. With a null listener, as in getPreEmojiList, the response
                // is not cached.
                if (observer.api.emojiCacheModel != null) {
                    observer.api.emojiCacheModel.saveRequestChaceData(response);
                }
            }
            // Downloading depends on the flag, but every response with data reaches
            // EmojiUtils2.addEmojiAll, whatever the listener or flag.
            if (observer.download)
                EmojiDownloader.downLoad2(((EmojiEntity) response.getData()).getEmojiList());
            EmojiUtils2.addEmojiAll(((EmojiEntity) response.getData())
                    .getEmojiList());
        }
    }


}
