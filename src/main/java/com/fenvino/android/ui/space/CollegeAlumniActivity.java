/*
 * Shows the alumni organisation under a school for one grade year, in one of two modes picked by
 * the orgType extra. For "4" it is a flat, paged member list of one class held in classMemberList.
 * Otherwise it is an expandable tree in alumniList whose nodes fetch their children on first tap,
 * and class nodes fetch member pages. Each request is answered by an observer in this package,
 * which passes the response through TokenManager and then calls back into this activity to build
 * rows or show the year popup. A year change clears both lists, resets requestParams and reloads
 * from the root.
 */
package com.fenvino.android.ui.space;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 毕业院校下 学院的归属
 */
public class CollegeAlumniActivity extends AppCompatActivity implements OnItemClickListener, OnItemChildClickListener, View.OnClickListener {

    /**
     * Shared parameters of every org-level request. The map is built once with the selectOrgList
     * base data, then rewritten by setRequestParams (root) and by onItemClick (the tapped node's
     * parentId and orgType) just before getData reads it.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
            "fenvino_pass_school_selectOrgList");
    /**
     * Root org id from the intent; in class mode it is the class whose members are paged.
     */
    private String orgId;//parentId
    /**
     * A footer row's name doubles as its state: only a footer whose name equals loadMoreText
     * fetches another page when tapped.
     */
    private String loadMoreText = "点击加载更多";
    private String loadCompleteText = "全部加载完成";
    private CollegeAlumniRVAdapter treeAdapter;
    private ClassAlumniAdapter classAdapter;
    private RelativeLayout backButton;

    private RecyclerView recyclerView;
    private RelativeLayout yearButton;
    private AppCompatTextView yearText;
    private String searchYear;//筛选年份

    ProgressBar yearProgress;

    AppCompatImageView yearArrow;

    ArrayList<SchoolYearEntity> schoolYears = new ArrayList<>();

    /**
     * Replaced by the intent extra in onCreate; "4" switches the screen into class mode.
     */
    private String orgType = "1";//班级 =4
    /**
     * Root rows of the tree; each node holds its child list, so the whole tree is reached from
     * here. Observers also pass it to dropChilds.
     */
    List<AlumniEntity> alumniList = new ArrayList<>();
    /**
     * Flat rows of class mode: member rows at level 3, with a footer row at level 4 added after
     * each page.
     */
    private List<AlumniEntity> classMemberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_alumi);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_898989));
        initView();
        orgId = getIntent().getStringExtra("orgId");
        orgType = getIntent().getStringExtra("orgType");
        searchYear = getIntent().getStringExtra("searchYear");
        // Without a year extra the current year is used, and the label shows it with the 级 suffix.
        if(StringUtils.isEmpty(searchYear)) {
            searchYear = TimeFormatUtils.getCurrentYear();
        }
        yearText.setText(searchYear+"级");
        // Must run before the first getData, which reads requestParams directly.
        setRequestParams();
        if("4".equals(orgType)) {
            // Class mode pages by 20 members and the tree by the default 12. It is set before
            // getClassMember so that the first request carries it.
            pageSize = 20;
            initClassAlumniRecycle();
            getClassMember(orgId,"0");
        }else {
            initRecycleView();
            getData(alumniList, 1, 0);
        }
    }

    /**
     * Sent as the page size in both member requests. It is also compared with the returned row
     * count to decide whether a full page means more may follow.
     */
    private int pageSize = 12;
    private void initClassAlumniRecycle() {
        classAdapter = new ClassAlumniAdapter(this,classMemberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classAdapter);
        classAdapter.addChildClickViewIds(R.id.tv_name);
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            AlumniEntity alumniEntity = classAdapter.getData().get(position);
            // Level 3 rows are members and open their user space. Level 4 is the footer, which
            // asks for the next page, using the cursor it stored, only while it reads
            // loadMoreText.
            if(alumniEntity.getLevel()==3) {
                AppNavigator.go2SchoolSpace(CollegeAlumniActivity.this,alumniEntity.getUserId());
            }else if(alumniEntity.getLevel()==4){
                if(loadMoreText.equals(alumniEntity.getOrgName())) {
                    getClassMember(orgId,alumniEntity.getSortValue());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be open when the screen goes away.
        hideLoading();
    }

    private void initRecycleView() {
        treeAdapter = new CollegeAlumniRVAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        treeAdapter.setHasStableIds(true);
        recyclerView.setAdapter(treeAdapter);
        treeAdapter.setOnTreeItemClickListener(this);
        treeAdapter.setOnTreeItemChildClickListener(this);
    }

    private void initView() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        yearText = findViewById(R.id.tv_year);
        yearButton = findViewById(R.id.rl_year);
        recyclerView = findViewById(R.id.recyclerView);
        yearArrow = findViewById(R.id.iv_school_year_arrow);
        yearProgress = findViewById(R.id.schoolYearProgress);
        yearButton.setOnClickListener(this);
    }

    private void setRequestParams() {
        // Must be re-run whenever searchYear changes. It also resets parentId to the root org and
        // drops any child orgType.
        requestParams.put("searchTime", searchYear);
        requestParams.put("parentId", orgId);
        requestParams.remove("orgType");
    }


    /**
     * 显示筛选年的列表
     * @param view
     */
    final void showSchoolYearPop(View view) {
        SchoolYearAttachPopup schoolYearAttachPopup = new SchoolYearAttachPopup(this, schoolYears);
        // Picking a year drops everything loaded for the old year, resets the request to the root
        // and reloads the first page in the current mode.
        schoolYearAttachPopup.setOnPopItemClickListener(entity -> {
            searchYear = entity.getSearchTime();
            yearText.setText(entity.getGrade());
            alumniList.clear();
            classMemberList.clear();
            setRequestParams();
            if("4".equals(orgType)) {
                getClassMember(orgId,"0");
            }else {
                getData(alumniList, 1, 0);
            }

        });
        new XPopup.Builder(this).atView(view).hasShadowBg(false).popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        yearArrow.post(() -> yearArrow.setImageResource(R.drawable.arrow_down_white));
                    }
                }).asCustom(schoolYearAttachPopup).show();
        // The arrow points up only while the popup is shown; onDismiss turns it back down.
        if (schoolYearAttachPopup.isShow()) yearArrow.setImageResource(R.drawable.arrow_up_white);
    }

    /**
     * Fetches the selectable years for orgId; SchoolYearObserver and YearCallback then fill
     * schoolYears and open the popup anchored at view.
     */
    public void getSchoolYearData(View view) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_pass_school_queryYear");
        map.put("orgId",orgId);
        RetrofitClient.getInstance().create(SchoolApi.class)
                .fenvino_pass_school_queryYear(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SchoolYearObserver(this,view));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_year:
                //学校筛选年:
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


    /**
     *
     * @param dataList
     * @param stage= 数据取出的阶段 1.取第一级组织并设置数据，2.取下级数据
     * @param level 下级数据的层级，stage=2时有效
     */
    final void getData(List<AlumniEntity> dataList, int stage,int level) {
        // Loads one org level with the current requestParams into dataList. Stage 1 fills the root
        // list; stage 2 fills a node's child list with rows at the given level. Callers must set
        // parentId and orgType in requestParams first.
        RetrofitClient.getInstance().create(SchoolApi.class)
                .fenvino_pass_school_selectOrgList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SchoolOrgObserver(this,dataList,stage,level));
    }

    /**
     * Each SchoolEntity becomes an AlumniEntity that keeps the org id, name, type and next type;
     * in stage 1 the level is left unset. A null data field leaves both the list and the adapter
     * untouched.
     */
    final void dealGetDataResult(MbaseResponse<ArrayList<SchoolEntity>> dataEntity,
                                 List<AlumniEntity> dataList, int stage, int level) {
        if (dataEntity.getData() != null) {
            for (SchoolEntity entity : dataEntity.getData()) {
                AlumniEntity temEntity = new AlumniEntity();
                if (stage== 2) {
                    temEntity.setLevel(level);
                }
                temEntity.setOrgId(entity.getOrgId());
                temEntity.setOrgName(entity.getOrgName());
                temEntity.setOrgType(entity.getOrgType());
                temEntity.setNextOrgType(entity.getNextOrgType());
                dataList.add(temEntity);
            }
            if (stage == 1) {
                // Stage 1 hands the root list to the adapter. Stage 2 rows went into a node's
                // child list, so only a refresh follows.
                treeAdapter.setDatas(dataList);
            }else {
                treeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     *
     获取某个班级列表
     * @param dataList 父级的子节点列表
     * @param sortValue 用于刷新下一页
     */
    final void getPerson(List<BaseTreeNode> dataList,String classId,int level,String sortValue) {
        // Requests one page of members of classId for the tree. The page goes to
        // ClassPersonObserver, which keeps dataList, level and sortValue for dealGetPersonResult.
        // Unlike getClassMember, it opens no loading dialog.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_service_school_queryByClassId");
        map.put("orgId",classId);
        map.put("sortValue",sortValue);
        map.put("pageSize",String.valueOf(pageSize));
        map.put("searchTime",searchYear);
        RetrofitClient.getInstance().create(SchoolApi.class)
                .fenvino_service_school_queryByClassId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClassPersonObserver(this,dataList,classId,level,sortValue));
    }

    final void dealGetPersonResult(MbaseResponse<ClassMemberEntity> dataEntity, List<BaseTreeNode> dataList,
                                   String classId, int level, String sortValue) {
        if (dataEntity.getData() != null) {
            List<ClassMemberEntity.ClassMember> children = dataEntity.getData().getRows();
            if (children != null) {
                // A later page first removes the old footer, the list's last row, so the new rows
                // follow the members already shown. Example: 12 members plus a footer, then a next
                // page of 5, gives 17 members plus a 全部加载完成 footer.
                if (!"0".equals(sortValue)){//非第一页
                    dataList.remove( dataList.size() - 1);
                }
                for (ClassMemberEntity.ClassMember dataBean : children) {
                    AlumniEntity temEntity = new AlumniEntity();
                    temEntity.setLevel(level);
                    temEntity.setOrgId(dataBean.getUserId());
                    temEntity.setOrgName(dataBean.getAccountNickname());
                    temEntity.setHeadAvatar(dataBean.getHeadAvatar());
                    temEntity.setIsAttention(dataBean.getIsAttention());
                    temEntity.setUserId(dataBean.getUserId());
                    temEntity.setCapacityInfo(dataBean.getCapacityInfo());
                    dataList.add(temEntity);
                }
                // The new footer has level 4 and type "100". It stores the class id and the
                // server's next cursor, and points back to dataList so that a tap can append the
                // next page there.
                AlumniEntity entity1 = new AlumniEntity();
                entity1.setOrgId(classId);
                entity1.setLevel(4);
                entity1.setOrgType("100");//上拉刷新的统一类型
                entity1.setSortValue(dataEntity.getData().getSortValue());
                // A short page ends paging: with pageSize 12, a page of 12 rows gives loadMoreText
                // and a page of 7 gives loadCompleteText.
                if (children.size() < pageSize) {
                    entity1.setOrgName(loadCompleteText);
                } else {
                    entity1.setOrgName(loadMoreText);
                }
                entity1.setParants(dataList);
                dataList.add(entity1);
                treeAdapter.notifyDataSetChanged();
            }
        } else {
            // With no data at all, a single footer carries the response's desc as its text and an
            // empty cursor. Because that text is not loadMoreText, tapping it fetches nothing.
            AlumniEntity entity1 = new AlumniEntity();
            entity1.setOrgId(classId);
            entity1.setLevel(4);
            entity1.setOrgType("100");//上拉刷新的统一类型
            entity1.setSortValue("");
            entity1.setOrgName(dataEntity.getDesc());
            entity1.setParants(dataList);
            dataList.add(entity1);
            treeAdapter.notifyDataSetChanged();
        }
    }



    /**
     *
     获取某个班级列表
     * @param classId orgid
     * @param sortValue 用于刷新下一页
     */
    final void getClassMember(String classId,String sortValue) {
        // Opens the loading dialog, which ClassMemberObserver closes on completion or error, then
        // requests one page of members of classId for class mode.
        showLoading();
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_service_school_queryByClassId");
        map.put("orgId",classId);
        map.put("sortValue",sortValue);
        map.put("pageSize",String.valueOf(pageSize));
        map.put("searchTime",searchYear);
        RetrofitClient.getInstance().create(SchoolApi.class)
                .fenvino_service_school_queryByClassId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClassMemberObserver(this,classId,sortValue));
    }

    final void dealGetMemberResult(MbaseResponse<ClassMemberEntity> dataEntity, String classId,
                                   String sortValue) {
        if (dataEntity.getData() != null) {
            List<ClassMemberEntity.ClassMember> children = dataEntity.getData().getRows();
            if (children != null) {
                // On a later page the trailing footer is dropped before the new rows are added;
                // the size check leaves an empty list alone.
                if (!"0".equals(sortValue) && classMemberList.size()>0){//非第一页
                    classMemberList.remove( classMemberList.size() - 1);
                }
                for (ClassMemberEntity.ClassMember dataBean : children) {
                    AlumniEntity temEntity = new AlumniEntity();
                    temEntity.setLevel(3);
                    temEntity.setOrgId(dataBean.getUserId());
                    temEntity.setOrgName(dataBean.getAccountNickname());
                    temEntity.setHeadAvatar(dataBean.getHeadAvatar());
                    temEntity.setIsAttention(dataBean.getIsAttention());
                    temEntity.setUserId(dataBean.getUserId());
                    temEntity.setCapacityInfo(dataBean.getCapacityInfo());
                    classMemberList.add(temEntity);
                }
                AlumniEntity entity1 = new AlumniEntity();
                entity1.setOrgId(classId);
                entity1.setLevel(4);
                entity1.setOrgType("100");//上拉刷新的统一类型
                entity1.setSortValue(dataEntity.getData().getSortValue());
                if (children.size() < pageSize) {
                    entity1.setOrgName(loadCompleteText);
                } else {
                    entity1.setOrgName(loadMoreText);
                }
                // The list is empty here only when no member row has been added at all; the footer
                // then shows the response's desc instead of the paging text.
                if(classMemberList.size()==0) {
                    entity1.setOrgName(dataEntity.getDesc());
                }
                classMemberList.add(entity1);
                classAdapter.notifyDataSetChanged();
            }
        } else {
            AlumniEntity entity1 = new AlumniEntity();
            entity1.setOrgId(classId);
            entity1.setLevel(4);
            entity1.setOrgType("100");//上拉刷新的统一类型
            entity1.setSortValue("");
            entity1.setOrgName(dataEntity.getDesc());
            classMemberList.add(entity1);
            classAdapter.notifyDataSetChanged();
        }
    }

    void hideLoading() {
        // Does nothing if no dialog was created yet or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismisss();
        }
    }

    private LoadingDialogHelper loadingDialog;

    void showLoading() {
        // Created on first use and reused afterwards; the isShowing check keeps repeated calls
        // from opening it twice.
        if (loadingDialog == null) loadingDialog = new LoadingDialogHelper(this);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void dealYearData() {
        // Marks each year whose searchTime equals the selected year as checked.
        for (SchoolYearEntity date : schoolYears) {
            if (TextUtils.equals(date.getSearchTime(), searchYear)) {
                date.setChecked(true);
            }
        }
    }

    /**
     * A child request that failed gives its node back no child list and closes it, so the next tap
     * on the node asks again as the first one did.
     */
    final void dropChilds(List<? extends BaseTreeNode> nodes, List childs) {
        for (BaseTreeNode node : nodes) {
            AlumniEntity entity = (AlumniEntity) node;
            // Matching is by reference, so only the exact list object handed to the failed request
            // is released. Other nodes are searched recursively through their children.
            if (entity.getChilds() == childs) {
                entity.setChilds(null);
                entity.setOpen(false);
            } else if (entity.getChilds() != null) {
                dropChilds(entity.getChilds(), childs);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseTreeNode node, int position) {
        AlumniEntity treeNode = (AlumniEntity) node;
        // First tap on a node creates its child list and fills it by request; a failed request
        // takes it away again. Later taps find the list present and only refresh the adapter.
        if (treeNode.getChilds() == null) {
            // The params are rewritten before the request: the tapped node becomes the parent, and
            // its next org type is asked for.
            requestParams.put("parentId",treeNode.getOrgId());
            requestParams.put("orgType",treeNode.getNextOrgType());
            // The empty child list is created before the answer arrives, so a second tap while
            // loading finds it present and does not request again.
            treeNode.setChilds(new ArrayList<>());
            if("4".equals(treeNode.getOrgType())) {//已经是班级
                // A class node fetches its first member page into its own child list at level 3.
                getPerson(treeNode.getChilds(),treeNode.getOrgId(),3,"0");
            }else if("100".equals(treeNode.getOrgType())) {//加载更多
                if(loadMoreText.equals(treeNode.getOrgName())) {
                    // A footer's own child list is never filled. The next page goes into its
                    // parent list, the class node's children, starting from the stored cursor.
                    getPerson(treeNode.getParants(),treeNode.getOrgId(),3,treeNode.getSortValue());
                }
            }else {
                // Any other node fetches the next org level, one deeper than itself.
                getData( (List) treeNode.getChilds(),2,treeNode.getLevel()+1);
            }
        } else {
            treeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, View view, BaseTreeNode node, int position) {
        AlumniEntity treeNode = (AlumniEntity) node;
        switch (view.getId()) {
            case R.id.btn_focus:
                // Taps on the follow button are only logged.
                Log.e("info","name="+treeNode.getOrgName()+",po="+position);
                break;
            default:
                break;
        }
    }
}
