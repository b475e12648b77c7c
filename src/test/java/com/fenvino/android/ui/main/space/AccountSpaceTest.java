package com.fenvino.android.ui.main.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvino.android.testing.TestGateway.open;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

/**
 * Another user's space (AppNavigator.go2AccountSpace): the header shows their name and counts
 * from the gateway, and follow sends the relation and turns the button to followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class AccountSpaceTest extends GatewayTestBase {

    @Test
    public void headerShowsTheUserAndTheCountsAndFollowFollows() throws Exception {
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{"
                + "\"userInfo\":{\"userId\":\"u9\",\"accountNickName\":\"小红\",\"headAvatar\":\"files/a.png\"},"
                + "\"interplayInfo\":{\"dynamicCount\":\"12\",\"fansCount\":\"34\",\"attentionCount\":\"5\",\"thumbCount\":\"6\",\"isAttention\":\"0\"},"
                + "\"tabList\":[]}}");
        answerOk("fenvino_pass_relation_add", null);
        SpUtils.getInstance().put("IS_LOGIN", true);
        AppConfig.userId = "me-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSpaceActivity2.class).putExtra("userId", "u9");
        Activity space = Robolectric.buildActivity(SchoolSpaceActivity2.class, intent).setup().get();
        waitFor(() -> space.findViewById(R.id.tvName) != null
                && "小红".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
        assertEquals("12", ((TextView) space.findViewById(R.id.dynamic)).getText().toString());
        assertEquals("34", ((TextView) space.findViewById(R.id.fanns)).getText().toString());
        assertEquals("5", ((TextView) space.findViewById(R.id.attention)).getText().toString());
        assertTrue(lastSent("fenvino_service_space_getInfo").contains("\"searchId\":\"u9\""));

        Button follow = space.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(lastSent("fenvino_pass_relation_add").contains("u9"));
    }

    @Test
    public void musicTabListsTheTracks() throws Exception {
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{\"userInfo\":{\"userId\":\"u9\"},"
                + "\"tabList\":[{\"dynamicType\":\"music\",\"name\":\"音乐\",\"sonList\":[{\"dynamicType\":\"music\",\"name\":\"单曲\"}]}]}}");
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"\",\"rows\":["
                + "{\"dynamicType\":\"music\",\"dynamicId\":\"m1\",\"musicInfo\":{\"songName\":\"晚风\",\"singer\":\"甲\"}},"
                + "{\"dynamicType\":\"music\",\"dynamicId\":\"m2\",\"musicInfo\":{\"songName\":\"晨光\",\"singer\":\"乙\"}}]}");
        Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
        waitFor(() -> count("fenvino_service_space_dynamicList") > 0);
        RecyclerView list = lastView(space, R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("晨光", ((TextView) row(list, 1).findViewById(R.id.tv_song_name)).getText().toString());
    }
}
