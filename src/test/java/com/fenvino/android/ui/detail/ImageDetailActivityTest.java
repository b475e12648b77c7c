package com.fenvino.android.ui.detail;

import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Image detail opened as go2ImageDetail opens it: the back button and the bottom bar (comment, share, 点赞, 收藏)
 * lie on the screen below the images and the scrolling text, and a tap on 点赞 or 收藏 goes to the gateway; a drag
 * past a full page of comments asks the next after its last row, and a short page ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImageDetailActivityTest extends GatewayTestBase {

    private static void detail() throws Exception {
        answer("fenvino_service_pass_dynamic_imageDetail", "{\"status\":\"0\",\"data\":[{\"dynamicInfo\":{\"status\":\"0\","
                + "\"dynamicId\":\"i1\",\"dynamicType\":\"image\",\"dynamicContent\":\"晚霞\",\"isLike\":\"0\",\"isCollect\":\"0\","
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\",\"orgName\":\"一中\"},"
                + "\"imageList\":[{\"path\":\"i1.png\",\"imgWidth\":\"640\",\"imgHeight\":\"480\"}]}}]}");
    }

    @Test
    public void theBottomBarIsOnScreenAndLikeAndCollectGoToTheGateway() throws Exception {
        detail();
        answer("fenvino_service_thumb_add", "{\"status\":\"0\"}");
        answer("fenvino_service_collection_add", "{\"status\":\"0\"}");
        ImageDetailActivity screen = open(ImageDetailActivity.class, host -> AppNavigator.go2ImageDetail(host, "i1"));
        TextView name = screen.findViewById(R.id.tv_name);
        waitFor(() -> "小林".contentEquals(name.getText()));
        assertInReach(screen.getWindow().getDecorView(), R.id.btnBack, R.id.rl_college_wrap);
        assertInReach(screen.findViewById(R.id.rl_bottom), R.id.et_comment_bottom, R.id.iv_like, R.id.iv_comment, R.id.iv_share,
                R.id.iv_dianzan, R.id.iv_shoucan);

        screen.findViewById(R.id.iv_dianzan).performClick();
        waitForRequest("POST fenvino_service_thumb_add");
        screen.findViewById(R.id.iv_shoucan).performClick();
        waitForRequest("POST fenvino_service_collection_add");
    }

    /** An image the gateway no longer lists (its detail answer holds no entry) leaves the screen open, its loading view gone. */
    @Test
    public void anEmptyDetailAnswerLeavesTheScreenOpen() throws Exception {
        answerOk("fenvino_service_pass_dynamic_imageDetail", "[]");
        ImageDetailActivity screen = open(ImageDetailActivity.class, host -> AppNavigator.go2ImageDetail(host, "i1"));
        View state = screen.findViewById(R.id.state);
        waitFor(() -> state.getVisibility() == View.GONE);
        assertTrue(!screen.isFinishing());
    }

    /** A page of comments from..to, each row's createTime ending in its number. */
    private static String comments(int from, int to) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) {
            rows.append(i == from ? "" : ",").append("{\"commentInfo\":{\"commentId\":\"c").append(i).append("\",\"content\":\"评论")
                    .append(i).append("\",\"level\":\"1\",\"createTime\":\"17000000000").append(i).append("\"}}");
        }
        return "[" + rows + "]";
    }

    /** The detail screen opened with a full first page of comments (rows 10 to 29) shown. */
    private ImageDetailActivity withAFullPageOfComments(String type) throws Exception {
        detail();
        answerOk(type, comments(10, 29));
        ImageDetailActivity screen = open(ImageDetailActivity.class, host -> AppNavigator.go2ImageDetail(host, "i1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        settle();
        return screen;
    }

    /** Drags the page up until it can't scroll further. */
    private static void dragToTheEnd(ImageDetailActivity screen) {
        View page = screen.findViewById(R.id.estedScrollView);
        for (int i = 0; i < 40 && page.canScrollVertically(1); i++) {
            dragComments(screen);
        }
    }

    /** A finger's drag up on the page where it shows below the pictures, which lie over its top. */
    private static void dragComments(ImageDetailActivity screen) {
        View pictures = screen.findViewById(R.id.jz_video);
        ViewGroup page = screen.findViewById(R.id.estedScrollView);
        int[] at = new int[2];
        pictures.getLocationInWindow(at);
        drag(under(page.getChildAt(0), at[1] + pictures.getHeight(), page.getHeight()), 300);
    }

    /** The first view under v (itself included) whose centre lies between top and bottom of the window. */
    private static View under(View v, int top, int bottom) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getHeight() > 0 && at[1] + v.getHeight() / 2 >= top && at[1] + v.getHeight() / 2 < bottom) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = under(((ViewGroup) v).getChildAt(i), top, bottom);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDragPastAFullPageOfCommentsAsksPage2AfterItsLastRowAndAShortPageEndsIt() throws Exception {
        String type = "fenvino_service_comment_commentList";
        ImageDetailActivity screen = withAFullPageOfComments(type);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int asked = count(type);
        dragToTheEnd(screen);
        answerOk(type, comments(30, 34));
        dragComments(screen); // past the end
        waitFor(() -> count(type) == asked + 1);
        assertTrue(lastSent(type), lastSent(type).contains("\"pageNum\":\"2\"") && lastSent(type).contains("\"createTime\":\"1700000000029\""));
        waitFor(() -> withText(list, "评论30") != null);
        View page = screen.findViewById(R.id.estedScrollView);
        for (int i = 0; i < 10 && page.canScrollVertically(1); i++) {
            dragComments(screen);
        }
        assertTrue(withText(list, "评论34").getGlobalVisibleRect(new Rect()));
        dragComments(screen); // past the end of the short page: nothing more is asked
        settle();
        assertEquals(asked + 1, count(type));
    }

    /** A next page of comments the gateway fails to give (a broken answer) is asked again by the next drag past the end. */
    @Test
    public void aFailedNextPageIsAskedAgainByTheNextDrag() throws Exception {
        String type = "fenvino_service_comment_commentList";
        ImageDetailActivity screen = withAFullPageOfComments(type);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int asked = count(type);
        dragToTheEnd(screen);
        answer(type, "{");
        dragComments(screen); // past the end: page 2 is asked and fails
        waitFor(() -> count(type) == asked + 1);
        settle();
        answerOk(type, comments(30, 34));
        dragComments(screen);
        waitFor(() -> count(type) == asked + 2);
        assertTrue(lastSent(type), lastSent(type).contains("\"pageNum\":\"2\"") && lastSent(type).contains("\"createTime\":\"1700000000029\""));
        waitFor(() -> withText(list, "评论30") != null);
    }

    /** A comment without a user, bound by the sort's 最新 to the row that showed another's, shows no nickname. */
    @Test
    public void aCommentWithoutAUserLeavesNoNicknameInItsRow() throws Exception {
        detail();
        String type = "fenvino_service_comment_commentList";
        answerOk(type, "[{\"commentInfo\":{\"commentId\":\"c1\",\"content\":\"评论1\",\"createTime\":\"1700000000001\"},"
                + "\"userInfo\":{\"userId\":\"u2\",\"accountNickname\":\"小周\"}}]");
        ImageDetailActivity screen = open(ImageDetailActivity.class, host -> AppNavigator.go2ImageDetail(host, "i1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "小周") != null);
        answerOk(type, "[{\"commentInfo\":{\"commentId\":\"c2\",\"content\":\"评论2\",\"createTime\":\"1700000000002\"}}]");
        screen.findViewById(R.id.rb_time).performClick();
        waitFor(() -> withText(list, "评论2") != null);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nike)).getText().toString());
    }
}
