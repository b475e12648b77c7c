package app.net.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * PostDispatcher over https to a local server. HttpsPoster verifies the server's certificate with the
 * system's trust, as on a device: the machine trusts the local server's certificate (test resources
 * https/, named by the trust store setting in the pom's surefire configuration), and then the posts go
 * through. A name the certificate does not hold is refused before any request is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostDispatcherTest {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private HttpsServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private SSLSocketFactory defaultFactory;

    @Before
    public void startServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/https/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18510), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String line = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-type")
                    + " " + body.toString(StandardCharsets.UTF_8);
            seen.add(line);
            byte[] answer = ("got " + body.size() + " bytes").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // HttpsPoster replaces the process-wide default factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    @Test
    public void postsOverHttpsToAServerWhoseCertificateIsTrusted() {
        PostDispatcher dispatcher = new PostDispatcher();
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/post";

        assertEquals("got 13 bytes", dispatcher.sendPost(url, "{\"a\":\"first\"}".getBytes(StandardCharsets.UTF_8),
                10000, "application/json"));
        assertEquals("got 6 bytes", dispatcher.sendPost(url, "second".getBytes(StandardCharsets.UTF_8), 10000, ""));
        // localhost is not the name in the certificate (127.0.0.1): refused, nothing is sent.
        assertEquals("", dispatcher.sendPost("https://localhost:" + server.getAddress().getPort() + "/post",
                "third".getBytes(StandardCharsets.UTF_8), 10000, "text/plain"));

        assertEquals(2, seen.size());
        assertEquals("POST application/json {\"a\":\"first\"}", seen.get(0));
        assertEquals("second", seen.get(1).substring(seen.get(1).lastIndexOf(' ') + 1));
    }
}
