package com.fenvino.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders of the camera and publish module and the first-frame pictures saved in them.
 */
public class CameraFileUtils {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private CameraFileUtils() {
    }

    /**
     * The folder for one kind of media under the app's external files folder (internal files
     * folder when there is no external storage), made if missing. The path has no trailing
     * separator.
     */
    public static String initPath(Context context, int type) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        String name;
        switch (type) {
            case TYPE_IMAGE:
                name = "image";
                break;
            case TYPE_AUDIO:
                name = "audio";
                break;
            default:
                name = "video";
                break;
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Saves the bitmap as a JPEG in the image folder and returns its path, or "" when it could not
     * be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(initPath(context, TYPE_IMAGE), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
