package com.fenvino.android.shortvideo;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;

/**
 * Folders of the video and log files on external storage. logDir ends with a separator, so a file
 * name can be appended directly.
 */
public class VideoPaths {
    public static String logDir = FileUtils2.getDiskExternalDir("log").getAbsolutePath() + File.separator;

    private VideoPaths() {
    }
}
