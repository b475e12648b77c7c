/*
 * Supplies images to an XPopup image viewer for feed ImageBeans, plain strings, album files, and
 * chat pictures and video thumbnails. loadImage dispatches on the runtime type of the data. It
 * prefers a locally stored original or local file when one exists, and otherwise asks
 * ImageLoadUtils to fetch from the media gateway. The gateway prefix comes from the
 * gateway.media.url system property, or a built-in default when that property is unset. Long
 * images, as judged by StringUtils.isLongImage, get the preview-specific or full-size loading
 * calls instead of the plain cover clip. getHtmlByteArray is a separate synchronous downloader
 * that decodes a bitmap over HttpURLConnection and saves it to the disk cache.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.fenvino.album.AlbumFile;
import com.fenvino.android.dialog.LookImageMorePop;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class PreviewImageLoader implements XPopupImageLoader {
    /**
     * Data of a type that matches no branch below gets no load call, so the view is left as it
     * was; position and progressBar are never read.
     */
    @Override
    public void loadImage(int position, @NonNull Object data, @NonNull ImageView view, @Nullable ProgressBar progressBar) {
        // Feed images: an original already on disk, as reported by LookImageMorePop.isOrigalExsit,
        // is shown through reLoad. Otherwise the relative getUrl key is appended to the gateway
        // prefix by plain concatenation, so a key of photos/1.jpg follows the prefix directly with
        // no separator added.
        if (data instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) data;
            LogUtils.d("url ="+imageBean.getUrl()+",w="+imageBean.getImgW()+",h="+imageBean.getImgH());
            // Long images go to loadCoverClipForPreview, which also receives the width, height and
            // a listener; ordinary images use loadCoverClip with the same placeholder drawable.
            if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {

                LogUtils.d("onResourceReady =  长图呀 ");
                if (LookImageMorePop.isOrigalExsit(imageBean)){
                    reLoad(view, imageBean);
                }else {
                    ImageLoadUtils.loadCoverClipForPreview(
                            view.getContext(),
                            System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl(),
                            R.drawable.icon_preview_pic,
                            view,
                            imageBean.getImgW(),
                            imageBean.getImgH(), new RequestListener<Drawable>() {
                                // Returning false from both callbacks tells Glide the event is not
                                // consumed, so Glide still applies the loaded image, or its own
                                // failure handling, to the target.
                                @Override
                                public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                }

            }
            else {
                if (LookImageMorePop.isOrigalExsit(imageBean)){
                    reLoad(view, imageBean);
                }else {
                    ImageLoadUtils.loadCoverClip(
                            view.getContext(),
                            System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl(),
                            R.drawable.icon_preview_pic,
                            view);
                }

            }
        } else if (data instanceof String) {
            String url=(String)data;
            if (StringUtils.isTrimEmpty(url)||!url.startsWith("http")){
                String localLongSaved = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(localLongSaved)){
                    ImageLoadUtils.reLoadFull(view.getContext(),
                            localLongSaved, view);
                }else {

                    ImageLoadUtils.loadCoverClip(view.getContext(),
                            System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+data,
                                R.drawable.icon_preview_pic,
                            view);
                }
            }else {
                // For an absolute URL with no local original, the URL is passed to loadCoverClip
                // unchanged, with no gateway prefix.
                String localSavedTmp = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(localSavedTmp)){
                    ImageLoadUtils.reLoadFull(view.getContext(),
                            localSavedTmp, view);
                }else {
                    ImageLoadUtils.loadCoverClip(view.getContext(),
                            url,
                            R.drawable.icon_preview_pic,
                            view);
                }
            }
        }else if (data instanceof AlbumFile) {
            // Album files are already local, so getPath is used with no gateway prefix. The
            // dimensions go through String.valueOf before the long-image test. Files that are not
            // long load with 0 in the place where other calls pass the placeholder drawable.
            AlbumFile userFile = (AlbumFile) data;
            if (StringUtils.isLongImage(String.valueOf(userFile.getmWidth()), String.valueOf(userFile.getmHeight()))) {
                ImageLoadUtils.reLoadFull(view.getContext(),
                        userFile.getPath(), view);

            } else {
                ImageLoadUtils.loadFullNoScale(view.getContext(),
                        userFile.getPath(),
                        0, view);
            }
        }else if (data instanceof InnerMessage.Picture) {
            // Chat pictures: an existing file at getLocalPath, or an original reported by
            // LookImageMorePop, selects the local path. Otherwise getImgUrl is fetched through the
            // gateway prefix, and the long-image test picks between the preview and cover-clip
            // loaders, as it does for feed images.
            InnerMessage.Picture imageBean = (InnerMessage.Picture) data;
            if (StringUtils.isLongImage(imageBean.getWidth(), imageBean.getHeight())) {

                LogUtils.d("onResourceReady =  长图呀 ");
                if (isFileExsit(imageBean.getLocalPath()) || LookImageMorePop.isOrigalExsit(imageBean)) {
                    ImageLoadUtils.reLoadFull(view.getContext(),
                            imageBean.getLocalPath(), view);
                } else {

                    ImageLoadUtils.loadCoverClipForPreview(
                            view.getContext(),
                            System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getImgUrl(),
                            R.drawable.icon_preview_pic,
                            view,
                            imageBean.getWidth(),
                            imageBean.getHeight(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                }
            }else {
                if (isFileExsit(imageBean.getLocalPath())||LookImageMorePop.isOrigalExsit(imageBean)){
                    ImageLoadUtils.loadFullNoScale(view.getContext(),
                            imageBean.getLocalPath(), R.drawable.icon_preview_pic, view);

                }else {
                    ImageLoadUtils.loadCoverClip(view.getContext(),
                            System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/") + imageBean.getImgUrl(),
                            R.drawable.icon_preview_pic,
                            view);

                }

            }
        } else if (data instanceof InnerMessage.Video) {
            // Chat videos show only their cover frame: the local thumbnail when that file exists,
            // else the remote getImgUrl through loadCoverClipMiddle.
            InnerMessage.Video videoBean = (InnerMessage.Video) data;
            if (isFileExsit(videoBean.getLocalImgPath())) {
                ImageLoadUtils.loadFullNoScale(view.getContext(),
                        videoBean.getLocalImgPath(), R.drawable.icon_preview_pic, view);
            } else {
                ImageLoadUtils.loadCoverClipMiddle(view.getContext(),
                        System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+videoBean.getImgUrl(),
                        R.drawable.icon_preview_pic,
                        view);
            }
        }
    }

    private void secondLoad(ImageView view, MainRecycDataEntity.ImageBean imageBean) {
        ImageLoadUtils.loadCoverClipForPreviewSecond(
                view.getContext(),
                System.getProperty("gateway.media.url", "https://img.photo-share.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl(),
                view,
                imageBean.getImgW(),
                imageBean.getImgH());
    }


    /**
     * Loads the ImageBean's getOriginalPath with reLoadFull whether or not the image is long; data
     * of any other type is ignored. Within this class it is called only after isOrigalExsit has
     * reported the original present.
     */
    public void reLoad(@NonNull ImageView view, @NonNull Object data) {
        if (data instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) data;
            LogUtils.d("oright=="+imageBean.getOriginalPath());
            if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {

                ImageLoadUtils.reLoadFull(view.getContext(),
                        imageBean.getOriginalPath(),  view);

            } else {
                ImageLoadUtils.reLoadFull(view.getContext(),
                        imageBean.getOriginalPath(), view);

            }
        }
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {

        return null;
    }




    private void downLoad(ImageView view, String url) {

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                String bitmapPath = FileUtils2.getDiskCacheImagePath(url);

                File pic = new File(bitmapPath);
                if (pic.exists()){
                    Bitmap bitmap=ImageUtils.getBitmapByPath(pic.getPath());
                    if (bitmap!=null){
                        ThreadUtils.runInMain(()->{
                            LogUtils.d("onResourceReady =  setImageBitmap ="+bitmap.getHeight());
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            view.setImageBitmap(bitmap);
                        });
                    }else {
                        Bitmap bitmap2 = getHtmlByteArray(url);
                        ThreadUtils.runInMain(()->{
                            LogUtils.d("onResourceReady =  setImageBitmap ="+bitmap2.getHeight());
                            view.setImageBitmap(bitmap2);
                        });
                    }

                }else {
                    Bitmap bitmap = getHtmlByteArray(url);
                    ThreadUtils.runInMain(()->{
                        LogUtils.d("onResourceReady =  setImageBitmap ="+bitmap.getHeight());
                        view.setImageBitmap(bitmap);
                    });
                }
            }
        };
        ThreadUtils.runInBack(runnable,true);
    }

    /**
     * 根据url获取bitmap
     */
    public static Bitmap getHtmlByteArray(String url){

        // The network fetch is synchronous, so it must run off the main thread, where Android
        // rejects network I/O with NetworkOnMainThreadException. Any exception, whether from a bad
        // URL, I/O or decoding, is caught and null is returned.
        URL urlTmp  = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            urlTmp = new URL(url);

            connection = (HttpURLConnection) urlTmp.openConnection();
            // Only a 200 response opens the input stream; any other status leaves is null for the
            // decode below.
            if(connection.getResponseCode()==200) {
                is = connection.getInputStream();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // At 2 bytes per pixel instead of 4, a 1080x1920 image takes 1080*1920*2 = 4,147,200
            // bytes rather than 8,294,400.
            options.inPreferredConfig = Bitmap.Config.RGB_565; //默认是ARGB_8888,如果不需要透明色，建议使用RGB_565
            Bitmap bitmap = BitmapFactory.decodeStream(is ,null,options);
            // A successful decode is saved, with quality argument 90, to the path
            // FileUtils2.getDiskCacheImagePath derives from the same URL.
            if (bitmap!=null){
                //保存
                String bitmapPath =  FileUtils2.getDiskCacheImagePath(url);
                ImageUtils.saveImage(bitmapPath, bitmap, 90);
            }
            return bitmap;
        } catch (Exception E) {
            E.printStackTrace();

        }finally {
            // Runs on success and failure alike: the stream is closed first, then the connection
            // is released.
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

    /**
     * Returns false for any path that StringUtils.isTrimEmpty flags, without touching the file
     * system; otherwise defers to FileUtils2.isExists.
     */
    public static boolean isFileExsit(String localPath) {
        if (StringUtils.isTrimEmpty(localPath))return false;
        return FileUtils2.isExists(localPath);
    }

}
