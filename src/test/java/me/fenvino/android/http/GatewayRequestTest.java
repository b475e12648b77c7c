package me.fenvino.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.utils.AdCache;
import com.fenvino.android.network.api.LoginApi;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;

import com.fenvino.android.testing.GatewayTestBase;
import me.fenvino.android.logging.LogUploader;
import me.fenvino.android.utils.AppContextHolder;

/**
 * The app's requests go through RetrofitClient to the gateway stand-in that the gateway.* settings point at
 * (stubs/gateway, started here on a copy of its example folder), and the answers come back to the app's observers.
 */
// AppApplication is not in the build yet: a plain Application, with the context holder filled as the app's start does.
// RetrofitClient reads the gateway.* settings once, when it loads: instrumentedPackages gives this class its own
// sandbox class loader, so a RetrofitClient loaded by an earlier test class (with the defaults) is not reused.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class GatewayRequestTest extends GatewayTestBase {

    @BeforeClass
    public static void example() throws Exception {
        copyExample();
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void openAdShowsOnceItsImageIsCached() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AdEntity.AdRes ad = new AdEntity.AdRes();
        ad.setUrl("ads/open.png");
        ad.setShowType("1");
        AdEntity ads = new AdEntity();
        ads.setOpenadsList(new ArrayList<>(java.util.Collections.singletonList(ad)));
        // The first pick starts the download and shows nothing: the image is not on disk yet.
        assertNull(AdCache.dealData(ads, 1));
        for (int i = 0; i < 500 && !AdCache.isExists(ad.getUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AdEntity.AdRes shown = AdCache.dealData(ads, 1);
        assertEquals(AdCache.getLocalPath("ads/open.png"), shown.getLocalUrl());
        assertTrue(new File(shown.getLocalUrl()).length() > 0);
        // An ad for the other start mode is not picked.
        assertNull(AdCache.dealData(ads, 0));
    }

    @Test
    public void crashLogThatLoganWroteIsUploaded() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        File dir = Files.createTempDirectory("logan").toFile();
        Logan.init(new LoganConfig.Builder().setCachePath(dir.getPath()).setPath(dir.getPath()).build());
        Logan.wc("java.lang.IllegalStateException: crash for the test");
        // LogUploadConfig's reset values: crash logs go up on start, whatever the network.
        LogUploader.logCrashCheck("-1");
        for (int i = 0; i < 500 && !sent().contains("public_common_file_upload {"); i++) {
            Thread.sleep(20);
        }
        assertTrue(sent(), sent().contains("POST public_common_file_upload {"));
        for (int i = 0; i < 500 && dir.list((d, name) -> name.endsWith(".copy")).length > 0; i++) {
            Thread.sleep(20);
        }
        // An answer with status "0" removes the handed-over copy of the log.
        assertEquals(0, dir.list((d, name) -> name.endsWith(".copy")).length);
    }

    @Test
    public void uploadComesBackAtTheMediaUrl() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        final Object[] result = new Object[1];
        UploadManager.getInstance().uploadSingle(photo.getPath(), "3", new UploadManager.UploadCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void onSuccess(String localPath, String serverUrl) {
                result[0] = serverUrl;
            }

            @Override
            public void error(Throwable e) {
                result[0] = e;
            }
        });
        waitFor(result);

        assertTrue(String.valueOf(result[0]), result[0] instanceof String);
        try (InputStream in = new URL(RetrofitClient.filebaseUrl + result[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        String log = sent();
        assertTrue(log, log.contains("POST fenvino_public_common_file_upload {"));
        assertTrue(log, log.contains("\"file_type\":\"3\""));
    }

    /** Collects what the app's observer base class receives. */
    private static class Received<T> extends MylObserver<T, MRequest> {
        final Object[] result = new Object[1];
        private final String type;

        Received(String type) {
            this.type = type;
        }

        @Override
        public MRequest onType() {
            return new MRequest(type);
        }

        @Override
        public void onNext(MbaseResponse<T> response) {
            super.onNext(response);
            result[0] = response;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            result[0] = e;
        }
    }

    @Test
    public void rsaKeyComesFromTheDataFolder() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // As LoadingActivity.getRsa asks for the key.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_server_gateway_rsa");
        param.put("version", "2.0");
        Received<RasEntity> observer = new Received<>("fenvino_server_gateway_rsa");
        RetrofitClient.execute(RetrofitClient.getInstance().create(LoginApi.class).fenvino_server_gateway_rsa(param), observer);
        waitFor(observer.result);

        @SuppressWarnings("unchecked")
        MbaseResponse<RasEntity> response = (MbaseResponse<RasEntity>) observer.result[0];
        assertEquals("0", response.getStatus());
        KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(response.getData().getPublicKey())));
        String log = sent();
        assertTrue(log, log.contains("POST fenvino_server_gateway_rsa {"));
        assertTrue(log, log.contains("\"version\":\"2.0\""));
    }

    @Test
    public void typeMissingFromTheFolderAnswersStatus1WithDesc() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // LoadingActivity.rasCheck's request: the example folder has no answer for it.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_server_gateway_rsaCheck");
        Received<String> observer = new Received<>("fenvino_server_gateway_rsaCheck");
        RetrofitClient.execute(RetrofitClient.getInstance().create(LoginApi.class).fenvino_server_gateway_rsaCheck(param), observer);
        waitFor(observer.result);

        MbaseResponse<?> response = (MbaseResponse<?>) observer.result[0];
        assertEquals("1", response.getStatus());
        assertTrue(response.getDesc(), response.getDesc().contains("fenvino_server_gateway_rsaCheck"));
        assertNull(response.getData());
    }
}
