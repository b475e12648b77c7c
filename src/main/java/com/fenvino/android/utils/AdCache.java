/*
 * Keeps an on-disk cache of opening-ad resources and chooses one to show. getLocalAdRes reads the
 * JSON response that saveAdInfoCache wrote, parses it with Gson, and hands the entity to dealData.
 * dealData filters the ads by mode, picks one at random, starts a background download of every
 * listed resource, and then returns the pick only if its completed file is already in the adcache
 * directory. A resource's file is named from the md5 of its URL plus its file type. An in-progress
 * download uses that plain name, and a finished one carries an extra "s" before the type, which is
 * the name getLocalPath and isExists look for. Because the pick is checked right after the
 * download thread starts, a resource fetched in this call normally helps only later calls.
 */
package com.fenvino.android.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.AdEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.fenvino.android.http.DownLoadManager;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.download.ProgressCallBack;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class AdCache {
    /**
     * Returns a file in adcache named md5(str) plus ".jpg", creating it empty when missing. An
     * IOException is printed and the File is returned anyway, so the caller cannot tell whether it
     * exists.
     */
    public static File createCacheFile(String str) {
        File file = new File(FileUtils2.getDiskExternalDir("adcache"), StringUtils.md5(str) + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns null for a null entity or a null or empty ad list. Otherwise the list is both the
     * pool for selection and the set of resources to download.
     */
    public static AdEntity.AdRes dealData(AdEntity adEntity, int mode) {
        if (adEntity == null) {
            return null;
        }
        if (adEntity.getOpenadsList() == null) {
            return null;
        }
        List<AdEntity.AdRes> openadsList = adEntity.getOpenadsList();
        if (openadsList == null || openadsList.size() <= 0) {
            return null;
        }
        // The pick happens before downloads start, so only files finished by earlier calls can
        // make it displayable.
        AdEntity.AdRes showAd2 = getShowAd2(openadsList, mode);
        downLoadRes(openadsList);
        return displayAd(showAd2);
    }

    public static void deleteNotUsedFile(List<AdEntity.AdRes> list) {
        List<String> listFilePaths = FileUtils2.listFilePaths(FileUtils2.getDiskExternalDir("adcache"), false);
        if (listFilePaths == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // Holds the completed-file path for every listed ad. A directory entry matches only if
        // listFilePaths gives it in the same absolute form that getLocalPath builds.
        ArrayList arrayList = new ArrayList();
        for (AdEntity.AdRes adRes : list) {
            arrayList.add(getLocalPath(adRes.getUrl()));
        }
        for (String str : listFilePaths) {
            if (!arrayList.contains(str)) {
                File file = new File(str);
                if (file.exists()) {
                    file.lastModified();
                    System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * On success the returned ad is the same object, now with localUrl set to the completed file
     * path. A null ad and a missing file both log the same message and return null.
     */
    public static AdEntity.AdRes displayAd(AdEntity.AdRes adRes) {
        if (adRes == null) {
            LogUtils.e("ad  adRes is null");
            return null;
        } else if (isExists(adRes.getUrl())) {
            adRes.setLocalUrl(getLocalPath(adRes.getUrl()));
            return adRes;
        } else {
            LogUtils.e("ad  adRes is null");
            return null;
        }
    }

    /**
     * For each ad, it skips the ad when the completed file exists. It also skips when the partial
     * file was modified less than 60000 ms ago and treats it as still downloading, for example a
     * partial touched 30 s ago. A missing partial file reports lastModified 0, so it always passes
     * the age check. The list must not be null.
     */
    public static void downLoad(List<AdEntity.AdRes> list) {
        for (final AdEntity.AdRes adRes : list) {
            String completedPath = FileUtils2.getDiskExternalDir("adcache").getAbsolutePath() + File.separator + StringUtils.md5(adRes.getUrl()) + "s" + StringUtils.getFileType(adRes.getUrl());
            if (!FileUtils2.isExists(completedPath)) {
                String partialPath = FileUtils2.getDiskExternalDir("adcache").getAbsolutePath() + File.separator + StringUtils.md5(adRes.getUrl()) + StringUtils.getFileType(adRes.getUrl());
                long lastModified = new File(partialPath).lastModified();
                if (System.currentTimeMillis() - lastModified >= 60000) {
                    // The request URL is the "gateway.media.url" system property, or its default
                    // prefix, followed by the ad's URL. The file is saved under the partial name
                    // (md5 plus type) in adcache.
                    DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + adRes.getUrl(), new ProgressCallBack(FileUtils2.getDiskExternalDir("adcache").getAbsolutePath(), StringUtils.md5(adRes.getUrl()) + StringUtils.getFileType(adRes.getUrl())) {
                        // Deleting the partial file makes its lastModified 0, so the next downLoad
                        // retries at once instead of waiting out the one-minute age check.
                        public void onError(Throwable th, File file) {
                            Log.e("info", "down  onError=");
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }

                        public void onSuccess(Object obj, File file) {
                            String name = file.getName();
                            // a trailing "s" in the file name marks a completed download
                            FileUtils2.fixFileName(file.getAbsolutePath(), name.substring(0, name.lastIndexOf(".")) + "s");
                        }

                        public void progress(long progress, long total) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns immediately and starts a new unmanaged thread on each call. Any exception in
     * downLoad ends only that thread.
     */
    public static void downLoadRes(final List<AdEntity.AdRes> list) {
        new Thread(new Runnable() {
            public void run() {
                AdCache.downLoad(list);
            }
        }).start();
    }

    /**
     * Returns the length in bytes as a double, or -1.0 when the file is null or absent.
     */
    public static double getFileSize(File file) {
        return (file == null || !file.exists()) ? -1.0d : file.length();
    }

    /**
     * An absent cache reads as "" and yields null. Malformed JSON makes Gson throw
     * JsonSyntaxException. The anonymous TypeToken subclass keeps the MbaseResponse<AdEntity>
     * generic type for Gson.
     */
    public static AdEntity.AdRes getLocalAdRes(int mode) {
        String readAdInfoCache = readAdInfoCache();
        if (StringUtils.isEmpty(readAdInfoCache)) {
            return null;
        }
        return dealData((AdEntity) ((MbaseResponse) new Gson().fromJson(readAdInfoCache, new TypeToken<MbaseResponse<AdEntity>>() {
        }.getType())).getData(), mode);
    }

    /**
     * Must stay in step with isExists and the completed path in downLoad, because all three build
     * the same name.
     */
    public static String getLocalPath(String str) {
        return FileUtils2.getDiskExternalDir("adcache").getAbsolutePath() + File.separator + StringUtils.md5(str) + "s" + StringUtils.getFileType(str);
    }

    /**
     * Weighted pick: the weights are summed, a value in [0, total) is drawn, and the first ad
     * whose running sum exceeds it is returned. For weights 1 and 3, draw 0 gives the first
     * ad and 1, 2 and 3 give the second. Random.nextInt throws IllegalArgumentException when the
     * total is zero or negative.
     */
    public static AdEntity.AdRes getShowAd(List<AdEntity.AdRes> list) {
        int totalWeight = 0;
        for (AdEntity.AdRes ad : list) {
            totalWeight += StringUtils.parseInt(ad.getWeight());
        }
        int draw = new Random().nextInt(totalWeight);
        int runningWeight = 0;
        AdEntity.AdRes adRes = null;
        for (AdEntity.AdRes next : list) {
            runningWeight += StringUtils.parseInt(next.getWeight());
            if (draw < runningWeight) {
                adRes = next;
                break;
            }
        }
        return adRes;
    }

    /**
     * Mode 0 keeps showType "0" and "2", and mode 1 keeps "1" and "2". Any other mode keeps
     * nothing and returns null. The pick is uniform and ignores weights, unlike getShowAd.
     * Example: types "0", "1", "2" in mode 0 give the first and third as candidates and set the
     * retry flag.
     */
    public static AdEntity.AdRes getShowAd2(List<AdEntity.AdRes> list, int mode) {
        ArrayList<AdEntity.AdRes> arrayList = new ArrayList<>();
        boolean enableRetry = false;
        for (AdEntity.AdRes next : list) {
            if (mode == 0) {
                if ("0".equals(next.getShowType())) {
                    arrayList.add(next);
                } else {
                    if ("2".equals(next.getShowType())) {
                        arrayList.add(next);
                    }
                    enableRetry = true;
                }
            } else if (mode == 1 && ("1".equals(next.getShowType()) || "2".equals(next.getShowType()))) {
                arrayList.add(next);
            }
        }
        int size = arrayList.size();
        if (enableRetry) {
            // The shared static AppConfig.enableRetry is only ever set to true here, never
            // cleared, and it is set even when no candidate is found.
            AppConfig.enableRetry = true;
        }
        if (size <= 0) {
            return null;
        }
        int index = new Random().nextInt(size);
        return index < size ? arrayList.get(index) : null;
    }

    public static boolean isExists(String str) {
        return FileUtils2.isExists(FileUtils2.getDiskExternalDir("adcache").getAbsolutePath() + File.separator + StringUtils.md5(str) + "s" + StringUtils.getFileType(str));
    }

    /**
     * Returns "" when the file is absent, which getLocalAdRes treats as no cache. The path must
     * match saveAdInfoCache exactly.
     */
    public static String readAdInfoCache() {
        File file = new File(FileUtils2.getDiskExternalDir("stockcode"), StringUtils.md5("fenvino_else_openads_getAdsInfo/v1.0") + ".json");
        return file.exists() ? FileUtils2.readFile(file) : "";
    }

    /**
     * Writes the whole response, not just its data, so getLocalAdRes can parse it back as
     * MbaseResponse<AdEntity>.
     */
    public static void saveAdInfoCache(MbaseResponse<AdEntity> mbaseResponse) {
        File file = new File(FileUtils2.getDiskExternalDir("stockcode"), StringUtils.md5("fenvino_else_openads_getAdsInfo/v1.0") + ".json");
        FileUtils2.write(file, new Gson().toJson(mbaseResponse));
    }
}
