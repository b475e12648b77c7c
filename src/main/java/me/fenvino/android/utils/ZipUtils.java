/*
 * zip opens one ZipOutputStream on the target file and hands the source to add. add walks folders
 * recursively, writing an entry that ends in "/" for each folder and copying each file's bytes in
 * 8 KB chunks. Entry names begin with the source's own name, so zipping folder logs that holds
 * a.txt gives entries logs/ and logs/a.txt. Any IOException ends the whole zip, is logged, and
 * makes zip return false.
 */
package me.fenvino.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file, or a folder with its contents, into a zip file.
 */
public class ZipUtils {

    /**
     * Zips srcPath into zipPath; returns false, after logging, when it could not.
     */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        // Missing parent folders are created first so that FileOutputStream can create the zip
        // file inside them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Closing the stream through try-with-resources also finishes the zip, so the archive is
        // complete before true is returned.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, src, src.getName());
            return true;
        } catch (IOException e) {
            LogUtils.e("zip failed: " + srcPath, e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles gives null for a folder it cannot read, which leaves just the folder's own
            // entry.
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
