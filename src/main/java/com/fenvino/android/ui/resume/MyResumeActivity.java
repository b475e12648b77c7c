/*
 * Shows the user's resumes in a paged, pull-to-refresh list and lets the user add, open, rename
 * and delete files. getCertificate sends the list request with the shared requestParams, and
 * ListObserver passes the response to dealData. dealData replaces or appends rows in resumes, the
 * same list the adapter draws, and advances pageNum for each loaded page. Uploads go from the
 * local picker or the mini program through Uploader and uploadCertificate, then reload from page
 * 1. Word files are downloaded and handed to another app, and other types open in
 * CertificatePreviewActivity.
 */
package com.fenvino.android.ui.resume;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.network.api.ResumeApi;
import com.fenvino.android.dialog.CertificateModifyDialog;
import com.fenvino.android.dialog.CertificateUploadDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.TipsDialog;
import com.fenvino.android.entity.ResumeEntity;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.share.ShareListener;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.certificate.CertificatePreviewActivity;
import com.fenvino.android.ui.certificate.CertificateRenameActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.DocumentUtils;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.fenvino.android.http.DownLoadManager;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.download.ProgressCallBack;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PdfUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class MyResumeActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * These two views are package-private because ListObserver sets the error state and the
     * load-more flag on them directly.
     */
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ResumeListAdapter adapter;

    private LinearLayout noDataLayout;
    private Button uploadButton;
    /**
     * Footer with its own upload button; it is created only in edit mode and added below a
     * non-empty list by dealData.
     */
    private View footerView;

    /**
     * Shared by every list request. setRequestParam writes pageSize into it before each first-page
     * load; getCertificate writes the current pageNum into it before each request.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_applet_appResumeList");

    /**
     * Rows in display order. initView gives this same instance to the adapter through
     * setNewInstance, so code here edits the list and then only calls the notify methods.
     */
    List<ResumeEntity> resumes = new ArrayList<>();
    int pageSize = 10;
    /**
     * Next page to request. setRequestParam resets it to 1, and dealData adds one for each
     * response that carries data.
     */
    int pageNum = 1;
    String lastId = "0";
    /**
     * Id and name of the row whose more icon was tapped last; deleteDialog, go2Rename and the
     * rename result read them later.
     */
    private String selectedResumeId;
    private String selectedFileName;
    private String editMode = "1";//1可编辑式，0不可编辑模式
    private String uploadFileType = "0";//文件类型：0图片，1pdf，2word
    /**
     * Sent as the channel of every local-file upload; nothing here changes it.
     */
    private String uploadChannel = "1";
    /**
     * Set from the picked file's name before each upload. uploadCertificate reads it when it
     * builds the request, including when the request is resent.
     */
    private String uploadFileName = "";


    /**
     * The footer must exist before the first load, because dealData adds it to a non-empty list in
     * edit mode. The method then loads page 1 and wires up refresh, load more and taps on the
     * state view.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        if ("1".equals(editMode)) {
            initFooterView();
        }

        setRequestParam();
        getCertificate(1);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more keeps pageNum, so it requests the page after the last one loaded and
                // appends the rows (type 2).
                getCertificate(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and replaces the rows (type 1).
                lastId = "0";
                setRequestParam();
                getCertificate(1);
            }
        });
        // Tapping the error or empty view retries in the same way as a refresh.
        stateLayout.setOnLayoutClickListener(view -> {
            lastId = "0";
            setRequestParam();
            getCertificate(1);
        });

    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_myresume;
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        uploadButton = (Button) findViewById(R.id.btn_upload);

        adapter = new ResumeListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(resumes);

        uploadButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);

        // Only the more icon in a row reports child clicks, and onItemChildClick routes them to
        // the edit dialog.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 底部View
     */
    private void initFooterView() {
        // Inflated without a parent. Its button shares onClick with the main upload button, so
        // both open the same upload dialog.
        footerView = LayoutInflater.from(MyResumeActivity.this).inflate(R.layout.footer_resume_upload, null);
        final Button btnUpload = footerView.findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(this);
    }


    /**
     * Must run before every first-page load: it puts pageNum back to 1 and writes pageSize into
     * requestParams, which getCertificate then sends.
     */
    final void setRequestParam() {
        pageNum = 1;
        requestParams.put("pageSize", String.valueOf(pageSize));
    }

    /**
     * Applies one list response. loadType 1 clears resumes first (first page or refresh), and type
     * 2 appends. If the data field is null, the rows stay as they are, pageNum does not advance,
     * and the server's desc is shown in the no-data state.
     */
    final void dealData(MbaseResponse<List<ResumeEntity>> body, int loadType) {
        if (body.getData() != null) {
            pageNum++;
            if (loadType == 1) {
                resumes.clear();
            }

            if (body.getData() != null) {
                resumes.addAll(body.getData());
            }

            // File types are recomputed for every row, not only the new ones, from the suffix of
            // each path.
            for (ResumeEntity entity : resumes) {
                entity.setFileType(getFileType(getSuffixName(entity.getPath())));
            }

            adapter.notifyDataSetChanged();

            // With no rows, the empty layout shows and the footers are removed; outside edit mode
            // the upload button is hidden as well.
            if (resumes.size() == 0) {
                if (StringUtils.equals(editMode, "1")) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.removeAllFooterView();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.INVISIBLE);
                    adapter.removeAllFooterView();
                }
            } else {
                if ("1".equals(editMode)) {
                    noDataLayout.setVisibility(View.GONE);
                    adapter.addMylFooterView4View(footerView);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    // Outside edit mode the adapter builds its own footer from the number of
                    // loaded pages, pageSize and the server's desc.
                    adapter.addMylFooterView(pageNum - 1, pageSize, 0, body.getDesc());
                }
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setStateContent(body.getDesc());
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            }
        }
    }

    /**
     * Ends both animations, because either a refresh or a load-more may have started the request.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Writes the current pageNum into the shared params right before sending, so load more fetches
     * the next page. loadType travels inside ListObserver to dealData and to any resend.
     */
    final void getCertificate(int loadType) {
        requestParams.put("pageNum", String.valueOf(pageNum));
        RetrofitClient.getInstance().create(ResumeApi.class)
                .fenvino_applet_appResumeList(requestParams)
                .subscribeOn(Schedulers.io())//切换到子线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new ListObserver(this, loadType));
    }

    /**
     * Request 1 is the file picker opened by fileChoose; request 2 is the rename screen opened by
     * go2Rename.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//手机文件选择结果
            if (resultCode == RESULT_OK) {
                if (data.getData() == null) return;

                String path = DocumentUtils.getPath(this, data.getData());

                // The file kind is decided by the extension that StringUtils.getFileType returns,
                // compared without regard to case. uploadFileType follows the codes 0 for image, 1
                // for PDF and 2 for Word.
                String mimeType = StringUtils.getFileType(path);
                LogUtils.d("mimeType=" + mimeType + "path=" + path);
                if (StringUtils.equalsIgnoreCase(mimeType, ".pdf")) {//pdf文件
                    uploadFileType = "1";
                    // A .pdf name alone is not enough: PdfUtils.isPDFFile checks the file itself,
                    // and a failed check stops the upload.
                    boolean pdf = PdfUtils.isPDFFile(path);
                    LogUtils.d("is pdf=" + pdf);
                    if (!pdf) {
                        ToastUtils.showToastText("请选择JPG、PNG、PDF格式！");
                        return;
                    }
                } else if (StringUtils.equalsIgnoreCase(mimeType, ".jpg") || //图片文件
                        StringUtils.equalsIgnoreCase(mimeType, ".jpeg") ||
                        StringUtils.equalsIgnoreCase(mimeType, ".png") ||
                        StringUtils.equalsIgnoreCase(mimeType, ".webp")) {
                    uploadFileType = "0";
                } else if (StringUtils.equalsIgnoreCase(mimeType, ".doc") || //word文件
                        StringUtils.equalsIgnoreCase(mimeType, ".docx")) {
                    uploadFileType = "2";
                } else {
                    ToastUtils.showToastText("请选择PDF、JPG、PNG、DOCX格式！");
                    return;
                }
                String name = new File(path).getName();
                // A blank file name falls back to the default resume title.
                if (StringUtils.isTrimEmpty(name)) {
                    uploadFileName = "简历";
                } else {
                    uploadFileName = name;
                }

                if (!StringUtils.isTrimEmpty(path)) {
                    // This loading indicator is hidden by Uploader's error callback, or by
                    // UploadObserver when the save request completes or fails.
                    showLoading();
                    uploadFile(path);
                }
            }
        } else if (requestCode == 2) {//重命名
            if (resultCode == RESULT_OK) {
                String name = data.getStringExtra("resumeName");
                // Rename updates only the matching local row and redraws it without reloading the
                // list; an id that matches no row changes nothing.
                int resultIndex = -1;
                for (int i = 0; i < resumes.size(); i++) {
                    if (StringUtils.equals(selectedResumeId, resumes.get(i).getResumeId())) {
                        resultIndex = i;
                        resumes.get(i).setFileName(name);
                        break;
                    }
                }
                if (resultIndex >= 0) {
                    adapter.notifyItemChanged(resultIndex);
                }
            }
        }
    }

    private void uploadFile(String path) {
        // UploadCallback here is the imported com.fenvino.android.api.upload type, which shadows
        // the class of the same name in this package. On success the returned url is saved as the
        // resume's path, with an empty user id.
        new Uploader().upload(path, "3", new UploadCallback() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void onSuccess(String result, String url) {
                LogUtils.d("url=" + url);
                uploadCertificate(url, uploadFileType, uploadChannel, "");
            }

            @Override
            public void onSuccess(List<String> path) {

            }

            @Override
            public void error(Throwable error) {
                // A failed file upload only hides the loading indicator; no save request is sent.
                hideLoading();
            }
        });
    }

    /**
     * Builds a fresh parameter map on each call instead of reusing the list's requestParams.
     * fileName is read from uploadFileName at call time. The other values are also stored in
     * UploadObserver so that a resend repeats them.
     */
    final void uploadCertificate(String path, String fileType, String channel, String userId) {
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_applet_saveResumeInfoApp");
        requestParams.put("path", path);
        requestParams.put("fileType", fileType);
        requestParams.put("fileName", uploadFileName);
        requestParams.put("channel", channel);
        requestParams.put("appUserId", userId);

        RetrofitClient.getInstance().create(ResumeApi.class)
                .fenvino_applet_saveResumeInfoApp(requestParams)
                .subscribeOn(Schedulers.io())//切换到子线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new UploadObserver(this, path, fileType, channel, userId));
    }


    /**
     * The id is kept in DeleteObserver, so a resend deletes the same resume and notifyDelete can
     * find its row.
     */
    final void deleteCertificate(String id) {
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_applet_appResumeDelete");
        requestParams.put("resumeId", id);
        RetrofitClient.getInstance().create(ResumeApi.class)
                .fenvino_applet_appResumeDelete(requestParams)
                .subscribeOn(Schedulers.io())//切换到子线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new DeleteObserver(this, id));
    }

    /**
     * Finds the row by id, removes it and animates only that removal. The empty check runs even
     * when no row matched, so an already empty list still shows the no-data layout.
     */
    final void notifyDelete(String id) {
        int deletIndex = -1;
        for (int i = 0; i < resumes.size(); i++) {
            if (StringUtils.equals(id, resumes.get(i).getResumeId())) {
                deletIndex = i;
                break;
            }
        }
        if (deletIndex >= 0) {
            resumes.remove(deletIndex);
            adapter.notifyItemRemoved(deletIndex);
        }
        if (resumes.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            adapter.removeAllFooterView();
        }
    }

    /**
     * Shows the explanation dialog, then requests both storage permissions as one combined result.
     */
    private void fileChoosePremission() {
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            //用户已经同意该权限
                            fileChoose();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』

                            PermissionDialogs.showPermissionsDialog(MyResumeActivity.this, "权限申请", "请打开存储权限");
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

    private void fileChoose() {

        // Accepts any openable file; onActivityResult filters request 1 by extension afterwards.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        startActivityForResult(intent, 1);
    }

    private void wxChoose() {
        MiniProgramLauncher.launchMiniProgramResume(this, new ShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media, String data) {
                // Only the result string wxUploadCertificate counts as a finished upload, and it
                // triggers a reload from page 1 so the new file appears.
                if ("wxUploadCertificate".equals(data)) {
                    ToastUtils.showToastText("上传简历成功!");
                    lastId = "0";
                    setRequestParam();
                    getCertificate(1);
                }
            }

            @Override
            public void onStart(boolean start) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable error) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Confirming deletes selectedResumeId, the row chosen in onItemLongClick.
     */
    private void deleteDialog() {
        final TipsDialog tipsDialog = new TipsDialog(this);
        tipsDialog.setContentStr("删除/更换简历吗？");
        tipsDialog.setOnClickListener(new TipsDialog.Listener() {
            @Override
            public void onSure(View view, TipsDialog dialog) {
                deleteCertificate(selectedResumeId);
                tipsDialog.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        tipsDialog.show();
    }

    /**
     * Returns the text from the last dot to the end, dot included; for example, "files/cv.PDF"
     * gives ".PDF". Blank input or input with no dot gives an empty string.
     */
    private String getSuffixName(String url) {
        String result = "";
        if (!StringUtils.isTrimEmpty(url) && url.contains(".")) {
            result = url.substring(url.lastIndexOf("."));
        }
        return result;
    }

    /**
     * 文件后缀名 -》文件类型： 0图片1pdf2word
     */
    private String getFileType(String type) {
        // Word is the default, so an empty or unknown suffix is treated as code 2. For example,
        // ".png" gives "0" and "" gives "2".
        String result = "2";
        if (StringUtils.equalsIgnoreCase(type, ".doc") || //word文件
                StringUtils.equalsIgnoreCase(type, ".docx")) {
            result = "2";
        } else if (StringUtils.equalsIgnoreCase(type, ".pdf")) {
            result = "1";
        } else if (StringUtils.equalsIgnoreCase(type, ".jpg") || //图片文件
                StringUtils.equalsIgnoreCase(type, ".jpeg") ||
                StringUtils.equalsIgnoreCase(type, ".png") ||
                StringUtils.equalsIgnoreCase(type, ".webp")) {
            result = "0";
        }
        return result;
    }

    /**
     * Drops only the last extension: "cv.v2.pdf" gives "cv.v2", and blank input gives "".
     */
    private String getName(String fileName) {
        if (StringUtils.isTrimEmpty(fileName)) return "";
        return fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
    }

    /**
     * Handles both the main upload button and the footer's upload button. Dialog choice 1 uploads
     * through the mini program; any other choice picks a local file after the permission request.
     */
    @Override
    public void onClick(View v) {
        CertificateUploadDialog uploadDialog = new CertificateUploadDialog(MyResumeActivity.this, 1);
        uploadDialog.setOnClickListener(new CertificateUploadDialog.OnUploadClickListener() {
            @Override
            public void onSure(View view, int type) {
                if (type == 1) {
                    wxChoose();
                } else {
                    fileChoosePremission();
                }
            }
        });
        uploadDialog.show();
    }

    /**
     * A tap on a row's more icon opens the same edit dialog as onItemLongClick.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        onItemLongClick(adapter, view, position);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped row's container is stored as a bitmap in ShareDialog's static field before
        // the screen is left.
        ShareDialog.coverBitmap = ImageUtils.viewToBitmap(view.findViewById(R.id.container));
        ResumeEntity certificate = resumes.get(position);
        String fileType = getFileType(getSuffixName(certificate.getPath()));
        String fileName= getName(certificate.getFileName());
        // Code 2, which also covers unknown suffixes, downloads the file and opens it in another
        // app; images and PDFs open in the preview screen.
        if ("2".equals(fileType)) {
            //word打开
            openFile(certificate.getPath(),fileName);
        } else {
            Intent go = new Intent(MyResumeActivity.this, CertificatePreviewActivity.class);
            go.putExtra("url", certificate.getPath());
            go.putExtra("fileType", fileType);
            go.putExtra("from", 1);
            go.putExtra("certificateName", getName(certificate.getFileName()));
            startActivity(go);
        }
    }

    /**
     * Does nothing outside edit mode. Otherwise it stores the row's id and name for deleteDialog
     * and go2Rename; choice 2 asks to delete, and any other choice renames. Always returns false.
     */
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if ("1".equals(editMode)) {//可编辑状态
            ResumeEntity myResume = resumes.get(position);
            selectedResumeId = myResume.getResumeId();
            selectedFileName = myResume.getFileName();

            CertificateModifyDialog modifyDialog = new CertificateModifyDialog(MyResumeActivity.this);
            modifyDialog.setOnClickListener(new CertificateModifyDialog.OnModifyClickListener() {
                @Override
                public void onSure(View view, int type) {
                    if (type == 2) {
                        deleteDialog();
                    } else {
                        go2Rename();
                    }
                }
            });
            modifyDialog.show();
        }
        return false;
    }

    /**
     * The result comes back to onActivityResult as request 2, with the new name under resumeName.
     */
    private void go2Rename() {
        Intent go = new Intent(MyResumeActivity.this, CertificateRenameActivity.class);
        go.putExtra("certificateId", selectedResumeId);
        go.putExtra("name", selectedFileName);
        go.putExtra("from", 1);
        startActivityForResult(go, 2);
    }

    @Override
    public String showTitleCenter() {
        return "我的简历";
    }

    private void openFile(String path, String name) {
        // Saved in the cache dir under the display name plus the path's suffix, e.g. "cv" and
        // ".../x.docx" give "cv.docx". A download error shows a toast.
        String dir = FileUtils2.getDiskCacheDir("imgcache").getAbsolutePath();

        String suffixName = getSuffixName(path);
        // The download address is the base from the gateway.media.url system property, or the
        // built-in default, followed by the resume path.
        DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.resume-app.example/v1/AUTH_ACCOUNT_ID/") + path, new ProgressCallBack(dir, name + suffixName) {
            @Override
            public void onSuccess(Object o, File file) {
                wordx(file);
            }

            @Override
            public void onError(Throwable throwable, File file) {
                ToastUtils.showToastText("下载失败，请重试");
            }

            @Override
            public void progress(long bytesReaded, long contentLength) {

            }
        });

    }

    private void wordx(File filex) {
        if (filex.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String suffix = getSuffixName(filex.getName());
            String mimeType = suffix.length() > 1 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1).toLowerCase(Locale.ROOT)) : null;
            if (mimeType == null) {
                mimeType = "*/*";
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(MyResumeActivity.this, getPackageName() + ".provider", filex);
                intent.setDataAndType(fileUri, mimeType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri path = Uri.fromFile(filex);
                intent.setDataAndType(path, mimeType);
            }

            // When no app can open the file, the exception is dropped and nothing happens.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }

    }


}
