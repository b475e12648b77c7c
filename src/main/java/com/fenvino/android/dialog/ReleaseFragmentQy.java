/*
 * Shows a full-screen dialog of publish actions: image posts, video posts, tribe or action
 * creation, and a list of applets loaded from cache or the server. `onCreate` sets up the album
 * picker and stores an education-sync flag. `onCreateDialog` builds the view and starts the cache
 * loader. Both the cache listener and the remote observer chain (`getAppetList` →
 * `AppletsObserver` → `AppletsStatusCallback`) write into the shared `applets` list that backs the
 * adapter. Button clicks and applet clicks lead to the same publish methods. Each of those checks
 * the stored `IS_LOGIN` flag and sends the user to the login screen when it is false.
 */
package com.fenvino.android.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.builder.AlbumBuilder;
import com.fenvino.android.api2.EduInfoApi;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.ui.actions.CreateActionActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.tribe.CreateTribeActivity;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.android.video.RelesePicActivity;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class ReleaseFragmentQy extends DialogFragment implements View.OnClickListener, OnItemClickListener {

    private View rootView;

    private RecyclerView recyclerView;
    private Disposable subscription = null;

    /**
     * Upper limit on images picked in one selection. It starts at 10 and is replaced only when
     * `getImageConfig` reads a positive value.
     */
    private int mMaxImageCount = 10;

    ReleaseAdapterQy adapter;

    /**
     * The one list behind the adapter. The cache listener replaces its contents, while a remote
     * success fills it only while it is still empty.
     */
    List<MyAppletsEntity.Applets> applets = new ArrayList<>();

    MyAppletsListLoader cacheLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the base class builds the dialog in `onCreateDialog`.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.releaseDialogStyle2);
        // `Album` is set up once per fragment creation, so `album()` can assume it is ready.
        buildAlbum();
        // Runs in the background and only writes a preference flag; nothing in this dialog waits
        // for it.
        getPublishSynch();
        LogUtils.d("id== onCreate");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent because the view becomes the dialog's whole content.
        rootView = View.inflate(getContext(), R.layout.releaselayout_qy, null);
        dialog.setContentView(rootView);

        // Stretches the window to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LogUtils.d("id== onCreateDialog");
        // Starts filling `applets` from cache and may request the server. `initRecycleView` then
        // binds the adapter to that same list.
        initCacheMode();
        initRecycleView();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The `topicId`, `topicName` and `form` arguments logged here are the ones `album()` and
        // `publishVideo` later pass on.
        if (getArguments() != null) {
            LogUtils.d("id==" + getArguments().getString("topicId") + ",id2=" + getArguments().getString("topicName") + "form=" + getArguments().getInt("form"));
        }
        // Subscribed here and released in `onDestroyView`, so each view lifetime registers one
        // RxBus subscription.
        subscribe();
        LogUtils.d("id== onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("id==" + getArguments().getString("topicId") + ",id2=" + getArguments().getString("topicName") + "form=" + getArguments().getInt("form"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the publish limit from app config each time the picker opens. For example, `maxNum`
     * "9" sets the limit to 9, while a parsed value of 0 or less keeps the previous limit (10 by
     * default).
     */
    private void getImageConfig() {
        ConfigEntity.ImagePublish configImage = AppConfigManager.INSTANCE.getConfigImagePublish();
        if (configImage != null) {
            int use = StringUtils.parseInt(configImage.getMaxNum());
            if (use > 0) {
                mMaxImageCount = use;
                LogUtils.d("mMaxImageCount==" + mMaxImageCount);
            }
        }
    }

    /**
     * Opens a multi-choice image picker with a dark theme, a camera entry, four columns and the
     * configured selection cap, and it launches `RelesePicActivity`. The topic from the arguments
     * reaches that activity through its static fields, not through intent extras.
     */
    private void album() {
        getImageConfig();
        AlbumBuilder build = Album.image(getContext())
                .multipleChoice();
        build.widget(Widget.newDarkBuilder(getContext()).build())
                .camera(true).columnCount(4).selectCount(mMaxImageCount)
                .setStartActivity(RelesePicActivity.class)
                .start();
        Bundle bundle = getArguments();
        if (bundle != null) {
            RelesePicActivity.defaultTopicId = bundle.getString("topicId");
            RelesePicActivity.defaultTopicName = bundle.getString("topicName");
        }
    }

    /**
     * Registers `AlbumMediaLoader` as the image loader for `Album`. It must run before the picker
     * in `album()` opens.
     */
    private void buildAlbum() {
        Album.initialize(AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(new AlbumMediaLoader())
                .build());
    }

    @Override
    public void onClick(View v) {

        // Sends each view id to the matching publish method. The login button opens the login
        // screen and closes this dialog, and close only dismisses it.
        switch (v.getId()) {
            case R.id.ll_image:
                publishImage();
                break;
            case R.id.ll_camera:
                publishVideo();
                break;
            case R.id.ll_tribe:
                publishTribe();
                break;
            case R.id.login:
                Intent intent = new Intent(getActivity(), MLoginActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Shows a short explanation, then asks for both storage permissions as one combined result. If
     * granted and logged in, the picker opens and this dialog closes. If granted but logged out,
     * the login screen opens and the dialog stays. A plain denial only hides the explanation. A
     * denial without a rationale (the "don't ask again" case) also shows a dialog asking the user
     * to enable storage.
     */
    private void publishImage() {

        PermissionsIntroduceDialog.showReadDialog(getActivity());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            boolean login = SpUtils.getInstance().getBoolean("IS_LOGIN");
                            if (login) {
                                album();
                                dismiss();
                            } else {
                                startActivity(new Intent(getContext(), MLoginActivity.class));
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionsIntroduceDialog.dismissDialog();
                            PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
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

    private void publishVideo() {

        // Same permission and login flow as `publishImage`, but on success it opens the video
        // preview screen instead of the picker.
        PermissionsIntroduceDialog.showReadDialog(getActivity());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            boolean login = SpUtils.getInstance().getBoolean("IS_LOGIN");
                            if (login) {
                                Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
                                if (getArguments() != null) {
                                    // Copies the fragment arguments (topic and form) into the
                                    // preview intent so the topic carries over.
                                    intent.putExtras(getArguments());
                                }
                                // Started from the host activity with request code 1003, so the
                                // result goes to the activity's `onActivityResult`. This dialog is
                                // dismissed right after and never receives it.
                                getActivity().startActivityForResult(intent, 1003);
                                dismiss();
                            } else {
                                startActivity(new Intent(getContext(), MLoginActivity.class));
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionsIntroduceDialog.dismissDialog();
                            PermissionDialogs.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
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
     * Tells the user this item must be published from the PC portal, using the applet title as the
     * message body. Confirm copies the portal link to the clipboard, shows a toast and closes both
     * dialogs. Cancel runs no code of its own.
     */
    private void showPublishDialog(String content) {
        UpdateDialog2 updateDialog = new UpdateDialog2(getContext());
        updateDialog.setContentStr("\n尊敬的用户您好\n\n" + content + "\n请您通过电脑登录PC端\n\nhttp://pc-portal.example/mall/mall.html");
        updateDialog.setSureStr("复制链接");
        updateDialog.setCancleStr("取消");
        updateDialog.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View v, UpdateDialog2 dialog) {
                StringUtils.clipboard("http://pc-portal.example/mall/mall.html", getContext());
                ToastUtils.showToastText("已复制链接");
                dialog.dismisss();
                dismiss();
            }

            @Override
            public void onCancle(View v) {

            }
        });
        updateDialog.show();
    }

    private void subscribe() {

        // Listens for `ActionPayload` events on the main thread. For `ACTION_LOGIN` events that
        // carry data, the data is cast to `LoginStatus` and only logged.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload -> {

            if (actionPayload.getAction().equals("ACTION_LOGIN") && actionPayload.getData() != null) {
                LoginStatus loginStatus = ((LoginStatus) actionPayload.getData());
                LogUtils.e("RxSubscriptions ACTION_LOGIN  set=" + loginStatus.getIslogin());
                loginStatus.getIslogin();
            }

        });
        // Registered with `DisposableManager` so that `unSubscribe` can hand the same instance
        // back.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {

        DisposableManager.remove(subscription);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();
    }

    /**
     * The position indexes `applets` directly, since the adapter shares that list. Type "1" items
     * open the applet screen and close the dialog. Any other type is dispatched by its url
     * keyword. A blank url or an unknown keyword does nothing.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        MyAppletsEntity.Applets item = applets.get(position);

        if (item != null) {
            if ("1".equals(item.getType())) {
                AppNavigator.go2MyappletItem(getContext(), item);
                dismiss();
            } else {
                if (StringUtils.isTrimEmpty(item.getUrl())) {
                    return;
                }

                switch (item.getUrl()) {
                    case "imagePublish":
                        publishImage();
                        break;
                    case "videoPublish":
                        publishVideo();
                        break;
                    case "tribePublish":
                        publishTribe();
                        break;
                    case "qxPopover":
                        showPublishDialog(item.getTitle());
                        break;
                }
            }
        }

    }

    /**
     * Receives one applet list response and passes it to `TokenManager.dealStatus`. The nested
     * callback then either asks again or applies and caches the data. `page` is kept only so that
     * a repeated request asks for the same page.
     */
    class AppletsObserver extends MylObserver<List<MyAppletsEntity.Applets>, MRequest> {
        final ReleaseFragmentQy fragment;
        final int page;

        AppletsObserver(ReleaseFragmentQy qy, int i) {
            this.fragment = qy;
            page = i;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
            super.onNext(response);
            TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new AppletsStatusCallback(this, response));
        }

        @Override
        public MRequest onType() {
            // The request tag matches the method name used to build the request in `getAppetList`.
            return new MRequest("fenvino_pass_applet_businessApplet");
        }

        class AppletsStatusCallback implements RequestListener {
            final AppletsObserver observer;
            final MbaseResponse response;

            AppletsStatusCallback(AppletsObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // When `dealStatus` calls back for a new request, the same page is fetched again
                // through the fragment, and a new observer is created for it.
                observer.fragment.getAppetList(page);
            }

            @Override
            public void onSuccess() {
                // Remote data is applied only when the list is still empty. For example, if the
                // cache already supplied 5 items, the fresh list is not shown now. It is still
                // cached below, so the next load shows it.
                if (response.getData() != null && ((List) response.getData()).size() > 0 && observer.fragment.applets.size() == 0) {
                    observer.fragment.applets.addAll((Collection<? extends MyAppletsEntity.Applets>) response.getData());
                    observer.fragment.adapter.notifyDataSetChanged();
                }
                // Every successful response is saved, whether or not it was shown.
                observer.fragment.cacheLoader.saveRequestChaceData(response);
            }
        }
    }

    //远程获取数据
    final void getAppetList(int page) {
        // Builds the base parameters for the applet method and adds `business` = 10. `page` is not
        // put into the request map.
        Map<String, String> appletData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_applet_businessApplet");
        appletData.put("business", "10");
        AppletApi appletApi = RetrofitClient.getInstance().create(AppletApi.class);
        Observable<MbaseResponse<List<MyAppletsEntity.Applets>>> tag = appletApi.fenvino_pass_applet_businessApplet(appletData);
        // The network call runs on the IO scheduler, and the result is delivered on the main
        // thread where the adapter is updated.
        tag.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppletsObserver(this, page));
    }

    private void initRecycleView() {

        adapter = new ReleaseAdapterQy();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        // `setNewInstance` makes the adapter use `applets` itself, so later changes to that list
        // plus `notifyDataSetChanged` appear on screen.
        adapter.setNewInstance(applets);

        adapter.setOnItemClickListener(this);
    }

    //初始化缓存模式
    private void initCacheMode() {
        // Cache entry for the applet list that `AppletsStatusCallback` writes to after each
        // successful remote response.
        cacheLoader = new MyAppletsListLoader("fenvino_pass_applet_businessAppletList", "");
        cacheLoader.setiBaseModelListener(new ModelListener<MbaseResponse<List<MyAppletsEntity.Applets>>>() {
            @Override
            public void onLoad() {
                //请求数据
                getAppetList(1);
            }

            @Override
            public void onSuccess(MbaseResponse<List<MyAppletsEntity.Applets>> response, boolean isRemote) {
                if (response.getData() != null && response.getData().size() > 0) {
                    applets.clear();
                    applets.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        cacheLoader.getRequestChaceDataAndLoad(true);
    }

    /**
     * Stores `PUBLISH_SYNCH` as 1 when the server returns at least one education-sync entry, and 0
     * when the entity or its list is null or empty. On error the stored value is left as it was.
     */
    private void getPublishSynch() {
        EduInfoApi learnApi = new EduInfoApi();
        learnApi.getEduInfo(getActivity(), new EduInfoApi.EduInfoCallback() {
            @Override
            public void onSuccess(SyncEduEntity entity) {

                if (entity != null && entity.getSynchronizeEdu() != null && entity.getSynchronizeEdu().size() > 0) {
                    SpUtils.getInstance().put("PUBLISH_SYNCH", 1);
                } else {
                    SpUtils.getInstance().put("PUBLISH_SYNCH", 0);
                }
            }

            public void onError() {

            }
        });
    }

    /**
     * If logged in, `AppUrls.isZxqx()` chooses between creating a tribe and creating an action,
     * and the dialog closes. If logged out, the login screen opens and the dialog stays open.
     */
    public void publishTribe() {
        boolean isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN");
        if (isLogin) {
            if (AppUrls.isZxqx()) {
                startActivity(new Intent(getContext(), CreateTribeActivity.class));
            } else {
                startActivity(new Intent(getContext(), CreateActionActivity.class));
            }
            dismiss();
        } else {
            startActivity(new Intent(getContext(), MLoginActivity.class));
        }
    }

}
