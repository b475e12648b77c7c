/*
 * Tests SchoolActivity, the school picker. open registers the list answer, starts the activity
 * with a "code" extra that goes out as searchTime, and pumps the main looper until an adapter
 * exists or a toast appears. One test covers the grouped order, search, the add button and the
 * returned result. The other stops the gateway to get the error toast, then restarts it.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.app.amine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import com.fenvino.android.testing.GatewayTestBase;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppContextHolder;

/**
 * The school picker of the school-info screens (job 32): the schools come from the gateway
 * stand-in (fenvino_pass_school_selectList) grouped by pinyin, a pinyin search narrows them, and
 * the tapped school goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class SchoolActivityTest extends GatewayTestBase {

    /**
     * The same key is used to register the answer and to find the request in the gateway log.
     */
    private static final String TYPE = "fenvino_pass_school_selectList";

    @Before
    public void setUp() {
        // The config runs a plain android.app.Application, so the app's own application setup does
        // not run. The context holder is filled by hand before each test.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static SchoolActivity open(String answer) throws Exception {
        answer(TYPE, answer);
        // The "2020" code is what the request body carries as searchTime.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolActivity.class).putExtra("code", "2020");
        SchoolActivity activity = Robolectric.buildActivity(SchoolActivity.class, intent).setup().get();
        // Polls for at most 150 rounds of 20 ms, about 3 s. It stops early once the adapter is set
        // (success) or a toast is shown (failure).
        for (int i = 0; i < 150 && activity.getMAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs anything posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void searchedSchoolGoesBackToTheCaller() throws Exception {
        SchoolActivity activity = open("{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + "{\"orgId\":\"s1\",\"orgName\":\"清华大学\"},{\"orgId\":\"s2\",\"orgName\":\"北京大学\"},"
                + "{\"orgId\":\"s3\",\"orgName\":\"安徽大学\"}]}");

        // Grouped by the pinyin of the first character: A, B, Q.
        assertEquals("安徽大学", activity.getMAdapter().<SchoolEntity>getPosData(0).getOrgName());
        // The server sends the schools in the order Q, B, A; sorted by first letter they become A,
        // B, Q, so position 2 holds the Q school.
        assertEquals("清华大学", activity.getMAdapter().<SchoolEntity>getPosData(2).getOrgName());
        String sent = sent();
        // sent() is the whole request log, in which each request appears as "POST <type> "
        // followed by its body.
        assertTrue(sent, sent.contains("POST " + TYPE + " ") && sent.contains("\"searchTime\":\"2020\""));

        // back, search and add stay in reach above the list; add opens the edit screen
        assertTrue(inReach(activity.findViewById(R.id.btnBack)) && inReach(activity.findViewById(R.id.search_button))
                && inReach(activity.findViewById(R.id.btn_add)));
        activity.findViewById(R.id.btn_add).performClick();
        // The started intent is taken off the queue here, so the later result checks are not mixed
        // up with it.
        assertEquals(CollegeEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SearchBar search = activity.findViewById(R.id.search);
        assertEquals("搜索", search.searchEdit.getHint().toString());
        ((EditText) search.findViewById(R.id.search_word)).setText("beijing");
        search.findViewById(R.id.search_button).performClick();
        // The pinyin "beijing" matches only the B school, which leaves one item.
        assertEquals(1, activity.getMAdapter().getItemCount());

        RecyclerView list = activity.findViewById(R.id.cyc);
        list.measure(0, 0);
        // The list gets no real layout in this test, so it is measured and laid out by hand at
        // 480x800 to create a child row for the tap.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SchoolEntity chosen = (SchoolEntity) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertNotNull(chosen);
        // s2 is the B school, so the tapped row, not the first in the server's order, is what goes
        // back.
        assertEquals("s2", chosen.getOrgId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkErrorSaysSo() throws Exception {
        // With the gateway stopped the request fails, even though its answer is registered.
        gateway.stop();
        try {
            SchoolActivity activity = open("{\"status\":\"0\"}");
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
            // On failure no adapter is ever set.
            assertEquals(null, activity.getMAdapter());
        } finally {
            // The gateway is restarted on the same port from the gateway.url property, with the
            // same data directory and log, so later tests find it running.
            gateway = GatewayStub.start(URI.create(System.getProperty("gateway.url")).getPort(), data.toFile(), log);
        }
    }
}
