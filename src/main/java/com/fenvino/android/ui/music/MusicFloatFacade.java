/*
 * Gives one entry point for the mini-player float. A lazily created singleton owns a single
 * MusicFloatController, so every show and dismiss acts on the same views and listener. A static
 * helper asks the user before EasyFloat's permission request.
 */
package com.fenvino.android.ui.music;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.entity.YCMusic;

/** 音乐悬浮窗统一管理门面
 */
public class MusicFloatFacade {
    private MusicFloatFacade(){}
    private static MusicFloatFacade instance;
    private MusicFloatController controller = new MusicFloatController();
    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return without locking.
     */
    public static MusicFloatFacade getInstance(){
        if(instance == null){
            synchronized (MusicFloatFacade.class){
                if(instance == null){
                    instance = new MusicFloatFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Opens a confirmation dialog. Only the positive button starts EasyFloat's permission request,
     * whose outcome goes to the callback; cancel just closes the dialog.
     */
    public static void showPermissionFloat(Activity activity,String title,String content,OnPermissionResult callback){
        new MaterialDialog.Builder(activity)
            .title(title)
            .content(content)
            .positiveText("去设置")
            .negativeText("取消")
            .onPositive((dialog, which) -> PermissionUtils.requestPermission(activity,callback))
            .build()
            .show();
    }

    public void dissmiss(){
        controller.dissmissMusicFloat();
    }

    public void show(YCMusic.MusicInfo musicInfo){
        controller.show(musicInfo);
    }

}
