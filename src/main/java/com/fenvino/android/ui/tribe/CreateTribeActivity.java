/*
 * Runs the screen for creating a tribe. On start it fetches creation settings from the server, and
 * the reply decides whether the category, space and audit rows are shown. The user enters a name
 * and description, adds up to five labels through a dialog, picks extra spaces on a second screen,
 * chooses a header image from the album, and sets category and audit in a wheel picker. Tapping
 * create checks the fields and uploads the header image first if it has no URL yet. It then sends
 * one create request and, on success, opens the new tribe's home page and closes this screen. The
 * label and space lists each end with a sentinel entry that the adapters draw as the add tile, and
 * new entries are put in front of it.
 */
package com.fenvino.android.ui.tribe;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.CreateTribeDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * Only the create button, header image, category row and audit row use the onClick below; the
 * label and space tiles are handled by child-click listeners set on their adapters.
 */
public class CreateTribeActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText nameEdit, descEdit;

    private Button createButton;
    private ImageView headerImage;
    private CreateLabelAdapter labelAdapter;
    /**
     * tribeName and tribeDesc are assigned only after onClick's checks pass. headerUrl is set by a
     * successful upload in setHeader and stays set, so a later press of create skips the upload.
     */
    private String tribeName, tribeDesc, headerUrl;
    private CreateTribeDialog createTribeDialog;
    /**
     * A list entry equal to this string marks the add tile, not a real label or space; onClick
     * drops it with equals when collecting the labels to send.
     */
    public static String ADD_MARKER = "####***&&&&***";
    private RecyclerView labelRecycler, spaceRecycler;
    private List<String> labelList = new ArrayList<>();
    /**
     * Rebuilt from labelList on every create press, without the marker, and sent as the labelList
     * request field.
     */
    private List<String> labelValues = new ArrayList<>();
    private List<AlumniEntity> spaceList = new ArrayList<>();
    /**
     * Shared add tile for the space list, tagged with ADD_MARKER as its orgName in
     * initRecycleSpace. Its orgId is never set in this class, so create leaves it out of orgList.
     * Being static, the same instance is used by every instance of this activity.
     */
    public static AlumniEntity placeholderSpace = new AlumniEntity();

    /**
     * Built once with the base request data and then filled by create on each submit; put replaces
     * the earlier value for a key, so a retry sends the latest values.
     */
    private Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap());
    /**
     * Holds the album result; only its first file is ever used as the header.
     */
    private ArrayList<AlbumFile> selectedAlbumFiles = new ArrayList<>();

    private TextView mottoText, descCountText, nameCountText, categoryText, categoryTitleText, spaceTitleText, checkTitleText, checkText;
    private RelativeLayout categoryLayout, checkLayout, spaceLayout;
    private OptionsPickerView optionPicker = null;
    /**
     * Both start as fresh Options from dealMottoData that carry only the server default id or
     * value, and are replaced by the real list entry when the user picks in the wheel. create
     * sends them only when they are non-null.
     */
    private MottoEntity.Option categoryOption, auditOption;
    /**
     * Space info from the settings. Its orgId and orgType are always sent on their own when
     * present, and are added to orgList only if the user picked at least one extra space.
     */
    private MottoEntity.SpaceInfo tribeSpaceInfo;

    /**
     * Stays null until the settings reply arrives; showWheel returns early while it is null, so
     * the wheels cannot open before then.
     */
    private MottoEntity mottoEntity = null;
    /**
     * 1 selects the category wheel and 2 the audit wheel; onClick sets it before each showWheel
     * call.
     */
    private int pickerMode = 1;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The settings arrive later on the main thread and are applied by dealMottoData, which
        // shows or hides rows that initView has already looked up.
        getMotto();
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_create);
    }

    @Override
    public void initView() {
        // Gives the status bar and title bar a black background with light text and a white back
        // arrow.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.black));
        titleView.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#66A6A6A6"));
        nameEdit = findViewById(R.id.et_name);
        descEdit = findViewById(R.id.et_desc);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        createButton = (Button) findViewById(R.id.btn_create);
        labelRecycler = (RecyclerView) findViewById(R.id.recycler_label);
        mottoText = (TextView) findViewById(R.id.tv_motto);
        descCountText = (TextView) findViewById(R.id.tv_desc_count);
        nameCountText = (TextView) findViewById(R.id.tv_name_count);
        categoryLayout = (RelativeLayout) findViewById(R.id.rl_categroy);
        checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
        spaceLayout = (RelativeLayout) findViewById(R.id.rl_space);
        spaceRecycler = (RecyclerView) findViewById(R.id.recycler_space);
        categoryTitleText = (TextView) findViewById(R.id.tv_categroy_title);
        categoryText = (TextView) findViewById(R.id.tv_categroy);
        spaceTitleText = (TextView) findViewById(R.id.tv_space_title);
        checkTitleText = (TextView) findViewById(R.id.tv_check_title);
        checkText = (TextView) findViewById(R.id.tv_check);

        // Label and space tiles are not registered here because their clicks come through the
        // adapters' child-click listeners.
        createButton.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);


        initRecycle();
        initRecycleSpace();
        etToucher();
    }

    private void etToucher() {
        // onTouch returns false, so the EditText still handles every event itself (cursor,
        // scrolling); the listener only controls whether the parent may intercept while the text
        // can scroll.
        descEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_desc) {
                    if (canVerticalScroll(descEdit)) {
                        //关键代码，如果该editView 可以向上或向下滑动，那么该view 将不允许其父view 获取该onTouch 事件，自己消化
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //因为view消耗掉了该事件，这里我们需要面对Up事件的时候，手动让 父view可以获取到该事件
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the whole text over 20, so typing "abc" shows "3/20"; this
                // listener only displays the count and does not stop input past 20.
                nameCountText.setText(s.toString().length() + "/20");
            }
        });

        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the description against 150; for example, 42 characters show
                // "42/150".
                descCountText.setText(s.toString().length() + "/150");
            }
        });
    }

    /**
     * Works out whether the text can move within the box. Example: layout height 400, view height
     * 220 and paddings of 10 give a visible extent of 200 and a difference of 200. At scrollY 0
     * the test 0 < 199 is true, and at scrollY 199 the test scrollY > 0 is true, so both return
     * true.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        //editText的实际内容的高度
        int scrollRange = editText.getLayout().getHeight();
        //editText可见高度 = 控件高度 - 上下内边距
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //editText上下滑动最大距离
        int scrollDifference = scrollRange - scrollExtent;

        // Only an exact 0 returns here. When the text is shorter than the box the difference is
        // negative, and at scrollY 0 both final tests are false, so the result is still false.
        if (scrollDifference == 0) {//如果不可滑动，差值为0
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);//如果还能向上或向下滑动,返回true
    }

    private void initRecycle() {
        // A flexbox row lets the label chips wrap onto new lines as they are added.
        labelRecycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        labelAdapter = new CreateLabelAdapter();
        labelRecycler.setAdapter(labelAdapter);
        // The list starts with only the add tile; every later insert keeps that tile last.
        labelList.add(ADD_MARKER);
        // Later code changes labelList and then only calls notifyDataSetChanged, so it relies on
        // the adapter holding this same list object.
        labelAdapter.setNewInstance(labelList);
        labelAdapter.addChildClickViewIds(R.id.rl_add, R.id.iv_close);
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_add:
                    // The size counts the add tile. Five labels plus the tile make 6, which blocks
                    // the dialog; with four labels the size is 5, so the dialog opens and can add
                    // the fifth.
                    if (labelList.size() >= 6) {
                        ToastUtils.showToastText("最多只能添加5个标签");
                        return;
                    }
                    showCreateDialog();
                    break;
                case R.id.iv_close:
                    // The adapter position equals the labelList index, because the adapter shows
                    // this list directly.
                    labelList.remove(position);
                    labelAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    private void initRecycleSpace() {
        spaceRecycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        spaceAdapter = new CreateTribeSpaceAdapter();
        spaceRecycler.setAdapter(spaceAdapter);
        // Tags the shared placeholder as the add tile before it goes into the list.
        placeholderSpace.setOrgName(ADD_MARKER);
        spaceList.add(placeholderSpace);

        spaceAdapter.setNewInstance(spaceList);
        spaceAdapter.addChildClickViewIds(R.id.rl_add, R.id.iv_close);
        spaceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_add:
                    // Opens the space picker for the organisation in the settings, passing its id,
                    // type, name and admission year. Request code 100 is the one onActivityResult
                    // accepts.
                    Intent intent = new Intent(this, TriberSpaceSelectActivity.class);
                    intent.putExtra("orgId", tribeSpaceInfo.getOrgId());
                    intent.putExtra("orgType", tribeSpaceInfo.getOrgType());
                    intent.putExtra("orgName", tribeSpaceInfo.getOrgName());
                    Calendar calendar = Calendar.getInstance();
                    // admissionTime is read as epoch milliseconds in the device time zone. A value
                    // that parses to 0 gives 1970, or 1969 in zones behind UTC.
                    calendar.setTimeInMillis(StringUtils.parseLong(tribeSpaceInfo.getAdmissionTime()));
                    intent.putExtra("searchYear", String.valueOf(calendar.get(Calendar.YEAR)));
                    startActivityForResult(intent, 100);
                    break;
                case R.id.iv_close:
                    // Drops the chosen space; the position matches the spaceList index because the
                    // adapter shows that list.
                    spaceList.remove(position);
                    spaceAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    private void showCreateDialog() {
        // Removing and re-adding the marker keeps it last: with labels a and b, [a, M] becomes
        // [a], then [a, b], then [a, b, M].
        createTribeDialog = new CreateTribeDialog(this, content -> {
            labelList.remove(ADD_MARKER);
            labelList.add(content);
            labelList.add(ADD_MARKER);
            labelAdapter.notifyDataSetChanged();
        });
        new XPopup.Builder(CreateTribeActivity.this)
                .asCustom(createTribeDialog)
                .show();
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_tribe;
    }

    private void create() {
        // Only spaces with a non-blank orgId are collected, which leaves out the placeholder tile.
        // Each entry sent carries only the id and type.
        List<MottoEntity.SpaceInfo> selectSpaceList = new ArrayList<>();
        for (AlumniEntity spaceInfo : spaceList
        ) {
            if (!StringUtils.isTrimEmpty(spaceInfo.getOrgId())) {
                MottoEntity.SpaceInfo pick = new MottoEntity.SpaceInfo();
                pick.setOrgId(spaceInfo.getOrgId());
                pick.setOrgType(spaceInfo.getOrgType());
                selectSpaceList.add(pick);
            }
        }

        // The settings space is appended after the user's picks only when there is at least one
        // pick. With no picks, orgList is sent empty.
        if (tribeSpaceInfo != null && selectSpaceList.size() > 0) {
            MottoEntity.SpaceInfo pick = new MottoEntity.SpaceInfo();
            pick.setOrgId(tribeSpaceInfo.getOrgId());
            pick.setOrgType(tribeSpaceInfo.getOrgType());
            selectSpaceList.add(pick);
        }


        //接口请求参数
        requestParams.put("tribeName", tribeName);
        // headerUrl is non-blank here, because onClick calls create only after the URL is known or
        // from the upload success callback.
        requestParams.put("tribePic", headerUrl);
        requestParams.put("tribeDesc", tribeDesc);
        requestParams.put("labelList", labelValues);
        // The same service name is returned by onType below, so the observer handles the response
        // for this request.
        requestParams.put("type", "fenvino_external_createTribe");
        requestParams.put("version", "2.0");
        requestParams.put("orgList", selectSpaceList);
        if (tribeSpaceInfo != null) {
            requestParams.put("orgId", tribeSpaceInfo.getOrgId());
            requestParams.put("orgType", tribeSpaceInfo.getOrgType());
        }
        if (categoryOption != null) {
            // If the user never opened the wheel, this id is the server default copied in
            // dealMottoData, which may be blank.
            requestParams.put("tribeCategoryId", categoryOption.getCategoryId());
        }
        if (auditOption != null) {
            requestParams.put("needAudit", auditOption.getOptionValue());
        }

        // The request runs on the io scheduler and the reply is observed on the main thread, so
        // the callbacks can update views and start activities.
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading indicator that onClick showed before the upload or the
                        // request, whether the call completes or fails.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<Object> response) {
                        super.onNext(response);
                        // dealStatus decides which listener method runs. onRequest calls create
                        // again, which rebuilds orgList and writes the same keys into
                        // requestParams.
                        TokenManager.INSTANCE.dealStatus(response, CreateTribeActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                create();
                            }

                            @Override
                            public void onSuccess() {
                                //跳转到部落主页
                                Intent intent = new Intent(CreateTribeActivity.this, TribeHomeActivity.class);
                                // The new tribe's id comes from the response. It is passed to the
                                // home screen and stored with the name through ImMessageUtils.
                                intent.putExtra("tribeId", response.getTribeId());
                                startActivity(intent);
                                ImMessageUtils.putTribeName(response.getTribeId(), tribeName);
                                // Finishing removes the form, so going back from the tribe home
                                // page does not return to it.
                                finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_createTribe");
                    }
                });
    }

    /**
     * Shows the local file in the header view at once, then uploads it. When request is true
     * (called from the create button) a successful upload goes straight on to create; when false
     * (just picked in the album) it only stores the URL.
     */
    private void setHeader(AlbumFile albumFile, boolean request) {
        ImageLoadUtils.loadCircleLocal(CreateTribeActivity.this, albumFile.getPath(), R.drawable.head, headerImage);
        Uploader uploader = new Uploader();
        uploader.upload(albumFile.getPath(), "2", new UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {

            }

            @Override
            public void error(Throwable e) {
                // Only the loading indicator is cleared. headerUrl keeps its old value, so a later
                // create press finds it blank and uploads the selected file again.
                hideLoading();
            }

            @Override
            public void onSuccess(String source, String url) {
                // Stored so a later create press can skip the upload.
                headerUrl = url;
                if (request) {
                    create();
                }
            }

            @Override
            public void progress(int percent) {

            }
        });
    }

    private void album() {
        // Opens the album with the camera enabled, four columns and at most one file.
        Album.image(CreateTribeActivity.this)
                .multipleChoice()
                .widget(
                        Widget.newDarkBuilder(this)
                                .build()
                )
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedAlbumFiles.clear();
                        selectedAlbumFiles.addAll(result);
                        // Uploading starts as soon as the image is picked, without a loading
                        // indicator, using the first file of the result.
                        setHeader(selectedAlbumFiles.get(0), false);
                    }
                })
                .start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // Checks run in order: name, description, at least one label, then header. The
                // first failing check shows a toast and stops.
                String nameEntry = nameEdit.getText().toString();
                if (StringUtils.isTrimEmpty(nameEntry)) {
                    ToastUtils.showToastText("请填写名称");
                    return;
                }
                String descEntry = descEdit.getText().toString();
                if (StringUtils.isTrimEmpty(descEntry)) {
                    ToastUtils.showToastText("请填写描述");
                    return;
                }
                // Cleared first so repeated presses do not add the same labels twice.
                labelValues.clear();
                for (String value : labelList) {
                    if (!ADD_MARKER.equals(value)) {
                        labelValues.add(value);
                    }
                }
                if (labelValues.size() == 0) {
                    ToastUtils.showToastText("请添加标签");
                    return;
                }

                tribeName = nameEntry;
                tribeDesc = descEntry;

                // Three cases: a URL exists, so create runs at once; no URL but a picked file (for
                // example after a failed upload), so the upload runs and then create; neither, so
                // a toast asks for a header.
                if (StringUtils.isTrimEmpty(headerUrl)) {
                    if (selectedAlbumFiles.size() > 0) {
                        showLoading();
                        setHeader(selectedAlbumFiles.get(0), true);
                    } else {
                        ToastUtils.showToastText("请上传头像");
                        return;
                    }
                } else {
                    showLoading();
                    create();
                }

                break;
            case R.id.iv_header:
                selectHeader();
                break;
            case R.id.rl_categroy:
                // Set before showWheel because the picker's listeners read pickerMode again when
                // they fire.
                pickerMode = 1;
                showWheel();
                break;
            case R.id.rl_check:
                pickerMode = 2;
                showWheel();
                break;
        }
    }

    /**
     * pickerMode 1 is the category wheel and 2 is the audit wheel. onClick sets it just before
     * calling this. The listeners below read it again when fired. Nothing opens until the settings
     * have loaded. The category list and the audit list must also be non-empty.
     */
    private void showWheel() {
        if (pickerMode == 1) {
            if (mottoEntity == null || mottoEntity.getTribeCategoryInfo() == null || mottoEntity.getTribeCategoryInfo().getCategorys() == null || mottoEntity.getTribeCategoryInfo().getCategorys().size() == 0)
                return;
        } else {
            if (mottoEntity == null || mottoEntity.getNeedAuditInfo() == null || mottoEntity.getNeedAuditInfo().getOptions() == null || mottoEntity.getNeedAuditInfo().getOptions().size() == 0)
                return;
        }

        // A pick stores the chosen Option and writes its id or value back as the settings default,
        // so the text row updates and the wheel reopens on that entry.
        optionPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (pickerMode == 1) {
                    categoryOption = mottoEntity.getTribeCategoryInfo().getCategorys().get(options1);
                    mottoEntity.getTribeCategoryInfo().setDefaultCategoryId(categoryOption.getCategoryId());
                    categoryText.setText(categoryOption.getCategoryName());
                } else {
                    auditOption = mottoEntity.getNeedAuditInfo().getOptions().get(options1);
                    mottoEntity.getNeedAuditInfo().setDefaultOptionValue(auditOption.getOptionValue());
                    checkText.setText(auditOption.getOptionName());
                }
            }
        }).setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                if (pickerMode == 2) {
                    tvTitle.setText("是否审核");
                } else {
                    tvTitle.setText("部落分类");
                }
                tvSure.setOnClickListener(v12 -> {
                    // returnData hands the current wheel position to onOptionsSelect above; the
                    // picker is then closed.
                    optionPicker.returnData();
                    optionPicker.dismiss();
                });
                //取消按钮
                tvCancel.setOnClickListener(v1 -> optionPicker.dismiss());
            }
        }).build();
        // The wheel lists the Options of the current mode; showWheel's early returns mean the list
        // is non-null and non-empty here.
        optionPicker.setPicker(pickerMode == 1 ? mottoEntity.getTribeCategoryInfo().getCategorys() : mottoEntity.getNeedAuditInfo().getOptions());
        // Starts the wheel on the default entry, or on the first entry when the default is not
        // found.
        optionPicker.setSelectOptions(pickerMode == 1 ? findDefualtCategory() : findDefualtCheck());
        optionPicker.show();
    }

    /**
     * Linear search for the default category id. It returns 0 when the id is blank or matches
     * nothing: a default "c9" that is not among the ids gives index 0, the first entry.
     */
    private int findDefualtCategory() {
        List<MottoEntity.Option> optionList = mottoEntity.getTribeCategoryInfo().getCategorys();
        int defaultIndex = 0;
        if (!StringUtils.isTrimEmpty(mottoEntity.getTribeCategoryInfo().getDefaultCategoryId())) {
            //不为空
            for (int i = 0; i < optionList.size(); i++) {
                MottoEntity.Option option = optionList.get(i);
                if (mottoEntity.getTribeCategoryInfo().getDefaultCategoryId().equals(option.getCategoryId())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * Returns the name of the default entry, or "" for a null or empty list; the size check keeps
     * get from reading an empty list.
     */
    private String findDefualtCategoryText() {
        List<MottoEntity.Option> optionList = mottoEntity.getTribeCategoryInfo().getCategorys();
        if (optionList != null && optionList.size() > 0) {
            return optionList.get(findDefualtCategory()).getCategoryName();
        }
        return "";
    }

    /**
     * Same search as findDefualtCategory for the audit value, with the same fallback to index 0.
     */
    private int findDefualtCheck() {
        List<MottoEntity.Option> optionList = mottoEntity.getNeedAuditInfo().getOptions();
        int defaultIndex = 0;
        if (!StringUtils.isTrimEmpty(mottoEntity.getNeedAuditInfo().getDefaultOptionValue())) {
            //不为空
            for (int i = 0; i < optionList.size(); i++) {
                MottoEntity.Option option = optionList.get(i);
                if (mottoEntity.getNeedAuditInfo().getDefaultOptionValue().equals(option.getOptionValue())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * Name of the default audit option, or "" when there are no options.
     */
    private String findDefualtCheckText() {
        List<MottoEntity.Option> optionList = mottoEntity.getNeedAuditInfo().getOptions();
        if (optionList != null && optionList.size() > 0) {
            return optionList.get(findDefualtCheck()).getOptionName();
        }
        return "";
    }

    /**
     * Created in initRecycleSpace and refreshed after every change to spaceList.
     */
    private CreateTribeSpaceAdapter spaceAdapter;


    private void getMotto() {
        // Base request data plus the service name of the settings query, which onType also
        // returns.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_queryTribeCreateSet");
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_queryTribeCreateSet(params)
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
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MottoEntity> response) {
                        super.onNext(response);
                        // onRequest runs the whole query again, and onSuccess hands the payload to
                        // dealMottoData.
                        TokenManager.INSTANCE.dealStatus(response, CreateTribeActivity.this, new RequestListener() {
                            @Override
                            public void onSuccess() {
                                dealMottoData(response.getData());
                            }

                            @Override
                            public void onRequest() {
                                getMotto();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_queryTribeCreateSet");
                    }
                });
    }

    private void dealMottoData(MottoEntity mottoEntity) {
        // With no payload nothing changes and the field stays null, so the wheels cannot open.
        if (mottoEntity == null) return;
        if (mottoText != null) mottoText.setText(mottoEntity.getMotto());
        // Stored before the find helpers run, because they read this field and not the parameter.
        CreateTribeActivity.this.mottoEntity = mottoEntity;
        if (mottoEntity.getTribeCategoryInfo() == null) {
            categoryLayout.setVisibility(View.GONE);
        } else {
            categoryLayout.setVisibility(View.VISIBLE);
            categoryTitleText.setText(mottoEntity.getTribeCategoryInfo().getShowName());
            // A placeholder holding only the default id, so create sends the default even if the
            // user never opens the wheel.
            categoryOption = new MottoEntity.Option();
            categoryOption.setCategoryId(mottoEntity.getTribeCategoryInfo().getDefaultCategoryId());
            categoryText.setText(findDefualtCategoryText());
        }
        if (mottoEntity.getTribeSpaceInfo() == null) {
            spaceLayout.setVisibility(View.GONE);
        } else {
            spaceLayout.setVisibility(View.VISIBLE);
            spaceTitleText.setText(mottoEntity.getTribeSpaceInfo().getShowName());
            // The only place tribeSpaceInfo is set; the space tile handler and create read it
            // later.
            tribeSpaceInfo = mottoEntity.getTribeSpaceInfo();
        }
        if (mottoEntity.getNeedAuditInfo() == null) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
            checkTitleText.setText(mottoEntity.getNeedAuditInfo().getShowName());
            auditOption = new MottoEntity.Option();
            auditOption.setOptionValue(mottoEntity.getNeedAuditInfo().getDefaultOptionValue());
            checkText.setText(findDefualtCheckText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the space picker (request code 100) that finished with RESULT_OK are
        // handled.
        if (resultCode == RESULT_OK && requestCode == 100) {
            AlumniEntity selectEntity = (AlumniEntity) data.getSerializableExtra("data");
            // A space whose orgId is already listed is ignored. Otherwise it goes in before the
            // placeholder: [s1, P] becomes [s1, s2, P].
            if (selectEntity != null && !findHaveSpaces(selectEntity)) {
                spaceList.remove(placeholderSpace);
                spaceList.add(selectEntity);
                spaceList.add(placeholderSpace);
                spaceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches on orgId alone with StringUtils.equals; the placeholder is part of the list being
     * checked.
     */
    private boolean findHaveSpaces(AlumniEntity entity) {
        for (AlumniEntity spaceEntity: spaceList) {
            if(StringUtils.equals(entity.getOrgId(), spaceEntity.getOrgId())){
                return true;
            }
        }
        return false;
    }

    private void selectHeader() {
        // The intro dialog is shown before the system prompt. requestEachCombined emits one
        // Permission for both storage permissions, and granted is true only when both are granted.
        PermissionsIntroduceDialog.showReadDialog(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            album();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied without ask never again
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // This branch is reached when a denial can no longer be asked again,
                            // so a dialog points the user to the storage setting.
                            PermissionDialogs.showPermissionsDialog(CreateTribeActivity.this, "权限申请", "请打开存储权限");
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
