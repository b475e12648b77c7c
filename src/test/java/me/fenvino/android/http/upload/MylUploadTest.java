/*
 * Checks the upload path in two steps under Robolectric. The first test builds a task with
 * MylUpload and expects startUpload to start UploadService with the task id. Running that service
 * on a file that does not exist is then expected to end in the Fail callback. The second test
 * wraps a file's upload body in ProgressBody and expects it to be written as multipart, with
 * progress reported up to the full length.
 */
package me.fenvino.android.http.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.fenvino.android.entity.UploadBean;
import me.fenvino.android.utils.AppContextHolder;
import okhttp3.RequestBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MylUploadTest {
    @Test
    public void startUploadHandsTheTaskToTheServiceWhichReportsAMissingFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // The result may arrive on another thread, so either Success or Fail counts the latch down
        // and the test waits on it instead of asserting at once.
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> failures = new ArrayList<>();
        UploadBean bean = new UploadBean();
        bean.setId("b1");
        // The test never writes this path in the cache directory, which is what drives the Fail
        // branch.
        bean.setFilePath(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath());
        bean.setFileType("2");

        MylUpload.with("task-1").addBean(bean).addUploadResultCallback(new UploadResultCallback() {
            @Override
            public void Success(List<UploadBean> uploadBeans) {
                done.countDown();
            }

            @Override
            public void Fail(String reson) {
                failures.add(reson);
                done.countDown();
            }
        }).build().startUpload();

        // Robolectric records a started service's intent instead of running it, so the test pulls
        // that intent to check the "task_id" extra and to start the service by hand.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("task-1", intent.getStringExtra("task_id"));
        // Delivering one start command (flags 0, start id 1) to a service built with that intent
        // is what actually runs the upload here.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only the first reason is read; if Success had fired instead, failures would be empty and
        // this lookup would throw.
        assertEquals("文件不存在", failures.get(0));
    }

    @Test
    public void fileGoesOutAsMultipartWithProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 5000 zero bytes give the file a known, non-empty size; their content is irrelevant.
            out.write(new byte[5000]);
        }
        RequestBody body = UploadRequestBody.create().apply(file.getAbsolutePath(), "2");
        // Slot 0 keeps the last current and slot 1 the last total the listener saw; an array lets
        // the lambda write to them.
        final long[] last = {0, 0};
        ProgressBody progressBody = new ProgressBody(body, (current, total) -> {
            last[0] = current;
            last[1] = total;
            // The listener is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // Writing into an in-memory okio Buffer drives the progress listener with no network and
        // lets the encoded body be read back as text.
        Buffer sink = new Buffer();
        progressBody.writeTo(sink);
        String text = sink.readUtf8();

        assertTrue(progressBody.contentType().toString().startsWith("multipart/form-data"));
        assertTrue(text.contains("fenvino_public_common_file_upload"));
        assertTrue(text.contains("filename=\"photo.jpg\""));
        // Once the whole body is written, the last current must equal total, and total must equal
        // the wrapped body's length, so progress ends at exactly 100%.
        assertEquals(last[1], last[0]);
        assertEquals(body.contentLength(), last[1]);
    }
}
