/*
 * Provides the screen for publishing a new activity or, when started with a "dynamicId" extra,
 * editing an existing one. initDatas reads the saved editor URL and, in edit mode, fetches the
 * stored activity and copies it into fields and views. Click handlers open pickers and
 * sub-screens, and their results come back through onActivityResult into instance fields and the
 * public static label lists. The create button checks those fields in a fixed order, uploads the
 * chosen poster if it has no server path yet, and then create() sends either the update or the
 * publish request and finishes the screen.
 */
package com.fenvino.android.ui.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.dialog.CreateTribeDialog;
import com.fenvino.android.dialog.OfficeTipsDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.ActionEidt;
import com.fenvino.android.entity.ActionInviteEntity;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.ImageEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.tribe.CreateLabelAdapter;
import com.fenvino.android.ui.tribe.CreateTribeSpaceAdapter;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * The activity is its own click listener: onClick dispatches on the view id of every control
 * registered in initView, and the public static members are shared with other screens until
 * onDestroy resets them.
 */
public class CreateActionActivity extends BaseTitleActivity implements View.OnClickListener {
    //选择的活动标签
    public static List<ActionLabelEntity.ActionLabel> selectedLabels = new ArrayList<>();
    private TextView nameCountValue;
    private ImageView headerImage;
    private EditText editName;
    private Button createButton;
    private TextView addressValue;
    private TextView startDateValue;
    private TextView endDateValue;
    private TextView orgValue;
    private TextView inviteValue;
    private TextView toolValue;
    private RelativeLayout orgLayout;
    private RelativeLayout detailLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout toolLayout;
    private TextView detailValue;
    /**
     * Set from the name field only once the title check in the submit path passes.
     */
    private String title;
    /**
     * Epoch milliseconds from the time picker or parsed from edit data; 0 means not chosen yet,
     * which the submit path rejects.
     */
    private long startTime;
    private long endTime;
    /**
     * Publication form code from the address screen or the loaded activity; on submit, only "1"
     * requires regionList to be non-empty.
     */
    private String activityType;
    /**
     * Free-text address detail passed to and returned from the address screen, sent unchanged as
     * addressDetail.
     */
    private String addressDetail;
    /**
     * Detail content returned by either detail editor; blank blocks submission.
     */
    private String detail;
    /**
     * Rebuilt from the two static label lists on every submit; showCreateDialog also inserts into
     * it ahead of the separator.
     */
    private List<String> labelIds = new ArrayList<>();
    /**
     * "0" for the official option and "1" for personal; recomputed from orgValue's text on each
     * submit, so the displayed text is what decides it.
     */
    private String isOfficial;
    /**
     * Server path of the uploaded poster; null or blank means the picked image still has to be
     * uploaded before create() may run.
     */
    private String posterPath;
    private CreateTribeDialog tribeDialog;
    /**
     * Organisation entries with placeholderAlumni kept last; create() turns the entries that have
     * an orgId into space infos.
     */
    private List<AlumniEntity> alumniList = new ArrayList<>();
    /**
     * Holds the current pick from album(), at most one file; its first element is the poster that
     * setHeader uploads and getImage describes.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private CreateTribeSpaceAdapter spaceAdapter;
    /**
     * Extra labels appended after selectedLabels, both in labelIds and in the label summary; they
     * appear in the summary only when selectedLabels is non-empty.
     */
    public static List<ActionLabelEntity.ActionLabel> selectedOtherLabels = new ArrayList<>();
    //底部弹出
    private OptionsPickerView picker = null;
    /**
     * Read by the findDefualt* helpers, which dereference it without a null check, so it has to be
     * set before they are called.
     */
    private MottoEntity motto = null;
    private int timeType = 1;//1代表开始时间选项 2 代表结束时间选项
    List<String> orgOptions = new ArrayList<>();
    private MottoEntity.SpaceInfo spaceInfo;

    /**
     * Regions chosen for a custom address; their ids become regionCode in create() and the list is
     * handed back to the address screen when it reopens.
     */
    private ArrayList<YCAddressAdd> regionList = new ArrayList<>();
    /**
     * Accumulates invitations from request 102 and is sent whole as "invite".
     */
    private List<ActionInviteEntity> inviteList = new ArrayList<>();
    private CreateLabelAdapter labelAdapter;
    /**
     * Non-blank only in edit mode; it decides the editor URL suffix, how detail is formatted and
     * which endpoint create() calls.
     */
    private String dynamicId;
    /**
     * Cleared after any launch of a detail screen, including the native editor path, so only the
     * first launch can pass the flag.
     */
    private boolean firstClick = true;//第一次点击才传

    /**
     * Sentinel kept as the last element of labelIds by showCreateDialog; it is only ever compared
     * by equality.
     */
    public static String placeholderSeparator = "####***&&&&***";

    /**
     * Single shared sentinel instance kept at the end of alumniList; it is removed before each new
     * entry and added back after it.
     */
    public static AlumniEntity placeholderAlumni = new AlumniEntity();
    /**
     * Poster entity of the loaded activity; getImage falls back to it when no new image was
     * picked.
     */
    private ImageEntity poster = null;
    private String editorUrl;
    /**
     * Created only when editorUrl is non-blank; public and static, so it is reachable without an
     * instance reference, and onDestroy destroys it and nulls the field.
     */
    public static BridgeWebView editorWebView;


    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action;
    }

    @Override
    public String showTitleCenter() {

        return "发布活动";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Album has to be configured before album() opens the picker, so it is initialised on
        // every start of the screen.
        buildAlbum();

        orgOptions.add("官方");
        orgOptions.add("个人");
        // A blank value selects the native detail editor and keeps addStyle's wrapping; a
        // non-blank one switches to CreateActionDetailActivity2 and creates the web view below.
        editorUrl = SpUtils.getInstance().getString("ACTIVITY_EDIT_URL");
        Log.e("editorUrl", "editorUrl=" + editorUrl);

        dynamicId = getIntent().getStringExtra("dynamicId");
        if (!StringUtils.isTrimEmpty(editorUrl)) {
            editorWebView = new BridgeWebView(this);
        }
        // Edit mode loads the stored activity asynchronously; fields stay empty until the response
        // arrives, so an early submit stops at the first missing field.
        if (!StringUtils.isTrimEmpty(dynamicId)) {
            getOriActionData();
        }
    }

    @Override
    public void initView() {
        // The header is recoloured to sit under a dark status bar, with a white title and a white
        // back icon.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.textcolor));
        StatusBarCompat.cancelLightStatusBar(this);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.textcolor));
        titleView.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#66A6A6A6"));

        editName = findViewById(R.id.et_name);
        nameCountValue = findViewById(R.id.tv_name_count);
        headerImage = findViewById(R.id.iv_header);
        createButton = findViewById(R.id.btn_create);
        addressValue = findViewById(R.id.tv_address_value);
        startDateValue = findViewById(R.id.tv_start_date);
        endDateValue = findViewById(R.id.tv_end_date);
        orgValue = findViewById(R.id.tv_org_value);
        inviteValue = findViewById(R.id.tv_invite_value);
        toolValue = findViewById(R.id.tv_tool_value);
        detailLayout = findViewById(R.id.rl_detail);
        detailValue = findViewById(R.id.tv_detail);
        orgLayout = findViewById(R.id.rl_org);
        addressLayout = findViewById(R.id.rl_address);
        inviteLayout = findViewById(R.id.rl_invite);
        toolLayout = findViewById(R.id.rl_tool);

        createButton.setOnClickListener(this);
        startDateValue.setOnClickListener(this);
        endDateValue.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        orgLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        toolLayout.setOnClickListener(this);

        // Both helpers look views up by id, so they run after the views are bound above.
        etListener();
        setStarText();
    }

    /**
     * Copies a loaded activity into both the visible texts and the fields that validation and
     * create() read; a null entity leaves everything unchanged.
     */
    private void dealOriActionData(ActionEidt actionEidt) {
        if (actionEidt != null) {
            if (actionEidt.getPoster() != null) {
                poster = actionEidt.getPoster();
                // While finishing, only poster is kept; posterPath stays unset and no image load
                // is started.
                if (!isFinishing()) {
                    posterPath = actionEidt.getPoster().getPath();
                    // Full image address is the value of the system property "gateway.media.url",
                    // or the built-in base when the property is unset, followed by the stored
                    // relative path.
                    ImageLoadUtils.loadRoundClipMiddle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + actionEidt.getPoster().getPath(), R.drawable.icon_action_cover, headerImage, 4);
                }
            }
            editName.setText(actionEidt.getTitle());
            startDateValue.setText(actionEidt.getStartTime());
            // Times are parsed back to milliseconds so the non-zero submit checks pass and
            // create() can format them again.
            startTime = TimeFormatUtils.dataParser(actionEidt.getStartTime());
            endDateValue.setText(actionEidt.getEndTime());
            endTime = TimeFormatUtils.dataParser(actionEidt.getEndTime());
            //活动发布形式：0、线上 1、自定义 2、直播
            if (StringUtils.equals("0", actionEidt.getActivityType())) {
                addressValue.setText("线上");
                activityType = actionEidt.getActivityType();
            } else if ("2".equals(actionEidt.getActivityType())) {
                addressValue.setText("直播");
                activityType = actionEidt.getActivityType();
            } else {
                // Any other code rebuilds regionList with the region code as both id and short
                // code; id is what create() sends. Display names are joined with no separator.
                activityType = actionEidt.getActivityType();
                if (actionEidt.getAddress() != null) {
                    List<ActionEidt.AddressRegion> addrList = actionEidt.getAddress().getAddrList();
                    if (addrList != null) {
                        StringBuilder sb = new StringBuilder();
                        regionList.clear();
                        for (ActionEidt.AddressRegion addr : addrList) {
                            sb.append(addr.getName());
                            YCAddressAdd region = new YCAddressAdd();
                            region.setName(addr.getName());
                            region.setShortCode(addr.getRegionCode());
                            region.setParentId(addr.getParentCode());
                            region.setId(addr.getRegionCode());
                            regionList.add(region);
                        }
                        addressValue.setText(sb.toString());
                    }
                    addressDetail = actionEidt.getAddress().getDetail();
                }
            }

            // Loaded data always shows the detail as completed, whatever detail holds; the submit
            // check still tests the detail field itself.
            detailValue.setText("已完善");
            detail = actionEidt.getDetail();
            isOfficial = actionEidt.getIsOfficial();
            // Only "1" shows the personal option; any other value, null included, shows official,
            // which the next submit maps back to "0".
            if (StringUtils.equals("1", actionEidt.getIsOfficial())) {
                orgValue.setText("个人");
            } else {
                orgValue.setText("官方");
            }
        }
    }

    private void getOriActionData() {
        // getBaseData adds the common request parameters under this service name, and dynamicId
        // selects the activity.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_activityUpdateInfo");
        map.put("dynamicId", dynamicId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_pass_dynamic_activityUpdateInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActionEidt, MRequest>() {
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
                    public void onNext(MbaseResponse<ActionEidt> response) {
                        super.onNext(response);
                        // dealStatus routes the response: onRequest re-runs this whole request,
                        // onSuccess hands the payload to dealOriActionData.
                        TokenManager.INSTANCE.dealStatus(response, CreateActionActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getOriActionData();

                            }

                            @Override
                            public void onSuccess() {
                                dealOriActionData(response.getData());

                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_activityUpdateInfo");
                    }
                });
    }

    private void buildAlbum() {
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumMediaLoader()).build());
    }

    private void etListener() {
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20, e.g. "abcd" shows "4/20"; the length counts
                // UTF-16 units, and this watcher only displays it without trimming the text.
                nameCountValue.setText(s.toString().length() + "/20");
            }
        });
    }

    //内容是否可在竖直方向滚动
    private boolean canVerticalScroll(EditText editText) {
        int scaleY = (int) editText.getScaleY();
        // Scroll range is the text layout height minus the view's inner height: a layout of 500, a
        // view of 300 and paddings of 20 and 20 give 500 − 260 = 240.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // Text that exactly fits has nothing to scroll.
        if (scrollRange == 0) {
            return false;
        }
        // With the range of 240, a truncated scaleY of 1 satisfies 0 < 1 < 239 and returns true; a
        // scale below 1 truncates to 0 and returns false.
        return scaleY > 0 && scaleY < scrollRange - 1;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_create:
                // Checks run in a fixed order and the first failure shows one toast and returns,
                // so only the earliest missing field is reported.
                String name = editName.getText().toString();
                if (StringUtils.isTrimEmpty(name)) {
                    ToastUtils.showToastText("请填写活动标题");
                    return;
                }
                // 0 is the unset value of both time fields.
                if (startTime == 0) {
                    ToastUtils.showToastText("请填写活动开始时间");
                    return;
                }
                if (endTime == 0) {
                    ToastUtils.showToastText("请填写活动结束时间");
                    return;
                }
                title = name;
                // The organiser choice is read back from the displayed text; if it matches neither
                // option, isOfficial keeps its earlier value, null on a new screen, and the next
                // check rejects it.
                if (StringUtils.equals("官方", orgValue.getText().toString())) {
                    isOfficial = "0";
                } else if (StringUtils.equals("个人", orgValue.getText().toString())) {
                    isOfficial = "1";
                }
                if (StringUtils.isTrimEmpty(isOfficial)) {
                    ToastUtils.showToastText("请填写活动类型");
                    return;
                }

                if (StringUtils.isTrimEmpty(activityType)) {
                    ToastUtils.showToastText("请选择地址");
                    return;
                }
                if ("1".equals(activityType)) {//自定义需要地址
                    if (regionList == null || regionList.size() == 0) {
                        ToastUtils.showToastText("请选择地址");
                        return;
                    }
                }
                if (StringUtils.isTrimEmpty(detail)) {
                    ToastUtils.showToastText("请填写活动详情");
                    return;
                }
                // Only the main label list is required; selectedOtherLabels may be empty.
                if (selectedLabels.size() == 0) {
                    ToastUtils.showToastText("请选择活动标签");
                    return;
                }
                // Cleared first so repeated presses do not pile up ids; main labels come before
                // other labels, e.g. [a] and [x, y] give [a, x, y].
                labelIds.clear();
                for (ActionLabelEntity.ActionLabel entity : selectedLabels) {
                    labelIds.add(entity.getLabelId());
                }
                for (ActionLabelEntity.ActionLabel entity : selectedOtherLabels) {
                    labelIds.add(entity.getLabelId());
                }
                // With no server path yet, the first picked image is uploaded with create=true so
                // create() runs from the upload callback; with no picked image there is only a
                // toast and no loading indicator.
                if (StringUtils.isTrimEmpty(posterPath)) {
                    if (albumFiles.size() > 0) {
                        showLoading();
                        setHeader(albumFiles.get(0), true);
                    } else {
                        ToastUtils.showToastText("请上传活动海报");
                    }

                } else {
                    // The poster already has a server path, uploaded earlier or loaded in edit
                    // mode, so the request goes out at once; create()'s observer hides the loading
                    // indicator.
                    showLoading();
                    create();
                }
                break;


            case R.id.iv_header:
                selectHeader();
                break;
            case R.id.rl_address:
                // The current address state goes to the address screen so it reopens with it; the
                // answer returns under request code 100.
                Intent intent = new Intent(CreateActionActivity.this, CreateActionAddressActivity.class);
                intent.putParcelableArrayListExtra("region", regionList);
                intent.putExtra("address", addressDetail);
                intent.putExtra("action_form", activityType);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_detail:
                Intent intentD;
                // With a web editor, dynamicId is appended as a bare query string, e.g. editor URL
                // "E" and id "42" give "E?42"; without an id the URL is used unchanged.
                if (!StringUtils.isTrimEmpty(editorUrl)) {
                    StringBuilder stringBuilder = new StringBuilder(editorUrl);
                    if (!StringUtils.isTrimEmpty(dynamicId)) {
                        stringBuilder.append("?");
                        stringBuilder.append(dynamicId);
                    }
                    intentD = new Intent(CreateActionActivity.this, CreateActionDetailActivity2.class);
                    intentD.putExtra("editorUrl", stringBuilder.toString());
                    // "1" is sent only on the first launch in this screen's lifetime.
                    if (firstClick) {
                        intentD.putExtra("firstClick", "1");
                    }
                } else {
                    intentD = new Intent(CreateActionActivity.this, CreateActionDetailActivity.class);
                }
                // Both editors receive the current detail, and the answer returns under request
                // code 101.
                intentD.putExtra("detail", detail);
                startActivityForResult(intentD, 101);
                firstClick = false;
                break;
            case R.id.rl_invite:
                startActivityForResult(new Intent(CreateActionActivity.this, CreateActionInviteActivity.class), 102);
                break;
            case R.id.rl_org:
                showOrgWheel();
                break;
            case R.id.rl_tool:
                startActivityForResult(new Intent(CreateActionActivity.this, CreateActionLableCheckedActivity.class), 103);
                break;
            case R.id.tv_start_date:
                // The keyboard is hidden so it does not cover the wheel; timeType is set before
                // showing it because the listener reads it when the user confirms.
                KeyboardUtils.hideSoftInput(editName);
                timeType = 1;
                showTimeWheel();
                break;
            case R.id.tv_end_date:
                KeyboardUtils.hideSoftInput(editName);
                timeType = 2;
                showTimeWheel();
                break;

        }

    }


    /**
     * 设置主题图
     *
     * @param albumFile
     */
    private void setHeader(AlbumFile albumFile, boolean create) {
        // Shows a local preview first, then uploads; with create true, create() runs after a
        // successful upload, which is how the submit path continues.
        ImageLoadUtils.loadFull(this, albumFile.getPath(), R.drawable.icon_action_cover, headerImage);
        Uploader uploader = new Uploader();
        //按拍摄角度旋转
        int degree = ImageUtils.getImageDegree(albumFile.getPath());
        // A non-zero EXIF rotation makes the image be decoded by getCompressBitmap at 1280 by
        // 1280, rotated and saved to the cache file "text.jpg", and the AlbumFile is repointed
        // there so the upload and getImage use the rotated copy; every rotated image reuses that
        // file name.
        if (0 != degree) {
            Bitmap bitmapCompress = com.fenvino.android.utils.ImageUtils.getCompressBitmap(albumFile.getPath(), 1280, 1280);
            bitmapCompress = ImageUtils.rotaingImageView(degree, bitmapCompress);
            String fileName = FileUtils2.getCacheFilePath("text.jpg");
            ImageUtils.saveImage(fileName, bitmapCompress);
            albumFile.setPath(fileName);
        }
        // The "2" argument is passed to Uploader as it stands; only error and the two-argument
        // onSuccess act on the outcome.
        uploader.upload(albumFile.getPath(), "2", new UploadCallback() {
            @Override
            public void onSuccess(List<String> upFiles) {

            }

            @Override
            public void progress(int progress) {

            }

            // Failure ends the loading started by the submit path and leaves posterPath unset, so
            // the next submit uploads again.
            @Override
            public void error(Throwable e) {
                hideLoading();
                ToastUtils.showToastText("海报上传失败");
            }

            @Override
            public void onSuccess(String url, String path) {
                // The path is stored only if the uploaded file is still the same object as the
                // current first pick; album() replaces albumFiles, so an older upload finishing
                // late cannot set the newer poster's path.
                if (!albumFiles.isEmpty() && albumFiles.get(0) == albumFile) {
                    posterPath = path;
                }
                // Only uploads started by the submit button go on to create().
                if (create) {
                    create();
                }
            }
        });
    }


    private void getMotto() {
        Map<String, String> map = new HashMap<>();
        // Queries the tribe-creation settings; onRequest repeats the query, and the success branch
        // takes no action here.
        map = RetrofitClient.getBaseData(map, "fenvino_service_queryTribeCreateSet");
        RetrofitClient.getInstance().
                create(TribeApi.class)
                .fenvino_service_queryTribeCreateSet(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MottoEntity, MRequest>() {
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
                    public void onNext(MbaseResponse<MottoEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionActivity.this, new RequestListener() {

                            @Override
                            public void onRequest() {
                                getMotto();

                            }

                            @Override
                            public void onSuccess() {


                            }
                        });


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_queryTribeCreateSet");
                    }
                });

    }

    private void showCityWheel() {

        // The confirm button calls returnData, which passes the current wheel positions to this
        // listener, then dismisses; here the listener takes no action.
        picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

            }
        }) //自定义布局
                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                        final TextView titleView = (TextView) v.findViewById(R.id.tv_title);

                        // The lambdas read the picker field, which build() has already assigned
                        // before any button can be clicked.
                        tvSure.setOnClickListener(v1 -> {
                            picker.returnData();
                            picker.dismiss();
                        });
                        tvCancel.setOnClickListener(v1 -> picker.dismiss());
                    }
                })
                .build();


        // Linked wheel data: each first-level item has its own list of second-level names and, for
        // each of those, its own list of third-level names, here 10 × 9 × 11 generated entries.
        List<MottoEntity.Option> optionsItems1 = new ArrayList<>();
        List<List<String>> optionsItems2 = new ArrayList<>();
        List<List<List<String>>> optionsItems3 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MottoEntity.Option option = new MottoEntity.Option();
            option.setOptionName("北京市" + i);
            optionsItems1.add(option);
            List<String> options2Values = new ArrayList<>();
            List<List<String>> options2 = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                options2Values.add("北京辖区" + j);
                ArrayList<String> options3Values = new ArrayList<String>();
                for (int k = 0; k < 11; k++) {
                    options3Values.add("朝阳=" + k);
                }

                options2.add(options3Values);
            }

            optionsItems2.add(options2Values);
            optionsItems3.add(options2);
        }
        picker.setPicker(optionsItems1, optionsItems2, optionsItems3);
        picker.show();
    }

    private void showCreateDialog() {
        // Each confirmed label is inserted just before the separator so the separator stays last,
        // e.g. [a, S] plus b gives [a, b, S]; on an empty list the remove does nothing and the
        // result is [b, S].
        tribeDialog = new CreateTribeDialog(this, label -> {
            labelIds.remove(placeholderSeparator);
            labelIds.add(label);
            labelIds.add(placeholderSeparator);
            labelAdapter.notifyDataSetChanged();
        });
        new XPopup.Builder(this).asCustom(tribeDialog).show();
    }

    /***
     * 发布或更新活动
     */
    private void create() {
        // Only alumniList entries with a non-blank orgId become space infos; spaceInfo is added
        // only when at least one such entry exists.
        List<MottoEntity.SpaceInfo> spaceInfos = new ArrayList<>();
        MottoEntity.SpaceInfo alumniSpaceInfo;
        for (AlumniEntity entity : alumniList) {
            if (!StringUtils.isTrimEmpty(entity.getOrgId())) {
                alumniSpaceInfo = new MottoEntity.SpaceInfo();
                alumniSpaceInfo.setOrgId(entity.getOrgId());
                alumniSpaceInfo.setOrgType(entity.getOrgType());
                spaceInfos.add(alumniSpaceInfo);
            }
        }
        if (spaceInfo != null && spaceInfos.size() > 0) {
            MottoEntity.SpaceInfo spaceInfo2Org = new MottoEntity.SpaceInfo();
            spaceInfo2Org.setOrgId(spaceInfo.getOrgId());
            spaceInfo2Org.setOrgType(spaceInfo.getOrgType());
            spaceInfos.add(spaceInfo2Org);
        }
        // Region ids become the regionCode list, which is empty after the address screen returns
        // an online or live form because onActivityResult clears regionList for those.
        List<String> regionCode = new ArrayList<>();
        for (YCAddressAdd address : regionList) {
            regionCode.add(address.getId());
        }


        // Common parameters come first, then the fields gathered by the submit path; times are
        // sent formatted by dataFormatAll rather than as milliseconds.
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<String, Object>());
        map.put("title", title);
        // getImage prefers a newly picked and uploaded image over the loaded poster.
        map.put("poster", getImage());
        map.put("startTime", "" + TimeFormatUtils.dataFormatAll(startTime));
        map.put("endTime", "" + TimeFormatUtils.dataFormatAll(endTime));
        map.put("activityType", activityType);//活动发布形式
        map.put("regionCode", regionCode);//活动地址
        map.put("addressDetail", addressDetail);//活动地址详情
        map.put("isOfficial", isOfficial);//是否官方，0-是，1-否
        map.put("invite", inviteList);
        //标签
        map.put("labelIds", labelIds);

        // Edit mode sends detail unchanged together with the id; publish mode passes it through
        // addStyle, which returns it unchanged when a web editor is configured.
        if (!StringUtils.isTrimEmpty(dynamicId)) {
            map.put("detail", detail);//活动详情
            map.put("dynamicId", dynamicId);//动态id
            map.put("type", "fenvino_service_dynamic_activity_updateApp");
        } else {
            map.put("detail", addStyle(detail));
            map.put("type", "fenvino_service_dynamic_activity_publishApp");
        }
        // The same dynamicId test picks the endpoint that matches the "type" set above.
        if (!StringUtils.isTrimEmpty(dynamicId)) {


            RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_updateApp(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<ActionListEntity.ActionListBean, MRequest>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(MbaseResponse<ActionListEntity.ActionListBean> o) {
                            super.onNext(o);
                            // On success the detail page opens only for a personal activity
                            // (isOfficial not "0") with data present, and the screen always
                            // finishes; onRequest resends the whole request through create().
                            TokenManager.INSTANCE.dealStatus(o, CreateActionActivity.this, new RequestListener() {

                                @Override
                                public void onRequest() {
                                    create();

                                }

                                @Override
                                public void onSuccess() {
                                    if (o.getData() != null && !StringUtils.equals("0", isOfficial)) {
                                        ActionListEntity.ActionListBean actionListBean = o.getData();
                                        //跳转
                                        AppNavigator.go2ActionDetail(CreateActionActivity.this, actionListBean.getDynamicId());
                                    }
                                    finish();
                                }
                            });

                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_service_dynamic_activity_updateApp");
                        }
                    });


        } else {
            // The publish branch handles its response the same way as the update branch and
            // differs only in endpoint and request name.
            RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_publishApp(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<ActionListEntity.ActionListBean, MRequest>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(MbaseResponse<ActionListEntity.ActionListBean> o) {
                            super.onNext(o);
                            TokenManager.INSTANCE.dealStatus(o, CreateActionActivity.this, new RequestListener() {

                                @Override
                                public void onRequest() {
                                    create();

                                }

                                @Override
                                public void onSuccess() {
                                    if (o.getData() != null && !StringUtils.equals("0", isOfficial)) {
                                        ActionListEntity.ActionListBean actionListBean = o.getData();
                                        //跳转
                                        AppNavigator.go2ActionDetail(CreateActionActivity.this, actionListBean.getDynamicId());
                                    }
                                    finish();
                                }
                            });

                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_service_dynamic_activity_publishApp");
                        }
                    });

        }
    }

    /**
     * A picked image yields a new entity with the uploaded path, the picked width and height as
     * strings and the local file name, e.g. "text.jpg" for a rotated copy; without a pick the
     * loaded poster is returned, which is null for a new activity.
     */
    private ImageEntity getImage() {
        if (albumFiles.size() > 0) {
            ImageEntity imageTxt = new ImageEntity();
            AlbumFile file = albumFiles.get(0);
            imageTxt.setPath(posterPath);
            imageTxt.setImgWidth(file.getmWidth() + "");
            imageTxt.setImgHeight(file.getmHeight() + "");
            File file1 = new File(file.getPath());
            imageTxt.setImgName(file1.getName());
            return imageTxt;
        }
        return poster;
    }

    /**
     * Matches on orgId alone, so a second entry for the same organisation counts as present.
     */
    private boolean findHaveSpaces(AlumniEntity entity) {
        for (AlumniEntity alumniEntity : alumniList) {
            if (StringUtils.equals(entity.getOrgId(), alumniEntity.getOrgId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the category whose id equals the default id, or 0 when the default is
     * blank or matches none, e.g. default "c3" in [c1, c2, c3] gives 2.
     */
    private int findDefualtCategory() {
        List<MottoEntity.Option> categrayList = motto.getTribeCategoryInfo().getCategorys();
        int pos = 0;
        if (StringUtils.isTrimEmpty(motto.getTribeCategoryInfo().getDefaultCategoryId())) {
            pos = 0;
        } else {
            for (int i = 0; i < categrayList.size(); i++) {
                if (motto.getTribeCategoryInfo().getDefaultCategoryId().equals(categrayList.get(i).getCategoryId())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    private String findDefualtCategoryText() {
        List<MottoEntity.Option> categrayList = motto.getTribeCategoryInfo().getCategorys();
        String pos = "";
        // A null or empty list yields ""; otherwise the index from findDefualtCategory is either 0
        // or a found position, so it is always in range.
        if (categrayList != null && categrayList.size() > 0) {
            return categrayList.get(findDefualtCategory()).getCategoryName();
        }
        return pos;
    }

    /**
     * Same search over the need-audit options by option value, falling back to index 0.
     */
    private int findDefualtCheck() {
        List<MottoEntity.Option> categrayList = motto.getNeedAuditInfo().getOptions();
        int pos = 0;
        if (StringUtils.isTrimEmpty(motto.getNeedAuditInfo().getDefaultOptionValue())) {
            pos = 0;
        } else {
            for (int i = 0; i < categrayList.size(); i++) {
                if (motto.getNeedAuditInfo().getDefaultOptionValue().equals(categrayList.get(i).getOptionValue())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    private String findDefualtCheckText() {
        List<MottoEntity.Option> categrayList = motto.getNeedAuditInfo().getOptions();
        String pos = "";
        // A null or empty option list yields ""; otherwise the name at the index findDefualtCheck
        // returns.
        if (categrayList != null && categrayList.size() > 0) {
            return categrayList.get(findDefualtCheck()).getOptionName();
        }
        return pos;
    }

    private String addStyle(String html) {
        // Only the native editor path is wrapped; with a web editor URL the html passes through
        // unchanged.
        if (!StringUtils.isTrimEmpty(editorUrl)) {
            return html;
        }
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder cssBuilder = new StringBuilder();
        cssBuilder.append("  font-size: 40px;\n");
        cssBuilder.append("  margin: 0px; \n");
        String css_night_temp = cssBuilder.toString();
        String css_style_temp = "";
        // css_style_temp starts empty, so the body rule always receives the font-size and margin
        // block.
        if (StringUtils.isTrimEmpty(css_style_temp)) {
            css_style_temp = css_night_temp;
        }
        // The result is a style block setting body font-size to 40px and margin to 0, then a body
        // element with id "tinymce" and class "mce-content-body" around the html.
        stringBuilder.append("<style>\n");
        stringBuilder.append("  body{\n");
        stringBuilder.append(css_style_temp);
        stringBuilder.append("  }\n");
        stringBuilder.append("</style>\n");
        stringBuilder.append("<body id=\"tinymce\" class=\"mce-content-body\"> ");
        stringBuilder.append(html);
        stringBuilder.append("\n</body>");
        return stringBuilder.toString();
    }

    private void selectHeader() {
        // The explanatory dialog is shown before the system request; it is dismissed once an
        // answer arrives, except when permission is permanently refused, where a settings prompt
        // is shown instead.
        PermissionsIntroduceDialog.showReadDialog(this);
        RxPermissions rxPermission = new RxPermissions(this);

        // requestEachCombined emits one Permission that sums up both storage permissions, so
        // granted means both were granted.
        rxPermission.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {

            @Override
            public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onNext(@NonNull Permission permission) {
                if (permission.granted) {
                    PermissionsIntroduceDialog.dismissDialog();
                    album();

                } else if (permission.shouldShowRequestPermissionRationale) {
                    PermissionsIntroduceDialog.dismissDialog();
                } else {
                    // Neither granted nor rationale means the system will not ask again, so only a
                    // prompt pointing the user to the setting is shown.
                    PermissionDialogs.showPermissionsDialog(CreateActionActivity.this, "权限申请", "请打开存储权限");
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
        // multipleChoice with selectCount(1) limits the pick to one image, with camera capture
        // allowed and a dark grid of 4 columns.
        Album.image(this).multipleChoice().widget(Widget.newDarkBuilder(CreateActionActivity.this).build()).camera(true).columnCount(4).selectCount(1).onResult(new ActionCallback<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Replaces the previous pick and clears posterPath so the old server path is never
                // sent with the new image, then starts the upload without submitting.
                albumFiles.clear();
                albumFiles.addAll(result);
                posterPath = null;
                setHeader(albumFiles.get(0), false);
            }
        }).start();
    }


    private void showOfficeTips() {
        OfficeTipsDialog officeTipsDialog = new OfficeTipsDialog(this);
        officeTipsDialog.show();
    }

    /**
     * The wheel lists orgOptions, official first and personal second; the chosen text is what the
     * submit path maps to isOfficial.
     */
    private void showOrgWheel() {
        picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes orgOptions directly because only one wheel level is set.
                orgValue.setText(orgOptions.get(options1));
                orgValue.setSelected(true);
                // Picking the official option also shows OfficeTipsDialog.
                if (StringUtils.equals("官方", orgValue.getText().toString())) {
                    showOfficeTips();
                }


            }
        }) //自定义布局
                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                        final TextView titleView = (TextView) v.findViewById(R.id.tv_title);
                        titleView.setText("活动类型");

                        tvSure.setOnClickListener(v1 -> {
                            picker.returnData();
                            picker.dismiss();
                        });
                        tvCancel.setOnClickListener(v1 -> picker.dismiss());
                    }
                })
                .build();

        picker.setPicker(orgOptions);
        picker.show();
    }


    private void showTimeWheel() {
        //时间选择器

        String tileText = "开始时间";
        if (timeType == 2) {
            tileText = "结束时间";
        }
        // At confirm time the listener stores epoch milliseconds in the field chosen by timeType
        // and shows it formatted by dataFormatAll3.
        TimePickerBuilder pvTime = new TimePickerBuilder(CreateActionActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dt = TimeFormatUtils.dataFormatAll3(date.getTime());
                if (timeType == 2) {
                    endTime = date.getTime();
                    endDateValue.setText(dt);
                } else {

                    startTime = date.getTime();
                    startDateValue.setText(dt);

                }

            }
        });
        // Wheels for year, month, day, hour and minute, with seconds hidden; the empty labels drop
        // the unit suffixes.
        pvTime.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color
                        .gray_80))
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleText(tileText)
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(getResources().getColor(R.color.pink_myl))
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sub-screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {//地址
            // The address result replaces type, detail and regions together; regionList is cleared
            // even for online or live, so no stale regions are sent.
            activityType = data.getStringExtra("action_form");
            addressDetail = data.getStringExtra("address");
            ArrayList<YCAddressAdd> parcelableArrayListExtra = data.getParcelableArrayListExtra("region");
            regionList.clear();
            if (StringUtils.equals(activityType, "0")) {
                addressValue.setText("线上");
                addressValue.setSelected(true);
            } else if (StringUtils.equals(activityType, "2")) {
                addressValue.setText("直播");
                addressValue.setSelected(true);
            } else {
                // City names are joined with no separator, e.g. "A" and "B" show "AB"; with a null
                // list both the label and regionList stay empty.
                if (parcelableArrayListExtra != null) {
                    regionList.addAll(parcelableArrayListExtra);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (YCAddressAdd address : parcelableArrayListExtra) {
                        stringBuilder.append(address.getCityName());
                    }
                    addressValue.setText(stringBuilder.toString());
                    addressValue.setSelected(true);
                }
            }
        } else if (requestCode == 101) {//详情
            // Stored as returned; in publish mode create() may still wrap it through addStyle.
            detail = data.getStringExtra("detail");
            LogUtils.d("detail=" + detail);
            detailValue.setText("已完善");
            detailValue.setSelected(true);
        } else if (requestCode == 102) {//邀请
            ArrayList<ActionInviteEntity> parcelableArrayListExtra = data.getParcelableArrayListExtra("invite");
            if (parcelableArrayListExtra != null) {
                // Results are appended, so repeated visits accumulate entries; the label shows
                // only entries whose action is "0", joined by commas with the trailing comma cut,
                // e.g. "A,B," becomes "A,B"; if none qualify the label keeps its previous text.
                inviteList.addAll(parcelableArrayListExtra);
                StringBuilder stringBuilder = new StringBuilder();
                for (ActionInviteEntity inviteEntity : inviteList) {
                    if ("0".equals(inviteEntity.getAction())) {
                        stringBuilder.append(inviteEntity.getName());
                        stringBuilder.append(",");
                    }
                }
                if (stringBuilder.toString().length() > 0) {
                    String substring = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                    inviteValue.setText(substring);
                    inviteValue.setSelected(true);
                }
            }
            LogUtils.d("invite=" + new Gson().toJson(inviteList));
        } else if (requestCode == 103) {//标签
            // Reads the static lists instead of the result intent; other labels are shown only
            // when at least one main label exists, otherwise the label resets to "去编辑" and is
            // marked unselected.
            if (selectedLabels.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ActionLabelEntity.ActionLabel label : selectedLabels) {
                    stringBuilder.append(label.getLabelName());
                    stringBuilder.append(",");
                }
                for (ActionLabelEntity.ActionLabel label : selectedOtherLabels) {
                    stringBuilder.append(label.getLabelName());
                    stringBuilder.append(",");
                }
                if (stringBuilder.toString().length() > 0) {
                    String substring = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                    toolValue.setText(substring);
                    toolValue.setSelected(true);
                }
            } else {
                toolValue.setText("去编辑");
                toolValue.setSelected(false);
            }

        } else {
            // Any other request code is treated as an organisation pick carrying a serialized
            // AlumniEntity under "data"; it goes in before the placeholder unless its orgId is
            // already listed.
            AlumniEntity entity = (AlumniEntity) data.getSerializableExtra("data");
            if (entity != null && !findHaveSpaces(entity)) {
                alumniList.remove(placeholderAlumni);
                alumniList.add(entity);
                alumniList.add(placeholderAlumni);
                spaceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each required item's label gets its last character coloured red by addEndStar.
     */
    private void setStarText() {
        TextView title = findViewById(R.id.tv_title);
        addEndStar(title.getText().toString(), title);
        TextView name = findViewById(R.id.tv_name);
        addEndStar(name.getText().toString(), name);
        TextView time = findViewById(R.id.tv_time);
        addEndStar(time.getText().toString(), time);
        TextView address = findViewById(R.id.tv_address);
        addEndStar(address.getText().toString(), address);
        TextView detail = findViewById(R.id.tv_detail_title);
        addEndStar(detail.getText().toString(), detail);
        TextView org = findViewById(R.id.tv_org_title);
        addEndStar(org.getText().toString(), org);
        TextView biaoqian = findViewById(R.id.tv_tool_title);
        addEndStar(biaoqian.getText().toString(), biaoqian);
    }

    private void addEndStar(String itemName, TextView textView) {
        // A blank label is left untouched; otherwise the span covers only the final character,
        // e.g. a 5-character label gets the span from 4 to 5.
        if (StringUtils.isTrimEmpty(itemName)) {
            return;
        }
        SpannableString span = new SpannableString(itemName);
        int end = itemName.length();//终止的位置
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_fe)), end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is static, so it is destroyed and cleared here, and the static label lists
        // are emptied so a later screen does not inherit this one's selection.
        if (editorWebView != null) {
            editorWebView.destroy();
            editorWebView = null;
        }
        selectedLabels.clear();
        selectedOtherLabels.clear();
    }
}
