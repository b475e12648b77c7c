/*
 * Shows a school contact directory as an expandable tree in a RecyclerView, with a skinned header,
 * pull-to-refresh and a retry state layout. getData loads the top rows into dataList: an optional
 * school-status row, then schools, then icon entries. Clicking a row fetches its children on
 * demand, through getOrg for organisation levels and getPerson for class members. The results are
 * appended to the clicked node's child list and the adapter is refreshed. Member lists are paged
 * by a footer node that carries the next sort cursor. Login and education-info events from RxBus
 * trigger a reload, and each request is sent again when TokenManager calls onRequest.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.adapter.OnItemChildClickListener;
import com.fenvino.android.adapter.OnItemClickListener;
import com.fenvino.android.adapter.node.BaseTreeNode;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ContactApi;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.SkinRepository;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.AddressBookEntity;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.contact.AddressBookAdapter;
import com.fenvino.android.ui.main.me.CollegeDisplayActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

public class AddressBookFragment extends Fragment implements OnItemClickListener, OnItemChildClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private AddressBookAdapter adapter;

    private RelativeLayout statusBarLayout;
    private RelativeLayout searchLayout;
    private ImageView schoolButton;
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    /**
     * Handle for the RxBus subscription. It is null until subscribe runs in onViewCreated, is then
     * handed to DisposableManager, and is removed again in onDestroy.
     */
    private Disposable subscription = null;

    /**
     * Top-level rows. The list is cleared and refilled in place and never reassigned, so the
     * instance given to adapter.setDatas in initRecycleView is the same one that dealData and
     * addNoSchool edit.
     */
    private List<AddressBookBean> dataList = new ArrayList<>();
    private ImageView friendTopBg;
    private ImageView friendMiddleBg;
    private TextView titleView;
    /**
     * Page length for member queries. A returned page shorter than this marks the end of the class
     * list in dealGetPersonResult.
     */
    private int pageSize = 10;
    /**
     * Both labels double as state markers. onItemClick fetches another page only when a footer's
     * name equals loadMoreText, so a footer showing loadCompleteText or a server message does
     * nothing when clicked.
     */
    private String loadMoreText = "点击加载更多";
    private String loadCompleteText = "全部加载完成";
    /**
     * Sent as searchTime with org and member queries. onItemClick overwrites it with any clicked
     * row's non-blank searchTime, and it keeps that value for all later requests.
     */
    private String searchTime = "2022";


    private SkinEntity skin;
    private View dividerView;
    /**
     * Tree level given to paging footer rows. The level parameters of the fetch methods shadow
     * this field, so dealGetPersonResult reads it as this.level.
     */
    private int level = 6;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_address_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The skin must be read before initRecycleView and initSkin, which both use it. initView
        // must run before initRecycleView because it assigns recyclerView.
        skin = SkinManager.getInstance().getSkinMap().get(SkinRepository.SKIN_TYPE_8);
        initView(view);
        initRecycleView();
        initSkin();
        // Without a stored login flag the list starts with the fill-in-school placeholder. getData
        // is still called below, and dealData replaces the placeholder if the server answers with
        // data.
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            addNoSchool();

        }
        getData();
        subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription from DisposableManager, the counterpart of subscribe in
        // onViewCreated.
        unSubscribe();
    }

    /**
     * Rebuilds the top level from a contact response: an optional status row first, then the
     * schools unchanged, then icon entries forced to level 10. A response with null data leaves
     * the current rows untouched. With data, the old rows are cleared even if every list inside it
     * is null.
     */
    private void dealData(MbaseResponse<AddressBookEntity> data) {
        if (data.getData() != null) {
            dataList.clear();
            // Button statuses "0" and "1" each add one level-20 row. Its eduStatus tells
            // onItemClick whether to open the school form or do nothing. Any other status adds no
            // row.
            if ("0".equals(data.getData().getButtonStatus())) {
                AddressBookBean school = new AddressBookBean();
                school.setEduStatus("0");
                school.setTitle(data.getData().getContent());
                school.setButtonContext(data.getData().getButtonContent());
                school.setLevel(20);
                dataList.add(school);
            } else if ("1".equals(data.getData().getButtonStatus())) {
                AddressBookBean school = new AddressBookBean();
                school.setEduStatus("1");
                school.setTitle(data.getData().getContent());
                school.setButtonContext(data.getData().getButtonContent());
                school.setLevel(20);
                dataList.add(school);
            }
            if (data.getData().getSchoolList() != null) {
                dataList.addAll(data.getData().getSchoolList());
            }

            if (data.getData().getIconList() != null) {
                List<AddressBookBean> addressBookBeans = data.getData().getIconList();
                for (AddressBookBean addressBookBean : addressBookBeans) {
                    addressBookBean.setLevel(10);
                }
                dataList.addAll(addressBookBeans);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every top-level row with one level-20 row with eduStatus "0", which onItemClick
     * turns into opening CollegeDisplayActivity. It does not notify the adapter, so callers that
     * need an immediate redraw do that themselves.
     */
    private void addNoSchool() {
        //添加没有学校的状态
        AddressBookBean school = new AddressBookBean();
        school.setEduStatus("0");
        school.setTitle("待完善学校信息");
        school.setButtonContext("去完善");
        school.setLevel(20);
        dataList.clear();
        dataList.add(school);
    }

    /**
     * Each image falls back to white when the skin, its part or its path is missing or blank. The
     * top part also picks the divider: gray when a top image is loaded, dotted otherwise.
     */
    private void initSkin() {
        // Called with the fallback color before the null check, so it also runs when no skin of
        // this type exists.
        SkinManager.getInstance().setTextColor(titleView, skin, "top", "#1A1A1A");
        if (skin != null) {
            if (skin.getHomeTop() != null) {
                String url = skin.getHomeTop().getPath();
                if (!StringUtils.isTrimEmpty(url)) {
                    dividerView.setBackgroundResource(R.color.gray_3B);
                    // The media base comes from the gateway.media.url system property, with a
                    // built-in fallback. The path is appended directly, so the base must end with
                    // its own separator.
                    ImageLoadUtils.loadCoverClip(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_STORAGE_ACCOUNT/") + url, R.drawable.transport, friendTopBg);
                } else {
                    dividerView.setBackgroundResource(R.drawable.line_dotted);
                    friendTopBg.setImageResource(R.color.white);
                }
            } else {
                dividerView.setBackgroundResource(R.drawable.line_dotted);
                friendTopBg.setImageResource(R.color.white);
            }
            if (skin.getMiddle() != null) {
                String url = skin.getMiddle().getPath();
                if (!StringUtils.isTrimEmpty(url)) {
                    ImageLoadUtils.loadCoverClip(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_STORAGE_ACCOUNT/") + url, R.drawable.transport, friendMiddleBg);
                } else {
                    friendMiddleBg.setImageResource(R.color.white);
                }
            } else {
                friendMiddleBg.setImageResource(R.color.white);
            }
        } else {
            dividerView.setBackgroundResource(R.drawable.line_dotted);
            friendTopBg.setImageResource(R.color.white);
            friendMiddleBg.setImageResource(R.color.white);
        }
    }


    /**
     * Change animations are turned off so the notifyDataSetChanged calls after each fetch redraw
     * rows in place. The cast assumes the default item animator, which is a SimpleItemAnimator.
     */
    private void initRecycleView() {
        adapter = new AddressBookAdapter(getContext(), skin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setDatas(dataList);
        // The fragment itself receives row clicks, and these clicks drive all lazy loading.
        adapter.setOnTreeItemClickListener(this);
        adapter.setOnTreeItemChildClickListener(this);
    }

    private void initView(View view) {
        statusBarLayout = (RelativeLayout) view.findViewById(R.id.homeStatueBar);
        // Extends the header under the status bar before the other views are bound.
        setHeightAndPadding(getActivity(), statusBarLayout);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_serach);
        schoolButton = (ImageView) view.findViewById(R.id.btn_school);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
        friendTopBg = (ImageView) view.findViewById(R.id.iv_friend_top_bg);
        friendMiddleBg = (ImageView) view.findViewById(R.id.iv_friend_middle_bg);
        dividerView = view.findViewById(R.id.v_line);
        titleView = view.findViewById(R.id.tv_title);
        // Pull-to-refresh reloads only the top level. Load-more on the refresh layout is off
        // because member paging is done by footer rows inside the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());

        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        stateLayout = view.findViewById(R.id.state);
        // Tapping the state layout retries only when the network is available. Otherwise a toast
        // is shown and the layout stays as it is.
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
                return;
            }
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            getData();
        });
        searchLayout.setOnClickListener(this);
        schoolButton.setOnClickListener(this);
    }

    /**
     * Grows the view by the status bar height and pushes its content down by the same amount, so
     * the background runs under the status bar while the content keeps its old height. For a 44 px
     * bar with a 24 px status bar, the height becomes 68 and the top padding rises by 24. The view
     * must have ConstraintLayout params, and each call adds the height again.
     */
    private void setHeightAndPadding(Context mContext, View view) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(mContext);
        layoutParams.height += statusHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + statusHeight,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Stops the pull-to-refresh indicator after the top-level request completes. It does nothing
     * when refreshLayout has not been assigned.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Listens for ActionPayload events on the main thread. A login event with a LoginStatus
     * payload reloads when logged in, and otherwise shows the placeholder at once. A login event
     * with a null payload is ignored. An education-info commit event reloads the list.
     */
    private void subscribe() {
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getAction().equals("ACTION_LOGIN")) {
                        //登陆
                        if (data.getData() != null) {
                            if (((LoginStatus)data.getData()).getIslogin()) {
                                getData();
                            } else {
                                addNoSchool();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;

                    } else if ("ACTION_COMMIT_EdUINFO".equals(data.getAction())){
                        getData();
                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }


    /**
     * Queries the contact overview for AppConfig.userId with version 2.0. On a normal response
     * TokenManager calls onSuccess and dealData rebuilds the list; when it calls onRequest, the
     * same query is sent again. Completion ends the pull-to-refresh and hides the state layout,
     * while an error shows the network-error state instead.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_school_queryContact");
        map.put("searchUserId", AppConfig.userId);
        map.put("version","2.0");
        RetrofitClient.getInstance().create(ContactApi.class).
                fenvino_service_school_queryContact(map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<AddressBookEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_school_queryContact");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefresh();
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onNext(MbaseResponse<AddressBookEntity> addressBookEntity) {
                        super.onNext(addressBookEntity);
                        TokenManager.INSTANCE.dealStatus(addressBookEntity, getContext(), new RequestListener() {
                            @Override
                            public void onSuccess() {
                                dealData(addressBookEntity);
                            }

                            @Override
                            public void onRequest() {
                                getData();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }
                });
    }

    /**
     * Fetches the organisations under orgBean, using its id as parentId and its nextOrgType as the
     * type to list. dealGetOrgResult appends them to list. The retry path repeats the call with
     * the same arguments. A failure only shows a toast, and nothing is added to list.
     */
    final void getOrg(final List<AddressBookBean> list, final AddressBookBean orgBean, final int mode, final int level){
        Map<String, String> map = new HashMap<>();
        map=RetrofitClient.getBaseData(map, "fenvino_pass_school_selectOrgList");
        map.put("searchUserId", AppConfig.userId);
        map.put("searchTime", searchTime);
        map.put("parentId", orgBean.getOrgId());
        map.put("orgType", orgBean.getNextOrgType());
        RetrofitClient.getInstance().create(SchoolApi.class).
                fenvino_pass_school_selectOrgList(map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                               @Override
                               public MRequest onType() {
                                   return new MRequest("fenvino_pass_school_selectOrgList");
                               }

                               @Override
                               public void onNext(MbaseResponse<ArrayList<SchoolEntity>> data) {
                                   super.onNext(data);
                                   TokenManager.INSTANCE.dealStatus(data, getContext(), new RequestListener() {
                                       @Override
                                       public void onRequest() {
                                           getOrg( list, orgBean, mode,  level);
                                       }

                                       @Override
                                       public void onSuccess() {
                                           dealGetOrgResult(data, list, mode,  level);
                                       }
                                   });
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);


                               }
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // Once the user has left, the fragment has no resources to read.
                                   if (isAdded()) {
                                       ToastUtils.showToastText(getResources().getString(R.string.net_error));
                                   }


                               }


                           }
                );

    }

    /**
     * Appends one row per returned organisation, copying id, name, type and next type so that a
     * later click can route on that type. Only mode 2 sets the level. onItemClick passes the
     * parent's level plus one, so the children of a level-2 row get level 3. Other modes keep the
     * bean's default level, and null data changes nothing.
     */
    final void dealGetOrgResult(MbaseResponse<ArrayList<SchoolEntity>> data, List<AddressBookBean> list, int mode, int level){
        if (data.getData() != null) {
            for (SchoolEntity entity : data.getData()) {
                AddressBookBean bean = new AddressBookBean();
                if (mode == 2) {
                    bean.setLevel(level);
                }
                bean.setOrgId(entity.getOrgId());
                bean.setOrgName(entity.getOrgName());
                bean.setOrgType(entity.getOrgType());
                bean.setNextOrgType(entity.getNextOrgType());
                list.add(bean);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page of class members for orgId, at most pageSize rows. sortValue is the paging
     * cursor: "0" for the first page, otherwise the value a footer row took from the previous
     * response. The target list is the class's child list on the first page and the footer's
     * parent list on later pages.
     */
    final void getPerson(final List<BaseTreeNode> list, final String orgId, int level, final String sortValue){
        Map<String, String> map = new HashMap<>();
        map=RetrofitClient.getBaseData(map, "fenvino_service_school_queryByClassId");
        map.put("orgId", orgId);
        map.put("sortValue", sortValue);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("searchTime", searchTime);

        RetrofitClient.getInstance().create(SchoolApi.class).
                fenvino_service_school_queryByClassId(map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ClassMemberEntity, MRequest>() {
                               @Override
                               public MRequest onType() {
                                   return new MRequest("fenvino_service_school_queryByClassId");
                               }

                               @Override
                               public void onNext(MbaseResponse<ClassMemberEntity> data) {
                                   super.onNext(data);
                                   TokenManager.INSTANCE.dealStatus(data, getContext(), new RequestListener() {
                                       @Override
                                       public void onRequest() {
                                           getPerson(list, orgId, level, sortValue);
                                       }

                                       @Override
                                       public void onSuccess() {
                                           dealGetPersonResult(data, list, orgId, level ,sortValue);
                                       }
                                   });
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();

                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);


                               }
                               // Apart from the base handling, a failed member request changes no
                               // rows.
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }


                           }
                );

    }

    /**
     * Appends member rows at the given level and ends the list with a type "100" footer at
     * this.level. The footer stores orgId, the response's next sortValue and a link to list.
     * Example: a first page of 10 members with pageSize 10 gets a loadMoreText footer. A later
     * page of 4 removes that footer, adds 4 rows and ends with a loadCompleteText footer.
     */
    final void dealGetPersonResult(MbaseResponse<ClassMemberEntity> data, List<BaseTreeNode> list, String orgId, int level, String sortValue){
        if (data.getData() != null) {
            List<ClassMemberEntity.ClassMember> memberList = data.getData().getRows();
            // A response with data but no rows list adds nothing, not even a footer.
            if (memberList != null) {
                // On later pages the last element is the previous footer, so it is dropped before
                // the new rows go in. The first page ("0") has no footer to remove.
                if (!"0".equals(sortValue)) {  //顺序不为0 ，先移除加载更多
                    list.remove(list.size() - 1);
                }
                for (ClassMemberEntity.ClassMember member : memberList) {
                    AddressBookBean bean = new AddressBookBean();
                    bean.setLevel(level);
                    bean.setOrgId(member.getUserId());
                    bean.setOrgName(member.getAccountNickname());
                    bean.setHeadAvatar(member.getHeadAvatar());
                    bean.setIsAttention(member.getIsAttention());
                    bean.setUserId(member.getUserId());
                    bean.setCapacityInfo(member.getCapacityInfo());
                    list.add(bean);
                }
                AddressBookBean bean = new AddressBookBean();
                bean.setOrgId(orgId);
                bean.setLevel(this.level);
                bean.setOrgType("100");
                bean.setSortValue(data.getData().getSortValue());
                if (memberList.size() < pageSize) {
                    bean.setOrgName(loadCompleteText);//全部加载完成
                } else {
                    bean.setOrgName(loadMoreText);//加载更多
                }
                bean.setParants(list);
                list.add(bean);
                adapter.notifyDataSetChanged();
            }
        } else {
            // When the response has no data, a footer carrying the server's description is added
            // instead, with an empty cursor. Its name is not loadMoreText, so clicking it fetches
            // nothing.
            AddressBookBean bean = new AddressBookBean();
            bean.setOrgId(orgId);
            bean.setLevel(this.level);
            bean.setOrgType("100");
            bean.setSortValue("");
            bean.setOrgName(data.getDesc());
            bean.setParants(list);
            list.add(bean);
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseTreeNode node, int position) {
        // Routes a click in a fixed order. Applet rows open the applet, eduStatus "0" rows open
        // the school form and eduStatus "1" rows stop there. Then a non-blank searchTime is taken
        // over for later requests, and only after that is the node expanded.
        AddressBookBean bean = (AddressBookBean)node;
        if (!StringUtils.isTrimEmpty(bean.getAppletId())){
            AppNavigator.go2MyappletItem(getContext(), EntityConverter.getApplets(bean));
            return;
        }
        if ("0".equals(bean.getEduStatus())) {  //完善学校信息
            startActivity(new Intent(getContext(), CollegeDisplayActivity.class));
            return;
        } else if ("1".equals(bean.getEduStatus())) {  //学校当前入学动态
            return;
        }
        if (!StringUtils.isTrimEmpty(bean.getSearchTime())){
            searchTime= bean.getSearchTime();
        }
        // A node is fetched only the first time. Its child list is set before the request, so a
        // further click, whether the request is still loading or has finished, just refreshes the
        // adapter. Type "4" loads the first page of members at level 5. A "100" footer loads the
        // next page into its parent's list, or gets only an empty child list when its name is not
        // loadMoreText. Any other type loads sub-organisations one level deeper.
        if (bean.getChilds() == null) {
            bean.setChilds(new ArrayList<>());
            if ("4".equals(bean.getOrgType())){  //班级
                getPerson(bean.getChilds(), bean.getOrgId(), 5, "0");
            } else if ("100".equals(bean.getOrgType())){  //加载更多
                if (loadMoreText.equals(bean.getOrgName())) {
                    getPerson(bean.getParants(), bean.getOrgId(), 5, bean.getSortValue());

                }
            }
            else {
                getOrg(bean.getChilds(), bean, 2, bean.getLevel() + 1);

            }

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Child-view clicks are received but ignored.
     */
    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, View iv, BaseTreeNode node, int position) {

    }

    @Override
    public void onClick(View v) {
        // The school button opens the school form, the same screen an eduStatus "0" row opens. The
        // search bar opens HomeSearchActivity.
        switch (v.getId()) {

            case R.id.btn_school:
                startActivity(new Intent(getContext(),CollegeDisplayActivity.class));

                break;
            case R.id.rl_serach:
                startActivity(new Intent(getContext(), HomeSearchActivity.class));
                break;
        }
    }
}
