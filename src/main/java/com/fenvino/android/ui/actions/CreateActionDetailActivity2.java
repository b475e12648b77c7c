/*
 * Lets the user edit an event's detail text as HTML in a web-page editor and returns that HTML to
 * the calling screen. Instead of creating its own page, it takes the shared BridgeWebView held in
 * CreateActionActivity.editorWebView, moves it into this screen's container and wires the
 * JavaScript bridge to it. The editor URL is loaded only on the first open or after a previous
 * load failed. When the page asks for an image, the request is stored, the user picks a photo, and
 * the photo is compressed and sent back as Base64 on that request's callback id. Save asks the
 * page for its HTML and finishes with it under the "detail" extra, while the page's own file
 * inputs go through the system content picker.
 */
package com.fenvino.android.ui.actions;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.BridgeWebViewClient;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.js.JsRequestHandler;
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

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 去编辑
 */
public class CreateActionDetailActivity2 extends BaseTitleActivity implements View.OnClickListener, JsRequestHandler.JsDataListener {


    /**
     * Shared editor view taken from CreateActionActivity, so page state survives between visits to
     * this screen. It is only attached here, not created.
     */
    private BridgeWebView webView;
    private RichEditor richEditor;

    //相册中选中的图片文件
    private ArrayList<AlbumFile> selectedAlbumFiles = new ArrayList<>();
    /**
     * Image entities built from selectedAlbumFiles and handed to the compressor; they are rebuilt
     * from scratch on each pick.
     */
    private ArrayList<PublishImageEntity> publishImages = new ArrayList<>();

    /**
     * Parent that receives the shared web view; it must be emptied in onDestroy so the view can be
     * attached elsewhere later.
     */
    private LinearLayout container;
    protected ProgressBar progressBar;

    /**
     * Bridge object exposed to the page as "android"; its Gson is also used to serialize every
     * request and response sent to the page.
     */
    private JsRequestHandler jsInterface;


    /**
     * Used both when starting the content picker and when matching its result in onActivityResult,
     * so the two must stay equal.
     */
    private int fileChooserRequestCode = 100;
    /**
     * The page's pending file-input callback, held from onShowFileChooser until it is answered
     * once, with picked URIs or with null, and then cleared.
     */
    private ValueCallback filePathCallback;

    /**
     * HTML passed in as the "detail" extra; it is the previous text that setOldhtml and
     * responseOldHtml send to the page.
     */
    private String oldHtml;

    /**
     * Static, so it outlives this activity: a load error in one visit makes the next visit reload
     * the editor URL even without the firstClick extra.
     */
    private static boolean loadFailed = false;

    // 用一个类变量保存待响应的请求
    private JsReqEntity pendingRequest;

    @Override
    public void initView() {
        // Dark styling: black status bar with light icons, black header, white title and back
        // arrow, and a rounded blue Save button.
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
        container = (LinearLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The web view must be attached before setGson or any other use, because webView is null
        // until addWebView assigns it.
        addWebView();
        webView.setGson(new Gson());
        ImageView iv_image_add = (ImageView) findViewById(R.id.iv_image_add);
    }

    private void addWebChrome() {
        // Posted from addWebView, so this runs after the current main-thread work. A WebView keeps
        // one chrome client, so this one, which adds progress handling, replaces the
        // file-chooser-only client set in initWeb when it runs later.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will answer valueCallback.
                // chooseFile then either opens the picker or answers with null.
                filePathCallback = valueCallback;
                chooseFile();
                return true;
            }



            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // 如果加载的进度大于100，或者等于100的时候，要进行进度条的消影
                if (progressBar != null) {
                    // Below 100 the bar shows the percentage; at 100 (or above) it is hidden. For
                    // example, 40 shows the bar at 40, and 100 removes it from the layout.
                    if (newProgress < 100) {
                        progressBar.setProgress(newProgress);
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (newProgress >= 100) {
                        progressBar.setProgress(newProgress);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.d("jsweb title=" + title);
            }
        });
    }

    private void addWebView() {
        // A View can have only one parent and addView rejects a child that already has one, so the
        // shared view is detached from its previous screen before being added at full size.
        webView = CreateActionActivity.editorWebView;
        container.post(() -> addWebChrome());
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent())
                    .removeView(webView);
        }
        // add webView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(webView,params);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Three extras drive setup: the old HTML, the editor page URL, and firstClick, whose
        // non-blank value marks the first open.
        oldHtml = getIntent().getStringExtra("detail");
        String editorUrl = getIntent().getStringExtra("editorUrl");
        String firstClick = getIntent().getStringExtra("firstClick");
        initWeb();
        // Without firstClick and with no earlier failure, the page already loaded in the shared
        // view is kept as is, together with its current content.
        if (!StringUtils.isTrimEmpty(firstClick) || loadFailed) {
            // 设置背景色透明
            webView.setEditorBackgroudColor(0);
            webView.loadUrl(editorUrl);
            // The failure flag is cleared as soon as a reload is started. A new error will set it
            // again through onLoadError.
            loadFailed = false;
        }

    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_create_detail2;
    }

    @Override
    public String showTitleCenter() {
        return "活动详情";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                LogUtils.d("webView.callHandler===");
                // Save: asks the page for its HTML through testJavascriptHandler with htmlAction
                // "0". The reply is parsed by checkDetail, which either finishes with the HTML or
                // shows a toast.
                webView.sendToWeb("hello");
                JsReqEntity jsReqEntity = new JsReqEntity();
                jsReqEntity.setType("testJavascriptHandler");
                jsReqEntity.htmlAction = "0";
                String data = jsInterface.getmGson().toJson(jsReqEntity);
                webView.callHandler("testJavascriptHandler", data, new OnBridgeCallback() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("getHtml=" + data);
                        checkDetail(data);
                    }
                });
                KeyboardUtils.hideSoftInput(webView);
                break;
            case R.id.iv_image_add:
                // Adding is refused once the editor already holds 10 or more images.
                if(checkImageCount()){
                    ToastUtils.showToastText("最多可选10张图片");
                    return;
                }
                selectPic();
                break;
            default:
                break;
        }
    }

    private boolean checkImageCount() {
        // Counts image URLs found in richEditor's HTML. A null editor or empty HTML counts as
        // zero, so this returns false; with exactly 10 URLs it returns true.
        if(richEditor==null) return false;
        String html = richEditor.getHtml();
        if(StringUtils.isEmpty(html)) return false;
        ArrayList<String> imgUrls = new ArrayList<>(StringUtils.returnImageUrlsFromHtml(html));
        if(imgUrls!=null&&imgUrls.size()>=10) return true;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared web view from this screen so the next screen that uses it can add it
        // to its own container.
        container.removeAllViews();

    }

    private void selectPic() {
        // Shows an explanation dialog while the system prompt is open. Every branch of onNext
        // dismisses it.
        PermissionsIntroduceDialog.showReadDialog(CreateActionDetailActivity2.this);
        // requestEachCombined emits one combined Permission for both storage permissions, so
        // granted means both were granted.
        new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            album();
                            // `permission.name` is granted.
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                            // Denied permission without ask never again

                        } else {
                            // Permanently denied: the only way forward is the system settings, so
                            // a dialog asking the user to enable storage access is shown.
                            PermissionsIntroduceDialog.dismissDialog();
                            PermissionDialogs.showPermissionsDialog(CreateActionDetailActivity2.this, "权限申请", "请打开存储权限");
                            // Denied permission with ask never again
                            // Need to go to the settings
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


    private void album() {
        // Gallery picker with camera and four columns. selectCount(1) limits the multiple-choice
        // mode to one photo.
        Album.image(this) // Image selection.
                .multipleChoice()
                .widget(Widget.newDarkBuilder(this).build()
                )
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Replaces rather than appends, so only the latest pick is compressed and
                        // sent.
                        selectedAlbumFiles.clear();
                        selectedAlbumFiles.addAll(result);
                        AlbumFile albumFile = result.get(0);
                        imageCopress();
                    }
                }).start();


    }

    /**
     * Copies path, size, dimensions and MIME type of each picked file into publishImages, then
     * runs the compressor on that list.
     */
    private void imageCopress() {
        publishImages.clear();
        for (AlbumFile selectedAlbumFile : selectedAlbumFiles) {
            PublishImageEntity publishImageEntity = new PublishImageEntity();
            publishImageEntity.setLocalPath(selectedAlbumFile.getPath());
            publishImageEntity.setSize(String.valueOf(selectedAlbumFile.getSize()));
            publishImageEntity.setImgWidth(String.valueOf(selectedAlbumFile.getmWidth()));
            publishImageEntity.setImgHeight(String.valueOf(selectedAlbumFile.getmHeight()));
            publishImageEntity.setMimeType(selectedAlbumFile.getMimeType());
            publishImages.add(publishImageEntity);
        }
        ImageCompressor imageCompressor = new ImageCompressor();
        imageCompressor.setImage(publishImages);
        imageCompressor.setOnImageExecuteListener(new ImageExecuteListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(String data) {
                // On success each image's localPath, as left in the entity after compression, is
                // read, Base64-encoded and sent to the page as its own response.
                for (PublishImageEntity uploadFileList : publishImages) {
                    String file64 = FileUtils2.file2Base64String(uploadFileList.getLocalPath());
                    responseImage(file64);

                }

            }

            @Override
            public void onFaile(String msg) {
                // If compression fails, the original gallery files are encoded and sent instead,
                // so the page still gets an answer.
                List<String> localPath = new ArrayList<>();
                for (AlbumFile selectedAlbumFile : selectedAlbumFiles) {
                    localPath.add(selectedAlbumFile.getPath());
                }
                for (String path : localPath) {
                    responseImage(FileUtils2.file2Base64String(path));
                }
            }
        });
        imageCompressor.start();
    }

    /**
     * 初始化富文本编辑器
     */
    private void initEditor() {
        // 允许访问文件
        richEditor.getSettings().setAllowFileAccess(true);
        // 字体大小
        richEditor.setEditorFontSize(15);
        // 文字颜色
        richEditor.setEditorFontColor(getResources().getColor(R.color.white));
        // 背景颜色
        richEditor.setEditorBackgroundColor(getResources().getColor(R.color.transparent));
        // 设置提示语
        richEditor.setPlaceholder("请输入活动详情");
        // 文本变化监听器
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (StringUtils.isEmpty(text)) {
                    rightTextView.setEnabled(false);
                }else {
                    rightTextView.setEnabled(true);
                }
            }
        });

    }

    private void initWeb() {
        // The handler reports page requests back to this activity through postJsData and answers
        // them on the view's callbacks.
        jsInterface = new JsRequestHandler(this, webView.getCallbacks(), webView);
        jsInterface.setJsResultback(this);
        webView.addJavascriptInterface(jsInterface, "android");

        // Plain file-chooser client. The posted client from addWebView replaces it once that post
        // runs.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                filePathCallback = valueCallback;
                chooseFile();
                return true;
            }
        });
        // 添加监听器
        webView.setOnLoadJSListener(new BridgeWebViewClient.OnLoadJSListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onLoadError() {
                // Only recorded here; the static flag makes the next visit to this screen reload
                // the editor URL.
                loadFailed = true;
            }
        });
    }

    private void setOldhtml() {
        // Pushes the previous HTML into the page with htmlAction "1" and htmlText set. Nothing is
        // sent when oldHtml is blank, and the page's reply is ignored.
        if (!StringUtils.isTrimEmpty(oldHtml)) {
            JsReqEntity jsReqEntity = new JsReqEntity();
            jsReqEntity.setType("testJavascriptHandler");
            jsReqEntity.htmlAction = "1";
            jsReqEntity.htmlText = oldHtml;
            String data = jsInterface.getmGson().toJson(jsReqEntity);
            webView.callHandler("testJavascriptHandler", data, new OnBridgeCallback() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    private void chooseFile() {
        // Only read access is needed to pick a file. Any denial answers the page with null so its
        // file input is not left waiting.
        new RxPermissions(this).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            chooseFileInten();
                            // `permission.name` is granted.
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            cancelFileChooser();
                            // Denied permission without ask never again

                        } else {
                            cancelFileChooser();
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

    private void chooseFileInten() {
        // Opens any app that can return an openable image, wrapped in a chooser titled "File
        // Browser".
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Browser"), fileChooserRequestCode);
    }

    /**
     * Answers the pending page callback with null, meaning nothing was picked, and clears it so it
     * cannot be answered twice.
     */
    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for this request code answers a waiting page callback with the picked
        // files; any other result for this request code answers it with null.
        if (Activity.RESULT_OK == resultCode && requestCode == fileChooserRequestCode && null != filePathCallback) {

            Uri[] results = null;
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Several picked items come as ClipData, and each URI is copied in order into
                // results.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        LogUtils.e("onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

                if (results != null) {
                    LogUtils.e("onActivityResultAboveL: " + results.length);
                }
            }

            // results stays null when the Intent carried no data, which the page treats like a
            // cancel.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;

        } else if (requestCode == fileChooserRequestCode) {
            cancelFileChooser();
        }
    }


    /**
     * Reads htmlText from the page's JSON reply. Blank replies, unparsable JSON and blank HTML all
     * end in a toast asking for detail text, and the screen stays open.
     */
    private void checkDetail(String data) {
        String htmlText = "";
        try {
            if (!StringUtils.isTrimEmpty(data)) {
                JsReqEntity jsResEntity = jsInterface.getmGson().fromJson(data, JsReqEntity.class);
                htmlText = jsResEntity.htmlText;
            }
        } catch (Exception e) {
            htmlText = "";
        }
        if (StringUtils.isTrimEmpty(htmlText)) {
            ToastUtils.showToastText("请填写活动详情");
            return;
        }
        returnData(htmlText);
    }

    private void uploadImages(List<String> imgList) {
        Uploader uploader = new Uploader();
        // Uploads the given files with type "2". The list callback must return keys in the same
        // order as selectedAlbumFiles, because key i is stored as the thumb path of file i.
        uploader.uploads(imgList, "2", new UploadCallback() {
            @Override
            public void onSuccess(String key, String url) {

            }

            @Override
            public void onSuccess(List<String> keys) {
                if (keys != null) {
                    for (int i = 0; i < keys.size(); i++) {
                        selectedAlbumFiles.get(i).setThumbPath(keys.get(i));
                    }
                }
                // Paths are replaced and the result returned only after every key is stored. The
                // error path just hides the loading indicator and keeps the screen open.
                repleasePath();
                hideLoading();
            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
            }
        });
    }

    /**
     * 替换图片路径
     */
    private void repleasePath() {
        // Swaps each local image path in the editor HTML for the media base URL plus that file's
        // uploaded key. The base URL comes from the system property gateway.media.url, or a
        // built-in default. A blank result falls back to the original HTML.
        String html = richEditor.getHtml();
        String url = html;
        for (AlbumFile selectedAlbumFile : selectedAlbumFiles) {
            url = url.replace(selectedAlbumFile.getPath(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + selectedAlbumFile.getThumbPath());
        }
        if (StringUtils.isTrimEmpty(url)) {
            url = html;
        }
        returnData(url);
    }

    /**
     * Sends the HTML back to the caller as the "detail" extra with RESULT_OK and closes this
     * screen.
     */
    private void returnData(String html) {
        Intent intent = new Intent();
        intent.putExtra("detail", html);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void againEdit() {
        // Puts the cursor back in the editor and opens the keyboard so editing can continue.
        richEditor.focusEditor();
        KeyboardUtils.openKeybord(richEditor, CreateActionDetailActivity2.this);
    }

    @Override
    public void postJsData(String result, JsReqEntity jsReqEntity) {
        // Called by the bridge handler with the name of the page's request. getUploadImg keeps the
        // request so the picked image can be sent back on its callback id.
        switch (result) {
            case "getUploadImg":
                pendingRequest = jsReqEntity;
                selectPic();
                break;
            case "fenvino_app_htmltext":
                break;
            default:
                break;
        }
    }

    /**
     * Expects pendingRequest to have been set by a getUploadImg request. The request is not
     * cleared afterwards, so every image from one pick is sent on the same callback id.
     */
    public void responseImage(String imageBase64) {
        JsResEntity jsResEntity = new JsResEntity();
        if (pendingRequest != null) {
            jsResEntity.setType(pendingRequest.getType());
            jsResEntity.setDesc("成功");
            jsResEntity.setBase64String(imageBase64);
        }
        String s = jsInterface.getmGson().toJson(jsResEntity);
        webView.sendResponse(s, pendingRequest.getCallbackId());
    }

    private void responseOldHtml(JsReqEntity jsReqEntity) {
        // Blank old HTML is normalized to an empty string before it is sent.
        if (StringUtils.isTrimEmpty(oldHtml)) {
            oldHtml = "";
        }
        // Answers the page's request on its own callback id, echoing its type and carrying the
        // previous HTML in htmlText.
        JsReqEntity responseEntity = new JsReqEntity();
        responseEntity.setType(jsReqEntity.getType());
        responseEntity.htmlText = oldHtml;
        String s = jsInterface.getmGson().toJson(responseEntity);
        webView.sendResponse(s, jsReqEntity.getCallbackId());
    }

}
