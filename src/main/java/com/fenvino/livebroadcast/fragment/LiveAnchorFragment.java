/*
 * Drives the anchor's side of a live broadcast. initView prepares the camera streamer, and the
 * preview starts once the TextureView's surface exists. The start button opens a room id given in
 * the arguments, or creates a room for the typed topic; the observers then set roomEntity and call
 * getUseAppPushFlag, which either plays the room's pull URL or starts pushing. The streaming flag
 * tracks the push and gates back-press, backgrounding and retries, and the retries run through the
 * main-looper handler 5 seconds later. Room messages reach onMessage and are dispatched on the
 * main thread to the message list, hearts and counters.
 */
package com.fenvino.livebroadcast.fragment;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.dialog.NormalTipsDialogHelper;
import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LivePushFlag;
import com.fenvino.android.entity.LiveRoleInfo;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.shortvideov.JzvdStdTikTok;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.dialog.InputPop;
import com.fenvino.livebroadcast.dialog.InteractionPop;
import com.fenvino.livebroadcast.dialog.LiveAnchorMorePop;
import com.fenvino.livebroadcast.dialog.OnLineAudiencePop;
import com.fenvino.livebroadcast.heartlayout.HeartLayout;
import com.fenvino.livebroadcast.listener.BottomBarListener;
import com.fenvino.livebroadcast.listener.RoomHeaderListener;
import com.fenvino.livebroadcast.message.LiveMessageListener;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.livebroadcast.message.MessageResender;
import com.fenvino.livebroadcast.follow.LiveRoomApi;
import com.fenvino.livebroadcast.share.ShareLauncher;
import com.fenvino.livebroadcast.stream.ConnectionListener2;
import com.fenvino.livebroadcast.stream.LiveStreamManager;
import com.fenvino.livebroadcast.stream.VideoSizeListener;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.livebroadcast.utils.LikeBatcher;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;
import com.fenvino.livebroadcast.view.AnchorBottomControllerView;
import com.fenvino.livebroadcast.view.LikeView;
import com.fenvino.livebroadcast.view.LiveAnchorTopControllerView;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lake.librestreaming.model.Size;
import me.lake.librestreaming.ui.AspectTextureView;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.NetWorkStateManager;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class LiveAnchorFragment extends Fragment implements ConnectionListener2, VideoSizeListener, TextureView.SurfaceTextureListener, View.OnClickListener, LiveMessageListener, BottomBarListener, RoomHeaderListener, NetWorkStateManager.NetWorkStateListener, LikeView.LikeClickListener, LikeBatcher.LikeSendListener {
    /**
     * Holds the pull-stream player when the room is set to play a pull URL instead of pushing from
     * the app.
     */
    private FrameLayout videoFrame;
    private AspectTextureView previewView;
    TextView startButton;
    private LiveMsgControllerView msgController;
    LiveAnchorTopControllerView topController;
    AnchorBottomControllerView bottomController;
    RelativeLayout readyLayout;
    private LinearLayout switchCameraButton;
    /**
     * True after startStreaming on the streamer and false after stopStreaming, except while
     * backgrounded; onBackPressed, the retry paths, destoryStreaming and onDestroy read it before
     * touching the push.
     */
    private boolean streaming = false;
    private EditText topicInput;
    private LiveStreamManager streamer;
    /**
     * Set from the arguments or from an open or create response. Most server calls read it, and it
     * is package-visible so OpenLiveCallback and CreateLiveCallback can replace it.
     */
    LiveRoomEntity roomEntity;
    /**
     * Room id from the arguments; when non-empty, the start button opens this room instead of
     * creating a new one.
     */
    private String roomId;
    private JzvdStdTikTok videoPlayer;
    /**
     * Keyboard height minus the dp_65 dimension, added to the drag value so the message list rises
     * above the comment input.
     */
    private int keyboardOffset = 0;
    private SurfaceTexture surfaceTexture;
    /**
     * Set only when going to the background stopped an active push, so onBecameForeground knows to
     * restart it.
     */
    boolean pausedByBackground;
    private HeartLayout heartLayout;
    /**
     * Batches the anchor's own like taps and reports each batch to onSendLike. It also keeps the
     * ids of sent like messages so dispatchOnMessage can skip them.
     */
    private LikeBatcher likeManager;
    LikeView likeView;

    /**
     * Runs on the main looper so retries touch views and the streamer on the same thread as the
     * lifecycle callbacks. What 10 restarts the push; 11 rebuilds the streamer once the network is
     * available and otherwise checks again every 5 seconds; 12 tears the streamer down.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // A retry that fires after the push was already resumed, or after the streamer
                    // was destroyed, must not start it twice or call a null streamer.
                    if (!streaming && streamer != null) {
                        streamer.startStreaming();
                        streaming = true;
                    }
                    break;
                case 11:
                    if (NetworkUtil.isNetAvailable(getContext())) {
                        restartStreaming();
                    } else {
                        handler.sendEmptyMessageDelayed(11, 5000);
                    }
                    break;
                case 12:
                    destoryStreaming();
                    break;
            }
        }
    };
    /**
     * Fixed 720x1280 size, used only when restartStreaming starts the preview again; the first
     * preview takes the TextureView's real size from onSurfaceTextureAvailable.
     */
    private int previewWidth = 720;
    private int previewHeight = 1280;

    /**
     * Tells the server to close the room and finishes the activity once TokenManager reports
     * success. onRequest repeats the whole call, so a retry sends whatever roomEntity holds at
     * that time.
     */
    private void closeLiveStream() {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_live_live_closeLive");
        // Without a room, the request goes out with no roomId.
        if (roomEntity != null)
            data.put("roomId", roomEntity.getRoomId());
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_closeLive(data)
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
                    public void onNext(MbaseResponse<LiveRoomEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                closeLiveStream();
                            }

                            @Override
                            public void onSuccess() {
                                getActivity().finish();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_live_live_closeLive");
                    }
                });
    }

    /**
     * Stops the push, then the preview, then the streamer itself. Clearing the field lets every
     * null check elsewhere treat the streamer as gone.
     */
    private void destoryStreaming() {
        if (streaming) {
            streamer.stopStreaming();
            streaming = false;
        }
        if (streamer != null) {
            streamer.stopPreview(false);
            streamer.destroy();
            streamer = null;
        }

        Log.e("AnchorTestFragment", "destoryStreaming----");
    }

    /**
     * Routes a room message by its type and ignores empty or unknown types. Every branch updates
     * views, which is why onMessage posts this to the main-looper handler.
     */
    private void dispatchOnMessage(LiveClientMessage clientMessage) {
        String msgType = clientMessage.getBody().getMsgType();
        if (!StringUtils.isEmpty(msgType))
            switch (msgType) {

                case "fenvino_im_text":
                case "fenvino_live_thumbNotice":
                case "fenvino_live_attention":
                    if (clientMessage.getBody().getMsgContent() != null)
                        msgController.appendItem(clientMessage);
                    break;
                case "fenvino_live_joinLive":
                    msgController.addAudienceEnter(clientMessage);
                    break;
                case "fenvino_live_notice":
                    if (clientMessage.getBody().getMsgContent() != null) {
                        // Notices are shown only when the group id inside the content also matches
                        // this room's group, on top of the group check onMessage already made.
                        if (roomEntity != null && StringUtils.equals(roomEntity.getGroupId(), clientMessage.getBody().getMsgContent().getGroupId())) {
                            msgController.appendItem(clientMessage);
                        }
                    }
                    break;
                case "fenvino_live_thumb":
                    // Likes this fragment sent were already animated in onLikeClick, and
                    // onSendLike recorded their ids, so the same message coming back draws no
                    // second set of hearts.
                    if (likeManager.hasMsgId(clientMessage.getMsgId())) {
                        break;
                    }
                    ClientMessageBody.MessageContent messageContent2 = clientMessage.getBody().getMsgContent();
                    if (messageContent2 != null) {
                        heartLayout.addHeartIdList(messageContent2.getIconList());
                    }
                    break;
                case "fenvino_live_thumbCount":
                    topController.setLikeCount(clientMessage);
                    break;
                case "fenvino_live_userData":
                    topController.setLookedCount(clientMessage);
                    break;
            }
    }

    /**
     * Asks the server how the room is fed. A useAppPush of "0" plays the pull URL in videoFrame;
     * any other value pushes the camera to roomEntity's push URL. It is called once create or open
     * succeeds, and onRequest repeats the request.
     */
    final void getUseAppPushFlag() {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_live_live_getUseAppPushFlag");
        if (roomEntity != null)
            data.put("roomId", roomEntity.getRoomId());
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_getUseAppPushFlag(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LivePushFlag, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MbaseResponse<LivePushFlag> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                getUseAppPushFlag();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    if ("0".equals(response.getData().getUseAppPush())) {
                                        if (!StringUtils.isEmpty(response.getData().getPullUrl()))
                                            roomEntity.setPullUrl(response.getData().getPullUrl());
                                        palyPullVideo();
                                    } else {
                                        // setStartStreaming uses the streamer without a null
                                        // check, so initView must have created it.
                                        setStartStreaming();

                                    }

                                }
                            }
                        });


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_live_live_getUseAppPushFlag");
                    }
                });
    }

    /**
     * Resumes a room that already had a push URL when the fragment opened. It cancels the
     * server-side pause, shows the returned room in the top bar, then plays the pull URL or
     * pushes, following the same "0" rule as getUseAppPushFlag. onError does nothing, so the
     * screen stays as onViewCreated set it.
     */
    private void go2ResumeLive() {
        LiveRoomApi api = new LiveRoomApi();
        api.pauseCancelLiveRoom(getActivity(), roomEntity.getRoomId(), new LiveRoomApi.PauseLiveRoomCallback() {
            @Override
            public void onSuccess(LiveRoomEntity data) {
                topController.setVisibility(View.VISIBLE);
                topController.setData(data);
                if ("0".equals(data.getUseAppPush())) {
                    //播放拉流内容
                    if (!StringUtils.isEmpty(data.getPullUrl()))
                        roomEntity.setPullUrl(data.getPullUrl());
                    palyPullVideo();
                } else {
                    setStartStreaming();

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Binds views and click listeners, then creates and prepares the streamer. If prepare fails it
     * returns early: the streamer stays assigned but unprepared, no connection, network or like
     * listeners are set, and likeManager stays null.
     */
    private void initView(View view) {
        videoFrame = view.findViewById(R.id.video_frame);
        previewView = view.findViewById(R.id.txv_preview);
        msgController = view.findViewById(R.id.liveMsgControllerView);
        startButton = view.findViewById(R.id.btn_start_live);
        topicInput = view.findViewById(R.id.et_live_topic);
        likeView = view.findViewById(R.id.likeView);
        heartLayout = view.findViewById(R.id.bottomHeartLayout);
        readyLayout = view.findViewById(R.id.rl_ready);
        switchCameraButton = view.findViewById(R.id.btn_switch_camera);
        topController = view.findViewById(R.id.topControllerView);
        bottomController = view.findViewById(R.id.bottomControllerView);
        previewView.setKeepScreenOn(true);
        // Registering before the surface exists lets onSurfaceTextureAvailable start the preview
        // as soon as the texture is ready.
        previewView.setSurfaceTextureListener(this);
        startButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        readyLayout.setOnClickListener(this);
        topController.setOnAnchorTopControllerClickListener(this);
        bottomController.setControllerClickListener(this);
        streamer = new LiveStreamManager();
        if (!streamer.prepare(getActivity())) {
            Log.e("AnchorTestFragment", "prepare,failed!!");
            return;
        }
        streamer.setConnectionListener(this);//监听器
        streamer.setVideoChangeListener(this);
        NetWorkStateManager.getInstance().setNetworkCallback(this);
        Size videoSize = streamer.getVideoSize();
        Log.e("AnchorTestFragment", "videosize w=" + videoSize.getWidth() + ",h=" + videoSize.getHeight());
        // The ratio is width over height, for example 720x1280 gives 0.5625.
        previewView.setAspectRatio(2, (double) videoSize.getWidth() / videoSize.getHeight());

        likeManager = new LikeBatcher(2000, 2000, 10);
        likeManager.setOnLikeSendListener(this);

        likeView.setOnLikeClickListener(this);
    }


    /**
     * Opens an existing room by id; OpenLiveObserver receives the reply and applies it through
     * OpenLiveCallback.
     */
    final void openLiveOnly(String roomId) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_live_live_openLive");
        data.put("roomId", roomId);

        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_openLive(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenLiveObserver(this, roomId));
    }

    /**
     * Creates a room with the given topic and opens it in one call; CreateLiveObserver keeps the
     * topic so a retry sends the same one.
     */
    final void openLiveStream(String roomTopic) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_live_live_createAndOpenLive");
        data.put("roomTopic", roomTopic);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_createAndOpenLive(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateLiveObserver(this, roomTopic));
    }

    /**
     * 播放拉流
     */
    private void palyPullVideo() {
        // One player is reused across calls. It is removed from any earlier parent first, because
        // an Android View that already has a parent makes addView throw.
        if (videoPlayer == null)
            videoPlayer = new JzvdStdTikTok(getContext());
        videoFrame.setVisibility(View.VISIBLE);
        ViewGroup p = (ViewGroup) videoPlayer.getParent();
        if (p != null)
            p.removeView(videoPlayer);
        videoFrame.addView(videoPlayer);
        // A display mode of "0" selects image display type 0; any other value, including null,
        // selects type 2.
        if ("0".equals(roomEntity.getDisplayMode()))
            Jzvd.setVideoImageDisplayType(0);
        else
            Jzvd.setVideoImageDisplayType(2);
        videoPlayer.setUp(roomEntity.getPullUrl(), roomEntity.getRoomId());
        videoPlayer.startVideo();
    }

    /**
     * Builds a fresh streamer after destoryStreaming and goes straight to pushing to roomEntity's
     * push URL, starting the preview at the fixed preview size.
     */
    private void restartStreaming() {
        streamer = new LiveStreamManager();
        // On failure the unprepared streamer stays in the field and streaming stays false.
        if (!streamer.prepare(getActivity())) {
            Log.e("AnchorTestFragment", "prepare,failed!!");
            return;
        }
        streamer.setConnectionListener(this);//监听器
        streamer.setVideoChangeListener(this);
        Size videoSize = streamer.getVideoSize();
        previewView.setAspectRatio(2, (double) videoSize.getWidth() / videoSize.getHeight());
        previewView.setSurfaceTextureListener(this);
        streamer.startPreview(surfaceTexture, previewWidth, previewHeight);
        streamer.setLiveAddress(roomEntity.getPushUrl());
        streamer.startStreaming();
        streaming = true;
        Log.e("AnchorTestFragment", "restartStreaming----");

    }


    /**
     * The anchor's own message is shown locally before sending, so it appears even when the send
     * fails. The sender role is fixed to type "0".
     */
    private void sendMessage(String msg) {
        LiveRoleInfo.LiveRole role = new LiveRoleInfo.LiveRole();
        role.setRoleType("0");
        role.setRoleDesc("主播");
        LiveSendMessage msgBean = LiveMessageFactory.createMessage(roomEntity.getGroupId(), msg, role);
        msgController.appendItem(msgBean.getClientMessage());
        boolean result = LiveMessageManager.getInstance().sendMessage(msgBean);
        Log.e("info", "sendMessage=" + result + ",mid=" + msgBean.getId());
        // A failed send is queued with MessageResender instead of being dropped.
        if (!result)
            MessageResender.getInstance().addMessage(msgBean);
    }

    /**
     * Needs a prepared streamer and a roomEntity with a push URL. It does not start the preview;
     * onSurfaceTextureAvailable or restartStreaming does that.
     */
    private void setStartStreaming() {
        streamer.setLiveAddress(roomEntity.getPushUrl());
        streamer.startStreaming();
        streaming = true;
    }


    /**
     * 显示关播提醒弹窗
     */
    private void showColseLive() {
        // Only onSure closes the room; cancelling leaves the broadcast as it is.
        NormalTipsDialogHelper dialogHelper = new NormalTipsDialogHelper(getActivity());
        dialogHelper.setTitleStr("关播提醒");
        dialogHelper.setContentStr("直播时间越长，得到曝光越多，确定\n现在关播吗？");
        dialogHelper.setOnClickListener(new NormalTipsDialogHelper.NormalDialogListener() {
            @Override
            public void onSure(View view, NormalTipsDialogHelper dialogHelper) {
                closeLiveStream();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        dialogHelper.show();

    }

    /**
     * Opens the comment input and sends its text when the popup closes. While the keyboard is up
     * the message list is lifted by the drag value plus keyboardOffset, and dismissing puts it
     * back at 0.
     */
    private void showCommnent() {
        InputPop fullScreenPopupView = new InputPop(getContext());
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        msgController.setTranslationY(0);
                        String msg = fullScreenPopupView.getContent();
                        if (!StringUtils.isEmpty(msg)) {
                            sendMessage(msg);
                            InputPop.clearText();
                        }
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                        super.onDrag(popupView, value, percent, upOrLeft);
                        msgController.setTranslationY(-(value + keyboardOffset));
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                        super.onKeyBoardStateChanged(popupView, height);
                        // Example: a 300px keyboard with dp_65 at 195px (density 3) gives an
                        // offset of 105.
                        keyboardOffset = (int) (height - getResources().getDimension(R.dimen.dp_65));
                    }
                })
                .moveUpToKeyboard(true)
                .asCustom(fullScreenPopupView) //加载弹窗布局
                .show();
    }

    /**
     * The comment item in the interaction popup chains into showCommnent.
     */
    private void showInterAction() {
        InteractionPop fullScreenPopupView = new InteractionPop(getContext());
        fullScreenPopupView.setOnInteractionItemClickListener(new InteractionPop.InteractionItemListener() {
            @Override
            public void onComment(View view) {
                showCommnent();
            }
        });
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .asCustom(fullScreenPopupView) //加载弹窗布局
                .show();
    }


    /**
     * Offers sharing and camera switching while live.
     */
    private void showMoreAction() {
        LiveAnchorMorePop fullScreenPopupView = new LiveAnchorMorePop(getContext());
        fullScreenPopupView.setOnMoreItemClickListener(new LiveAnchorMorePop.LiveAnchorMoreListener() {
            @Override
            public void onShare(View view) {
                showShareDialog();
            }

            @Override
            public void onSwitchCamera(View view) {
                // The switch is skipped once destoryStreaming has cleared the streamer.
                if (streamer != null)
                    streamer.swapCamera();
            }
        });
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .asCustom(fullScreenPopupView) //加载弹窗布局
                .show();
    }

    /**
     * Reads roomEntity without a check, so it depends on the top controller being shown only after
     * a room is set.
     */
    private void showOnliveAudience() {
        OnLineAudiencePop fullScreenPopupView = new OnLineAudiencePop(getContext(), roomEntity.getRoomId());
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(true)
                .hasShadowBg(false)
                .asCustom(fullScreenPopupView) //加载弹窗布局
                .show();
    }

    /**
     * Sharing does nothing until a room exists.
     */
    private void showShareDialog() {
        if (roomEntity != null) {
            ShareLauncher shreBottomSheetDialog = new ShareLauncher();
            shreBottomSheetDialog.showMyDialog(getChildFragmentManager(), roomEntity);
        }
    }

    /**
     * 返回键逻辑
     *
     * @return true消费点击事件，false不消费，执行原来逻辑
     */
    public boolean onBackPressed() {
        // Only an active push blocks back. A room that only plays a pull URL never sets streaming,
        // so back leaves it at once.
        if (streaming) {
            showColseLive();
            return true;
        }
        return false;
    }

    /**
     * Stops an active push and tells the server the room is paused. streaming is left true, so
     * onBackPressed still prompts and onBecameForeground can restart. roomEntity must be set
     * before this is called.
     */
    public void onBecameBackground() {
        if (streaming) {
            streamer.stopStreaming();
            pausedByBackground = true;
        }
        LiveRoomApi api = new LiveRoomApi();
        api.pauseLiveRoom(getActivity(), roomEntity.getRoomId(), new LiveRoomApi.PauseLiveRoomCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(LiveRoomEntity data) {

            }
        });
    }

    /**
     * Restarts a push that onBecameBackground stopped, then cancels the server pause and applies
     * the reply as go2ResumeLive does. The !streaming check keeps a push already restarted here
     * from being started a second time.
     */
    public void onBecameForeground() {
        if (pausedByBackground) {
            streamer.startStreaming();
            pausedByBackground = false;
        }
        LiveRoomApi api = new LiveRoomApi();
        api.pauseCancelLiveRoom(getActivity(), roomEntity.getRoomId(), new LiveRoomApi.PauseLiveRoomCallback() {
            @Override
            public void onSuccess(LiveRoomEntity data) {
                if ("0".equals(data.getUseAppPush())) {
                    //播放拉流内容
                    if (!StringUtils.isEmpty(data.getPullUrl()))
                        roomEntity.setPullUrl(data.getPullUrl());
                    palyPullVideo();
                } else if (!streaming) {
                    setStartStreaming();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start_live) {
            // A blank topic stops here with a prompt and sends no request.
            if (topicInput.getText().toString().trim().isEmpty()) {
                ToastUtils.showToastText("请输入直播主题");
                return;
            }
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.showToastText("请检查网络连接！");
                return;
            }
            String topic = topicInput.getText().toString().trim();
            // A room id from the arguments wins: that room is opened, not created, and the topic
            // is not sent.
            if (!StringUtils.isEmpty(roomId)) {
                openLiveOnly(roomId);
            } else {
                openLiveStream(topic);
            }

            // Stays disabled until the observer's onNext or onError re-enables it, so repeated
            // taps send no duplicate requests.
            startButton.setEnabled(false);
        } else if (view.getId() == R.id.btn_switch_camera) {
            streamer.swapCamera();
        } else if (view.getId() == R.id.rl_ready) {
            KeyboardUtils.hideSoftInput(topicInput);
        }
    }

    @Override
    public void onClose(View view) {
        showColseLive();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myllb_fragment_live_anchor_test, container, false);
    }

    /**
     * Releases the streamer and unregisters from the message manager, the network state manager
     * and the like batcher, so nothing calls into the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (streaming) {
            streamer.stopStreaming();
        }
        if (streamer != null) {
            streamer.destroy();
            streamer = null;
        }
        LiveMessageManager.getInstance().removeMylMsgListener(this);
        // Drops pending retries and the delayed resume, which would otherwise rebuild or restart
        // the streamer after destruction.
        handler.removeCallbacksAndMessages(null);
        NetWorkStateManager.getInstance().removeNetworkCallback(this);
        if (likeManager != null)
            likeManager.stop();
        if (msgController != null)
            msgController.clearData();
    }

    @Override
    public void onInteraction(View view) {
        showInterAction();
    }

    /**
     * The heart is animated at once, and the tap goes to likeManager, which later reports a batch
     * to onSendLike.
     */
    @Override
    public void onLikeClick(String iconUrl) {
        heartLayout.addHeartIdtoQueue(iconUrl);
        likeManager.likeEvent(iconUrl);
    }

    @Override
    public void onLookCountClick(View view) {
        showOnliveAudience();
    }

    /**
     * Only messages for this room's group whose status equals the current user id are handled; the
     * body is parsed before dispatch.
     */
    @Override
    public void onMessage(String msgStatus, String groupId, LiveClientMessage msg) {
        if (roomEntity != null && StringUtils.equals(groupId, roomEntity.getGroupId())) {
            if (StringUtils.equals(msgStatus, AppConfig.userId)) {
                LiveMessageFactory.parseBody(msg);
                // Posting to the main-looper handler keeps the view updates on the main thread,
                // whatever thread delivers the message.
                handler.post(() -> {
                    if (msg.getBody() != null)
                        dispatchOnMessage(msg);
                });

            }
        }
    }

    @Override
    public void onMore(View view) {
        showMoreAction();
    }

    @Override
    public void onNetWorkStatus(NetWorkStateManager.NetWorkState state) {
        Log.e("info", "Streaming=============" + state);
    }

    /**
     * A result of 0 shows the message list; any other result stops an active push and retries it
     * through message 10.
     */
    @Override
    public void onOpenConnectionResult(int result) {
        Log.e("AnchorTestFragment", "onOpenConnectionResult = " + result);
        if (result == 0) {
            msgController.setVisibility(View.VISIBLE);
        } else {
            if (streaming) {//返回结果失败，并且正在推流，停掉推流，五秒后再尝试推流
                streamer.stopStreaming();
                streaming = false;
                handler.sendEmptyMessageDelayed(10, 5000);
            }

        }
    }

    /**
     * Only errno 9 while pushing schedules a retry; other values leave the push as it is.
     */
    @Override
    public void onWriteError(int errno) {
        if (errno == 9 && streaming) {//推流错误，五秒后再尝试推流
            streamer.stopStreaming();
            streaming = false;
            handler.sendEmptyMessageDelayed(10, 5000);
        }
    }

    @Override
    public void onCloseConnectionResult(int result) {

    }

    @Override
    public void onMessageStatusChange(String data) {

    }

    /**
     * Sends one like message per batch and records its id, so dispatchOnMessage skips that message
     * when it comes back.
     */
    @Override
    public void onSendLike(List<String> msgIdList) {
        LiveSendMessage msgBean = LiveMessageFactory.createMessageLike(roomEntity.getGroupId(), roomEntity.getRoomId(), msgIdList);
        LiveMessageManager.getInstance().sendMessage(msgBean);
        likeManager.addMsgId(msgBean.getId());
    }

    /**
     * Starts the camera preview at the TextureView's current size; with no streamer, no preview
     * starts.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        if (streamer != null) {
            streamer.startPreview(surfaceTexture, width, height);
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself; the listener
     * side takes that over.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (streamer != null) {
            streamer.stopPreview(true);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        if (streamer != null) {
            streamer.updatePreview(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    /**
     * Keeps the preview's shape in step with the stream, for example 1280x720 gives about 1.78.
     */
    @Override
    public void onVideoSizeChanged(int w, int h) {
        Log.e("AnchorTestFragment", "onVideoSizeChanged w=" + w + ",h=" + h);
        previewView.setAspectRatio(2, (double) w / h);
    }

    /**
     * The arguments select the start mode. A parcelled room with a push URL resumes at once,
     * showing the controls and calling go2ResumeLive after one second. A room id, together with a
     * group id and cover, builds a placeholder entity for the start button to open.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        LiveMessageManager.getInstance().addMylMsgListener(this);
        if (getArguments() != null) {
            roomEntity = getArguments().getParcelable("livedata");
            if (roomEntity != null && !StringUtils.isEmpty(roomEntity.getPushUrl())) {//已有推流地址时恢复直播
                bottomController.setVisibility(View.VISIBLE);//相关业务显示
                topController.setVisibility(View.VISIBLE);
                readyLayout.setVisibility(View.GONE);
                topController.setData(roomEntity);
                // Posted through the handler, so onDestroy's removeCallbacksAndMessages cancels it
                // if the fragment is destroyed first.
                handler.postDelayed(() -> go2ResumeLive(), 1000);
            }
            roomId = getArguments().getString("roomId");
            String roomTopic = getArguments().getString("roomTopic");
            String groupId = getArguments().getString("groupId");
            String cover = getArguments().getString("cover");

            // Read after the parcelled room, so a non-empty room id replaces that entity.
            if (!StringUtils.isEmpty(roomId)) {
                roomEntity = new LiveRoomEntity();
                roomEntity.setGroupId(groupId);
                roomEntity.setRoomId(roomId);
                roomEntity.setCover(cover);
            }
            topicInput.setText(roomTopic);
        }
    }

}
