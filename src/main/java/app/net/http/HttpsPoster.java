/*
 * Sends a byte body by HTTPS POST through a fresh TLS context and returns the response body as
 * text. Any exception during setup, sending or reading is logged. In that case the result is an
 * empty string, because the body is appended only after it has been read completely.
 */
package app.net.http;

import android.text.TextUtils;

import com.ralreno.oncon.api.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTPS请求
 *
 */
public class HttpsPoster {
    public String sendPost(String url, byte[] postData, int timeout, String contentType) {
        
        HttpsURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        StringBuffer sb = new StringBuffer();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers: server certificates are verified by the system
            sslContext.init(null, null, new SecureRandom());
            // This sets the default factory for every HttpsURLConnection opened afterwards in the
            // process, not just this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Unlike HttpPoster there is no fallback here: a timeout of 0 means no limit, and a
            // negative one throws and is logged.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", "" + postData.length);
            if (!TextUtils.isEmpty(contentType)) {
                connection.setRequestProperty("Content-type", contentType);
            }
            
            // Connects explicitly; otherwise getOutputStream would open the connection itself.
            connection.connect();

            os = connection.getOutputStream();
            os.write(postData);
            os.flush();

            is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int length;
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Loops until read returns -1, then decodes all bytes with the platform default
            // charset.
            while ((length = is.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            sb.append(byteArrayOutputStream.toString());
        } catch (Exception e) {
            Log.e(e);
        } finally {
            // Each stream is closed before disconnect. An exception while closing skips the
            // remaining closes and is only logged.
            try {
                if (os != null) {
                    os.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e(e);
            }
        }
        
        return sb.toString();
    }
}
