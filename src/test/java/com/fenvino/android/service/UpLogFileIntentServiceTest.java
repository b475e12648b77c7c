package com.fenvino.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvino.android.shortvideo.VideoPaths;
import com.fenvino.android.testing.GatewayTestBase;

import java.io.File;
import java.nio.file.Files;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The daily log upload: the work AppApplication queues a day after the last upload (the stored
 * time as "file"), run as its job runs it: the day's log goes up zipped, and once the gateway takes
 * it both files are removed and a new upload time is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class UpLogFileIntentServiceTest extends GatewayTestBase {

    private static final String TYPE = "fenvino_public_common_clientlog_upload";

    @Test
    public void theDaysLogIsZippedUploadedAndRemoved() throws Exception {
        long day = System.currentTimeMillis() - 2 * 86400000L;
        File logFile = new File(VideoPaths.logDir + day + ".log");
        logFile.getParentFile().mkdirs();
        Files.write(logFile.toPath(), "{\"c\":\"played\"}\n".getBytes());
        SpUtils.getInstance().put("VIDEOLOGFILETIME", day);
        UpLogFileIntentService service = Robolectric.setupService(UpLogFileIntentService.class);

        service.onHandleWork(new Intent().putExtra("file", day));
        waitFor(() -> !logFile.exists());
        assertEquals(1, count(TYPE));
        assertTrue(SpUtils.getInstance().getLong("VIDEOLOGFILETIME") > day);
        assertTrue(lastSent(TYPE).contains("_" + day + ".zip"));
        assertEquals(0, new File(VideoPaths.logDir).list((d, name) -> name.endsWith(".zip")).length);
    }
}
