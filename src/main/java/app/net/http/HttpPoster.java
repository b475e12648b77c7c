/*
 * Sends a byte body by HTTP POST and returns the whole response body as a string, or an empty
 * string when an I/O error occurs. sendPost holds the connection logic, and the two other methods
 * only fix the timeout, content type and body encoding before delegating to it.
 */
package app.net.http;

import android.text.TextUtils;

import com.ralreno.oncon.api.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP普通请求方式
 *
 */
public class HttpPoster {

    public String sendPost(String url, byte[] postData, int timeout, String contentType) {

        String result = "";
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            // A zero or negative timeout falls back to 30000 ms, which is then used for both
            // connecting and reading.
            if (timeout <= 0) {
                timeout = 1000 * 30;
            }
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Length", "" + postData.length);
            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-type", contentType);
            }
            out = conn.getOutputStream();
            out.write(postData);
            out.flush();
            in = conn.getInputStream();
            byte[] data = new byte[1024];
            bos = new ByteArrayOutputStream();
            int len = 0;
            // Reads in 1 KB chunks until read returns -1 at end of stream, and the collected bytes
            // are then decoded with the platform default charset.
            while ((len = in.read(data)) > 0) {
                bos.write(data, 0, len);
            }
            result += bos.toString();
        } catch (IOException e) {
            Log.e(e);
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (null != bos) {
                    bos.close();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e(e);
            }
        }
        return result;
    }

    /**
     * Encodes postData with the platform default charset and posts it with a 15 s timeout.
     */
    public String sendPostEnterpirse(String url, String postData) {
        return sendPost(url, postData.getBytes(), 15000, "text/html;charset=UTF-8");
    }

    /**
     * The body is the literal prefix info= followed by postData unchanged, so postData abc gives
     * info=abc, sent with a 30 s timeout.
     */
    public String syncPost(String url, String postData) {
        return sendPost(url, ("info=" + postData).getBytes(), 30000, "application/x-www-form-urlencoded; charset=UTF-8");
    }
}
