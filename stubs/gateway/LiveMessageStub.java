// Stand-in for the live broadcast message server (a server not available here): a WebSocket server on 127.0.0.1
// (Java-WebSocket) that relays a live room's messages to the other members of the room, as LiveWebSocketClient expects.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Frames are the JSON of LiveSendMessage ("type": AUTH, PING, PONG, USER, ACK, RESPONSE).
 * <ul>
 * <li>AUTH names the connection's user; without a userId it answers "用户验证不通过" (the client's token-loss text).</li>
 * <li>Every second each signed-in connection gets a PING; the client answers PONG with extend "0", the rooms
 * (groupId) it is in. A connection's rooms are those of its last PONG, plus a room named in a PING it sends
 * (sendAppStateLiveRoom) and a room it sends a message to (the anchor, who sends no room heartbeat).</li>
 * <li>USER with a group clientMessage (msgType "0"): the sender gets RESPONSE status "0" with the frame id, and
 * every other connection in that room gets the frame with clientMessage.receiver set to its own user, the user
 * the client takes a room message to be addressed to. A P2P one (msgType "1") goes to the receiver's connections.</li>
 * </ul>
 * Each frame that changes something is written to the gateway's log.
 */
public class LiveMessageStub extends WebSocketServer {

    /** What the stand-in knows of a connection. */
    private static class Member {
        String userId;
        final Set<String> groups = new LinkedHashSet<>();
    }

    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "live-message-ping");
        t.setDaemon(true);
        return t;
    });
    private final Consumer<String> log;

    LiveMessageStub(Consumer<String> log) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.log = log;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts and waits until the port is bound. */
    void startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        pinger.scheduleWithFixedDelay(this::pingAll, 1, 1, TimeUnit.SECONDS);
    }

    void shutdown() {
        pinger.shutdownNow();
        try {
            stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** ws://127.0.0.1:port/websocket */
    String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/websocket";
    }

    private void pingAll() {
        for (WebSocket conn : getConnections()) {
            Member member = conn.getAttachment();
            if (conn.isOpen() && member != null && member.userId != null) {
                conn.send("{\"type\":\"PING\"}");
            }
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Member());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Member member = conn.getAttachment();
        log.accept("WS close " + (member == null ? "" : member.userId));
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        log.accept("WS error " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        Member member = conn.getAttachment();
        String type = string(frame, "type");
        if ("AUTH".equals(type)) {
            String userId = string(frame, "userId");
            if (userId.isEmpty()) {
                log.accept("WS AUTH refused: no userId");
                conn.send("用户验证不通过");
                return;
            }
            member.userId = userId;
            log.accept("WS AUTH " + userId);
            conn.send(response(string(frame, "id")));
            conn.send("{\"type\":\"PING\"}");
        } else if ("PING".equals(type) || "PONG".equals(type)) {
            Set<String> groups = new LinkedHashSet<>();
            JsonObject extend = frame.has("extend") && frame.get("extend").isJsonObject()
                    ? frame.getAsJsonObject("extend") : new JsonObject();
            if (extend.has("0") && extend.get("0").isJsonArray()) {
                for (JsonElement info : extend.getAsJsonArray("0")) {
                    if (info.isJsonObject() && !string(info.getAsJsonObject(), "groupId").isEmpty()) {
                        groups.add(string(info.getAsJsonObject(), "groupId"));
                    }
                }
            }
            synchronized (member) {
                if ("PONG".equals(type)) {
                    member.groups.retainAll(groups);
                }
                if (member.groups.addAll(groups) || "PONG".equals(type) && !member.groups.equals(groups)) {
                    log.accept("WS " + member.userId + " in " + member.groups);
                }
            }
        } else if ("USER".equals(type) && frame.has("clientMessage")) {
            relay(conn, member, frame);
        } else {
            log.accept("WS " + type + " from " + member.userId);
        }
    }

    private void relay(WebSocket from, Member sender, JsonObject frame) {
        JsonObject message = frame.getAsJsonObject("clientMessage");
        String groupId = string(message, "groupId");
        boolean p2p = "1".equals(string(message, "msgType"));
        if (!p2p && !groupId.isEmpty()) {
            synchronized (sender) {
                if (sender.groups.add(groupId)) {
                    log.accept("WS " + sender.userId + " in " + sender.groups);
                }
            }
        }
        int delivered = 0;
        for (WebSocket conn : getConnections()) {
            Member member = conn.getAttachment();
            if (conn == from || !conn.isOpen() || member == null || member.userId == null) {
                continue;
            }
            boolean to;
            synchronized (member) {
                to = p2p ? member.userId.equals(string(message, "receiver")) : member.groups.contains(groupId);
            }
            if (to) {
                JsonObject copy = frame.deepCopy();
                copy.getAsJsonObject("clientMessage").addProperty("receiver", member.userId);
                conn.send(copy.toString());
                delivered++;
            }
        }
        from.send(response(string(frame, "id")));
        log.accept("WS USER " + string(message, "msgId") + " from " + sender.userId + " to "
                + (p2p ? string(message, "receiver") : groupId) + ": " + delivered + " delivered");
    }

    private static String response(String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "RESPONSE");
        reply.addProperty("id", id);
        reply.addProperty("status", "0");
        return reply.toString();
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
