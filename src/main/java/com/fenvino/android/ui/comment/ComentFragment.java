/*
 * Shows the comments on one resource in a paged list and lets the user open profiles, like
 * comments, open a more-actions popup and delete comments. getCommentList fills a shared parameter
 * map and sends the result to CommentListObserver. That observer, together with
 * CommentListResponseCallback, writes straight back into this fragment's comments, adapter,
 * pageNum and refresh footer. Load-more pages by the createTime of the last loaded comment, while
 * loadType 1 starts again from the first page. initData reads the arguments and builds the adapter
 * used by every later callback, and the bus subscription lasts from onCreate to onDestroy.
 */
package com.fenvino.android.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.api2.CommentApi;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.dialog.MylLodingView;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.AnimationHelper;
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

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class ComentFragment extends BaseFragment {

    /**
     * Package-visible because CommentListObserver and CommentListResponseCallback clear and append
     * to it directly; createComment puts new entries at index 0.
     */
    List<CommentsEntity> comments = new ArrayList<>();
    /**
     * One map is reused by every list request and changed in place. initData sets the fixed keys,
     * getCommentList overwrites sortType, resId, pageNum and, on a first-page load, createTime,
     * and load-more sets createTime to the last comment's time.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "");
    String sortType = "0";
    /**
     * Page counter for the loaded list; with pageSize it gives the size a full set of pages would
     * have, e.g. pageNum 2 and pageSize 10 give 20, which load-more and onComplete compare with
     * comments.size().
     */
    int pageNum = 1;
    int pageSize = 10;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private MylLodingView loadingView;

    CommentPopListAdapter adapter;
    private String resId;
    private String resUserId;
    private String resType;
    private Disposable subscription;
    private int clickPosition = 0;
    /**
     * Starts at 0, so an ACTION_LIKE event that arrives before any item tap redraws the first row.
     */
    private int replyPosition = 0;


    /**
     * Called by CommentListObserver from both onError and onComplete, so the loading view folds
     * away however the request ends.
     */
    void collapseLoading() {
        AnimationHelper.collapse(loadingView);

    }

    /**
     * Asks the server to delete the comment and removes it locally only after success, finding it
     * with indexOf rather than a stored position, so rows inserted or removed meanwhile do not
     * shift the target. If the comment is no longer in the list, nothing is removed and no event
     * is posted. replayNum and position go unchanged into the CommentInfo broadcast as ACTION_COM.
     */
    final void deleteComment(CommentsEntity comment, int replayNum, int position) {
        new CommentApi().deleteComment(getContext(), resId, comment.getCommentInfo().getCommentId(), resType, new CommentApi.CommentDeleteListener() {
            @Override
            public void onSuccess() {
                int index = comments.indexOf(comment);
                if (index >= 0) {
                    comments.remove(comment);
                    adapter.notifyItemRemoved(index);
                    CommentInfo commentInfo = new CommentInfo(replayNum, position, comment.getCommentInfo().getCommentId());
                    postCommentNum(commentInfo);
                }
            }

            public void onError(String msg) {

            }
        });
    }

    /**
     * @param ACTION_LIKE   点赞    state==1
     *                      取消点赞  state==0
     * @param currentPostion 位置
     */
    private void commitLike(final int ACTION_LIKE, final CommentsEntity infoModle, final int currentPostion) {
        // Sends the like or unlike with type "comment", the comment author's id and this
        // resource's id. On success only the isThumb flag is set: "1" for action 1 and "0" for
        // anything else. The thumb count is changed by the click handler before this call returns,
        // and onError leaves that change as it is.
        new ThumbLikeService().commitLike(getContext(), ACTION_LIKE, infoModle.getCommentInfo().getCommentId(),
                "comment", infoModle.getUserInfo().getUserId(), resId, "1",
                new ThumbLikeService.LikeListener() {

                    @Override
                    public void onSuccess() {
                        if (infoModle.getCommentInfo() != null) {
                            infoModle.getCommentInfo().setIsThumb(ACTION_LIKE == 1 ? "1" : "0");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * loadType 1 is a fresh first-page load: it resets the createTime cursor to "0" and pageNum to
     * 1, so the callback clears the list before adding. loadType 2 keeps the cursor and page
     * already set by load-more and appends. The call runs on the io scheduler, and its result
     * arrives on the main thread at a new CommentListObserver that records loadType and resId so a
     * retry can repeat the same call.
     */
    final void getCommentList(final int loadType, String resId, String sortType) {
        if (loadType == 1) {
            requestParams.put("createTime", "0");
            pageNum = 1;
        }
        requestParams.put("sortType", sortType);
        requestParams.put("resId", resId);
        requestParams.put("pageNum", String.valueOf(pageNum));
        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_comment_commentList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListObserver(this, loadType, resId));
    }


    /**
     * initData reads resid, resType and resUserId from this Bundle, so the caller has to put them
     * in; any key left out reads as null.
     */
    public static ComentFragment newInstance() {
        ComentFragment fragment = new ComentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void postCommentNum(CommentInfo commentInfo) {
        RxBus.getDefault().post(new ActionPayload("ACTION_COM", commentInfo));
    }

    /**
     * Does nothing for an entity without comment info, and shows the popup only when
     * CommentPermissions allows deleting for the entity's isDelete value. With replies, e.g.
     * replyNum 3, the delete button first opens a dialog warning that all replies under the
     * comment are deleted too, and on confirm calls deleteComment(entity, 3, -1). With no replies
     * it deletes at once with (-1, 1).
     */
    private void showCommentDeletePop(CommentsEntity entity) {
        if (entity.getCommentInfo() == null) {
            return;
        }
        boolean canDelete = CommentPermissions.canDelete(entity.getIsDelete());

        if (canDelete) {
            //true  有权限删除

            int replyNum = StringUtils.parseInt(entity.getCommentInfo().getReplayNum());
            CommentDeletePop deletePop = new CommentDeletePop(getContext());
            deletePop.setBtnClickListener(v -> {
                if (replyNum > 0) {
                    UpdateDialog2 updateDialog = new UpdateDialog2(getContext());
                    updateDialog.setContentStr("删除评论后\n评论下所有的回复都会删除");
                    updateDialog.setOnClickListener(new UpdateDialog2.OnTowButtonListener() {
                        @Override
                        public void onSuccess() {
                            deleteComment(entity, replyNum, -1);
                        }

                        @Override
                        public void onfinish() {
                        }
                    });
                    updateDialog.show();
                } else {
                    deleteComment(entity, -1, 1);
                }
            });
            new XPopup.Builder(getContext()).asCustom(deletePop).show();

        }
    }

    /**
     * Listens on the app-wide RxBus for ActionPayload events on the main thread and acts only on
     * ACTION_LIKE, by redrawing the row at replyPosition. The Disposable is added to
     * DisposableManager so that unSubscribe can drop it in onDestroy.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    if ("ACTION_LIKE".equals(action.getAction())) {
                        adapter.notifyItemChanged(replyPosition);
                        LogUtils.e("info", "com==subscribe======ACTION_LIKE");
                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Puts a new comment at the top of the list and hides the loading state. The scroll is posted
     * so that it runs after the RecyclerView has processed the insertion.
     */
    public void createComment(CommentsEntity entity) {
        comments.add(0, entity);
        adapter.notifyItemInserted(0);
        hideLoading();
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_bottom_comment;
    }

    @Override
    public void initView(View mainView) {
        recyclerView = mainView.findViewById(R.id.recyclerView);
        TextView tv_nodate = mainView.findViewById(R.id.tv_nodate);
        refreshLayout = mainView.findViewById(R.id.smart);
        loadingView = mainView.findViewById(R.id.orderLoading);
    }

    @Override
    public void initData() {
        // newInstance always attaches a Bundle, so getArguments() is non-null for fragments made
        // there.
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");
        resUserId = getArguments().getString("resUserId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new CommentPopListAdapter(comments, resId);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new LandingAnimator());
        // Registers which child views of each row forward taps to the child-click listener below,
        // and registers ll_item for child long-presses.
        adapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.iv_header, R.id.tv_nike, R.id.tv_college);
        adapter.addChildLongClickViewIds(R.id.ll_item);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Ignores a position past the end of the list, e.g. a stale position after a
                // removal.
                if (position >= comments.size()) {
                    return;
                }
                CommentsEntity entity = comments.get(position);
                // Stamps the resource owner's id onto the entity before it is passed to the popups
                // and other handlers.
                entity.setResUserId(resUserId);
                switch (view.getId()) {
                    case R.id.iv_header:
                    case R.id.tv_nike:
                        if (entity.getUserInfo() != null) {
                            AppNavigator.go2AccountSpace(ComentFragment.this.getActivity(), entity.getUserInfo().getUserId());
                        }
                        break;
                    case R.id.iv_like:
                        clickPosition = position;
                        // An empty or "0" isThumb counts as not liked. The row is updated at once:
                        // liking turns a count of "3" into "4", and unliking turns "3" into "2"
                        // but never goes below "0", so "1" and "0" both become "0".
                        if ("0".equals(entity.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(entity.getCommentInfo().getIsThumb())) {
                            commitLike(1, entity, position);
                            int content = StringUtils.parseInt(entity.getCommentInfo().getThumbNum());
                            entity.getCommentInfo().setThumbNum(String.valueOf(content + 1));
                            entity.getCommentInfo().setIsThumb("1");

                            adapter.notifyItemChanged(position);
                        } else {
                            commitLike(0, entity, position);
                            if (entity.getCommentInfo() != null) {
                                int content = StringUtils.parseInt(entity.getCommentInfo().getThumbNum());
                                entity.getCommentInfo().setThumbNum(content > 1 ? String.valueOf(content - 1) : "0");
                                entity.getCommentInfo().setIsThumb("0");
                            }
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.ll_item:
                    case R.id.replayNum:
                        // This position is remembered for the "ACTION_LIKE" bus event.
                        replyPosition = position;
                        // The popup gets a delete listener that removes the comment by lookup;
                        // unlike deleteComment, this path posts no bus event.
                        new XPopup.Builder(getContext())
                                .moveUpToKeyboard(false)
                                .asCustom(new ComentListMorePop(getContext(), entity, ComentFragment.this.resId, resType, new ComentListMorePop.DeleteListener() {
                                    @Override
                                    public void onDelete(String content) {
                                        int index = comments.indexOf(entity);
                                        if (index >= 0) {
                                            comments.remove(entity);
                                            adapter.notifyItemRemoved(index);
                                        }
                                    }
                                }))
                                .show();
                        break;

                    case R.id.tv_college:
                        if (entity.getUserInfo() != null) {
                            AppNavigator.go2SchoolSpace(ComentFragment.this.getActivity(), entity.getUserInfo().getOrgId());
                        }

                        break;

                }
            }
        });

        // The row long-press and the ll_item child long-press both open the delete popup and
        // record clickPosition. This one returns false, and the child one returns true to consume
        // the press.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentsEntity entity = comments.get(position);
                clickPosition = position;
                showCommentDeletePop(entity);
                return false;
            }
        });

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentsEntity entity = comments.get(position);
                clickPosition = position;
                showCommentDeletePop(entity);
                return true;
            }
        });

        // Fixed request keys are set once here, and getCommentList later overwrites the paging and
        // sort keys in the same map.
        requestParams.put("type", "fenvino_service_comment_commentList");
        requestParams.put("createTime", "0");
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("resId", resId);
        requestParams.put("resType", resType);

        // Pull-to-refresh is off, so more data comes only from the load-more footer; the first
        // page is requested right away.
        refreshLayout.setEnableRefresh(false);
        getCommentList(1, resId, sortType);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int start = comments.size();
                // A next page is requested only when the list holds a full set of the pages loaded
                // so far. With pageSize 10, 10 comments on page 1 move to page 2 and use the last
                // comment's createTime as the cursor, while 7 comments send no request. A last
                // comment without comment info also sends nothing.
                if (start >= pageNum * pageSize) {
                    pageNum = pageNum + 1;
                    CommentsEntity entity = comments.get(start - 1);
                    if (entity.getCommentInfo() != null) {
                        String createTime = entity.getCommentInfo().getCreateTime();
                        requestParams.put("createTime", createTime);
                        getCommentList(2, resId, sortType);
                    }
                }
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // The loading state is shown while the first-page request started above is running.
        showLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // Retry from the error view: with no network it only shows the error toast, otherwise it
        // reloads the first page.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getCommentList(1, resId, sortType);
        }
    }

    /**
     * Stores the new sort order, which later load-more pages and retries also use, then expands
     * the loading view and reloads from page 1, so a successful response replaces the list.
     */
    public void update(String sortType) {
        this.sortType = sortType;
        AnimationHelper.expand(loadingView);
        getCommentList(1, resId, this.sortType);
    }
}
