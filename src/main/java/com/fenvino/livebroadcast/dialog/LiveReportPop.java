/*
 * Bottom sheet for reporting live content. It loads report categories from the server into a
 * two-column checklist and lets the user add up to five images from the album or camera, uploading
 * each one as soon as it is picked. On submit it sends the checked category ids, the typed
 * description and the uploaded image URLs. The albumEntities list drives the image grid and holds
 * each image's upload state, with an optional add placeholder at index 0; selectedFiles and
 * remainCount mirror that list for the picker. Submission polls every five seconds for up to two
 * minutes until all images are uploaded, restarting failed ones, before calling the report
 * endpoint. Server replies arrive through ReportTypeObserver and ReportSubmitObserver, which call
 * back into getReportType, dealData, uploadReport, stateLayout and submitButton here.
 */
package com.fenvino.livebroadcast.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.AlbumEntity;
import com.fenvino.android.entity.ReportTypeEntity;
import com.fenvino.android.entity.ReportTypeEntity.ChildrenType;
import com.fenvino.android.entity.ReportTypeEntity.MaterialType;
import com.fenvino.android.entity.ReportTypeEntity.RealyType;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveReportAdapter;
import com.fenvino.livebroadcast.adapter.LiveReportMaterialAdapter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UploadManager;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class LiveReportPop extends BottomPopupView implements OnItemClickListener {
    private ViewGroup containerView;
    private TextView countText;
    private EditText reportEdit;
    private ImageView closeIcon;
    private String businessType, contentType;
    private RecyclerView typeRecycler, materialRecycler;
    private LiveReportAdapter reportAdapter;
    private LiveReportMaterialAdapter materialAdapter;
    private TextView typeNameText;
    Button submitButton;
    /**
     * Built once per popup with the category-query type key. getReportType writes businessType
     * into this same map on every call, so a retry overwrites that key rather than adding a new
     * one.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_other_queryReportType");
    MylStateLayout stateLayout;
    /**
     * Grid data: entries with item type 0 are the add placeholder and entries with item type 1 are
     * images. uploadImage sets an image's upload status to 1 while in flight, 2 when done with its
     * URL set, and 3 on failure.
     */
    private ArrayList<AlbumEntity> albumEntities = new ArrayList<>();
    /**
     * The files currently chosen, passed to the gallery as its checked list; its size drives
     * remainCount.
     */
    private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();
    private Widget albumWidget;
    /**
     * maxCount caps the number of images per report. remainCount is how many more the picker may
     * select, e.g. 5 − 3 = 2 after three picks.
     */
    private int remainCount = 5, maxCount = 5;
    private UploadManager uploadManager = new UploadManager();

    /**
     * cType is later sent as the report's contentId, and bType both selects the report categories
     * and is sent as contentType.
     */
    public LiveReportPop(@NonNull Context context, String cType, String bType) {
        super(context);
        contentType = cType;
        businessType = bType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_live_report;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        containerView = findViewById(R.id.container);
        closeIcon = findViewById(R.id.iv_close);
        typeRecycler = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        typeNameText = findViewById(R.id.tv_weigui);
        materialRecycler = findViewById(R.id.recycler_material);
        reportEdit = findViewById(R.id.et_report);
        countText = findViewById(R.id.tv_report_num);
        submitButton = findViewById(R.id.btn_report);
        //适配网格列表
        typeRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        reportAdapter = new LiveReportAdapter();
        typeRecycler.addItemDecoration(new StaggeredItemDecoration(10));
        typeRecycler.setAdapter(reportAdapter);
        // Category loading starts as soon as the views are bound. A failure shows the state
        // layout's network-error view, and the click handler below uses that view as a retry
        // button.
        getReportType(businessType);
        stateLayout.setOnLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is up, switching to the loading view first;
                // otherwise it just shows a toast and leaves the error view in place.
                if (NetworkUtil.isNetAvailable(getContext())) {
                    stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                    getReportType(businessType);
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                }
            }
        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //举报图片 初始化（添加+）
        addPicAdd();
        // Created after addPicAdd, so the grid's first cell is the add button. album() and
        // showPic() edit albumEntities and then call notifyDataSetChanged on this adapter.
        materialAdapter = new LiveReportMaterialAdapter(albumEntities);
        materialAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_image);
        materialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The add cell goes through the permission check to the picker. Tapping an image opens
            // the gallery, where unchecking an image removes it from the report.
            if (view.getId() == R.id.iv_add) {
                //选择
                choisePic();
            } else if (view.getId() == R.id.iv_image) {
                //显示
                showPic();
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        materialRecycler.setLayoutManager(staggeredGridLayoutManager);
        materialRecycler.setAdapter(materialAdapter);
        //初始化相册组件
        buildAlbum();
        submitButton.setOnClickListener(v -> {
            commitReport();
        });
        reportEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 200, e.g. "37/200". This watcher only displays
                // the count and does not trim the text.
                countText.setText(s.toString().length() + "/200");
            }
        });
    }

    /**
     * 提交举报
     */
    private void commitReport() {
        // Collects the id of every checked category; at least one is required before anything is
        // sent, while an empty description is accepted.
        ArrayList<String> types = new ArrayList<>();
        for (RealyType realyType : reportAdapter.getData()) {
            if (realyType.isChecked()) {
                types.add(realyType.getReportTypeId());
            }
        }
        if (types.size() <= 0) {
            ToastUtils.showToastText("请选择举报类型");
            return;
        }
        String desc = reportEdit.getText().toString();
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToastErrorText("没有网络连接\n无法提交举报");
            return;
        }
        // Disabled so that repeated taps cannot start a second submission. It is re-enabled only
        // by the timeout failure in checkPicUpload or by a request error in ReportSubmitObserver;
        // on success the popup is dismissed.
        submitButton.setEnabled(false);
        //循环倒计时判断图片是否全部上传
        ArrayList<String> imgList = new ArrayList<>();
        ArrayList<MaterialType> materialTypes = new ArrayList<>();
        checkPicUpload(types, imgList, desc, materialTypes);
    }

    /**
     * Polls upload state rather than waiting on upload callbacks. Android's CountDownTimer fires
     * its first onTick right after start, so with no images, or all already uploaded, the report
     * goes out at once. Otherwise it checks every 5 s for 120 s, about 24 checks.
     */
    private void checkPicUpload(ArrayList<String> types, ArrayList<String> images, String desc, ArrayList<MaterialType> materialTypes) {
        CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //判断 图片是否全部上传
                if (checkUpOK()) {
                    // Builds the "image" material list from uploaded URLs only; the placeholder is
                    // skipped by the item type test.
                    for (AlbumEntity albumEntity : albumEntities) {
                        if (albumEntity.mitemType == 1 && albumEntity.isUpload() == 2) {
                            MaterialType materialType = new MaterialType("image", albumEntity.getUrl());
                            materialTypes.add(materialType);
                        }
                    }
                    uploadReport(types, images, desc, materialTypes);
                    // Cancelling stops further ticks, so the report is sent and materialTypes is
                    // filled just once.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Last check at the two-minute mark. If any image is still uploading or has
                // failed, the user is asked to retry and the submit button is enabled again.
                if (checkUpOK()) {
                    for (AlbumEntity albumEntity : albumEntities) {
                        if (albumEntity.mitemType == 1 && albumEntity.isUpload() == 2) {
                            MaterialType materialType = new MaterialType("image", albumEntity.getUrl());
                            materialTypes.add(materialType);
                        }
                    }
                    uploadReport(types, images, desc, materialTypes);
                } else {
                    ToastUtils.showToastText("上传图片失败，请重试！");
                    submitButton.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 上传图片是否完成
     */
    private boolean checkUpOK() {
        // Counts finished images plus non-image entries and reports done when that total equals
        // the list size, so the placeholder never blocks submission. Example: placeholder plus two
        // images, one done and one in flight, gives 1 + 1 = 2 of 3, so the result is false.
        boolean isOk = false;
        //已上传数 && 添加数
        int hasUp = 0;
        int addCount = 0;
        for (AlbumEntity albumEntity : albumEntities) {
            if (albumEntity.getItemType() == 1) {
                //图片 判断状态
                if (albumEntity.isUpload() == 2) {
                    //完成
                    hasUp++;
                } else if (albumEntity.isUpload() == 3) {
                    //失败  立即重试
                    if (NetworkUtil.isNetAvailable(getContext())) {
                        // Failed uploads are restarted here as a side effect of each poll. The
                        // restart sets the status back to 1, so a retried image counts as pending
                        // until its callback reports success.
                        uploadImage(albumEntity);
                    }
                }
            } else {
                addCount++;
            }
        }
        if (hasUp + addCount == albumEntities.size()) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 上传举报接口
     */
    final void uploadReport(ArrayList<String> types, ArrayList<String> images, String desc, ArrayList<MaterialType> materialTypes) {
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
        params.put("type", "fenvino_pass_else_other_addReportInfo");
        // The constructor's bType is sent as contentType and its cType as contentId.
        params.put("contentType", businessType);
        params.put("contentId", contentType);
        params.put("reportDescription", desc);
        // reportType and file go in as lists; each file entry is a MaterialType of kind "image"
        // holding an uploaded URL.
        params.put("reportType", types);
        params.put("file", materialTypes);//图片url
        RetrofitClient.getInstance()
                .create(LiveApi.class).fenvino_pass_else_other_addReportInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubmitObserver(this, types, images, desc, materialTypes));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        RealyType realyType = reportAdapter.getData().get(position);
    }

    /**
     * 创建相册
     */
    private void buildAlbum() {
        // Sets Album's global configuration, with AlbumMediaLoader as its loader, each time the
        // popup is created and before any picker can open.
        Album.initialize(AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(new AlbumMediaLoader())
                .build());
        albumWidget = Widget.newDarkBuilder(getContext())
                .title("相机胶卷")                                                         // Title.
                .statusBarColor(Color.GRAY)                                                 // StatusBar color.
                .toolBarColor(Color.GRAY)                                                   // Toolbar color.
                .navigationBarColor(Color.WHITE)                                            // Virtual NavigationBar.
                .mediaItemCheckSelector(getContext().getResources().getColor(R.color.albumSelectorNormal), Color.BLUE) // Photo or video selection tick in the upper right corner.
                .bucketItemCheckSelector(getContext().getResources().getColor(R.color.albumSelectorNormal), Color.BLUE)  // Album select the tick on the right.
                .buttonStyle(                                                               // Use Widget to create a style for buttons.
                        Widget.ButtonStyle.newLightBuilder(getContext())                // Light Theme.
                                .setButtonSelector(Color.WHITE, Color.WHITE)  // Button selection and unselected background.
                                .build())
                .build();
    }

    /**
     * Inserts the add placeholder at the front. album() relies on the placeholder being at index 0
     * when it checks get(0) before removing it.
     */
    private void addPicAdd() {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.mitemType = 0;
        albumEntities.add(0, albumEntity);
    }

    /**
     * True if any entry is the placeholder; showPic uses this so a second placeholder is never
     * added.
     */
    private boolean hasAddItem() {
        boolean hasAdd = false;
        for (AlbumEntity albumEntity : albumEntities) {
            if (albumEntity.getItemType() == 0) {
                hasAdd = true;
            }
        }
        return hasAdd;
    }

    private void choisePic() {
        // Casting getContext() to FragmentActivity requires the popup to be shown from a
        // FragmentActivity, otherwise this throws ClassCastException. The intro dialog stays up
        // until the permission result arrives.
        PermissionsIntroduceDialog.showReadDialog((FragmentActivity) getContext());
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
        // requestEachCombined emits a single Permission for both storage permissions. It is
        // granted only if both are granted, and it carries the rationale flag if either may still
        // be asked. Any other result is a permanent denial, which leads to the settings prompt.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Permission permission) {
                PermissionsIntroduceDialog.dismissDialog();
                if (permission.granted) {
                    album();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    PermissionsIntroduceDialog.dismissDialog();
                } else {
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
    }

    //成功返回操作
    private void album() {
        // The picker allows several images and camera capture, capped at remainCount so the total
        // stays at five.
        Album.image(getContext())
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(remainCount)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each picked file becomes an image entry appended after the placeholder
                        // and starts uploading at once, so uploads can finish before the user taps
                        // submit.
                        for (AlbumFile albumFile : result) {
                            AlbumEntity albumEntity = converAlbum(albumFile);
                            albumEntities.add(albumEntity);
                            selectedFiles.add(albumFile);
                            //获得url上传
                            uploadImage(albumEntity);
                        }
                        // Example: three images already chosen and two more picked gives
                        // remainCount 5 − 5 = 0.
                        remainCount = maxCount - selectedFiles.size();
                        // Six entries with the placeholder at the head means five images, e.g.
                        // placeholder + 3 earlier + 2 new. The placeholder is then removed, so no
                        // add cell remains once the cap is reached.
                        if (albumEntities.size() >= 6 && albumEntities.get(0).getItemType() == 0) {
                            albumEntities.remove(0);
                        }
                        materialAdapter.notifyDataSetChanged();
                    }
                })
                .onCancel(new ActionCallback<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * 上传图片
     */
    private void uploadImage(AlbumEntity albumEntity) {
        // Status 1 marks the image as in flight, so checkUpOK neither counts it as done nor
        // restarts it.
        albumEntity.setUpload(1);
        LogUtils.d("path====" + albumEntity.getmPath());
        // The callback captures this entity, so results still land on it even if showPic has since
        // removed it from the list.
        uploadManager.uploadSingle(albumEntity.getmPath(), "2", new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String path, String url) {
                if (path == albumEntity.getmPath()) {
                    // The URL and status 2 are what checkUpOK and checkPicUpload read to build the
                    // report's file list.
                    albumEntity.setUrl(url);
                    albumEntity.setUpload(2);
                }
            }

            public void onSuccess(List<String> urlList) {
            }

            @Override
            public void error(Throwable throwable) {
                // Status 3 leaves the retry to the next checkUpOK poll; the toast appears only
                // when the failure coincides with no network.
                albumEntity.setUpload(3);//上传失败
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    ToastUtils.showToastText("上传图片失败，请检查网络");
                }
            }

            @Override
            public void progress(int progress) {
            }
        });
    }

    /**
     * Copies path and media metadata from the picker's file into a new grid entry. The path is
     * what uploadImage sends and what showPic matches on.
     */
    private AlbumEntity converAlbum(AlbumFile albumFile) {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.setmPath(albumFile.getPath());
        albumEntity.setmBucketName(albumFile.getBucketName());
        albumEntity.setmAddDate(albumFile.getAddDate());
        albumEntity.setmDuration(albumFile.getDuration());
        albumEntity.setmLatitude(albumFile.getLatitude());
        albumEntity.setmLongitude(albumFile.getLongitude());
        albumEntity.setmMediaType(albumFile.getMediaType());
        albumEntity.setmMimeType(albumFile.getMimeType());
        albumEntity.setmSize(albumFile.getSize());
        albumEntity.setmThumbPath(albumFile.getThumbPath());
        albumEntity.setChecked(albumFile.isChecked());
        albumEntity.setDisable(albumFile.isDisable());
        return albumEntity;
    }

    /**
     * Opens the gallery on the current selection; unchecking images there is how they are removed
     * from the report.
     */
    private void showPic() {
        Album.galleryAlbum(getContext())
                .checkedList(selectedFiles)
                .checkable(true)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The returned list replaces selectedFiles and remainCount is recomputed,
                        // e.g. 4 kept gives 1.
                        selectedFiles = result;
                        remainCount = maxCount - result.size();
                        //比较删除
                        ArrayList<Integer> deleteIndexs = new ArrayList<>();
                        // Marks every image entry whose path is absent from the result; the
                        // placeholder is never marked.
                        for (int i = 0; i < albumEntities.size(); i++) {
                            AlbumEntity albumEntity = albumEntities.get(i);
                            boolean delete = false;
                            for (AlbumFile albumFile : result) {
                                if (StringUtils.equals(albumEntity.getmPath(), albumFile.getPath())) {
                                    delete = true;
                                }
                            }
                            if (albumEntity.getItemType() != 0) {
                                if (!delete) {
                                    deleteIndexs.add(i);
                                }
                            }
                        }
                        // Indices are removed from highest to lowest so that no removal shifts a
                        // position still to be removed. In ascending order, removing 2 first would
                        // move the item at 4 down to 3, and the second removal would then delete
                        // the wrong entry.
                        Collections.reverse(deleteIndexs);
                        for (Integer integer : deleteIndexs) {
                            albumEntities.remove(integer.intValue());
                        }
                        // Restores the add cell once below the cap. Example: five images and no
                        // placeholder, with one unchecked, leaves 4 entries, so a placeholder is
                        // inserted at index 0.
                        if (albumEntities.size() < 5) {
                            if (!hasAddItem()) {
                                addPicAdd();
                            }
                        }
                        materialAdapter.notifyDataSetChanged();
                    }
                }).onCancel(new ActionCallback<String>() {
            @Override
            public void onAction(@NonNull String result) {
            }
        }).start();
    }

    /**
     * Sends businessType with the category query. ReportTypeObserver keeps that value so
     * ReportTypeCallback.onRequest can repeat the same call.
     */
    final void getReportType(String businessType) {
        baseParams.put("businessType", businessType);
        RetrofitClient.getInstance()
                .create(LiveApi.class).fenvino_pass_else_other_queryReportType(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportTypeObserver(this, businessType));
    }

    /**
     * 处理数据
     */
    final void dealData(ReportTypeEntity reportTypeEntity) {
        // The container is shown on any successful response, even when the category list is empty.
        containerView.setVisibility(View.VISIBLE);
        // Only the first category group is used: its parent name becomes the heading, and its
        // children fill the checklist that commitReport reads.
        if (reportTypeEntity.getReportType() != null && reportTypeEntity.getReportType().size() > 0) {
            ChildrenType childrenType = reportTypeEntity.getReportType().get(0);
            if (childrenType != null) {
                if (typeNameText != null) {
                    typeNameText.setText(childrenType.getParentReportTypeName());
                    if (childrenType.getChildrenType() != null) {
                        reportAdapter.setNewInstance(childrenType.getChildrenType());
                    }
                }
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of screen height, e.g. 1700 px on a 2000 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85);
    }
}
