package me.fenvino.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import me.fenvino.android.entity.FileEntity;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A gateway call through the shared client: common fields and token go out, the BaseUrl header
 * switches the address, and each outcome reaches MylObserver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitClientTest {
    /**
     * Three POST calls on the shared base URL; upFile carries the BaseUrl:UpFileUrl header, which
     * makes the client choose another address.
     */
    interface TestApi {
        @POST("fenvino_test_ok")
        Observable<MbaseResponse<FileEntity>> ok(@Body Map<String, String> params);

        @POST("fenvino_test_denied")
        Observable<MbaseResponse<FileEntity>> denied(@Body Map<String, String> params);

        @Headers("BaseUrl:UpFileUrl")
        @POST("fenvino_test_upfile")
        Observable<MbaseResponse<FileEntity>> upFile(@Body Map<String, String> params);
    }

    /**
     * Lets MylObserver's own handling run first, then keeps the response or error for the
     * assertions.
     */
    static class Recorder extends MylObserver<FileEntity, MRequest> {
        MbaseResponse<FileEntity> response;
        Throwable error;

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_test");
        }

        @Override
        public void onNext(MbaseResponse<FileEntity> value) {
            super.onNext(value);
            response = value;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            error = e;
        }
    }

    private HttpServer server;
    /**
     * Copy-on-write lists, because the server's handler thread adds entries while the test thread
     * reads them.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<String> authorizations = new CopyOnWriteArrayList<>();
    private final List<String> sentUrls = new CopyOnWriteArrayList<>();
    private TestApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port, and the real port is read back from getAddress
        // below; a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // read returns -1 at the end of the body, and the > 0 test also stops on a zero-length
            // read.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            // Entries are added in arrival order, so index 0 holds a test's single call.
            bodies.add(buf.toString("UTF-8"));
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            String path = exchange.getRequestURI().getPath();
            // Only a path ending in fenvino_test_denied gets status 1 with no data; every other
            // path gets status 0 with data path img/a.jpg.
            String json = path.endsWith("fenvino_test_denied")
                    ? "{\"status\":\"1\",\"desc\":\"denied\"}"
                    : "{\"status\":\"0\",\"desc\":\"ok\",\"data\":{\"path\":\"img/a.jpg\"}}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact length is sent up front, so the body goes out with a fixed length rather
            // than in chunks.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();

        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // AppConfig fields are static and shared by every call: these are the values the body and
        // header checks below look for.
        AppConfig.token = "token-1";
        AppConfig.appId = "app-1";
        AppConfig.userId = "";
        final int port = server.getAddress().getPort();
        // The project's client, with one last hop that notes the address its interceptors chose
        // and sends the call to this machine instead.
        OkHttpClient client = RetrofitClient.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    HttpUrl url = chain.request().url();
                    sentUrls.add(url.toString());
                    // Keeps the path and query but swaps the scheme, host and port, so the server
                    // sees the path the client chose.
                    HttpUrl local = url.newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                    return chain.proceed(chain.request().newBuilder().url(local).build());
                })
                .build();
        // RetrofitClient's own base URL, so relative paths resolve as they do in the app before
        // the last interceptor redirects them.
        api = new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(TestApi.class);
    }

    @After
    public void tearDown() {
        // Null once networkErrorReachesOnError has stopped the server itself.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void successfulCallCarriesCommonFieldsAndReachesObserver() {
        Recorder recorder = new Recorder();
        // blockingSubscribe runs the call and delivers to the observer on this thread, so the
        // fields are set when it returns.
        api.ok(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_test_ok")).blockingSubscribe(recorder);

        assertNull(recorder.error);
        assertEquals("0", recorder.response.getStatus());
        assertEquals("img/a.jpg", recorder.response.getData().getPath());
        String body = bodies.get(0);
        assertTrue(body, body.contains("\"type\":\"fenvino_test_ok\""));
        assertTrue(body, body.contains("\"action\":\"request\""));
        assertTrue(body, body.contains("\"appId\":\"app-1\""));
        assertTrue(body, body.contains("\"version\":\"1.0\""));
        // Without a user id the device id is sent as userId.
        assertTrue(body, body.contains("\"userId\":\"" + me.fenvino.android.utils.DeviceUtils2.getAndroidDeviceId() + "\""));
        assertEquals("token-1", authorizations.get(0));
        // The URL the client built puts the gateway path right before the call type.
        assertTrue(sentUrls.get(0), sentUrls.get(0).endsWith("/server-gateway/fenvino_test_ok"));
    }

    @Test
    public void nonZeroStatusStillReachesOnNext() {
        Recorder recorder = new Recorder();
        api.denied(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_test_denied")).blockingSubscribe(recorder);

        assertNull(recorder.error);
        assertEquals("1", recorder.response.getStatus());
        assertEquals("denied", recorder.response.getDesc());
        assertNull(recorder.response.getData());
    }

    @Test
    public void baseUrlHeaderDropsTheGatewayPathForUploads() {
        Recorder recorder = new Recorder();
        api.upFile(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_test_upfile")).blockingSubscribe(recorder);

        assertEquals("0", recorder.response.getStatus());
        String url = sentUrls.get(0);
        assertFalse(url, url.contains("server-gateway"));
        assertTrue(url, url.endsWith("/fenvino_test_upfile"));
    }

    @Test
    public void networkErrorReachesOnError() {
        // With the server stopped, the connection to its port fails, and that failure must reach
        // onError with no response; nulling the field keeps tearDown from stopping it again.
        server.stop(0);
        server = null;
        Recorder recorder = new Recorder();
        api.ok(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_test_ok")).blockingSubscribe(recorder);

        assertNull(recorder.response);
        assertNotNull(recorder.error);
    }
}
