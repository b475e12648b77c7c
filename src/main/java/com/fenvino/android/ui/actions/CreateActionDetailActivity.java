/*
 * Lets the user write an event's detail text as HTML in a rich editor, insert local photos into
 * it, and send the final HTML back to the calling screen. The detail arrives in and leaves through
 * the "detail" intent extra. On save, any picked photos are compressed on a background thread and
 * then uploaded. After upload, each local file path inside the HTML is replaced with a remote URL
 * before the result is returned. selectedFiles links the steps: picks are added to it, upload URLs
 * are stored back into it by position, and the path replacement reads it.
 */
package com.fenvino.android.ui.actions;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.view.RichEditor;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.video.ImageCompressor;
import com.fenvino.android.video.ImageExecuteListener;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class CreateActionDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private RichEditor richEditor;
    private ImageView addImage;
    private String detail;
    /**
     * Grows with every album pick and is never cleared here, so it holds every image inserted
     * during this session.
     */
    private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();
    //压缩用的图片信息
    private ArrayList<PublishImageEntity> publishImages = new ArrayList<>();

    @Override
    public String showTitleCenter() {
        return "活动详情";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_create_detail;
    }

    @Override
    public void initView() {
        // Switches the status bar and title bar to a dark theme with light text, and styles the
        // right-hand text view as the save button.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.black));
        titleView.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#66A6A6A6"));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setPadding(40, 15, 40, 15);
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
        rightTextView.setOnClickListener(this);
        richEditor = findViewById(R.id.richEditor);
        addImage = findViewById(R.id.iv_image_add);
        addImage.setOnClickListener(this);
        initEditor();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Text passed in by the caller is loaded into the editor so the user can edit it again.
        // Blank or whitespace-only input leaves the editor empty.
        detail = getIntent().getStringExtra("detail");
        if (!StringUtils.isTrimEmpty(detail)) {
            richEditor.setHtml(detail);
        }
    }

    private void initEditor() {
        // File access is needed because inserted images point at local file paths until the save
        // step swaps them for uploaded URLs.
        richEditor.getSettings().setAllowFileAccess(true);
        richEditor.setEditorFontSize(15);
        richEditor.setEditorFontColor(getResources().getColor(R.color.white));
        richEditor.setEditorBackgroundColor(getResources().getColor(R.color.transparent));
        richEditor.setPlaceholder("请输入活动详情");
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Save is enabled only while the editor reports non-empty HTML.
                if (StringUtils.isEmpty(text)) {
                    rightTextView.setEnabled(false);
                } else {
                    rightTextView.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_add:
                // Stops adding images once the HTML already holds 10 or more image URLs.
                if (checkImageCount()) {
                    ToastUtils.showToastText("最多可选10张图片");
                    return;
                }
                selectPic();
                break;
            case R.id.tv_right:
                // Whitespace-only HTML counts as empty and blocks saving.
                if (StringUtils.isTrimEmpty(richEditor.getHtml())) {
                    ToastUtils.showToastText("请填写活动详情");
                    return;
                }
                // Without new pictures the HTML is returned at once. Otherwise a loading indicator
                // is shown, and compression and upload run off the main thread; returnData is
                // reached later through the upload callback.
                if (selectedFiles.size() > 0) {
                    showLoading();
                    ThreadUtils.runInBack(() -> imageCopress(), false);
                } else {
                    returnData(richEditor.getHtml());
                }
                KeyboardUtils.hideSoftInput(richEditor);
                break;
            default:
                break;
        }
    }

    /**
     * 检查详情里图片数量
     * true为大于等于10，false小于10
     */
    private boolean checkImageCount() {
        // Counts the image URLs that StringUtils finds in the current HTML. For example, 9 images
        // returns false and 10 returns true. Empty HTML returns false without parsing.
        String htmlContent = richEditor.getHtml();
        if (!StringUtils.isEmpty(htmlContent)) {
            ArrayList<String> mPicList = new ArrayList<>(StringUtils.returnImageUrlsFromHtml(htmlContent));
            if (mPicList != null) {
                return mPicList.size() >= 10;
            }
            return false;
        }
        return false;
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // The explanation dialog is shown before the system prompt. Each branch below either
        // dismisses it or replaces it with a settings dialog.
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // requestEachCombined reports both storage permissions as one combined
                        // result. Only when both are granted does the album open. A refusal that
                        // can still be asked again just closes the dialog. A permanent refusal
                        // leads the user to the settings prompt.
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            album();
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝但未勾选不再提醒
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(CreateActionDetailActivity.this, "权限申请", "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void album() {
        Album.image(this)
                .multipleChoice()
                .widget(Widget.newDarkBuilder(CreateActionDetailActivity.this).build())
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Every returned file is recorded for upload, but only the first one is
                        // inserted into the editor. Its local path becomes the image src that
                        // repleasePath later rewrites.
                        selectedFiles.addAll(result);
                        againEdit();
                        AlbumFile file = result.get(0);
                        richEditor.insertImage(file.getPath(), "dachshund");
                        // The 200 ms delay lets the editor lay out the new image before it scrolls
                        // to the end.
                        richEditor.postDelayed(() -> richEditor.scrollToBottom(), 200);
                    }
                })
                .start();
    }

    /**
     * 从拍照或相册回来之后重新编辑详情
     */
    private void againEdit() {
        // Puts the cursor back in the editor and reopens the keyboard after returning from the
        // picker.
        richEditor.focusEditor();
        KeyboardUtils.openKeybord(richEditor, this);
    }

    /**
     * 压缩图片，然后上传
     */
    private void imageCopress() {
        // Clearing first keeps entities from an earlier save attempt from being compressed twice.
        publishImages.clear();
        for (AlbumFile file : selectedFiles) {
            PublishImageEntity localImage = new PublishImageEntity();
            localImage.setLocalPath(file.getPath());
            localImage.setSize(String.valueOf(file.getSize()));
            localImage.setImgWidth(String.valueOf(file.getmWidth()));
            localImage.setImgHeight(String.valueOf(file.getmHeight()));
            localImage.setMimeType(file.getMimeType());
            publishImages.add(localImage);
        }
        //图片压缩
        ImageCompressor compressor = new ImageCompressor();
        compressor.setImage(publishImages);
        compressor.setOnImageExecuteListener(new ImageExecuteListener() {

            @Override
            public void onSuccess(String successInfo) {
                List<String> imagePath = new ArrayList<>();
                // On success, the path taken is whatever each entity's local path now holds after
                // compression.
                for (PublishImageEntity entity : publishImages) {
                    imagePath.add(entity.getLocalPath());
                }
                uploadImages(imagePath);
            }

            @Override
            public void onFaile(String errorInfo) {
                // If compression fails, the original album paths are uploaded instead. Either
                // branch yields one path per selected file, in selectedFiles order.
                List<String> imagePath = new ArrayList<>();
                for (AlbumFile file : selectedFiles) {
                    imagePath.add(file.getPath());
                }
                uploadImages(imagePath);
            }

            @Override
            public void onProgress(float progress) {

            }
        });
        compressor.start();
    }

    /**
     * 上传图片
     *
     * @param images 要上传的图片
     */
    private void uploadImages(List<String> images) {
        Uploader uploader = new Uploader();
        // The string "2" is passed through to Uploader unchanged; its meaning is defined there.
        uploader.uploads(images, "2", new UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                if (urls != null) {
                    // URLs are matched to selectedFiles by index, so this relies on the uploader
                    // returning them in the same order as the input paths. Each URL is kept in the
                    // file's thumbPath for repleasePath to use.
                    for (int i = 0; i < urls.size(); i++) {
                        selectedFiles.get(i).setThumbPath(urls.get(i));
                    }
                }
                repleasePath();
                hideLoading();
            }

            @Override
            public void progress(int percent) {

            }

            @Override
            public void error(Throwable e) {
                // On failure only the loading indicator is hidden. The activity stays open with
                // the local-path HTML, so the user can press save again.
                hideLoading();
            }

            @Override
            public void onSuccess(String file, String url) {

            }
        });
    }

    /**
     * 图片全部上传成功后，重置图片路径
     */
    private void repleasePath() {
        String html = richEditor.getHtml();
        String actionDetail = html;
        // Each local path in the HTML is swapped for a base URL plus the uploaded value. The base
        // URL comes from the system property gateway.media.url, with a built-in default. Every
        // occurrence of a path is replaced, so an image inserted twice is rewritten in both
        // places.
        for (AlbumFile albumFile : selectedFiles) {
            actionDetail = actionDetail.replace(albumFile.getPath(), System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + albumFile.getThumbPath());
        }
        // If the rewritten text is blank, the unmodified editor HTML is returned instead.
        if (StringUtils.isTrimEmpty(actionDetail)) {
            actionDetail = html;
        }
        returnData(actionDetail);
    }

    private void returnData(String actionDetail) {
        // Both the no-image path and the upload path end here. The HTML goes back under the same
        // "detail" key that initDatas reads, with RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("detail", actionDetail);
        setResult(RESULT_OK, intent);
        finish();
    }
}
