package com.fenvino.android.ui.pullplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The pull-new plan (applet "assist"): the wheel and the chances left come from the gateway; a
 * draw spends a chance and shows the prize the server picked; with no chance left a tap sends
 * nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class PullPlanDrawTest extends GatewayTestBase {

    private static int draws() {
        return count("fenvino_pass_else_lottery_consume");
    }

    @Test
    public void aDrawSpendsAChanceAndShowsThePrizeAndNoChanceLeftSendsNothing() throws Exception {
        answerOk("fenvino_task_assist_getTaskInfo", "{\"taskId\":\"t1\",\"isFirst\":\"1\",\"rule\":\"r\"}");
        answerOk("fenvino_pass_else_lottery_getInfo", "{\"turntable\":{\"leftNum\":\"1\",\"data\":["
                + "{\"prizeId\":\"p1\",\"prizeName\":\"十元红包\"},{\"prizeId\":\"p2\",\"prizeName\":\"谢谢参与\"},"
                + "{\"prizeId\":\"p3\",\"prizeName\":\"耳机\"}]}}");
        answerOk("fenvino_pass_else_lottery_prizeRecord", "{\"rows\":[]}");
        answerOk("fenvino_pass_interplay_invite_getInviteContent", "{\"inviteContent\":\"#MY1234\"}");
        answerOk("fenvino_pass_else_lottery_consume", "{\"prizeId\":\"p3\",\"prizeName\":\"耳机\",\"prizeType\":\"0\",\"orderId\":\"o1\",\"leftNum\":\"0\",\"isblack\":\"1\"}");
        // as AppNavigator.go2MyappletItem opens "assist"
        PullPlanActivity plan = Robolectric.buildActivity(PullPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PullPlanActivity.class)).setup().get();
        TextView left = plan.findViewById(R.id.tv_letf_count);
        waitFor(() -> "您还剩1次抽奖机会".contentEquals(left.getText()));
        settle();
        // the page scrolls: the banner and each button are in reach; 中奖记录 shows the records with 去抽奖, which
        // brings the wheel back; 活动规则 opens the rules; 邀请 asks for the invite
        for (int id : new int[]{R.id.iv_top_cover, R.id.btn_invite_top, R.id.btn_action_rule, R.id.btn_chouajing,
                R.id.btn_prize_recoder, R.id.btn_invite, R.id.wheelSurfView}) {
            assertTrue(inReach(plan.findViewById(id)));
        }
        plan.findViewById(R.id.btn_prize_recoder).performClick();
        settle();
        assertTrue(inReach(plan.findViewById(R.id.btn_go_choujiang)) && !plan.findViewById(R.id.wheelSurfView).isShown());
        plan.findViewById(R.id.btn_go_choujiang).performClick();
        settle();
        assertTrue(inReach(plan.findViewById(R.id.wheelSurfView)));
        plan.findViewById(R.id.btn_action_rule).performClick();
        assertEquals(PullPlanRuleActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        plan.findViewById(R.id.btn_invite).performClick();
        waitFor(() -> count("fenvino_pass_interplay_invite_getInviteContent") == 1);
        // the invite text is copied and the paste pop's row goes to WeChat (not installed here)
        settle();
        View paste = lastView(plan, R.id.ll_wx_paste);
        assertTrue(inReach(paste));
        tap(paste);
        assertEquals("您未安装微信！", ShadowToast.getTextOfLatestToast());
        tap(lastView(plan, R.id.iv_close));
        View go = ((ViewGroup) plan.findViewById(R.id.wheelSurfView)).getChildAt(1);

        go.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> draws() == 1);
        waitFor(() -> "您还剩0次抽奖机会".contentEquals(left.getText()));
        for (int i = 0; i < 10 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        assertEquals("耳机", ((TextView) won.findViewById(R.id.tv_prize)).getText().toString());
        won.dismiss();

        go.performClick();
        settle();
        assertEquals(1, draws());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing() && notice != won);
        // the no-chance notice closes by a finger on its background, its only control
        tap(notice.findViewById(R.id.iv_bg));
        assertTrue(!notice.isShowing());
    }

    /** A first visit (isFirst 0) shows the red-packet tip over the plan; a tap on its cover closes it and loads the lottery. */
    @Test
    public void theFirstVisitsTipClosesByItsCoverAndTheLotteryLoads() throws Exception {
        answerOk("fenvino_task_assist_getTaskInfo", "{\"taskId\":\"t1\",\"isFirst\":\"0\",\"rule\":\"r\"}");
        PullPlanActivity plan = Robolectric.buildActivity(PullPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PullPlanActivity.class)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        View cover = tip.findViewById(R.id.iv_cover);
        assertTrue(inReach(cover));
        tap(cover);
        assertTrue(!tip.isShowing() && plan.findViewById(R.id.rl_container).isShown());
        waitFor(() -> count("fenvino_pass_else_lottery_getInfo") == 1);
    }
}
