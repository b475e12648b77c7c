/*
 * Bottom sheet for the profile-image screen with four actions: save the current image, pick one
 * from storage, take a photo, or close. Save, pick and camera each request runtime permissions
 * through RxPermissions' combined request. They act only in onNext when the permissions are
 * granted, and they point the user to the settings page when the system will no longer ask. The
 * sheet casts its context to FragmentActivity, to VidHeaderImgActivity for saving and to
 * AppCompatActivity for the camera, so it must be opened from such an activity. Picked and
 * captured images come back to the host activity's onActivityResult under request codes from
 * VidHeaderImgActivity's companion.
 */
package com.fenvino.videoid.dialog;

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
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidHeaderImgActivity;
import com.fenvino.videoid.activity.VidSelectImgActivity;
import com.fenvino.videoid.support.ImageUtils;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import me.fenvino.android.utils.PermissionDialogs;

public class HeadImgMorepo extends BottomPopupView implements View.OnClickListener {

    /**
     * Kept as passed in so it can be cast to the host activity for permission requests and
     * activity launches.
     */
    private Context context;

    public HeadImgMorepo(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Bound in onCreate. They all share this class as their click listener.
     */
    TextView saveButton;
    TextView takePhotoButton;
    TextView selectButton;
    TextView dismissButton;


    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_dialog_headimg_morepo;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Dispatches on the clicked view's id. Each branch ends by closing the sheet.
        if (viewID ==R.id.dismiss) {
            dismissOrHideSoftInput();
        } else if (viewID ==R.id.save) {
            // A combined request emits a single Permission that is granted only if every requested
            // permission is granted.
            new RxPermissions((FragmentActivity) context).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Permission>() {

                        @Override
                        public void onNext(Permission permission) {
                            // The host activity does the actual save.
                            if (permission.granted) {
                                ((VidHeaderImgActivity)context).saveimg();
                                dismissOrHideSoftInput();

                            } else {
                                // A denial with no rationale to show means the user chose not to
                                // be asked again, so only a dialog pointing to the settings page
                                // can help.
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // The sheet closes right after subscribing, without waiting for the permission result.
            dismissOrHideSoftInput();
        } else if (viewID ==R.id.select) {
            // Picking needs both read and write storage access.
            new RxPermissions((FragmentActivity) context).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Permission>() {

                        @Override
                        public void onNext(Permission permission) {
                            if (permission.granted) {
                                // Launched from the host activity so the picked image comes back
                                // to its onActivityResult.
                                Intent intent = new Intent(context, VidSelectImgActivity.class);
                                ((FragmentActivity) context).startActivityForResult(intent, VidHeaderImgActivity.Companion.getCode());
                            } else {
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            dismissOrHideSoftInput();
        } else if (viewID ==R.id.takePhoto) {
            // takePhoto handles the camera permission itself, so the sheet closes straight away.
            takePhoto();
            dismiss();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The views exist only after super.onCreate has inflated getImplLayoutId's layout.
        saveButton = findViewById(R.id.save);
        selectButton = findViewById(R.id.select);
        dismissButton = findViewById(R.id.dismiss);
        takePhotoButton= findViewById(R.id.takePhoto);

        saveButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);

    }

    /**
     * Unlike save and pick, a lasting denial here opens a dialog with a shortcut to the settings
     * page.
     */
    private void takePhoto() {
        new RxPermissions((FragmentActivity) context).requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            intent2SystemCamera();
                        } else {
                            if (!permission.shouldShowRequestPermissionRationale) {
                                showNeverAskRequestDialog();
                            }
                        }
                    }
                });
    }

    /**
     * 调用系统相机
     */
    private void intent2SystemCamera() {
        // The camera app writes the full-size image to this Uri. The host activity then reads it
        // under the camera request code.
        Uri mOutPutFileUri = ImageUtils.getOutputCameraFileUri(context.getApplicationContext());
        // If external storage is not mounted, nothing is launched and the user gets no feedback.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //将拍照结果保存至该Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mOutPutFileUri);
            // These grants let the camera app write to and read the output Uri this app supplies.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            ((AppCompatActivity) context).startActivityForResult(intent, VidHeaderImgActivity.Companion.getCode_camrea());
        }
    }

    /**
     * Offers a button that opens this app's settings page. Cancel only closes the dialog.
     */
    private void showNeverAskRequestDialog() {
        UpdateDialog2 dialog = new UpdateDialog2(context);
        dialog.setContentStr("为了不影响您的正常使用\n请在权限中开启对应权限");
        dialog.setSureStr("进入设置");
        dialog.setCancleStr("取消");
        dialog.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View view, UpdateDialog2 dialog) {
                HeadImgMorepo.this.go2Setting();
                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }

        });
        dialog.show();
    }

    private void go2Setting() {
        // Opens the system details page for this app's package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        context.startActivity(intent);
    }
}
