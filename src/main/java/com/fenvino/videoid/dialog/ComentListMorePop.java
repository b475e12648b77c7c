/*
 * Shows the replies under one top-level comment in a side popup. The root comment sits at index 0
 * of the shared comments list, reply pages fetched with a createTime cursor are appended after it,
 * and replies the user posts are inserted at index 1. onCreate wires the views and fills
 * baseParams, then fires the liked-users request for the root and the first reply page; load-more
 * and reload reuse and rewrite the same baseParams. Posting goes from commitComent through
 * CommentAddObserver and CommentAddCallback back into dealCommentData and makeCommentData, which
 * update the list and the title count and post an ACTION_COM bus event. Text typed before a login
 * prompt is kept in pendingContent and resubmitted when the login-back bus event arrives, until
 * onDismiss drops the subscription.
 */
package com.fenvino.videoid.dialog;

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
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;
import com.fenvino.videoid.fragment.DeleteChecker;
import com.fenvino.videoid.interaction.CommentDeleteRepository;
import com.fenvino.videoid.interaction.ThumbLikeRequester;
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

public class ComentListMorePop extends RightPopView implements View.OnClickListener {

    private TextView titleView;
    ImageView closeButton;

    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private ImageView inputButton;
    /**
     * Backing list of the adapter, changed in place. Positions from the adapter callbacks index
     * straight into it, and index 0 holds the root comment whenever the five-argument constructor
     * was used.
     */
    List<CommentsEntity> comments = new ArrayList<>();
    CommentMultiAdapter adapter;
    Context context;

    /**
     * Page counter sent as pageNum. It starts at 1, goes up by one on each load-more and is put
     * back to 1 by reload; getLikeList also sends its current value.
     */
    private int pageNum = 1;
    /**
     * Shared by every page request. Load-more overwrites createTime and pageNum in place, and
     * reload puts createTime back to "0" and drops pageNum.
     */
    private Map<String, String> baseParams =
            RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_replayList");

    // 获取该一级评论的所有回复
    private CommentsEntity rootComment;
    /** 近期点击过的回复 */
    private int clickedPosition = 0;
    /** 由于弹出登录的页面 所以暂存聊天内容 方便获取成为登录用户 */
    private String pendingContent = "";
    /**
     * Level sent together with pendingContent; put back to "0" once a reply has been inserted
     * locally.
     */
    private String pendingLevel = "0";

    private Disposable eventDisposable;

    private String resId;
    private String resType;

    /**
     * Sets only the context: rootComment, resId and resType stay unset and the list starts empty.
     */
    public ComentListMorePop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The root gets itemType 0 and goes in at index 0. The position-0 check in the item click
     * handler, the insert at index 1 and the re-add in reload all rely on it being first.
     * resUserId is taken from the root.
     */
    public ComentListMorePop(Context context, CommentsEntity commentsEntity, String resId, String resType, DeleteListener deleteListener) {
        super(context);
        this.context = context;
        this.rootComment = commentsEntity;
        this.resUserId = commentsEntity.getResUserId();
        this.resId = resId;
        this.resType = resType;
        this.deleteListener = deleteListener;
        commentsEntity.itemType = 0;
        comments.add(commentsEntity);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_pop_comment_more_list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the screen height; for example, a 2000 px screen gives 1400,
        // and the cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(context) * 0.7);
    }

    @Override
    protected void onDismiss() {
        // Clears the shared InputPop text and removes the bus subscription made in onCreate, so a
        // later login-back event no longer resubmits through this popup.
        super.onDismiss();
        InputPop.clearText();
        unSubscribe();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_colose) {
            dismiss();
        } else if (id == R.id.et_comment_bottom) {
            // A reply typed here is addressed to the root comment's author; the nickname stays
            // null when the root has no user info.
            String toUserName = null;
            if (rootComment.getUserInfo() != null) {
                toUserName = rootComment.getUserInfo().getAccountNickname();
            }

            InputPop inputPop = new InputPop(context, toUserName);
            new XPopup.Builder(context)
                    .setPopupCallback(
                            new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // The content is read when the input popup closes, and empty
                                    // text is ignored, so closing without typing sends nothing.
                                    String etVal = inputPop.getContent();
                                    if (!StringUtils.isEmpty(etVal)) {
                                        LogUtils.e("info", "comtent length==" + etVal.length());
                                        // 写在最底部的评论
                                        commitComent(etVal, "2", rootComment);
                                    }
                                }
                            })
                    .asCustom(inputPop)
                    .show();
        }
    }

    /** 初始化界面及数据  */
    @Override
    protected void onCreate() {
        super.onCreate();
        InputPop.clearText();

        titleView = findViewById(R.id.tv_title);
        // The title shows the root's reply count, or "0" when it is empty, followed by the reply
        // suffix; titleAddNum later adds to the same stored count.
        if (rootComment != null && rootComment.getCommentInfo() != null) {
            String titleString = StringUtils.isEmpty(rootComment.getCommentInfo().getReplayNum()) ? "0" : rootComment.getCommentInfo().getReplayNum();
            titleView.setText(titleString + "条回复");
        }

        inputButton = findViewById(R.id.et_comment_bottom);
        inputButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btn_colose);
        closeButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // Stays invisible until a reply-page response makes it visible; until then the state
        // layout shows its loading state.
        recyclerView.setVisibility(View.INVISIBLE);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);

        // Pull-to-refresh is off; only load-more at the bottom pages in more replies, and tapping
        // the state layout is the way to reload.
        refreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(new LandingAnimator());

        adapter = new CommentMultiAdapter(comments, resId);
        recyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.iv_header, R.id.tv_nike, R.id.tv_college);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_like) {
                    // Remembers the row tapped last; the like success callback updates the entity
                    // that was sent.
                    clickedPosition = position;
                    if (position >= comments.size()) {
                        return;
                    }

                    CommentsEntity commentsEntity = comments.get(position);
                    // 0：未点赞 1：已点赞
                    if ("0".equals(commentsEntity.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(commentsEntity.getCommentInfo().getIsThumb())) {
                        // set comment in position 主动告知 viewholder会根据传 的参数来更新
                        comments.get(position).getCommentInfo().setIsThumb("1");
                        // 数据变化后通知 view holder自身去更新 局部 样式
                        adapter.notifyItemChanged(position);
                        // commit
                        commitLike(1, commentsEntity);
                    } else {
                        comments.get(position).getCommentInfo().setIsThumb("0");
                        adapter.notifyItemChanged(position);
                        // commit
                        commitLike(0, commentsEntity);
                    }
                } else if (id == R.id.iv_header || id == R.id.tv_nike) {
                    if (position >= comments.size()) {
                        return;
                    }

                    comments.get(position).getUserInfo();
                } else if (id == R.id.tv_college) {
                    if (position >= comments.size()) {
                        return;
                    }
                    comments.get(position).getUserInfo();
                }
            }
        });

        // 回复评论
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row is the reply target: its author's nickname is shown in the input
                // popup, and its comment id becomes replayCommentId in commitComent.
                CommentsEntity commentsEntity = comments.get(position);

                String toUserName = null;
                if (commentsEntity.getUserInfo() != null) {
                    toUserName = commentsEntity.getUserInfo().getAccountNickname();
                }
                InputPop inputPop = new InputPop(ComentListMorePop.this.context, toUserName);
                new XPopup.Builder(ComentListMorePop.this.context)
                        .setPopupCallback(
                                new SimpleCallback() {
                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        String etVal = inputPop.getContent();
                                        if (!StringUtils.isEmpty(etVal)) {
                                            // Replying to row 0 (the root) sends level "2", like
                                            // the bottom input; replying to any other row sends
                                            // level "0".
                                            if (position == 0) {
                                                commitComent(etVal, "2", commentsEntity);
                                            } else {
                                                commitComent(etVal, "0", commentsEntity);
                                            }
                                        }
                                    }
                                }
                        ).asCustom(inputPop)
                        .show();
            }
        });

        // 删除评论
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Long press hands the tapped entity to showCommentDeletePop, which decides
                // whether the delete popup opens.
                CommentsEntity commentsEntity = comments.get(position);
                showCommentDeletePop(commentsEntity);
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });

        // 初始化数据相关
        baseParams.put("commentId", rootComment.getCommentInfo().getCommentId());
        baseParams.put("resId", resId);
        baseParams.put("resType", resType);
        // These keys must be in baseParams before getMoreComment below reads it. createTime "0"
        // asks for the first page, and pageSize 10 sets the page length.
        baseParams.put("pageSize", "10");
        baseParams.put("createTime", "0");

        // The liked-users request for the root and the first reply page run at the same time; each
        // updates the adapter on its own when it returns.
        getLikeList();
        getMoreComment();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int curSize = comments.size();
                // The last row's createTime is the cursor. For example, with the root plus 10
                // replies, the 11th item's createTime and pageNum 2 are written into baseParams
                // and the next page is appended. pageNum is raised even when the last row has no
                // comment info and no request goes out.
                pageNum = pageNum + 1;
                if (curSize > 0) {
                    CommentsEntity lastComment = comments.get(curSize - 1);
                    if (lastComment.getCommentInfo() != null) {
                        String createTime = lastComment.getCommentInfo().getCreateTime();
                        baseParams.put("createTime", createTime);
                        baseParams.put("pageNum", String.valueOf(pageNum));
                        getMoreComment();
                    }
                }
                // The footer is closed after 200 ms whether or not a request was sent; it does not
                // wait for the response.
                ComentListMorePop.this.refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Starts in the loading state; tapping the state layout calls reload.
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // Registers for the login-back bus event; onDismiss removes it again.
        subscribe();
    }

    // 添加评论事件
    final void commitComent(String commitTxt, String CommentLevel, CommentsEntity commentsEntity) {
        // Without a resId nothing is sent and a failure toast is shown.
        if (StringUtils.isEmpty(this.resId)) {
            ToastUtils.showShort("评论失败");
            return;
        }

        // Text and level are saved before the request, so the login-back handler in subscribe can
        // resubmit them; makeCommentData clears them after a successful insert.
        pendingContent = commitTxt;
        pendingLevel = CommentLevel;
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_add");
        map.put("version", "2.0");
        map.put("resId", this.resId);
        // The target comment's id marks what is replied to, while resId and resType tie the reply
        // to the resource.
        map.put("replayCommentId", commentsEntity.getCommentInfo().getCommentId());
        map.put("resType",this.resType);
        map.put("content", commitTxt);
        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_comment_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddObserver(this, commitTxt,CommentLevel,commentsEntity));
    }

    // 私有方法:点赞接口
    private void commitLike(final int thumbValue, CommentsEntity commentsEntity) {
        // thumbValue 1 likes and 0 unlikes. On success the state is written to the
        // commentsEntity passed in; on error the optimistic flip stays as it is.
        ThumbLikeRequester thumbLikeRequester = new ThumbLikeRequester();
        thumbLikeRequester.commitLike(getContext(),
                thumbValue,// 0->1 赞，1 -> 0 取消
                commentsEntity.getCommentInfo().getCommentId(),
                "comment",
                commentsEntity.getUserInfo().getUserId(),
                resId, "2",
                new ThumbLikeRequester.ThumbLikeListener(){
                    @Override
                    public void onSuccess() {
                        // 修改数据源点赞状态，然后viewHolder 便可以据此渲染ui
                        int index = comments.indexOf(commentsEntity);
                        if (thumbValue == 0) {
                            commentsEntity.getCommentInfo().setIsThumb("0");
                        } else {
                            commentsEntity.getCommentInfo().setIsThumb("1");
                        }
                        // indexOf finds the same entity even if rows were inserted since the tap.
                        // It is -1 once a reload has cleared the list, and then only the entity is
                        // updated, with no redraw.
                        if (index >= 0) {
                            adapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Inserts the reply locally only when a non-blank nickname is stored; otherwise nothing is
     * added and pendingContent stays set.
     */
    final void dealCommentData(final String commitTxt, String CommentLevel, CommentsEntity commentsEntity, CommentRespEntity respEntity) {
        // 如果只获取到token 还需要判断是否填过注册信息
        if (!StringUtils.isTrimEmpty(SpUtils.getInstance().getString("NICKNAME"))) {
            // 成功后插入评论 刷新评论列表, 刷新标题评论数
            makeCommentData(commitTxt,  CommentLevel,  commentsEntity,  respEntity);
        }
    }

    /**
     * Requests the users who liked the root comment: the root's comment id goes out as resId with
     * resType "comment", and an empty id is sent when the root has no comment info. The result is
     * stored on the root and row 0 is redrawn; a null response or null data leaves both unchanged.
     */
    private void getLikeList() {
        String commentId = "";
        if (rootComment.getCommentInfo() != null) {
            commentId = rootComment.getCommentInfo().getCommentId();
        }

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_interplay_comment_add");
        map.put("type", "fenvino_service_thumb_userList");
        map.put("createTime", "0");
        // Sends the shared pageNum, which is 1 when onCreate calls this.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("resId", commentId);
        map.put("resType", "comment");

        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_thumb_userList(map)
                .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程 处理请求结果
                .subscribe(new MylObserver<List<CommentLikeEntity>,MRequest>(){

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
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> response) {
                        super.onNext(response);
                        if (response != null && response.getData() != null) {
                            rootComment.setLikes(response.getData());
                            adapter.notifyItemChanged(0);
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });


    }

    // 获取回复列表
    private void getMoreComment() {
            // Reads baseParams as they stand, so callers set the cursor first. When dealStatus
            // calls onRequest the same request is sent again, and onSuccess appends the returned
            // page to the list.
            RetrofitClient.getInstance()
                    .create(ChannelInteractApi.class)
                    .fenvino_service_comment_replayList(baseParams)
                    .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread()) // 回到主线程 处理请求结果
                    .subscribe(new MylObserver<List<CommentsEntity>,MRequest>(){

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A size of 1 means only the root is present and no reply page has
                            // loaded, so the error state is shown; a failed load-more keeps the
                            // existing list on screen.
                            if (comments.size() == 1) {
                                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(MbaseResponse<List<CommentsEntity>> response) {
                            super.onNext(response);
                            if (response != null) {
                                TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                                    @Override
                                    public void onRequest() {
                                        getMoreComment();
                                    }
                                    @Override
                                    public void onSuccess() {
                                        if (response.getData() != null) {
                                            comments.addAll(response.getData());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            // With an empty list the state layout shows the server's desc text as
                            // its no-data message; otherwise the list is shown and the state
                            // layout hidden.
                            if (comments.size() == 0 && response != null) {
                                stateLayout.setStateContent(response.getDesc());
                                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            }
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_service_comment_replayList");
                        }
                    });
    }

    /** 添加评论数据  */
    private void makeCommentData(String commentCon, String commentLevel, CommentsEntity commentsEntity, CommentRespEntity respEntity) {
        // 重置 编辑框 内容
        InputPop.clearText();
        // Clearing the saved text and level keeps a later login-back event from sending this reply
        // again.
        pendingContent = "";
        pendingLevel = "0";

        // 本地组装新的回复
        CommentsEntity thisComment = new CommentsEntity();
        // 用户信息
        CommentsEntity.UserInfo userInfo = new CommentsEntity.UserInfo();
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        // The author is built from stored preferences; with no stored nickname, the user id is
        // shown as the name.
        userInfo.setAccountNickname(
                StringUtils.isEmpty(nickName) ? AppConfig.userId : nickName);
        userInfo.setUserId(AppConfig.userId);
        userInfo.setHeadAvatar(SpUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SpUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SpUtils.getInstance().getString("COLLEGE_ID"));

        String identityPath = SpUtils.getInstance().getString("IDENTITYPATH");
        // The identity badge is set only when a non-blank path is stored.
        if (!StringUtils.isTrimEmpty(identityPath)) {
            IdentityEntity identityEntity = new IdentityEntity();
            identityEntity.setCapacityPath(identityPath);
            userInfo.setCapacityInfo(identityEntity);
        }
        // 组装评论信息
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(commentCon);
        // createTime is the device clock in milliseconds.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel(commentLevel);
        commentInfo.setUserId(AppConfig.userId);
        // The id returned by the server is kept so the reply can be deleted later; with a null
        // response the new row has no comment id.
        if (respEntity != null) {
            commentInfo.setCommentId(respEntity.getCommentId()); // user this commentId when delete the comment
        }

        thisComment.setCommentInfo(commentInfo);
        thisComment.setUserInfo(userInfo);

        // Only the nickname and user id of the target's author are copied into toUserInfo.
        CommentsEntity.UserInfo replayedUserInfo= new CommentsEntity.UserInfo();
        replayedUserInfo.setAccountNickname(commentsEntity.getUserInfo().getAccountNickname());
        replayedUserInfo.setUserId(commentsEntity.getUserInfo().getUserId());
        thisComment.setToUserInfo(replayedUserInfo);

        // for delete
        thisComment.setIsDelete("1");

        // 新增的评论 加入列表 并 刷新列表
        comments.add(1, thisComment);
        // Index 1 puts the new reply directly under the root; for example, root plus 3 replies
        // becomes the root, the new reply, then the 3 older ones.
        adapter.notifyItemInserted(1);
        // Scrolling is posted so it runs after the insert has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                CommentMultiAdapter videoCommentAdapter = adapter;
                videoCommentAdapter.getRecyclerView().scrollToPosition(1);
            }
        });

        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

        // 更新界面
        titleAddNum(1);
        // Posts an ACTION_COM event carrying CommentInfo(1) on the shared RxBus.
        postCommentNum(new CommentInfo(1));
    }

    // 更新标题的 评论数
    final void titleAddNum(int addNum) {
        // Example: replayNum "4" with addNum 1 gives 5. The sum is parsed through
        // StringUtils.parseInt, stored back on the root so later calls add to it, and shown in the
        // title.
        if (rootComment != null && rootComment.getCommentInfo() != null) {
            int newReplayNum = StringUtils.parseInt(rootComment.getCommentInfo().getReplayNum()) + addNum;
            rootComment.getCommentInfo().setReplayNum(String.valueOf(newReplayNum));
            titleView.setText(newReplayNum + "条回复");
        }
    }

    // 发送评论数变化事件
    final void postCommentNum(CommentInfo data) {
        RxBus.getDefault().post(new ActionPayload("ACTION_COM", data));
    }

    /**
     * Offline, it only shows a toast. Otherwise it resets the cursor to "0", removes pageNum from
     * the request, puts the counter back to 1 and rebuilds the list as just the root before
     * fetching the first page again.
     */
    private void reload() {
        boolean isAvailable = NetworkUtil.isNetAvailable(getContext());
        if (isAvailable) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);

            baseParams.put("createTime", "0");
            baseParams.remove("pageNum");
            pageNum = 1;
            comments.clear();
            comments.add(rootComment);
            getMoreComment();
        } else {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }
    }

    private void showCommentDeletePop(CommentsEntity commentsEntity) {
        // The popup opens only when DeleteChecker accepts the isDelete flag; replies inserted by
        // makeCommentData carry "1".
        if (DeleteChecker.canDelete(commentsEntity.getIsDelete())) {
            CommentDeletePop commentDeletePop = new CommentDeletePop(getContext());
            commentDeletePop.setBtnClickListener(new CommentDeletePop.ClickListener() {
            @Override
            public void onClick(View view) {
                // 网络请求
                CommentDeleteRepository repository = new CommentDeleteRepository();
                // The delete request runs only after the delete button is tapped;
                // CommentDeleteHandler receives this popup and the entity.
                repository.deleteComment(getContext(), resId, commentsEntity.getCommentInfo().getCommentId(), resType, new CommentDeleteHandler(ComentListMorePop.this, commentsEntity));
            }
        });

        new XPopup.Builder(getContext()).asCustom(commentDeletePop).show();
    }
    }

    private void subscribe() {
        // Listens on the main thread for bus actions. Only the login-back action with saved text
        // acts, and it resubmits pendingContent and pendingLevel with the root comment as the
        // target.
        eventDisposable = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        actionPayload -> {
                            if ("ACTION_COM_TWO_LOGIN_BACK".equals(actionPayload.getAction())
                                    && !StringUtils.isEmpty(pendingContent)) {
                                commitComent(pendingContent, pendingLevel, rootComment);
                            }
                        });

        // DisposableManager holds the disposable so unSubscribe can remove it on dismiss.
        DisposableManager.add(eventDisposable);
    }

    private void unSubscribe() {
        DisposableManager.remove(eventDisposable);
    }

    /**
     * Taken from the root comment in the five-argument constructor.
     */
    private String resUserId = "";
    DeleteListener deleteListener;
    /**
     * Callback handed in by whoever creates the popup; it takes a comment id.
     */
    public interface DeleteListener {
        void onDelete(String commentId);
    }
}
