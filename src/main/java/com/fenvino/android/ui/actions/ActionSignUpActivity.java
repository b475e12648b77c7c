/*
 * Sign-up form for one activity, identified by the dynamicId and chatId extras. initDatas shows
 * the cached nickname and phone, fetches the nickname when it is blank, and queries the user's
 * school structure; setSchoolData fills and locks the matching fields. On commit, the form either
 * sends only the address, when the server already knows the structure, or sends four typed school
 * nodes after checking each field. SignUpObserver and SignUpCallback handle the reply: they
 * resubmit through commit, open the seats page, or go through setSignUpAction to the ticket page.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.LectureFailDialog;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import org.json.JSONArray;

import qiu.niorgai.StatusBarCompat;

/**
 * 活动报名页面
 */
public class ActionSignUpActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView nickLabelView;
    private TextView nickView;
    private TextView phoneLabelView;
    private TextView phoneView;
    private TextView schoolLabelView;
    private TextView collegeLabelView;
    private TextView majorLabelView;
    private TextView classLabelView;
    private EditText schoolEdit;
    private EditText collegeEdit;
    private EditText majorEdit;
    private EditText classEdit;
    private Button commitButton;
    /**
     * Becomes true only when the school query returns a non-empty list. From then on, onClick
     * skips field checks and commit sends isSystem "0" without orgNode.
     */
    private boolean hasSchoolList = false;
    private EditText addressEdit;
    /**
     * Package-private because SignUpCallback reads it when opening the seats page.
     */
    String dynamicId;
    /**
     * Only forwarded to the ticket page in setSignUpAction.
     */
    private String chatId;

    /**
     * 添加 * 标识
     */
    private void addStart(String text, TextView txtView) {
        // Only the first character is coloured, so each label must begin with the asterisk; an
        // empty text would make the 0..1 span range invalid.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_e3)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtView.setText(span);
    }

    /**
     * Package-private and final because SignUpCallback.onRequest calls it again with the same
     * arguments to resend the request. showLoading here is matched by hideLoading in
     * SignUpObserver's onError and onComplete.
     */
    final void commit(List<SchoolEntity> schoolEdus, String address) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("dynamicId", dynamicId);
        map.put("address", address);
        // For example, with a known structure, onClick passes a null list and the map gets
        // isSystem "0" and no orgNode; for a typed form it gets isSystem "1" plus the four nodes.
        if (hasSchoolList) {
            map.put("isSystem", "0");
        } else {
            map.put("isSystem", "1");
            map.put("orgNode", schoolEdus);
        }
        map.put("type", "fenvino_service_dynamic_activity_signUp");
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_signUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignUpObserver(this, schoolEdus, address));
    }

    //获取个人基本信息
    private void getMedata() {
        // Asks for one user's info, AppConfig.userId, so the reply's data is a map keyed by that
        // id.
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_account_getUserInfo");
        List<String> ids = new ArrayList<>();
        ids.add(AppConfig.userId);
        map.put("searchUserIds", ids);
        map.put("searchType", "inter");
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_account_getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Map<String, UserInfo>, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(MbaseResponse<Map<String, UserInfo>> response) {
                        super.onNext(response);
                        // When dealStatus calls onRequest, the whole lookup is issued again
                        // through getMedata; onSuccess only overwrites the nickname that initDatas
                        // set from the cache.
                        TokenManager.INSTANCE.dealStatus(response, ActionSignUpActivity.this, new RequestListener() {
                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    UserInfo info = (UserInfo) ((Map) response.getData()).get(AppConfig.userId);
                                    if (info != null && info.getBase() != null) {
                                        nickView.setText(info.getBase().getAccountNickName());
                                    }
                                }
                            }

                            @Override
                            public void onRequest() {
                                getMedata();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_account_getUserInfo");
                    }
                });
    }


    /**
     * 查询教务结构
     */
    private void getSchoolData() {
        Map<String, String> map = new HashMap<>();
        // Unlike getMedata, the type is passed to getBaseData here, and the map holds only
        // strings, so the user id list goes as a JSON array text such as ["<userId>"].
        map = RetrofitClient.getBaseData(map, "fenvino_pass_school_queryEdu");
        JSONArray array = new JSONArray();
        array.put(AppConfig.userId);
        map.put("searchParam", "1");
        map.put("userIds", array.toString());
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_queryEdu(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, ActionSignUpActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // A repeat request re-enters getSchoolData from the start,
                                // rebuilding the parameters.
                                getSchoolData();
                            }

                            @Override
                            public void onSuccess() {
                                setSchoolData(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_queryEdu");
                    }
                });
    }

    /**
     * Posts an ActionPayload on the shared RxBus with the ACTION_ACTIVITY_QUIT tag and the given
     * id; setSignUpAction passes "join&" followed by dynamicId.
     */
    private void postEnvent(String actionId) {
        ActionPayload payload = new ActionPayload("ACTION_ACTIVITY_QUIT", actionId);
        RxBus.getDefault().post(payload);
    }

    private void setSchoolData(MbaseResponse<Object> response) {
        if (response.getData() != null) {
            // The untyped reply arrives as Gson's LinkedTreeMap keyed by user id; the value for
            // the current user must be a List, or nothing is filled.
            Object map = ((com.google.gson.internal.LinkedTreeMap) response.getData()).get(AppConfig.userId);
            if (map != null && map instanceof List) {
                List<Map<String, String>> list = (List<Map<String, String>>) map;
                if (list != null) {
                    if (list.size() > 0) {
                        // Any non-empty list sets the flag, even if no entry has a known orgType,
                        // so onClick then sends without checking the empty fields.
                        hasSchoolList = true;
                    }
                    for (Object entity : list) {
                        if (entity instanceof LinkedTreeMap) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) entity;
                            // orgType "1" to "4" map to school, college, major and class, the same
                            // codes onClick uses when it builds nodes; each matched field is
                            // disabled so the server value can't be edited.
                            if ("1".equals(linkedTreeMap.get("orgType"))) {//学校
                                schoolEdit.setText((String) linkedTreeMap.get("orgName"));
                                schoolEdit.setEnabled(false);
                            } else if ("2".equals(linkedTreeMap.get("orgType"))) {//学院
                                if (linkedTreeMap.get("orgName") != null) {
                                    collegeEdit.setText((String) linkedTreeMap.get("orgName"));
                                }
                                collegeEdit.setEnabled(false);
                            } else if ("3".equals(linkedTreeMap.get("orgType"))) {//专业
                                if (linkedTreeMap.get("orgName") != null) {
                                    majorEdit.setText((String) linkedTreeMap.get("orgName"));
                                }
                                majorEdit.setEnabled(false);
                            } else if ("4".equals(linkedTreeMap.get("orgType"))) {//班级
                                classEdit.setText((String) linkedTreeMap.get("orgName"));
                                classEdit.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转活动报名券页面
     */
    final void setSignUpAction() {
        // Opens the ticket page for this activity and finishes, so Back does not return to the
        // filled form. Called from SignUpCallback when no seat choice is needed or the reply has
        // no data.
        Intent i = new Intent(this, ActionSignUpTicketActivity.class);
        i.putExtra("dynamicId", dynamicId);
        i.putExtra("chatId", chatId);
        startActivity(i);
        postEnvent("join&" + dynamicId);
        finish();
    }


    /**
     * 提交报名信息出错提示框
     */
    final void showFailDialog(String status) {
        // Called by SignUpObserver when the reply status is "1", with the reply's desc as the
        // text.
        LectureFailDialog dialog = new LectureFailDialog(this);
        dialog.setContentStr(status);
        dialog.show();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // These fields are found in initView, so initDatas relies on initView having already run.
        addStart("*昵称", nickLabelView);
        addStart("*手机号码", phoneLabelView);
        addStart("*学校", schoolLabelView);
        addStart("*院系", collegeLabelView);
        addStart("*专业", majorLabelView);
        addStart("*班级", classLabelView);
        dynamicId = getIntent().getStringExtra("dynamicId");
        chatId = getIntent().getStringExtra("chatId");
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        String phone = SpUtils.getInstance().getString("PhoneNumber");
        // A blank cached nickname triggers the lookup, but the blank value is still shown until
        // the reply replaces it.
        if (StringUtils.isTrimEmpty(nickName)) {
            getMedata();
        }
        nickView.setText(nickName);
        phoneView.setText(phone);
        // The school query always runs; until it answers, hasSchoolList stays false and the form
        // requires all four fields.
        getSchoolData();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        nickLabelView = findViewById(R.id.nick_lable);
        nickView = findViewById(R.id.tv_nick);
        phoneLabelView = findViewById(R.id.phone_lable);
        phoneView = findViewById(R.id.tv_phone);
        schoolLabelView = findViewById(R.id.xuexiao_lable);
        collegeLabelView = findViewById(R.id.xueyuan_lable);
        majorLabelView = findViewById(R.id.zhuanye_lable);
        classLabelView = findViewById(R.id.banji_lable);
        schoolEdit = findViewById(R.id.et_xuexiao);
        collegeEdit = findViewById(R.id.et_xueyuan);
        majorEdit = findViewById(R.id.et_zhuanye);
        classEdit = findViewById(R.id.et_banji);
        addressEdit = findViewById(R.id.et_address);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }


    @Override
    public String showTitleCenter() {
        return "填写报名信息";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_sign_up;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            // With a known structure, only the address is sent; the disabled fields are not read.
            if (hasSchoolList) {
                commit(null, addressEdit.getText().toString());
                return;
            }
            String schoolName = schoolEdit.getText().toString();
            // Fields are checked in order school, college, major, class; the first blank one shows
            // its toast and stops the submit. The address is never required.
            if (StringUtils.isTrimEmpty(schoolName)) {
                ToastUtils.showToastText("请填写您的学校");
                return;
            }
            String collegeName = collegeEdit.getText().toString();
            if (StringUtils.isTrimEmpty(collegeName)) {
                ToastUtils.showToastText("请填写您的院系");
                return;
            }
            String majorName = majorEdit.getText().toString();
            if (StringUtils.isTrimEmpty(majorName)) {
                ToastUtils.showToastText("请填写您的专业");
                return;
            }
            String className = classEdit.getText().toString();
            if (StringUtils.isTrimEmpty(className)) {
                ToastUtils.showToastText("请填写您的班级");
                return;
            }
            String address = addressEdit.getText().toString();
            // Builds the four nodes in fixed order with orgType "1" to "4", matching the codes
            // setSchoolData reads.
            List<SchoolEntity> schoolEduNodes = new ArrayList<>();
            SchoolEntity entity0 = new SchoolEntity();
            entity0.setOrgName(schoolName);
            entity0.setOrgType("1");
            schoolEduNodes.add(entity0);
            SchoolEntity entity1 = new SchoolEntity();
            entity1.setOrgName(collegeName);
            entity1.setOrgType("2");
            schoolEduNodes.add(entity1);
            SchoolEntity entity2 = new SchoolEntity();
            entity2.setOrgName(majorName);
            entity2.setOrgType("3");
            schoolEduNodes.add(entity2);
            SchoolEntity entity3 = new SchoolEntity();
            entity3.setOrgName(className);
            entity3.setOrgType("4");
            schoolEduNodes.add(entity3);
            commit(schoolEduNodes, address);
        }
    }

}
