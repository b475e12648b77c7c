/*
 * Shows a bottom-sheet publishing menu whose image, video and tribe/activity entries start hidden
 * and are made visible by matching applet entries, loaded through a cache helper and a network
 * request keyed by a business type taken from the "form" argument. The header shows either a login
 * prompt or the saved avatar and nickname, and an RxBus subscription refreshes it when a login
 * event with a true flag arrives. Image and video entries first request storage permission, then
 * check the persisted IS_LOGIN flag and send logged-out users to the login screen. Order matters:
 * onCreateDialog binds the views before onCreateView starts loading the applets, and onDestroyView
 * drops the bus subscription.
 */
package com.fenvino.android.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.builder.AlbumBuilder;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.EduInfoApi;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.ui.actions.CreateActionActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.tribe.CreateTribeActivity;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.android.video.RelesePicActivity;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

/**
 * 引导底部发布弹窗
 */
public class ReleaseFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * View references bound from the inflated releaselayout in onCreateDialog; they are null until
     * then, so code that touches them relies on onCreateDialog having run first.
     */
    ImageView headImage;
    TextView nickname;
    ImageView tribeIcon;
    ImageView loginIcon;
    TextView loginText;
    View contentView;
    private LinearLayout imageLayout;
    private LinearLayout cameraLayout;
    private LinearLayout tribeLayout;
    /**
     * Bus subscription created in subscribe, registered with DisposableManager and removed again
     * in onDestroyView.
     */
    private Disposable subscription = null;
    /**
     * Upper bound passed to the picker's selectCount; starts at 10 and is replaced by a positive
     * configured value in getImageConfig.
     */
    private int maxImageCount = 10;
    /**
     * Overwritten in onCreateView when arguments exist; it keys both the cache helper and the
     * network request, so it must be set before initCacheMode runs.
     */
    private String businessType = "10";
    /**
     * Copied from the "form" argument; a value of 10 keeps the activity entry hidden in setFunc.
     */
    private int form;
    /**
     * Applet entries that drive setFunc; the cache listener replaces them, while the network path
     * only fills them when still empty.
     */
    private List<MyAppletsEntity.Applets> applets = new ArrayList<>();
    private MyAppletsListRequest cacheHelper;

    /**
     * Opens the multi-select image picker with camera, four columns and RelesePicActivity as the
     * target, after refreshing the selection limit.
     */
    private void album() {
        // Must run before selectCount reads maxImageCount, otherwise a configured limit is
        // ignored.
        getImageConfig();
        AlbumBuilder albumBuilder =
			Album.image(getContext())
				.multipleChoice()
				.widget(
					Widget.newDarkBuilder(getContext())
						.build());
        albumBuilder.camera(true)
			.columnCount(4)
			.selectCount(maxImageCount)
			.setStartActivity(RelesePicActivity.class)
			.start();

        // These defaults are static, so with no arguments the values from an earlier launch remain
        // in place.
        if(getArguments() != null){
            RelesePicActivity.defaultTopicId = getArguments().getString("topicId");
            RelesePicActivity.defaultTopicName = getArguments().getString("topicName");
            RelesePicActivity.defaultTriebId = getArguments().getString("tribeId");
            RelesePicActivity.defaultTribeName = getArguments().getString("tribeName");
        }
    }


	/**
	 * 构建相册对象
	 */
	private void buildAlbum() {
		//设置相册
		Album.initialize(AlbumConfig.newBuilder(getContext())
			.setAlbumLoader(new AlbumMediaLoader())
			.build());
	}

    /**
     * Fetches the applet list for businessType on an IO thread and handles the response on the
     * main thread, letting TokenManager decide between retry and success.
     */
    private void getAppetList() {
        // The base params are built for the same method name that onType returns, and the business
        // key is added on top.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_applet_businessApplet");
        map.put("business", businessType);
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_businessApplet(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<List<MyAppletsEntity.Applets>, MRequest>() {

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
            public void onNext(MbaseResponse<List<MyAppletsEntity.Applets>> r) {
                super.onNext(r);
                TokenManager.INSTANCE.dealStatus(r, getContext(), new RequestListener() {
                    @Override
                    public void onRequest() {
                        // Retry path: the whole request is issued again by recursion, with no
                        // retry limit in this method.
                        getAppetList();
                    }

                    @Override
                    public void onSuccess() {
                        if (r.getData() != null && r.getData().size() > 0) {
                            // Only fills an empty list, so data already delivered from the cache
                            // is neither duplicated nor replaced here.
                            if (applets.size() == 0) {
                                applets.addAll(r.getData());
                                setFunc();

                            }
                        }
                        // The response is cached even when its data is null or empty.
                        cacheHelper.saveRequestChaceData(r);
                    }
                });

            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_applet_businessApplet");
            }
        });
    }

	/**
	 * 获取图片配置
	 */
	private void getImageConfig() {
		// Reads the configured maximum; for example maxNum "9" sets the limit to 9, while a parse
		// result of 0 or below keeps the previous value (10 by default).
		ConfigEntity.ImagePublish configImagePublish = AppConfigManager.INSTANCE.getConfigImagePublish();
		if (configImagePublish != null) {
			int maxNum = StringUtils.parseInt(configImagePublish.getMaxNum());
			if (maxNum > 0) {
				maxImageCount = maxNum;
				LogUtils.d("mMaxImageCount==" + maxImageCount);
			}
		}
	}

    /**
     * Stores PUBLISH_SYNCH as 1 when the edu response has a non-empty synchronizeEdu list and 0
     * otherwise; onError leaves the stored value unchanged.
     */
    private void getPublishSynch() {
        new EduInfoApi().getEduInfo(getActivity(), new EduInfoApi.EduInfoCallback() {
            @Override
            public void onSuccess(SyncEduEntity data) {
                if (data!=null&&data.getSynchronizeEdu()!=null&&data.getSynchronizeEdu().size()>0){
                    SpUtils.getInstance().put("PUBLISH_SYNCH", 1);
                }else  {
                    SpUtils.getInstance().put("PUBLISH_SYNCH", 0);
                }
            }

            public void onError() {
            }
        });
    }


    /**
     * Creates the cache helper for the current businessType; onLoad routes fetching to
     * getAppetList and onSuccess applies cached or fresh data.
     */
    private void initCacheMode() {
        cacheHelper = new MyAppletsListRequest("fenvino_pass_applet_businessAppletList", businessType);
        cacheHelper.setiBaseModelListener(new ModelListener<MbaseResponse<List<MyAppletsEntity.Applets>>>() {


            @Override
            public void onLoad() {
                getAppetList();
            }

            @Override
            public void onSuccess(MbaseResponse<List<MyAppletsEntity.Applets>> d, boolean isCacheData) {
                if (d.getData() != null && d.getData().size() > 0) {
                    // Clearing first keeps repeated deliveries (cache, then network) from
                    // duplicating entries in setFunc's loop.
                    applets.clear();
                    applets.addAll(d.getData());
                    setFunc();
                }
            }
        });
        // Starts the helper; applets appear once a non-empty result reaches the listener.
        cacheHelper.getRequestChaceDataAndLoad(true);
    }

    //发布图片
    private void publishImage() {
        // The explanation dialog is shown before the request and dismissed in each onNext branch.
        PermissionsIntroduceDialog.showReadDialog(getActivity());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // requestEachCombined emits a single Permission that is granted only if both storage
        // permissions are.
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                                // When logged in, the picker is opened and the sheet dismissed; a
                                // logged-out user is sent to login and the sheet stays open.
                                album();
                                dismiss();
                            } else {
                                startActivity(new Intent(getContext(), MLoginActivity.class));
                            }
                            PermissionsIntroduceDialog.dismissDialog();
                        } else if (permission.shouldShowRequestPermissionRationale) {

                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied without rationale, meaning the system will not prompt again,
                            // so a dialog asks the user to enable storage permission.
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

    //发布视频
    private void publishVideo() {
        PermissionsIntroduceDialog.showReadDialog(getActivity());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // Unlike publishImage, the explanation dialog is closed before the
                            // login check.
                            PermissionsIntroduceDialog.dismissDialog();
                            if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                                Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
                                if(getArguments() != null){
                                    // Topic and tribe arguments travel to the video screen as
                                    // extras instead of static fields.
                                    intent.putExtras(getArguments());
                                }
                                // The result for request code 1003 goes to the hosting activity,
                                // since this fragment is dismissed right after.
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
     * Only ever makes entries visible, never hides them; URLs other than the three cases are
     * ignored. Example: URLs "imagePublish" and "activityPublish" with form 10 show only the image
     * entry.
     */
    private void setFunc() {
        for (MyAppletsEntity.Applets a : applets) {
            switch (a.getUrl()) {
                case "videoPublish":
                    cameraLayout.setVisibility(View.VISIBLE);
                    break;
                case "imagePublish":
                    imageLayout.setVisibility(View.VISIBLE);
                    break;
                case "activityPublish":
                    if (form != 10) {
                        tribeLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set here, before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.releaseDialogStyle);
	    // Album must be initialized before album() opens the picker.
	    buildAlbum();
        getPublishSynch();
    }

    /**
     * Swaps the login prompt for avatar and nickname; reached from onCreateDialog when logged in
     * and from the login bus event.
     */
    private void setNameAndHeader() {
        // A non-null nickname means the views are bound, so the other three views are assumed
        // bound too.
        if (nickname != null) {
            loginIcon.setVisibility(View.GONE);
            loginText.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            nickname.setVisibility(View.VISIBLE);

        }
        String header = SpUtils.getInstance().getString("HEADPATH");
        if (!TextUtils.isEmpty(header) && headImage != null) {
            // Avatar URL is the media base from the "gateway.media.url" system property (with a
            // built-in fallback) followed by the stored HEADPATH.
            String path = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + header;
            RequestOptions options = RequestOptions.circleCropTransform();
            // Circle-cropped, using the head drawable both while loading and on failure.
            Glide.with(this).load(path).placeholder(R.drawable.head).apply(options).error(R.drawable.head).into(headImage);
        }
        String nickname2 = SpUtils.getInstance().getString("NICKNAME");
        // An empty stored nickname leaves the current text unchanged.
        if (!TextUtils.isEmpty(nickname2) && nickname != null) {
            nickname.setText(nickname2);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the sheet content here rather than in onCreateView, so every view field is bound
        // before onCreateView runs.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.releaselayout, null);
        headImage = (ImageView) contentView.findViewById(R.id.head);
        nickname = (TextView) contentView.findViewById(R.id.nickname);
        loginIcon = (ImageView) contentView.findViewById(androidx.media.R.id.icon);
        loginText = (TextView) contentView.findViewById(R.id.login);

        imageLayout = contentView.findViewById(R.id.ll_image);
        // All three entries start hidden; setFunc reveals them once applets arrive.
        imageLayout.setVisibility(View.GONE);
        cameraLayout = contentView.findViewById(R.id.ll_camera);
        cameraLayout.setVisibility(View.GONE);
        tribeLayout = contentView.findViewById(R.id.ll_tribe);
        tribeLayout.setVisibility(View.GONE);
        tribeIcon = contentView.findViewById(R.id.iv_tribe);
        // Login state comes from the persisted IS_LOGIN flag, the same one each publish action
        // checks.
        boolean isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN");
        if (isLogin) {
            loginIcon.setVisibility(View.GONE);
            loginText.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            nickname.setVisibility(View.VISIBLE);
            setNameAndHeader();
        } else {
            loginIcon.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
        }

        dialog.setContentView(contentView);
        // Makes the Material bottom-sheet container transparent so only the layout's own
        // background is drawn.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.parseColor("#00000000"));
        cameraLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        tribeLayout.setOnClickListener(this);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        loginText.setOnClickListener(this);
        // Uses the same flag that publishTribe checks to choose between the tribe and activity
        // screens.
        if (!AppUrls.isZxqx()) {
            tribeIcon.setImageResource(R.drawable.aciton_publish);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments() != null){
            String id = getArguments().getString("topicId");
            String id2 = getArguments().getString("topicName");
            int form = getArguments().getInt("form");
            this.form = form;
            // Form 11 maps to business "10"; any other form, including a missing key where getInt
            // returns 0, maps to "26".
            businessType = form==11 ?"10":"26";
            LogUtils.d("id=="+id+",id2="+id2+"form="+form);
            if(10 == form){
            }else if(11 == form){
                // onCreateDialog has already run before onCreateView in a DialogFragment, so
                // tribeLayout is set here. Form 10 keeps the tribe entry hidden in setFunc.
                tribeLayout.setVisibility(View.GONE);
            }
        }

        // Runs after businessType is set because the helper and the request are keyed by it.
        initCacheMode();
        subscribe();
        // The content view is already set on the dialog, so the superclass result is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Form 10 hides the tribe entry here as well, matching the check in setFunc.
        String id = getArguments().getString("topicId");
        String id2 = getArguments().getString("topicName");
        int form = getArguments().getInt("form");
        LogUtils.d("id=="+id+",id2="+id2+"form="+form);
        if(10 == form){
            tribeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for ActionPayload events on the main thread; only ACTION_LOGIN with LoginStatus data
     * and a true flag refreshes the header, and a logout does not restore the login prompt.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    if (payload.getAction().equals("ACTION_LOGIN") && payload.getData() != null) {
                        LoginStatus loginStatus = (LoginStatus) payload.getData();
                        LogUtils.e("RxSubscriptions ACTION_LOGIN  set=" + loginStatus.getIslogin());
                        if (loginStatus.getIslogin()) {
                            setNameAndHeader();
                        }
                    }
                });
        // Registered centrally so unSubscribe can remove it when the view is destroyed.
        DisposableManager.add(subscription);

    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }


    /**
     * Routes taps: the login text opens login and closes the sheet, the three entries start their
     * publish flows, and close just dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                getContext().startActivity(new Intent(getActivity(), MLoginActivity.class));
                dismiss();
	            break;
            case R.id.ll_image:
                publishImage();
	            break;
            case R.id.ll_camera:
                publishVideo();
	            break;
            case R.id.ll_tribe:
                publishTribe();
	            break;
            case R.id.close:
                dismiss();
	            break;
            default:
        }
    }

    /**
     * Needs no permission; a logged-in user gets the tribe or the activity creation screen
     * depending on AppUrls.isZxqx, while a logged-out user goes to login and the sheet stays open.
     */
    public void publishTribe() {
		if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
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
