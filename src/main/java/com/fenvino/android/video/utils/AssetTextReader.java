/*
 * Loads a text file from the app's bundled assets through the global application instance. It
 * returns the whole file as one string with Windows line endings turned into plain newlines, or
 * null if opening or reading fails.
 */
package com.fenvino.android.video.utils;

import android.content.res.Resources;

import com.fenvino.android.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetTextReader {
    public static String uRes(String file){
        Resources res = AppApplication.Companion.getInstance().getResources();
        InputStream in_s = null;
        StringBuilder sb = new StringBuilder();
        try {
            in_s = res.getAssets().open(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = in_s.read(buffer))) {
                bytes.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            sb.append(bytes.toString());
        } catch (Exception e) {
            return null;
        } finally {
            if (in_s != null) {
                try {
                    in_s.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Turning "\r\n" into "\n" gives the same text whatever line endings the asset was saved
        // with.
        return sb.toString().replaceAll("\\r\\n","\n");
    }

}
