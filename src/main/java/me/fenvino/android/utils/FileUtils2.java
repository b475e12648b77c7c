package me.fenvino.android.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * The app's file places (external files dir, cache dir) and small file reads and writes.
 */
public class FileUtils2 {

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The named folder under the app's external files dir (its files dir when there is none).
     */
    public static File getDiskExternalDir(String name) {
        File base = context().getExternalFilesDir(null);
        if (base == null) {
            base = context().getFilesDir();
        }
        return mkdirs(new File(base, name));
    }

    /**
     * The named folder under the app's external cache dir (its cache dir when there is none).
     */
    public static File getDiskCacheDir(String name) {
        File base = context().getExternalCacheDir();
        if (base == null) {
            base = context().getCacheDir();
        }
        return mkdirs(new File(base, name));
    }

    public static File getFileDir(String name) {
        return mkdirs(new File(context().getFilesDir(), name));
    }

    public static String getDiskCacheImagePath(String name) {
        return new File(getDiskCacheDir("image"), name).getAbsolutePath();
    }

    public static String getCacheFilePath(String name) {
        return new File(getDiskCacheDir("file"), name).getAbsolutePath();
    }

    public static String getDataCachePath() {
        return getDiskCacheDir("data").getAbsolutePath();
    }

    /**
     * Puts the signed-in user's id behind a folder name, so each user has their own folder.
     */
    public static String addUserId2Dir(String dir) {
        return dir + File.separator + AppConfig.userId;
    }

    public static File getExternalFile(String name, String dir) {
        return new File(getDiskExternalDir(dir), name);
    }

    public static File createExternalFile(String name, String dir) {
        File file = getExternalFile(name, dir);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return file;
    }

    /**
     * Paths of the files in dir, and in its folders when recursive; null when dir is no folder.
     */
    public static List<String> listFilePaths(File dir, boolean recursive) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (!file.isDirectory()) {
                paths.add(file.getAbsolutePath());
            } else if (recursive) {
                paths.addAll(listFilePaths(file, true));
            }
        }
        return paths;
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void write(File file, String content) {
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            LogUtils.e("write " + file + ": " + e);
        }
    }

    public static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return sb.toString();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    /**
     * Renames the file at path to newName, keeping its extension and folder; returns the new path.
     */
    public static String fixFileName(String path, String newName) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        File target = new File(file.getParentFile(), newName + ext);
        return file.renameTo(target) ? target.getAbsolutePath() : path;
    }

    /**
     * Writes the bitmap as JPEG at the given quality; returns the path, or "" when writing failed.
     */
    public static String saveBitmap2FileQuality(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(e);
            return "";
        }
    }

    public static String file2Base64String(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            LogUtils.e(e);
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Hands a file written to shared storage to the media scanner, so the gallery lists it.
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
