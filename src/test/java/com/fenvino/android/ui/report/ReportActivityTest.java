/*
 * Opens the report screen with a shared item in its "data" extra and waits until the report types
 * are shown. It then checks the second type, types a text and submits. Finally it checks that the
 * screen finishes and that the addReportInfo request carries the item's id and type, the chosen
 * type id and the text.
 */
package com.fenvino.android.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenvino.android.entity.ShareIntentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import com.fenvino.android.testing.GatewayTestBase;

import me.fenvino.android.utils.AppContextHolder;

/**
 * Reporting an item from its share sheet: the report types come from the gateway stand-in, the
 * chosen type and the text go back in addReportInfo for the item the screen was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class ReportActivityTest extends GatewayTestBase {

    /**
     * Runs up to 150 rounds of draining the main looper and then sleeping 20 ms, which is about 3
     * seconds in all. It returns without failing when the condition never holds, so callers assert
     * the condition themselves afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void chosenTypeAndTextAreReportedForTheSharedItemAndTheScreenCloses() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Uses the full envelope with status "0". One parent type holds two children, r1 and r2,
        // and the screen's list and grid both count those two children.
        answer("fenvino_pass_else_other_queryReportType", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"reportType\":["
                + "{\"parentReportTypeId\":\"p1\",\"parentReportTypeName\":\"rules\",\"childrenType\":["
                + "{\"reportTypeId\":\"r1\",\"reportTypeName\":\"spam\"},{\"reportTypeId\":\"r2\",\"reportTypeName\":\"abuse\"}]}]}}");
        answer("fenvino_pass_else_other_addReportInfo", "{\"status\":\"0\",\"desc\":\"report received\"}");
        ShareIntentEntity shared = new ShareIntentEntity();
        shared.setDynamicId("dyn-7");
        shared.setDynamicType("image");
        // The dynamicId and dynamicType set here must come back as contentId and contentType in
        // the report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("data", shared);
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        ReportActivity activity = controller.get();
        idleUntil(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.getWeiguiData().size());
        assertEquals(2, activity.binding.weiguiRecycler.getAdapter().getItemCount()); // shown in their grid to choose from
        assertEquals("请输入举报内容", activity.binding.reportEditText.getHint().toString());

        // Checking index 1 selects r2, which is the only id expected in the reportType array
        // below.
        activity.getWeiguiData().get(1).setChecked(true);
        activity.binding.reportEditText.setText("posted my phone number");
        activity.binding.submitButton.performClick();
        idleUntil(activity::isFinishing);

        // Asserted again because idleUntil gives up silently.
        assertTrue(activity.isFinishing());
        String sent = sent();
        // Searched in everything sent, not only in the report request.
        assertTrue(sent, sent.contains("\"businessType\":\"image\""));
        // Cuts the log at the addReportInfo POST, so the checks below cannot match text from the
        // earlier type query.
        String report = sent.substring(sent.indexOf("POST fenvino_pass_else_other_addReportInfo"));
        assertTrue(report, report.contains("\"contentId\":\"dyn-7\""));
        assertTrue(report, report.contains("\"contentType\":\"image\""));
        assertTrue(report, report.contains("\"reportType\":[\"r2\"]"));
        assertTrue(report, report.contains("\"reportDescription\":\"posted my phone number\""));
    }
}
