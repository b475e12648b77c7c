/*
 * Fills in video metadata and thumbnails, and builds streaming addresses for remote videos. The
 * two dealVideo overloads read size, rotation and duration through the FFmpeg retriever and write
 * them back onto a VideoInfo or AlbumFile. When needed they grab a frame, rotate it upright and
 * save it as a JPEG at a path from getOutImageFileName; getThumbPath does the same capture with
 * the platform retriever. getPlayUrl and preLoadVideo both put a base address from a system
 * property in front of a relative path and pass it to the application's proxy.
 */
package com.fenvino.android.video.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.cameralibrary.util.CameraFileUtils;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;

import java.io.File;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class VideoHelper {
    public static void dealVideo(VideoInfo video){
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getFilePath());
            final String widthStr = retriever.extractMetadata("video_width");
            final String heightStr = retriever.extractMetadata("video_height");
            String videoRotation = retriever.extractMetadata("rotate");
            String time = retriever.extractMetadata("duration");

            // The duration string is truncated to an int. It is stored only when the video has no
            // duration yet (below 1) and the parsed value is non-zero.
            int second = (int) StringUtils.parseFloat(time);
            Log.d("info","rotation==="+videoRotation+",time="+time);
            if (video.getDuration() < 1 && second != 0)
                video.setDuration(second);

            int rotation = StringUtils.parseInt(videoRotation);
            // Rotation 0 always overwrites width and height. Rotation 90 swaps them only if either
            // is still 0, so a 1920x1080 file tagged 90 becomes 1080 wide and 1920 high. Other
            // angles leave the fields unchanged.
            if (rotation == 0) {
                video.width = (StringUtils.parseInt(widthStr));
                video.height = (StringUtils.parseInt(heightStr));
            } else if (rotation == 90) {
                if (video.width == 0 || video.height == 0) {
                    video.width = (StringUtils.parseInt(heightStr));
                    video.height = (StringUtils.parseInt(widthStr));
                }
            }
            // Camera recordings get a fresh thumbnail even when one is already set.
            if (StringUtils.isTrimEmpty(video.getThumbPath())||video.isCamera) {
                Bitmap b = retriever.getFrameAtTime(1000L, 2);
                // The frame is rotated by the metadata angle so the saved image shows the video
                // upright.
                if (rotation != 0) {
                    b = ImageUtils.rotationAngle(b, rotation);
                }
                String path = getOutImageFileName(video.getFilePath());
                FileUtils2.saveBitmap2FileQuality(path,b,90);
                video.setThumbPath(path);
            }
        } catch (Exception e) {

        } finally {
            // Failures are swallowed, so fields set before an error stay and later steps are
            // skipped. The retriever is released either way.
            retriever.release();
        }
    }

    public static String getOutImageFileName(String videoPath){
        // The thumbnail directory comes from CameraFileUtils. A trailing separator is added so the
        // file name can be appended directly, and missing directories are created.
        String fileName = CameraFileUtils.initPath(BaseApplication.getInstance(),1);
        if (!fileName.endsWith("/")){
            fileName = fileName + File.separator;
        }
        File file = new File(fileName);
        if (!file.exists()){
            file.mkdirs();
            LogUtils.d("file not exist");
        }

        // The MD5 of the video path plus the current milliseconds gives a new file name on every
        // call, even for the same video.
        String outFileName = StringUtils.md5(videoPath) + System.currentTimeMillis() +".jpg";

        return fileName + outFileName;
    }

    public static String getPlayUrl(String filePath){
        // The base address can be overridden with the gateway.media.url system property. filePath
        // is appended to it before the proxy maps it to the address the player opens.
        String proUrl = System.getProperty("gateway.media.url", "https://video.media-host.example/v1/AUTH_ACCOUNT_ID/");
        String playUrl = AppApplication.ProxyProvider.INSTANCE.getProxy(BaseApplication.getInstance())
                .getProxyUrl(proUrl + filePath);
        return playUrl;
    }

    public static String getThumbPath(String videopath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String path = "";
        try {
            retriever.setDataSource(videopath);
            final String widthStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            final String heightStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            int rotation = StringUtils.parseInt(videoRotation);

            Bitmap bitmap = retriever.getFrameAtTime(2000L,2);
            if (rotation!=0)
                bitmap = ImageUtils.rotationAngle(bitmap,rotation);
            path = getOutImageFileName(videopath);
            FileUtils2.saveBitmap2FileQuality(path,bitmap,90);
        }catch (Exception e){
            // Returns "" rather than null on any failure, including a failed frame grab or save.
            return "";
        }finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return path;
    }


    public static void preLoadVideo(String video){
        // Blank paths are ignored, so nothing is preloaded from the bare base address.
        if (StringUtils.isTrimEmpty(video))
            return;
        String proUrl = System.getProperty("gateway.media.url", "https://video.media-host.example/v1/AUTH_ACCOUNT_ID/");
        // Uses the same base address as getPlayUrl, so a preloaded video and its play URL name the
        // same remote file.
        AppApplication.ProxyProvider.INSTANCE.getProxy(BaseApplication.getInstance())
                .preLoad(proUrl+video,6);
    }

    /**
     * Same steps as the VideoInfo overload, except that a thumbnail is made only when none is set,
     * since there is no camera check here.
     */
    public static void dealVideo(AlbumFile video){
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            final String widthStr = retriever.extractMetadata("video_width");
            final String heightStr = retriever.extractMetadata("video_height");
            String videoRotation = retriever.extractMetadata("rotate");
            String time = retriever.extractMetadata("duration");

            int second = (int) StringUtils.parseFloat(time);
            Log.d("info","rotation==="+videoRotation+",time="+time);
            if(video.getDuration() < 1 && second != 0)
                video.setDuration(second);

            int rotation = StringUtils.parseInt(videoRotation);
            if (rotation == 0) {
                video.setmWidth(StringUtils.parseInt(widthStr));
                video.setmHeight(StringUtils.parseInt(heightStr));
            } else if (rotation == 90) {
                if (video.getmWidth() == 0 || video.getmHeight() == 0) {
                    video.setmWidth(StringUtils.parseInt(heightStr));
                    video.setmHeight(StringUtils.parseInt(widthStr));
                }
            }
            if (StringUtils.isTrimEmpty(video.getThumbPath())) {
                Bitmap b = retriever.getFrameAtTime(1000L, 2);
                if (rotation != 0) {
                    b = ImageUtils.rotationAngle(b, rotation);
                }
                String path = getOutImageFileName(video.getPath());
                FileUtils2.saveBitmap2FileQuality(path,b,90);
                video.setThumbPath(path);
            }
        } catch (Exception e) {

        } finally {
            retriever.release();
        }
    }
}
