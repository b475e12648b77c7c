/*
 * Runs the anchor side of a live broadcast: a camera preview on a texture view, a stream pushed
 * through LiveStreamer, and a panel of room messages. initView prepares the streamer and wires
 * every listener, then onViewCreated registers for messages and starts pushing at once if the
 * arguments carry a room with a stream URL. Otherwise the anchor types a topic and the start
 * button sends a create-and-open request over Retrofit, run on an IO thread with results on the
 * main thread. Preview start, resize and stop follow the texture's surface callbacks. onDestroy
 * stops the stream, asks the server to close the room, releases the streamer and detaches the
 * message listener and pending UI work.
 */
package com.fenvino.livebroadcast.fragment;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.callback.StatusCallback;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.listener.AnchorTopControllerListener;
import com.fenvino.livebroadcast.listener.VideoChangeListener;
import com.fenvino.livebroadcast.stream.ControllerClickListener;
import com.fenvino.livebroadcast.stream.LiveStreamer;
import com.fenvino.livebroadcast.stream.StreamConnectionListener;
import com.fenvino.livebroadcast.message.LiveMessageListener;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.livebroadcast.view.AnchorBottomControllerView;
import com.fenvino.livebroadcast.view.LiveAnchorTopControllerView;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import stream.push.core.model.VideoSize;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.lake.librestreaming.ui.AspectTextureView;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class AnchorTestFragment extends Fragment
    implements ControllerClickListener,
        StreamConnectionListener,
        TextureView.SurfaceTextureListener,
        View.OnClickListener,
        LiveMessageListener,
        VideoChangeListener,
        AnchorTopControllerListener {


    private AspectTextureView previewTexture;
    private EditText topicInput;//主题input
    LiveRoomEntity liveRoom;//当前直播间数据
    RelativeLayout readyLayout;

    LiveAnchorTopControllerView topControllerView;
    TextView startLiveButton;
    AnchorBottomControllerView bottomControllerView;//控制面板
    private LiveMsgControllerView msgControllerView;//评论区面板

    /**
     * Created in initView; surface callbacks check it for null because onDestroy clears it.
     */
    LiveStreamer liveStreamer;
    private ImageView switchCameraButton;
    /**
     * Decides in onDestroy whether the stream must be stopped and the room closed on the server.
     */
    boolean isStreaming = false;

    /**
     * Bound to the main looper so message callbacks, which may arrive on another thread, can post
     * their view updates to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.myllb_fragment_live_anchor_test, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered after initView so that the message panel and top controller already exist
        // when the first message arrives.
        LiveMessageManager.getInstance().addMylMsgListener(this);
        if (getArguments() != null) {
            // With a room that already has a stream URL, the topic step is skipped: the stream
            // starts at once and the ready layout gives way to the controller panels.
            liveRoom = getArguments().getParcelable("livedata");
            if (liveRoom != null) {
                if (!StringUtils.isEmpty(liveRoom.getStreamUrl())) {
                    liveStreamer.setLiveAddress(liveRoom.getStreamUrl());
                    liveStreamer.startStreaming();
                    isStreaming = true;
                    bottomControllerView.setVisibility(View.VISIBLE);
                    topControllerView.setVisibility(View.VISIBLE);
                    readyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView(View view) {
        previewTexture = view.findViewById(R.id.txv_preview);//预览视图
        msgControllerView = view.findViewById(R.id.liveMsgControllerView);
        startLiveButton = view.findViewById(R.id.btn_start_live);//开始推流按钮
        topicInput = view.findViewById(R.id.et_live_topic);//直播topic
        readyLayout = view.findViewById(R.id.rl_ready);//准备布局
        switchCameraButton = view.findViewById(R.id.btn_switch_camera);//切换摄像头
        topControllerView = view.findViewById(R.id.topControllerView);
        bottomControllerView = view.findViewById(R.id.bottomControllerView);

        previewTexture.setKeepScreenOn(true);
        previewTexture.setSurfaceTextureListener(this);
        startLiveButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        topControllerView.setOnAnchorTopControllerClickListener(this);
        bottomControllerView.setControllerClickListener(this);
        liveStreamer = new LiveStreamer();
        // If prepare fails, the method returns before the connection and video listeners are set
        // and before the preview aspect ratio is applied, so the preview keeps its default shape.
        if (!liveStreamer.prepare(getActivity())) {
            Log.e("AnchorTestFragment", "prepare,failed!!");
            return;
        }
        liveStreamer.setConnectionListener(this);
        liveStreamer.setVideoChangeListener(this);

        VideoSize videoSizeEntity = liveStreamer.getVideoSize();
        Log.e("AnchorTestFragment", "videosize w=" + videoSizeEntity.getWidth() + ",h=" + videoSizeEntity.getHeight());
        // The cast to double avoids integer division, for example 1280 / 720 gives 1 as int but
        // about 1.78 as double.
        previewTexture.setAspectRatio(2, (double) videoSizeEntity.getWidth() / videoSizeEntity.getHeight());

    }

    /**
     * 创建并开启直播
     */
    final void openLiveStream(final String topicInput) {
        Map<String, String> map = new HashMap<>();
        // The base data comes first and the topic is added to the map returned by getBaseData.
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_createAndOpenLive");
        map.put("roomTopic", topicInput);
        LiveApi api = RetrofitClient.getInstance().create(LiveApi.class);
        // The request runs on the IO scheduler and CreateLiveObserver receives the result on the
        // main thread, together with this fragment and the trimmed topic.
        api.fenvino_service_live_live_createAndOpenLive(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateLiveObserver(this, topicInput));
    }

    private void closeLiveStream() {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_closeLive");
        // Without a room, the close request carries only the base data and no roomId.
        if (liveRoom != null) {
            map.put("roomId", liveRoom.getRoomId());
        }
        LiveApi api = RetrofitClient.getInstance().create(LiveApi.class);
        api.fenvino_service_live_live_closeLive(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<LiveRoomEntity, MRequest>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MbaseResponse<LiveRoomEntity> responseBody) {
                super.onNext(responseBody);
                // The response is passed to TokenManager.dealStatus; when that calls onRequest,
                // the whole close request is sent again, and nothing more happens on success.
                TokenManager.INSTANCE.dealStatus(responseBody, AnchorTestFragment.this.getContext(), new StatusCallback() {
                    @Override
                    public void onRequest() {
                        closeLiveStream();
                    }

                    @Override
                    public void onSuccess() {

                    }
                });

            }

            @Override
            public MRequest onType() {
                // Names the same service method as the request, so the observer can tell which
                // call produced the response.
                return new MRequest("fenvino_service_live_live_closeLive");
            }
        });
    }


    @Override
    public void onSurfaceTextureAvailable(
        @NonNull SurfaceTexture surfaceTexture, int i, int i1) {
        if (liveStreamer != null) {
            // Preview starts only once the texture surface exists, using the surface's width and
            // height.
            liveStreamer.startPreview(surfaceTexture, i, i1);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(
        @NonNull SurfaceTexture surfaceTexture, int i, int i1) {
        if (liveStreamer != null) {
            liveStreamer.updatePreview(i, i1);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (liveStreamer != null) {
            // Returning false tells the TextureView not to release this SurfaceTexture itself
            // after the callback.
            liveStreamer.stopPreview(true);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start_live) {//创建直播
            // A topic that is empty after trimming, such as "   ", shows a toast and sends no
            // request.
            if (topicInput.getText().toString().trim().isEmpty()) {
                ToastUtils.showToastText("请输入直播主题");
                return;
            }
            openLiveStream(topicInput.getText().toString().trim());
            // Disabled right after sending so that repeated taps do not send more create requests
            // while the first is pending.
            startLiveButton.setEnabled(false);
        } else if (view.getId() == R.id.btn_switch_camera) {
            liveStreamer.swapCamera();
        }
    }

    @Override
    public void onComment(View view) {

    }

    @Override
    public void onClose(View view) {
        // Closing finishes the whole host activity, which leads to onDestroy and the teardown
        // there.
        getActivity().finish();
    }

    @Override
    public void onInteraction(View view) {
        // The interaction button does the same as the switch-camera button.
        liveStreamer.swapCamera();
    }

    @Override
    public void onOpenConnectionResult(int i) {
        Log.e("AnchorTestFragment", "onOpenConnectionResult = " + i);
        // Zero is treated as success: any other code shows a failure toast, while success reveals
        // the message panel.
        if (i != 0) {
            ToastUtils.showToastText("推流失败");
        } else {
            msgControllerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWriteError(int i) {

    }

    @Override
    public void onCloseConnectionResult(int i) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Log.e("AnchorTestFragment", "onVideoSizeChanged w=" + width + ",h=" + height);
        // Same ratio rule as in initView, for example 720 by 1280 gives 0.5625.
        previewTexture.setAspectRatio(2, (double) width / height);
    }

    @Override
    public void onMessage(String status, LiveClientMessage liveClientMessage) {
        // Because && binds tighter than ||, this reads as (room set and status equals its group
        // id) or status equals the public group id, so public-group messages pass even when no
        // room is loaded.
        if (liveRoom != null && StringUtils.equals(status, liveRoom.getGroupId()) || StringUtils.equals(status, me.fenvino.android.utils.config.LiveConfig.publicGroupId)) {
            //在此判断是否为重复消息
            if (msgControllerView.findDuplicate(liveClientMessage)) {
                // Duplicates are dropped before parsing, so a repeated message never reaches the
                // parser or the views.
                return;
            }
            // Parsing happens on the calling thread and fills the message body that the posted
            // runnable reads below.
            com.fenvino.livebroadcast.message.MessageParser.parseBody( liveClientMessage);
            mainHandler.post(() -> {
                // A message without a parsed body is ignored.
                if (liveClientMessage.getBody() != null) {
                    if ("fenvino_live_userData".equals(liveClientMessage.getBody().getMsgType())) {
                        // A user-data message updates the viewer count in the top bar with its
                        // content rather than appearing as a chat line.
                        topControllerView.setLookedCount(liveClientMessage.getBody().getMsgContent());
                    } else if("fenvino_live_joinLive".equals(liveClientMessage.getBody().getMsgType())){
                        msgControllerView.addAudienceEnter(liveClientMessage);
                    }  else {
                        // Any other message type is appended to the chat list only when it has
                        // content.
                        if(liveClientMessage.getBody().getMsgContent()!=null) {
                            msgControllerView.appendItem(liveClientMessage);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMessageStatusChange(String status) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The live room is closed on the server only when this fragment started the stream itself.
        if (isStreaming) {
            liveStreamer.stopStreaming();
            closeLiveStream();
        }
        if (liveStreamer != null) {
            liveStreamer.destroy();
            // Cleared so that surface callbacks arriving after destruction skip the streamer.
            liveStreamer = null;
        }
        LiveMessageManager.getInstance().removeMylMsgListener(this);
        // Passing null removes every pending runnable, so queued message updates do not touch
        // views after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
