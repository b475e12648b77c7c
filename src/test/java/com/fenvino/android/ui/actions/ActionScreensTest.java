package com.fenvino.android.ui.actions;

import static com.fenvino.android.testing.TestGateway.log;
import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.google.gson.Gson;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The action screens as the app opens them: the "activityFriend" applet's action list and the
 * friends of one action; the action detail (applet "activity" / go2ActionDetail), want-join and
 * sign-up; the create screen's 活动类型 picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ActionScreensTest extends GatewayTestBase {

    private static MyAppletsEntity.Applets applet(String url) {
        return new Gson().fromJson("{\"type\":\"0\",\"url\":\"" + url + "\"}", MyAppletsEntity.Applets.class);
    }

    private static BaseQuickAdapter<?, ?> list(android.app.Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void theActionListListsTheGatewaysActionsAndOneOpensItsFriends() throws Exception {
        answer("fenvino_service_dynamic_queryActivityList", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"pagingParam\":\"2\",\"rows\":["
                + "{\"dynamicId\":\"a1\",\"title\":\"篮球赛\",\"tribeId\":\"t1\"},{\"dynamicId\":\"a2\",\"title\":\"读书会\",\"tribeId\":\"t2\"}]}}");
        answer("fenvino_service_dynamic_queryActivityUser", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"rows\":["
                + "{\"userId\":\"u1\",\"accountNickname\":\"小林\"},{\"userId\":\"u2\",\"accountNickname\":\"小周\"}]}}");
        ActionListActivity actions = open(ActionListActivity.class, host -> AppNavigator.go2MyappletItem(host, applet("activityFriend")));
        waitFor(() -> list(actions).getData().size() == 2);

        // A blank search is ignored: no search goes out.
        actions.search("  ");
        actions.onItemClick(list(actions), actions.findViewById(R.id.recyclerView), 1);
        Intent friends = shadowOf(actions).getNextStartedActivity();
        assertEquals("a2", friends.getStringExtra("dynamicId"));
        ActionFriendListActivity screen = Robolectric.buildActivity(ActionFriendListActivity.class, friends).setup().get();
        waitFor(() -> list(screen).getData().size() == 2);
        String sent = log();
        assertTrue(sent, sent.contains("\"dynamicId\":\"a2\""));
        assertTrue(sent, !sent.contains("\"searchValue\":\"  \""));
    }

    @Test
    public void theDetailFillsWantJoinGoesToTheGatewayAndSignUpAsksALoggedOutUserToLogIn() throws Exception {
        answer("fenvino_service_pass_dynamic_activityDetail", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"isWantojoin\":\"0\",\"isBoring\":\"0\","
                + "\"activityInfo\":{\"title\":\"篮球赛\",\"categoryType\":\"0\",\"startTime\":\"1700000000000\",\"endTime\":\"1700003600000\"},"
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\",\"orgName\":\"一中\"}}}");
        answer("fenvino_service_interplay_wantojoin_add", "{\"status\":\"0\"}");
        answer("fenvino_service_collection_add", "{\"status\":\"0\"}");
        SpUtils.getInstance().put("IS_LOGIN", false);
        ActionDetailActivity detail = open(ActionDetailActivity.class, host -> AppNavigator.go2ActionDetail(host, "a1"));
        TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "篮球赛".contentEquals(title.getText()));
        // the bottom bar and the title bar's share lie on the screen; the detail above them scrolls with its rows' height
        assertInReach(detail.getWindow().getDecorView(), R.id.btn_right);
        assertInReach(detail.findViewById(R.id.rl_bottom), R.id.iv_share, R.id.iv_dianzan, R.id.iv_collect, R.id.ll_want,
                R.id.ll_no_want, R.id.ll_join);
        for (int id : new int[]{R.id.iv_cover, R.id.tv_name, R.id.rb_hot, R.id.comment_recycle}) {
            assertTrue(detail.getResources().getResourceEntryName(id), detail.findViewById(id).getHeight() > 0);
        }
        detail.findViewById(R.id.iv_collect).performClick();
        waitForRequest("POST fenvino_service_collection_add");

        detail.findViewById(R.id.ll_want).performClick();
        waitForRequest("\"wantojoinType\":\"1\"");
        assertTrue(log().contains("\"resId\":\"a1\""));

        detail.findViewById(R.id.ll_join).performClick();
        assertEquals(MLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCreateScreensTypePickerShowsTheChosenType() throws Exception {
        // as the publish menu's action entry opens it
        CreateActionActivity create = Robolectric.buildActivity(CreateActionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateActionActivity.class)).setup().get();
        assertEquals("请输入活动标题", ((TextView) create.findViewById(R.id.et_name)).getHint().toString());
        create.findViewById(R.id.rl_org).performClick();
        pick(1);
        assertEquals("个人", ((TextView) create.findViewById(R.id.tv_org_value)).getText().toString());
    }
}
