/*
 * Implements a bottom-anchored dialog, 70% of the display high, with a school tab and a grade tab.
 * The school tab has a letter index and a search box that scroll the school list. The grade tab
 * lists grades fetched from the server when the dialog is created. Any school and grade stored in
 * SpUtils are preselected. The school list is filled by a sticky EventBus event named
 * onSchoolDataReady, received after registration at the end of onCreate; registration is undone on
 * dismiss. The complete button sends the chosen orgId and gradeId to the server. On success it
 * stores them back in SpUtils, posts an onSelectSchoolAndGrade event and dismisses.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.EducationGradeEntity;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.GradeEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.ui.adapter.ChooseEducationGradeAdapter;
import com.fenvino.android.ui.adapter.ChooseSchoolAdapter;
import com.fenvino.android.ui.adapter.ChooseSchoolPinYinAdapter;
import com.fenvino.android.utils.PinyinUtil;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import frame.log.base.android.util.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSchoolAndGradeDialog extends Dialog {

    private LinearLayout schoolContent;
    private EditText searchInput;
    private ImageView searchIcon;
    private TextView searchHint;
    private ImageView clearIcon;
    private RecyclerView gradeRecycler;
    private RecyclerView schoolRecycler;
    private RecyclerView pinyinRecycler;

    private TextView schoolTab;
    private View schoolLine;
    private TextView gradeTab;
    private View gradeLine;

    /**
     * Both selections are preloaded from SpUtils in onCreate and replaced by the adapter click
     * callbacks. onSelectComplete requires both to be non-null.
     */
    private SchoolEntity selectedSchool;  //选中的学校
    private GradeEntity selectedGrade; //选中的年级

    private ChooseEducationGradeAdapter gradeAdapter;
    private ChooseSchoolAdapter schoolAdapter;

    private LinearLayoutManager layoutManager;
    /**
     * Holds the trimmed search text. It is updated on every edit and read by searchSchool().
     */
    private String keyword = "";

    private ConstraintLayout loadingLayout;
    private TextView noDataText;

    public ChooseSchoolAndGradeDialog(@NonNull Context context) {
        super(context, R.style.NoPaddingDialogStyle);
        // Runs in the constructor, before onCreate, so the window size and gravity are already set
        // when the content view is attached.
        initWindow();
    }

    private void initWindow() {
        final View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Removing the decor padding lets the content reach the screen edges. The rounded white
        // background replaces the default dialog frame.
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundResource(R.drawable.shape_white_8r);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The display size comes from the hosting Activity. A context that does not unwrap to an
        // Activity falls back to MATCH_PARENT width and WRAP_CONTENT height.
        Activity activity = scanForActivity(getContext());
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            // Height is 70% of the display height, truncated; for example, a 2000 px tall display
            // gives 1400 px.
            height = (int) (display.getHeight() * 0.7);
            lp.width = width;  //设置宽度
            lp.height = height; //设置高度
        } else {
            lp.width = width;
            lp.height = height;
        }

        // Together with full width, bottom gravity makes the dialog sit as a panel along the
        // bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        //点击空白是否可以取消弹窗
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_school_and_grade);

        TextView completeButton = (TextView) findViewById(R.id.tv_complete);
        LinearLayout chooseSchoolLayout = (LinearLayout) findViewById(R.id.ll_school);
        LinearLayout chooseGradeLayout = (LinearLayout) findViewById(R.id.ll_grade);
        schoolContent = (LinearLayout) findViewById(R.id.ll_school_content);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchHint = (TextView) findViewById(R.id.tv_search_hint);
        clearIcon = (ImageView) findViewById(R.id.iv_delete);
        gradeRecycler = (RecyclerView) findViewById(R.id.rv_grade);
        schoolRecycler = (RecyclerView) findViewById(R.id.rv_school);
        pinyinRecycler = (RecyclerView) findViewById(R.id.rv_pinyin);

        schoolTab = (TextView) findViewById(R.id.tv_school);
        schoolLine = findViewById(R.id.line_school);
        gradeTab = (TextView) findViewById(R.id.tv_grade);
        gradeLine = findViewById(R.id.line_grade);
        loadingLayout = (ConstraintLayout) findViewById(R.id.cl_loading);
        noDataText = (TextView) findViewById(R.id.tv_no_data);

        chooseSchoolLayout.setOnClickListener((v) -> {
            onChooseSchoolTab();
        });

        chooseGradeLayout.setOnClickListener((v) -> {
            onChooseGradeTab();
        });

        completeButton.setOnClickListener((v) -> {
            onSelectComplete();
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit toggles between the search icon and hint (empty keyword) and the clear
                // icon (non-empty keyword). It then calls searchSchool(), which does not scroll
                // when the keyword is empty.
                keyword = searchInput.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    searchIcon.setVisibility(View.VISIBLE);
                    searchHint.setVisibility(View.VISIBLE);
                    clearIcon.setVisibility(View.GONE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                    searchHint.setVisibility(View.GONE);
                    clearIcon.setVisibility(View.VISIBLE);
                }
                searchSchool();
            }
        });

        clearIcon.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which restores the icon and hint and
            // hides the clear icon.
            searchInput.setText("");
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Pairs with the register call at the end of onCreate, so the dialog stops
                // receiving events once it is dismissed.
                EventBus.getDefault().unregister(ChooseSchoolAndGradeDialog.this);
            }
        });

        //初始化拼音
        String[] letterlist = new String[]{"A", "B",
                "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W",
                "X", "Y", "Z"};
        // A tapped letter scrolls the school list to the header entry whose name equals that
        // letter.
        ChooseSchoolPinYinAdapter pinYinAdapter = new ChooseSchoolPinYinAdapter(getContext(), letterlist, new ChooseSchoolPinYinAdapter.OnLetterClickListener() {
            @Override
            public void onClickItem(View v, String letter) {
                scrollToPositionByPinyin(letter);
            }
        });
        pinyinRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        pinyinRecycler.setAdapter(pinYinAdapter);

        // The list starts empty and is later filled in place. handleSchoolData and onMsgEvent
        // refill it and then call schoolAdapter.update.
        schools = new ArrayList<>();
        // A tapped school only replaces the selection; nothing is sent until the complete button
        // is pressed.
        schoolAdapter = new ChooseSchoolAdapter(getContext(), schools, (view, school) -> {
            selectedSchool = school;
        });
        layoutManager = new LinearLayoutManager(getContext());
        schoolRecycler.setLayoutManager(layoutManager);
        schoolRecycler.setAdapter(schoolAdapter);

        grades = new ArrayList<>();
        gradeAdapter = new ChooseEducationGradeAdapter(getContext(), grades, (view, grade) -> {
            selectedGrade = grade;
        });
        gradeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        gradeRecycler.setAdapter(gradeAdapter);

        //去获取本地存储的学校和年级
        String college = SpUtils.getInstance().getString("COLLEGE_NAME", "");
        String collegeId = SpUtils.getInstance().getString("COLLEGE_ID", "");
        // A stored school is used only when both name and id are non-empty, so a half-stored pair
        // leaves selectedSchool null.
        if (!StringUtils.isEmpty(college) && !StringUtils.isEmpty(collegeId)) {
            selectedSchool = new SchoolEntity();
            selectedSchool.setOrgName(college);
            selectedSchool.setOrgId(collegeId);
        }
        String gradeName = SpUtils.getInstance().getString("GRADE_NAME", "");
        String gradeId = SpUtils.getInstance().getString("GRADE_ID", "");
        // The same both-values rule applies to the stored grade.
        if (!StringUtils.isEmpty(gradeName) && !StringUtils.isEmpty(gradeId)) {
            selectedGrade = new GradeEntity();
            selectedGrade.setGradeName(gradeName);
            selectedGrade.setGradeId(gradeId);
        }

        //获取后台数据
        getGradeData();

        // Registration comes last so that a sticky event delivered immediately finds the views,
        // lists and adapters already created.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the school content and its underline and highlights the school tab, while hiding the
     * grade list and greying the grade tab. onChooseGradeTab does the reverse.
     */
    private void onChooseSchoolTab() {
        schoolContent.setVisibility(View.VISIBLE);
        schoolTab.setTextColor(getContext().getResources().getColor(R.color.color_1A1A1A));
        schoolLine.setVisibility(View.VISIBLE);
        gradeRecycler.setVisibility(View.GONE);
        gradeTab.setTextColor(getContext().getResources().getColor(R.color.color_909090));
        gradeLine.setVisibility(View.INVISIBLE);
    }

    private void onChooseGradeTab() {
        schoolContent.setVisibility(View.GONE);
        schoolTab.setTextColor(getContext().getResources().getColor(R.color.color_909090));
        schoolLine.setVisibility(View.INVISIBLE);
        gradeRecycler.setVisibility(View.VISIBLE);
        gradeTab.setTextColor(getContext().getResources().getColor(R.color.color_1A1A1A));
        gradeLine.setVisibility(View.VISIBLE);
    }

    private void onSelectComplete() {
        // The school is checked before the grade, so with neither chosen only the school prompt
        // appears.
        if (selectedSchool == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        if (selectedGrade == null) {
            ToastUtils.showShort("请选择年级");
            return;
        }
        //上传
        Map<String, String> map = new HashMap<>();
        // getBaseData fills the common request fields for the named method name, and the two ids
        // are added on top of them.
        map = RetrofitClient.getBaseData(map, "fenvino_pass_school_chooseGrade");
        map.put("orgId", selectedSchool.getOrgId());
        map.put("gradeId", selectedGrade.getGradeId());
        RetrofitClient.getInstance()
                .create(SchoolApi.class)
                .fenvino_pass_school_chooseGrade(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<Object>>() {

                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A network error only shows a toast. The dialog stays open and
                                   // the selection is kept, so the user can press complete again.
                                   ToastUtils.showShort("服务器错误，请稍后再试！");
                               }

                               @Override
                               public void onComplete() {

                               }

                               @Override
                               public void onNext(MbaseResponse<Object> response) {
                                   // dealStatus decides between the two callbacks. onRequest
                                   // re-runs the whole of onSelectComplete, including validation,
                                   // which sends the request again.
                                   TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                                       @Override
                                       public void onRequest() {
                                           onSelectComplete();
                                       }

                                       @Override
                                       public void onSuccess() {
                                           ToastUtils.showShort("提交成功");
                                           // Storing the chosen values here is what lets the next
                                           // onCreate preselect them.
                                           SpUtils.getInstance().put("COLLEGE_NAME", selectedSchool.getOrgName());
                                           SpUtils.getInstance().put("COLLEGE_ID", selectedSchool.getOrgId());
                                           SpUtils.getInstance().put("GRADE_NAME", selectedGrade.getGradeName());
                                           SpUtils.getInstance().put("GRADE_ID", selectedGrade.getGradeId());
                                           // The event carries no data; subscribers only learn
                                           // that a selection was saved.
                                           EventBus.getDefault().post(new EventMsg<Object>("onSelectSchoolAndGrade", null));
                                           dismiss();
                                       }
                                   });
                               }
                           }
                );
    }

    /**
     * Holds the flat list shown by the school adapter. Letter header entries are mixed in with
     * real schools, and both scroll helpers search it by index.
     */
    private List<SchoolEntity> schools;

    /**
     * Requests the school list. A successful response goes through handleSchoolData. onError hides
     * the school content and onComplete shows it again.
     */
    private void getSchoolData() {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_school_queryList");
        RetrofitClient
                .getInstance()
                .create(SchoolApi.class)
                .fenvino_pass_school_queryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SchoolEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_queryList");
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<List<SchoolEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                // onRequest repeats the same request from the start.
                                getSchoolData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    handleSchoolData(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        schoolContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        schoolContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Groups schools by the upper-cased first value from PinyinUtil and sorts the group keys. It
     * then flattens the groups, writing a header entry before each group. For example, schools s1,
     * s2 and s3 with keys B, A and B become [A, s2, B, s1, s3]. Order within a group follows the
     * input order.
     */
    private void handleSchoolData(List<SchoolEntity> data) {
        Map<String, List<SchoolEntity>> map = new HashMap<>();
        for (SchoolEntity school : data) {   //先将学校名称转为拼音并取出拼音的首字母
            String first = PinyinUtil.getFirstOnePinyin(school.getOrgName()).toUpperCase(Locale.ROOT);
            school.firstPinyinOne = first;
            List<SchoolEntity> list = new ArrayList<>();
            // An existing group list is reused so that schools sharing a key append to the same
            // list. The null check only covers a key mapped to null.
            if (map.containsKey(first)) {
                list = map.get(first);
                if (list == null) {
                    list = new ArrayList<>();
                }
            }
            list.add(school);
            map.put(first, list);
        }

        //根据字母进行排序
        Set<String> keySet = map.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        // String.compareTo orders by character code, so single letters A to Z sort alphabetically.
        Collections.sort(keyList, String::compareTo);

        //学校数据重新组装
        List<SchoolEntity> collegeList = new ArrayList<>();
        for (String key : keyList) {
            SchoolEntity collegeEntity = new SchoolEntity();
            // Header entries are marked as non-school items and carry the letter as their name;
            // scrollToPositionByPinyin matches on that name.
            collegeEntity.isSchoolItem = false;
            collegeEntity.setOrgName(key);
            collegeList.add(collegeEntity);
            List<SchoolEntity> value = map.get(key);
            if (value != null) {
                collegeList.addAll(value);
            }
        }

        schools.clear();
        schools.addAll(collegeList);
        // The list is replaced in place before update, and the current selection is passed in so
        // the adapter can reflect it.
        schoolAdapter.update(selectedSchool);

    }

    /**
     * Filled in place from the grade response and shown by gradeAdapter.
     */
    private List<EducationGradeEntity> grades;

    private void getGradeData() {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_school_queryGradeList");
        RetrofitClient.getInstance()
                .create(SchoolApi.class)
                .fenvino_pass_school_queryGradeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<EducationGradeEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_queryGradeList");
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<List<EducationGradeEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                getGradeData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Contents are replaced only when data is non-null; a null
                                    // payload leaves the previous grades shown.
                                    grades.clear();
                                    grades.addAll(response.getData());
                                    gradeAdapter.update(selectedGrade);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null when
     * the chain ends at a non-Activity context.
     */
    private Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Finds the first entry whose name equals the tapped letter, which is normally that letter's
     * header. If no entry matches, for example a letter with no schools, index stays 0 and the
     * list scrolls to the top.
     */
    private void scrollToPositionByPinyin(String pinyin) {
        int size = schools.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            SchoolEntity collegeEntity = schools.get(i);
            if (pinyin.equals(collegeEntity.getOrgName())) {
                index = i;
                break;
            }
        }

        schoolRecycler.scrollToPosition(index);
    }

    /**
     * Scrolls to the first entry whose name contains the keyword. The match is case-sensitive, and
     * header entries are included, so the keyword A matches header A. With no match, the list
     * scrolls to position 0.
     */
    private void searchSchool() {
        int index = 0;
        if (!StringUtils.isEmpty(keyword)) {
            int size = schools.size();
            for (int i = 0; i < size; i++) {
                SchoolEntity school = schools.get(i);
                if (school.getOrgName().contains(keyword)) {
                    index = i;
                    break;
                }
            }
            schoolRecycler.scrollToPosition(index);
        }
    }

    /**
     * sticky = true delivers the last posted event of this type when register runs, even if it was
     * posted before the dialog opened. MAIN runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg<List<SchoolEntity>> eventMsg) {
        Logger.d("dev", "onMsgEvent==" + eventMsg.name);
        // Events with any other name are logged and then ignored.
        if ("onSchoolDataReady".equals(eventMsg.name)) {
            Logger.d("dev", "data==" + String.valueOf(eventMsg.data));
            // Delivered data is used as it is, without the grouping done by handleSchoolData, so
            // letter headers appear only if the sender included them.
            if (eventMsg.data != null) {
                schools.clear();
                schools.addAll(eventMsg.data);
                schoolAdapter.update(selectedSchool);
                loadingLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                schoolContent.setVisibility(View.VISIBLE);
            } else {
                // A null payload hides the loader and shows the no-data text in place of the
                // school content.
                loadingLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                schoolContent.setVisibility(View.GONE);
            }

        }
    }
}
