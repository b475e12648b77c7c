/*
 * Supplies thumbnail images to an XPopup viewer from feed ImageBeans or gateway-key strings,
 * always prefixing them with the gateway.media.url property or its default. Long images get a
 * cover clip at once, plus a background download. downLoad hands a BitmapLoadRunnable to
 * ThreadUtils.runInBack, which fetches the image with getHtmlByteArray and then posts a
 * BitmapShowRunnable that sets the bitmap on the same view.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.fenvino.android.entity.MainRecycDataEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class ThumbnailImageLoader implements XPopupImageLoader {
    /**
     * Only ImageBean and String data are handled; data of any other type leaves the view
     * untouched.
     */
    @Override
    public void loadImage(int position, @NonNull Object data, @NonNull ImageView view, @Nullable ProgressBar progressBar) {
        if (data instanceof MainRecycDataEntity.ImageBean) {

            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) data;
            LogUtils.d("url ="+imageBean.getUrl());
            // For long images the cover clip is requested first, and the downloaded bitmap is set
            // later on the main thread, once the background fetch finishes.
            if (StringUtils.isLongImage(imageBean.getImgW(),imageBean.getImgH())){

                LogUtils.d("onResourceReady =  长图呀    ");
                ImageLoadUtils.loadCoverClip(view.getContext(),
                                    System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl() ,
                                    view);
                downLoad(view,System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl());
            } else {
                ImageLoadUtils.loadCoverClip(view.getContext(),
                                System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl(),
                                view);
            }

        } else if (data instanceof String) {
                // Unlike PreviewImageLoader, a string is always treated as a gateway key, with no
                // http check and no local lookup.
                ImageLoadUtils.loadCoverClip(view.getContext(),
                        System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+data,
                        view);
        }
    }


    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {

        return null;
    }




    /**
     * The runnable captures url and view, and its display step goes through ThreadUtils.runInMain
     * because views may only be changed on the main thread.
     */
    private void downLoad(ImageView view, String url) {

        Runnable runnable=new BitmapLoadRunnable(this,url,view);
        ThreadUtils.runInBack(runnable,true);
    }

    /**
     * 根据url获取bitmap
     */
    public static Bitmap getHtmlByteArray(String url){

        // Same fetch as PreviewImageLoader.getHtmlByteArray, but it decodes with the default
        // config and saves nothing to disk. Only MalformedURLException and IOException are caught,
        // in which case null is returned.
        URL imgUrl = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            imgUrl = new URL(url);

            connection = (HttpURLConnection) imgUrl.openConnection();
            if(connection.getResponseCode()==200) {
                is = connection.getInputStream();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

        }
        return null;
    }
}
