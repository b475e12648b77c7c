/*
 * A process-wide singleton between the socket and the UI. It owns one LiveWebSocketClient,
 * registers itself as that client's callback and turns outgoing LiveSendMessage objects into JSON.
 * Incoming messages are dispatched off the socket callback by type. USER messages, which may be
 * batched, go to every registered listener, are acknowledged for some sub-types, and probe
 * requests get a reply. RESPONSE messages either trigger a new auth message or a status callback.
 * currentGroupId is set by addLiveHeartInfo and cleared by clearLiveHeartInfo, and it decides how
 * probes are answered.
 */
package com.fenvino.livebroadcast.message;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.utils.JsonUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

import okhttp3.WebSocket;

public class LiveMessageManager implements LiveSocketCallback {
    private LiveWebSocketClient socketClient;

    private static volatile LiveMessageManager instance;

    private String currentGroupId;

    /**
     * Creating the client does not connect; start must be called before any send can succeed.
     */
    private LiveMessageManager() {
        socketClient = new LiveWebSocketClient();
        socketClient.setMylWebSocketListener(this);
    }

    public static LiveMessageManager getInstance() {
        if (instance == null) {
            synchronized (LiveMessageManager.class) {
                if (instance == null) {
                    instance = new LiveMessageManager();
                }
            }
        }
        return instance;
    }

    public void start(String url) {
        socketClient.start(url);
    }

    public void addLiveHeartInfo(String userId, String groupId) {
        currentGroupId = groupId;
        if(socketClient != null){
            socketClient.addLiveHeartInfo(userId, groupId);
        }
    }

    public void clearLiveHeartInfo() {
        if(socketClient != null){
            socketClient.clearLiveHeartInfo();
        }
        currentGroupId = "";
    }

    /**
     * Returns false for a null message or when the client has no socket or refuses the frame.
     * MessageResender relies on this false to requeue the message.
     */
    public boolean sendMessage(LiveSendMessage sendMessage) {
        if(sendMessage != null) {
            String sendJson = JsonUtils.toJson(sendMessage);
            return socketClient.sendMessage(sendJson);
        }

        return false;
    }

    public void sendAppState(String searchAppState) {
        if(socketClient != null){
            socketClient.sendAppState(searchAppState);
        }
    }

    public void sendAppStateLiveRoom(String searchAppState, String userId, String groupId) {
        if(socketClient != null){
            socketClient.sendAppStateLiveRoom(searchAppState, userId, groupId);
        }
    }

    public void setAppState(String appState) {
        if(socketClient != null){
            socketClient.setAppState(appState);
        }
    }

    public void closeConnection() {
        socketClient.closeConnection();
    }

    public void addMylMsgListener(LiveMessageListener listener) {
        LiveListenerRegistry.getInstance().addMylMsgListener(listener);
    }

    public void removeMylMsgListener(LiveMessageListener listener) {
        LiveListenerRegistry.getInstance().removeMylMsgListener(listener);
    }

    private void disPatcherMsg(LiveSendMessage liveSendMessage) {
        if("USER".equals(liveSendMessage.getType())) {
            LiveClientMessage liveClientMessage = liveSendMessage.getClientMessage();
            // A message carrying a non-empty list is unpacked and each entry is dispatched alone;
            // otherwise the wrapper's own client message is dispatched.
            if(liveClientMessage.getMsgList() != null && liveClientMessage.getMsgList().size() > 0) {
                List<LiveClientMessage> messageList = LiveMessageFactory.unpackMessageList(liveSendMessage);
                for(LiveClientMessage message : messageList) {
                    typeUserMessage(message);
                }
            }else{
                typeUserMessage(liveClientMessage);
            }

        }else if("RESPONSE".equals(liveSendMessage.getType())) {
            // Status "2" answers with a fresh auth message, status "0" notifies listeners with the
            // message id, and other statuses are ignored.
            if("2".equals(liveSendMessage.getStatus())) {
                sendMessage(LiveMessageFactory.createAuthMessage());
            }else if("0".equals(liveSendMessage.getStatus())){
                // A snapshot is iterated so that a listener can unregister itself, as the fragment
                // does in onDestroy, without a ConcurrentModificationException.
                for(LiveMessageListener listener : new ArrayList<>(LiveListenerRegistry.getInstance().getMylMsgListeners())){
                    listener.onMessageStatusChange(liveSendMessage.getId());
                }
            }
        }else if("ACK".equals(liveSendMessage.getType())) {
        }
    }

    private void typeUserMessage(LiveClientMessage liveClientMessage) {
        if(liveClientMessage != null) {
            // Listeners receive the receiver field as their first argument and the group id as
            // their second.
            String fromUser = liveClientMessage.getReceiver();
            String groupId = liveClientMessage.getGroupId();
            for(LiveMessageListener listener : new ArrayList<>(LiveListenerRegistry.getInstance().getMylMsgListeners())){
                listener.onMessage(fromUser, groupId, liveClientMessage);
            }
            // Sub-types "2" and "3" are both acknowledged, and only after every listener has seen
            // the message.
            if("2".equals(liveClientMessage.getSubMsgType())){
                sendMessage(LiveMessageFactory.createAckMessage(liveClientMessage));
            }else if("3".equals(liveClientMessage.getSubMsgType())){
                sendMessage(LiveMessageFactory.createAckMessage(liveClientMessage));
            }
            // Answer a probe with whether the user is in the probed room and the current app state
            if(liveClientMessage.getMsgBody() != null && liveClientMessage.getMsgBody().contains("fenvino_live_probeUser")) {
                // The cheap contains test on the raw body avoids parsing every message; parseBody
                // then confirms the exact msg type.
                LiveMessageFactory.parseBody(liveClientMessage);
                if(liveClientMessage.getBody() != null && "fenvino_live_probeUser".equals(liveClientMessage.getBody().getMsgType())){
                    String appState = "1";
                    if(socketClient != null){
                        appState = socketClient.getmAppState();
                    }
                    String isUserLive = "1";
                    // The reply is "1" only when the probed group equals currentGroupId. Example:
                    // current "g1" and probed "g2" gives "0".
                    if(!StringUtils.equals(currentGroupId, liveClientMessage.getBody().getMsgContent().getGroupId())) {
                        isUserLive = "0";
                    }
                    sendMessage(LiveMessageFactory.createMessageProbeUser(groupId, liveClientMessage.getBody().getMsgContent().getGroupId(), isUserLive, appState));
                }
            }
        }
    }

    @Override
    public void onMessage(String userId, String groupId, LiveSendMessage sendMessage) {
        // Dispatch is handed to ThreadUtils.runInBack instead of running on the socket's callback
        // thread.
        ThreadUtils.runInBack(() -> {
            disPatcherMsg(sendMessage);
        }, true);
    }

    @Override
    public void onTokenloss(WebSocket webSocket) {
        // The token is refreshed through TokenManager, and onRequest then re-authenticates on the
        // same socket that reported the rejection.
        TokenManager.INSTANCE.dealtoken(LiveMessageFactory.createMbaseResponse(),null,new RequestListener(){
            @Override
            public void onRequest() {
                String sendJson = JsonUtils.toJson(LiveMessageFactory.createAuthMessage());
                webSocket.send(sendJson);
            }

            @Override
            public void onSuccess() {

            }
        },false);
    }
}
