/*
 * Bottom popup on the head image screen with four actions: save the image, pick one through
 * SelectImgActivity, take a photo, or close. Each action except closing first shows a
 * PermissionsIntroduceDialog. It then asks RxPermissions for the permissions it needs and reacts
 * to the one combined result. If granted, the action runs; after a plain denial, only the
 * introduce dialog closes; after a permanent denial, the user is pointed toward system settings.
 * The stored context is cast to FragmentActivity, AppCompatActivity and, for saving,
 * HeadImgActivity, so the popup must be built on that activity. Camera and picker results return
 * to that activity through startActivityForResult, not to this popup.
 */
package com.fenvino.android.ui.main.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.ui.main.SelectImgActivity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import me.fenvino.android.utils.PermissionDialogs;

public class HeadImgMorepo extends BottomPopupView implements View.OnClickListener {
    /**
     * Looked up in onCreate from the popup layout; all four send their clicks to onClick.
     */
    TextView selectBtn, takePhotoBtn, dismissBtn, saveBtn;

    /**
     * Kept because the permission, camera and save code casts it to activity types and launches
     * intents from it.
     */
    private Context context;

    public HeadImgMorepo(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Opens the system app details page for this package, where a permanently denied permission
     * can be turned back on; reached from the sure button of showNeverAskRequestDialog.
     */
    private void go2Setting() {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * 跳转到系统相机拍照
     */
    private void intent2SystemCamera() {
        // The uri is built before the storage check, so it is created even when storage is not
        // mounted and no camera opens.
        Uri imageUri = ImageUtils.getOutputCameraFileUri(context.getApplicationContext());
        // When external storage is not mounted, the method returns without starting the camera and
        // without telling the user.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // 指定照片保存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The read and write grant flags let the camera app use the uri passed in
            // EXTRA_OUTPUT; the result code comes from HeadImgActivity.Companion.getCode_camrea(),
            // so the photo is handled in that activity's result callback.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((AppCompatActivity) context).startActivityForResult(intent, HeadImgActivity.Companion.getCode_camrea());
        }
    }

    /**
     * Shown after a permanent camera denial; sure opens settings and then dismisses the dialog,
     * while the cancel callback does nothing.
     */
    private void showNeverAskRequestDialog() {
        UpdateDialog2 updateDialog = new UpdateDialog2(context);
        String contentStr = "为了不影响您的正常使用\n请在权限中开启对应权限";
        updateDialog.setContentStr(contentStr);

        updateDialog.setSureStr("进入设置");
        updateDialog.setCancleStr("取消");
        updateDialog.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View v, UpdateDialog2 dialog) {
                go2Setting();
                dialog.dismisss();
            }

            @Override
            public void onCancle(View v) {

            }
        });
        updateDialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The introduce dialog goes up before the request. It is dismissed in every branch of the
        // result.
        PermissionsIntroduceDialog.showCameraDialog((FragmentActivity) context);
        // requestEachCombined merges the requested permissions into one Permission, so onNext runs
        // once for each request.
        final RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // 权限申请响应回调
                    @Override
                    public void onNext(@NonNull Permission permission) {
                        // Granted opens the camera. A denial that still allows asking again
                        // (shouldShowRequestPermissionRationale) shows nothing more. The last
                        // branch is the never-ask-again case, which leads to the settings dialog.
                        if (permission.granted) {//同意
                            PermissionsIntroduceDialog.dismissDialog();
                            intent2SystemCamera();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                            //拒绝
                        } else {//勾选不再提醒
                            PermissionsIntroduceDialog.dismissDialog();
                            showNeverAskRequestDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; an id not listed matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.save:
                // Saving needs both storage permissions; on grant, the activity's saveimg runs, so
                // the context must be a HeadImgActivity.
                PermissionsIntroduceDialog.showWriteDialog((FragmentActivity) context);
                final RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Permission>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            // 权限申请响应回调
                            @Override
                            public void onNext(@NonNull Permission permission) {
                                if (permission.granted) {
                                    PermissionsIntroduceDialog.dismissDialog();
                                    ((HeadImgActivity) (context)).saveimg();
                                    dismissOrHideSoftInput();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //之前点了拒绝
                                    PermissionsIntroduceDialog.dismissDialog();
                                } else {//勾选不再提醒
                                    PermissionsIntroduceDialog.dismissDialog();
                                    // A permanent storage denial uses the shared PermissionDialogs
                                    // prompt rather than the UpdateDialog2 used for the camera.
                                    PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // The popup closes right after the request is issued, before the user answers; the
                // observer still reaches the activity through context, so the result is handled
                // after the popup is gone.
                dismissOrHideSoftInput();
                break;
            case R.id.dismiss:
                dismissOrHideSoftInput();
                break;
            case R.id.takePhoto:
                // takePhoto only starts the permission request, so dismiss runs while the system
                // prompt may still be showing.
                takePhoto();
                dismiss();
                break;
            case R.id.select:
                // Picking needs the same two storage permissions as saving.
                PermissionsIntroduceDialog.showReadDialog((FragmentActivity) context);
                final RxPermissions rxPermissions2 = new RxPermissions((FragmentActivity) context);
                rxPermissions2.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Permission>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            // 权限申请响应回调
                            @Override
                            public void onNext(@NonNull Permission permission) {
                                // Here the introduce dialog is dismissed once, before the branch,
                                // for all three outcomes.
                                PermissionsIntroduceDialog.dismissDialog();
                                if (permission.granted) {//同意
                                    // The picker is started for result on the activity with
                                    // HeadImgActivity.Companion.getCode(), so the chosen image
                                    // comes back to that activity.
                                    Intent intent = new Intent(context, SelectImgActivity.class);
                                    ((FragmentActivity) context).startActivityForResult(intent, HeadImgActivity.Companion.getCode());
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝
                                } else {//勾选不再提醒
                                    PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                dismissOrHideSoftInput();
                break;
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Views exist only once the popup layout is inflated, so the lookup and click wiring wait
        // for onCreate.
        saveBtn = (TextView) findViewById(R.id.save);
        selectBtn = (TextView) findViewById(R.id.select);
        dismissBtn = (TextView) findViewById(R.id.dismiss);
        takePhotoBtn = (TextView) findViewById(R.id.takePhoto);
        saveBtn.setOnClickListener(this::onClick);
        selectBtn.setOnClickListener(this::onClick);
        dismissBtn.setOnClickListener(this::onClick);
        takePhotoBtn.setOnClickListener(this::onClick);
    }

    @Override
    protected int getImplLayoutId() {
        // Layout that holds the save, select, takePhoto and dismiss views used above.
        return R.layout.headimgmorepolayout;
    }

}
