/*
 * Lets the user change the avatar and open the nickname and avatar-edit screens. Tapping the
 * header row requests storage and camera permissions and then opens a single-image picker. The
 * chosen image's URI is resolved to a file path, rotated if needed, written back to that path and
 * uploaded. The upload callback calls onResume, which reloads the avatar from the stored HEADPATH
 * value and the nickname from stored preferences.
 */
package com.fenvino.videoid.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.support.AvatarUploader;
import com.fenvino.videoid.support.ImageUtils;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;

import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

public class PersonalInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nicknameView;

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_personal_info;
    }

    @Override
    public String showTitleCenter() {
        return "资料";
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        //设置浅色系状态栏
        StatusBarCompat.changeToLightStatusBar(this);

        RelativeLayout headerLayout = findViewById(R.id.rl_header);
        RelativeLayout nikeLayout = findViewById(R.id.rl_nike);
        avatarView = findViewById(R.id.iv_header);
        nicknameView = findViewById(R.id.tv_nike);
        headerLayout.setOnClickListener(this);
        nikeLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code that openPhoneImages passes to forResult; a cancelled pick or
        // missing data is ignored.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            // maxSelectable(1) allows one image, so only the first URI is used.
            Uri uri = uris.get(0);

            if (uri != null) {
                final String path = getRealFilePath(this, uri);
                if (!StringUtils.isEmpty(path)) {

                    // The bitmap is corrected for rotation and saved over the original file, so
                    // the upload reads the corrected image from the same path.
                    Bitmap bitmap = ImageUtils.amendRotatePhoto(path, this);
                    ImageUtils.saveBitmap2File(path, bitmap);
                    AvatarUploader uploader = new AvatarUploader(this);
                    // The completion callback runs onResume again to redraw the avatar and
                    // nickname from preferences.
                    uploader.uploadFile(path, ()->PersonalInfoActivity.this.onResume());
                }

            }
        }
    }

    private void openPhoneImages() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".provider"))
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(1)
                .gridExpectedSize(360)
                .imageEngine(new GlideEngine())
                .forResult(10000);
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        // A URI without a scheme is treated as a plain file path, the same as the file scheme.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row's DATA column is read, and the cursor is closed whether or not a
            // row was found.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(data)) {
            if (null == uri) {
                return null;
            }
            String path = uri.toString();
            int last = path.lastIndexOf("/");
            // substring keeps the leading slash, so doc looks like /42; File(parent, child) still
            // joins it under the parent directory.
            String doc = path.substring(last);

            File externalCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File cahceDir = new File(externalCacheDir, doc);
            if (cahceDir.exists()) {
                return cahceDir.getAbsolutePath();
            } else {
                final File picCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File cache = new File(picCacheDir, doc);
                return cache.getAbsolutePath();
            }

        }
        return data;
    }

    private void requestPermission() {
        RxPermissions permissions = new RxPermissions(this);
        // Storage and camera are requested as one combined result, so a single denial blocks the
        // picker.
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            PersonalInfoActivity.this.openPhoneImages();
                        } else {
                            // Every denial here shows the permission dialog, whether or not the
                            // user chose not to be asked again.
                            PermissionDialogs.showPermissionsDialog(PersonalInfoActivity.this, "权限申请", "请打开存储权限");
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
        // The header row opens the picker after the permissions are granted, while tapping the
        // avatar image opens the separate avatar screen.
        if (v.getId() == R.id.rl_header) {
            requestPermission();
        }else if (v.getId() == R.id.iv_header){
            //头像编辑
            Intent intent = new Intent(this, VidHeaderImgActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_nike) {
           Intent intent = new Intent(this,VidNickNameActivity.class);
           startActivity(intent);
        }
    }

    /**
     * Runs on each return to this screen and after an upload, redrawing from the stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String mylpath = SpUtils.getInstance().getString("HEADPATH");
        if (!TextUtils.isEmpty(mylpath)) {
            // The stored HEADPATH is appended to the media base URL taken from the
            // gateway.media.url system property, or to a built-in default when the property is
            // unset. The default head drawable serves as the placeholder.
            ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + mylpath, R.drawable.head, avatarView);
        }else {
            ImageLoadUtils.loadCircle(this, R.drawable.head, R.drawable.head, avatarView);
        }
        String nickname = SpUtils.getInstance().getString("NICKNAME");
        // An empty stored nickname leaves whatever the view already shows.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
    }
}
