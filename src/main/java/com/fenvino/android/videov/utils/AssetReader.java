/*
 * Reads a whole file from the application's assets into one string, turning CRLF line endings into
 * LF, and returns null if opening or reading fails.
 */
package com.fenvino.android.videov.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import me.fenvino.android.utils.AppContextHolder;

public class AssetReader {

    public static String uRes(final String fileName) {
        Context context = AppContextHolder.getContext();
        Resources res = context.getResources();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = res.getAssets().open(fileName)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((byteCount = is.read(buffer)) != -1) {
                out.write(buffer, 0, byteCount);
            }
        } catch (Exception e) {
            return null;
        }
        // Decode once so multi-byte characters are not split at buffer boundaries
        String rstStr = new String(out.toByteArray());
        // The pattern matches only the CRLF pair, so a lone \r is kept.
        return rstStr.replaceAll("\\r\\n", "\n");
    }
}
