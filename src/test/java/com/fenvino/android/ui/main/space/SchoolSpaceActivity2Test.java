/*
 * Drives a school's space and its alumni list against gateway replies that each test sets before
 * it acts. The first test opens the space from the intent that AppNavigator.go2SchoolSpace starts,
 * then checks the header, the recommend arrow and the school row in that order. The other tests
 * build CollegeAlumniActivity directly from an intent with orgId org-1 and orgType 1, wait for its
 * first-level rows, and tap rows to expand them. For failure cases a service answers with an HTML
 * page instead of JSON; the test waits until the request count shows the call went out, settles,
 * and then answers properly. Request counts are read as a baseline before a failing tap instead of
 * being assumed to start at zero.
 */
package com.fenvino.android.ui.main.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A school's space, opened as AppNavigator opens it, shows the school the gateway answered in its header. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class SchoolSpaceActivity2Test extends GatewayTestBase {

    @Test
    public void schoolSpaceShowsTheSchoolInItsHeader() throws Exception {
        // answer is given the whole reply, including the outer status and data envelope; orgName
        // and orgDesc are the values the header must show.
        answer("fenvino_service_space_getInfo", "{\"status\":\"0\",\"data\":{\"status\":\"0\","
                + "\"type\":\"school\",\"school\":{\"orgInfo\":{\"orgId\":\"org-1\",\"orgName\":\"Lakeside College\","
                + "\"orgDesc\":\"By the lake\",\"countNum\":\"12\",\"userId\":\"u-9\"}}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2SchoolSpace(host, "u-9");
        // The navigator only starts the activity, so the test takes the started intent from the
        // host's shadow and builds SchoolSpaceActivity2 from it, keeping whatever extras
        // go2SchoolSpace put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SchoolSpaceActivity2 space = Robolectric.buildActivity(SchoolSpaceActivity2.class, intent).setup().get();
        // The header fills in only after the gateway answers, so the wait holds until tvName
        // exists and has some text rather than reading it straight after setup.
        waitFor(() -> space.findViewById(R.id.tvName) != null && ((TextView) space.findViewById(R.id.tvName)).length() > 0);
        assertEquals("Lakeside College", ((TextView) space.findViewById(R.id.tvName)).getText().toString());
        assertEquals("By the lake", ((TextView) space.findViewById(R.id.tvDesc)).getText().toString());

        // the recommend arrow is in reach and opens the recommended users
        answerOk("fenvino_service_pass_recommend_list", "[{\"userId\":\"r1\",\"accountNickName\":\"阿明\"}]");
        // answerOk is given only the data part; the recommend reply is set before the click so
        // that the request the click sends finds it.
        assertTrue(inReach(space.findViewById(R.id.btnCommand)));
        space.findViewById(R.id.btnCommand).performClick();
        RecyclerView recommend = space.findViewById(R.id.recommendRecyclerView);
        // The reply names one user, so exactly one row is expected; the wait also requires that
        // row to be in reach, not merely bound.
        waitFor(() -> recommend.getChildCount() == 1 && inReach(recommend.getChildAt(0)));

        // the school row opens its alumni list, which shows the school's first level at once
        answer("fenvino_pass_school_selectOrgList", "{\"status\":\"0\",\"data\":[{\"orgId\":\"c1\","
                + "\"orgName\":\"Lake College\",\"orgType\":\"2\",\"nextOrgType\":\"3\"}]}");
        // The alumni list is built from the intent the space starts, so it gets whatever orgId and
        // orgType the space put in.
        space.findViewById(R.id.rl_school_info).performClick();
        CollegeAlumniActivity alumni = Robolectric.buildActivity(CollegeAlumniActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        RecyclerView list = alumni.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        // One org in the selectOrgList reply gives one row, shown without any tap.
        assertEquals(1, list.getChildCount());
    }

    /** The school's alumni list: a class opens to its members, with the footer under them. */
    @Test
    public void aClassOpensToItsMembersWithTheFooterUnderThem() throws Exception {
        answer("fenvino_pass_school_selectOrgList", "{\"status\":\"0\",\"data\":[{\"orgId\":\"k1\","
                + "\"orgName\":\"Class 1\",\"orgType\":\"4\",\"nextOrgType\":\"5\"}]}");
        // The class row has orgType 4, and its members come from queryByClassId, answered here
        // with one member named Classmate.
        answerOk("fenvino_service_school_queryByClassId", "{\"sortValue\":\"1\",\"rows\":[{\"userId\":\"u7\",\"accountNickname\":\"Classmate\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeAlumniActivity.class)
                .putExtra("orgId", "org-1").putExtra("orgType", "1");
        CollegeAlumniActivity alumni = Robolectric.buildActivity(CollegeAlumniActivity.class, intent).setup().get();
        RecyclerView list = alumni.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        clickRow(list, 0);
        // Both texts must be present together: the member row and the footer row reading 全部加载完成.
        waitFor(() -> withText(list, "Classmate") != null && withText(list, "全部加载完成") != null);
    }

    /** The school's alumni list: a row whose children failed to come (a bad gateway) asks for them again on the next tap and shows them. */
    @Test
    public void aRowWhoseChildrenFailedToComeAsksForThemAgainOnTheNextTap() throws Exception {
        answer("fenvino_pass_school_selectOrgList", "{\"status\":\"0\",\"data\":[{\"orgId\":\"c1\","
                + "\"orgName\":\"Lake College\",\"orgType\":\"2\",\"nextOrgType\":\"3\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeAlumniActivity.class)
                .putExtra("orgId", "org-1").putExtra("orgType", "1");
        CollegeAlumniActivity alumni = Robolectric.buildActivity(CollegeAlumniActivity.class, intent).setup().get();
        RecyclerView list = alumni.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // The baseline is taken after the first-level load, so the failing tap's request shows up
        // as asked + 1 whatever came before it.
        int asked = count("fenvino_pass_school_selectOrgList");

        // An HTML body in place of JSON makes the expand request fail.
        answer("fenvino_pass_school_selectOrgList", "<html>502 Bad Gateway</html>");
        clickRow(list, 0);
        waitFor(() -> count("fenvino_pass_school_selectOrgList") == asked + 1);
        // settle lets the failed reply be handled before the answer changes, so the next tap is
        // the one that meets the good reply.
        settle();

        answer("fenvino_pass_school_selectOrgList", "{\"status\":\"0\",\"data\":[{\"orgId\":\"d1\","
                + "\"orgName\":\"Arts\",\"orgType\":\"3\",\"nextOrgType\":\"4\"}]}");
        clickRow(list, 0);
        // The children appear only after the second tap, which shows that the failure left the row
        // able to ask again.
        waitFor(() -> withText(list, "Arts") != null);
    }

    /** The school's alumni list: a class whose members, or whose next members, failed to come asks for them again on the next tap. */
    @Test
    public void aClassWhoseMembersFailedToComeAsksForThemAgainOnTheNextTap() throws Exception {
        answer("fenvino_pass_school_selectOrgList", "{\"status\":\"0\",\"data\":[{\"orgId\":\"k1\","
                + "\"orgName\":\"Class 1\",\"orgType\":\"4\",\"nextOrgType\":\"5\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeAlumniActivity.class)
                .putExtra("orgId", "org-1").putExtra("orgType", "1");
        CollegeAlumniActivity alumni = Robolectric.buildActivity(CollegeAlumniActivity.class, intent).setup().get();
        RecyclerView list = alumni.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // This is a baseline for the members service only; the first-level load used
        // selectOrgList.
        int asked = count("fenvino_service_school_queryByClassId");

        answer("fenvino_service_school_queryByClassId", "<html>502 Bad Gateway</html>");
        clickRow(list, 0);
        waitFor(() -> count("fenvino_service_school_queryByClassId") == asked + 1);
        settle();
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"userId\":\"u").append(i).append("\",\"accountNickname\":\"Mate ").append(i).append("\"}");
        }
        // With twelve members the list holds the class row, twelve members and a footer, 1 + 12 +
        // 1 = 14 items, with the footer at index 13.
        answerOk("fenvino_service_school_queryByClassId", "{\"sortValue\":\"12\",\"rows\":[" + rows + "]}");
        clickRow(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The footer at index 13 reads 点击加载更多; the taps on it below each send one more
        // queryByClassId request.
        waitFor(() -> "点击加载更多".contentEquals(((TextView) row(list, 13).findViewById(R.id.tv_name)).getText()));

        answer("fenvino_service_school_queryByClassId", "<html>502 Bad Gateway</html>");
        clickRow(list, 13);
        // The requests so far are the failed first tap (asked + 1), the good one (asked + 2) and
        // this failed footer tap (asked + 3).
        waitFor(() -> count("fenvino_service_school_queryByClassId") == asked + 3);
        settle();
        answerOk("fenvino_service_school_queryByClassId", "{\"sortValue\":\"13\",\"rows\":[{\"userId\":\"u13\",\"accountNickname\":\"Mate 13\"}]}");
        clickRow(list, 13);
        // One more member makes 15 items: the class row, Mate 1 to Mate 13 at indexes 1 to 13, and
        // the footer moved to 14.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        waitFor(() -> withText(row(list, 13), "Mate 13") != null);
    }
}
