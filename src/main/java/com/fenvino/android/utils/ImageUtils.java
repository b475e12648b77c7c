package com.fenvino.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fenvino.app.amine.R;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The app's picture helpers on top of the decode/rotate/save ones in me.fenvino.android.utils.ImageUtils:
 * camera output files, view snapshots, and the like/want animations of the lists and detail screens.
 */
public class ImageUtils extends me.fenvino.android.utils.ImageUtils {

    /** Decodes the file scaled down (power of two) so that it fits maxWidth x maxHeight. */
    public static Bitmap getCompressBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((options.outWidth + sample - 1) / sample > maxWidth || (options.outHeight + sample - 1) / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as JPEG to path. */
    public static void saveBitmap2File(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return;
        }
        saveImage(path, bitmap);
    }

    /** Draws the laid-out view into a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes the picture and turns it upright by its EXIF orientation. */
    public static Bitmap amendRotatePhoto(String path, Context context) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = getCompressBitmap(path, 1280, 1280);
        return rotaingImageView(getImageDegree(path), bitmap);
    }

    /** The file the camera writes its capture to. */
    public static String getOutputCameraFilePath(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "camera_output.jpg").getPath();
    }

    /** The file the upright capture is saved to for upload. */
    public static String getOutputCameraFilePath2(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "camera_output_2.jpg").getPath();
    }

    /** The content uri of getOutputCameraFilePath, handed to the camera app. */
    public static Uri getOutputCameraFileUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                new File(getOutputCameraFilePath(context)));
    }

    /** A heart that grows and fades in the middle of the item. */
    public static void addLike(ViewGroup parent) {
        showLike(parent, R.drawable.mu_like_red);
    }

    /** The detail screens' heart over the video. */
    public static void addLike2(ViewGroup parent) {
        showLike(parent, R.drawable.mylvid_dianzan_check);
    }

    /** The music player's heart over the disc. */
    public static void addLike3(ViewGroup parent) {
        showLike(parent, R.drawable.mu_like_red_q);
    }

    private static void showLike(final ViewGroup parent, int icon) {
        final ImageView heart = new ImageView(parent.getContext());
        heart.setImageResource(icon);
        int size = DensityUtils.dp2px(parent.getContext(), 80);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        parent.addView(heart, params);
        heart.setX((parent.getWidth() - size) / 2f);
        heart.setY((parent.getHeight() - size) / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "scaleX", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(heart);
            }
        });
        set.start();
    }

    /** Plays the want gif once from its first frame. */
    public static void playWantAnim(ImageView imageView) {
        if (imageView.getDrawable() instanceof GifDrawable) {
            GifDrawable drawable = (GifDrawable) imageView.getDrawable();
            drawable.reset();
            drawable.start();
        }
    }
}
