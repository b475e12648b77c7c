package com.fenvino.android.ui.main.space;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import gateway.GatewayStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A school's space, opened as AppNavigator opens it, shows the school the gateway answered in its header. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSpaceActivity2Test {

    @Test
    public void schoolSpaceShowsTheSchoolInItsHeader() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        Files.write(data.resolve("fenvino_service_space_getInfo.json"), ("{\"status\":\"0\",\"data\":{\"status\":\"0\","
                + "\"type\":\"school\",\"school\":{\"orgInfo\":{\"orgId\":\"org-1\",\"orgName\":\"Lakeside College\","
                + "\"orgDesc\":\"By the lake\",\"countNum\":\"12\",\"userId\":\"u-9\"}}}}").getBytes(StandardCharsets.UTF_8));
        String url = System.getProperty("gateway.url");
        GatewayStub gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(), data.toFile(),
                File.createTempFile("gateway", ".log"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AppNavigator.go2SchoolSpace(host, "u-9");
            Intent intent = shadowOf(host).getNextStartedActivity();
            SchoolSpaceActivity2 space = Robolectric.buildActivity(SchoolSpaceActivity2.class, intent).setup().get();
            TextView name = null;
            for (int i = 0; i < 150 && (name == null || name.getText().length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                name = space.findViewById(R.id.tvName);
            }
            assertEquals("Lakeside College", name.getText().toString());
            assertEquals("By the lake", ((TextView) space.findViewById(R.id.tvDesc)).getText().toString());

            // the school row opens its alumni list, which shows the school's first level at once
            Files.write(data.resolve("fenvino_pass_school_selectOrgList.json"), ("{\"status\":\"0\",\"data\":[{\"orgId\":\"c1\","
                    + "\"orgName\":\"Lake College\",\"orgType\":\"2\",\"nextOrgType\":\"3\"}]}").getBytes(StandardCharsets.UTF_8));
            space.findViewById(R.id.rl_school_info).performClick();
            CollegeAlumniActivity alumni = Robolectric.buildActivity(CollegeAlumniActivity.class,
                    shadowOf(space).getNextStartedActivity()).setup().get();
            RecyclerView list = alumni.findViewById(R.id.recyclerView);
            for (int i = 0; i < 150 && list.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals(1, list.getChildCount());
        } finally {
            gateway.stop();
        }
    }
}
