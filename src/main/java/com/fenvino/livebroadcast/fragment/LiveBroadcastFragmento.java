/*
 * Runs one live room screen. It reads a LiveRoomEntity from the "livedata" argument, plays its
 * pull URL, joins the room's group, shows the owner's nickname and avatar, and subscribes to
 * LiveMessageManager for chat. Incoming messages are checked for duplicates and parsed on the
 * dispatching thread, then appended on the main thread. The comment popup appends typed text to
 * the local list and also sends it over the socket. onViewCreated must set roomEntity before
 * initView, joinRoom and getUserInfo, since each of them dereferences it; onDestroy undoes the
 * subscription, the join and the playback.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.shortvideov.JzvdStdTikTok;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.dialog.InputPop;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;
import com.fenvino.livebroadcast.follow.LiveRoomMembershipApi;
import com.fenvino.livebroadcast.follow.UserInfoApi;
import com.fenvino.livebroadcast.listener.CommentMoreListener;
import com.fenvino.livebroadcast.message.LiveMessageListener;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.livebroadcast.view.BottomControllerView;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import me.fenvino.android.utils.StringUtils;

public class LiveBroadcastFragmento extends Fragment implements View.OnClickListener, LiveMessageListener {

    private LiveMsgControllerView messageList;
    private JzvdStdTikTok videoPlayer;

    private LiveRoomEntity roomEntity;
    private ImageView closeButton;
    private View topController;
    private ImageView avatarView;
    private TextView nicknameView;
    private RelativeLayout clickArea;

    private BottomControllerView bottomController;
    /**
     * Bound to the main looper so that onMessage can touch views. onMessage is called from the
     * thread that ThreadUtils.runInBack dispatches on, not from the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myllb_fragment_live_brocasto, container, false);
    }

    private void getUserInfo() {
        // Loads the profile for roomEntity's user id. Nickname and avatar are set only when the
        // base part is present, otherwise the views keep their layout defaults.
        new UserInfoApi().getMeDataAndSave(getActivity(), roomEntity.getUserId(), new UserInfoApi.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo.getBase() != null) {
                    nicknameView.setText(userInfo.getBase().getAccountNickName());
                    // The avatar URL is the head-avatar path appended to the gateway.media.url
                    // system property or its built-in default; R.drawable.head is the placeholder.
                    ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/")+userInfo.getBase().getHeadAvatar(), R.drawable.head, avatarView);
                }
            }
        });
    }
    private void initView(@NonNull View view) {
        messageList = view.findViewById(R.id.liveMsgControllerView);
        topController = view.findViewById(R.id.top_controller);
        // The top controls are pushed below the status bar by making their top margin equal to the
        // status bar height.
        RelativeLayout.LayoutParams paramsTopController = (RelativeLayout.LayoutParams) topController.getLayoutParams();
        paramsTopController.topMargin = XPopupUtils.getStatusBarHeight();
        videoPlayer = view.findViewById(R.id.videoView);
        // This is a static Jzvd setting, so it applies to every player in the process and is set
        // before this one starts.
        Jzvd.setVideoImageDisplayType(2);
        closeButton = view.findViewById(R.id.iv_close);
        // Finishing the activity also destroys this fragment, which runs the cleanup in onDestroy.
        closeButton.setOnClickListener(view1 -> getActivity().finish());
        bottomController = view.findViewById(R.id.bottomControllerView);

        clickArea = view.findViewById(R.id.rl_click);
        clickArea.setOnClickListener(this);
        avatarView = view.findViewById(R.id.iv_header);
        nicknameView = view.findViewById(R.id.tv_name);

        Log.e("info", "player url=" + roomEntity.getPullUrl());
        // Jzvd's setUp takes the source URL and a title; the room id is passed as the title.
        videoPlayer.setUp(roomEntity.getPullUrl(), roomEntity.getRoomId());
        videoPlayer.startVideo();

        // Only the comment button has behaviour; onMore is left empty.
        bottomController.setControllerClickListener(new CommentMoreListener() {
            @Override
            public void onComment(View view) {
                showCommnent();
            }

            @Override
            public void onMore(View view) {

            }
        });

    }

    private void joinRoom() {
        new LiveRoomMembershipApi().joinLiveRoom(getActivity(), roomEntity.getGroupId(), new LiveRoomMembershipApi.JoinLiveRoomCallback() {
            @Override
            public void onSuccess(LiveRoomEntity entity) {
                // The message list is made visible only after the join succeeds; on error it keeps
                // whatever visibility the layout gave it.
                messageList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void quitRoom() {
        // Leaves the room's group on destroy. Both outcomes are ignored because the screen is
        // already going away.
        new LiveRoomMembershipApi().quitLiveRoom(getActivity(), roomEntity.getGroupId(), new LiveRoomMembershipApi.JoinLiveRoomCallback() {
            @Override
            public void onSuccess(LiveRoomEntity entity) {
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // roomEntity must be set here: initView, joinRoom and getUserInfo all read it.
        if (getArguments() != null) {
            roomEntity = getArguments().getParcelable("livedata");
        }

        initView(view);

        // Registration must come after initView, because onMessage appends to messageList.
        LiveMessageManager.getInstance().addMylMsgListener(this);

        joinRoom();

        getUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed first so that messages arriving during teardown no longer reach
        // this fragment.
        LiveMessageManager.getInstance().removeMylMsgListener(this);
        quitRoom();
        videoPlayer.reset();
    }

    /**
     * Keyboard height minus dp_80, updated by onKeyBoardStateChanged and added to the drag offset.
     * Example: a 900 px keyboard with dp_80 at 240 px gives 660.
     */
    private int keyboardOffset = 0;

    private void showCommnent() {
        InputPop inputPop = new InputPop(getContext());

        new XPopup.Builder(getContext()).setPopupCallback(new SimpleCallback(){
            @Override
            public void onDismiss(BasePopupView popupView) {
                // The list is restored to its resting position before the popup's text is read.
                // Only non-empty text is sent, after which the popup's static text is cleared.
                messageList.setTranslationY(0);
                String content = inputPop.getContent();
                if (!StringUtils.isEmpty(content)) {
                    sendMessage(content);
                    InputPop.clearText();
                }
            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percentageRatio, boolean upOrLeft) {
                super.onDrag(popupView, value, percentageRatio, upOrLeft);
                // Lifts the list above the popup and keyboard. Example: a drag value of 100 with
                // an offset of 660 gives translationY -760.
                messageList.setTranslationY(-(value+keyboardOffset));
            }

            @Override
            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                super.onKeyBoardStateChanged(popupView, height);
                keyboardOffset =(int) (height - getResources().getDimension(R.dimen.dp_80));
            }
        }).moveUpToKeyboard(true).asCustom(inputPop).show();
    }

    private void sendMessage(String content) {
        // The client message is appended locally right away, independent of what the socket send
        // returns.
        LiveSendMessage liveSendMessage= LiveMessageFactory.createMessage(roomEntity.getGroupId(), content);
        messageList.appendItem(liveSendMessage.getClientMessage());
        LiveMessageManager.getInstance().sendMessage(liveSendMessage);
    }

    /**
     * clickArea routes its clicks here, and the handler does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMessage(String username, String toUser, LiveClientMessage message) {
        // A message the list already reports as present is dropped before it is parsed.
        boolean isExit = messageList.findDuplicate(message);
        if(isExit){
            return;
        }
        // Parsing happens on the calling thread; the append is posted to the main thread and
        // happens only when a body with message content exists.
        LiveMessageFactory.parseBody(message);
        uiHandler.post(() -> {
            if(message.getBody() != null && message.getBody().getMsgContent() != null) {
                    messageList.appendItem(message);
            }
        });
    }

    /**
     * Status changes that LiveMessageManager reports for a message id are ignored on this screen.
     */
    @Override
    public void onMessageStatusChange(String messageId) {

    }
}
