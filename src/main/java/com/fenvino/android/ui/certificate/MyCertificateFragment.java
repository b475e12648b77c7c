/*
 * Shows a paged list of the user's certificates with pull-to-refresh and load-more, and lets the
 * user open, rename, delete or upload one. List, delete and upload-registration requests run
 * through Retrofit on an IO thread and are observed on the main thread by ListObserver,
 * DeleteObserver or UploadObserver, whose callbacks call back into the package-private methods
 * here. Shared state is the certificates list bound to the adapter, the paging fields pagingParam
 * and pageNo, and the requestParams map reused by every list request. A full reload sets
 * pagingParam to "0", then calls setRequestParam, then getCertificate(1).
 */
package com.fenvino.android.ui.certificate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.network.api.CertificateApi;
import com.fenvino.android.dialog.CertificateModifyDialog;
import com.fenvino.android.dialog.CertificateUploadDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.TipsDialog;
import com.fenvino.android.entity.CertificateEntity;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.share.ShareListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MyCertificateFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Package-private because ListObserver switches load-more on or off and ends the animations
     * through finishSamrt.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private Button uploadButton;

    private CertificateListAdapter adapter;

    /**
     * Built once with the list service name; setRequestParam and onLoadMore overwrite keys in this
     * same map, so values stay in it between requests.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_applet_queryCertificateList");

    /**
     * Given to the adapter as its data in initView; the code changes it in place (clear, addAll,
     * remove) and then notifies the adapter.
     */
    List<CertificateEntity.CertificateBean> certificates = new ArrayList<>();

    /**
     * pageNo is not sent to the server: setRequestParam resets it to 1, dealData adds 1 for each
     * answered page, and ListObserver compares the list size with (pageNo - 1) * pageSize.
     */
    int pageSize = 10, pageNo = 1;
    /**
     * Paging cursor sent as "pagingParam"; "0" starts from the first page, and dealData replaces
     * it with the value the server returns.
     */
    String pagingParam = "0";
    /**
     * "1" turns on the upload footer and the rename/delete menu; if arguments exist but lack the
     * key, getString gives null and that null reaches the adapter and the request map.
     */
    private String searchType = "0";
    /**
     * Set by uploadFile(Intent) to "1" for a PDF and "0" for an image, and read later when the
     * uploaded URL is registered.
     */
    private String fileType = "0";
    private String channel = "1";
    private View footerView;

    /**
     * Set when the item menu opens; used by the delete confirmation, the rename screen and the
     * rename result.
     */
    private String selectedCertificateId;

    /**
     * Optional; receives +1 after an upload succeeds and -1 after a delete succeeds.
     */
    CertificateCountListener countListener;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycertificate;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            searchType = getArguments().getString("searchType");
        }
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);

        noDataLayout = view.findViewById(R.id.ll_no_data);
        uploadButton = view.findViewById(R.id.btn_upload);

        // Needs searchType from the arguments, so it must come after they are read.
        adapter = new CertificateListAdapter(searchType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(certificates);

        uploadButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // Taps on a row's btn_more go to onItemChildClick rather than onItemClick.
        adapter.addChildClickViewIds(R.id.btn_more);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The footer holds a second upload button and is used only for searchType "1"; dealData
        // attaches it once rows exist.
        if ("1".equals(searchType)) {
            initFooterView();
        }

        // First load uses the refresh path; pagingParam is still "0" here.
        setRequestParam();
        getCertificate(1);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends to the list (type 2) from the cursor the last page answered; the rest of
                // the map is not reset here.
                requestParams.put("pagingParam", pagingParam);
                // Type 2 makes dealData append instead of clearing the list.
                getCertificate(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor must be reset before setRequestParam copies it into the map, or the
                // refresh would resume from the last page's cursor.
                pagingParam = "0";
                setRequestParam();
                getCertificate(1);
            }
        });
    }

    private void initFooterView() {
        // Inflated without a parent; its button shares onClick with uploadButton, so both open the
        // same upload dialog.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_certificate_upload, null);
        Button btnUpload = footerView.findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(this);
    }


    /**
     * Ends both animations because the caller does not know whether a refresh or a load-more was
     * running.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_FIRST_USER is 1, the request code fileChoose uses.
        if (requestCode == Activity.RESULT_FIRST_USER) {//文件选择结果
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            uploadFile(data);
        } else if (requestCode == 2) {//重命名
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String cName = data.getStringExtra("certificateName");
            int pos = -1;
            for (int i = 0; i < certificates.size(); i++) {
                if (StringUtils.equals(selectedCertificateId, certificates.get(i).getCertificateId())) {
                    certificates.get(i).setCertificateName(cName);
                    pos = i;
                    break;
                }
            }
            if (pos >= 0)
                adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Retries with the same reset as a pull-to-refresh.
        pagingParam = "0";
        setRequestParam();
        getCertificate(1);
    }

    /**
     * 文件上传
     */
    private void uploadFile(Intent data) {
        // The picker may return no URI; then nothing is uploaded and no progress is shown.
        if (data.getData() == null) {
            return;
        }
        Uri uri = data.getData();

        String path = DocumentUtils.getPath(getContext(), uri);
        String type = StringUtils.getFileType(path);
        LogUtils.d("mimeType=" + type + "path=" + path);
        // The extension is compared case-insensitively; a PDF must also pass PdfUtils.isPDFFile,
        // while .jpg, .jpeg, .png and .webp are accepted by extension alone, and anything else
        // only shows a toast.
        if (StringUtils.equalsIgnoreCase(type, ".pdf")) {
            fileType = "1";
            boolean pdf = me.fenvino.android.utils.PdfUtils.isPDFFile(path);
            LogUtils.d("is pdf=" + pdf);
            if (!pdf) {
                ToastUtils.showToastText("请选择JPG、PNG、PDF格式！");
                return;
            }
        } else if (StringUtils.equalsIgnoreCase(type, ".jpg") || StringUtils.equalsIgnoreCase(type, ".jpeg") || StringUtils.equalsIgnoreCase(type, ".png")
                || StringUtils.equalsIgnoreCase(type, ".webp")) {
            fileType = "0";
        } else {
            ToastUtils.showToastText("请选择JPG、PNG、PDF格式！");
            return;
        }
        // The progress shown here is hidden by the upload error callback or by UploadObserver once
        // the registration request ends.
        if (!StringUtils.isTrimEmpty(path)) {
            showLoadingProgress();
            uploadFile(path);
        }
    }

    @Override
    public void onClick(View v) {
        // Serves both upload buttons; choice 1 opens the WeChat mini program, any other choice
        // goes through the storage-permission request to the file picker.
        CertificateUploadDialog dialog = new CertificateUploadDialog(getContext());
        dialog.setOnClickListener(new CertificateUploadDialog.OnUploadClickListener() {
            @Override
            public void onSure(View v, int select) {
                if (select == 1) {//微信
                    wxChoose();
                } else {//选择文件
                    fileChoosePremission();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped row's container is captured as a bitmap into the static
        // ShareDialog.coverBitmap before the preview opens.
        ShareDialog.coverBitmap = ImageUtils.viewToBitmap(view.findViewById(R.id.container));
        CertificateEntity.CertificateBean bean = certificates.get(position);
        Intent intent = new Intent(getContext(), CertificatePreviewActivity.class);
        intent.putExtra("certificateName", bean.getCertificateName());
        intent.putExtra("certificateId", bean.getCertificateId());
        intent.putExtra("url", bean.getPath());
        intent.putExtra("fileType", bean.getFileType());
        intent.putExtra("width", bean.getWidth());
        intent.putExtra("height", bean.getHeight());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        // Delegates to onItemLongClick; its return value is ignored.
        onItemLongClick(baseQuickAdapter, view, i);
    }

    public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        // Only searchType "1" gets the rename/delete menu; for other types the tap does nothing,
        // and the method returns false either way.
        if ("1".equals(searchType)) {
            CertificateEntity.CertificateBean certificateBean = certificates.get(position);
            selectedCertificateId = certificateBean.getCertificateId();
            CertificateModifyDialog dialog = new CertificateModifyDialog(getContext());
            dialog.setOnClickListener(new CertificateModifyDialog.OnModifyClickListener() {
                @Override
                public void onSure(View v, int select) {
                    // Choice 2 asks for delete confirmation; any other choice opens rename.
                    if (select == 2) {//删除
                        deleteDialog();
                    } else {//重命名
                        go2Rename();
                    }
                }
            });
            dialog.show();
        }
        return false;
    }

    private void deleteDialog() {
        TipsDialog tipsDialog = new TipsDialog(getContext());
        tipsDialog.setOnClickListener(new TipsDialog.Listener() {

            @Override
            public void onCancle(View view) {
            }

            @Override
            public void onSure(View view, TipsDialog dialog) {
                // Uses the id selected when the menu opened, read at confirmation time.
                deleteCertificate(selectedCertificateId);
                tipsDialog.dismisss();
            }
        });
        tipsDialog.show();
    }

    private void go2Rename() {
        Intent renameIntent = new Intent(getContext(), CertificateRenameActivity.class);
        renameIntent.putExtra("certificateId", selectedCertificateId);
        // Request code 2 routes the result to the rename branch of onActivityResult.
        startActivityForResult(renameIntent, 2);
    }

    final void deleteCertificate(String certificateId) {
        // A fresh map per delete, so delete keys never enter the shared list map; the id travels
        // in DeleteObserver so its callback can resend the delete or remove the row.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_applet_delCertificate");
        params.put("certificateId", certificateId);
        RetrofitClient.getInstance().create(CertificateApi.class)
                .fenvino_applet_delCertificate(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteObserver(this, certificateId));

    }

    final void notifyDelete(String certificateId) {
        // Removes the first entry with a matching id and animates just that removal; if none
        // matches the list is untouched, and the no-data view is not updated here.
        int pos = -1;
        for (int i = 0; i < certificates.size(); i++) {
            if (StringUtils.equals(certificateId, certificates.get(i).getCertificateId())) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            certificates.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    final void setRequestParam() {
        // Copies the current pagingParam, searchType and pageSize into the shared map and restarts
        // page counting; callers set pagingParam first.
        pageNo = 1;
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("searchType", searchType);
        requestParams.put("pageSize", String.valueOf(pageSize));
    }


    /**
     * @param dataLoadType 1.刷新 2.加载
     */
    final void getCertificate(int dataLoadType) {
        // Sends whatever the shared map holds now; dataLoadType rides in ListObserver to dealData,
        // where 1 replaces the list and 2 appends.
        RetrofitClient.getInstance().create(CertificateApi.class)
                .fenvino_applet_queryCertificateList(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this, dataLoadType));
    }


    final void uploadCertificate(String path, String fileType, String channel, String appUserId) {
        // Registers an already-uploaded file URL with the backend in a fresh map; the same
        // arguments go into UploadObserver so UploadCallback can resend them unchanged.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_applet_uploadCertificate");
        params.put("path", path);
        params.put("fileType", fileType);
        params.put("channel", channel);
        params.put("appUserId", appUserId);
        RetrofitClient.getInstance()
                .create(CertificateApi.class)
                .fenvino_applet_uploadCertificate(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver(this, path, fileType, channel, appUserId));
    }


    private void fileChoosePremission() {
        // The explanation dialog shows before the system prompt; requestEachCombined emits one
        // Permission for both storage permissions, so the picker opens only when both are granted.
        PermissionsIntroduceDialog.showReadDialog(getActivity());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            fileChoose();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(getActivity(), "权限申请", "请打开存储权限");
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
     * 文件选择
     */
    private void fileChoose() {
        // Any MIME type is accepted here; the format check happens in uploadFile(Intent) after the
        // result returns with request code 1.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //设置临时授权
        startActivityForResult(intent, 1);
    }

    /**
     * 微信证书选择
     */
    private void wxChoose() {
        MiniProgramLauncher.launchMiniProgram(getContext(), new ShareListener() {
            @Override
            public void onStart(boolean start) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform, String result) {
                // Only the result string "wxUploadCertificate" counts as an upload; it reloads
                // from the first page like a pull-to-refresh and reports +1.
                if ("wxUploadCertificate".equals(result)) {
                    //重新请求网络获取新证书
                    ToastUtils.showToastText("上传证书成功!");
                    pagingParam = "0";
                    setRequestParam();
                    getCertificate(1);
                    if (countListener != null) {
                        countListener.uplaodCount(1);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable error) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the count updates.
     */
    public void setOnCertificateCountListener(CertificateCountListener listener) {
        countListener = listener;
    }


    /**
     * 文件上传
     */
    private void uploadFile(String filePath) {
        // Uploads the local file first; on success its newUrl is registered through
        // uploadCertificate with the fileType field, channel "1" and an empty appUserId.
        Uploader uploader = new Uploader();
        uploader.upload(filePath, "3", new com.fenvino.android.api.upload.UploadCallback() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void onSuccess(String oldUrl, String newUrl) {
                LogUtils.d("url=" + newUrl);
                //重新上传至自己后台
                uploadCertificate(newUrl, fileType, channel, "");
            }

            @Override
            public void onSuccess(List<String> list) {

            }

            @Override
            public void error(Throwable throwable) {
                // Only this failure path hides the progress directly; on success UploadObserver
                // hides it.
                hideLoadingProgress();
            }
        });
    }

    /**
     * A response without data shows the no-data view with the server's description and leaves
     * pagingParam, pageNo and the list unchanged.
     */
    final void dealData(MbaseResponse<CertificateEntity> response, int dataLoadType) {
        if (response.getData() != null) {
            // The next cursor is kept in the field; a load-more puts it into the request map.
            pagingParam = response.getData().getPagingParam();
            // e.g. the first answered page moves pageNo from 1 to 2, so pageNo - 1 is the count of
            // pages loaded.
            pageNo++;
            if (dataLoadType == 1) {
                certificates.clear();
            }
            // Null rows leave the list as it is, but the cursor and pageNo have still advanced.
            if (response.getData().getRows() != null)
                certificates.addAll(response.getData().getRows());
            adapter.notifyDataSetChanged();
            if (certificates.size() == 0) {
                if (StringUtils.equals(searchType, "1")) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.removeAllFooterView();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the button's space in the layout; for searchType "1" the
                    // button stays as it was.
                    uploadButton.setVisibility(View.INVISIBLE);
                    adapter.removeAllFooterView();
                }
            } else {
                if ("1".equals(searchType)) {
                    noDataLayout.setVisibility(View.GONE);
                    adapter.addMylFooterView4View(footerView);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    // Passes the number of pages loaded so far (pageNo - 1), the page size, 0 and
                    // the server's description to the adapter's footer.
                    adapter.addMylFooterView(pageNo - 1, pageSize, 0, response.getDesc());
                }


            }

        } else {
            showNoData(response.getDesc());
        }
    }
}
