/*
 * Runs three members of one room against a single message server: the anchor and audience B each
 * on a LiveWebSocketClient of their own, and audience A through the LiveMessageManager singleton
 * and LiveAudienceActivity. AppConfig.userId is global, so each client is started only after its
 * user id is set. The test then waits for the server log returned by sent() to show that user's
 * auth before the next start. Group membership is also awaited in that log before anyone sends.
 * Delivery is checked on A's message view and on the lists the other two clients fill, and a
 * message sent to another group must reach none of them.
 */
package com.fenvino.livebroadcast.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoleInfo;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.JsonUtils;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.activity.LiveAudienceActivity;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppConfig;
import okhttp3.WebSocket;

/**
 * Live room messages through the message server stand-in: audience A on the audience screen (the
 * app's LiveMessageManager, started as TabBarActivity starts it), audience B and the anchor on
 * clients of their own. Each sees the others' messages of the room; a message to another room
 * reaches none of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"gateway", "com.fenvino.livebroadcast.message"})
public class LiveMessageTest extends GatewayTestBase {

    /** A client of its own for another user; the ids of the room messages addressed to it land in received. */
    private static LiveWebSocketClient client(String userId, List<String> received) throws Exception {
        // The client authenticates with whatever AppConfig.userId holds when start runs, so it is
        // set here, before the start.
        AppConfig.userId = userId;
        LiveWebSocketClient client = new LiveWebSocketClient();
        client.setMylWebSocketListener(new LiveSocketCallback() {
            @Override
            public void onMessage(String user, String groupId, LiveSendMessage message) {
                // Only USER frames addressed to this user are kept; responses and other types are
                // ignored. Callers pass a CopyOnWriteArrayList because this runs on the socket's
                // thread while the test polls the list.
                if ("USER".equals(message.getType()) && userId.equals(message.getClientMessage().getReceiver())) {
                    received.add(message.getClientMessage().getMsgId());
                }
            }

            @Override
            public void onTokenloss(WebSocket webSocket) {
            }
        });
        client.start("");
        // Without this wait, the next client() call could change AppConfig.userId before this
        // client has authenticated.
        waitFor(() -> sent().contains("WS AUTH " + userId));
        return client;
    }

    private static LiveSendMessage message(String groupId, String sender, String text) {
        LiveSendMessage message = LiveMessageFactory.createMessage(groupId, text);
        // Overrides the sender, so the server log and the other clients see the given user as the
        // one who wrote the message.
        message.getClientMessage().setSender(sender);
        return message;
    }

    // Probes the view with a message that carries only the sent message's id; findDuplicate
    // answers whether the view's list already holds a message with that id.
    private static boolean shown(LiveMsgControllerView list, LiveSendMessage message) {
        LiveClientMessage same = new LiveClientMessage();
        same.setMsgId(message.getId());
        return list.findDuplicate(same);
    }

    @Test
    public void audiencesAndAnchorOfOneRoomSeeEachOthersMessages() throws Exception {
        // Lets the audience screen's join request succeed when the activity starts.
        answerOk("fenvino_service_live_live_joinLiveRoom", "{\"roomId\":\"room-1\",\"status\":\"1\"}");
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        List<String> anchorGot = new CopyOnWriteArrayList<>();
        List<String> bGot = new CopyOnWriteArrayList<>();
        LiveWebSocketClient anchor = client("anchor-1", anchorGot);
        LiveWebSocketClient audienceB = client("aud-B", bGot);
        audienceB.addLiveHeartInfo("aud-B", "group-1");
        // Waits until the server has put B in group-1; a message sent earlier might not count B as
        // a member.
        waitFor(() -> sent().contains("WS aud-B in [group-1]"));

        // The two client() calls left the user id at "aud-B", so it is set to A's id before the
        // manager starts.
        AppConfig.userId = "aud-A";
        LiveMessageManager.getInstance().start(System.getProperty("gateway.ws.url", "ws://msglane.example/websocket"));
        LiveRoomEntity room = new LiveRoomEntity();
        room.setRoomId("room-1");
        room.setGroupId("group-1");
        room.setStatus("1");
        room.setPullUrl("http://127.0.0.1:9/live/room-1.flv");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAudienceActivity.class).putExtra("livedata", room);
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class, intent).setup();
        // A joins group-1 only once the audience screen is up, and nothing is sent before the
        // server has recorded that join.
        waitFor(() -> sent().contains("WS aud-A in [group-1]"));
        LiveMsgControllerView shownToA = controller.get().findViewById(R.id.liveMsgControllerView);

        LiveRoleInfo.LiveRole role = new LiveRoleInfo.LiveRole();
        role.setRoleType("0");
        LiveSendMessage welcome = LiveMessageFactory.createMessage("group-1", "welcome", role);
        welcome.getClientMessage().setSender("anchor-1");
        anchor.sendMessage(JsonUtils.toJson(welcome));
        LiveSendMessage fromB = message("group-1", "aud-B", "hello from B");
        LiveSendMessage elsewhere = message("group-2", "aud-B", "another room");
        // The welcome must reach the server before B sends, so B's messages follow it in the log.
        waitFor(() -> sent().contains("WS USER " + welcome.getId()));
        audienceB.sendMessage(JsonUtils.toJson(fromB));
        audienceB.sendMessage(JsonUtils.toJson(elsewhere));
        LiveSendMessage fromA = message("group-1", "aud-A", "hello from A");
        // Returns true only if the manager accepted the message for sending on its connection.
        assertTrue(LiveMessageManager.getInstance().sendMessage(fromA));

        // Each member must receive both other members' group-1 messages: A's through its message
        // view, B's and the anchor's through their received lists.
        waitFor(() -> shown(shownToA, welcome) && shown(shownToA, fromB)
                && bGot.contains(welcome.getId()) && bGot.contains(fromA.getId())
                && anchorGot.contains(fromB.getId()) && anchorGot.contains(fromA.getId()));
        // No member joined group-2, so the server logs the message with zero deliveries.
        assertTrue(sent(), sent().contains("WS USER " + elsewhere.getId() + " from aud-B to group-2: 0 delivered"));
        assertFalse(shown(shownToA, elsewhere));
        assertFalse(anchorGot.contains(elsewhere.getId()));

        // Closes the screen first, then the manager's connection and both client connections.
        controller.pause().stop().destroy();
        LiveMessageManager.getInstance().closeConnection();
        anchor.closeConnection();
        audienceB.closeConnection();
    }
}
