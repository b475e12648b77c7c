package com.fenvino.android.video.utils;

import android.content.res.Resources;

import com.fenvino.android.app.AppApplication;

import java.io.InputStream;

public class AssetTextReader {
    /**
     * Reads a whole asset file as text with CRLF turned into LF; returns null if the asset cannot
     * be opened or read.
     */
    public static String uRes(String file){
        Resources res = AppApplication.Companion.getInstance().getResources();
        InputStream in_s = null;
        StringBuilder sb = new StringBuilder();
        try {
            in_s = res.getAssets().open(file);
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = in_s.read(buffer))) {
                sb.append(new String(buffer, 0, len));
            }
        } catch (Exception e) {
            return null;
        }

        return sb.toString().replaceAll("\\r\\n","\n");
    }

}
