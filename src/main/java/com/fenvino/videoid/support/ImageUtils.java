/*
 * Decodes image files within a size bound, turns them upright from their EXIF orientation, writes
 * bitmaps back as JPEG, and gives the fixed temp file and Uri used for camera capture.
 * amendRotatePhoto chains these steps: readPictureDegree reads the angle, getCompressBitmap
 * decodes within 1280 by 1280, and rotaingImageView rotates the result and recycles the unrotated
 * copy. All methods are static with no shared state, and the temp files live in imgcache under the
 * external cache directory.
 */
package com.fenvino.videoid.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    // 处理照片旋转问题
    public static Bitmap amendRotatePhoto(String filePath, Context context) {
        // 取得图片旋转角度
        int angle = readPictureDegree(filePath);
        // The angle is read from the file before decoding, because BitmapFactory ignores EXIF
        // orientation and the decoded bitmap carries none.
        Bitmap originBitmap = getCompressBitmap(filePath,1280,1280);
        Bitmap bitmap = null;
        // 修复图片旋转
        if (angle != 0) {
            // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
            bitmap = rotaingImageView(angle, originBitmap);
        }
        else{
            bitmap = originBitmap;
        }
        // After a successful rotation originBitmap has been recycled inside rotaingImageView, so
        // only this returned bitmap may be used.
        return bitmap;
    }


    /**
     * 根据指定的宽和高进行图片特定比例的压缩
     *
     * @param srcPath 图片路径
     * @param width   宽
     * @param height  高
     * @return
     */
    public static Bitmap getCompressBitmap(String srcPath, int width, int height) {
        float maxWidth = width;
        float maxHeight = height;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 若设置为true则该图像解码返回null（不解码），但是可以获取到图片的尺寸
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The RGB_565
        // config stays on the same options object, so every later decode in this method uses it
        // too.
        BitmapFactory.decodeFile(srcPath, options);
        float h = options.outHeight;
        float w = options.outWidth;
        // 宽或高任一未超出限制时直接解码
        if (h <= maxHeight || w <= maxWidth) {
            // The early return fires when either side fits, so subsampling happens only when both
            // sides exceed the limits. For example, 3000x1000 against 1280x1280 is decoded at full
            // size.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(srcPath, options);
        }
        if (h == 0) {
            return BitmapFactory.decodeFile(srcPath, options);
        }
        // 目标宽高比（整数相除）
        float ratio1 = width / height;
        // 原图宽高比
        float ratio2 = w / h;

        // ratio1 uses int division (1280/1280 = 1), and the loop doubles sampleSize until the
        // bounding side fits. For 4000x3000, ratio2 is 1.33, which is not below ratio1, so width
        // bounds it: 4000, 2000, 1000 gives a sampleSize of 4.
        int sampleSize = 1;
        if (ratio1 > ratio2) {
            while (h / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
        } else {
            while (w / sampleSize > maxWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        if (1 == sampleSize) {
            return BitmapFactory.decodeFile(srcPath, options);
        }
        // 先按一半的采样率解码，再缩放到目标尺寸
        options.inSampleSize = sampleSize / 2;
        // Decoding at half the found sample keeps the bitmap above the limit; 4000x3000 at 2 gives
        // 2000x1500. The exact downscale below then brings the bounding side down to the limit.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // scale maps the bounding side onto its limit: 1280 / 2000 = 0.64, so 2000x1500 becomes
        // 1280x960, keeping the decoded bitmap's config.
        float scale = 0;
        if (ratio1 > ratio2) {
            scale = 1f * maxHeight / bitmap.getHeight();
        } else {
            scale = 1f * maxWidth / bitmap.getWidth();
        }
        Bitmap result = Bitmap.createBitmap((int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Drawing through the scaling matrix with an anti-aliased Paint into the new bitmap
        // produces the resized copy.
        canvas.drawBitmap(bitmap, matrix, paint);
        return result;
    }


    // 获取相机拍照图片输出文件路径
    public static String getOutputCameraFilePath(Context context) {
        // This is the same file that getOutputCameraFileUri returns a Uri for, so an image written
        // through that Uri can be read back from this path.
        return context.getExternalCacheDir().getAbsolutePath() + File.separator + "imgcache/temp.jpg";
    }

    // 获取相机拍照图片输出文件路径
    public static String getOutputCameraFilePath2(Context context) {
        // A separate fixed name in the same directory, so writing here leaves temp.jpg untouched.
        return context.getExternalCacheDir().getAbsolutePath() + File.separator + "imgcache/temp2.jpg";
    }


    // 获取相机拍照图片输出文件URI
    public static Uri getOutputCameraFileUri(Context context) {
        File file = null;
        try {
        File cacheDir = new File(context.getExternalCacheDir().getAbsolutePath()+ File.separator + "imgcache");

            // The imgcache directory is created on demand. If mkdirs fails, the method returns
            // null instead of a Uri.
            if (cacheDir.exists()) {
            } else {
                if(cacheDir.mkdirs()){
                }else {
                    return null;
                }
            }
            file = new File(cacheDir.getPath()+"/temp.jpg");
            file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            return Uri.fromFile(file);
        }

    }



    /*
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 旋转图片 动作
        Matrix matrix = new Matrix();

        // The rotation is about the origin, and createBitmap with filter true re-fits and smooths
        // the result, swapping width and height for 90 and 270.
        matrix.postRotate(angle);
        Bitmap resultBitmap = null;
        try {
            // 创建新的图片
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {
        }

        // On OutOfMemoryError the unrotated bitmap is returned instead. The source is recycled
        // only when a different bitmap came back, so the argument must not be used after a
        // successful rotation.
        if (resultBitmap == null) resultBitmap = bitmap;

        if (bitmap != resultBitmap) {
            bitmap.recycle();
        }

        return resultBitmap;
    }

    // 保存Bitmap到磁盘文件
    public static String saveBitmap2File(String strFile, Bitmap bitmap) {
        if (bitmap == null) return null;

        File fileImg = null;
        try {
            fileImg = new File(strFile);
            // Missing parent directories and the file are created first. An existing file is
            // rewritten from the start by FileOutputStream.
            if(!fileImg.exists()){
                fileImg.getParentFile().mkdirs();
                fileImg.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(fileImg);
            try {
                // Writes JPEG at quality 95, which drops any alpha. The finally block closes the
                // stream even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A null result means either a null bitmap or an IOException while creating or writing
            // the file.
            return null;
        }

        return fileImg.getAbsolutePath();
    }


    /**
     * 获取图片旋转角度
     * 从图片文件中读取数据获取 Exif数据 取得 图片方向值 在转化成对应角度数值返回
     *
     * @param filePath 文件路径
     * @return int 角度数值
     */
    public static int readPictureDegree(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取图片方向信息
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees. Mirrored, transposed or undefined
            // orientations give 0, and an IOException also leaves 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
