/*
 * Shared app-wide constants for the IM layer: tags, codes, an interval and storage paths.
 */
package com.ralreno.oncon.api.core.im.data;

import android.os.Environment;

public class Constants {
    public static final int HEARTBEAT_INTERVAL = 300000; // 心跳时间
    public static final String COUNTRY_CODE_CHINA = "+86";
    public static final String SAVE_TO_CONTACT = "1";
    public static final String COMMON_TOKEN = "YOUR_COMMON_TOKEN";
    /**
     * FILE_TEMP_DIC and LOG_TAG copy this value when the class initializes, so reassigning
     * PACKAGENAME later does not change them.
     */
    public static String PACKAGENAME = "com.ralreno.rhtx";
    /**
     * The path is built once from external storage, then PACKAGENAME, then "/oncon/temp/".
     */
    public static String FILE_TEMP_DIC = Environment.getExternalStorageDirectory() + "/"
            + PACKAGENAME + "/oncon/temp/";
    public static String LOG_TAG = PACKAGENAME;
    public static final String ONCON_IM_TAG = "oncon_im";
    public static final String ONCON_IM_ISCONFLICT_TAG = "oncon_im_isconflict";
    //获取消息状态的查询时间点记录定义
    public static final String ONCON_IM_GETMSGSTATUS_QRYTIME = "oncon_im_getmsgstatus_qrytime";
}
