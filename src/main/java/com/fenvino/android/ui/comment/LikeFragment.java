/*
 * Shows the paged list of users who liked a resource, with follow buttons and links to each user's
 * space. initView reads the resid and resType arguments, fills the shared requestParams map, sets
 * up the adapter and starts getLikeList. Load-more appends further pages, sending the createTime
 * of the last loaded row. Each response passes through TokenManager.dealStatus, which either runs
 * the success path or repeats the request. An RxBus subscription opened in initView and removed in
 * onDestroyView keeps follow state in step with follow events posted elsewhere.
 */
package com.fenvino.android.ui.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 点赞列表
 */

public class LikeFragment extends BaseFragment {
    private List<CommentLikeEntity> commentLikeList = new ArrayList<>();
    /**
     * One map is reused by every request. initView adds the query keys, and load-more overwrites
     * only createTime.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "");
    /**
     * Counts pages requested so far, less a later page that failed; with pageSize it gives the row count that full pages would
     * hold, e.g. page 3 of 10 expects 30.
     */
    private int pageNum = 1;

    /**
     * Rows per full page, used with pageNum to tell whether the last page came back full.
     */
    private int pageSize = 10;

    private LikePopListAdapter adapter;
    private String resId;
    private String resType;
    /**
     * Row whose focus button was tapped last. Each focus call keeps the row tapped when the call
     * started and updates that row when it returns.
     */
    private int clickedPosition = 0;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private Disposable subscription;

    /**
     * Follows the user through FocusManager. On success it sets that row's attention value to "1"
     * and redraws only that row; on error the row keeps its old state.
     */
    private void addFocus(String id) {
        FocusManager focusManager = new FocusManager();
        final int position = clickedPosition;
        focusManager.addFocus(getContext(), id, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                commentLikeList.get(position).setIsAttention("1");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String str) {

            }
        });
    }

    /**
     * Mirror of addFocus: unfollows the user and, on success, sets the row's attention value to
     * "0".
     */
    private void deleteFocus(String id) {
        FocusManager focusManager = new FocusManager();
        final int position = clickedPosition;
        focusManager.cancleFocus(getContext(), id, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                commentLikeList.get(position).setIsAttention("0");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String str) {

            }
        });
    }

    /**
     * Sends one page request with the current requestParams on an io thread and handles every
     * callback on the main thread, so the list and views can be touched directly.
     */
    private void getLikeList() {
        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_thumb_userList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {
                    @Override
                    public void onComplete() {

                        // Load-more stays enabled only while the list holds a full set of pages.
                        // For example, 17 rows at page 2 is below 20, so the last page was short
                        // and load-more is switched off.
                        if (commentLikeList.size() < pageNum * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the page counter after a failed later page, so the next
                        // load-more asks for that page again; the first page stays at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // The network error view appears only when nothing has loaded yet; after a
                        // failed later page the rows already shown stay on screen.
                        if (commentLikeList.size() == 0) {
                            showNetError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        if (listMbaseResponse != null) {
                            // dealStatus chooses by the response status: onSuccess handles the
                            // data, while onRequest calls getLikeList again with the same
                            // parameters.
                            TokenManager.INSTANCE.dealStatus(listMbaseResponse, getContext(), new RequestListener() {
                                @Override
                                public void onSuccess() {
                                    if (listMbaseResponse.getData() != null) {
                                        // Rows are appended and never replaced, so each page adds
                                        // to the earlier ones; a null data list adds nothing.
                                        commentLikeList.addAll(listMbaseResponse.getData());
                                        adapter.notifyDataSetChanged();
                                    }

                                        // An empty list after the append shows the no-data view
                                        // with the response's desc text. Otherwise loading is
                                        // hidden and the adapter sets its footer from pageNum,
                                        // pageSize and the size of this page.
                                        if (commentLikeList.size() == 0) {
                                            showNoData(listMbaseResponse.getDesc());
                                        } else {
                                            hideLoading();
                                            if (listMbaseResponse.getData() != null) {
                                                adapter.addMylFooterView(pageNum, pageSize, listMbaseResponse.getData().size());
                                            }
                                        }
                                }

                                @Override
                                public void onRequest() {
                                    getLikeList();
                                }
                            });
                        }
                    }


                    @Override
                    public MRequest onType() {
                        // Name of this request, matching the "type" value put into requestParams.
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });
    }

    private void subscribe() {
        // Listens for ActionPayload events with this action and an EventEntity payload, then sets
        // the follow state on every row of that user. Registering with DisposableManager lets
        // unSubscribe remove it later.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(actionPayload.getAction())) {
                        LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN");
                        if (actionPayload.getData() != null) {
                            if (actionPayload.getData() instanceof EventEntity) {
                                EventEntity eventEntity = (EventEntity) actionPayload.getData();
                                if (eventEntity != null && adapter != null) {
                                    LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN =" + eventEntity.getIsAttention());
                                    adapter.changFocus(eventEntity.getUserId(), eventEntity.getIsAttention());
                                }

                            }
                        }
                    }
                });
        DisposableManager.add(subscription);
        LogUtils.d("LikeFragment Subscribe");
    }

    private void unSubscribe() {
        // Removes the subscription made in subscribe; it is called from onDestroyView so events
        // stop reaching this view.
        DisposableManager.remove(subscription);
        LogUtils.d("LikeFragment mSubscription");
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_bottom_comment;
    }

    @Override
    public void initView(View view) {
        showLoading();
        // getArguments() must be non-null here, so the fragment has to be created with arguments
        // carrying resid and resType.
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
        requestParams.put("type", "fenvino_service_thumb_userList");
        // createTime starts at "0" for the first page; load-more replaces it with the last row's
        // createTime.
        requestParams.put("createTime", "0");
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("resId", resId);
        requestParams.put("resType", resType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikePopListAdapter(R.layout.item_comment_like, commentLikeList);
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.tv_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentLikeEntity commentLikeEntity = commentLikeList.get(position);

                switch (view.getId()) {

                    case R.id.tv_name:
                    case R.id.iv_header:
                        if (!StringUtils.isEmpty(commentLikeEntity.getUserId())) {
                            AppNavigator.go2AccountSpace(getContext(), commentLikeEntity.getUserId());
                        }

                        break;

                    // The tapped row is recorded before the focus call so that call updates this
                    // row.
                    case R.id.btn_focus:
                        clickedPosition = position;
                        // An attention value of "0" or an empty one counts as not followed, so the
                        // tap follows the user; any other value unfollows.
                        if ("0".equals(commentLikeEntity.getIsAttention()) || StringUtils.isEmpty(commentLikeEntity.getIsAttention())) {
                            addFocus(commentLikeEntity.getUserId());
                        } else {
                            deleteFocus(commentLikeEntity.getUserId());
                        }
                        break;
                }
            }
        });

        // A tap on the row itself also opens the user's space, but only when the user id is
        // non-empty.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommentLikeEntity commentLikeEntity = commentLikeList.get(position);
                if (!StringUtils.isEmpty(commentLikeEntity.getUserId())) {
                    AppNavigator.go2AccountSpace(getContext(), commentLikeEntity.getUserId());
                }
            }
        });


        recyclerView.setAdapter(adapter);
        getLikeList();
        // Pull-to-refresh is off; the list only grows through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int dateSize = commentLikeList.size();
                // A new page is requested only when the list is full up to the current page; for
                // example, 20 rows at page 2 moves on to page 3. Otherwise the handler just ends
                // the footer animation.
                if (dateSize >= (pageNum * pageSize)) {
                    pageNum++;
                    CommentLikeEntity commentLikeEntity = commentLikeList.get(dateSize - 1);
                    if (commentLikeEntity != null) {
                        requestParams.put("createTime", commentLikeEntity.getCreateTime());
                        getLikeList();
                    }
                }
                // Ends the load-more state after 200 ms whether or not a request was sent; the
                // list itself is updated when the response arrives.
                LikeFragment.this.refreshLayout.finishLoadMore(200);

            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Subscribes once the adapter exists, so events can update rows straight away.
        subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe call in initView so events stop after the view is gone.
        unSubscribe();
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Retry from the error view: with no network it shows a toast and stays as it is;
        // otherwise it shows loading and repeats the request with the current parameters.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
            return;
        }
        showLoading();
        getLikeList();
    }

}
