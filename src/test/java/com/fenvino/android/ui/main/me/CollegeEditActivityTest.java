package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import me.fenvino.android.utils.AppContextHolder;

/**
 * The school-info edit screen (job 32): the picked school, 学历 and the typed class go to the
 * gateway stand-in (fenvino_pass_school_setEduInfo v3.0); confirming the success dialog hands
 * RESULT_OK back and raises the flag CollegeInfoActivity reloads on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class CollegeEditActivityTest extends GatewayTestBase {

    private static final String TYPE = "fenvino_pass_school_setEduInfo";

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RefreshFlags.eduInfoChanged = false;
        Files.write(log.toPath(), new byte[0]);
        answer(TYPE, "{\"status\":\"0\",\"desc\":\"已提交\"}");
    }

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
        // The 学历 row's picker: 非全日制 shows beside the level and goes as eduType 1.
        activity.findViewById(R.id.rl_xueli).performClick();
        pick(1);
        assertEquals("大学-非全日制", ((TextView) activity.findViewById(R.id.tv_ebackgroud)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        Dialog dialog = null;
        for (int i = 0; i < 150 && !sent().contains("POST " + TYPE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 50 && (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.sure) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }

        String sent = sent();
        // The unfilled college and major are left out of orgNode; school and class go in order.
        assertTrue(sent, sent.contains("\"admissionTime\":\"2021\"") && sent.contains("\"version\":\"3.0\"") && sent.contains("\"eduType\":\"1\""));
        assertTrue(sent, sent.contains("s2") && sent.contains("北京大学") && sent.contains("三班"));
        assertFalse(sent, sent.contains("\\\"orgType\\\":\\\"2\\\""));

        dialog.findViewById(R.id.sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(RefreshFlags.eduInfoChanged);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void classIsRequired() throws Exception {
        CollegeEditActivity activity = open();
        assertEquals("请输入学院 请输入专业 请输入班级", ((EditText) activity.findViewById(R.id.etCollege)).getHint() + " "
                + ((EditText) activity.findViewById(R.id.etProfessional)).getHint() + " " + ((EditText) activity.findViewById(R.id.etClass)).getHint());
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写班级", ShadowToast.getTextOfLatestToast());
        assertFalse(sent().contains(TYPE));
        assertFalse(activity.isFinishing());
    }
}
