/*
 * An OkHttp WebSocket listener that owns the chat connection. start picks the URL and connect
 * opens the socket; onOpen sends an auth message each time a socket opens. A text frame is either
 * a rejection marker, a PING answered locally with a PONG carrying heartbeat data, or JSON passed
 * to the LiveSocketCallback. A list of at most ten room heartbeats plus the current app state
 * makes up the PONG payload. On failure the client reconnects after five seconds unless
 * closeConnection was called.
 */
package com.fenvino.livebroadcast.message;

import android.os.Handler;
import android.util.Log;

import com.fenvino.android.entity.LiveHeartAppState;
import com.fenvino.android.entity.LiveHeartLiveInfo;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.utils.JsonUtils;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class LiveWebSocketClient extends WebSocketListener {
    public static String TAG="MyWebSocketClient";
    private WebSocket webSocket;
    private String serverUrl;
    /**
     * Set by closeConnection and reset by connect; while true, onFailure does not reconnect.
     */
    private boolean closedByUser;
    private boolean reconnectScheduled = false;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this client, and reconnects run on that thread.
     */
    private Handler reconnectHandler = new Handler();
    /**
     * Guarded by the synchronized methods. It holds at most ten entries: adding an eleventh drops
     * the oldest.
     */
    private List<LiveHeartLiveInfo> heartInfos = new ArrayList<>();
    private OkHttpClient httpClient = new OkHttpClient.Builder().build();
    private LiveSocketCallback messageCallback;

    private String appState = "0";

    public String getmAppState() {
        return appState;
    }

    private List<LiveHeartAppState> getAppStateListInfo() {
        LiveHeartAppState heartAppState = LiveMessageFactory.createLiveHeartAppState(appState);
        List<LiveHeartAppState> liveHeartAppStates = new ArrayList<>();
        liveHeartAppStates.add(heartAppState);
        return liveHeartAppStates;
    }

    // Sends all queued room heartbeats, then keeps only the latest one
    private synchronized Map<String, Object> getLiveHeartInfo() {
        // Key "1" always carries the app state, while key "0" appears only when heartbeats exist.
        // Example: with three queued, all three are sent with the newest stamped with the current
        // time and appState, and only the newest is kept so the next PONG repeats it with a fresh
        // time.
        Map<String, Object> maps = new HashMap<>();
        if(heartInfos.size() > 0) {
            List<LiveHeartLiveInfo> infos = new ArrayList<>();
            try {
                heartInfos.get(heartInfos.size()-1).setHeartTime(System.currentTimeMillis()+"");
                heartInfos.get(heartInfos.size()-1).setAppState(appState);
                infos.addAll(heartInfos);
                LiveHeartLiveInfo liveHeartLiveInfo = heartInfos.get(heartInfos.size()-1);
                heartInfos.clear();
                heartInfos.add(liveHeartLiveInfo);
            }catch (Exception exception){

            }

            maps.put("0", infos);
        }
        maps.put("1", getAppStateListInfo());
        return maps;
    }

    public void setMylWebSocketListener(LiveSocketCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void start(String mUrl) {
        if(!StringUtils.isEmpty(mUrl)) {
            serverUrl = mUrl;
        }else {
            // An empty or null URL falls back to the gateway.ws.url system property or its
            // built-in default.
            serverUrl = System.getProperty("gateway.ws.url", "ws://testmsglane.app.example/websocket");
        }
        connect();
    }

    private void connect() {
        // A new socket is opened and the flags are cleared, so a later failure may schedule a
        // reconnect again.
        Request request = new Request.Builder().url(serverUrl).build();
        webSocket = httpClient.newWebSocket(request, this);
        reconnectScheduled = false;
        closedByUser = false;
    }

    public void closeConnection() {
        if (webSocket != null) {
            // A normal 1000 close is requested, and then cancel drops the socket at once. Pending
            // reconnects are removed, and the heartbeats are cleared even when no socket existed.
            boolean result = webSocket.close(1000, "Goodbye!");
            closedByUser = true;
            reconnectHandler.removeCallbacksAndMessages(null);
            LogUtils.e("webSocket closeConnection ="+result);
            webSocket.cancel();
            webSocket = null;
        }
        clearLiveHeartInfo();
    }

    public boolean sendMessage(String message) {
        if (webSocket != null) {
            // OkHttp returns false when the socket is closing, closed or failed, or when its
            // outgoing buffer is full.
            return webSocket.send(message);
        }
        return false;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public synchronized void addLiveHeartInfo(String userId, String groupId) {
        LiveHeartLiveInfo liveHeartLiveInfo = new LiveHeartLiveInfo();
        liveHeartLiveInfo.setUserId(userId);
        liveHeartLiveInfo.setGroupId(groupId);
        liveHeartLiveInfo.setHeartTime(System.currentTimeMillis()+"");
        liveHeartLiveInfo.setAppState(appState);
        heartInfos.add(liveHeartLiveInfo);
        if(heartInfos.size() > 10) {
            heartInfos.remove(0);
        }
    }

    public synchronized void clearLiveHeartInfo() {
        heartInfos.clear();
    }

    public void sendAppState(String searchAppState) {
        // Sends a one-off ping containing only key "1" with the given state; the stored appState
        // is left unchanged.
        LiveHeartAppState appState = LiveMessageFactory.createLiveHeartAppState(searchAppState);
        Map<String, Object> maps = new HashMap<>();
        List<LiveHeartAppState> liveHeartAppStates = new ArrayList<>();
        liveHeartAppStates.add(appState);
        maps.put("1", liveHeartAppStates);
        String sendJson = JsonUtils.toJson(LiveMessageFactory.createPingMessage(maps));

        sendMessage(sendJson);
    }

    public void sendAppStateLiveRoom(String searchAppState, String userId, String groupId) {
        // Sends a one-off ping with a single key "0" heartbeat; the heartbeat is not added to
        // heartInfos.
        LiveHeartLiveInfo liveHeartLiveInfo = new LiveHeartLiveInfo();
        liveHeartLiveInfo.setUserId(userId);
        liveHeartLiveInfo.setGroupId(groupId);
        liveHeartLiveInfo.setHeartTime(System.currentTimeMillis()+"");
        liveHeartLiveInfo.setAppState(searchAppState);
        Map<String, Object> maps = new HashMap<>();
        List<LiveHeartLiveInfo> liveHeartLiveInfos = new ArrayList<>();
        liveHeartLiveInfos.add(liveHeartLiveInfo);
        maps.put("0", liveHeartLiveInfos);
        String sendJson = JsonUtils.toJson(LiveMessageFactory.createPingMessage(maps));
        sendMessage(sendJson);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.e(TAG, "onOpen=" + response.toString());
        String authJson = JsonUtils.toJson(LiveMessageFactory.createAuthMessage());
        Log.e(TAG, "onOpen send= "+authJson);
        // Auth is sent on every open, including each open after a reconnect.
        webSocket.send(authJson);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // A frame containing this marker is routed to token loss and is never parsed as JSON.
        if(text.contains("用户验证不通过")) {
            if(messageCallback != null) {
                messageCallback.onTokenloss(webSocket);
            }
        }else {
            // A null parse result is ignored by dealMessage.
            LiveSendMessage liveSendMessage = JsonUtils.fromJson(text, LiveSendMessage.class);
            dealMessage(liveSendMessage);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Log.e(TAG, "onMessage type2=");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        LogUtils.e("webSocket onClosing =");

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Log.e(TAG, "onClosed =");
        LogUtils.e("webSocket onClosed =");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        Log.e(TAG, "onFailure=");
        if(t != null) {
            Log.e(TAG, "onFailure="+t.getMessage());
        }
        if(response != null) {
            Log.e(TAG, "onFailure response="+response.toString());
        }

        // Only failures trigger a reconnect; a normal onClosed does not.
        if (!closedByUser) {
            scheduleReconnect();
        }
    }

    private void dealMessage(LiveSendMessage liveSendMessage) {
        if(liveSendMessage != null) {
            if("PING".equals(liveSendMessage.getType())) {
                // A PING is answered only while a socket reference is held.
                if(webSocket != null){
                    Map<String, Object> heartMsgs =  getLiveHeartInfo();
                    LiveSendMessage pongMsg = LiveMessageFactory.createPongMessage(heartMsgs);
                    String sendJson = JsonUtils.toJson(pongMsg);
                    sendMessage(sendJson);
                }
            }else {
                // Every non-PING type goes to the callback with empty user and group ids.
                messageCallback.onMessage("","", liveSendMessage);
            }
        }
    }

    private void scheduleReconnect() {
        // At most one reconnect is pending at a time; connect clears the flag once it runs, 5000
        // ms later.
        if (reconnectScheduled) {
            return;
        }
        reconnectScheduled = true;
        reconnectHandler.postDelayed(this::connect, 5000);
        Log.e(TAG, "scheduleReconnect=");
    }
}
