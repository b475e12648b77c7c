/*
 * Plays a vertically paged list of live rooms, one page per room, with a single video player that
 * is moved into whichever page is selected. When a page is selected, playCurVideo rebinds that
 * page's controller views, quits the previous room, joins the new one and starts its stream, with
 * currentRoom and lastRoom tracking the switch. Chat, likes, status and follow replies arrive
 * through onMessage, are filtered to the current group and user, and are applied on the main
 * thread by dispatchOnMessage. More rooms are fetched by getLiveList, whose LiveListObserver and
 * LiveListCallback write paging state back into this fragment's package-visible fields.
 */
package com.fenvino.livebroadcast.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoleInfo;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.shortvideov.JzvdStdTikTok;
import com.fenvino.android.shortvideov.PageListener;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveAudienceAdapter;
import com.fenvino.livebroadcast.follow.LiveRoomMembershipApi;
import com.fenvino.livebroadcast.dialog.InputPop;
import com.fenvino.livebroadcast.dialog.LiveAudienceMorePop;
import com.fenvino.livebroadcast.dialog.LiveReportPop;
import com.fenvino.livebroadcast.dialog.OnLineAudiencePop;
import com.fenvino.livebroadcast.heartlayout.HeartLayout;
import com.fenvino.livebroadcast.utils.LikeBatcher;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;
import com.fenvino.livebroadcast.listener.CommentMoreListener;
import com.fenvino.livebroadcast.listener.RoomActionListener;
import com.fenvino.livebroadcast.message.LiveMessageListener;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.livebroadcast.message.MessageResender;
import com.fenvino.livebroadcast.pager.ViewPagerLayoutManager;
import com.fenvino.livebroadcast.pager.ViewPagerListener;
import com.fenvino.livebroadcast.share.ShareLauncher;
import com.fenvino.livebroadcast.view.BottomControllerView;
import com.fenvino.livebroadcast.view.LikeView;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;
import com.fenvino.livebroadcast.view.LiveStatusView;
import com.fenvino.livebroadcast.view.LiveTopControllerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.NetWorkStateManager;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class LiveBroadcastFragment extends Fragment implements View.OnClickListener,
        LiveMessageListener, RoomActionListener, LikeView.LikeClickListener, LikeBatcher.LikeSendListener,
        NetWorkStateManager.NetWorkStateListener {


    SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private LiveTopControllerView topController;
    private LiveMsgControllerView msgController;

    private BottomControllerView bottomController;
    private LiveStatusView statusView;
    private HeartLayout heartLayout;
    private ImageView coverView;

    private LikeView likeView;
    private JzvdStdTikTok videoPlayer;
    private LiveRoomEntity currentRoom;
    private LiveRoomEntity lastRoom;
    private LikeBatcher likeSender;
    private View attentionView;

    /**
     * Request parameters built once for the room-list service and reused by every getLiveList
     * call, which overwrites pageSize and pagingParam before each request.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_live_live_liveList");
    /**
     * Messages accepted by LiveMessageManager, keyed by message id; onMessageStatusChange removes
     * an entry when its status changes.
     */
    private Map<String, LiveSendMessage> sentMessages = new HashMap<>();
    /**
     * Rooms backing the pager; the room passed in the arguments is added first, so it sits at
     * position 0.
     */
    private List<LiveRoomEntity> roomList = new ArrayList<>();
    LiveAudienceAdapter audienceAdapter;
    /**
     * Main-looper handler that message dispatch and the delayed rejoin are posted to; onDestroy
     * clears all of its pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyboard height minus the dp_65 dimension, set in showCommnent and added to the message
     * list's drag offset.
     */
    private int keyboardOffset = 0;
    /**
     * Starts at -1 so the first onPageSelected always differs and starts playback.
     */
    private int currentPosition = -1;
    int pageSize = 15;
    int pageIndex = 1;

    /**
     * Paging cursor sent with each list request; it starts at "0" and is replaced by the value in
     * each successful response.
     */
    String pagingParam = "0";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument room is added before initData hands roomList to the adapter, so the first
        // page shows the room the user opened.
        if (getArguments() != null) {
            currentRoom = getArguments().getParcelable("livedata");
            roomList.add(currentRoom);
        }
        initView(view);
        // Registered before initData so messages and network changes reach this fragment while the
        // first room is joined; both registrations are removed in onDestroy.
        LiveMessageManager.getInstance().addMylMsgListener(this);
        NetWorkStateManager.getInstance().setNetworkCallback(this);
        initData();
    }

    private void initData() {
        audienceAdapter = new LiveAudienceAdapter(roomList);
        recyclerView.setAdapter(audienceAdapter);
        // Taps are passed to likeEvent and come back through onSendLike as a list of heart ids.
        likeSender = new LikeBatcher(2 * 1000, 2 * 1000, 10);
        likeSender.setOnLikeSendListener(this);
        // Fetches rooms to follow the one already in the list; the page argument only travels to
        // the observer.
        getLiveList(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myllb_fragment_live_brocast, container, false);
    }

    //初始化控件
    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        // Pull-to-refresh stays off; only load-more is toggled, by LiveListObserver.
        refreshLayout.setEnableRefresh(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        setViewPagerLayoutManager();
        // One player instance is created here and moved between pages by dettachParentView, rather
        // than giving each page its own.
        videoPlayer = new JzvdStdTikTok(getContext());
    }

    //设置布局管理器
    private void setViewPagerLayoutManager() {
        layoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e("info", "onInitComplete=====");
                // Starts the first page as soon as the layout manager has laid out its items.
                playCurVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("info", "onPageRelease=====");
                // Puts the cover back over the page being left; the player's onPreparing hides the
                // new page's cover again.
                if (coverView != null) {
                    coverView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("info", "onPageSelected=====");
                //播放视频
                if (currentPosition != position) {
                    playCurVideo(position);
                }
            }
        });
    }

    //播放当前视频
    private void playCurVideo(int position) {
        // Null means the page is not laid out yet; then only the last cover is hidden and
        // currentPosition stays unchanged, so a later selection of the same position retries.
        View itemView = layoutManager.findViewByPosition(position);
        Log.e("info", "----itemview===" + itemView);
        if (itemView == null) {
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // The controllers of the page being left are hidden and its message list emptied before
        // the fields are pointed at the new page's views.
        if (topController != null) {
            topController.setVisibility(View.INVISIBLE);
        }
        if (msgController != null) {
            msgController.clearData();
            msgController.setVisibility(View.INVISIBLE);
        }
        topController = itemView.findViewById(R.id.liveTopControllerView);
        msgController = itemView.findViewById(R.id.liveMsgControllerView);
        bottomController = (BottomControllerView) itemView.findViewById(R.id.bottomControllerView);
        ImageView coverViewTemp = itemView.findViewById(R.id.iv_cover);
        bottomController.setControllerClickListener(new CommentMoreListener() {
            @Override
            public void onComment(View view) {
                showCommnent();
            }

            @Override
            public void onMore(View view) {
                showMoreAction();
            }
        });
        topController.setOnTopControllerClickListener(this);
        // The previous page's heart layout is destroyed before the field is replaced and the old
        // instance can no longer be reached from here.
        if (heartLayout != null) {
            heartLayout.destory();
        }
        heartLayout = itemView.findViewById(R.id.bottomHeartLayout);
        if (statusView != null && statusView.getVisibility() == View.VISIBLE) {
            statusView.setVisibility(View.GONE);
        }
        likeView = itemView.findViewById(R.id.liveView);
        statusView = itemView.findViewById(R.id.liveStatusView);
        // Hidden until the room status checks below or a join reply show it.
        statusView.setVisibility(View.GONE);
        likeView.setOnLikeClickListener(this);
        this.currentPosition = position;
        // The shared player is moved into this page before autoPlay starts it.
        dettachParentView((ViewGroup) itemView);
        // autoPlay assigns currentRoom from roomList, so every step after this refers to the newly
        // selected room.
        autoPlay(position, coverViewTemp);
        //退出直播间
        if (lastRoom != null) {
            quitRoom(lastRoom);
        }
        //进入当前直播间
        joinRoom();
        lastRoom = currentRoom;
        //直播是否结束
        if ("3".equals(lastRoom.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showOver();
        } else if ("2".equals(currentRoom.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showAnchorLeave("");
        }
        // Like ids from the previous room are forgotten, so the filter in the fenvino_live_thumb
        // case starts empty for this room.
        likeSender.clearMsgId();

        if (currentRoom != null) {
            // Registers the current user and group with LiveMessageManager; onDestroy clears it
            // with clearLiveHeartInfo.
            LiveMessageManager.getInstance().addLiveHeartInfo(AppConfig.userId, currentRoom.getGroupId());
        }
    }

    //控制播放器
    private void autoPlay(int position, ImageView cover) {
        // Stops whatever the shared player was showing before switching it to the room at this
        // position.
        videoPlayer.reset();
        currentRoom = roomList.get(position);
        // Display mode "0" selects image display type 0, and any other mode selects type 2.
        if ("0".equals(currentRoom.getDisplayMode())) {
            Jzvd.setVideoImageDisplayType(0);
        } else {
            Jzvd.setVideoImageDisplayType(2);
        }
        videoPlayer.setUp(currentRoom.getPullUrl(), currentRoom.getRoomId());
        videoPlayer.startVideo();
        videoPlayer.setOnListener(new PageListener() {
            @Override
            public void onPreparing() {
                // Once the stream starts preparing, this page's cover is hidden and remembered in
                // coverView, which onPageRelease and the status handlers show again later.
                cover.setVisibility(View.INVISIBLE);
                coverView = cover;
            }

            public void onComplete() {

            }

            @Override
            public void onDoubleClick() {
            }
        });

    }

    private boolean canPlay(LiveRoomEntity room) {
        // True when no room is current or the ids differ; for example, current id "a" and room id
        // "b" give true.
        return currentRoom == null || !StringUtils.equals(currentRoom.getRoomId(), room.getRoomId());
    }


    private void dettachParentView(ViewGroup container) {
        // A view can have only one parent, so the player is removed from the previous page before
        // being added; index 0 puts it beneath the page's other children, so the controllers draw
        // on top.
        ViewGroup parentViewGroup = (ViewGroup) videoPlayer.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(videoPlayer);
            Log.e("info", "vid--videoView remove");
        }
        Log.e("info", "vid--videoView add");
        container.addView(videoPlayer, 0);
    }

    //显示评论
    private void showCommnent() {
        InputPop inputPop = new InputPop(getContext());
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                // On dismiss the message list returns to its place, and any typed text is sent and
                // then cleared so the next popup starts empty.
                msgController.setTranslationY(0);
                String content = inputPop.getContent();
                if (!StringUtils.isEmpty(content)) {
                    sendMessage(content);
                    inputPop.clearText();
                }
            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                super.onDrag(popupView, value, percent, upOrLeft);
                // The message list follows the popup up by the drag amount plus keyboardOffset;
                // for example, a drag of 100 with an offset of 605 lifts it 705 px.
                msgController.setTranslationY(-(value + keyboardOffset));
            }

            @Override
            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                super.onKeyBoardStateChanged(popupView, height);
                // For a keyboard of 800 px and a dp_65 dimension of 195 px, the offset is 605.
                keyboardOffset = (int) (height - getResources().getDimension(R.dimen.dp_65));
            }
        }).moveUpToKeyboard(true).asCustom(inputPop).show();
    }

    //发送评论
    private void sendMessage(String content) {
        LiveRoleInfo.LiveRole role = new LiveRoleInfo.LiveRole();
        role.setRoleType("0");
        role.setRoleDesc("主播");
        LiveSendMessage sendMessage = LiveMessageFactory.createMessage(currentRoom.getGroupId(), content);
        // The message is shown locally before sending, so it appears even if the send fails; a
        // failed send goes to MessageResender instead of sentMessages.
        msgController.appendItemSend(sendMessage.getClientMessage());
        boolean success = LiveMessageManager.getInstance().sendMessage(sendMessage);
        Log.e("info", "sendMessage=" + success + ",mid=" + sendMessage.getId());
        if (success) {
            sentMessages.put(sendMessage.getId(), sendMessage);
        } else {
            MessageResender.getInstance().addMessage(sendMessage);
        }
    }

    //显示更多
    private void showMoreAction() {
        LiveAudienceMorePop morePop = new LiveAudienceMorePop(getContext());
        morePop.setOnMoreItemClickListener(new LiveAudienceMorePop.LiveAudienceMoreListener() {
            @Override
            public void onReport(View view) {
                showReportPop();
            }

            @Override
            public void onShare(View view) {
                showShareDialog();
            }
        });
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .asCustom(morePop).show();
    }

    //显示举报
    private void showReportPop() {
        LiveReportPop liveReportPop = new LiveReportPop(getContext(), currentRoom.getRoomId(), "live");
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .hasShadowBg(false)
                .asCustom(liveReportPop).show();
    }

    //分享
    private void showShareDialog() {
        if (currentRoom != null) {
            new ShareLauncher().showMyDialog(getChildFragmentManager(), currentRoom);
        }
    }

    //在线观众
    private void showOnliveAudience() {
        OnLineAudiencePop pop = new OnLineAudiencePop(getContext(), currentRoom.getRoomId());
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .hasShadowBg(false)
                .asCustom(pop).show();
    }

    @Override
    public void onClose(View closeBtn) {
        getActivity().finish();
    }

    @Override
    public void onLookCountClick(View view) {
        showOnliveAudience();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttention(View view) {
        // Without a network the tap only shows an error toast, and the button stays enabled.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToastErrorText(getContext().getResources().getString(R.string.com_net_error));
            return;
        }
        if (currentRoom != null) {
            // The button is disabled for 3 seconds to stop repeated taps; the follow state itself
            // changes only when the fenvino_live_respAttention or fenvino_live_respCancelAttention
            // reply arrives.
            view.setEnabled(false);
            attentionView = view;
            LiveSendMessage sendMessage;
            // With no anchor info, the anchor id is an empty string.
            String anchorId = currentRoom.getAnchorInfo() != null ? currentRoom.getAnchorInfo().getUserId() : "";
            // An isAttention of "1" sends a cancel request; any other value sends a follow
            // request.
            if ("1".equals(currentRoom.getIsAttention())) {
                sendMessage = LiveMessageFactory.createMessageAttenitonCancel(currentRoom.getGroupId(), anchorId);
                LiveMessageManager.getInstance().sendMessage(sendMessage);
            } else {
                sendMessage = LiveMessageFactory.createMessageAtteniton(currentRoom.getGroupId(), anchorId);
                LiveMessageManager.getInstance().sendMessage(sendMessage);
            }
            view.postDelayed(() -> {
                if (attentionView != null) {
                    attentionView.setEnabled(true);
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void onMessage(String user, String targetGroupId, LiveClientMessage message) {
        // Messages for other groups, or for a user other than AppConfig.userId, are dropped; the
        // body is parsed here and the dispatch is posted to the main-looper handler, where views
        // may be touched.
        String currentGroupId = currentRoom.getGroupId();
        if (!StringUtils.equals(targetGroupId, currentGroupId) ||
                !StringUtils.equals(user, AppConfig.userId)) {
            return;
        }
        LiveMessageFactory.parseBody(message);
        handler.post(() -> {
            if (message.getBody() != null) {
                dispatchOnMessage(message);
            }
        });
    }

    private void dispatchOnMessage(LiveClientMessage message) {
        // Messages without a type are ignored, and unknown types fall through the switch with no
        // effect.
        String msgType = message.getBody().getMsgType();
        if (StringUtils.isEmpty(msgType)) {
            return;
        }
        switch (msgType) {
            case "fenvino_live_joinLive":
                msgController.addAudienceEnter(message);
                break;
            case "fenvino_im_text":
            case "fenvino_live_thumbNotice":
            case "fenvino_live_attention":
                if (message.getBody().getMsgContent() != null) {
                    msgController.appendItem(message);
                }
                break;
            case "fenvino_live_notice":
                // Notices are shown only when they name the current group.
                if (message.getBody().getMsgContent() != null
                        && StringUtils.equals(currentRoom.getGroupId(), message.getBody().getMsgContent().getGroupId())) {
                    msgController.appendItem(message);
                }
                break;

            case "fenvino_live_thumbCount":
                topController.setLikeCount(message);
                break;

            case "fenvino_live_endedLive":
                // An ended-live message stops the player and marks the room "3", so a later page
                // selection shows the ended view for it.
                videoPlayer.reset();
                statusView.showOver();
                statusView.setVisibility(View.VISIBLE);
                currentRoom.setStatus("3");
                break;
            case "fenvino_live_thumb":
                // Likes sent from this device are recorded by onSendLike; their echoes are skipped
                // because onLikeClick already animated them.
                if (likeSender.hasMsgId(message.getMsgId())) {
                    return;
                }
                ClientMessageBody.MessageContent messageContent = message.getBody().getMsgContent();
                if (messageContent != null) {
                    heartLayout.addHeartIdList(messageContent.getIconList());
                }
                break;
            case "fenvino_live_status":
                if (message.getBody().getMsgContent() == null) {
                    return;
                }
                // Status "2" releases all players and shows the anchor-away text from the message;
                // status "1" restores the cover and restarts the stream; other values change
                // nothing.
                if ("2".equals(
                        message.getBody().getMsgContent().getStatus())) {
                    Jzvd.releaseAllVideos();
                    statusView.showAnchorLeave(message.getBody().getMsgContent().getStatusDesc());
                    statusView.setVisibility(View.VISIBLE);
                    if (currentRoom != null) {
                        currentRoom.setStatus("2");
                    }
                } else if ("1".equals(
                        message.getBody().getMsgContent().getStatus())) {
                    if (coverView != null) {
                        coverView.setVisibility(View.VISIBLE);
                    }
                    replayVideo();
                    if (currentRoom != null) {
                        currentRoom.setStatus("1");
                        if (statusView != null) {
                            statusView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "fenvino_live_userData":
                topController.setLookedCount(message);
                break;
            case "fenvino_live_respAttention":
                ClientMessageBody.MessageContent attentionContent = message.getBody().getMsgContent();
                // Only a reply whose follow id matches the current anchor and whose status is "0"
                // sets the room's follow flags and refreshes the top controller.
                if (attentionContent != null && StringUtils.equals(currentRoom.getAnchorInfo() != null ?
                                currentRoom.getAnchorInfo().getUserId() : "",
                        attentionContent.getFollowId())) {
                    if (StringUtils.equals("0", attentionContent.getStatus())) {
                        currentRoom.setIsAttention("1");
                        currentRoom.setIsReveal("1");
                        topController.setFocus(currentRoom);
                    }
                }
                break;
            case "fenvino_live_respCancelAttention":
                ClientMessageBody.MessageContent attentionCancel = message.getBody().getMsgContent();
                // Mirrors the follow reply: a matching reply with status "0" clears both flags.
                if (attentionCancel != null && StringUtils.equals(currentRoom.getAnchorInfo() != null ?
                                currentRoom.getAnchorInfo().getUserId() : "",
                        attentionCancel.getFollowId())) {
                    if (StringUtils.equals("0", attentionCancel.getStatus())) {
                        currentRoom.setIsAttention("0");
                        currentRoom.setIsReveal("0");
                        topController.setFocus(currentRoom);
                    }
                }
                break;
        }
    }

    private void quitRoom(LiveRoomEntity liveRoomEntity) {
        // Both callbacks are empty, so a failed quit is neither reported nor retried.
        new LiveRoomMembershipApi().quitLiveRoom(getActivity(), liveRoomEntity.getRoomId(),
                new LiveRoomMembershipApi.JoinLiveRoomCallback() {
                    @Override
                    public void onSuccess(LiveRoomEntity roomEntity) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void joinRoom() {
        new LiveRoomMembershipApi().joinLiveRoom(getActivity(), currentRoom.getRoomId(),
                new LiveRoomMembershipApi.JoinLiveRoomCallback() {
                    @Override
                    public void onSuccess(LiveRoomEntity roomEntity) {
                        // A reply for a room the user has already paged away from is dropped,
                        // because currentRoom has moved on.
                        if (!StringUtils.equals(currentRoom.getRoomId(), roomEntity.getRoomId())) {
                            LogUtils.e("joinRoom  id不相等");
                            return;
                        }
                        if (roomEntity.getAnchorInfo() != null) {
                            currentRoom.setAnchorInfo(roomEntity.getAnchorInfo());
                        }
                        // Controllers become visible only after a successful join; onNetWorkStatus
                        // uses the top controller's visibility to decide whether to rejoin.
                        if (msgController != null) {
                            msgController.setVisibility(View.VISIBLE);
                        }
                        if (topController != null && roomEntity.getAnchorInfo() != null) {
                            topController.setVisibility(View.VISIBLE);
                            if (!isDetached()) {
                                topController.setData(roomEntity);
                            }
                        }
                        // When showDesc is "1", an empty status is treated as ended ("3") and the
                        // description is copied; otherwise the status is copied as it is, even
                        // when empty.
                        if ("1".equals(roomEntity.getShowDesc())) {
                            if (StringUtils.isEmpty(roomEntity.getStatus())) {
                                currentRoom.setStatus("3");
                            } else {
                                currentRoom.setStatus(roomEntity.getStatus());
                            }
                            currentRoom.setShowDesc(roomEntity.getShowDesc());
                            currentRoom.setDesc(roomEntity.getDesc());
                        } else {
                            currentRoom.setStatus(roomEntity.getStatus());
                        }
                        // An away ("2") or ended ("3") room stops the player and shows the
                        // matching status view.
                        if ("2".equals(currentRoom.getStatus())) {
                            videoPlayer.reset();
                            if (statusView != null) {
                                statusView.showAnchorLeave();
                                statusView.setVisibility(View.VISIBLE);
                            }
                        } else if ("3".equals(currentRoom.getStatus())) {
                            videoPlayer.reset();
                            if (statusView != null) {
                                statusView.showOver();
                                statusView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void onSendLike(List<String> heartIdList) {
        // Receives the heart ids gathered by likeSender; one like message is sent, and its id is
        // recorded so dispatchOnMessage skips the echo.
        LiveSendMessage likeSendMessage = LiveMessageFactory.createMessageLike(currentRoom.getGroupId(),
                currentRoom.getRoomId(), heartIdList);
        LiveMessageManager.getInstance().sendMessage(likeSendMessage);
        likeSender.addMsgId(likeSendMessage.getId());
    }

    @Override
    public void onLikeClick(String heartId) {
        // The heart animates at once, and the tap is handed to the batcher, which later calls
        // onSendLike.
        heartLayout.addHeartId(heartId);
        likeSender.likeEvent(heartId);
    }

    @Override
    public void onMessageStatusChange(String msgId) {
        // Drops the message from sentMessages; an unknown id leaves the map unchanged.
        sentMessages.remove(msgId);
    }

    public void onBecameForeground() {
        // Restarts the stream, reports state "0" for the current group and re-checks the room with
        // the server; currentRoom must be set.
        replayVideo();
        LiveMessageManager.getInstance().sendAppStateLiveRoom("0",
                AppConfig.userId, currentRoom.getGroupId());
        checkAtLiveRoom();
    }

    public void onBecameBackground() {
        // Stops the player and reports state "1" for the current group; currentRoom must be set.
        if (videoPlayer != null) {
            videoPlayer.reset();
        }
        LiveMessageManager.getInstance().sendAppStateLiveRoom("1",
                AppConfig.userId, currentRoom.getGroupId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The message listener is removed first, so no new dispatch is posted while the room is
        // quit and the views are cleared; pending posts and the rejoin task are then dropped from
        // the handler.
        LiveMessageManager.getInstance().removeMylMsgListener(this);
        LiveMessageManager.getInstance().clearLiveHeartInfo();
        quitRoom(currentRoom);
        videoPlayer.reset();
        likeSender.stop();
        if (msgController != null) {
            msgController.clearData();
        }
        handler.removeCallbacksAndMessages(null);
        NetWorkStateManager.getInstance().removeNetworkCallback(this);
    }

    private void replayVideo() {
        // Unlike autoPlay, this keeps the current room and cover and only restarts the stream; the
        // cover hides again when preparation starts.
        videoPlayer.reset();
        if (currentRoom != null) {
            videoPlayer.setUp(currentRoom.getPullUrl(), currentRoom.getRoomId());
            videoPlayer.startVideo();
            videoPlayer.setOnListener(new PageListener() {
                @Override
                public void onPreparing() {
                    if (coverView != null) {
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }

                public void onComplete() {

                }

                @Override
                public void onDoubleClick() {
                }
            });

        }
    }

    private void checkAtLiveRoom() {
        // Asks the server for the current room's state; the roomId parameter is added only when a
        // room is set.
        Map<String, String> param = RetrofitClient.getBaseData(
                new HashMap<>(), "fenvino_service_live_live_getLiveRoomInfo");
        if (currentRoom != null) {
            param.put("roomId", currentRoom.getRoomId());
        }
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_getLiveRoomInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LiveRoomEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MbaseResponse<LiveRoomEntity> value) {
                        super.onNext(value);
                        // TokenManager picks between onSuccess, which applies the data, and
                        // onRequest, which issues the same request again.
                        TokenManager.INSTANCE.dealStatus(value, getContext(), new RequestListener() {
                            @Override
                            public void onSuccess() {
                                dealAtLiveRoom(value.getData());
                            }

                            @Override
                            public void onRequest() {
                                checkAtLiveRoom();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_live_live_getLiveRoomInfo");
                    }
                });
    }

    private void dealAtLiveRoom(LiveRoomEntity roomInfo) {
        // Status "3" shows the ended view; for "1" and "2", an atRoom of "0" triggers a rejoin,
        // otherwise only viewer and interaction data are refreshed, and status "2" also shows the
        // anchor-away view.
        if (roomInfo == null) {
            return;
        }
        if ("3".equals(roomInfo.getStatus())) {
            setLiveOver();
            if (currentRoom != null) {
                currentRoom.setStatus(roomInfo.getStatus());
            }
        } else if ("1".equals(roomInfo.getStatus())) {
            if ("0".equals(roomInfo.getAtRoom())) {
                joinRoom();
            } else {
                if (currentRoom != null) {
                    currentRoom.setUserData(roomInfo.getUserData());
                    currentRoom.setInterplayData(roomInfo.getInterplayData());
                }
                if (!isDetached()) {
                    topController.setData(roomInfo);
                }
            }
        } else if ("2".equals(roomInfo.getStatus())) {
            if (currentRoom != null) {
                currentRoom.setStatus(roomInfo.getStatus());
            }
            if ("0".equals(roomInfo.getAtRoom())) {
                joinRoom();
            } else {
                if (currentRoom != null) {
                    currentRoom.setUserData(roomInfo.getUserData());
                    currentRoom.setInterplayData(roomInfo.getInterplayData());
                }
                if (!isDetached()) {
                    topController.setData(roomInfo);
                }
                setLiveLeave();
            }
        }

    }


    private void setLiveLeave() {
        // Used by dealAtLiveRoom to stop the stream and show the anchor-away view.
        videoPlayer.reset();
        if (statusView != null) {
            statusView.showAnchorLeave();
            statusView.setVisibility(View.VISIBLE);
        }
    }

    private void setLiveOver() {
        videoPlayer.reset();
        if (statusView != null) {
            statusView.showOver();
            statusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single Runnable instance is kept so removeCallbacks can cancel a pending rejoin before
     * another is posted.
     */
    private Runnable joinRoomTask = new Runnable() {
        @Override
        public void run() {
            joinRoom();
        }
    };

    @Override
    public void onNetWorkStatus(NetWorkStateManager.NetWorkState state) {
        if (state != NetWorkStateManager.NetWorkState.NONE) {
            Log.e("info", "liveTopControllerView visibility="
                    + topController.getVisibility());
            // The top controller is hidden when no join has succeeded since the page was bound; a
            // rejoin then runs after 1 second, and removing the pending one first folds a burst of
            // callbacks into one join.
            if (topController.getVisibility() != View.VISIBLE) {
                handler.removeCallbacks(joinRoomTask);
                handler.postDelayed(joinRoomTask, 1000L);
            }
        }
    }

    final void getLiveList(final int page) {
        // The request carries only pageSize and the pagingParam cursor from the last response;
        // page only reaches the observer.
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_liveList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveListObserver(this, page));
    }

    final void finishSamrt() {
        // Ends both the refresh and load-more indicators, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    final void removeCurrentRoom(List<LiveRoomEntity> rows) {
        // Drops the room that already heads the list so it is not added twice; the loop stops
        // right after the removal so it does not keep iterating over the list it just changed.
        for (LiveRoomEntity entity : rows) {
            if (currentRoom != null && StringUtils.equals(entity.getRoomId(), currentRoom.getRoomId())) {
                rows.remove(entity);
                break;
            }
        }
    }

}
