package me.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import me.fenvino.android.entity.PictureEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decode sizes, scale down, rotate and write JPEG files.
 */
public class ImageUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The width and height of the image file, read without decoding its pixels.
     */
    public static int[] getPicWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The rotation, in degrees, that the file's EXIF orientation asks for.
     */
    public static int getImageDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotationAngle(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        return rotationAngle(bitmap, degree);
    }

    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        return rotationAngle(bitmap, degree);
    }

    /**
     * Writes the bitmap as JPEG; returns the size of the written file.
     */
    public static long saveImage(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.e(e);
            return 0;
        }
        return file.length();
    }

    public static long saveImage(String path, Bitmap bitmap) {
        return saveImage(path, bitmap, 100);
    }

    /**
     * Writes the first frame of the GIF at srcPath to destPath as JPEG; returns the size written (0 when it
     * can't be decoded).
     */
    public static long getFrame4Gif(String destPath, String srcPath) {
        Bitmap frame = getBitmapByPath(srcPath);
        return frame == null ? 0 : saveImage(destPath, frame);
    }

    /**
     * Writes the bitmap as JPEG and tells the media scanner about the file.
     */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        int[] size = getPicWidthAndHeight(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while ((size[0] + sample - 1) / sample > maxWidth || (size[1] + sample - 1) / sample > maxHeight) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the source down to at most maxWidth x maxHeight and writes it to the entity's dest
     * path (its source path when none is set); fills the final size and returns the written path.
     */
    public static String compressBitmapFromPath(PictureEntity picture, int maxWidth, int maxHeight) {
        String dest = StringUtils.isTrimEmpty(picture.getDestPath()) ? picture.getSrcPath() : picture.getDestPath();
        Bitmap bitmap = decodeScaled(picture.getSrcPath(), maxWidth, maxHeight);
        if (bitmap == null) {
            return picture.getSrcPath();
        }
        bitmap = rotationAngle(bitmap, getImageDegree(picture.getSrcPath()));
        picture.setFinallyWidth(bitmap.getWidth());
        picture.setFinallyHeight(bitmap.getHeight());
        picture.setSize(saveImage(dest, bitmap, 90));
        picture.setDestPath(dest);
        return dest;
    }

    /**
     * Scales the image file down to at most maxWidth x maxHeight in place; returns its path.
     */
    public static String compressBitmapFromPath(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeScaled(path, maxWidth, maxHeight);
        if (bitmap != null) {
            bitmap = rotationAngle(bitmap, getImageDegree(path));
            saveImage(path, bitmap, 90);
        }
        return path;
    }

    /**
     * Re-encodes the source at quality 80 into outPath; returns the new file size, 0 on failure.
     */
    public static long compressImageQuality(String srcPath, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return 0;
        }
        return saveImage(outPath, bitmap, 80);
    }
}
