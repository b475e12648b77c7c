/*
 * Lets the user pick whom to invite to an activity from a tree of contacts, then either hands the
 * picks back to the caller or posts them to the server. getData loads the top rows into
 * addressBookList: an optional school-info header, school orgs, and the roommate and followed-user
 * entries. Opening a row lazily fetches its children through getOrg, getPerson, getRoommateData or
 * getAttention, whose deal*Result methods append rows plus a paging footer. Toggling a row's check
 * control flips it and its loaded descendants, and recoderAction records the tapped row in
 * selectedActions with action "0" for selected and "1" for deselected. Every loader restores
 * checked state from that map through findHuiXianCheck, and checkHasCheck keeps the confirm button
 * enabled only while some entry is selected.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.adapter.node.BaseTreeNode;
import com.fenvino.android.entity.ActionInviteEntity;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.AddressBookEntity;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.entity.RoomMateEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.ContactApi;
import com.fenvino.android.network.api.RoommateApi;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.adapter.OnItemChildClickListener;
import com.fenvino.android.adapter.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.me.CollegeDisplayActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

/**
 * The adapter sends row clicks (open a row or page a list) and child clicks (toggle selection)
 * back here through the two tree listener interfaces, and the title bar's confirm text uses the
 * plain click listener.
 */
public class CreateActionInviteActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Top-level rows shown by the adapter. dealData clears and refills this list, while loaded
     * children hang off each row's own child list rather than being added here.
     */
    private List<AddressBookBean> addressBookList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page size sent to the member, roommate and followed-user queries. A returned page shorter
     * than this is treated as the last one.
     */
    private int pageSize = 20;
    /**
     * Footer label for a paged list that may have more rows. onItemClick also compares a footer's
     * name against this value, so only footers carrying this label fetch the next page.
     */
    private String loadMoreText = "点击加载更多";
    /**
     * Footer label once a page comes back with fewer than pageSize rows. A footer showing it loads
     * nothing when clicked.
     */
    private String noMoreText = "全部加载完成";
    /**
     * Sent as searchTime to the org and class member queries and stored as admissionTime on new
     * invites. Any tapped row with a non-blank searchTime replaces it.
     */
    private String searchTime = "2022";
    /**
     * Tree level given to every paging footer row, whether it ends a member, roommate or
     * followed-user list.
     */
    private int footerLevel = 6;
    private ActionInviteAdapter adapter;

    /**
     * Invite choices keyed by row id: the org id, or the user id for roommates and followed users.
     * The map is seeded from the "invite" extra, updated on each toggle and sent whole on confirm,
     * so deselected entries go out as well, with action "1".
     */
    private HashMap<String, ActionInviteEntity> selectedActions = new HashMap<>();
    /**
     * When blank, confirm returns the choices to the caller; otherwise they are posted against
     * this id.
     */
    private String dynamicId;

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_create_invite;
    }

    @Override
    public String showTitleCenter() {
        return "邀请参与";
    }

    @Override
    public void initDatas(Bundle bundle) {
        dynamicId = getIntent().getStringExtra("dynamicId");
        ArrayList<ActionInviteEntity> invite = getIntent().getParcelableArrayListExtra("invite");
        // Seeding selectedActions before the first load lets findHuiXianCheck restore the earlier
        // choices on the rows that getData brings back.
        if (invite != null) {
            for (ActionInviteEntity entity : invite) {
                selectedActions.put(entity.getId(), entity);
            }
        }
        // The first load is started here. Pull to refresh and the state layout's retry call the
        // same method later.
        getData();

    }

    @Override
    public void initView() {

        // Dark status bar and header styling for this screen, applied to the title views this
        // activity inherits.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.black));
        titleView.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#66A6A6A6"));

        // The right-hand title text serves as the confirm button that onClick handles. It starts
        // grey, and checkHasCheck switches it between grey and blue.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("确认");
        rightTextView.setPadding(40, 15, 40, 15);
        rightTextView.setTextColor(getResources().getColor(R.color.textcolor_50));
        rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_gray_f6);
        // Confirm stays disabled until checkHasCheck enables it after a toggle or a load.
        rightTextView.setEnabled(false);
        rightTextView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.smart);
        // Pull to refresh rebuilds the whole top level through getData. Checked states survive
        // because dealData re-reads them from selectedActions. Load-more is turned off because
        // paging is done by clicking footer rows instead.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        // Tapping the state layout retries the load only when a network is available. Without one
        // it shows the network error toast and leaves the layout as it is.
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(this)) {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
                return;
            }
            getData();
        });


        initRecycleView();


    }

    private void initRecycleView() {
        adapter = new ActionInviteAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setDatas(addressBookList);
        adapter.setOnTreeItemClickListener(this);
        adapter.setOnTreeItemChildClickListener(this);
    }


    private void getData() {
        // Top-level contact query for the current user, with a fixed version and businessType.
        Map<String, String> base = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_school_queryContact");
        base.put("searchUserId", AppConfig.userId);
        base.put("version", "2.0");
        base.put("businessType", "1");
        RetrofitClient.getInstance().create(ContactApi.class).
                fenvino_service_school_queryContact(
                        base

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<AddressBookEntity, MRequest>() {
                    // Completion hides the state layout and an error shows the network error state
                    // instead; both end a running pull-to-refresh.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefresh();
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishRefresh();
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }


                    @Override
                    public void onNext(MbaseResponse<AddressBookEntity> response) {
                        super.onNext(response);
                        // onRequest re-issues the same query and onSuccess hands the response to
                        // dealData; TokenManager picks which one runs from the response status.
                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, new RequestListener() {

                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                dealData(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_school_queryContact");
                    }
                });

    }

    /**
     * Rebuilds the top level in a fixed order: the optional header row, then the school list, then
     * the icon list. A response with null data leaves the current rows and the button state
     * untouched.
     */
    private void dealData(MbaseResponse<AddressBookEntity> response) {
        AddressBookEntity data = response.getData();
        if (data != null) {
            addressBookList.clear();
            // buttonStatus "0" or "1" adds a level 20 header row whose eduStatus later drives
            // onItemClick: "0" opens the school-info screen and "1" does nothing. Any other status
            // adds no header.
            if ("0".equals(data.getButtonStatus())) {
                AddressBookBean temp = new AddressBookBean();
                temp.setEduStatus("0");
                temp.setTitle(data.getContent());
                temp.setButtonContext(data.getButtonContent());
                temp.setLevel(20);
                addressBookList.add(temp);
            } else if ("1".equals(data.getButtonStatus())) {
                AddressBookBean temp = new AddressBookBean();
                temp.setEduStatus("1");
                temp.setTitle(data.getContent());
                temp.setButtonContext(data.getButtonContent());
                temp.setLevel(20);
                addressBookList.add(temp);
            }

            if (data.getSchoolList() != null) {
                for (AddressBookBean bean : data.getSchoolList()) {
                    // School rows keep the server's checked flag unless selectedActions holds a
                    // choice for their org id.
                    bean.setChecked(findHuiXianCheck(bean.isChecked(), bean.getOrgId()));
                }
                addressBookList.addAll(data.getSchoolList());
            }
            // Icon rows become level 10 nodes named by their title. Roommate and followed entries
            // get org id and type "5" and "6", so addNewAction records a toggle under those ids
            // with those invite types. Icon rows with other urls keep their server org id.
            if (data.getIconList() != null) {
                for (AddressBookBean bean : data.getIconList()) {
                    bean.setLevel(10);
                    bean.setOrgName(bean.getTitle());
                    if ("roommate".equals(bean.getUrl())) {
                        bean.setOrgId("5");
                        bean.setOrgType("5");
                    } else if ("attention".equals(bean.getUrl())) {
                        bean.setOrgId("6");
                        bean.setOrgType("6");
                    }
                    bean.setChecked(findHuiXianCheck(bean.isChecked(), bean.getOrgId()));

                }
                addressBookList.addAll(data.getIconList());
            }

            adapter.notifyDataSetChanged();
            // Passing false forces a scan of selectedActions, so the button reflects seeded or
            // earlier choices after each load, even before any toggle.
            checkHasCheck(false);

        }
    }

    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    // Whether the stored invite for this id is selected; falls back to the given default when none is stored
    private boolean findHuiXianCheck(boolean defaultChecked, String id) {
        ActionInviteEntity entity = selectedActions.get(id);
        if (entity == null) {
            return defaultChecked;
        }
        // For example, a stored entry with action "1" returns false even when the server flag or
        // the parent row says checked.
        return "0".equals(entity.getAction());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // The list holds every stored entry, deselected ones included, in the map's iteration
            // order.
            ArrayList<ActionInviteEntity> entities = new ArrayList<>(selectedActions.values());
            // Without a dynamicId the choices go back to the caller under "invite", the same key
            // initDatas reads, so reopening the screen with that list restores them.
            if (StringUtils.isTrimEmpty(dynamicId)) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("invite", entities);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                commitInvite(entities);
            }
        }
    }

    /**
     * Posts the full choice list for dynamicId. On success it shows the server's description and
     * closes the screen. onRequest repeats the post with the same list.
     */
    final void commitInvite(ArrayList<ActionInviteEntity> entities) {
        Map<String, Object> base = RetrofitClient.getBaseData(new HashMap<>());
        base.put("data", entities);
        base.put("dynamicId", dynamicId);
        base.put("type", "fenvino_service_dynamic_activity_invite");

        RetrofitClient.getInstance().create(ActionApi.class).
                fenvino_service_dynamic_activity_invite(

                        base
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {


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
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, true, 1, new RequestListener() {

                            @Override
                            public void onRequest() {
                                commitInvite(entities);
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.showToastText(response.getDesc());
                                finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_dynamic_activity_invite");
                    }
                });

    }

    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, View childView, BaseTreeNode node, int position) {

        AddressBookBean bean = (AddressBookBean) node;
        // A level 1 row with a non-blank searchTime replaces the field before the toggle is
        // recorded, so addNewAction stamps that value as admissionTime.
        if (bean.level == 1) {
            if (!StringUtils.isTrimEmpty(bean.getSearchTime())) {
                searchTime = bean.getSearchTime();
            }

        }
        boolean check = bean.isChecked();
        //触发勾选的是反选过来判断的
        bean.setChecked(!check);
        // setCheck receives the old state and writes its negation into every loaded descendant.
        // For example, an old state of false sets all loaded children, footers included, to true.
        setCheck(check, bean);
        this.adapter.notifyDataSetChanged();
        // Recording is posted to the view's queue, so it runs after this click handler returns. It
        // receives the new state, which maps to action "0" when selected and "1" when not.
        recyclerView.post(() -> recoderAction(!check, bean));

    }

    /**
     * Stores the tapped row's new state. An existing entry is flipped in place and restamped with
     * the current time; otherwise a new one is built and stored under its id. Only this row is
     * recorded, and descendants changed by setCheck get no entries of their own.
     */
    private void recoderAction(boolean check, AddressBookBean bean) {

        ActionInviteEntity entity;
        // Rows are looked up by org id, which is what new entries are stored under via
        // entity.getId().
        if (bean.level == 5) {//人员
            entity = selectedActions.get(bean.getOrgId());
        } else {
            entity = selectedActions.get(bean.getOrgId());
        }
        if (entity != null) {
            entity.setAction(check ? "0" : "1");
            entity.setTime(String.valueOf(System.currentTimeMillis()));
        } else {
            entity = addNewAction(check, bean);
            selectedActions.put(entity.getId(), entity);
        }
        // Passing the new state means selecting enables confirm at once, while deselecting
        // triggers a scan of the map.
        checkHasCheck(check);
    }

    /**
     * With check true the button is enabled without a scan. With false it looks for any entry with
     * action "0". For example, deselecting the only selected row leaves every entry at "1", so the
     * button turns grey and disabled.
     */
    private void checkHasCheck(boolean check) {
        if (!check) {
            boolean hasCheck = false;
            for (Map.Entry<String, ActionInviteEntity> entry : selectedActions.entrySet()) {
                if ("0".equals(entry.getValue().getAction())) {
                    hasCheck = true;
                    break;
                }
            }
            if (hasCheck) {
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(getResources().getColor(R.color.white));
                rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
            } else {
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(getResources().getColor(R.color.textcolor_50));
                rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_gray_f6);
            }
        } else {
            rightTextView.setEnabled(true);
            rightTextView.setTextColor(getResources().getColor(R.color.white));
            rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
        }

    }

    /**
     * Builds the stored entry for a row that has no prior choice in selectedActions.
     */
    private ActionInviteEntity addNewAction(boolean check, AddressBookBean bean) {
        ActionInviteEntity entity = new ActionInviteEntity();
        // Person rows at level 5 take their type from the row: "0" for class members, "5" for
        // roommates and "6" for followed users, as the dealGet*Result methods set them.
        if (bean.level == 5) {
            entity.setType(bean.getType());
            entity.setId(bean.getOrgId());
        } else {
            // Other rows map org types "1" to "6" onto the same invite type. Any other org type
            // leaves the type unset, and the id is still the org id.
            switch (bean.getOrgType()) {
                case "1": {
                    entity.setType("1");
                    break;
                }
                case "2": {
                    entity.setType("2");
                    break;
                }
                case "3": {
                    entity.setType("3");
                    break;
                }
                case "4": {
                    entity.setType("4");
                    break;
                }
                case "5": {
                    entity.setType(bean.getOrgType());
                    break;
                }
                case "6": {
                    entity.setType(bean.getOrgType());
                    break;

                }
                default:
                    break;
            }

            entity.setId(bean.getOrgId());
        }
        // The name is the row's org name, and admissionTime is whatever searchTime holds at this
        // moment, so a row's invite carries the last search time set before it was first toggled.
        entity.setName(bean.getOrgName());
        entity.setAction(check ? "0" : "1");
        entity.setAdmissionTime(searchTime);
        entity.setTime(String.valueOf(System.currentTimeMillis()));
        return entity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseTreeNode node, int position) {
        AddressBookBean bean = (AddressBookBean) node;
        // Header rows are handled first: eduStatus "0" opens the school-info screen, and "1"
        // consumes the click without loading anything.
        if ("0".equals(bean.getEduStatus())) {
            startActivity(new Intent(CreateActionInviteActivity.this, CollegeDisplayActivity.class));
            return;
        }
        if ("1".equals(bean.getEduStatus())) {
            return;
        }

        // A non-blank searchTime on the clicked row becomes the value for the queries started
        // below.
        if (!StringUtils.isTrimEmpty(bean.getSearchTime())) {
            searchTime = bean.getSearchTime();
        }
        // Children are fetched only on a row's first open. The empty list is set before the
        // request so the loaders can append into it, and rows already opened just refresh the
        // adapter.
        if (bean.getChilds() == null) {
            bean.setChilds(new ArrayList<>());

            // Org type "4" loads class members from the first page (sortValue "0") as level 5
            // rows. Any row not matched by the branches below loads child orgs one level deeper
            // through getOrg.
            if ("4".equals(bean.getOrgType()))
                getPerson(bean.getChilds(), bean, bean.getOrgId(), 5, "0");
            else if ("100".equals(bean.getOrgType())) {
                // Member footers (org type "100") load the next page into their own parent list,
                // passing their stored sort value and themselves as the parent. A footer showing
                // noMoreText or an error description does nothing.
                if (loadMoreText.equals(bean.getOrgName())) {
                    getPerson(bean.getParants(), bean, bean.getOrgId(), 5, bean.getSortValue());
                }
            } else if (bean.level == 10) {
                // Level 10 icon rows load roommates or followed users from the first page, chosen
                // by the row's url.
                if ("roommate".equals(bean.getUrl())) {
                    getRoommateData(bean.getChilds(), bean, 5, "0");
                } else if ("attention".equals(bean.getUrl())) {
                    getAttention(bean.getChilds(), bean, 5, "0");
                }
            } else if ("101".equals(bean.getOrgType())) {
                // Roommate footers ("101") and followed-user footers ("102") page the same way as
                // member footers, using their stored paging param.
                if (loadMoreText.equals(bean.getOrgName())) {
                    getRoommateData(bean.getParants(), bean, 5, bean.getSortValue());
                }
            } else if ("102".equals(bean.getOrgType())) {
                if (loadMoreText.equals(bean.getOrgName())) {
                    getAttention(bean.getParants(), bean, 5, bean.getSortValue());
                }
            } else
                getOrg(bean.getChilds(), bean, 2, bean.getLevel() + 1);
        } else {
            this.adapter.notifyDataSetChanged();
        }


    }

    /**
     * Loads the child orgs of parants: parentId is its org id and orgType is its next org type,
     * and results go through dealGetOrgResult into list. An error shows the network error toast.
     */
    final void getOrg(List<AddressBookBean> list, AddressBookBean parants, int level, int childLevel) {

        Map<String, String> base = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_school_selectOrgList");
        base.put("searchUserId", AppConfig.userId);
        base.put("searchTime", searchTime);
        base.put("parentId", parants.getOrgId());
        base.put("orgType", parants.getNextOrgType());


        RetrofitClient.getInstance().create(SchoolApi.class).
                fenvino_pass_school_selectOrgList(

                        base

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ArrayList<SchoolEntity>, MRequest>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ArrayList<SchoolEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, new RequestListener() {

                            @Override
                            public void onRequest() {
                                getOrg(list, parants, level, childLevel);
                            }

                            @Override
                            public void onSuccess() {
                                dealGetOrgResult(response, list, parants, level, childLevel);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_selectOrgList");
                    }
                });
    }

    /**
     * Child levels are only set when level is 2, which getOrg is always called with here. Children
     * copy the parent's checked state unless a stored choice exists for their id, so they appear
     * selected under a selected parent.
     */
    final void dealGetOrgResult(MbaseResponse<ArrayList<SchoolEntity>> response, List<AddressBookBean> list, AddressBookBean parants, int level, int childLevel) {

        ArrayList<SchoolEntity> data = response.getData();
        if (data != null) {
            for (SchoolEntity entity : data) {
                AddressBookBean bean = new AddressBookBean();
                if (level == 2)
                    bean.setLevel(childLevel);
                // Each child keeps its own next org type, so opening it continues the descent
                // through getOrg with a level one higher.
                bean.setOrgId(entity.getOrgId());
                bean.setOrgName(entity.getOrgName());
                bean.setOrgType(entity.getOrgType());
                bean.setNextOrgType(entity.getNextOrgType());
                bean.setChecked(findHuiXianCheck(parants.isChecked(), entity.getOrgId()));
                list.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page of class members for orgId. sortValue "0" asks for the first page, and a
     * footer's stored sort value asks for the next. dealGetPersonResult puts the results into
     * list.
     */
    final void getPerson(List<BaseTreeNode> list, AddressBookBean parants, String orgId, int level, String sortValue) {
        Map<String, String> base = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_school_queryByClassId");
        base.put("orgId", orgId);
        base.put("sortValue", sortValue);
        base.put("pageSize", String.valueOf(pageSize));
        base.put("searchTime", searchTime);


        RetrofitClient.getInstance().create(SchoolApi.class).
                fenvino_service_school_queryByClassId(

                        base

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ClassMemberEntity, MRequest>() {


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
                    public void onNext(MbaseResponse<ClassMemberEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, new RequestListener() {

                            @Override
                            public void onRequest() {

                                getPerson(list, parants, orgId, level, sortValue);
                            }

                            @Override
                            public void onSuccess() {
                                dealGetPersonResult(response, list, parants, orgId, level, sortValue);
                            }


                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_school_queryByClassId");
                    }
                });
    }

    /**
     * Appends one page of members plus a fresh footer to list. The same list receives every later
     * page through the footer's parent reference.
     */
    final void dealGetPersonResult(MbaseResponse<ClassMemberEntity> response, List<BaseTreeNode> list, AddressBookBean parants, String orgId, int level, String sortValue) {
        ClassMemberEntity data = response.getData();
        if (data != null) {
            List<ClassMemberEntity.ClassMember> rows = data.getRows();
            // When data is present but rows is null, nothing is added and any previous footer
            // stays in place.
            if (rows != null) {
                // On later pages the last element is the previous footer, so it is removed before
                // the new rows are appended. The first page ("0") has no footer to remove.
                if (!"0".equals(sortValue)) {
                    list.remove(list.size() - 1);
                }
                for (ClassMemberEntity.ClassMember bean : rows) {
                    AddressBookBean tempBean = new AddressBookBean();
                    // Members become level 5 rows of type "0" keyed by education information id,
                    // defaulting to the clicked parent's or footer's checked state.
                    tempBean.setLevel(level);
                    tempBean.setType("0");
                    tempBean.setOrgId(bean.getEduInformationId());
                    tempBean.setOrgName(bean.getAccountNickname());
                    tempBean.setHeadAvatar(bean.getHeadAvatar());
                    tempBean.setIsAttention(bean.getIsAttention());
                    tempBean.setUserId(bean.getUserId());
                    tempBean.setCapacityInfo(bean.getCapacityInfo());
                    tempBean.setChecked(findHuiXianCheck(parants.isChecked(), tempBean.getOrgId()));
                    list.add(tempBean);
                }

                // The footer stores the next sort value returned by the server and the class org
                // id, which getPerson needs for the next page.
                AddressBookBean addMore = new AddressBookBean();
                addMore.setOrgId(orgId);
                addMore.setLevel(footerLevel);
                addMore.setOrgType("100");
                addMore.setSortValue(data.getSortValue());
                // With pageSize 20, a page of 12 rows gets noMoreText. A full page of 20 gets
                // loadMoreText, and a following empty page then replaces it with noMoreText.
                if (rows.size() < pageSize)
                    addMore.setOrgName(noMoreText);
                else
                    addMore.setOrgName(loadMoreText);
                // The footer points at this child list, which onItemClick passes back as the
                // target list for the next page.
                addMore.setParants(list);
                list.add(addMore);

                adapter.notifyDataSetChanged();
            }
        } else {
            // A missing data block adds a footer showing the response description. Its label is
            // not loadMoreText, so clicking it fetches nothing.
            AddressBookBean addMore = new AddressBookBean();
            addMore.setOrgId(orgId);
            addMore.setLevel(footerLevel);
            addMore.setOrgType("100");
            addMore.setSortValue("");
            addMore.setOrgName(response.getDesc());
            addMore.setParants(list);
            list.add(addMore);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same paging scheme as getPerson, keyed by pagingParam instead of sortValue.
     * onSuccess forwards only responses that carry data.
     */
    final void getRoommateData(List<BaseTreeNode> list, AddressBookBean parants, int level, String pagingParam) {
        Map<String, String> base = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_relation_roommateList");
        base.put("pageSize", String.valueOf(pageSize));
        base.put("pagingParam", pagingParam);


        RetrofitClient.getInstance().create(RoommateApi.class).
                fenvino_relation_roommateList(

                        base
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<RoomMateEntity, MRequest>() {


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
                    public void onNext(MbaseResponse<RoomMateEntity> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, new RequestListener() {


                            @Override
                            public void onRequest() {

                                getRoommateData(list, parants, level, pagingParam);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    dealgetRoommateResult(response, list, parants, level, pagingParam);
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_relation_roommateList");
                    }
                });
    }

    /**
     * Roommates become level 5 rows of type "5" keyed by user id. Their footers use org type "101"
     * and carry no org id, since the roommate query takes none.
     */
    final void dealgetRoommateResult(MbaseResponse<RoomMateEntity> response, List<BaseTreeNode> list, AddressBookBean parants, int level, String pagingParam) {
        RoomMateEntity data = response.getData();
        if (data != null) {
            List<CommentsEntity.UserInfo> rows = data.getRows();
            if (rows != null) {
                if (!"0".equals(pagingParam)) {
                    list.remove(list.size() - 1);
                }
                for (CommentsEntity.UserInfo bean : rows) {
                    AddressBookBean tempBean = new AddressBookBean();
                    tempBean.setLevel(level);
                    tempBean.setOrgId(bean.getUserId());
                    tempBean.setOrgName(bean.getAccountNickname());
                    tempBean.setHeadAvatar(bean.getHeadAvatar());
                    tempBean.setUserId(bean.getUserId());
                    tempBean.setCapacityInfo(bean.getCapacityInfo());
                    tempBean.setChecked(findHuiXianCheck(parants.isChecked(), tempBean.getOrgId()));
                    tempBean.setType("5");
                    list.add(tempBean);
                }

                AddressBookBean addMore = new AddressBookBean();
                addMore.setLevel(footerLevel);
                addMore.setOrgType("101");
                addMore.setSortValue(data.getPagingParam());
                if (rows.size() < pageSize)
                    addMore.setOrgName(noMoreText);
                else
                    addMore.setOrgName(loadMoreText);
                addMore.setParants(list);
                list.add(addMore);
                adapter.notifyDataSetChanged();
            }
        } else {
            AddressBookBean addMore = new AddressBookBean();
            addMore.setLevel(footerLevel);
            addMore.setOrgType("101");
            addMore.setSortValue("");
            addMore.setOrgName(response.getDesc());
            addMore.setParants(list);
            list.add(addMore);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same paging scheme for followed users, with a fixed version sent. onSuccess
     * forwards only responses that carry data.
     */
    final void getAttention(List<BaseTreeNode> list, AddressBookBean parants, int level, String pagingParam) {
        Map<String, String> base = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_attentionList");
        base.put("pageSize", String.valueOf(pageSize));
        base.put("pagingParam", pagingParam);
        base.put("version", "2.0");


        RetrofitClient.getInstance().create(CollectionApi.class).
                fenvino_pass_relation_attentionList2(

                        base
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<FansListEntity, MRequest>() {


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
                    public void onNext(MbaseResponse<FansListEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionInviteActivity.this, true, 1, new RequestListener() {


                            @Override
                            public void onRequest() {

                                getAttention(list, parants, level, pagingParam);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    dealgetAttentionResult(response, list, parants, level, pagingParam);
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_relation_attentionList");
                    }
                });
    }


    /**
     * Followed users become level 5 rows of type "6" keyed by user id, with footers of org type
     * "102" holding the next paging param.
     */
    final void dealgetAttentionResult(MbaseResponse<FansListEntity> response, List<BaseTreeNode> list, AddressBookBean parants, int level, String pagingParam) {
        FansListEntity data = response.getData();
        if (data != null) {
            List<FansEntity> rows = data.getRows();
            if (rows != null) {
                if (!"0".equals(pagingParam)) {
                    list.remove(list.size() - 1);
                }
                for (FansEntity bean : rows) {
                    AddressBookBean tempBean = new AddressBookBean();
                    tempBean.setLevel(level);
                    tempBean.setOrgId(bean.getUserId());
                    tempBean.setOrgName(bean.getAccountNickname());
                    tempBean.setHeadAvatar(bean.getHeadAvatar());
                    tempBean.setUserId(bean.getUserId());
                    tempBean.setCapacityInfo(bean.getCapacityInfo());
                    tempBean.setChecked(findHuiXianCheck(parants.isChecked(), tempBean.getOrgId()));
                    tempBean.setType("6");
                    list.add(tempBean);
                }

                AddressBookBean addMore = new AddressBookBean();
                addMore.setLevel(footerLevel);
                addMore.setOrgType("102");
                addMore.setSortValue(data.getPagingParam());
                if (rows.size() < pageSize)
                    addMore.setOrgName(noMoreText);
                else
                    addMore.setOrgName(loadMoreText);
                addMore.setParants(list);
                list.add(addMore);
                adapter.notifyDataSetChanged();
            }
        } else {
            AddressBookBean addMore = new AddressBookBean();
            addMore.setLevel(footerLevel);
            addMore.setOrgType("102");
            addMore.setSortValue("");
            addMore.setOrgName(response.getDesc());
            addMore.setParants(list);
            list.add(addMore);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every loaded descendant to !check, depth-first. Rows whose children were never loaded
     * stop the recursion; those children take the parent's state, or their stored choice, from
     * dealGet*Result when they load.
     */
    private void setCheck(boolean check, AddressBookBean treeChild) {
        if (treeChild.getChilds() != null) {
            for (int i = 0; i < treeChild.getChilds().size(); i++) {
                // Footer rows sit in the child list too, so they take this state and pass it on as
                // the default for the rows of the next page they load.
                AddressBookBean bean = (AddressBookBean) treeChild.getChilds().get(i);
                bean.setChecked(!check);
                setCheck(check, bean);
            }
        }
    }

    /**
     * Replaces all top-level rows with a single level 20 header of eduStatus "0", the kind
     * dealData builds for buttonStatus "0", but with fixed texts. It does not notify the adapter
     * itself.
     */
    private void addNoSchool() {
        AddressBookBean temp;
        temp = new AddressBookBean();
        temp.setEduStatus("0");
        temp.setTitle("待完善学校信息");
        temp.setButtonContext("去完善");
        temp.setLevel(20);
        addressBookList.clear();
        addressBookList.add(temp);
    }
}
