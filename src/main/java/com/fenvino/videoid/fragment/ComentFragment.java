/*
 * Shows a paged list of comments for one resource in a RecyclerView, with the resource's own post
 * as a header row, and lets the user like, unlike and delete comments. initData reads the "resid",
 * "resType" and "resUserId" arguments, wires the adapter and listeners, fills the shared
 * requestParams map and starts the first load. CommentObserver and CommentResponseCallback then
 * read and write this fragment's comments, pageNum, pageSize, adapter and refreshLayout directly.
 * Load-more uses the createTime of the last loaded comment as the cursor. A successful delete
 * posts an ACTION_COM event on RxBus, and the RxBus subscription made in onCreate refreshes one
 * row whenever ACTION_LIKE arrives.
 */
package com.fenvino.videoid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.dialog.MylLodingView;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.AnimationHelper;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.dialog.ComentListMorePop;
import com.fenvino.videoid.dialog.CommentDeletePop;
import com.fenvino.videoid.interaction.CommentDeleteRepository;
import com.fenvino.videoid.interaction.ThumbLikeRequester;
import com.fenvino.videoid.view.VidRichCollapsedTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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

/**
 * 评论弹框
 */
public class ComentFragment extends BaseFragment {

  /**
   * Resource id read from the "resid" argument in initData; it is sent as the resId request
   * parameter and passed to the adapter, like and delete calls.
   */
  private String resId;
  /**
   * 资源类型
   */
  private String resType;
  /**
   * 发布者id
   */
  private String resUserId;
  /**
   * Package-private so CommentObserver and CommentResponseCallback can notify it; it is only
   * created in initData.
   */
  CommentPopListAdapter adapter;

   /**
    * Package-private so CommentObserver can toggle load-more and finish the footer after each
    * request.
    */
   SmartRefreshLayout refreshLayout;

  private MylLodingView loadingView;
  /**
   * One mutable map reused for every list request; each call overwrites keys such as createTime,
   * pageNum, sortType and resId, so a value set by an earlier request stays until it is
   * overwritten.
   */
  private Map<String, String> requestParams;
  /**
   * Default sort "0"; update() replaces it, and CommentResponseCallback reads it back when it
   * re-issues a request.
   */
  String sortType = "0";
  private RecyclerView recyclerView;

  private MainRecycDataEntity.DynamicInfoBean dynamicInfo;

  /**
   * Backing list given to the adapter, so changes here are what the rows show; list index i is
   * adapter position i plus the header count.
   */
  List<CommentsEntity> comments = new ArrayList<>();
  private Disposable subscription;
  private int clickedPosition = 0;
  /**
   * Row index without the header offset; the ACTION_LIKE subscriber adds getHeaderLayoutCount
   * itself.
   */
  private int longClickedPosition = 0;
  private View headerView;

  public ComentFragment() {
    // The map is built here so it exists before initData and getCommentList write into it.
    this.requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "");
  }

  /**
   * The Bundle is empty; initData reads "resid", "resType" and "resUserId" from it, so a caller
   * must add those keys or the fields end up null.
   */
  public static ComentFragment newInstance() {
    ComentFragment fragment = new ComentFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 订阅
    subscribe();
  }

  /**
   * 发送 评论评论数量
   */
  private void postCommentNum(CommentInfo commenNum) {
    // Other screens subscribed to ActionPayload receive the reply count, level and comment id
    // under the "ACTION_COM" action.
    RxBus.getDefault().post(new ActionPayload("ACTION_COM",commenNum));
  }

  /**
   * One-based page counter. With pageSize 10, a first page that returns 10 items gives 10 >= 1*10,
   * so load-more may ask for page 2.
   */
  int pageNum = 1;
  int pageSize = 10;

  /**
   * 获取评论列表
   */
  final void getCommentList(int loadType, String resId, String sortType) {
    // loadType 1 restarts from the first page: the createTime cursor goes back to "0" and pageNum
    // to 1. loadType 2 keeps the cursor that onLoadMore set.
    if (loadType == 1) {
      requestParams.put("createTime", "0");
      pageNum = 1;
    }
    requestParams.put("sortType", sortType);
    requestParams.put("resId", resId);
    requestParams.put("pageNum", String.valueOf(pageNum));

    // The request runs on the io scheduler, and results are delivered on the main thread so
    // CommentObserver can touch views.
    RetrofitClient.getInstance().create(ChannelInteractApi.class)
        .fenvino_service_comment_commentList(requestParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommentObserver(this, loadType, resId));
  }

  @Override
  public int getLayoutById() {
    return R.layout.mylvid_fragment_bottom_comment;
  }

  @Override
  public void initView(View v) {
    recyclerView = v.findViewById(R.id.recyclerView);
    TextView tv_nodate = v.findViewById(R.id.tv_nodate);
    refreshLayout = v.findViewById(R.id.smart);
    loadingView = v.findViewById(R.id.orderLoading);
    // Inflated without a parent; initHeaderViewData attaches it to the adapter as the list header.
    headerView = LayoutInflater.from(getContext()).inflate(R.layout.mylvid_item_detail_comment_title, null);
  }


  /**
   * Fills the header from dynamicInfo, which setDynamicInfoBean must supply before initData. The
   * header is added even when dynamicInfo is null, and adding it shifts every comment's adapter
   * position by one.
   */
  private void initHeaderViewData() {
    if (headerView != null) {
      MylHeadImageView ivHeader = headerView.findViewById(R.id.iv_header);
      TextView tvNike = headerView.findViewById(R.id.tv_nike);
      TextView tvAuther = headerView.findViewById(R.id.tv_auther);
      TextView tvTime = headerView.findViewById(R.id.tv_time);
      VidRichCollapsedTextLayout tvContent = headerView.findViewById(R.id.tv_content);

      if (dynamicInfo != null) {
        if (dynamicInfo.getUserInfo() != null) {
          // The avatar path is appended to the media base taken from the "gateway.media.url"
          // system property, or to the built-in default when that property is unset.
          ImageLoadUtils.loadCircle(getContext(),
              System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_ACCOUNT_ID/") + dynamicInfo.getUserInfo().getHeadAvatar(),
              R.drawable.head,
              ivHeader.getHeadImageView());

          tvNike.setText(dynamicInfo.getUserInfo().getAccountNickName());
        }

        tvContent.setText(dynamicInfo.getDynamicContent(), dynamicInfo.getLinks());
        // Relative time between now and the post's createTime, parsed as epoch millis.
        tvTime.setText(TimeFormatUtils.getTimeSpan(System.currentTimeMillis(),
            StringUtils.parseLong(dynamicInfo.getCreateTime())));
      }
      adapter.addHeaderView(headerView);
    }
  }

  @Override
  public void initData() {
    resId = getArguments().getString("resid");
    resType = getArguments().getString("resType");
    resUserId = getArguments().getString("resUserId");

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    adapter = new CommentPopListAdapter(comments, resId);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new LandingAnimator());
    // Only the views registered here are routed to the child click listener; ll_item also gets
    // long clicks.
    adapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.iv_header, R.id.tv_nike, R.id.tv_college);
    adapter.addChildLongClickViewIds(R.id.ll_item);
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        // Stops a position past the end of the list from indexing comments.
        if (position < comments.size()) {
          final CommentsEntity commentsEntity = comments.get(position);
          commentsEntity.setResUserId(resUserId);
          int id = view.getId();
          if (id == R.id.ll_item || id == R.id.replayNum) {
            // Stored so that the ACTION_LIKE refresh targets this row. onDelete looks up the
            // entity's current position before removing it.
            longClickedPosition = position;
            XPopup.Builder popup = new XPopup.Builder(getContext());
            // The delete callback looks up the entity's index again, because createComment may
            // have inserted rows at the head since the click.
            ComentListMorePop pop = new ComentListMorePop(getContext(), commentsEntity, resId, resType, new ComentListMorePop.DeleteListener() {
              @Override
              public void onDelete(String commentId) {
                int index = comments.indexOf(commentsEntity);
                if (index >= 0) {
                  comments.remove(index);
                  // Header count converts list index to adapter position; with the header present,
                  // comment 0 is adapter row 1.
                  adapter.notifyItemRemoved(index + adapter.getHeaderLayoutCount());
                }
              }
            });
            popup.moveUpToKeyboard(false).asCustom(pop).show();
          } else if (id == R.id.iv_like && commentsEntity.getCommentInfo() != null) {
            clickedPosition = position;
            // An isThumb of "0" or empty means not yet liked. The count and flag change before the
            // server answers, e.g. "5" becomes "6", and commitLike reverts them on error.
            if ("0".equals(commentsEntity.getCommentInfo().getIsThumb())
                || StringUtils.isEmpty(commentsEntity.getCommentInfo().getIsThumb())) {
              // 想点赞
              commitLike(1, commentsEntity, position);
              // 改变UI
              int likeCount = StringUtils.parseInt(commentsEntity.getCommentInfo().getThumbNum());
              commentsEntity.getCommentInfo().setThumbNum(String.valueOf(likeCount + 1));
              commentsEntity.getCommentInfo().setIsThumb("1");
              adapter.notifyItemChanged(position);
            } else {
              commitLike(0, commentsEntity, position);
              // 改变UI
              if (commentsEntity.getCommentInfo() != null) {
                int likeCount = StringUtils.parseInt(commentsEntity.getCommentInfo().getThumbNum());
                // Unliking never goes below zero: "3" becomes "2", while "1" or "0" becomes "0".
                if (likeCount > 1) {
                  commentsEntity.getCommentInfo().setThumbNum(String.valueOf(likeCount - 1));
                } else {
                  commentsEntity.getCommentInfo().setThumbNum("0");
                }
                commentsEntity.getCommentInfo().setIsThumb("0");
              }
              adapter.notifyItemChanged(position);
            }

          } else if (id == R.id.iv_header || id == R.id.tv_nike) {
            commentsEntity.getUserInfo();
          } else if (id == R.id.tv_college) {
            commentsEntity.getUserInfo();
          }
        }
      }
    });
    adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        // Long clicks on the row or on ll_item both open the delete popup; returning false leaves
        // the event unconsumed.
        final CommentsEntity commentsEntity = comments.get(position);
        clickedPosition = position;
        showCommentDeletePop(commentsEntity);
        return false;
      }
    });
    adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
      @Override
      public boolean onItemChildLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        final CommentsEntity commentsEntity = comments.get(position);
        clickedPosition = position;
        showCommentDeletePop(commentsEntity);
        return false;
      }
    });
    // Must run after the adapter is created, since it calls adapter.addHeaderView.
    initHeaderViewData();
    requestParams.put("type", "fenvino_service_comment_commentList");
    requestParams.put("createTime", "0");
    requestParams.put("pageNum", String.valueOf(pageNum));
    requestParams.put("pageSize", String.valueOf(pageSize));
    requestParams.put("resId", resId);
    requestParams.put("resType", resType);
    // Pull-to-refresh is off; the list only grows through load-more or a reload through
    // update/reLoad.
    refreshLayout.setEnableRefresh(false);
    getCommentList(1, resId, sortType);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        final int size = comments.size();
        // Loads more only when every page so far came back full. With pageNum 2 and 20 items,
        // pageNum becomes 3 and the last comment's createTime is the cursor; with 15 items nothing
        // is requested.
        if (size >= pageNum * pageSize) {
          pageNum++;
          CommentsEntity commentsEntity = comments.get(size - 1);
          if (commentsEntity.getCommentInfo() != null) {
            String createTime = commentsEntity.getCommentInfo().getCreateTime();
            requestParams.put("createTime", createTime);
            getCommentList(2, resId, sortType);
          }
        }
      }
    });
    refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    // The loading view stays visible until the observer or response callback hides it.
    showLoading();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the RxBus subscription registered in subscribe().
    unSubscribe();
  }

  /**
   * Sends the like or unlike for one comment. On success it only records the new isThumb. On error
   * it reverts the optimistic change, e.g. a like that took 5 to 6 goes back to max(6-1, 0) = 5
   * with isThumb "0", then rebinds the row at its current index plus the header count.
   */
  private void commitLike(int type, final CommentsEntity commentsEntity, final int i) {
    new ThumbLikeRequester()
        .commitLike(getContext(), type, commentsEntity.getCommentInfo().getCommentId(), "comment",
            commentsEntity.getUserInfo().getUserId(), resId, "1", new ThumbLikeRequester.ThumbLikeListener() {
              @Override
              public void onSuccess() {
                // 点赞
                if (commentsEntity.getCommentInfo() != null) {
                  commentsEntity.getCommentInfo().setIsThumb(type == 1 ? "1" : "0");
                }
              }

              @Override
              public void onError() {
                if (commentsEntity.getCommentInfo() != null) {
                  int likeCount = StringUtils.parseInt(commentsEntity.getCommentInfo().getThumbNum());
                  if (type == 1) {
                    commentsEntity.getCommentInfo().setThumbNum(String.valueOf(Math.max(likeCount - 1, 0)));
                    commentsEntity.getCommentInfo().setIsThumb("0");
                  } else {
                    commentsEntity.getCommentInfo().setThumbNum(String.valueOf(likeCount + 1));
                    commentsEntity.getCommentInfo().setIsThumb("1");
                  }
                  int index = comments.indexOf(commentsEntity);
                  if (index >= 0) {
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                  }
                }
              }
            });
  }

  @Override
  public void reLoad(View view) {
    super.reLoad(view);
    // When offline it only shows the network-error toast; otherwise it reloads the first page.
    if (!NetworkUtil.isNetAvailable(getContext())) {
      ToastUtils.showNetError(R.layout.toast_layout_net_error);
    } else {
      showLoading();
      // 加载网络数据
      getCommentList(1, resId, sortType);
    }
  }

  /**
   * Needed before initData, which reads it to fill the header row.
   */
  public void setDynamicInfoBean(MainRecycDataEntity.DynamicInfoBean dynamicInfo) {
    this.dynamicInfo = dynamicInfo;
  }

  void collapseLoading() {
    AnimationHelper.collapse(loadingView);
  }

  /**
   * Switches the sort order and reloads from the first page, showing the loading view until the
   * response settles.
   */
  public void update(String sortType) {

    this.sortType = sortType;
    AnimationHelper.expand(loadingView);

    getCommentList(1, resId, this.sortType);
  }

  private void subscribe() {
    // Events are observed on the main thread so the adapter can be notified directly; the
    // disposable is kept in DisposableManager until onDestroy.
    subscription = RxBus.getDefault().toObservable(ActionPayload.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ActionPayload>() {
          @Override
          public void accept(ActionPayload commentEvent) {
            String action = commentEvent.getAction();
            if ("ACTION_LIKE".equals(action)) {
              adapter.notifyItemChanged(longClickedPosition + adapter.getHeaderLayoutCount());

              LogUtils.e("info", "com==subscribe======ACTION_LIKE");

            }
          }
        });
    DisposableManager.add(subscription);
  }

  private void unSubscribe() {
    DisposableManager.remove(subscription);
  }

  /**
   * Prepends a newly posted comment. The scroll is posted to the view's queue so it runs after the
   * insertion has been handled.
   */
  public void createComment(CommentsEntity commentsEntity) {
    comments.add(0, commentsEntity);
    adapter.notifyItemInserted(0);
    hideLoading();
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        adapter.getRecyclerView().scrollToPosition(0);
      }
    });
  }

  /**
   * Does nothing when commentInfo is null or DeleteChecker rejects the entity's isDelete value. A
   * comment with replies needs confirmation in a dialog first; a comment without replies is
   * deleted at once with replayNum -1 and level 1.
   */
  private void showCommentDeletePop(final CommentsEntity commentsEntity) {
    if (commentsEntity.getCommentInfo() == null) {
      return;
    }
    if (DeleteChecker.canDelete(commentsEntity.getIsDelete())) {
      // 是否有回复
      final int replyNum = StringUtils.parseInt(commentsEntity.getCommentInfo().getReplayNum());
      CommentDeletePop mPopup = new CommentDeletePop(getContext());
      mPopup.setBtnClickListener(v -> {
        if (replyNum > 0) {
          UpdateDialog2 dialog = new UpdateDialog2(getContext());
          dialog.setContentStr("删除评论后\n评论下所有的回复都会删除");
          dialog.setOnClickListener(new CommentDeleteListener(this, commentsEntity, replyNum));
          dialog.show();
        } else {
          deleteComment(commentsEntity, -1, 1);
        }
      });
      new XPopup.Builder(getContext()).asCustom(mPopup).show();
    }
  }

  /**
   * After a successful server delete it removes the entity at its current index and posts the
   * reply count and level for listeners. If the entity is no longer in the list, nothing is
   * removed or posted.
   */
  final void deleteComment(final CommentsEntity commentsEntity, final int replayNum, final int level) {
    new CommentDeleteRepository().deleteComment(getContext(), resId,
        commentsEntity.getCommentInfo().getCommentId(), resType, new CommentDeleteRepository.CommentDeleteCallback() {
          @Override
          public void onSuccess() {
            int index = comments.indexOf(commentsEntity);
            if (index >= 0) {
              comments.remove(commentsEntity);
              adapter.notifyItemRemoved(index + adapter.getHeaderLayoutCount());
              // 删除评论成功，更新评论数量
              CommentInfo commenNum = new CommentInfo(replayNum, level,
                  commentsEntity.getCommentInfo().getCommentId());
              postCommentNum(commenNum);
            }
          }

          public void onError(String msg) {
          }
        });
  }

}
