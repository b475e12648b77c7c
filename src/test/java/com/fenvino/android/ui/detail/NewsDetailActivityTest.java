/*
 * Opens the news detail through AppNavigator against canned gateway answers, waits for the title
 * to fill, then checks the layout and the three taps in order: 点赞 and 收藏 must each reach the
 * gateway, and share must show its dialog.
 */
package com.fenvino.android.ui.detail;

import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * News detail opened as go2NewsDetail opens it: its bottom bar (comment, like, share, 点赞, 收藏) and the title
 * bar's share lie on the screen below the scrolling article, and a tap on 点赞 or 收藏 goes to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class NewsDetailActivityTest extends GatewayTestBase {

    @Test
    public void theBottomBarIsOnScreenAndLikeAndCollectGoToTheGateway() throws Exception {
        // The detail answer has isLike and isCollect at "0", and the test expects the taps to send
        // the add requests, each answered with status 0.
        answer("fenvino_service_pass_dynamic_newsDetail", "{\"status\":\"0\",\"data\":{\"title\":\"开学典礼\",\"content\":\"<p>典礼</p>\","
                + "\"createTime\":\"1700000000000\",\"isLike\":\"0\",\"isCollect\":\"0\",\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\"}}}");
        answer("fenvino_service_thumb_add", "{\"status\":\"0\"}");
        answer("fenvino_service_collection_add", "{\"status\":\"0\"}");
        NewsDetailActivity screen = open(NewsDetailActivity.class, host -> AppNavigator.go2NewsDetail(host, "n1"));
        TextView title = screen.findViewById(R.id.tv_title);
        // The layout checks wait for the title so that they run against the filled page.
        waitFor(() -> "开学典礼".contentEquals(title.getText()));
        assertInReach(screen.getWindow().getDecorView(), R.id.btn_right);
        // Share sits to the right of back: its left edge must lie past back's right edge.
        assertTrue(screen.findViewById(R.id.btn_right).getLeft() > screen.findViewById(R.id.btnBack).getRight());
        assertInReach(screen.findViewById(R.id.rl_bottom), R.id.et_comment_bottom, R.id.iv_like, R.id.iv_share, R.id.iv_dianzan, R.id.iv_collect);

        screen.findViewById(R.id.iv_dianzan).performClick();
        waitForRequest("POST fenvino_service_thumb_add");
        screen.findViewById(R.id.iv_collect).performClick();
        waitForRequest("POST fenvino_service_collection_add");
        screen.findViewById(R.id.btn_right).performClick();
        // The share dialog is found by its share_dialog tag once it has been shown.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
    }
}
