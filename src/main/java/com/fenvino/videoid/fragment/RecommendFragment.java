/*
 * Shows a vertically paged, full-screen feed of short videos, in which the single player held in
 * videoView is moved into whichever page is selected and started there. The starting items come
 * from the two-argument constructor, the fragment arguments and the static lists on
 * RecommendVideoLoader, depending on fragmentType. More items come from the recommend service on
 * refresh, on load-more and when the user nears the end of the list. Page callbacks from
 * ViewPagerLayoutManager call playCurVideo, which sets currentPosition and currentInfo; the
 * comment, share, delete and attention handlers then act on those fields. In onDestroy the current
 * item is kept in pendingVideos for a later instance.
 */
package com.fenvino.videoid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.share.ShareDeleteListener;
import com.fenvino.android.ui.weight.MylClassicsFooter;
import com.fenvino.android.ui.weight.MylClassicsNoMoreDataFooter;
import com.fenvino.videoid.ListenerHub;
import com.fenvino.videoid.R;
import com.fenvino.videoid.VideoIdManager;
import com.fenvino.videoid.activity.PersonalCenterActivity;
import com.fenvino.videoid.adapter.MainVideoAdapter;
import com.fenvino.videoid.api.RecommendService;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.dialog.DeleteVideoDialog;
import com.fenvino.videoid.dialog.MylVideoCommentDialog;
import com.fenvino.videoid.interaction.DynamicDeleteRequester;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.interaction.VideoDetailLoader;
import com.fenvino.videoid.listener.ShareItemClickListener;
import com.fenvino.videoid.listener.VideoDeleteListener;
import com.fenvino.livebroadcast.pager.ViewPagerLayoutManager;
import com.fenvino.livebroadcast.pager.ViewPagerListener;
import com.fenvino.videoid.share.ShareHelper;
import com.fenvino.videoid.shortvideo.JzvdStdTikTok;
import com.fenvino.videoid.shortvideo.JzvdFactory;
import com.fenvino.videoid.shortvideo.PlayerListener;
import com.fenvino.videoid.support.DynamicInfoConverter;
import com.fenvino.videoid.support.NavigationHelper;
import com.fenvino.videoid.support.PlaySourceConstants;
import com.fenvino.videoid.view.LikeView;
import com.fenvino.videoid.view.VidVideoControllerView;
import com.fenvino.videoid.view.VideoControllerListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 推荐视频
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener, VideoDeleteListener,
        ShareItemClickListener {

    /**
     * MainVideoAdapter is built on this list in initData, so every removal here is followed by a
     * matching notifyItemRemoved to keep the adapter in step.
     */
    private List<MainRecycDataEntity.DynamicInfoBean> dataList = new ArrayList<>();
    /**
     * The single player, created in initData; dettachParentView moves it into the container of
     * each page that gets selected.
     */
    private JzvdStdTikTok videoView;
    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private MainVideoAdapter adapter;
    private RelativeLayout titleWrap;
    private ImageView btnBack, btnPersonal, coverImage, btnVolume;
    private VidVideoControllerView controllerView;

    /**
     * Built once per fragment from RetrofitClient's base data for the recommend method; getData
     * overwrites pageIdent and pageSize in this same map on every call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_video_recommend_resList");
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * requestPage counts responses whose list was non-null; pageSize 5 is sent as the page size on
     * every request.
     */
    private int requestPage, pageSize = 5;
    /**
     * -1 until the first playCurVideo, so a first selection of index 0 is not mistaken for a
     * repeat of the current page.
     */
    private int currentPosition = -1;

    /**
     * Set in initData from VideoIdManager; it turns each source URL into the URL given to the
     * player and does the preloading.
     */
    private HttpProxyCacheServer proxyCacheServer;
    //数据来源模式
    private int fragmentType = PlaySourceConstants.FROM_NONE;
    //从初始数据的某一位置进来
    private int initialPosition = 0;
    /**
     * Set by autoPlay to the item at currentPosition, even when that item has no video info. The
     * comment, share, delete, attention and recommend-text handlers read it, and onDestroy saves
     * it to pendingVideos.
     */
    private MainRecycDataEntity.DynamicInfoBean currentInfo;

    /**
     * The screen size feeds startAnimator; haveFindNews comes from setHaveFindNewsData and
     * isMineSpace from the arguments, and both are checked only against 0 or 1.
     */
    private int screenWidth, screenHeight, haveFindNews = 0, isMineSpace = 0;

    /**
     * forcePlay makes playCurVideo restart even when the position has not changed, as after a
     * delete or a refresh; paused is set in onPause and read, then cleared, in onResume.
     */
    private boolean forcePlay, paused;


    /**
     * Sets currentInfo, then binds the shared player to that item and starts it, unless the item
     * has no video info. The cover stays visible until the player reports preparing; it is then
     * hidden and kept in coverImage, so onPageRelease can show it again.
     */
    private void autoPlay(final int position, final ImageView cover) {
        Log.e("info", "autoplay-----");
        currentInfo = dataList.get(position);
        if (currentInfo.getVideoInfo() == null) {
            return;
        }

        // Full-screen videos use display type 2 and all others type 0. Jzvd keeps this as a static
        // setting, so it is set again for each item and not carried over from the one before.
        if (currentInfo.getVideoInfo().isLfullScreen()) {
            Jzvd.setVideoImageDisplayType(2);
        } else {
            Jzvd.setVideoImageDisplayType(0);
        }

        String url = DynamicInfoConverter.getVideoUrl(dataList.get(position));
        // The player gets the local proxy URL from the cache server, not the source URL, so the
        // video is streamed through the cache.
        String proxyUrl = proxyCacheServer.getProxyUrl(url);
        videoView.setUp(proxyUrl, currentInfo.getDynamicId());

        videoView.startVideo();

        videoView.setOnListener(new PlayerListener() {
            @Override
            public void onPreparing() {
                cover.setVisibility(View.INVISIBLE);
                coverImage = cover;
            }

            public void onComplete() {

            }

            @Override
            public void onDoubleClick() {

            }
        });
    }


    /**
     * Copies the current item's attention flag onto every item whose user id matches, so later
     * pages by the same user show the same follow state. Items without user info are skipped, and
     * nothing runs when the current item has none.
     */
    private void changeAttentionForOther() {
        if (currentInfo != null && currentInfo.getUserInfo() != null) {
            String isAtt = currentInfo.getIsAttention();
            for (MainRecycDataEntity.DynamicInfoBean data : dataList) {
                if (data.getUserInfo() != null && StringUtils.equals(data.getUserInfo().getUserId(), currentInfo.getUserInfo().getUserId())) {
                    data.setIsAttention(isAtt);
                    Log.e("info", "changeAttentionForOther==" + data.getUserInfo().getAccountNickName() + "，at=" + data.getIsAttention() + ",attention=" + isAtt);
                }
            }
        }
    }

    /**
     * Deletes the playing item and moves playback to the item that takes its place, and to the new
     * last item when the last one was removed.
     */
    private void deleteVideo() {
        // Callers reach this only when the deleted item's index equals currentPosition.
        MainRecycDataEntity.DynamicInfoBean bean = dataList.remove(currentPosition);
        adapter.notifyItemRemoved(currentPosition);
        // forcePlay lets the delayed onPageSelected restart playback even though currentPosition
        // may not change.
        forcePlay = true;
        // The 200 ms delay lets the RecyclerView apply the removal before the page is looked up.
        // The index is clamped to the new last item: with 3 items and currentPosition 2, the size
        // drops to 2, so playback moves to index 1.
        btnPersonal.postDelayed(() -> {
            if (currentPosition >= dataList.size()) {
                currentPosition = dataList.size() - 1;
            }
            layoutManager.getOnViewPagerListener().onPageSelected(currentPosition, false);
        }, 200);

        Log.e("info", "recommned  delete =" + bean.getDynamicId());
        //广播视频删除事件
        RxBus.getDefault().post(new ActionPayload("ACTION_VID_VIDEO_DEL", bean.getDynamicId()));
        ToastUtils.showToastText("删除成功");
        // Once the list is empty there is no page left to play, so Jzvd playback is paused.
        if (dataList.size() <= 0) {
            Jzvd.goOnPlayOnPause();
        }
    }


    /**
     * A view can have only one parent, so the player is removed from its old page before it is
     * added. It goes in at index 0, so it is drawn beneath the page's other children.
     */
    private void dettachParentView(ViewGroup parentView) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
            Log.e("info", "vid--videoView remove");
        }
        Log.e("info", "vid--videoView add");
        parentView.addView(videoView, 0);
    }

    /**
     * Called after every response or error; it ends both the refresh and the load-more animation,
     * and finishLoadMore(0) ends the latter with no delay.
     */
    private void finishSamrt() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore(0);
        }
    }


    /**
     * Only the FROM_NONE and FROM_DYNAMIC modes send a request; every other mode just closes the
     * refresh and shows the no-more-data footer.
     */
    private void getData(int type) {
        //type 0 初始化 1 刷新 2 预加载 3 加载更多
        if (fragmentType == PlaySourceConstants.FROM_NONE || fragmentType == PlaySourceConstants.FROM_DYNAMIC) {

        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Every call writes pageIdent 1 and the current pageSize into the shared map; requestPage
        // is never written into it.
        requestParams.put("pageIdent", "1");
        requestParams.put("pageSize", String.valueOf(pageSize));
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks below may change dataList and the adapter directly.
        RecommendService service = RetrofitClient.getInstance().create(RecommendService.class);
        service.fenvino_service_video_recommend_resList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MainRecycDataEntity.DynamicInfoBean>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        int beforeSize = dataList.size();
                        int beforePage = requestPage;
                        int beforePageSize = pageSize;

                        finishSamrt();
                        // After a load-more, if dataList now holds an item after currentPosition,
                        // post2Next jumps to it. For example, with currentPosition 4 and dataList
                        // grown from 5 to 10 items, 5 is less than 10, so the list moves to index
                        // 5.
                        if (type == 3) {
                            if (currentPosition + 1 < dataList.size() && type == 3) {
                                post2Next();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        finishSamrt();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(MbaseResponse<List<MainRecycDataEntity.DynamicInfoBean>> data) {
                        super.onNext(data);
                        // A null list changes nothing and does not advance requestPage. A refresh
                        // (type 1) replaces the whole list and redraws it; every other type
                        // appends through adapter.addData.
                        if (data.getList() != null) {
                            requestPage++;

                            if (type == 1) {
                                //刷新
                                dataList.clear();
                                if (data.getList() != null) {
                                    dataList.addAll(data.getList());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (data.getList() != null) {
                                    adapter.addData(data.getList());
                                }
                            }
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_video_recommend_resList");
                    }
                });
    }

    /**
     * 获取视频详细信息，包括点赞，评论，等等
     */
    private void getVideoDetail(MainRecycDataEntity.DynamicInfoBean info) {
        // Merges the loaded detail into the given bean through changeVideoDetail. The controller
        // is then redrawn from currentInfo, but only while a controller is bound and the fragment
        // is still attached.
        VideoDetailLoader imp = new VideoDetailLoader();
        imp.getVideoDetail(getContext(), info.getDynamicId(), info.getShareId(), new VideoDetailLoader.VideoDetailListener() {
            @Override
            public void onSuccess(VideoDetailEntity entity) {
                VideoDetailLoader.changeVideoDetail(info, entity);
                if (controllerView != null && !isDetached()) {
                    controllerView.setData(currentInfo);
                }
            }
        });
    }

    /**
     * Stores the page's controller in controllerView, so the comment dialog and getVideoDetail can
     * redraw it later. It routes the comment, share, head and attention clicks, leaves like and
     * collection empty, and sets the follow state from currentInfo.
     */
    private void likeShareEvent(VidVideoControllerView controllerView) {
        if (controllerView != null) {
            this.controllerView = controllerView;
            controllerView.setOnVidVideoControllerListener(new VideoControllerListener() {
                @Override
                public void onLikeClick(View view) {

                }

                @Override
                public void onCommentClick(View view) {
                    showCommentDialog();
                }

                @Override
                public void onCollectionClick(View view) {

                }

                @Override
                public void onShareClick(View view) {
                    showShare();
                }

                @Override
                public void onHeadClick(View view) {
                    // Opens the personal space only when the playing item has user info; otherwise
                    // the tap does nothing.
                    if (currentInfo != null && currentInfo.getUserInfo() != null)
                        NavigationHelper.go2PersonalSpace(getContext(), currentInfo.getUserInfo().getUserId());
                }

                @Override
                public void onAttention(View view) {
                    // Reads the attention flag from currentInfo and spreads it to the same user's
                    // items; nothing here changes the flag itself.
                    changeAttentionForOther();

                }
            });
            if (currentInfo != null) {
                controllerView.setAttention(currentInfo.getIsAttention());
            }
        }

    }

    /**
     * Returns early, only hiding the remembered cover, when the page's view is not laid out yet or
     * the same page is picked again while forcePlay is false; a repeated selection therefore does
     * not restart the video. Otherwise it records the position, clears forcePlay, wires the page's
     * views and starts playback inside it.
     */
    private void playCurVideo(int position) {
        View itemView = layoutManager.findViewByPosition(position);
        Log.e("info", "----itemview===" + itemView);
        if (itemView == null || (currentPosition == position && !forcePlay)) {
            if (coverImage != null) {
                coverImage.setVisibility(View.INVISIBLE);
            }
            return;
        }
        forcePlay = false;
        this.currentPosition = position;
        ViewGroup container = itemView.findViewById(R.id.rl_container);
        ImageView cover = itemView.findViewById(R.id.iv_cover);
        ImageView coverPre = itemView.findViewById(R.id.iv_cover_pre);

        View title = itemView.findViewById(R.id.tv_title);

        TextView tv_tuijian_info = itemView.findViewById(R.id.tv_tuijian_info);
        VidVideoControllerView controller = itemView.findViewById(R.id.view_controller);


        //likeView
        LikeView likeView = itemView.findViewById(R.id.likeView);
        // Taps on the like view are passed to the shared player's onPlayClick.
        likeView.setOnPlayPauseListener(() -> {
            if (videoView != null) {
                videoView.onPlayClick();
            }
        });

        title.setOnClickListener(view -> {
            showCommentDialog();
        });

        // Order matters here: the player is placed in the container before autoPlay starts it, and
        // autoPlay sets currentInfo before likeShareEvent and setRecommendInfo read it.
        dettachParentView(container);
        autoPlay(position, cover);
        likeShareEvent(controller);
        setRecommendInfo(tv_tuijian_info);

    }

    /**
     * Reports an insert at the next index and jumps straight to it. After 100 ms it calls
     * onScrollStateChanged(0), RecyclerView's idle state, so the layout manager's idle handling
     * runs for the page it jumped to.
     */
    private void post2Next() {
        adapter.notifyItemInserted(currentPosition + 1);
        layoutManager.scrollToPositionWithOffset(currentPosition + 1, 0);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.onScrollStateChanged(0);
            }
        }, 100);
        // This logs currentPosition, which still holds the old page, not the target.
        Log.e("info", "scrollToPosition==" + currentPosition);
    }

    /**
     * At position 0 it preloads index 1; at any later position it preloads the item two ahead, so
     * at position 3 it preloads index 5. Targets past the end of the list or without video info
     * are skipped.
     */
    private void preLoad(int current) {
        if (current == 0 && current + 1 < dataList.size() && dataList.get(current + 1).getVideoInfo() != null) {
            // The URL is the gateway.media.url system property, or a built-in default when that is
            // unset, followed by the item's relative video URL; 8 is passed through to preLoad as
            // it is.
            proxyCacheServer.preLoad(System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_PLACEHOLDER/") + dataList.get(current + 1).getVideoInfo().getUrl(), 8);
        }
        if (current > 0) {
            Log.e("info", "开始缓存---==");
            if (current + 2 < dataList.size() && dataList.get(current + 2).getVideoInfo() != null) {
                proxyCacheServer.preLoad(System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_PLACEHOLDER/") + dataList.get(current + 2).getVideoInfo().getUrl(), 8);
            }
        }
    }


    /**
     * Runs only after the server confirms the delete, then finds the item by its dynamic id. If
     * that item is playing, deleteVideo takes over.
     */
    private void requestDeleteVideo(String dynamicId) {
        new DynamicDeleteRequester().deleteDynamicRequest(getActivity(), dynamicId, "video", new DynamicDeleteRequester.DynamicDeleteListener() {
            @Override
            public void onSuccess(String desc) {
                int index = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (StringUtils.equals(dataList.get(i).getDynamicId(), dynamicId)) {
                        index = i;
                        break;
                    }
                }
                if (index == currentPosition) {
                    deleteVideo();
                } else if (index >= 0) {
                    // A non-current item is removed in place. currentPosition drops by one when
                    // the removed item came before it, so it still points at the same item:
                    // removing index 1 while 3 plays leaves currentPosition at 2.
                    MainRecycDataEntity.DynamicInfoBean bean = dataList.remove(index);
                    adapter.notifyItemRemoved(index);
                    if (index < currentPosition) {
                        currentPosition--;
                    }
                    RxBus.getDefault().post(new ActionPayload("ACTION_VID_VIDEO_DEL", bean.getDynamicId()));
                    ToastUtils.showToastText("删除成功");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 设置视频推理语
     */
    private void setRecommendInfo(TextView tvText) {
        // Unless NavigationHelper.isEnabled is set and an item is current, the text view is left
        // exactly as the adapter bound it.
        if (!NavigationHelper.isEnabled) {
            return;
        }
        if (currentInfo == null) {
            return;
        }


        tvText.setVisibility(View.VISIBLE);
        tvText.setText(currentInfo.getRecommendInfo());
        tvText.setTextIsSelectable(true);
    }

    /**
     * The page callbacks drive playback: onInitComplete starts the first video, onPageSelected
     * switches videos and fetches more data, and onPageRelease shows the cover again.
     */
    private void setViewPagerLayoutManager() {
        layoutManager = new ViewPagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e("info", "vid--onInitComplete");

                // Once playback has moved past index 1 this callback does nothing, so a repeated
                // init does not jump back to initialPosition.
                if (currentPosition > 1) {
                    return;
                }
                if (initialPosition != 0) {
                    playCurVideo(initialPosition);
                    preLoad(initialPosition);
                } else {
                    playCurVideo(0);
                    preLoad(0);
                }


            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (coverImage != null) {
                    // The cover was hidden in onPreparing; showing it again keeps the old page
                    // from displaying a stale frame once it goes off screen.
                    coverImage.setVisibility(View.VISIBLE);
                }
                Log.e("info", "vid--onPageRelease isNext =" + isNext + " ,p=" + position);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                playCurVideo(position);
                Log.e("info", "vid--onPageSelected isBottom =" + bottom + " ,p=" + position);

                // When bottom is true, preloading is skipped for this selection.
                if (!bottom) {
                    preLoad(position);
                }

                // Fires when the selected page is the next to last: at position 8 of 10 items, 10
                // - 8 = 2, so the next page is asked for before the user reaches index 9.
                if (dataList.size() - position == 2) {
                    getData(2);
                }
            }
        });
    }

    /***
     * 评论
     */
    private void showCommentDialog() {
        // The dialog works on currentInfo, and its count callbacks redraw the bound controller
        // from that same bean.
        MylVideoCommentDialog commentDialog = new MylVideoCommentDialog(getActivity(), currentInfo);
        commentDialog.setOnCommnetDataChangeListener(new MylVideoCommentDialog.OnCommentDataChangeListener() {
            @Override
            public void onComment(int cmCount) {
                if (controllerView != null) {
                    controllerView.setOnComment(currentInfo);
                }
            }

            @Override
            public void onLikeChange(int likeCount) {
                if (controllerView != null) {
                    controllerView.setOnLike(currentInfo);
                }
            }
        });

        XPopup.Builder xPopup = new XPopup.Builder(getContext());
        xPopup.setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                // Undoes the drag scaling: scale back to 1, pivot back to the top-left corner.
                videoView.setScaleX(1);
                videoView.setScaleY(1);
                videoView.setPivotX(0);
                videoView.setPivotY(0);
            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                super.onDrag(popupView, value, percent, upOrLeft);
                // Each drag step rescales the player through startAnimator, using the popup's
                // current offset.
                startAnimator(value);
            }
        })
                .hasShadowBg(Boolean.FALSE)
                .moveUpToKeyboard(Boolean.FALSE)
                .asCustom(commentDialog)
                .show();
    }

    private void showDeleteVideoDialog() {
        DeleteVideoDialog dialog = new DeleteVideoDialog(getActivity());
        dialog.setOnClickListener(new DeleteVideoDialog.DeleteDialogListener() {
            @Override
            public void onSure(View v, DeleteVideoDialog dialog) {
                // Deletes whichever item is current when the user confirms, not the one current
                // when the dialog opened.
                requestDeleteVideo(currentInfo.getDynamicId());
            }

            @Override
            public void onCancle(View v) {

            }
        });
        dialog.show();
    }

    private void showMore() {
        // When ListenerHub has a share listener, its share flow starts with mode "1" and the mine
        // flag. Otherwise a local more-menu opens, whose delete action shows the confirm dialog.
        if (ListenerHub.getInstance().getOnMylVideoIdShareListener() != null) {
            ShareHelper shareHelper = new ShareHelper();
            String isMine = isMineSpace == 1 ? "1" : "0";
            shareHelper.shareStart(getContext(), currentInfo, "1", isMine);
        } else {
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.showMyMore(getChildFragmentManager(), currentInfo);
            shareHelper.setOnShareListener(new ShareDeleteListener() {
                @Override
                public void onDelete(String dynamicId) {
                    //删除对话框
                    showDeleteVideoDialog();
                }

                public void shiled(String type, String dynamicId) {

                }

                public void shareResult() {

                }

            });
        }
    }

    private void showShare() {
        // This is the same split as showMore, but it passes mode "0" to the external flow, and the
        // local path shows the share dialog, which has no delete action.
        if (ListenerHub.getInstance().getOnMylVideoIdShareListener() != null) {
            ShareHelper shareHelper = new ShareHelper();

            String isMine = isMineSpace == 1 ? "1" : "0";
            shareHelper.shareStart(getContext(), currentInfo, "0", isMine);
        } else {
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.showMyDialog(getChildFragmentManager(), currentInfo);
        }
    }

    /**
     * The scale is the share of the screen height not covered by the drag, and the pivot is the
     * top centre. With screenHeight 2000 and value 500 the fraction is 1500/2000 = 0.75, so the
     * video shrinks toward the top as the popup rises.
     */
    private void startAnimator(int value) {
        float validValuePivotRX = screenWidth / 2f;
        float fraction = (screenHeight - value) * 1f / screenHeight;
        videoView.setScaleX(fraction);
        videoView.setScaleY(fraction);
        videoView.setPivotX(validValuePivotRX);
        videoView.setPivotY(0);
    }


    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_recommend;
    }

    @Override
    public void initData() {
        super.initData();
        // The screen size is read once here and used by every later startAnimator call.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = XPopupUtils.getScreenHeight(getContext());


        videoView = JzvdFactory.create(getContext());
        setViewPagerLayoutManager();

        // FROM_NONE appends, in order, the argument item, then pendingVideos unless haveFindNews
        // is non-zero, then recommendVideos. With the two-argument constructor these follow the
        // archivedVideos it already added.
        if (fragmentType == PlaySourceConstants.FROM_NONE) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                MainRecycDataEntity.DynamicInfoBean intentInfo = DynamicInfoConverter.getDynamicInfoBeanByString(bundle.getString("dynamicInfo_String"));
                if (intentInfo != null) {
                    dataList.add(intentInfo);//第一个视频
                }
            }

            if (haveFindNews == 0) {
                dataList.addAll(RecommendVideoLoader.pendingVideos);
            }

            dataList.addAll(RecommendVideoLoader.recommendVideos);

        } else if (fragmentType == PlaySourceConstants.FROM_DYNAMIC) {
            // FROM_DYNAMIC drops anything already in the list and shows only the shared item,
            // whose detail is loaded asynchronously.
            dataList.clear();
            Bundle bundle = getArguments();
            if (bundle != null) {
                VidShareEntity entity = bundle.getParcelable("shareEntity");
                if (entity != null) {
                    dataList.add(DynamicInfoConverter.getDynamicInfoBeanByShareEntity(entity));
                    getVideoDetail(dataList.get(0));
                }

            }
        } else {
            // Every other mode keeps the list from the constructor and only reads isMineSpace from
            // the arguments.
            Bundle bundle = getArguments();
            if (bundle != null) {
                //从我的动态进来
                isMineSpace = bundle.getInt("isMineSpace");
            }
        }

        adapter = new MainVideoAdapter(dataList);
        adapter.setIsMineSpace(isMineSpace);//0表示不是我的动态,1表示是我的动态
        recyclerView.setAdapter(adapter);


        // A non-zero start index scrolls the list to that item, so the first page laid out is the
        // one onInitComplete will play.
        if (initialPosition != 0) {
            recyclerView.scrollToPosition(initialPosition);
            adapter.notifyDataSetChanged();
        }


        // The cache server is needed by autoPlay and preLoad, which run only from the page
        // callbacks.
        proxyCacheServer = VideoIdManager.getHttpProxyCacheServer(getContext());
        int volume = SpUtils.getInstance().getInt("VID_VIDEO_PLAY_VOLUME");
        Log.e("info", "volume======" + volume);
        // A stored value of 1 shows the volume-on icon; any other stored value shows it off.
        if (volume == 1) {//开
            btnVolume.setImageResource(R.drawable.mylvid_volume_open);
        } else {
            btnVolume.setImageResource(R.drawable.mylvid_volume_close);
        }

        if (isMineSpace == 1) {//我的动态
            btnPersonal.setImageResource(R.drawable.mylvid_more_white);

            // The delete listener is registered only in mine mode, and onDestroy removes it under
            // the same condition.
            ListenerHub.getInstance().setOnMylDeleteVideoListener(this);
        }

        ListenerHub.getInstance().setOnMylVidShareItemClickListener(this);

        // Type 0 appends the first response through adapter.addData, after the items placed above.
        getData(0);//初始化
    }

    @Override
    public void initView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        btnBack = v.findViewById(R.id.btn_back);
        btnPersonal = v.findViewById(R.id.btn_personal);
        btnVolume = v.findViewById(R.id.btn_volume);


        titleWrap = v.findViewById(R.id.rl_title_wrap);
        smartRefreshLayout = v.findViewById(R.id.smart);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(false);

        // Modes other than FROM_NONE and FROM_DYNAMIC get the no-more-data footer, which matches
        // getData never requesting for them.
        if (fragmentType != PlaySourceConstants.FROM_NONE && fragmentType != PlaySourceConstants.FROM_DYNAMIC) {
            smartRefreshLayout.setRefreshFooter(new MylClassicsNoMoreDataFooter(getContext()));
        } else {
            smartRefreshLayout.setRefreshFooter(new MylClassicsFooter(getContext()));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleWrap.getLayoutParams();
        // Moves the title bar down by the status-bar height, so it is not drawn under the status
        // bar.
        params.topMargin = XPopupUtils.getStatusBarHeight();

        btnBack.setOnClickListener(this);
        btnPersonal.setOnClickListener(this);
        btnVolume.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("info", "onLoadMore=====");
                getData(3);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("info", "onRefresh=====");
                // Set before the refresh so the next page selection restarts playback even if it
                // lands on the same index.
                forcePlay = true;
                getData(1);


            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_back) {
            //退出
            getActivity().finish();
        } else if (v.getId() == R.id.btn_personal) {
            // In mine mode this button opens the more-menu; otherwise it opens
            // PersonalCenterActivity.
            if (isMineSpace == 1) {
                showMore();
            } else {
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.btn_volume) {
            //声音开\关
            if (SpUtils.getInstance().getInt("VID_VIDEO_PLAY_VOLUME") <= 0) {
                btnVolume.setImageResource(R.drawable.mylvid_volume_open);
                videoView.openVolume();
                SpUtils.getInstance().put("VID_VIDEO_PLAY_VOLUME", 1);
            } else {
                btnVolume.setImageResource(R.drawable.mylvid_volume_close);
                videoView.closeVolume();
                SpUtils.getInstance().put("VID_VIDEO_PLAY_VOLUME", 0);
            }
        }
    }


    @Override
    public void onDeleteVideo(String dynamicId) {
        // Ignored outside mine mode and for an empty id; an id that does not match the playing
        // item is also dropped, so only the current video can be deleted this way.
        if (isMineSpace != 1 || StringUtils.isEmpty(dynamicId)) {
            return;
        }

        Log.e("info", "recommned  onDeleteVideo");
        if (currentInfo != null && StringUtils.equals(currentInfo.getDynamicId(), dynamicId)) {
            requestDeleteVideo(dynamicId);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves pendingVideos holding only the current item and empties recommendVideos; a later
        // FROM_NONE instance with haveFindNews 0 starts from that item.
        super.onDestroy();
        RecommendVideoLoader.pendingVideos.clear();
        if (currentInfo != null) {
            RecommendVideoLoader.pendingVideos.add(currentInfo);
        }
        RecommendVideoLoader.recommendVideos.clear();

        Log.e("info", "recommned  onDestroy");

        // Both registrations made in initData are removed here, so ListenerHub stops calling this
        // fragment once it is destroyed.
        ListenerHub.getInstance().removeOnMylVidShareItemClickListener(this);
        if (isMineSpace == 1) {
            ListenerHub.getInstance().removeOnMylDeleteVideoListener(this);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the active Jzvd player; the paused flag tells onResume that a lifecycle pause
        // came before this resume.
        Jzvd.goOnPlayOnPause();
        paused = true;
        Log.e("info", "recommned  onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("info", "recommned  onResume");
        // When the player is still not playing after Jzvd resumes, it is started again. Nothing
        // extra happens unless onPause ran first.
        Jzvd.goOnPlayOnResume();
        if (videoView != null && videoView.state != Jzvd.STATE_PLAYING) {
            Log.e("info", "recommned  onResume 1");
            // The two branches depend on whether Jzvd.CURRENT_JZVD is set, and both run only after a pause.
            if (Jzvd.CURRENT_JZVD == null && paused) {
                Log.e("info", "recommned  performClick");
                videoView.startButton.performClick();
            } else if (Jzvd.CURRENT_JZVD != null && paused) {
                Log.e("info", "recommned  onResume2");
                videoView.startVideo();
            }

        }
        // Cleared so a later resume without a pause does not restart the player.
        paused = false;
    }

    @Override
    public void onShareItemClick(VidShareEntity data) {
        Log.e("info", "recommned onShareItemClick=");
        // Hands the chosen share target and its data to ShareHelper along with the host activity.
        new ShareHelper().shareSdkItemClick(getActivity(), data);
    }

    public void setHaveFindNewsData(int value) {
        // Takes effect only if called before initData, which is where haveFindNews decides whether
        // pendingVideos are included.
        this.haveFindNews = value;
    }

    public RecommendFragment() {
        // Android recreates fragments through this public no-argument constructor; the instance
        // then has FROM_NONE, initialPosition 0 and an empty list until initData fills it.
        super();
    }


    /**
     * @param fragmentType 数据来源模式
     * @param pos          初始播放位置
     */
    public RecommendFragment(int fragmentType, int pos) {
        super();
        dataList.clear();
        // Every mode except FROM_DYNAMIC starts from archivedVideos; pos is later used as an index
        // into this list by initData and onInitComplete.
        if (fragmentType != PlaySourceConstants.FROM_DYNAMIC) {
            dataList.addAll(RecommendVideoLoader.archivedVideos);
        }
        this.fragmentType = fragmentType;
        initialPosition = pos;
    }


}
