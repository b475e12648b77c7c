/*
 * Tests the school edit screen and the school info screen with its pickers, using requests and
 * replies that pass through the gateway. setUp resets the static refresh flag, empties the request
 * log and primes a success reply for the submit type, so each test sees only its own requests.
 * open() builds the edit screen with a picked school and an admission year. openInfo() primes a
 * queryEdu reply for user u1 holding school, optional academy, major and class nodes, and waits
 * until the class row is bound. The tests then click rows, follow the started intents into the
 * picker activities, and check the requests sent, the results and the texts shown.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.utils.RefreshFlags;
import com.fenvino.app.amine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import com.fenvino.android.testing.GatewayTestBase;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;

/**
 * The school-info edit screen (job 32): the picked school, 学历 and the typed class go to the
 * gateway stand-in (fenvino_pass_school_setEduInfo v3.0); confirming the success dialog hands
 * RESULT_OK back and raises the flag CollegeInfoActivity reloads on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class CollegeEditActivityTest extends GatewayTestBase {

    /**
     * Request type of the submit call, used both to prime its reply and to look for it in what was
     * sent.
     */
    private static final String TYPE = "fenvino_pass_school_setEduInfo";

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The flag is static, so it is cleared before each test; otherwise a true value left by an
        // earlier test would satisfy the assertion in the submit test.
        RefreshFlags.eduInfoChanged = false;
        // Truncating log to zero bytes keeps requests from earlier tests out of the checks on what
        // was sent, such as classIsRequired's check that nothing of TYPE went out.
        Files.write(log.toPath(), new byte[0]);
        // answer takes the whole envelope; status "0" with a desc is the reply that the submit
        // test expects to lead to the success dialog.
        answer(TYPE, "{\"status\":\"0\",\"desc\":\"已提交\"}");
    }

    /**
     * The year goes in as the int 2021, and the submit test expects it back in the request as the
     * string "2021".
     */
    private static CollegeEditActivity open() {
        SchoolEntity school = new SchoolEntity();
        school.setOrgId("s2");
        school.setOrgName("北京大学");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeEditActivity.class)
                .putExtra("school", school).putExtra("year", 2021);
        return Robolectric.buildActivity(CollegeEditActivity.class, intent).setup().get();
    }

    @Test
    public void submittedSchoolComesBackAsDone() throws Exception {
        CollegeEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.etClass)).setText("三班");
        assertTrue(inReach(activity.findViewById(R.id.btnBack)) && inReach(activity.findViewById(R.id.rl_time))
                && inReach(activity.findViewById(R.id.rl_xueli)));
        // The 学历 row's picker: 非全日制 shows beside the level and goes as eduType 1.
        activity.findViewById(R.id.rl_xueli).performClick();
        // The 学历 picker's option at index 1 is expected to give the level with 非全日制 and to be sent
        // as eduType "1".
        pick(1);
        assertEquals("大学-非全日制", ((TextView) activity.findViewById(R.id.tv_ebackgroud)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        Dialog dialog = null;
        // This loop polls at most 150 times with 20 ms between polls, about 3 s in all, idling the
        // main looper each round so callbacks posted there can run, until the POST for TYPE shows
        // in what was sent.
        for (int i = 0; i < 150 && !sent().contains("POST " + TYPE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A second loop of at most 50 rounds, about 1 s, waits until the latest dialog is showing
        // with its sure button; if no dialog appears, dialog stays null and the click below
        // throws.
        for (int i = 0; i < 50 && (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.sure) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }

        String sent = sent();
        // The unfilled college and major are left out of orgNode; school and class go in order.
        assertTrue(sent, sent.contains("\"admissionTime\":\"2021\"") && sent.contains("\"version\":\"3.0\"") && sent.contains("\"eduType\":\"1\""));
        assertTrue(sent, sent.contains("s2") && sent.contains("北京大学") && sent.contains("三班"));
        // The escaped quotes mean orgNode travels as a JSON string inside the body; orgType "2" is
        // the academy node, as in openInfo, and no college was typed, so that node must be absent.
        assertFalse(sent, sent.contains("\\\"orgType\\\":\\\"2\\\""));

        dialog.findViewById(R.id.sure).performClick();
        // Confirming the dialog must set RESULT_OK, raise the flag and finish the screen, in that
        // order of checks.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(RefreshFlags.eduInfoChanged);
        assertTrue(activity.isFinishing());
    }

    /** 学校信息 with a school, academy, major and class, as CollegeDisplayActivity opens an education entry. */
    private static CollegeInfoActivity openInfo() throws Exception {
        // The academy node ends with a comma because it is spliced in between the school node and
        // the major node.
        return openInfo("{\"orgType\":\"2\",\"orgId\":\"x1\",\"orgName\":\"数学学院\"},");
    }

    /** As openInfo(), with the academy node given (empty: the school's majors hang off it directly). */
    private static CollegeInfoActivity openInfo(String academy) throws Exception {
        // The user id must match the key of the queryEdu reply map, which is "u1".
        AppConfig.userId = "u1";
        // admissionTime is in milliseconds; 1.5E12 falls in 2017, the year that the time row is
        // expected to show.
        answerOk("fenvino_pass_school_queryEdu", "{\"u1\":[{\"orgType\":\"1\",\"orgId\":\"s2\",\"orgName\":\"北京大学\","
                + "\"admissionTime\":1.5E12,\"eduType\":\"0\"}," + academy
                + "{\"orgType\":\"3\",\"orgId\":\"z1\",\"orgName\":\"统计\"},{\"orgType\":\"4\",\"orgId\":\"c1\",\"orgName\":\"一班\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeInfoActivity.class)
                .putExtra(CollegeInfoActivity.keys.getFROM(), CollegeInfoActivity.keys.getPerson()).putExtra("ebackgroud", "1");
        CollegeInfoActivity info = Robolectric.buildActivity(CollegeInfoActivity.class, intent).setup().get();
        // The class row showing 一班 means the reply has been parsed and bound, so every row holds
        // its value when the test starts.
        waitFor(() -> withText(info.findViewById(R.id.rl_class_name), "一班") != null);
        return info;
    }

    @Test
    public void infoRowsHoldTheirValuesAndOpenThePickers() throws Exception {
        CollegeInfoActivity info = openInfo();
        for (int id : new int[] {R.id.btnBack, R.id.rl_time, R.id.rl_ebackgroud, R.id.rl_college_name, R.id.rl_aca_name,
                R.id.rl_professional, R.id.rl_class_name, R.id.rl_erweima, R.id.mcommit}) {
            // The resource entry name is the failure message, so a failure names the row that is
            // out of reach.
            assertTrue(info.getResources().getResourceEntryName(id), inReach(info.findViewById(id)));
        }
        assertTrue(withText(info.findViewById(R.id.rl_college_name), "北京大学") != null
                && withText(info.findViewById(R.id.rl_time), "2017") != null);
        info.findViewById(R.id.rl_ebackgroud).performClick();
        pick(1);
        // The info screen's 学历 picker is expected to give the same label as the edit screen's
        // picker for index 1.
        assertTrue(withText(info.findViewById(R.id.rl_ebackgroud), "大学-非全日制") != null);

        // the academy and class pickers keep back, search and add in reach; add opens the edit screen
        info.findViewById(R.id.rl_aca_name).performClick();
        Intent academies = shadowOf(info).getNextStartedActivity();
        // Each picker activity is built from the intent that its row started, so it gets the
        // extras that the info screen set.
        assertPickerInReach(Robolectric.buildActivity(XueyuanActivity.class, academies).setup().get());
        info.findViewById(R.id.rl_class_name).performClick();
        Intent classes = shadowOf(info).getNextStartedActivity();
        assertPickerInReach(Robolectric.buildActivity(ClassnumMainActivity.class, classes).setup().get());
        info.findViewById(R.id.rl_erweima).performClick();
        assertEquals(CollegeEditActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** In a school with majors but no academy level, 班级 looks the classes up under the chosen major. */
    @Test
    public void classesWithoutAnAcademyAreLookedUpUnderTheMajor() throws Exception {
        // With no academy node, the nodes are school, major z1 and class, so the class picker is
        // expected to receive the major's id as "code".
        CollegeInfoActivity info = openInfo("");
        info.findViewById(R.id.rl_class_name).performClick();
        assertEquals("z1", shadowOf(info).getNextStartedActivity().getStringExtra("code"));
    }

    /** 专业 opens the major picker: its majors show under the SearchBar, a typed word narrows them, and the one tapped shows in 学校信息. */
    @Test
    public void aMajorTypedAndTappedShowsInTheSchoolInfo() throws Exception {
        CollegeInfoActivity info = openInfo();
        // The reply is primed after openInfo, so it serves only the major picker's list request.
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"z2\",\"orgName\":\"会计学\"},{\"orgId\":\"z3\",\"orgName\":\"数学\"}]");
        tap(info.findViewById(R.id.rl_professional));
        Intent majors = shadowOf(info).getNextStartedActivity();
        ZhuanyeActivity picker = Robolectric.buildActivity(ZhuanyeActivity.class, majors).setup().get();
        RecyclerView list = picker.findViewById(R.id.cyc);
        // Both replies are bound once the list holds exactly the two primed majors; idling then
        // lets layout finish before positions are read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Each array holds x and y in the window; index 1 is the top edge, and the list must start
        // at or below the search bar's bottom edge.
        int[] at = new int[2], bar = new int[2];
        list.getLocationInWindow(at);
        picker.findViewById(R.id.search).getLocationInWindow(bar);
        assertTrue("list " + list.getWidth() + "x" + list.getHeight() + " at " + at[1], inReach(list)
                && at[1] >= bar[1] + picker.findViewById(R.id.search).getHeight() && withText(list, "会计学") != null);
        ((EditText) picker.findViewById(R.id.search_word)).setText("会计");
        // The wait covers both the narrowed count and the end of layout, so the row that withText
        // finds is in its laid-out position.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !list.isLayoutRequested());
        tap(list.findContainingItemView(withText(list, "会计学")));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The two activities are built separately, so the picker's result is handed to the info
        // screen by hand with the original request intent.
        shadowOf(info).receiveResult(majors, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(withText(info.findViewById(R.id.rl_professional), "会计学") != null);
    }

    /** A word that matches nothing in the school, academy, major and class pickers of 学校信息 shows 无搜索结果, which no opened picker shows. */
    @Test
    public void aWordWithNoMatchInThePickersSaysSo() throws Exception {
        CollegeInfoActivity info = openInfo();
        answerOk("fenvino_pass_school_selectList", "[{\"orgId\":\"s3\",\"orgName\":\"安徽大学\"}]");
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"o1\",\"orgName\":\"会计学\"}]");
        // Both replies give exactly one entry each, so every picker opened in this loop should
        // list one row before the search.
        for (int row : new int[] {R.id.rl_college_name, R.id.rl_aca_name, R.id.rl_professional, R.id.rl_class_name}) {
            tap(info.findViewById(row));
            Intent opened = shadowOf(info).getNextStartedActivity();
            // Class.forName with asSubclass lets one loop build whichever picker activity the
            // row's intent names.
            Activity picker = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            RecyclerView list = picker.findViewById(R.id.cyc);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            View none = withText(picker.getWindow().getDecorView(), "无搜索结果");
            // Before any search, the no-result text must be absent or hidden.
            assertTrue(picker.getLocalClassName(), none == null || !none.isShown());
            ((EditText) picker.findViewById(R.id.search_word)).setText("zzz");
            waitFor(() -> list.getAdapter().getItemCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = withText(picker.getWindow().getDecorView(), "无搜索结果");
            assertTrue(picker.getLocalClassName(), shown != null && inReach(shown));
        }
    }

    /**
     * Checks that the picker's back, search and add controls are in reach, and that add starts the
     * edit screen.
     */
    private static void assertPickerInReach(Activity picker) {
        assertTrue(inReach(picker.findViewById(R.id.btnBack)) && inReach(picker.findViewById(R.id.search_button))
                && inReach(picker.findViewById(R.id.btn_add)));
        picker.findViewById(R.id.btn_add).performClick();
        assertEquals(CollegeEditActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classIsRequired() throws Exception {
        CollegeEditActivity activity = open();
        // The three hints are joined with single spaces, so one assertion checks each hint and
        // their order.
        assertEquals("请输入学院 请输入专业 请输入班级", ((EditText) activity.findViewById(R.id.etCollege)).getHint() + " "
                + ((EditText) activity.findViewById(R.id.etProfessional)).getHint() + " " + ((EditText) activity.findViewById(R.id.etClass)).getHint());
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Submitting with the class empty must show only the toast: no request of TYPE goes out
        // and the screen stays open.
        assertEquals("请填写班级", ShadowToast.getTextOfLatestToast());
        assertFalse(sent().contains(TYPE));
        assertFalse(activity.isFinishing());
    }
}
