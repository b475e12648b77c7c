/*
 * Hosts a bridged WebView page and carries out the native actions the page asks for by action name
 * in postJsData: closing or opening pages, toggling the title and status bars, opening an applet
 * or an ad popup, sharing, login and image picking. onCreate reads the URL and title options from
 * the launch intent, installs the chrome client from add(), registers the request handler as the
 * "android" JavaScript interface and then loads the page. Requests that finish later (login, image
 * pick) are kept in loginRequest and imageRequest so the reply can reach the right page callback.
 * onActivityResult sends login, file chooser and camera results to their handlers by request code.
 * File inputs hand back their pending ValueCallback once and then clear it.
 */
package com.fenvino.android.ui.js;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lxj.xpopup.XPopup;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.WebAdDialog;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.push.PushRegistrar;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.StatusBarHelper;
import com.fenvino.android.video.ImageCompressor;
import com.fenvino.android.video.ImageExecuteListener;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.UploadManager;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarUtil;

/**
 * Web page host that receives the page's bridge actions through
 * {@link JsRequestHandler.JsDataListener}
 */

public class JsWebActivity extends AppCompatActivity implements JsRequestHandler.JsDataListener, View.OnClickListener {
    /**
     * Header views and the bridged WebView are bound in onCreate, so they are null before it runs.
     */
    protected RelativeLayout backButton;
    protected RelativeLayout headBar;
    protected TextView titleView;
    protected ImageView rightButton;
    protected BridgeWebView webView;
    protected ProgressBar progressBar;
    /**
     * Receives the page's calls through the "android" interface and reports them back to this
     * activity through postJsData.
     */
    protected JsRequestHandler jsBridge;
    /**
     * Launch URL from the intent; the share button falls back to it when the WebView has no
     * current override URL.
     */
    private String url;
    /**
     * Title passed in by the caller; onReceivedTitle keeps it in place of a page title that is
     * only a URL.
     */
    private String urlTitle;
    /**
     * Page favicon, used as a share cover only when no touch icon URL was received.
     */
    private Bitmap iconBitmap;
    private String iconUrl;
    // 旧版选择文件回调
    private ValueCallback fileCallback;
    //5.0+ 选择文件回调
    private ValueCallback filePathCallback;
    /**
     * The three request codes differ, so onActivityResult can tell a login result from a chooser
     * or camera result.
     */
    private int chooseFileRequestCode = 100;
    private int takePhotoRequestCode = 110;
    private int loginRequestCode = 130;
    /**
     * Reset and then set by takePhotoIntent; returned to the page as the only file when the camera
     * result arrives.
     */
    private Uri photoUri;
    /**
     * Only the latest login request is kept; a second request before the first returns replaces
     * it, and just one reply is sent.
     */
    private JsReqEntity loginRequest;
    /**
     * The image-pick request whose callback id receives every Base64 reply from responseImage.
     */
    private JsReqEntity imageRequest;
    /**
     * Replaced in onCreate by the intent extra, which may be null if the caller did not set it.
     */
    private String pushId = "";
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private ArrayList<PublishImageEntity> publishImages = new ArrayList<>();


    /**
     * Installs the chrome client that handles file inputs, camera and microphone requests, icons,
     * loading progress and the page title.
     */
    private void add() {
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeping the callback and returning true means the app now owns it: chooseFile or
                // onActivityResult must answer it exactly once, with null on cancel, or the page's
                // file input stays pending.
                JsWebActivity.this.filePathCallback = filePathCallback;
                chooseFile();
                return true;

            }

            // Legacy file chooser callbacks; not handled
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }


            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Only video and audio capture map to runtime permissions; CAMERA and RECORD_AUDIO
                // are asked for only when the page actually requested those resources.
                String[] resources = request.getResources();
                if (resources != null) {
                    List<String> grantList = new ArrayList<String>();
                    for (String resource : resources) {
                        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                            grantList.add(Manifest.permission.CAMERA);
                        }
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                            grantList.add(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                    if (grantList.size() > 0) {
                        final String[] permissions = new String[grantList.size()];
                        grantList.toArray(permissions);
                        // requestEachCombined emits one Permission that is granted only when every
                        // requested permission is granted, so the page gets either all mapped
                        // resources or a deny.
                        new RxPermissions(JsWebActivity.this).requestEachCombined(permissions).subscribe(new Observer<Permission>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Permission permission) {
                               if (permission.granted){
                                   List<String> resourcesList = new ArrayList<>();
                                   // Maps the asked-for permissions back to web resources; e.g. a
                                   // page asking for video and audio leads to [CAMERA,
                                   // RECORD_AUDIO], and on grant it receives [VIDEO_CAPTURE,
                                   // AUDIO_CAPTURE].
                                   for (String name : permissions) {
                                       if (Manifest.permission.CAMERA.equals(name)){
                                           resourcesList.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                                       }
                                       if (Manifest.permission.RECORD_AUDIO.equals(name)){
                                           resourcesList.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                                       }
                                   }
                                   String[] grantList = new String[resourcesList.size()];
                                   resourcesList.toArray(grantList);
                                   // 同意权限请求
                                   request.grant(grantList);
                               }else {
                                   // 拒绝权限请求
                                   request.deny();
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
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                LogUtils.e("onReceivedIcon=");
                // Kept only as the last fallback cover image in nativeShare.
                iconBitmap = icon;
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
                LogUtils.e("onReceivedTouchIconUrl=" + url);
                // nativeShare uses this URL before the favicon bitmap.
                iconUrl = url;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //加载进度不断增长的时候调用
                if (newProgress < 100) {
                    // The bar stays visible while loading is below 100 and is hidden once it
                    // reaches 100.
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (newProgress >= 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                }
            }

            public void onReceivedTitle(WebView view, String title) { //设置标题
                super.onReceivedTitle(view, title);
                LogUtils.d("jsweb title=" + title);
                boolean isWebTitle = false;
                if (!StringUtils.isTrimEmpty(title)) {
                    if (title.startsWith("http") || title.startsWith("file")) {
                        isWebTitle = true;
                    }
                }
                if (isWebTitle) {
                    //标题是网址时，有外部传入标题则保留外部标题
                    if (StringUtils.isTrimEmpty(urlTitle)) {
                        titleView.setText(title);
                    }
                } else {
                    titleView.setText(title);
                }
            }
        });
    }

    /**
     * Opens the album picker in multiple-choice mode but limited to one image, with a camera
     * entry; the selection replaces mAlbumFiles and goes on to compression.
     */
    private void album() {
        Album.image(this)
                .multipleChoice()
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        mAlbumFiles.clear();
                        mAlbumFiles.addAll(result);
                        AlbumFile file = result.get(0);
                        imageCopress();
                    }
                })
                .start();
    }

    /**
     * Copies the request's URL, cover, title and description into a share entity, using the URL as
     * the dynamic id and share type "11"; platform name and avatar are set only when the request
     * carries a platform.
     */
    private void appShareMenu(JsReqEntity jsReqEntity) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setResUrl(jsReqEntity.getUrl());
        shareIntentEntity.setCoverUrl(jsReqEntity.getCoverUrl());
        shareIntentEntity.setTitle(jsReqEntity.getTitle());
        shareIntentEntity.setDynamicId(jsReqEntity.getUrl());
        shareIntentEntity.setDesc(jsReqEntity.getDesc());
        shareIntentEntity.setShareType("11");
        if (jsReqEntity.getPlatform() != null) {
            shareIntentEntity.setOrgName(jsReqEntity.getPlatform().getPlatformName());
            shareIntentEntity.setAvatarUrl(jsReqEntity.getPlatform().getAvatarImg());
        }
        AppNavigator.go2ShareMenu(this, shareIntentEntity);
    }


    /**
     * Shows the storage intro dialog, then asks for read access; on denial the pending file
     * callback is answered with null and cleared so the page's input can be used again.
     */
    private void chooseFile() {
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(this).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Permission permissionResult) {
                if (permissionResult.granted) {
                    chooseFileInten();
                    PermissionsIntroduceDialog.dismissDialog();
                } else {
                    PermissionsIntroduceDialog.dismissDialog();
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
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

    /**
     * Limits the picker to openable images; the chosen item comes back through onActivityResult
     * under chooseFileRequestCode.
     */
    private void chooseFileInten() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"),
                chooseFileRequestCode);
    }

    private Uri createImageFile() {
        File mImageFile = new File(FileUtils2.getDiskCacheImagePath("web_take_photo.jpg"));
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", mImageFile);
        } else {
            fileUri = Uri.fromFile(mImageFile);
        }
        return fileUri;
    }

    /**
     * Builds an upload entity per picked file, with size, width and height as strings, and runs
     * the compressor; on success each entity's local path is read as Base64, on failure the
     * original album paths are. Each file leads to its own reply to the same callback id.
     */
    private void imageCopress() {
        publishImages.clear();
        for (AlbumFile albumFile : mAlbumFiles) {
            PublishImageEntity imageEntity = new PublishImageEntity();
            imageEntity.setLocalPath(albumFile.getPath());
            imageEntity.setSize(String.valueOf(albumFile.getSize()));
            imageEntity.setImgWidth(String.valueOf(albumFile.getmWidth()));
            imageEntity.setImgHeight(String.valueOf(albumFile.getmHeight()));
            imageEntity.setMimeType(albumFile.getMimeType());
            publishImages.add(imageEntity);
        }

        ImageCompressor compressor = new ImageCompressor();
        compressor.setImage(publishImages);

        compressor.setOnImageExecuteListener(new ImageExecuteListener() {
            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onSuccess(String json) {
                for (PublishImageEntity entity : publishImages) {
                    String base64Str = FileUtils2.file2Base64String(entity.getLocalPath());
                    responseImage(base64Str);
                }
            }

            @Override
            public void onFaile(String error) {
                ArrayList<String> list = new ArrayList<>();
                for (AlbumFile albumFile : mAlbumFiles) {
                    list.add(albumFile.getPath());
                }
                for (String path : list) {
                    responseImage(FileUtils2.file2Base64String(path));
                }
            }
        });
        compressor.start();

    }

    /**
     * Picks the share cover in this order: the request's own cover, the received touch icon URL,
     * the favicon bitmap uploaded first, and otherwise none; every branch ends in appShareMenu.
     */
    private void nativeShare(JsReqEntity resEntity) {
        if (StringUtils.isEmpty(resEntity.getCoverUrl())) {
            if (!StringUtils.isEmpty(iconUrl)) {
                resEntity.setCoverUrl(iconUrl);
                appShareMenu(resEntity);
                LogUtils.e("share = " + iconUrl);
            } else if (iconBitmap != null) {
                File imageDir = FileUtils2.getFileDir("image");
                // The name is the current millisecond time plus "icon.jpg", e.g. 1234 gives
                // "1234icon.jpg", so repeated shares don't overwrite each other.
                String filePath = new File(imageDir.getAbsolutePath(), System.currentTimeMillis() + "icon.jpg").getAbsolutePath();
                FileUtils2.saveBitmap2FileQuality(filePath, iconBitmap, 100);
                UploadManager.getInstance().upload(filePath, "2", new UploadManager.ProgressCallback() {
                    @Override
                    public void progress(long progress, long size) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload still opens the share menu, just without a cover.
                        appShareMenu(resEntity);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        LogUtils.e("share = " + filePath);
                        // The uploaded path is appended to the base URL from the system property
                        // "gateway.media.url", or to the default when that property is unset.
                        String imgUrl = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + filePath;
                        resEntity.setCoverUrl(imgUrl);
                        appShareMenu(resEntity);
                    }
                });

            } else {
                appShareMenu(resEntity);
            }
        } else {
            appShareMenu(resEntity);
        }
    }

    /**
     * results stays null unless the result is OK, and null tells the WebView the pick was
     * cancelled; the callback is always answered and cleared at the end.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == chooseFileRequestCode && null != data) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results come as clip data; when the intent also has a data string,
                // that single URI replaces the whole clip list.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        LogUtils.e("onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                LogUtils.e("onActivityResultAboveL: " + (results == null ? 0 : results.length));
            } else if (requestCode == takePhotoRequestCode) {
                LogUtils.e("onActivityResultAboveL: TAKE_PHOTO_RESULTCODE");
                // The camera wrote its output to photoUri, so the intent data isn't read here.
                results = new Uri[]{photoUri};
            }

        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Maps the login result to status "0" with a login-success message or "1" with a
     * user-cancelled message, and replies only if a login request is stored, echoing its type.
     */
    private void onActivityResultLogin(int resultCode, Intent data) {
        LogUtils.e("onActivityResultLogin: " + resultCode);
        JsResEntity jsResEntity = new JsResEntity();
        if (resultCode == Activity.RESULT_OK) {
            jsResEntity.setStatus("0");
            jsResEntity.setDesc("登录成功");
        } else {
            jsResEntity.setStatus("1");
            jsResEntity.setDesc("用户取消登录");
        }
        if (loginRequest != null) {
            jsResEntity.setType(loginRequest.getType());
            jsBridge.sendResponse(loginRequest, jsResEntity);
        }
    }

    /**
     * Serializes the reply with the handler's Gson and sends it to the stored request's callback
     * id; nothing is sent when no image request is stored.
     */
    private void responseImage(String base64Str) {
        JsResEntity jsResEntity = new JsResEntity();
        if (imageRequest != null) {
            jsResEntity.setType(imageRequest.getType());
            jsResEntity.setDesc("成功");
            jsResEntity.setBase64String(base64Str);
            String response = jsBridge.getmGson().toJson(jsResEntity);
            webView.sendResponse(response, imageRequest.getCallbackId());
        }
    }

    /**
     * Asks for write and read storage together; full grant opens the album, a denial that may
     * still be asked again only closes the intro dialog, and a permanent denial shows a dialog
     * asking the user to turn storage access on.
     */
    private void selectPic() {
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(JsWebActivity.this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    PermissionsIntroduceDialog.dismissDialog();
                    album();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    PermissionsIntroduceDialog.dismissDialog();
                } else {
                    PermissionDialogs.showPermissionsDialog(JsWebActivity.this, "权限申请", "请打开存储权限");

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

    /**
     * Clears photoUri first so a stale photo is never returned, and launches only when some app
     * can handle image capture.
     */
    private void takePhotoIntent() {
        //拍照
        photoUri = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            photoUri = createImageFile();
            if (Build.VERSION.SDK_INT >= 24) {
                // Lets the camera app read and write the content URI from createImageFile.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, takePhotoRequestCode);
        }


    }


    /**
     * Login results are handled first and return early, since they never involve a file callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == loginRequestCode) {
            onActivityResultLogin(resultCode, intent);
            return;
        }
        // With no pending file callback there is nobody to answer, so chooser or camera results
        // are dropped.
        if (fileCallback == null && filePathCallback == null) return;
        Uri result = intent == null || resultCode != RESULT_OK ? null
                : intent.getData();

        // The newer Uri[] callback takes priority; the single-Uri legacy callback is only answered
        // when it alone is pending.
        if (filePathCallback != null) {// 5.0+
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        }
    }

    /**
     * Back steps through page history before leaving; the right button shares the request the page
     * set through its share action, or else the current URL (or launch URL) with the shown title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_right:
                Object shareTag = rightButton.getTag();
                if (shareTag != null && shareTag instanceof JsReqEntity) {
                    nativeShare((JsReqEntity) shareTag);
                } else {
                    JsReqEntity reqEntity = new JsReqEntity();
                    String currentUrl = webView.getCurrentOverrideUrl();
                    if (StringUtils.isEmpty(currentUrl)) {
                        reqEntity.setUrl(url);
                    } else {
                        reqEntity.setUrl(currentUrl);
                    }

                    reqEntity.setTitle(titleView.getText().toString());
                    nativeShare(reqEntity);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the screen from the intent extras "url", "showTitle", "urlTitle", "openType" and
     * "pushId", wires the bridge and loads the page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String opentype = getIntent().getStringExtra("openType");
        // openType "1" switches to the bottom-animation theme, which must happen before
        // setContentView to take effect.
        if ("1".equals(opentype)){
            setTheme(R.style.ActivityThemeAnimBottom);
        }
        setContentView(R.layout.activity_js_web);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtil.changeToLightStatusBar(this);
        url = getIntent().getStringExtra("url");
        String showTitle = getIntent().getStringExtra("showTitle");
        urlTitle = getIntent().getStringExtra("urlTitle");
        pushId = getIntent().getStringExtra("pushId");
        headBar = findViewById(R.id.headbar);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        rightButton = findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        webView = (BridgeWebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar);
        // The header is shown only for showTitle "1", with the caller's title until the page
        // supplies one.
        if ("1".equals(showTitle)) {
            headBar.setVisibility(View.VISIBLE);
            titleView.setText(urlTitle);
        } else {
            headBar.setVisibility(View.GONE);
        }
        add();
        // The handler shares the WebView's callback map, so replies it sends match the calls the
        // WebView received.
        jsBridge = new JsRequestHandler(this, webView.getCallbacks(), webView);

        jsBridge.setJsResultback(this);
        webView.addJavascriptInterface(jsBridge, "android");
        // Both sides use the same Gson instance, so requests and replies are serialized the same
        // way.
        webView.setGson(jsBridge.gson);
        webView.loadUrl(url);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; the back key moves through page history and is passed
                // on to the activity once no history is left.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //判断是否是按下了回退键,并且当前WebView可以返回
                    //已经是一级界面时返回键不再有此作用
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        //返回到上一级界面
                        webView.goBack();
                        return true;
                    }
                }

                return false;
            }
        });
//        上报推送
        PushRegistrar.pushCount(pushId);
        // Reports the push id, which may be null, and shows the floating music control over this
        // page.
        MusicFloatManager.getInstance().showOnly();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // Tears down the WebView and then removes the floating music view shown in onCreate.
        MusicFloatManager.getInstance().dissmissFloatWeb();
        LogUtils.d("== js onDestory");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("== js onStop");

    }

    //    web端需要执行的步骤
    @Override
    public void postJsData(String action, final JsReqEntity jsReqEntity) {
        // A blank action is ignored; unknown actions fall to default and do nothing.
        if (StringUtils.isTrimEmpty(action)) return;
        switch (action) {
            case "fenvino_app_closePage":
                finish();
                break;
            case "fenvino_app_openPage":
                // Opens a new instance of this activity with the page's URL, title and display
                // options as intent extras.
                Intent intent = new Intent(JsWebActivity.this, JsWebActivity.class);
                intent.putExtra("url", jsReqEntity.getUrl());
                intent.putExtra("urlTitle", jsReqEntity.getUrlTitle());
                intent.putExtra("openType",jsReqEntity.getOpenType());
                intent.putExtra("showTitle",jsReqEntity.getShowTitle());
                startActivity(intent);
                break;
            case "fenvino_app_setNavigat":
                String nav = jsReqEntity.getShowTitle();

                // showTitle "0" hides the header, and keepStatusBar "0" also makes the status bar
                // translucent so the page draws beneath it; "1" restores the header and an opaque
                // bar; any other value changes nothing.
                if ("0".equals(jsReqEntity.getShowTitle())) {
                    headBar.setVisibility(View.GONE);

                    if ("0".equals(jsReqEntity.getKeepStatusBar())) {
                        StatusBarUtil.translucentStatusBar(JsWebActivity.this,true);
                        StatusBarUtil.changeToLightStatusBar(this);
                    }else {
                        StatusBarHelper.cancelTranslucentStatusBar(this,true);
                        StatusBarUtil.changeToLightStatusBar(this);
                    }

                } else if ("1".equals(jsReqEntity.getShowTitle())) {
                    headBar.setVisibility(View.VISIBLE);
                    StatusBarHelper.cancelTranslucentStatusBar(this,true);
                    StatusBarUtil.changeToLightStatusBar(this);
                }

                break;
            case "fenvino_app_nativeApp":
                // Copies the page's applet fields into an entity with value "1" and opens that
                // applet.
                MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
                applets.setType(jsReqEntity.getAppletType());
                applets.setUrl(jsReqEntity.getUrl());
                applets.setParam(jsReqEntity.getParam());
                applets.setTimeLimit(jsReqEntity.getTimeLimit());
                applets.setAppletId(jsReqEntity.getAppletId());
                applets.setTaskTypeIden(jsReqEntity.getTaskTypeIden());
                applets.setValue("1");

                AppNavigator.go2MyappletItem(this,applets);
                break;
            case "fenvino_app_popAdPage":
                new XPopup.Builder(this)
                        .asCustom(new WebAdDialog(this,jsReqEntity.getUrl()))
                        .show();
                break;
            case "fenvino_app_webNavigatShare":
                rightButton.setVisibility(View.VISIBLE);
                // The request is stored as the button's tag so onClick shares it instead of the
                // current page.
                rightButton.setTag(jsReqEntity);
                break;
            case "fenvino_app_toLoginGetStatus":
                // The login activity replies through onActivityResult later, after loginRequest is
                // already set here.
                AppNavigator.go2LoginforResult(this, loginRequestCode);
                loginRequest = jsReqEntity;
                break;
            case "getUploadImg":
                // Stored so the Base64 results of the pick can be sent to this request's callback
                // id.
                imageRequest = jsReqEntity;
                selectPic();
                break;
            default:
                break;
        }

    }


}
