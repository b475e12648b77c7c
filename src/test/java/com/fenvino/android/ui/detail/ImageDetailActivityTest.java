package com.fenvino.android.ui.detail;

import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;

import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Image detail opened as go2ImageDetail opens it: the back button and the bottom bar (comment, share, 点赞, 收藏)
 * lie on the screen below the images and the scrolling text, and a tap on 点赞 or 收藏 goes to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImageDetailActivityTest extends GatewayTestBase {

    @Test
    public void theBottomBarIsOnScreenAndLikeAndCollectGoToTheGateway() throws Exception {
        answer("fenvino_service_pass_dynamic_imageDetail", "{\"status\":\"0\",\"data\":[{\"dynamicInfo\":{\"status\":\"0\","
                + "\"dynamicId\":\"i1\",\"dynamicType\":\"image\",\"dynamicContent\":\"晚霞\",\"isLike\":\"0\",\"isCollect\":\"0\","
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\",\"orgName\":\"一中\"},"
                + "\"imageList\":[{\"path\":\"i1.png\",\"imgWidth\":\"640\",\"imgHeight\":\"480\"}]}}]}");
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
}
