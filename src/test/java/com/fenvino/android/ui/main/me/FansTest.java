/*
 * Tests the fans and follows screen, built by open() with an int type extra after marking the user
 * logged in. Type 1 lists fans from fansList and type 2 lists follows from attentionList. The
 * tests follow a fan back and check that the row turns mutual and that its avatar opens the fan's
 * space. They also pull for more after a failed page and check that the same cursor is asked
 * again, and check the empty state of the follow list. shows() walks the view tree to find a
 * visible TextView with a given text.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.SpUtils;

/**
 * Fans and follows (AppNavigator.go2Fans): following a fan back turns the row mutual, and the row's
 * avatar opens the fan's space; an empty
 * follow list shows the empty state with the server's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class FansTest extends GatewayTestBase {

    private static FanssActivity open(int type) {
        SpUtils.getInstance().put("IS_LOGIN", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanssActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(FanssActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns true at the first shown TextView whose text equals the given
     * text; isShown is false when the view or any ancestor is hidden, and contentEquals compares
     * characters, so spans in the text do not matter.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void followingAFanBackMakesTheRowMutual() throws Exception {
        // relationType "1" is a fan who is not followed back, whose button is expected to read 关注.
        answerOk("fenvino_pass_relation_fansList", "{\"pagingParam\":\"1\",\"rows\":["
                + "{\"userId\":\"f1\",\"accountNickname\":\"粉丝一\",\"relationType\":\"1\",\"headAvatar\":\"head/f1.png\"}]}");
        // A null data argument primes the follow call with a success reply that carries no data.
        answerOk("fenvino_pass_relation_add", null);
        servePictures("head/f1.png");
        FanssActivity fans = open(1);
        RecyclerView list = fans.binding.recyclerView;
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        TextView button = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_focus);
        assertEquals("关注", button.getText().toString());
        assertTrue(inReach(button));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(button);
        // The follow request must name the fan's userId.
        waitFor(() -> lastSent("fenvino_pass_relation_add").contains("\"followId\":\"f1\""));
        // The row is looked up again on each poll, because rebinding may replace the button view.
        waitFor(() -> "互相关注".contentEquals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_focus)).getText()));
        // the avatar holds its served picture at the row's size, and a finger on it opens the fan's space
        MylHeadImageView head = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_header);
        // (?s) lets .* span line breaks, so the pattern finds a logged GET of the avatar answered
        // 200 anywhere in the log.
        waitFor(() -> sent().matches("(?s).*GET /files/head/f1\\S* 200.*"));
        settle();
        // An avatar height under 100 pixels shows that it stays at the row's size after the
        // picture arrives.
        assertTrue(inReach(head) && head.getHeight() < 100);
        // This second wait keeps the avatar tap past the 500 ms window that follows the follow
        // tap.
        Thread.sleep(550);
        tap(head);
        Intent space = shadowOf(fans).getNextStartedActivity();
        assertEquals(SchoolSpaceActivity2.class.getName(), space.getComponent().getClassName());
        // The space screen must receive the fan's id under the extra "userId".
        assertEquals("f1", space.getStringExtra("userId"));
        // the bar's back: its tap goes on to the view bound to finishCommand, which closes the screen
        assertInReach(fans.getWindow().getDecorView(), R.id.iv_back);
        tap(fans.findViewById(R.id.iv_back));
        assertTrue(fans.isFinishing());
    }

    /** A load-more that fails can be pulled again: it asks for the same next page, whose rows follow the first 15. */
    @Test
    public void aFailedLoadMoreCanBePulledAgain() throws Exception {
        // The first page holds f0 to f14 with the cursor p1.
        answerOk("fenvino_pass_relation_fansList", fans(0, "p1"));
        FanssActivity fans = open(1);
        RecyclerView list = fans.binding.recyclerView;
        waitFor(() -> fans.datas.size() == 15);
        // The count is taken before the failing pull, so exactly one more request can be awaited.
        int asked = count("fenvino_pass_relation_fansList");
        // A reply that is not JSON makes this load-more fail.
        answer("fenvino_pass_relation_fansList", "not json");
        // Dragging from the last row by half the list height pulls for more.
        dragFromRow(list, 14, list.getHeight() / 2);
        waitFor(() -> count("fenvino_pass_relation_fansList") == asked + 1);
        settle();
        // After the failure, the next page primed holds f15 to f29 with the cursor p2.
        answerOk("fenvino_pass_relation_fansList", fans(15, "p2"));
        dragFromRow(list, 14, list.getHeight() / 2);
        waitFor(() -> fans.datas.size() == 30);
        // The retry still sends p1, the cursor from the first page, so the failed load did not
        // move the cursor on; the 30 rows are the first 15 followed by the new 15.
        assertTrue(lastSent("fenvino_pass_relation_fansList").contains("\"pagingParam\":\"p1\""));
    }

    /**
     * Builds a 15-row page with ids from "f" plus from; for example fans(15, "p2") gives f15 to
     * f29 with the cursor p2, and every row after the first is preceded by a comma.
     */
    private static String fans(int from, String cursor) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + 15; i++) {
            rows.append(i == from ? "" : ",").append("{\"userId\":\"f").append(i).append("\",\"relationType\":\"1\"}");
        }
        return "{\"pagingParam\":\"" + cursor + "\",\"rows\":[" + rows + "]}";
    }

    @Test
    public void anEmptyFollowListShowsTheEmptyState() throws Exception {
        // answer sends the full envelope; its desc text is what the empty state must show.
        answer("fenvino_pass_relation_attentionList", "{\"status\":\"0\",\"desc\":\"还没有关注任何人\",\"data\":{\"rows\":[]}}");
        FanssActivity follows = open(2);
        waitFor(() -> shows(follows.binding.stateLayout, "还没有关注任何人"));
        assertEquals(0, follows.binding.recyclerView.getAdapter().getItemCount());
        assertTrue(lastSent("fenvino_pass_relation_attentionList").length() > 0);
    }
}
