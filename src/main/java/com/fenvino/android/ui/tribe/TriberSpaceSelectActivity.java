/*
 * Lets the user pick a school org node, or browse the members of a class, filtered by entry year.
 * A tapped tree node is returned to the caller as the "data" extra. When orgType is "4", a flat
 * paged member list is filled through getClassMember; otherwise an expandable tree is filled level
 * by level through getData. Each request is answered by an observer class whose callback calls
 * back into the deal methods here, which fill the lists and refresh the adapter. Paging uses a
 * trailing load-more row that carries the next sortValue and is replaced when the next page
 * arrives.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.adapter.OnItemChildClickListener;
import com.fenvino.android.adapter.OnItemClickListener;
import com.fenvino.android.adapter.node.BaseTreeNode;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.dialog.SchoolYearAttachPopup;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.ui.space.ClassAlumniAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class TriberSpaceSelectActivity extends AppCompatActivity
        implements OnItemClickListener, OnItemChildClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private ClassAlumniAdapter classAlumniAdapter;
    private TribeSpaceSelectRVAdapter treeAdapter;
    private RelativeLayout backLayout;
    private RelativeLayout yearLayout;
    private AppCompatTextView yearText;
    private TextView titleView;
    /**
     * Shared query map for getData. setRequestParams writes the year and root id, and
     * onItemChildClick overwrites parentId and orgType; both must run before getData reads the
     * map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_school_selectOrgList");
    private String orgId;
    private String searchYear; //   入学时间
    /**
     * Trailing rows start a next-page request only while their text equals loadMoreText, so
     * changing either text also changes when paging works.
     */
    private String loadMoreText = "点击加载更多";
    private String loadAllText = "全部加载完成";
    private LoadingDialogHelper loadingPopup;
    /**
     * Filled by SchoolYearCallback and read by dealYearData and the year popup.
     */
    ArrayList<SchoolYearEntity>
            schoolYears = new ArrayList<>();
    AppCompatImageView yearArrow;
    ProgressBar yearProgress;
    /**
     * Replaced in onCreate by the intent extra; "4" selects the flat class list both at start and
     * when the year changes.
     */
    private String orgType = "1";
    /**
     * Root list of the tree; its nodes hold their own child lists, which dropChilds searches.
     */
    List<AlumniEntity> alumniList = new ArrayList<>();
    /**
     * Rows of the flat class list; after each response the last row is a load-more or status row.
     */
    private List<AlumniEntity> classMemberList = new ArrayList<>();
    /**
     * Rows per page: 12 for the tree and 20 for a class, set in onCreate. A page shorter than this
     * ends paging.
     */
    private int pageSize = 12;

    /**
     * Turns each SchoolEntity into an AlumniEntity and appends it to childs. Only child loads
     * (pareantLev 2) set a level, to the value passed; root nodes keep the entity's default. A
     * root load gives the filled list to the adapter. A child list is already attached to the
     * tapped node, so a refresh is enough. Example: expanding a level 1 node calls getData(childs,
     * 2, 2), which gives its children level 2. When data is null, childs and the adapter are left
     * untouched.
     */
    final void dealGetDataResult(MbaseResponse<ArrayList<SchoolEntity>> response, List<AlumniEntity> childs, final int pareantLev, final int level) {
        if (response.getData() != null) {
            for (SchoolEntity x : response.getData()) {
                AlumniEntity alumniEntity = new AlumniEntity();
                if (pareantLev == 2) {
                    alumniEntity.setLevel(level);
                }
                alumniEntity.setOrgId(x.getOrgId());
                alumniEntity.setOrgName(x.getOrgName());
                alumniEntity.setOrgType(x.getOrgType());
                alumniEntity.setNextOrgType(x.getNextOrgType());
                childs.add(alumniEntity);
            }
            if (pareantLev == 1) {
                treeAdapter.setDatas(childs);
            } else {
                treeAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Appends a page of members to classMemberList as level 3 rows. It then adds a level 4 row
     * with orgType "100" that carries the response's sortValue for the next page. For any page
     * after the first, the previous trailing row is removed first, so only one such row stays at
     * the end.
     */
    final void dealGetMemberResult(MbaseResponse<ClassMemberEntity> response, String parentId, String sortValue) {
        if (null != response.getData()) {
            List<ClassMemberEntity.ClassMember> data = response.getData().getRows();
            if (null != data) {
                if (!"0".equals(sortValue) && classMemberList.size() > 0) {
                    classMemberList.remove(classMemberList.size() - 1);
                }
                for (ClassMemberEntity.ClassMember x : data) {
                    AlumniEntity alumni = new AlumniEntity();
                    alumni.setLevel(3);
                    alumni.setOrgId(x.getUserId());
                    alumni.setOrgName(x.getAccountNickname());
                    alumni.setHeadAvatar(x.getHeadAvatar());
                    alumni.setIsAttention(x.getIsAttention());
                    alumni.setUserId(x.getUserId());
                    alumni.setCapacityInfo(x.getCapacityInfo());
                    classMemberList.add(alumni);
                }
                AlumniEntity loadMoreEntity = new AlumniEntity();
                loadMoreEntity.setOrgId(parentId);
                loadMoreEntity.setLevel(4);
                loadMoreEntity.setOrgType("100");
                loadMoreEntity.setSortValue(response.getData().getSortValue());
                // Example with pageSize 20: 20 rows give loadMoreText and keep the row clickable;
                // 7 rows give loadAllText and paging stops.
                if (data.size() < pageSize) {
                    loadMoreEntity.setOrgName(loadAllText);
                } else {
                    loadMoreEntity.setOrgName(loadMoreText);
                }
                // Holds only when no rows arrived and the list had none, so the row shows the
                // server's desc instead of a paging text.
                if (classMemberList.size() == 0) {
                    loadMoreEntity.setOrgName(response.getDesc());
                }
                classMemberList.add(loadMoreEntity);
                classAlumniAdapter.notifyDataSetChanged();
            }
        } else {
            AlumniEntity loadMoreEntity = new AlumniEntity();
            loadMoreEntity.setOrgId(parentId);
            loadMoreEntity.setLevel(4);
            loadMoreEntity.setOrgType("100");
            loadMoreEntity.setSortValue("");
            loadMoreEntity.setOrgName(response.getDesc());
            classMemberList.add(loadMoreEntity);
            classAlumniAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same paging as dealGetMemberResult, but on a node list of the tree. Member rows get the
     * level passed in. The trailing row is linked back to nodes through setParants, so a tap on it
     * can load the next page into the same list. For a later page, the last element (the tapped
     * load-more row) is removed before new rows are appended.
     */
    final void dealGetPersonResult(MbaseResponse<ClassMemberEntity> response, List<BaseTreeNode> nodes, String parentId, final int level, String sortValue) {
        if (null != response.getData()) {
            List<ClassMemberEntity.ClassMember> data = response.getData().getRows();

            if (null != data) {
                if (!"0".equals(sortValue)) {
                    nodes.remove(nodes.size() - 1);
                }
                for (ClassMemberEntity.ClassMember x : data) {
                    AlumniEntity alumni = new AlumniEntity();
                    alumni.setLevel(level);
                    alumni.setOrgId(x.getUserId());
                    alumni.setOrgName(x.getAccountNickname());
                    alumni.setHeadAvatar(x.getHeadAvatar());
                    alumni.setIsAttention(x.getIsAttention());
                    alumni.setUserId(x.getUserId());
                    alumni.setCapacityInfo(x.getCapacityInfo());
                    nodes.add(alumni);
                }
                AlumniEntity loadMoreEntity = new AlumniEntity();
                loadMoreEntity.setOrgId(parentId);
                loadMoreEntity.setLevel(4);
                loadMoreEntity.setOrgType("100");
                loadMoreEntity.setSortValue(response.getData().getSortValue());
                if (data.size() < pageSize) {
                    loadMoreEntity.setOrgName(loadAllText);
                } else {
                    loadMoreEntity.setOrgName(loadMoreText);
                }
                loadMoreEntity.setParants(nodes);
                nodes.add(loadMoreEntity);
                treeAdapter.notifyDataSetChanged();
            }
        } else {
            AlumniEntity loadMoreEntity = new AlumniEntity();
            loadMoreEntity.setOrgId(parentId);
            loadMoreEntity.setLevel(4);
            loadMoreEntity.setOrgType("100");
            loadMoreEntity.setSortValue("");
            loadMoreEntity.setOrgName(response.getDesc());
            loadMoreEntity.setParants(nodes);
            nodes.add(loadMoreEntity);
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the cached year whose searchTime equals searchYear; Objects.equals also matches when
     * both are null. Flags are only set here, and SchoolYearCallback refills the list just before
     * calling it.
     */
    final void dealYearData() {
        for (SchoolYearEntity x : schoolYears) {
            if (Objects.equals(x.getSearchTime(), searchYear)) {
                x.setChecked(true);
            }
        }
    }

    /**
     * Shows the loading dialog and asks for one page of members of orgId. sortValue "0" asks for
     * the first page; later pages pass the sortValue carried by the load-more row. The request
     * runs on the io scheduler and its result is observed on the main thread, where the adapter is
     * changed.
     */
    final void getClassMember(String orgId, String sortValue) {
        showLoading();
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_school_queryByClassId");
        data.put("orgId", orgId);
        data.put("sortValue", sortValue);
        data.put("pageSize", pageSize + "");
        data.put("searchTime", searchYear);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_service_school_queryByClassId(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClassMemberObserver(this, orgId, sortValue));
    }

    /**
     * Uses the shared requestParams, so parentId, orgType and searchTime must already be set; the
     * observer fills childs with the result.
     */
    final void getData(final List<AlumniEntity> childs, final int pareantLev, final int level) {
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_selectOrgList(this.requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SchoolOrgObserver(this, childs, pareantLev, level));
    }

    /**
     * Same request as getClassMember, but answered by ClassPersonObserver, which appends to the
     * given node list of the tree instead of classMemberList.
     */
    final void getPerson(List<BaseTreeNode> nodes, String orgId, int level, String sortValue) {
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_school_queryByClassId");
        data.put("orgId", orgId);
        data.put("sortValue", sortValue);
        data.put("pageSize", pageSize + "");
        data.put("searchTime", searchYear);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_service_school_queryByClassId(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClassPersonObserver(this, nodes, orgId, level, sortValue));
    }

    /**
     * Flat list mode for a class. A tap on a member row opens that user's school space. A tap on
     * the trailing row asks for the next page with its sortValue, but only while it shows
     * loadMoreText.
     */
    private void initClassAlumniRecycle() {
        classAlumniAdapter = new ClassAlumniAdapter(this, classMemberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classAlumniAdapter);
        classAlumniAdapter.addChildClickViewIds(R.id.tv_name);
        classAlumniAdapter.setOnItemClickListener((adapter, view, position) -> {
            AlumniEntity data = classAlumniAdapter.getData().get(position);
            if (data.getLevel() == 3) {
                AppNavigator.go2SchoolSpace(this, data.getUserId());
            } else if (data.getLevel() == 4) {
                if (loadMoreText.equals(data.getOrgName())) {
                    getClassMember(orgId, data.getSortValue());
                }
            }
        });
    }

    /**
     * Tree mode: item clicks go to onItemClick and child-view clicks to onItemChildClick. Change
     * animations are turned off, so the full refreshes after each load run without them.
     */
    private void initRecycleView() {
        treeAdapter = new TribeSpaceSelectRVAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        treeAdapter.setHasStableIds(true);
        recyclerView.setAdapter(treeAdapter);
        treeAdapter.setOnTreeItemClickListener(this);
        treeAdapter.setOnTreeItemChildClickListener(this);
    }

    private void initView() {
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        yearText = findViewById(R.id.tv_year);
        yearLayout = findViewById(R.id.rl_year);
        recyclerView = findViewById(R.id.recyclerView);
        yearArrow = findViewById(R.id.iv_school_year_arrow);
        yearProgress = findViewById(R.id.schoolYearProgress);
        yearLayout.setOnClickListener(this);
    }

    /**
     * Writes the current year and root orgId into the shared map. orgType is cleared here, so a
     * value left by an earlier expand does not carry over to a root load.
     */
    private void setRequestParams() {
        requestParams.put("searchTime", searchYear);
        requestParams.put("parentId", orgId);
        requestParams.remove("orgType");
    }

    /**
     * Opens the year picker under view. Picking a year stores it, clears both lists, rewrites
     * requestParams and reloads: the first member page for a class, the root org list otherwise.
     * The arrow points up once the popup shows and back down when it is dismissed.
     */
    final void showSchoolYearPop(View view) {
        SchoolYearAttachPopup schoolYearAttachPopup = new SchoolYearAttachPopup(this, schoolYears);
        schoolYearAttachPopup.setOnPopItemClickListener(item -> {
            searchYear = item.getSearchTime();
            yearText.setText(item.getGrade());
            alumniList.clear();
            classMemberList.clear();
            setRequestParams();
            // 若是最后一层
            if ("4".equals(orgType)) {
                getClassMember(orgId, "0");
            } else {
                getData(alumniList, 1, 0);
            }
        });
        new XPopup.Builder(this).atView(view)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        yearArrow.post(() -> yearArrow.setImageResource(R.drawable.arrow_down_white));
                    }
                })
                .asCustom(schoolYearAttachPopup).show();
        if (schoolYearAttachPopup.isShow()) {
            yearArrow.setImageResource(R.drawable.arrow_up_white);
        }
    }

    /**
     * Asks for the entry years of the current orgId; SchoolYearObserver then caches them and opens
     * the popup at view.
     */
    public void getSchoolYearData(View view) {
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_school_queryYear");
        data.put("orgId", orgId);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_queryYear(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SchoolYearObserver(this, view));
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden; the observers and onDestroy
     * call it.
     */
    void hideLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismisss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_year:
                // The years are fetched only while the cache is empty; later clicks reuse
                // schoolYears.
                if (schoolYears.size() == 0) {
                    getSchoolYearData(v);
                } else {
                    showSchoolYearPop(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_alumi);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_898989));
        initView();
        orgId = getIntent().getStringExtra("orgId");
        orgType = getIntent().getStringExtra("orgType");
        searchYear = getIntent().getStringExtra("searchYear");
        String orgName = getIntent().getStringExtra("orgName");
        titleView.setText(orgName);
        // An empty or missing year falls back to the current year, so requests carry a year.
        if (StringUtils.isEmpty(searchYear)) {
            searchYear = TimeFormatUtils.getCurrentYear();
        }
        yearText.setText(searchYear + "级");
        setRequestParams();
        if ("4".equals(orgType)) { // 班级
            // Must be set before the first getClassMember, which sends pageSize.
            pageSize = 20;
            initClassAlumniRecycle();
            getClassMember(orgId, "0");  // 默认获取
        } else {
            initRecycleView();
            getData(this.alumniList, 1, 0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    /**
     * A child request that failed gives its node back no child list and closes it, so the next tap
     * on the node asks again as the first one did.
     */
    final void dropChilds(List<? extends BaseTreeNode> nodes, List childs) {
        // Compares lists by identity, not content, so only the exact list given to the failed
        // request is detached; the search recurses into every node with a child list.
        for (BaseTreeNode node : nodes) {
            AlumniEntity entity = (AlumniEntity) node;
            if (entity.getChilds() == childs) {
                entity.setChilds(null);
                entity.setOpen(false);
            } else if (entity.getChilds() != null) {
                dropChilds(entity.getChilds(), childs);
            }
        }
    }

    /**
     * @param adapter
     * @param view
     * @param node
     * @param pos     展开二级及二级以下列表项
     */
    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, View view, BaseTreeNode node, int pos) {
        // First tap (childs null) installs an empty child list and loads into it; a failed load
        // takes it away again. Later taps only refresh the adapter. Class nodes ("4") get an empty
        // list and no request. Load-more rows ("100") fetch the next member page into their parent
        // list, but only while their text is loadMoreText.
        AlumniEntity alumni = (AlumniEntity) node;
        if (alumni.getChilds() == null) {
            // Written into the shared map before getData reads it; the values stay there until the
            // next tap or setRequestParams.
            requestParams.put("parentId", alumni.getOrgId());
            requestParams.put("orgType", alumni.getNextOrgType());
            // Attached before the request, so a second tap while it runs takes the refresh branch
            // instead of loading again.
            alumni.setChilds(new ArrayList<>());
            //  若为班级不去后台获取数据
            if ("4".equals(alumni.getOrgType())) {
                return;
            } else if ("100".equals(alumni.getOrgType())) {
                if (loadMoreText.equals(alumni.getOrgName())) {
                    getPerson(alumni.getParants(), alumni.getOrgId(), 3, alumni.getSortValue());
                }
            } else {
                getData((List) alumni.getChilds(), 2, alumni.getLevel() + 1);
            }

        } else {
            treeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseTreeNode node, int pos) {
        AlumniEntity alumni = (AlumniEntity) node;
        Intent intent = new Intent();
        intent.putExtra("data", alumni);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates the dialog once and reuses it; show is skipped while it is already showing, so
     * overlapping requests share one dialog.
     */
    void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingDialogHelper(this);
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.show();
        }
    }
}
