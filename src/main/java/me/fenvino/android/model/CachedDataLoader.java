/*
 * Base for loaders that deliver cached JSON and fetch from the network when needed; subclasses
 * supply loadData, onSuccess and onFailure. The cache file is named cacheName plus channelId, so
 * setChannelId redirects reads, writes and deletes to another file. A load tries three sources in
 * order: non-blank cache, then fallbackData, then loadData. saveRequestChaceData writes the Gson
 * form of the data on a background thread.
 */
package me.fenvino.android.model;

import com.google.gson.Gson;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.StringUtils;

/**
 * @Title: CachedDataLoader
 * @Package me.fenvino.android.model
 * @Description: P层网络请求的基真类
 */
public abstract class CachedDataLoader<F> {
    protected String cacheName;
    protected ModelListener<F> listener;
    protected String channelId;
    /*默认降级数据*/
    protected String fallbackData;
    private boolean refreshFlag;
    private boolean needUpdate = true;

    public CachedDataLoader(String cacheName, String channelId) {
        this.cacheName = cacheName;
        this.channelId = channelId;
    }

    protected String readCache(String key, String channelId) {
        // A missing file gives an empty string, which callers treat the same as having no cache.
        File file = FileUtils2.getExternalFile(key + channelId, "stockcode");
        if (file.exists()) {
            return FileUtils2.readFile(file);
        }
        return "";
    }

    public void deleteChache() {
        File file = FileUtils2.getExternalFile(cacheName + channelId, "stockcode");
        if (file.exists()) {
            file.delete();
        }
    }


    public void getRequestChaceDataAndLoad() {
        String str = readCache(cacheName, channelId);
        if (!StringUtils.isTrimEmpty(str)) {
            // On this path, cached text is not delivered while needUpdate is true (the default);
            // only loadData runs.
            if (isNeedUpDate()) {
                //缓存时需要更新
                loadData();
            } else {
                onSuccess(str, true);
            }

        } else if (!StringUtils.isEmpty(fallbackData)) {
            //使用默认的降级数据
            onSuccess(fallbackData, true);
        } else {
            //没有缓存数据走网络
            loadData();
        }
    }

    public boolean isNeedUpDate() {
        return needUpdate;
    }


    public void refresh() {
        boolean needRefresh = refreshFlag;
        loadData();
    }

    public abstract void loadData();

    public abstract void onSuccess(String data, boolean fromCache);

    public abstract void onFailure();

    /**
     * Null data is ignored. Otherwise the Gson serialization and the file write run off the
     * calling thread, and any exception is caught with no report back to the caller.
     */
    public void saveRequestChaceData(final F data) {
        if (data != null) {
            ThreadUtils.runInBack(new Runnable() {
                @Override
                public void run() {
                    File file = FileUtils2.createExternalFile(cacheName + channelId, "stockcode");
                    try {
                        FileUtils2.write(file, new Gson().toJson(data));
                    } catch (Exception e) {
                        ;
                    }

                }
            }, true);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setNeedUpDate(boolean needUpDate) {
        this.needUpdate = needUpDate;
    }


    public void setiBaseModelListener(ModelListener<F> listener) {
        this.listener = listener;
    }

    public void cancle() {
    }
    /**
     * When isFirstLoad is true, the file is read on a background thread and the result is handled
     * on the main thread. Unlike the other overload, non-blank cache is delivered first, and
     * loadData then also runs if needUpdate is true. When isFirstLoad is false, it calls the other
     * overload directly.
     */
    public void getRequestChaceDataAndLoad(boolean isFirstLoad) {
        if (isFirstLoad) {
            ThreadUtils.runInBack(() -> {
                String str = readCache(cacheName, channelId);
                ThreadUtils.runInMain(() -> {

                    if (!StringUtils.isTrimEmpty(str)) {
                        //读取本地缓存

                        onSuccess(str, true);
                        if (isNeedUpDate()) {
                            //缓存时需要更新
                            loadData();
                        }
                    } else if (!StringUtils.isEmpty(fallbackData)) {
                        //使用默认的降级数据
                        onSuccess(fallbackData, true);
                    } else {
                        //没有缓存数据走网络
                        loadData();
                    }
                });
            },false);
        } else {
            getRequestChaceDataAndLoad();
        }
    }
}
