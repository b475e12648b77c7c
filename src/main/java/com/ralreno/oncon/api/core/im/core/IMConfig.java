/*
 * Reads the application key from the AndroidManifest meta-data into a single shared IMConfig
 * object. Callers obtain it through getInstance, then call loadConfig with a Context to fill
 * APPKEY.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralreno.oncon.api.util.Log;

public class IMConfig {
    static private IMConfig instance;
    
    public String APPKEY = "";
    
    static public IMConfig getInstance() {
        if (instance == null) {
            instance = new IMConfig();
        }
        return instance;
    }
    
    /**
     * Looks up this package's ApplicationInfo with meta-data included. It throws a
     * RuntimeException if the package is not found or the manifest has no meta-data block.
     */
    boolean loadConfig(Context c) {
        ApplicationInfo appInfo;
        try {
            appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("conf", e.getMessage());
            throw new RuntimeException("找不到ApplicationInfo");
        }
        
        Bundle metaData = appInfo.metaData;
        if (metaData == null) {
            throw new RuntimeException("请确认meta属性写在清单文件里的application节点以内");
        }
        
        String k = metaData.getString("ONCONIM_APPKEY");
        // Throws only when both the manifest value and the current APPKEY are null. Otherwise the
        // manifest value replaces APPKEY.
        if (k == null && APPKEY == null) {
            Log.e("conf", "ONCONIM_APPKEY is not set in AndroidManifest file");
            throw new RuntimeException("必须在清单文件里填写正确的ONCONIM_APPKEY");
        }
        APPKEY = k;
        return true;
    }
}
