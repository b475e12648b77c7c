// Stand-in for devyk's aveditor (com.devyk.aveditor, not served): file helpers, only the members this app calls.
package com.devyk.aveditor.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file at path if it exists, then creates it empty (with its folders). Returns whether it now exists. */
    public static boolean createFileByDeleteOldFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
