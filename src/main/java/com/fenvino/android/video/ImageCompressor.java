/*
 * Prepares a list of PublishImageEntity images on a background AsyncTask: the caller stores the
 * list with setImage, optionally registers a listener, then calls start, which runs CompressTask.
 * CompressTask flags images whose checked side is over 1280 px and downsizes them. It recompresses
 * the quality of the remaining non-GIF images and points each changed entity at its new file in
 * the camera output folder, with the new size and dimensions. With skipCompress set, it only
 * rewrites images whose detected rotation is 90, 180 or 270 degrees. Progress and completion reach
 * the listener on the main thread.
 */
package com.fenvino.android.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.cameralibrary.util.CameraFileUtils;

import java.io.File;
import java.util.List;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.entity.PictureEntity;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class ImageCompressor {
    /**
     * Multiplier on the screen size used by checkNeedCompress; with 2 on a screen 1080 px wide the
     * width limit is 2160 px. It is public and mutable, so changing it changes every later check.
     */
    public static int screenScale = 2;//屏幕倍数
    private ImageExecuteListener listener;
    /**
     * CompressTask edits these entities in place through their setters, so a caller holding the
     * same objects sees the new paths, sizes and dimensions once onSuccess fires.
     */
    private List<PublishImageEntity> images;
    // 是否跳过压缩图片
    private boolean skipCompress = false;

    //压缩处理
    private void changeImage() {
        // Does nothing without a list; each call builds a fresh CompressTask because an AsyncTask
        // instance can be executed only once.
        if (images != null) {
            CompressTask compressTask = new CompressTask(images);
            // AsyncTask.execute has to be called from the main thread, so start must be called
            // there too.
            compressTask.execute();
        }

    }

    //检测
    public static int checkNeedCompress(List<PublishImageEntity> images) {
        // Counts images over a screen-based limit and sets needCompress on them. Vertical images
        // are judged by height against mh, all others by width against mw, and vertical images
        // that StringUtils classes as long are skipped. Example: on a 1080×2340 screen with scale
        // 2, mw is 2160 and mh is 4680, so a non-vertical image 3000 px wide is flagged. The flag
        // is only ever set here, never cleared.
        int count = 0;
        int mw = screenScale * DensityUtils.getScreenWidth(BaseApplication.getInstance());
        int mh = screenScale * DensityUtils.getScreenHeight(BaseApplication.getInstance());
        for (PublishImageEntity entity : images) {
            if (StringUtils.isVerticalImage(entity.getImgWidth(), entity.getImgHeight())) {
                if (StringUtils.isLongImage(entity.getImgWidth(), entity.getImgHeight())) {
                    //特长图
                    continue;
                } else {
                    if (StringUtils.parseInt(entity.getImgHeight()) > mh) {
                        entity.setNeedCompress(true);
                        count++;
                    }

                }
            } else {
                LogUtils.d("ow=" + entity.getImgWidth() + ",mw=" + mw);
                if (StringUtils.parseInt(entity.getImgWidth()) > mw) {
                    entity.setNeedCompress(true);
                    count++;
                }
            }
        }

        return count;
    }

    public static int checkNeedCompress1280(List<PublishImageEntity> images) {
        // Same rule as checkNeedCompress but with a fixed 1280 px limit on both sides, and
        // entities whose mime type equals "gif" in any case are never flagged. Example: a
        // non-vertical 1920×1080 image has width 1920 > 1280 and is counted, while one exactly
        // 1280 wide is not, since the test is strictly greater.
        int count = 0;
        int mw = 1280;
        int mh = 1280;
        for (PublishImageEntity entity : images) {
            if (!"gif".equalsIgnoreCase(entity.getMimeType())) {
                if (StringUtils.isVerticalImage(entity.getImgWidth(), entity.getImgHeight())) {
                    if (StringUtils.isLongImage(entity.getImgWidth(), entity.getImgHeight())) {
                        //特长图
                        continue;
                    } else {
                        if (StringUtils.parseInt(entity.getImgHeight()) > mh) {
                            entity.setNeedCompress(true);
                            count++;
                        }

                    }
                } else {
                    LogUtils.d("ow=" + entity.getImgWidth() + ",mw=" + mw);
                    if (StringUtils.parseInt(entity.getImgWidth()) > mw) {
                        entity.setNeedCompress(true);
                        count++;
                    }
                }
            }

        }

        return count;
    }

    public static void checkPicWidthAndHeight(List<PublishImageEntity> images) {
        // For any image whose recorded width or height parses to 0, both values are replaced by
        // the ones read from the file at its local path; a null list is ignored.
        if (images != null) {
            for (PublishImageEntity image : images) {
                if (StringUtils.parseInt(image.getImgWidth()) == 0 || StringUtils.parseInt(image.getImgHeight()) == 0) {
                    int[] wh = ImageUtils.getPicWidthAndHeight(image.getLocalPath());
                    image.setImgWidth(String.valueOf(wh[0]));
                    image.setImgHeight(String.valueOf(wh[1]));
                }
            }

        }


    }

    public static String getOutImageFileName(String srcPath) {
        // The output path is the camera utility's output folder, created if missing and given a
        // trailing separator, plus the source's own file name, so "/x/y/a.jpg" becomes
        // "<folder>/a.jpg".
        String bmpPath = CameraFileUtils.initPath(BaseApplication.getInstance(), 1);
        if (!bmpPath.endsWith("/")) {
            bmpPath += File.separator;
        }
        File bmpFile = new File(bmpPath);
        if (!bmpFile.exists()) {
            bmpFile.mkdirs();
            LogUtils.d("file not exist");
        }
        File file = new File(srcPath);
        String fn = file.getName();
        return bmpPath + fn;
    }


    public void setImage(List<PublishImageEntity> images) {
        this.images = images;
        DensityUtils.getScreenWidth(BaseApplication.getInstance());
        DensityUtils.getScreenHeight(BaseApplication.getInstance());

    }

    public void setOnImageExecuteListener(ImageExecuteListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Does nothing until setImage has supplied a list.
        if (images == null) {
            return;
        }
        changeImage();
    }

    public void setImage(List<PublishImageEntity> images, boolean skipCompress) {
        setImage(images);
        // CompressTask reads this field from the outer instance when doInBackground runs, not when
        // the task is created.
        this.skipCompress = skipCompress;
    }

    private class CompressTask extends AsyncTask<Void, Integer, Void> {

        private List<PublishImageEntity> images;


        public CompressTask(List<PublishImageEntity> images) {
            this.images = images;

        }

        @Override
        protected Void doInBackground(Void... args) {
            // Sets the needCompress flags that the loop below tests; the returned count is only
            // logged.
            int count = checkNeedCompress1280(images);
            int size = images.size();
            // Each image adds an equal share, with one share held back for the final step: 4
            // images give 100/5 = 20, so progress runs 0, 20, 40, 60, 80, then 100 at the end. An
            // empty list gives 100/1, so there is no division by zero.
            int percent = 100 / (size + 1);
            LogUtils.d("count2=====" + size + ",needCount=" + count);
            // An empty list or a set skipCompress both go to the rotation-only branch.
            if (size > 0 && !skipCompress) {
                int total = 0;
                publishProgress(0);
                for (PublishImageEntity image : images) {
                    if (image.isNeedCompress()) {
                        PictureEntity psrc = new PictureEntity();
                        psrc.setSrcPath(image.getLocalPath());
                        String outPath = getOutImageFileName(image.getLocalPath());
                        psrc.setDestPath(outPath);
                        // Scales the flagged image to fit within 1280×1280, writes it near
                        // outPath, and the returned path becomes the entity's path. Width and
                        // height are copied back only when the result reports a nonzero height,
                        // and size only when it is positive; otherwise the previous values stay.
                        outPath = ImageUtils.compressBitmapFromPath(psrc, 1280, 1280);
                        LogUtils.d("path=======" + outPath + ",w=" + psrc.getFinallyWidth() + ",h=" + psrc.getFinallyHeight() + ",size=" + psrc.getSize());
                        if (psrc.getFinallyHeight() != 0) {
                            image.setImgWidth(String.valueOf(psrc.getFinallyWidth()));
                            image.setImgHeight(String.valueOf(psrc.getFinallyHeight()));
                        }
                        if (psrc.getSize() > 0) {
                            image.setSize(String.valueOf(psrc.getSize()));
                        }

                        image.setLocalPath(outPath);

                    } else {
                        // Unflagged images with a non-blank, non-GIF path get a quality-only
                        // recompression; the entity switches to the new file only when a positive
                        // byte count comes back.
                        if (!StringUtils.isTrimEmpty(image.getLocalPath()) && !ImageLoadUtils.isGifUrl(image.getLocalPath())) {
                            String outPath = getOutImageFileName(image.getLocalPath());
                            LogUtils.d("压缩质量");
                            long fize = ImageUtils.compressImageQuality(image.getLocalPath(), outPath);
                            if (fize > 0) {
                                image.setSize(String.valueOf(fize));
                                image.setLocalPath(outPath);
                            }
                            // Dimensions are read from whichever file the entity now points to,
                            // and only when the recorded ones are missing.
                            if (StringUtils.parseInt(image.getImgWidth()) == 0 || StringUtils.parseInt(image.getImgHeight()) == 0) {
                                int[] is = ImageUtils.getPicWidthAndHeight(image.getLocalPath());
                                image.setImgWidth(String.valueOf(is[0]));
                                image.setImgHeight(String.valueOf(is[1]));
                            }

                            LogUtils.d("quality2=======" + image.getImgWidth() + ",h=" + image.getImgHeight());


                        }
                    }
                    // Added for every image, whether or not a file was written.
                    total += percent;
                    LogUtils.d("total=======" + total);
                    publishProgress(total);
                }


            } else {

                // Images with a detected degree of 90 or 180 go through adjustPhotoRotation, and
                // 270 through rotaingImageView; any other degree leaves bt null and the entity
                // untouched.
                for (PublishImageEntity image : images) {
                    Bitmap bt = null;
                    int degree = ImageUtils.getImageDegree(image.getLocalPath());
                    String destPath = getOutImageFileName(image.getLocalPath());
                    if (degree == 90 || degree == 180) {
                        bt = ImageUtils.adjustPhotoRotation(BitmapFactory.decodeFile(image.getLocalPath()), degree);
                    } else if (degree == 270) {
                        bt = BitmapFactory.decodeFile(image.getLocalPath());
                        bt = ImageUtils.rotaingImageView(degree, bt);
                    }

                    if (bt != null) {
                        // Saved at quality 100 to the output folder; the entity takes the new
                        // path, byte size and the rotated bitmap's dimensions before recycle, so
                        // bt must not be used after this block.
                        long outFileSize = ImageUtils.saveImage(destPath, bt, 100);
                        image.setSize(outFileSize + "");
                        image.setLocalPath(destPath);
                        image.setImgWidth(bt.getWidth() + "");
                        image.setImgHeight(bt.getHeight() + "");
                        bt.recycle();
                    }

                }

            }
            // Both branches end by sending 100; the sleep then holds onPostExecute, and so
            // onSuccess, back by 500 ms.
            publishProgress(100);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            // Runs on the main thread after doInBackground, and onSuccess always receives an empty
            // string here.
            if (listener != null) {
                listener.onSuccess("");
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread; the int percentage is widened to the float that onProgress
            // takes.
            if (listener != null) {
                listener.onProgress(values[0]);
            }
        }
    }

}
