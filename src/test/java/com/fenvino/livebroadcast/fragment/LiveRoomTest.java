package com.fenvino.livebroadcast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.activity.LiveAnchorActivity;
import com.fenvino.livebroadcast.activity.LiveAudienceActivity;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.livebroadcast.message.LiveWebSocketClient;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import cn.jzvd.Jzvd;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The audience's live room (LiveAudienceActivity with LiveBroadcastFragment): it plays the room's
 * pull URL, joins the room at the gateway stand-in, shows the room's messages that come in on
 * the message socket, and reports the room; its controls are on the screen. The anchor's room goes live from its ready panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"gateway", "com.fenvino.livebroadcast.fragment"})
public class LiveRoomTest extends GatewayTestBase {

    @BeforeClass
    public static void answers() throws Exception {
        answerOk("fenvino_service_live_live_joinLiveRoom", "{\"roomId\":\"room-1\",\"status\":\"1\"}");
        answerOk("fenvino_service_live_live_liveList", "{}");
        answerOk("fenvino_pass_else_other_queryReportType", "{\"reportType\":[{\"parentReportTypeName\":\"违规\",\"childrenType\":[{\"reportTypeId\":\"r1\",\"reportTypeName\":\"spam\"}]}]}");
        answer("fenvino_pass_else_other_addReportInfo", "{\"status\":\"0\",\"desc\":\"success\"}");
    }

    @Test
    public void audienceJoinsTheRoomPlaysItAndShowsItsMessages() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        AppConfig.userId = "user-1";
        LiveRoomEntity room = new LiveRoomEntity();
        room.setRoomId("room-1");
        room.setGroupId("group-1");
        room.setStatus("1");
        room.setPullUrl("http://127.0.0.1:9/live/room-1.flv");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAudienceActivity.class);
        intent.putExtra("livedata", room);
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class, intent).setup();

        waitFor(() -> count("fenvino_service_live_live_joinLiveRoom") > 0);
        assertTrue(sent(), sent().contains("\"roomId\":\"room-1\""));
        assertEquals(room.getPullUrl(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());

        // A chat message of this room, addressed to this user, comes in on the socket.
        LiveWebSocketClient client = new LiveWebSocketClient();
        client.setMylWebSocketListener(LiveMessageManager.getInstance());
        WebSocket socket = new OkHttpClient().newWebSocket(
                new Request.Builder().url("ws://127.0.0.1:1/").build(), new WebSocketListener() { });
        client.onMessage(socket, "{\"type\":\"USER\",\"clientMessage\":{\"msgId\":\"msg-1\",\"receiver\":\"user-1\","
                + "\"groupId\":\"group-1\",\"msgBody\":\"{\\\"msgType\\\":\\\"fenvino_im_text\\\",\\\"msgContent\\\":{\\\"context\\\":\\\"hello\\\"}}\"}}");
        socket.cancel();

        // The manager hands it on from a background thread; the room posts it to its message list.
        LiveMsgControllerView messages = controller.get().findViewById(R.id.liveMsgControllerView);
        LiveClientMessage same = new LiveClientMessage();
        same.setMsgId("msg-1");
        waitFor(() -> messages.findDuplicate(same));

        // The room's close above and its comment and more below the messages are on the screen.
        for (int id : new int[]{R.id.iv_close, R.id.tv_comment, R.id.iv_more}) {
            assertTrue(inReach(lastView(controller.get(), id)));
        }
        // Reporting the room (more, 举报): the report names the room.
        lastView(controller.get(), R.id.iv_more).performClick();
        settle();
        lastView(controller.get(), R.id.ll_report).performClick();
        RecyclerView types = lastView(controller.get(), R.id.recyclerView);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        row(types, 0).findViewById(R.id.tv_name).performClick();
        lastView(controller.get(), R.id.btn_report).performClick();
        waitFor(() -> count("fenvino_pass_else_other_addReportInfo") > 0);
        String report = lastSent("fenvino_pass_else_other_addReportInfo");
        assertTrue(report, report.contains("\"contentId\":\"room-1\""));
        controller.pause().stop().destroy();
    }

    /**
     * A new broadcast, as the live list opens it (a plain Intent): the ready panel's topic, camera switch and 开始直播
     * are in reach; once the gateway opens the room, the close, 互动 and more controls are.
     */
    @Test
    public void anAnchorGoesLiveFromTheReadyPanel() throws Exception {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        answerOk("fenvino_service_live_live_createAndOpenLive", "{\"roomId\":\"room-2\",\"pushUrl\":\"rtmp://127.0.0.1:9/live/room-2\"}");
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class)).setup();
        LiveAnchorActivity anchor = controller.get();
        for (int id : new int[]{R.id.et_live_topic, R.id.btn_switch_camera, R.id.btn_start_live}) {
            assertTrue(inReach(anchor.findViewById(id)));
        }
        ((EditText) anchor.findViewById(R.id.et_live_topic)).setText("晚会");
        anchor.findViewById(R.id.btn_start_live).performClick();
        waitFor(() -> anchor.findViewById(R.id.rl_ready).getVisibility() == View.GONE);
        assertTrue(sent(), lastSent("fenvino_service_live_live_createAndOpenLive").contains("\"roomTopic\":\"晚会\""));
        for (int id : new int[]{R.id.iv_close, R.id.ll_interaction, R.id.ll_more}) {
            assertTrue(inReach(anchor.findViewById(id)));
        }
        controller.pause().stop().destroy();
    }

    /** A topic of blanks is no topic: 开始直播 opens no room and leaves the ready panel up. */
    @Test
    public void aBlankTopicOpensNoRoom() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        answerOk("fenvino_service_live_live_createAndOpenLive", "{\"roomId\":\"room-3\",\"pushUrl\":\"rtmp://127.0.0.1:9/live/room-3\"}");
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class)).setup();
        LiveAnchorActivity anchor = controller.get();
        int before = count("fenvino_service_live_live_createAndOpenLive");
        ((EditText) anchor.findViewById(R.id.et_live_topic)).setText("   ");
        anchor.findViewById(R.id.btn_start_live).performClick();
        settle();
        assertEquals(before, count("fenvino_service_live_live_createAndOpenLive"));
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.rl_ready).getVisibility());
        controller.pause().stop().destroy();
    }
}
