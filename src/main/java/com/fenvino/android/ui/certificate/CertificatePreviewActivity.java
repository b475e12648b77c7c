/*
 * Shows one certificate either as a zoomable image or, for any other file type, as a PDF that is
 * downloaded to the cache first, and offers a share dialog. initDatas reads the intent extras and
 * picks the viewer by fileType. It also starts a separate cover download whose bitmap is kept in
 * the static ShareDialog.coverBitmap. onClick then packs the same extras into a ShareIntentEntity
 * for ShareDialog. initDatas uses the views bound in initView, so initView has to have run before
 * it.
 */
package com.fenvino.android.ui.certificate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.barteksc.pdfviewer.PDFView;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.PreviewImageLoader;
import com.fenvino.app.amine.R;

import java.io.File;

import me.fenvino.android.http.DownLoadManager;
import me.fenvino.android.http.download.ProgressCallBack;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * @describe 证书预览
 */
public class CertificatePreviewActivity extends BaseTitleActivity implements View.OnClickListener{
    private PhotoView photoView;
    private PDFView pdfView;

    /**
     * Copied from intent extras in initDatas. url and coverPath are relative paths appended to the
     * media base URL; the others are passed through to the share entity unchanged.
     */
    private String certificateId,url,fileType,certificateName,width,height,coverPath;
    private PreviewImageLoader imageLoader;
    /**
     * Value of the "from" extra that hides the share button; the default 0 leaves it shown.
     */
    private int sourceType = 1;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        certificateId = getIntent().getStringExtra("certificateId");
        url = getIntent().getStringExtra("url");//文件地址
        fileType = getIntent().getStringExtra("fileType");//文件类型，0为图片
        certificateName = getIntent().getStringExtra("certificateName");//证书名称
        if (getIntent().getIntExtra("from",0) == sourceType){
            //隐藏分享按钮
            rightImage.setVisibility(View.GONE);
        }

        width = getIntent().getStringExtra("width");
        height = getIntent().getStringExtra("height");
        coverPath = getIntent().getStringExtra("coverPath");
        titleView.setText(certificateName);

        // Only the exact string "0" selects the image viewer. Any other fileType, including an
        // absent one, takes the download-and-PDF path.
        if(StringUtils.equals("0",fileType)){
            photoView.setVisibility(View.VISIBLE);
            imageLoader = new PreviewImageLoader();// 设置加载imageLoader
            // The base URL comes from the gateway.media.url system property, falling back to the
            // built-in default, and the relative url is appended with no separator added.
            imageLoader.loadImage(0, System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_PROJECT_ID/") + url ,photoView, null);
        }else {//非图片需下载后展示
            pdfView.setVisibility(View.VISIBLE);
            // Downloads go into the imgcache disk cache directory under the fixed file name
            // test.pdf.
            String path = FileUtils2.getDiskCacheDir("imgcache").getAbsolutePath();
            DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_PROJECT_ID/") + url, new ProgressCallBack(path, "test.pdf") {
                @Override
                public void progress(long current, long total) {

                }

                @Override
                public void onSuccess(Object data, File file) {
                    // Runs once the download finishes; the file reaches PDFView only here, so the
                    // PDF area stays empty until then.
                    pdfView.fromFile(file)
                            .load();
                }

                @Override
                public void onError(Throwable e, File file) {

                }
            });
        }

        // Started for both file types so a cover can be ready for sharing.
        downLoadCover();
    }

    //下载分享用的封面图
    private void downLoadCover(){
        // With a blank coverPath nothing is fetched, and ShareDialog.coverBitmap stays empty.
        ShareDialog.coverBitmap = null;
        // The static field was cleared just above, so a bitmap from a previously previewed
        // certificate is never reused; it gets a value again only when this load delivers one.
        if(!StringUtils.isTrimEmpty(coverPath)){
            ImageLoadUtils.downLoadMiddle(this, System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_PROJECT_ID/") + coverPath,new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Delivered asynchronously, so until this callback runs the static field stays
                    // null.
                    ShareDialog.coverBitmap = bitmap;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Opens a .docx file in another app; nothing happens if the file does not exist or no app
     * handles the intent.
     */
    private void wordx(File file) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName()+".provider", file);
                intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        photoView = findViewById(R.id.photoView);
        pdfView = findViewById(R.id.pdfView);
        // Shown by default; initDatas hides it when the screen was opened with "from" equal to
        // sourceType.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_certificate_preview;
    }


    //分享
    @Override
    public void onClick(View v) {
        // Each click builds a fresh dialog and entity from the fields captured in initDatas.
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId(certificateId);
        // A blank name is replaced by an empty string, and the field itself is overwritten, so
        // later clicks send the empty string too.
        if (StringUtils.isTrimEmpty(certificateName)) {
            certificateName = "";
        }
        entity.setTitle(certificateName);
        entity.setResUrl(url);
        entity.setDynamicType(fileType);
        entity.setWidth(width);
        entity.setHeight(height);
        entity.setCoverUrl(coverPath);
        entity.setShareType("17");

        // The entity travels in the fragment arguments under the key "data".
        args.putParcelable("data",entity);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(),"share_dialog");
    }
}
