/*
 * Keeps the list of like icons and their downloaded images. downLoadLikeIcon replaces the icon
 * list, then fetches each image on a background thread into a synchronized map keyed by icon id.
 * getDrawable reads that map and falls back to a bundled drawable until the image is there.
 * getIconIdByIndex and getIconLenth read the list under the class lock, which downLoadLikeIcon
 * also holds while replacing it.
 */
package com.fenvino.livebroadcast.likeicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.livebroadcast.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class LikeIconCache {
    private static Map<String, Drawable> drawableCache = Collections.synchronizedMap(new HashMap<String, Drawable>());


    private static List<LiveLikeIcon> likeIcons = new ArrayList<>();

    public static void downLoadLikeIcon(List<LiveLikeIcon> icons) {
        ThreadUtils.runInBack(() -> {
            synchronized (LikeIconCache.class) {
                likeIcons.clear();
                likeIcons.addAll(icons);
            }
            // Images are fetched one by one after the list swap, so icon ids are available before
            // their drawables. An icon whose image cannot be fetched keeps using the fallback.
            for (LiveLikeIcon icon : icons) {
                Bitmap bitmap = getPicFromNet(icon.getPath());
                if (bitmap != null) {
                    drawableCache.put(icon.getIconId(), new BitmapDrawable(bitmap));
                }
            }
        }, true);
    }

    //获取drawable，没有缓存时使用默认图标
    public static Drawable getDrawable(String id, Context context) {
        Drawable drawable = drawableCache.get(id);
        if (drawable == null) {
            drawable = getDrawbaleFromRes(context);
        }
        return drawable;
    }

    /**
     * Returns null if the resource cannot be loaded, so getDrawable can also return null.
     */
    private static Drawable getDrawbaleFromRes(Context context) {
        try {
            int resId = R.drawable.myllb_like1;
            return ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
            return null;
        }
    }


    //用于处理点赞，获取点赞icon
    public static synchronized String getIconIdByIndex(int index) {
        // An index past the end maps to the first icon, and with no icons the id "0" is returned.
        if (index < likeIcons.size()) {
            return likeIcons.get(index).getIconId();
        } else if (likeIcons.size() > 0) {
            return likeIcons.get(0).getIconId();
        } else {
            return "0";
        }
    }

    /**
     * Never returns 0: with an empty list it reports 1.
     */
    public static synchronized int getIconLenth() {
        if (likeIcons.size() > 0) {
            return likeIcons.size();
        } else {
            return 1;
        }
    }


    public static Bitmap getPicFromNet(String url) {
        Bitmap bmp = null;
        try {

            // Images are cached on disk under "imgcache", each named by StringUtils.changeMd5Url
            // of its relative path. A cached file that fails to decode is fetched again.
            File file = FileUtils2.getDiskExternalDir("imgcache");
            File parentFile = new File(file.getPath(), StringUtils.changeMd5Url(url));
            if (parentFile.exists()) {
                bmp = BitmapFactory.decodeFile(parentFile.getAbsolutePath());
                if (bmp != null) {
                    return bmp;
                }
            }

            // The relative path is appended to a base taken from the gateway.media.url system
            // property, which has a built-in default. An IOException from here or from the disk
            // step yields null.
            URL picUrl = new URL(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + url);
            try (InputStream in = picUrl.openStream()) {
                bmp = BitmapFactory.decodeStream(in);
            }
            if (bmp != null) {
                String path = FileUtils2.saveBitmap2FileQuality(parentFile.getAbsolutePath(), bmp, 100);
                LogUtils.d("save path=" + path);
                return bmp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
