/*
 * Bottom sheet of actions for one image: save it to storage after asking for the write permission,
 * or open the original through a caller-set ImageClickListener. onCreate hides the view-original
 * row when the original is already in the imgcache disk cache. The cache entry is found under the
 * file name StringUtils.changeMd5Url derives from the image URL. The static isOrigalExsit
 * overloads run the same cache lookup for other callers. When given a bean, they record the found
 * path on it.
 */
package com.fenvino.android.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.detail.ImageSaver;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;

public class LookImageMorePop extends BottomPopupView implements View.OnClickListener {
    private ImageView downButton,lookButton;
    private MainRecycDataEntity.ImageBean imageBean;
    private LinearLayout downLayout,lookLayout;
    private ImageClickListener clickListener;
    private TextView cancelText;
    private ImageView imageView;
    /**
     * Precondition: the save action casts this to FragmentActivity for RxPermissions, so the popup
     * must be built from one. It is also used to start the settings screen.
     */
    private Context context;
    public LookImageMorePop(@NonNull Context context,MainRecycDataEntity.ImageBean imageBean,ImageView imageView) {
        super(context);
        this.context=context;
        this.imageBean=imageBean;
        this.imageView=imageView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_look_image_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        downButton=findViewById(R.id.btn_down);
        lookButton=findViewById(R.id.btn_look);
        downLayout=findViewById(R.id.ll_down);
        lookLayout=findViewById(R.id.ll_look);
        cancelText=findViewById(R.id.tv_cancle);
        downButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        showLookOrigal();
    }

    /**
     * Opens this app's system details screen, where the user can grant permissions by hand.
     */
    private void go2Setting(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Optional; without it, a view-original tap only dismisses.
     */
    public void setBtnClickListener(ImageClickListener listener){
        this.clickListener=listener;
    }

    /**
     * Reads imageBean's URL, so imageBean must be set. When the cached original exists, the
     * view-original row is hidden.
     */
    private void showLookOrigal(){
        String url= StringUtils.changeMd5Url(imageBean.getUrl());
        File file=FileUtils2.getDiskCacheDir("imgcache");
        File file2=new File(file.getPath(),url);
        if (file2.exists()){
            lookLayout.setVisibility(GONE);
        }
    }

    /**
     * Cache lookup for feed images. A URL that StringUtils.isEmpty rejects returns false without
     * touching the disk. On a hit, the cached path is stored with setOriginalPath before returning
     * true.
     */
    public static boolean isOrigalExsit(MainRecycDataEntity.ImageBean imageBean){
        if (StringUtils.isEmpty(imageBean.getUrl())){
            return false;
        }
        String url= StringUtils.changeMd5Url(imageBean.getUrl());
        File file=FileUtils2.getDiskCacheDir("imgcache");
        File file2=new File(file.getPath(),url);
        if (file2.exists()){
            imageBean.setOriginalPath(file2.getPath());
            return true;
        }else {
            return false;
        }
    }

    /**
     * Same lookup for chat pictures, keyed by getImgUrl, with a hit recorded through setLocalPath.
     */
    public static boolean isOrigalExsit(InnerMessage.Picture imageBean){
        if (StringUtils.isEmpty(imageBean.getImgUrl())){
            return false;
        }
        String url= StringUtils.changeMd5Url(imageBean.getImgUrl());
        File file=FileUtils2.getDiskCacheDir("imgcache");
        File file2=new File(file.getPath(),url);
        if (file2.exists()){
           imageBean.setLocalPath(file2.getPath());
            return true;
        }else {
            return false;
        }
    }

    /**
     * Path-returning form: gives the cached file's path, or null for an empty URL or a cache miss.
     */
    public static String isOrigalExsit(String url){
        if (StringUtils.isEmpty(url)){
            return null;
        }
        String url2= StringUtils.changeMd5Url(url);
        File file=FileUtils2.getDiskCacheDir("imgcache");
        File file2=new File(file.getPath(),url2);
        if (file2.exists()){
            return file2.getPath();
        }else {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_down:
            case R.id.btn_down:
                // The permission result arrives asynchronously through the observer;
                // requestEachCombined emits one combined Permission for the requested set.
                RxPermissions rxPermissions=new RxPermissions((FragmentActivity) context);
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Permission>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(Permission permission) {
                                // On grant, the image view and its URL go to
                                // ImageSaver.saveImage2.
                                if (permission.granted){
                                    /**
                                     * 保存原图
                                     */
                                    (new ImageSaver()).saveImage2(imageView,getContext(),imageBean.getUrl());
                                    dismiss();
                                }else {
                                    // A denial with shouldShowRequestPermissionRationale false
                                    // means the system will no longer ask, so a dialog tells the
                                    // user to enable storage themselves. A plain denial shows
                                    // nothing.
                                    if (!permission.shouldShowRequestPermissionRationale){
                                        PermissionDialogs.showPermissionsDialog(getContext(),"权限申请","请打开存储权限");
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                dismiss();
                break;
            case R.id.ll_look:
            case R.id.btn_look:
                if (null!=clickListener){
                    clickListener.onClick(imageBean);
                }
                dismiss();
                break;
            case R.id.tv_cancle:
                // Cancel uses dismissOrHideSoftInput rather than dismiss.
                dismissOrHideSoftInput();
                break;
        }
    }

    /**
     * Confirm dialog whose sure button opens the app settings screen through go2Setting and then
     * closes itself; its cancel callback does nothing.
     */
    private void showNeverAskRequestDialog(){
        UpdateDialog2 dialog=new UpdateDialog2(context);
        dialog.setContentStr("为了不影响您的正常使用\n请在权限中开启对应权限");
        dialog.setSureStr("进入设置");
        dialog.setCancleStr("取消");
        dialog.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onCancle(View view) {

            }

            @Override
            public void onSure(View view, UpdateDialog2 dialog) {
                go2Setting();
                dialog.dismisss();
            }
        });
        dialog.show();
    }

    /**
     * Receives the image bean when the user taps a view-original control.
     */
    public interface ImageClickListener{
        /**
         * 点击原图
         * @param imageBean
         */
        public void onClick(MainRecycDataEntity.ImageBean imageBean);
    }
}
