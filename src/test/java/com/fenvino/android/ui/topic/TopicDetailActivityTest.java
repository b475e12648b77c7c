/*
 * Drives the topic detail screen under Robolectric against scripted gateway answers. Each test
 * registers the topic-detail answer, opens the activity through AppNavigator.go2TopicDetail, waits
 * for the adapter's data, and reads the header count so posts can be addressed by adapter
 * position. The first test checks play icons, view types and cover widths, then taps a row and the
 * join button. The second checks that a post with a null first image still gives a tappable
 * landscape row.
 */
package com.fenvino.android.ui.topic;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A topic opened as go2TopicDetail opens it lists video, landscape and upright rows, each in its
 * row layout, with their covers served, and a finger on a row opens it; joining while logged out asks for login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class TopicDetailActivityTest extends GatewayTestBase {

    /**
     * Builds one post of dynamicList, using the id also as its content and fixing likeNum at 3.
     * The media text is spliced in raw, so it must be complete JSON members. For example,
     * row("d2", "image", "\"imgList\":[...]") ends as ...,"likeNum":"3","imgList":[...]}.
     */
    private static String row(String id, String type, String media) {
        return "{\"dynamicId\":\"" + id + "\",\"dynamicType\":\"" + type + "\",\"dynamicContent\":\"" + id + "\",\"likeNum\":\"3\"," + media + "}";
    }

    @Test
    public void videoLandscapeAndUprightRowsShowAndJoiningAsksALoggedOutUserToLogIn() throws Exception {
        // The three posts cover each row kind: d1 is a video with a 640x360 cover, d2 an image
        // wider than tall (800x400), and d3 one taller than wide (400x800), the upright row
        // checked below.
        answer("fenvino_service_topic_getTopicDetail", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{"
                + "\"headMap\":{\"topicInfo\":{\"topicId\":\"t1\",\"topicName\":\"毕业季\",\"topicDesc\":\"说说毕业\",\"coverPath\":\"t1.png\"}},\"dynamicList\":["
                + row("d1", "video", "\"videoInfo\":{\"coverUrl\":\"d1.png\",\"coverW\":\"640\",\"coverH\":\"360\"}") + ","
                + row("d2", "image", "\"imgList\":[{\"url\":\"d2.png\",\"imgW\":\"800\",\"imgH\":\"400\"}]") + ","
                + row("d3", "image", "\"imgList\":[{\"url\":\"d3.png\",\"imgW\":\"400\",\"imgH\":\"800\"}]") + "]}}");
        servePictures("t1.png", "d1.png", "d2.png", "d3.png");
        // Logged out, so the join button at the end leads to the login screen instead of joining.
        SpUtils.getInstance().put("IS_LOGIN", false);
        TopicDetailActivity topic = open(TopicDetailActivity.class, host -> AppNavigator.go2TopicDetail(host, "t1"));
        RecyclerView rows = topic.findViewById(R.id.recyview);
        // The topic's header sits above the rows, once the detail has come.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3);
        // Posts follow the header views, so with one header d1 sits at adapter position 1, d2 at 2
        // and d3 at 3.
        int first = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount();
        // with the covers served, each row's cover fills its column; the upright row, below the first two, opens by a finger once scrolled to
        waitFor(() -> sent().matches("(?s).*GET \\S*d1\\S* 200.*") && sent().matches("(?s).*GET \\S*t1\\S* 200.*"));
        settle();
        waitFor(() -> rows.findViewHolderForAdapterPosition(first + 1) != null);

        // Only the video row shows the play icon; the image row's is INVISIBLE, so it still takes
        // its space.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.iv_play_icon).getVisibility());
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(first + 1).itemView.findViewById(R.id.iv_play_icon).getVisibility());
        rows.scrollToPosition(first + 2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(first + 2) != null);
        // d3, the upright image, gets view type 1; the landscape image in the second test gets 0.
        assertEquals(1, rows.getAdapter().getItemViewType(first + 2));
        for (int i = first; i <= first + 2; i++) {
            // Rows scrolled off the screen come back null and are skipped; an attached row's cover
            // must span the row's full width.
            View row = rows.getLayoutManager().findViewByPosition(i);
            assertTrue(row == null || row.getWidth() == row.findViewById(R.id.iv_cover).getWidth());
        }
        // Waits past the 500 ms in which, as the tribe tests note, an adapter drops a repeat tap,
        // so this tap is not ignored.
        Thread.sleep(550);
        tap(rows.findViewHolderForAdapterPosition(first + 2).itemView);
        // The tapped post's id reaches the opened screen as the resid extra.
        assertEquals("d3", shadowOf(topic).getNextStartedActivity().getStringExtra("resid"));

        topic.findViewById(R.id.btn_join).performClick();
        assertEquals(MLoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picture post whose first image is missing shows as a landscape row, and a finger on it opens it. */
    @Test
    public void aPostWhoseFirstImageIsMissingShowsAndOpens() throws Exception {
        // imgList holds a single null, so the row has no first image whose size could pick its
        // kind.
        answer("fenvino_service_topic_getTopicDetail", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{"
                + "\"headMap\":{\"topicInfo\":{\"topicId\":\"t1\",\"topicName\":\"毕业季\"}},\"dynamicList\":["
                + row("d1", "image", "\"imgList\":[null]") + "]}}");
        TopicDetailActivity topic = open(TopicDetailActivity.class, host -> AppNavigator.go2TopicDetail(host, "t1"));
        RecyclerView rows = topic.findViewById(R.id.recyview);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        int first = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount();
        waitFor(() -> rows.findViewHolderForAdapterPosition(first) != null);
        assertEquals(0, rows.getAdapter().getItemViewType(first));
        Thread.sleep(550);
        tap(rows.findViewHolderForAdapterPosition(first).itemView);
        assertEquals("d1", shadowOf(topic).getNextStartedActivity().getStringExtra("resid"));
    }
}
