/*
 * Lists the user's individually collected emojis in a four-column grid. The user can add one from
 * the device gallery, or switch to an edit mode to select and delete several. emojiList is the
 * adapter's backing list, and after each refresh it starts with a placeholder entry whose id is
 * "add". getFace pages the server list into it through FaceObserver and FaceResultCallback, which
 * read and write this activity's package-private fields directly. Adding runs a permission
 * request, gallery pick, compression or GIF frame extraction, upload and server add, then inserts
 * at index 1. Deletion removes the selected beans once the server call reports back, and both
 * changes are posted as ActionPayload events on RxBus.
 */
package com.fenvino.android.ui.im.emoji;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.wrapper.ImageSingleWrapper;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.api2.EmojiCollectionManager;
import com.fenvino.android.api2.EmojiManager;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.entity.PictureEntity;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import qiu.niorgai.StatusBarCompat;

/**
 * Views are bound in initView and wired in initDatas. Edit mode is held by the adapter's current
 * type (0 browsing, 1 selecting) together with selectedList.
 */
public class EmojiSingleActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener {
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    EmojiSingleAdapter adapter;
    /**
     * Built once with the base request data. getFace overwrites pageSize and pagingParam in this
     * same map on each call, so every page request reuses it.
     */
    Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectEmojiList");
    /**
     * Handed to the adapter through setNewInstance and changed in place, both here and by
     * FaceResultCallback.
     */
    List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();
    /**
     * Paging cursor returned by the server with each page. Refresh and the retry tap both reset it
     * to "0" before loading from the start.
     */
    String pagingParam = "0";
    /**
     * Sent as the page size; with the add placeholder, a full first page fills 60 cells, fifteen
     * rows of the grid. FaceObserver also uses it to decide whether more pages remain.
     */
    int pageSize = 59;
    /**
     * Starts at 1 and is advanced by FaceResultCallback after each page with data, so it stays one
     * ahead of the number of pages loaded.
     */
    int pageIndex = 1;
    private Uploader uploader;
    private RecyclerView recyclerView;
    private Button deleteButton;
    private RelativeLayout optionLayout;
    /**
     * Beans checked in edit mode; each also has its checked flag set, and clearChecks resets both
     * together.
     */
    private List<EmojiEntity.EmojiBean> selectedList = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_single;
    }

    /**
     * Appends the placeholder bean with id "add". onItemClick treats position 0 as this entry, so
     * it must be added right after the list is cleared and before any rows.
     */
    final void addAddItem() {
        EmojiEntity.EmojiBean bean = new EmojiEntity.EmojiBean();
        bean.setEmojiId("add");
        emojiList.add(bean);
    }

    /**
     * Opens the gallery in single-choice mode with the camera enabled and hands the result to
     * dealAddEmoji. Album must already be initialized by buildAlbum.
     */
    private void album() {

        ImageSingleWrapper album = Album.image(this)
                .singleChoice()
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4)
                .completeBtnType(2)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        LogUtils.d("onAction  我的四儿子=" + result.size());
                        dealAddEmoji(result);
                    }
                });
        album.start();
    }

    /**
     * Registers AlbumMediaLoader as Album's loader. It runs at the end of initDatas, before any
     * gallery can open, since that needs a user tap.
     */
    private void buildAlbum() {
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumMediaLoader())
                .build());
    }

    /**
     * Shows an explanation dialog, then asks for storage read and write together.
     * requestEachCombined emits one combined result, so the gallery opens only when both are
     * granted.
     */
    private void choiceAlbum() {
        PermissionsIntroduceDialog.showReadDialog(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    /**
                     * Provides a new item from the observed sequence to the observer.
                     *
                     * @param permission the item emitted by the Observable
                     */
                    @Override
                    public void onNext(Permission permission) {
                        // Every branch dismisses the explanation dialog; only the granted branch
                        // opens the gallery.
                        if (permission.granted) {
                            album();
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，但没有选择“下次不再询问”，所以下次申请权限时还会提示
                                PermissionsIntroduceDialog.dismissDialog();
                            } else {
                                // No rationale means the system will not show the request again,
                                // so a dialog asking the user to turn storage on is shown instead.
                                PermissionsIntroduceDialog.dismissDialog();
                                PermissionDialogs.showPermissionsDialog(EmojiSingleActivity.this, "权限申请", "请打开存储权限");
                            }
                        }
                    }

                    /**
                     * Notifies the Observer that the {@code Observable} has experienced an error condition.
                     *
                     * <p>If the {@code Observable} calls this method, it will not thereafter call {@link #onNext}
                     * or
                     * {@link #onComplete}.
                     *
                     * @param e the exception encountered by the Observable
                     */
                    @Override
                    public void onError(Throwable e) {

                    }

                    /**
                     * Notifies the Observer that the {@code Observable} has finished sending push-based
                     * notifications.
                     *
                     * <p>The {@code Observable} will not call this method if it calls {@link #onError}.
                     */
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unchecks every selected bean before emptying selectedList, so no bean keeps a checked flag
     * after leaving the selection.
     */
    private void clearChecks() {
        for (EmojiEntity.EmojiBean bean : selectedList) {
            bean.setChecked(false);
        }
        selectedList.clear();
    }

    /**
     * Only the first picked file is used; a null or empty result, or a null first file, does
     * nothing.
     */
    private void dealAddEmoji(ArrayList<AlbumFile> result) {
        if (result != null && result.size() > 0) {
            AlbumFile albumFile = result.get(0);
            if (albumFile != null) {
                dealAlbumFile(albumFile);
            }
        }
    }

    /**
     * Builds the local files to upload, uploads them, then registers the result as a new collected
     * emoji. A GIF uploads two files: the original, followed by a frame written to a fixed cache
     * file. Any other image is compressed to fit 1280 by 1280 and uploaded alone. getAddBean later
     * reads the returned URLs by these positions.
     */
    private void dealAlbumFile(AlbumFile file) {
        showLoading();
        List<String> paths = new ArrayList<>();
        if (file.getMimeType().contains("gif") || file.getMimeType().contains("GIF")) {
            String srcPath = file.getPath();
            // The same cache file name is used for every GIF, so each upload overwrites the
            // previous frame.
            String destPath = FileUtils2.getDiskCacheDir("test").getPath() + "/g.jpg";
            ImageUtils.getFrame4Gif(destPath, srcPath);
            paths.add(file.getPath());
            paths.add(destPath);
        } else {
            PictureEntity pictureEntity = new PictureEntity();
            pictureEntity.setSrcPath(file.getPath());
            pictureEntity.setDestPath(FileUtils2.getDiskCacheImagePath(file.getPath()));
            String destPath = ImageUtils.compressBitmapFromPath(pictureEntity, 1280, 1280);
            paths.add(destPath);
        }
        // Created on first use and reused for later uploads.
        if (uploader == null) {
            uploader = new Uploader();
        }
        uploader.uploads(paths, "3", new UploadCallback() {
            /**
             * 错误事件
             */
            @Override
            public void error(Throwable error) {
                // Only the loading indicator is cleared; nothing is added here.
                hideLoading();
            }

            /**
             * 成功回调图片的网络地址
             */
            @Override
            public void onSuccess(List<String> urls) {
                hideLoading();
                // urls must come back in the order of paths, because getAddBean takes index 0 as
                // the GIF and index 1 as its frame.
                Map<String, String> params = getAddBean(urls, file);
                EmojiManager emojiManager = new EmojiManager();
                emojiManager.addFace(EmojiSingleActivity.this, params, bean -> {
                    bean.setPlaceholder("[动画表情]");
                    // Inserted at index 1 so the add placeholder stays first.
                    emojiList.add(1, bean);
                    adapter.notifyItemInserted(1);
                    //发送通知
                    postEmojiAdd(bean);
                });

            }

            @Override
            public void onSuccess(String staticPaths, String dynamicPaths) {

            }

            @Override
            public void progress(int progress) {

            }
        });

    }

    /**
     * Sends the ids of the selected beans for removal. When the collection listener fires, it
     * drops the same beans from emojiList, empties the selection and resets the title and delete
     * button to zero. ids is built before the callback, so the RxBus delete event carries the ids
     * that were sent.
     */
    private void delCollection() {
        List<String> ids = new ArrayList<>();
        for (EmojiEntity.EmojiBean bean : selectedList) {
            ids.add(bean.getEmojiId());
        }
        EmojiCollectionManager collectionManager = new EmojiCollectionManager();
        collectionManager.delcollectionFace(this, ids);
        collectionManager.setOnCollectionListener(() -> {
            for (EmojiEntity.EmojiBean bean : selectedList) {
                emojiList.remove(bean);
            }
            selectedList.clear();
            adapter.notifyDataSetChanged();
            titleView.setText("已选择0个表情");
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
            //发送删除
            postDeleteEmojis(ids);
        });
    }

    /**
     * Ends both the load-more and refresh animations, since the caller does not record which one
     * started the request.
     */
    final void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds the add request from the uploaded URLs. For a GIF, emojiType is "1", both dynamic and
     * static sizes are the original file's size, dynamicIcon is urls[0] and staticIcon is urls[1].
     * For other images, emojiType is "0" and only the static fields are set, from urls[0].
     * Example: a 200 by 150 GIF gives dynamicWidth "200" and staticHight "150".
     */
    private Map<String, String> getAddBean(List<String> urls, AlbumFile file) {
        Map<String, String> params = new HashMap<>();
        params.put("iconName", "[动画表情]");
        params.put("iconDesc", "动画表情");
        if (file.getMimeType().contains("gif") || file.getMimeType().contains("GIF")) {
            params.put("emojiType", "1");
            params.put("dynamicWidth", file.getmWidth() + "");
            params.put("dynamicHight", file.getmHeight() + "");
            params.put("dynamicIcon", urls.get(0));
            params.put("staticWidth", file.getmWidth() + "");
            params.put("staticHight", file.getmHeight() + "");
            params.put("staticIcon", urls.get(1));
        } else {
            params.put("emojiType", "0");
            params.put("staticWidth", file.getmWidth() + "");
            params.put("staticHight", file.getmHeight() + "");
            params.put("staticIcon", urls.get(0));
        }
        return params;
    }

    /**
     * Requests the page after pagingParam on an IO thread and delivers it on the main thread to a
     * new FaceObserver. loadType 1 replaces the list (first load, refresh, retry) and 2 appends
     * (load more).
     */
    final void getFace(int loadType) {
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pagingParam", pagingParam);
        RetrofitClient.getInstance()
                .create(EmojiApi.class)
                .fenvino_else_emoji_collectEmojiList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaceObserver(this, loadType));
    }

    /**
     * Posts the deleted ids under ACTION_EMOJI_DELETE.
     */
    private void postDeleteEmojis(List<String> ids) {
        ActionPayload payload = new ActionPayload("ACTION_EMOJI_DELETE", ids);
        RxBus.getDefault().post(payload);
    }

    /**
     * Posts the newly added bean under ACTION_EMOJI_ADD.
     */
    private void postEmojiAdd(EmojiEntity.EmojiBean bean) {
        ActionPayload payload = new ActionPayload("ACTION_EMOJI_ADD", bean);
        RxBus.getDefault().post(payload);
    }

    /**
     * With nothing selected, shows the plain label and disables the button. Otherwise it enables
     * the button and adds the count, for example "删除(3)" for three selections.
     */
    private void setDeleteButonStatue() {
        if (selectedList.size() == 0) {
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setText("删除(" + selectedList.size() + ")");
            deleteButton.setEnabled(true);

        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Relies on the views bound in initView. The adapter receives emojiList itself, so later
        // in-place edits appear after a notify call.
        adapter = new EmojiSingleAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        adapter.setNewInstance(emojiList);

        titleView.setText("添加的单个表情");
        rightTextView.setText("整理");
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // Refresh resets the cursor and page counter and reloads with type 1. Load more keeps both
        // and appends with type 2.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getFace(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                pagingParam = "0";
                getFace(1);

            }
        });

        // Tapping the state layout after an error reloads from the first page, exactly as a
        // refresh does.
        stateLayout.setOnLayoutClickListener(view -> {
            pageIndex = 1;
            pagingParam = "0";
            getFace(1);
        });
        getFace(1);
        buildAlbum();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // White status bar with dark icons.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        deleteButton = findViewById(R.id.btn_delete);
        optionLayout = findViewById(R.id.rl_option);
    }

    @Override
    public void onClick(View v) {
        // The right title button toggles edit mode according to its own current label.
        switch (v.getId()) {
            case R.id.tv_right:

                if ("整理".equals(rightTextView.getText().toString())) {

                    rightTextView.setText("完成");

                    // Entering edit mode starts with an empty selection. Leaving it keeps the
                    // checks until the next entry clears them.
                    clearChecks();
                    //先清楚所有选中状态
                    adapter.setCurrentType(1);
                    adapter.notifyDataSetChanged();
                    optionLayout.setVisibility(View.VISIBLE);
                    titleView.setText("已选择0个表情");
                    setDeleteButonStatue();
                } else {
                    titleView.setText("添加的单个表情");
                    rightTextView.setText("整理");
                    adapter.setCurrentType(0);
                    adapter.notifyDataSetChanged();
                    // INVISIBLE keeps the option bar's space in the layout.
                    optionLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btn_delete:
                delCollection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode, a tap toggles the bean's check and keeps selectedList, the delete button
        // and the title count in step. Position 0 is the add placeholder and cannot be selected.
        // Outside edit mode, only position 0 reacts, by starting the gallery flow.
        if (this.adapter.getCurrentType() == 1) {
            //编辑状态
            if (position == 0) {
                return;
            }
            EmojiEntity.EmojiBean bean = emojiList.get(position);
            boolean isChecked = !bean.isChecked();
            bean.setChecked(isChecked);
            if (bean.isChecked()) {
                selectedList.add(bean);
            } else {
                selectedList.remove(bean);
            }
            setDeleteButonStatue();
            this.adapter.notifyItemChanged(position);
            titleView.setText("已选择" + selectedList.size() + "个表情");
        } else {
            //选择状态
            if (position == 0) {
                choiceAlbum();
            }
        }
    }
}
