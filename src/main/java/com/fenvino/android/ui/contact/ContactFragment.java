/*
 * Shows a paged contact list from the queryContacts service and lets the user follow, unfollow,
 * open a profile or send a text message from each row. getData sends the shared requestParams map
 * through Retrofit and RxJava. A ContactResultObserver built with the page type passes the
 * response, through TokenManager and ContactResultCallback, back to dealData. dealData fills
 * contactList, advances pageIndex and stores the server's sortValue cursor for the next request.
 * Refresh and retry reset paging through setRequestData before asking for type 1, while load-more
 * asks for type 2 with the stored cursor.
 */
package com.fenvino.android.ui.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.dialog.UpdateDialog;
import com.fenvino.android.entity.ContactResultEntity;
import com.fenvino.android.network.api.ContactApi;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class ContactFragment extends BaseFragment implements OnItemChildClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ContactAdapter adapter;

    /**
     * Request body shared by every call, built with the service name. setRequestData fills its
     * paging fields and getData writes the current sortValue into it before each send; initView
     * replaces it with a fresh map built the same way.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_account_queryContacts");

    /**
     * Rows asked for per page, and also the unit of the short-page test in finishRefreshAndLoad.
     */
    private int pageSize = 20;
    /**
     * Paging cursor returned in each response and sent back on the next request; "0" asks from the
     * start.
     */
    private String sortValue = "0";
    /**
     * Mode read from the "register" argument and passed to the adapter. "1" enables profile links
     * and follow buttons; any other value, including null when the key is absent, makes the row
     * button send a text message.
     */
    private String searchType = "1";
    /**
     * Next page number. It starts at 1 and rises by one for each response that carries data, so
     * pageIndex - 1 is the count of pages received since the last reset.
     */
    private int pageIndex = 1;
    /**
     * Text taken from a refresh response and used as the body when sending a message to a contact.
     */
    private String message;
    /**
     * Rows shown by the adapter. The list is passed to the adapter in initRecycle, and dealData
     * edits it in place before notifying.
     */
    private List<ContactResultEntity.ContactResultBean> contactList = new ArrayList<>();

    /**
     * 关注
     */
    private void addFocus(final ContactResultEntity.ContactResultBean contactEntity, final int position) {
        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        FocusManager focusManager = new FocusManager();
        // On success the row's attention code moves to its followed counterpart: "0" becomes "1"
        // and "-1" becomes "2". Any other code stays as it was, but the row is still redrawn.
        focusManager.addFocus(getContext(), contactEntity.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                if ("0".equals(contactEntity.getIsAttention())) {
                    contactEntity.setIsAttention("1");
                } else if ("-1".equals(contactEntity.getIsAttention())) {
                    contactEntity.setIsAttention("2");
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 处理返回数据
     *
     * @param pageIndex 1 为刷新，2 为加载更多
     */
    final void dealData(int pageIndex, MbaseResponse<ContactResultEntity> mbaseData) {
        // Page type 1 is a refresh, so the old rows are dropped and message is taken from this
        // response. Load-more keeps both the rows and message.
        if (pageIndex == 1) {
            contactList.clear();

            if (mbaseData.getData() != null) {
                LogUtils.e("info", "msg=" + mbaseData.getData().getMessage());
                message = mbaseData.getData().getMessage();
            }
        }

        int nexSize = 0;
        // pageIndex and sortValue advance only when data is present, so a response with null data
        // leaves the cursor unchanged. Null rows still count as a page: pageIndex has already
        // moved on while nexSize stays 0.
        if (mbaseData.getData() != null) {
            ContactFragment.this.pageIndex++;
            sortValue = mbaseData.getData().getSortValue();
            if (mbaseData.getData().getRows() != null) {
                contactList.addAll(mbaseData.getData().getRows());
                nexSize = mbaseData.getData().getRows().size();
            }
        }
        // With nothing to show, the response's desc text goes into the empty view and footers are
        // removed. Otherwise the footer gets the pages received, the page size, this page's row
        // count and desc; after a full first page pageIndex is 2, so the call is (1, 20, 20,
        // desc).
        if (contactList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(mbaseData.getDesc());
            adapter.removeAllFooterView();
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.addMylFooterView(ContactFragment.this.pageIndex - 1, pageSize, nexSize, mbaseData.getDesc());
        }
        // Runs in both branches, so a list cleared to empty is also redrawn.
        adapter.notifyDataSetChanged();
        finishRefreshAndLoad();
    }

    /**
     * 取消关注
     */
    private void deleteFocus(final ContactResultEntity.ContactResultBean contactEntity, final int position) {
        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        FocusManager focusManager = new FocusManager();
        // On success the code moves back to its unfollowed counterpart: "1" becomes "0" and "2"
        // becomes "-1". This mirrors addFocus.
        focusManager.cancleFocus(getContext(), contactEntity.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                if ("1".equals(contactEntity.getIsAttention())) {
                    contactEntity.setIsAttention("0");
                } else if ("2".equals(contactEntity.getIsAttention())) {
                    contactEntity.setIsAttention("-1");
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 结束刷新和加载
     */
    final void finishRefreshAndLoad() {
        // Load-more stays on only while the list holds a full pageSize for every page received.
        // After one page pageIndex is 2, so the bound is 20: 15 rows turn load-more off and 20
        // rows leave it on. The observer's onError also calls this method, so both indicators stop
        // after a failure.
        if (contactList.size() < (pageIndex - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 获取数据
     *
     * @param type 进入刷新还是加载更多
     */
    final void getData(final int type) {
        // Package-visible, like dealData and finishRefreshAndLoad, because the observer and
        // callback in this package call it. type is not sent to the server; it travels with the
        // observer so the response is handled as a refresh (1) or an append (2).
        requestParams.put("sortValue", sortValue);
        // The request runs on an IO thread, and results come back on the main thread, where views
        // are updated.
        RetrofitClient.getInstance().create(ContactApi.class)
                .fenvino_service_account_queryContacts(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactResultObserver(this, type));
    }

    /**
     * 初始化列表
     */
    private void initRecycle() {
        // Needs the final searchType, so initData reads the argument before calling this method.
        adapter = new ContactAdapter(searchType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(contactList);
        // Only taps on these three child views reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_cover, R.id.tv_name);
        adapter.setOnItemChildClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex and sortValue, so the next page continues from the
                // last cursor.
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging and the cursor before asking for the first page.
                setRequestData();
                getData(1);
            }
        });
    }

    /**
     * 重置分页并设置请求参数
     */
    private void setRequestData() {
        // Every full reload runs this before getData(1). It writes pageSize, the "0" cursor and
        // searchType into the map and sets pageIndex back to 1.
        pageIndex = 1;
        requestParams.put("pageSize", String.valueOf(pageSize));
        sortValue = "0";
        requestParams.put("sortValue", sortValue);
        requestParams.put("searchType", searchType);
    }
    @Override
    public void initData() {
        super.initData();
        // searchType must be set before initRecycle and setRequestData, because both use it.
        if (getArguments() != null) {
            searchType = getArguments().getString("register");
        }
        initRecycle();
        setRequestData();
        getData(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.tv_no_result);
        requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_account_queryContacts");
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The tapped row is read from contactList at the adapter's position.
        final ContactResultEntity.ContactResultBean contactEntity = contactList.get(position);
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_cover:
                // Profiles open only in mode "1"; in other modes, taps on the name and cover do
                // nothing.
                if ("1".equals(searchType)) {
                    AppNavigator.go2SchoolSpace(ContactFragment.this.getContext(), contactEntity.getUserId());
                }
                break;
            case R.id.btn_focus:
                if ("1".equals(searchType)) {

                    // Codes "0" and "-1" follow, "1" unfollows at once, and "2" asks for
                    // confirmation before unfollowing. Any other code does nothing.
                    if ("0".equals(contactEntity.getIsAttention()) || "-1".equals(contactEntity.getIsAttention())) {
                        addFocus(contactEntity, position);
                    } else if ("1".equals(contactEntity.getIsAttention())) {
                        deleteFocus(contactEntity, position);
                    } else if ("2".equals(contactEntity.getIsAttention())) {
                        UpdateDialog updateDialog = new UpdateDialog(getActivity(), new UpdateDialog.OnSureListener() {
                            @Override
                            public void onSure() {
                                deleteFocus(contactEntity, position);
                            }
                        }).setSureStr("确定").setCancleStr("取消").setContentStr("确定取消关注吗？");
                        new XPopup.Builder(getActivity()).asCustom(updateDialog).show();
                    }
                } else {
                    // Outside mode "1", the button opens a text message to the contact's phone
                    // number. When no usable message came from a refresh, a fixed fallback text is
                    // used and kept in message.
                    if (StringUtils.isTrimEmpty(message)) {
                        message = "哈哈哈";
                    }
                    AppNavigator.go2SendMsg(ContactFragment.this.getContext(), contactEntity.getPhoneNumber(), message);
                }
                break;
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // A retry checks the network first, and when offline it leaves the list and paging
        // untouched.
        if (!NetworkUtil.isNetAvailable(ContactFragment.this.getContext())) {
            ToastUtils.showToastText(ContactFragment.this.getResources().getString(R.string.net_error));
            return;
        }
        setRequestData();
        getData(1);
    }
}
