package com.fenvino.android.ui.setting;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.AppDownloader;
import com.fenvino.android.databinding.ActivityAboutBinding;
import com.fenvino.android.dialog.WebAdDialog;
import com.fenvino.android.dialog.PopUpdateDialog;
import com.fenvino.android.dialog.LoadingDialog;
import com.fenvino.android.entity.CopyrightEntity;
import com.fenvino.android.entity.UpdateEntity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;
import com.fenvino.android.ui.weight.MylStateLayout;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, AboutModel> implements View.OnClickListener {

    private String xyUrl, ysUrl, filingUrl;

    @Override
    public void initData() {
        // A white status bar with the light-bar setting, so the icons stay readable against white.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();

        binding.orText.setTypeface(Typeface.DEFAULT_BOLD);
        binding.xyText.setTypeface(Typeface.DEFAULT_BOLD);
        binding.newText.setTypeface(Typeface.DEFAULT_BOLD);

        // The request is asynchronous, so the click wiring below is in place before any data
        // arrives.
        getCopyright();
        binding.versionUpdateButton.setOnClickListener(this);
        binding.orText.setOnClickListener(this);
        binding.xyText.setOnClickListener(this);
        binding.filingText.setOnClickListener(this);

        // The version label comes from the installed APK, not from the server.
        binding.ysText.setText("版本号：" + DeviceUtils2.getApkVersion(getApplicationContext()));
        // Paired with dissmissFloat in onDestroy.
        MusicFloatManager.getInstance().showOnly();


    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }


    private void getCopyright() {
        Map<String, String> map = new HashMap<>();
        // The request map is whatever getBaseData returns for this method name, and it replaces
        // the empty local map.
        map = RetrofitClient.getBaseData(map, "fenvino_else_other_getCopyrightAgreementConfig");
        // Results are delivered on the main thread, so dealCopyright can touch views directly.
        RetrofitClient.getInstance()
                .create(CollectionApi.class)
                .fenvino_else_other_getCopyrightAgreementConfig(map)
                .subscribeOn(Schedulers.io())//子线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<CopyrightEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base observer. The state layout and container are
                        // not changed here.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MbaseResponse<CopyrightEntity> response) {
                        super.onNext(response);
                        // The listener's onRequest calls getCopyright again, and its onSuccess
                        // applies the response.
                        TokenManager.INSTANCE.dealStatus(response, AboutActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getCopyright();
                            }

                            @Override
                            public void onSuccess() {
                                dealCopyright(response);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        // The observer is identified by the same method name used to build the
                        // request map.
                        return new MRequest("fenvino_else_other_getCopyrightAgreementConfig");
                    }
                });

    }

    private void dealCopyright(MbaseResponse<CopyrightEntity> response) {
        // The state layout is hidden and the container shown before the data check, so the page is
        // revealed even when the response carries no data.
        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        binding.container.setVisibility(View.VISIBLE);
        if (response.getData() != null) {
            List<CopyrightEntity.Agreement> agreementList = response.getData().getAgreementList();
            // Exactly two agreements fill both labels: the first goes to orText and xyUrl, the
            // second to xyText and ysUrl. Any other non-zero count, such as 1 or 3, uses only the
            // first and hides xyText and newText. A null or empty list leaves the labels
            // untouched.
            if (agreementList != null && agreementList.size() > 0) {
                if (agreementList.size() == 2) {
                    binding.orText.setText(agreementList.get(0).getAgreementName());
                    xyUrl = agreementList.get(0).getAgreementUrl();
                    binding.xyText.setText(agreementList.get(1).getAgreementName());
                    ysUrl = agreementList.get(1).getAgreementUrl();
                } else {
                    binding.orText.setText(agreementList.get(0).getAgreementName());
                    xyUrl = agreementList.get(0).getAgreementUrl();
                    binding.newText.setVisibility(View.GONE);
                    binding.xyText.setVisibility(View.GONE);
                }
            }

            binding.company.setText(response.getData().getDeveloper());
            if (StringUtils.isTrimEmpty(response.getData().getCopyright())) {
                binding.title.setVisibility(View.GONE);
            } else {
                binding.title.setText(response.getData().getCopyright());
                binding.title.setVisibility(View.VISIBLE);
            }

            CopyrightEntity.FilingsInfo filingsInfo = response.getData().getFilingsInfo();
            // The filing row is shown only for a non-blank number. For example, a number N is
            // shown as "N >" and its URL is stored for the click. When the row is hidden,
            // filingUrl keeps its previous value.
            if (filingsInfo == null || StringUtils.isTrimEmpty(filingsInfo.getFilingsNumber())) {
                binding.filingText.setVisibility(View.GONE);
            } else {
                binding.filingText.setText(filingsInfo.getFilingsNumber() + " >");
                binding.filingText.setVisibility(View.VISIBLE);
                filingUrl = filingsInfo.getFilingsUrl();
            }

            // Both branches set the text, so the label never keeps content from an earlier
            // response.
            if (StringUtils.isEmpty(response.getData().getApplyDesc())) {
                binding.appplyText.setText("");
            } else {
                binding.appplyText.setText(response.getData().getApplyDesc());
            }

        }
    }

    /**
     * A new dialog is created on each getUpdate call and is dismissed in onComplete or onError.
     */
    private LoadingDialog loadingDialog;

    /**
     * Shows a loading dialog, then asks the server for the latest client info. The update dialog
     * appears only when the needUpgrade flag is not "0" and upgrade info is present.
     */
    private void getUpdate() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_else_upgrade_getLatestClientInfo");
        RetrofitClient.getInstance()
                .create(CollectionApi.class)
                .fenvino_pass_else_upgrade_getLatestClientInfo(map)
                .subscribeOn(Schedulers.io())//子线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<UpdateEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        // Closing the dialog on both completion and error keeps the spinner from
                        // outliving the request.
                        loadingDialog.dismisss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismisss();
                    }

                    @Override
                    public void onNext(MbaseResponse<UpdateEntity> response) {
                        // Null responses are ignored here. The loading dialog is still closed by
                        // onComplete or onError.
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, AboutActivity.this, new RequestListener() {
                                @Override
                                public void onRequest() {
                                    getUpdate();
                                }

                                @Override
                                public void onSuccess() {
                                    if (response.getData() != null) {
                                        // When needUpgrade equals "0", newText is shown. Any other
                                        // value, null included, hides newText and shows the update
                                        // dialog if upgrade info exists.
                                        if ("0".equals(response.getData().getNeedUpgrade())) {
                                            binding.newText.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.newText.setVisibility(View.GONE);
                                            if (response.getData().getUpgradeInfo() != null) {
                                                // The top-level download URL is copied onto the
                                                // upgrade info before the dialog is built from it.
                                                response.getData().getUpgradeInfo().setDownloadUrl(response.getData().getDownloadUrl());
                                                showUpdateDialog(response.getData().getUpgradeInfo());
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

    }

    private void showUpdateDialog(UpdateEntity.UpgradeInfo upgradeInfo) {
        // With an empty download path, a toast is shown and no dialog appears.
        if(StringUtils.isEmpty(upgradeInfo.getDownUrl())) {
            ToastUtils.showShort("下载连接失败！");
            return;
        }
        PopUpdateDialog popUpdateDialog = new PopUpdateDialog(this);
        popUpdateDialog.setContentStr(upgradeInfo.getOnlineDesc());
        popUpdateDialog.setOnClickListener(new PopUpdateDialog.Listener() {
            @Override
            public void onSure(View view, PopUpdateDialog dialog) {
                ToastUtils.showToastText(getResources().getString(R.string.app_down));
                AppDownloader downloader = new AppDownloader();
                // The full path is the gateway.media.url system property, or a built-in default
                // when it is unset, followed by the relative path from upgradeInfo.
                String path = System.getProperty("gateway.media.url", "https://file.appsite.example/v1/AUTH_ACCOUNT_ID/") + upgradeInfo.getDownUrl();
                downloader.dowloadApp(AboutActivity.this, path);

                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        // The dialog is not attached to an activity that is already finishing.
        if (!this.isFinishing()) {
            popUpdateDialog.show();
        }
    }

    /**
     * Opens a WebAdDialog through XPopup. Its page is the gateway.h5.url system property, or a
     * default when that is unset.
     */
    private void showWebAdPage() {
        XPopup.Builder builder = new XPopup.Builder(this);
        WebAdDialog webAdDialog = new WebAdDialog(this, System.getProperty("gateway.h5.url", "https://www.baidu.com"));
        builder.asCustom(webAdDialog).show();
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verisonUpdate:
                getUpdate();
                break;

            case R.id.tvXy:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", xyUrl);
                bundle1.putString("title", "用户协议");
                startActivity(WebViewActivity.class, bundle1);
                break;

            case R.id.tvYS:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", ysUrl);
                bundle2.putString("title", "隐私政策");
                startActivity(WebViewActivity.class, bundle2);
                break;

            case R.id.filing_text:
                AppNavigator.go2JsWebView(AboutActivity.this,filingUrl,"","","1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the showOnly call made in initData.
        MusicFloatManager.getInstance().dissmissFloat();
    }

    /**
     * Holds the id returned by enqueue in testDownLoadBg, which checkStatus filters on. It is 0
     * until then.
     */
    private long downloadId = 0;

    /**
     * Assigned only in testDownLoadBg, before the receiver that leads to checkStatus is
     * registered.
     */
    DownloadManager downloadManager;

    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE in testDownLoadBg. On each broadcast it looks up
     * downloadId rather than reading the id carried in the intent.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        // The filter matches at most the one row for downloadId. An empty cursor skips the switch,
        // but the cursor is still closed.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running fall through to the same no-op break. Only success and
            // failure take action.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:

                case DownloadManager.STATUS_PENDING:

                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    //下载完成安装APK
                    String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // COLUMN_LOCAL_URI holds a file URI, so getPath yields the filesystem path
                    // that installAPK wraps in a File.
                    installAPK(Uri.parse(url).getPath());
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }

    /**
     * 安装apk
     */
    private void installAPK(String filePath) {
        LogUtils.d("installAPK=" + filePath);
        File apkFile = new File(filePath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the package installer in its own task.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From API 24 on, file URIs cannot be handed to other apps, so a FileProvider content URI
        // with a read grant is used instead. Its authority must match a provider declared as the
        // package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24, a plain file URI is accepted.
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    public void testDownLoadBg() {
        // The service is fetched here and stored in the field that checkStatus uses later.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(System.getProperty("gateway.media.url", "https://img.appsite.example/v1/AUTH_ACCOUNT_ID/") + "otherbucket1/1351714540997300224/f0caa791-fae2-435d-9a79-b1626b4afe7d.apk"));
        //删除之前下载的文件
        FileUtils2.deleteDir(FileUtils2.getDiskExternalDir(Environment.DIRECTORY_DOWNLOADS));
        request.setTitle("校园随身行");
        request.setMimeType("application/vnd.android.package-archive");
        //下载显示的状态
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //将文件下载到外部应用目录
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "app-release.apk");
        // The id is stored before the receiver is registered, so the completion broadcast can be
        // matched against it in checkStatus.
        downloadId = downloadManager.enqueue(request);
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
