/*
 * Shows one comment and its replies in a popup and lets the user like, reply to or delete entries.
 * The constructor puts the parent comment at index 0 of `comments`. `onCreate` wires the adapter,
 * then asks for the users who liked the parent and for the first page of replies; load-more
 * fetches later pages using the last row's create time as a cursor. A reply goes out through
 * `commitComent`, `CommentAddObserver` and `CommentAddCallback`, which call back into
 * `dealCommentData`. That method builds the new row locally and inserts it at index 1. `onCreate`
 * reads `comment`'s id, so the popup needs the constructor that takes the parent comment.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api2.CommentApi;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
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

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 全部评论二级页面
 */
public class ComentListMorePop extends RightPopView implements View.OnClickListener {
    private RecyclerView recyclerView;
    //刷新加载
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    CommentMultiAdapter adapter;
    private TextView titleView;
    //关闭按钮
    ImageView closeButton;
    private ImageView inputButton;
    /**
     * Backing list shared with the adapter. Index 0 holds the parent comment and later entries are
     * replies. New local replies go in at index 1, so the parent stays on top.
     */
    List<CommentsEntity> comments = new ArrayList<>();

    /**
     * Parent comment shown as the header row. `titleAddNum` updates its reply count in place and
     * `getLikeList` fills its like list.
     */
    private CommentsEntity comment;
    //页数
    private int pageNum = 1;
    /**
     * 当前资源id
     */
    private String resId;
    /**
     * 当前资源类型
     */
    private String resType;

    /**
     * One map reused for every reply-list request. `onCreate` sets commentId, resId, resType,
     * pageSize and createTime "0". `onLoadMore` overwrites createTime and pageNum, and `reload`
     * puts them back to the first-page values.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
            "fenvino_service_comment_replayList");
    /**
     * Bus subscription created in `subscribe`, registered with `DisposableManager` and removed
     * again on dismiss.
     */
    private Disposable subscription;
    //点赞的位置
    private int clickedPosition = 0;
    //待发送的评论内容
    private String pendingContent = "";
    //待发送的评论等级
    private String pendingLevel = "0";
    Context popContext;
    /**
     * 资源创建者id
     */
    private String resUserId = "";
    DeleteListener deleteListener;

    public ComentListMorePop(@NonNull Context context) {
        super(context);
        this.popContext = context;
    }

    /**
     * Seeds the list with the parent comment and stores the resource ids used by every request.
     * `comment` must not be null, because `getResUserId` is called on it.
     */
    public ComentListMorePop(Context context, CommentsEntity comment, String resId, String
            resType, DeleteListener deleteListener) {
        super(context);
        this.popContext = context;
        this.comment = comment;
        //此id其实是当前查询资源的创建者id
        this.resUserId = comment.getResUserId();
        this.resId = resId;
        this.resType = resType;
        this.deleteListener = deleteListener;
        //将第一条评论内容加入数据源
        comment.itemType = 0;
        comments.add(comment);
    }

    @Override protected int getImplLayoutId() {
        return R.layout.pop_comment_more_list;
    }

    /**
     * Caps the popup at 70% of screen height. For example, a 2000 px screen gives a maximum of
     * 1400 px.
     */
    @Override protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(popContext) * 0.7);
    }

    /**
     * Clears `InputPop`'s shared draft and drops the bus subscription, so a later login-return
     * event no longer sends a reply from this popup.
     */
    @Override protected void onDismiss() {
        super.onDismiss();
        InputPop.clearText();
        unSubscribe();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_colose:
                dismiss();
                break;
            // The bottom input always replies to the parent with level "2", addressed to the
            // parent's nickname. The reply is only sent if the input closes with non-empty text.
            case R.id.et_comment_bottom:
                String callName =
                        comment.getUserInfo() != null ? comment.getUserInfo().getAccountNickname() : null;
                InputPop inputPop = new InputPop(popContext, callName);
                new XPopup.Builder(popContext).setPopupCallback(new SimpleCallback() {
                    @Override public void onDismiss(BasePopupView popupView) {
                        String content = inputPop.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            LogUtils.e("info", "comtent length==" + content.length());
                            commitComent(content, "2", comment);
                        }
                    }
                }).asCustom(inputPop).show();
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate() {
        super.onCreate();
        InputPop.clearText();
        //对第一条评论回复数量刷新
        titleView = findViewById(R.id.tv_title);
        // Header shows the parent's reply count, with "0" when the count is empty.
        if (comment != null && comment.getCommentInfo() != null) {
            String replayNum = StringUtils.isEmpty(comment.getCommentInfo().getReplayNum()) ? "0" :
                    comment.getCommentInfo().getReplayNum();
            titleView.setText(replayNum + "条回复");
        }
        inputButton = findViewById(R.id.et_comment_bottom);
        inputButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btn_colose);
        closeButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The list stays hidden until the first reply response arrives; `onNext` then makes it
        // visible.
        recyclerView.setVisibility(View.INVISIBLE);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        //取消下拉刷新
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(popContext));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(new LandingAnimator());
        adapter = new CommentMultiAdapter(comments, resId);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_header, R.id.tv_nike, R.id.tv_college);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                                                   int position) {
                switch (view.getId()) {
                    case R.id.iv_header:
                    case R.id.tv_nike:
                        // The bounds check skips clicks whose adapter position no longer fits the
                        // list.
                        if (position < comments.size()) {
                            CommentsEntity commentsEntity = comments.get(position);
                            if (commentsEntity.getUserInfo() != null) {
                                AppNavigator.go2AccountSpace(getContext(),
                                        commentsEntity.getUserInfo().getUserId());
                            }
                        }
                        break;
                    case R.id.tv_college:
                        if (position < comments.size()) {
                            CommentsEntity commentsEntity = comments.get(position);
                            if (commentsEntity.getUserInfo() != null) {
                                AppNavigator.go2SchoolSpace(getContext(),
                                        commentsEntity.getUserInfo().getOrgId());
                            }
                        }
                        break;
                    case R.id.iv_like:
                        clickedPosition = position;
                        if (position < comments.size()) {
                            CommentsEntity entity = comments.get(position);
                            // Any value other than "0" or empty counts as liked. So "1" becomes
                            // "0" and sends `commitLike(0)`, while "0", "" or null becomes "1" and
                            // sends `commitLike(1)`. The row is redrawn before the request, and
                            // the callbacks in `commitLike` reconcile it afterwards.
                            if (!"0".equals(entity.getCommentInfo().getIsThumb())
                                    && !StringUtils.isEmpty(entity.getCommentInfo().getIsThumb())) {
                                comments.get(position).getCommentInfo().setIsThumb("0");
                                adapter.notifyItemChanged(position);
                                //取消点赞
                                commitLike(0, entity);
                            } else {
                                comments.get(position).getCommentInfo().setIsThumb("1");
                                adapter.notifyItemChanged(position);
                                //点赞
                                commitLike(1, entity);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.addChildLongClickViewIds(R.id.item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                              int position) {
                // Tapping a row replies to that row's author and sends the row's comment id as
                // replayCommentId. Row 0 (the parent) sends level "2"; any other row sends level
                // "0".
                CommentsEntity commentsEntity = comments.get(position);
                String callName =
                        commentsEntity.getUserInfo() != null ? commentsEntity.getUserInfo().getAccountNickname()
                                : null;
                InputPop inputPop = new InputPop(popContext, callName);
                new XPopup.Builder(popContext).setPopupCallback(new SimpleCallback() {
                    @Override public void onDismiss(BasePopupView popupView) {
                        String content = inputPop.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            if (position == 0) {
                                commitComent(content, "2", commentsEntity);
                            } else {
                                commitComent(content, "0", commentsEntity);
                            }
                        }
                    }
                }).asCustom(inputPop).show();
            }
        });
        //长按
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter,
                                                     @NonNull View view, int position) {
                // A long press only opens the delete prompt; `showCommentDeletePop` decides
                // whether deleting is allowed.
                CommentsEntity commentsEntity = comments.get(position);
                showCommentDeletePop(commentsEntity);
                // Returning true consumes the long press.
                return true;
            }
        });
        requestParams.put("commentId", comment.getCommentInfo().getCommentId());
        requestParams.put("resId", resId);
        requestParams.put("resType", resType);
        requestParams.put("pageSize", "10");
        // createTime "0" asks for the first page; later pages replace it with the last row's
        // create time.
        requestParams.put("createTime", "0");
        //点赞列表
        getLikeList();
        //三级评论
        getMoreComment();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Cursor paging: after a first page of 10 replies the list holds 11 rows, so row
                // 10's createTime is sent with pageNum 2. The footer is finished after 200 ms,
                // whether or not the request has returned.
                int size = comments.size();
                pageNum++;
                if (size > 0) {
                    CommentsEntity commentsEntity = comments.get(size - 1);
                    if (commentsEntity.getCommentInfo() != null) {
                        String createTime = commentsEntity.getCommentInfo().getCreateTime();
                        requestParams.put("createTime", createTime);
                        requestParams.put("pageNum", String.valueOf(pageNum));
                        getMoreComment();
                    }
                }
                ComentListMorePop.this.refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //请求loading
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        //点击重试
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //重新加载
                reload();
            }
        });
        //初始化RxBus
        subscribe();
    }

    /**
     * Quietly does nothing when `CommentPermissions.canDelete` rejects the entity's isDelete flag.
     * Otherwise it shows a confirm popup whose button calls `CommentApi.deleteComment` for this
     * entity. `DeleteCommentCallback` receives both the popup and the entity.
     */
    private void showCommentDeletePop(CommentsEntity entity) {
        //判断是否可以删除
        String isDelete = entity.getIsDelete();
        if (!CommentPermissions.canDelete(isDelete)) {
            return;
        }
        CommentDeletePop pop = new CommentDeletePop(getContext());
        pop.setBtnClickListener(v -> new CommentApi()
                .deleteComment(getContext(), resId, entity.getCommentInfo().getCommentId(),
                        resType, new DeleteCommentCallback(this, entity)));
        new XPopup.Builder(getContext()).asCustom(pop).show();
    }

    final void commitComent(String content, String level, final CommentsEntity entity) {
        // Without a resource id there is nothing to attach the reply to, so a failure toast is
        // shown instead.
        if (StringUtils.isEmpty(resId)) {
            ToastUtils.showShort("评论失败");
            return;
        }
        // The text and level are stored before sending, so the login-return event in `subscribe`
        // can resend them.
        pendingContent = content;
        pendingLevel = level;
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_service_comment_add");
        params.put("version", "2.0");
        params.put("resId", resId);
        // The tapped entity's comment id tells the server which comment is being answered.
        params.put("replayCommentId", entity.getCommentInfo().getCommentId());
        params.put("resType", resType);
        params.put("content", content);
        // `CommentAddObserver` carries the same arguments. Through `CommentAddCallback` it either
        // calls this method again (retry) or calls `dealCommentData`.
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_comment_add(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddObserver(this, content, level, entity));
    }

    final void dealCommentData(String content, String level, final CommentsEntity entity,
                               CommentRespEntity resp) {
        // If no nickname is cached, the profile is fetched and saved first, and the row is built
        // in that callback so it can show the stored nickname. Otherwise the row is built straight
        // away.
        if (StringUtils.isTrimEmpty(SpUtils.getInstance().getString("NICKNAME"))) {
            AccountRepository accountRepository = new AccountRepository();
            accountRepository.getMeDataAndSave(AppConfig.userId, () -> {
                makeCommentData(content, level, entity, resp);
            });
        } else {
            makeCommentData(content, level, entity, resp);
        }
    }

    /**
     * Builds the new reply from values cached in `SpUtils` rather than from the server response;
     * only the commentId comes from `resp`. It then clears the draft and pending state, inserts
     * the row under the parent, bumps the title count and posts ACTION_COM with a count of 1.
     */
    private void makeCommentData(String content, String level, final CommentsEntity entity,
                                 CommentRespEntity resp) {
        InputPop.clearText();
        pendingContent = "";
        pendingLevel = "0";
        //一层一层添加
        CommentsEntity commentsEntity = new CommentsEntity();
        CommentsEntity.UserInfo userInfo = new CommentsEntity.UserInfo();
        //昵称
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        // If no nickname is cached, the user id is shown as the author name.
        userInfo.setAccountNickname(StringUtils.isEmpty(nickName) ? AppConfig.userId :
                nickName);
        userInfo.setUserId(AppConfig.userId);
        //头像
        String headPath = SpUtils.getInstance().getString("HEADPATH");
        userInfo.setHeadAvatar(headPath);
        //学校名字
        String collegeName = SpUtils.getInstance().getString("COLLEGE_NAME");
        userInfo.setOrgName(collegeName);
        //学校id
        String collegeId = SpUtils.getInstance().getString("COLLEGE_ID");
        userInfo.setOrgId(collegeId);
        //身份
        String identityPath = SpUtils.getInstance().getString("IDENTITYPATH");
        // Identity info is attached only when a non-blank identity path is cached.
        if (!StringUtils.isTrimEmpty(identityPath)) {
            IdentityEntity identityEntity = new IdentityEntity();
            identityEntity.setCapacityPath(identityPath);
            userInfo.setCapacityInfo(identityEntity);
        }
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(content);
        // Uses the local clock. If the list held only the parent, this row becomes the last one,
        // so its timestamp is the next load-more cursor.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel(level);
        commentInfo.setUserId(AppConfig.userId);
        // With a null response the row has no commentId.
        if (resp != null) {
            commentInfo.setCommentId(resp.getCommentId());
        }
        commentsEntity.setCommentInfo(commentInfo);
        //userInfo添加到commentsEntity
        commentsEntity.setUserInfo(userInfo);
        CommentsEntity.UserInfo toUserInfo = new CommentsEntity.UserInfo();
        if (entity.getUserInfo() != null) {
            toUserInfo.setAccountNickname(entity.getUserInfo().getAccountNickname());
            toUserInfo.setUserId(entity.getUserInfo().getUserId());
        }
        //commentsEntity添加toUserInfo
        commentsEntity.setToUserInfo(toUserInfo);
        // "1" marks the user's own new reply so it can pass the delete check on long press.
        commentsEntity.setIsDelete("1");
        comments.add(1, commentsEntity);
        adapter.notifyItemInserted(1);
        // Posted so the scroll runs after the insert has been laid out.
        recyclerView.post(new Runnable() {
            @Override public void run() {
                adapter.getRecyclerView().scrollToPosition(1);
            }
        });
        // Hides any empty or error state once the first reply exists.
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        //对第一条评论数量刷新
        titleAddNum(1);
        RxBus.getDefault().post(new ActionPayload("ACTION_COM", new CommentInfo(1)));
    }

    /**
     * Adds `num` to the parent's stored reply count and writes it back to the entity and the
     * title; for example "5" with num 1 gives "6条回复". It does nothing without a parent or comment
     * info, and needs `titleView`, which `onCreate` sets.
     */
    final void titleAddNum(int num) {
        if (comment == null || comment.getCommentInfo() == null) {
            return;
        }
        int currentNum = StringUtils.parseInt(comment.getCommentInfo().getReplayNum());
        int anInt = currentNum + num;
        comment.getCommentInfo().setReplayNum(String.valueOf(anInt));
        titleView.setText(anInt + "条回复");
    }

    /**
     * Sends the given count event on the same ACTION_COM action that `makeCommentData` uses.
     */
    final void postCommentNum(CommentInfo commentNumEvent) {
        RxBus.getDefault().post(new ActionPayload("ACTION_COM", commentNumEvent));
    }

    private void reload() {
        // With no network only a toast is shown and the list is left as it was.
        if (NetworkUtil.isNetAvailable(getContext())) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            // Resets paging to the first page and cuts the list back to the parent alone before
            // fetching again.
            requestParams.put("createTime", "0");
            requestParams.remove("pageNum");
            pageNum = 1;
            comments.clear();
            comments.add(comment);
            getMoreComment();
        } else {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }
    }

    /**
     * 三级评论
     */
    private void getMoreComment() {
        // Sends the shared `requestParams`, so the page requested depends on what `onCreate`,
        // `onLoadMore` or `reload` last put in the map.
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_comment_replayList(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentsEntity>, MRequest>() {
                    @Override public void onComplete() {
                        super.onComplete();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        // Size 1 means only the parent is shown, so the error state appears only
                        // when no replies have loaded. A failed later page leaves the list as it
                        // is.
                        if (comments.size() == 1) {
                            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                    }

                    @Override public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override public void onNext(MbaseResponse<List<CommentsEntity>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        if (listMbaseResponse != null) {
                            // `dealStatus` picks the path: `onRequest` repeats the same request
                            // with the same params, and `onSuccess` appends the page and refreshes
                            // the whole adapter.
                            TokenManager.INSTANCE.dealStatus(listMbaseResponse, getContext(),
                                    new RequestListener() {
                                        @Override public void onRequest() {
                                            getMoreComment();
                                        }

                                        @Override public void onSuccess() {
                                            if (listMbaseResponse.getData() != null) {
                                                comments.addAll(listMbaseResponse.getData());
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                        if (comments.size() == 0 && listMbaseResponse != null) {
                            stateLayout.setStateContent(listMbaseResponse.getDesc());
                            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                        } else {
                            // Runs right after `dealStatus` is called, so the list is revealed and
                            // the state layout hidden even when the page added nothing.
                            recyclerView.setVisibility(View.VISIBLE);
                            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        }
                    }

                    @Override public MRequest onType() {
                        return new MRequest("fenvino_service_comment_replayList");
                    }
                });
    }

    /**
     * 二级评论点赞
     *
     * @param type 0为取消点赞，1为点赞
     */
    private void commitLike(final int type, CommentsEntity entity) {
        // Sends the like or unlike for this comment, with its author's user id and the current
        // resource id.
        ThumbLikeService likeService = new ThumbLikeService();
        likeService.commitLike(getContext(), type, entity.getCommentInfo().getCommentId(),
                "comment", entity.getUserInfo().getUserId(), resId, "2", new ThumbLikeService.LikeListener() {
                    @Override public void onSuccess() {
                        // Reapplies the same state to the row whose like was sent.
                        if (type == 0) {
                            setEntityThumb(entity, "0");
                        } else {
                            setEntityThumb(entity, "1");
                        }
                    }

                    @Override public void onError() {
                        setEntityThumb(entity, type == 0 ? "1" : "0");
                    }
                });
    }

    private void setEntityThumb(CommentsEntity entity, String isThumb) {
        entity.getCommentInfo().setIsThumb(isThumb);
        // Finds the entity's current row, so the refresh still hits the right row after an insert
        // at index 1 shifts positions. It skips the refresh when the row is gone, for example
        // after `reload` rebuilt the list.
        int pos = comments.indexOf(entity);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    private void getLikeList() {
        // Requests the parent comment's likers: resId is the parent's comment id, resType is
        // "comment", and pageNum is the shared value, which is 1 when `onCreate` calls this.
        String commentId = comment.getCommentInfo() != null ? comment.getCommentInfo().getCommentId() :
                "";
        Map<String, String> params =
                RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_interplay_comment_add");
        params.put("type", "fenvino_service_thumb_userList");
        params.put("createTime", "0");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        params.put("resId", commentId);
        params.put("resType", "comment");
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_thumb_userList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {
                    @Override public void onComplete() {
                        super.onComplete();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        if (listMbaseResponse != null && listMbaseResponse.getData() != null) {
                            // The likers are stored on the parent and only row 0 is redrawn.
                            comment.setLikes(listMbaseResponse.getData());
                            adapter.notifyItemChanged(0);
                        }
                    }

                    @Override public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });
    }

    private void subscribe() {
        // After a login return, pending text is resent with its stored level, always against the
        // parent comment.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                    if ("ACTION_COM_TWO_LOGIN_BACK".equals(t.getAction())
                            && !StringUtils.isEmpty(pendingContent)) {
                        //模拟登录返回后点击发送
                        commitComent(pendingContent, pendingLevel, comment);
                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Receives the id of a deleted comment; the instance is supplied through the constructor.
     */
    public interface DeleteListener {
        void onDelete(String commentId);
    }
}
