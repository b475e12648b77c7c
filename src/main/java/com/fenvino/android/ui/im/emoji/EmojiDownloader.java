/*
 * Fetches emoji images into the local emoji cache on a background thread. downLoad and downLoad2
 * hand their lists to ThreadUtils.runInBack. The private loops then build each item's cache file
 * through EmojiUtils, skip any file that already exists on disk, and start a DownLoadManager load
 * from a base URL plus the item's relative path. The first loop takes EmojiModel URLs. The second
 * takes each bean's static image URL and pauses after every download it starts.
 */
package com.fenvino.android.ui.im.emoji;

import android.util.Log;

import com.fenvino.android.entity.EmojiEntity;

import java.io.File;
import java.util.List;

import me.fenvino.android.http.DownLoadManager;
import me.fenvino.android.http.download.ProgressCallBack;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.widget.textspanlib.EmojiUtils;
import me.fenvino.android.widget.textspanlib.model.EmojiModel;

public class EmojiDownloader {


    /**
     * 如果表情没有下载 直接下载
     */
    private static void dowload(List<EmojiModel> emojiModels) {
        if (emojiModels != null) {
            for (int j = 0; j < emojiModels.size(); j++) {
                EmojiModel emojiModel = emojiModels.get(j);
                // The cache file name is derived from the URL, so models with the same URL share
                // one cache file. An existing file counts as downloaded whatever its size, since
                // only exists() is checked.
                File file = new File(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(emojiModel.getUrl()));
                if (!file.exists()) {
                    // The base URL comes from the gateway.media.url system property, or the
                    // built-in default when it is unset. The model's URL is appended to it as a
                    // relative path.
                    DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.chatcdn.example/v1/AUTH_ACCOUNT_ID/") + emojiModel.getUrl(),
                            new ProgressCallBack(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(emojiModel.getUrl())) {
                                @Override
                                public void progress(long progress, long total) {

                                }

                                @Override
                                public void onSuccess(Object o, File file) {
                                    Log.d("info", "download emoji success");
                                }

                                @Override
                                public void onError(Throwable throwable, File file) {
                                    Log.d("info", "download emoji error");
                                    // A failed download deletes whatever file was written. Without
                                    // this, a partial image would pass the exists() check on the
                                    // next call and never be fetched again.
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                }
                            });
                }
            }
        }
    }

    private static void dowload2(List<EmojiEntity.EmojiBean> emojiModels) {
        if (emojiModels != null) {
            for (int j = 0; j < emojiModels.size(); j++) {
                EmojiEntity.EmojiBean emojiModel = emojiModels.get(j);
                // Beans with no static image, or a static image with a null URL, are skipped. The
                // dynamic image is not downloaded by this loop.
                String url = emojiModel.getStaticImg() != null ? emojiModel.getStaticImg().getUrl() : null;
                if (url == null) {
                    continue;
                }
                File file = new File(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(url));
                if (!file.exists()) {
                    DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.chatcdn.example/v1/AUTH_ACCOUNT_ID/") + url,
                            new ProgressCallBack(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(url)) {
                                @Override
                                public void progress(long progress, long total) {

                                }

                                @Override
                                public void onSuccess(Object o, File file) {
                                    Log.d("info", "download emoji success");
                                }

                                @Override
                                public void onError(Throwable throwable, File file) {
                                    Log.d("info", "download emoji error");
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                }
                            });
                    // Only a started download is followed by the 100 ms pause; cached beans cost
                    // no wait. For example, 20 missing files add about 2 s on the background
                    // thread. An interrupt during the sleep is swallowed and the loop goes on.
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    public static void downLoad(List<EmojiModel> emojiModels) {
        // The list is captured as given and read later on the background thread; a null list does
        // nothing.
        ThreadUtils.runInBack(() -> {
            dowload(emojiModels);
        }, true);
    }


    public static void downLoad2(List<EmojiEntity.EmojiBean> emojiModels) {
        ThreadUtils.runInBack(() -> {
            dowload2(emojiModels);
        }, true);
    }


}
