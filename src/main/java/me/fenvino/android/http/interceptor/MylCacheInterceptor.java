/*
 * Keeps a disk copy of the JSON replies for four fixed request paths and serves that copy when the
 * device is offline; requests to any other path pass straight through. For a listed path,
 * intercept finds the path's cache file and then takes one of three routes. When the network is up
 * and the file is older than CACHE_TIME or empty, it fetches and stores a fresh reply through
 * reqAndCache. When the network is up and the file is fresh, it forwards the call unchanged. With
 * no network, getCache builds a reply from the file.
 */
package me.fenvino.android.http.interceptor;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.utils.StringUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

public class MylCacheInterceptor implements Interceptor {
    /**
     * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    private static final long CACHE_TIME = 1000 * 60 * 30;
    /**
     * Matched against the exact URL path, which excludes the query string, so a path with extra
     * segments is not cached.
     */
    private List<String> cacheRouters = new ArrayList<String>() {{
        add("/upgrade/appupdate");
        add("/fenvino-server-gateway/fenvino_pass_channel_userChannelList/v1.0");
        add("/fenvino-server-gateway/fenvino_service_app_resList/v1.0");
        add("/fenvino-server-gateway/fenvino_pass_else_startupAd_getAdsInfo/v1.0");
    }};
    private Context context;

    public MylCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().url().getPath();
        Log.e("info", "path=" + path);
        if (!cacheRouters.contains(path)) {
            return chain.proceed(request);
        }
        File cacheFile = createCacheFile(path);
        long lastModified = cacheFile.lastModified();
        long nowTime = System.currentTimeMillis();
        if (NetworkUtil.isNetAvailable(context)) { //网络可用
            // A file just created by createCacheFile has length 0, so the first online call for a
            // path fetches and caches. Example: a file written 31 minutes ago gives 1,860,000 >
            // 1,800,000 and is refreshed.
            if (nowTime - lastModified > CACHE_TIME || cacheFile.length() == 0) {
                Response newResp = chain.proceed(request);
                // Buffers the whole body into memory before reqAndCache reads it.
                newResp.body().source().request(Long.MAX_VALUE);
                return reqAndCache(newResp, cacheFile);
            } else {
                return chain.proceed(request);
            }
        } else {
            // Offline with nothing stored yet, the file is empty and the caller gets a 200 with an
            // empty body.
            return getCache(request, cacheFile);
        }

    }

    private File createCacheFile(String path) {
        // Naming the file by the MD5 of the path gives each listed path its own file in the
        // stockcode directory.
        String hashKeyForDisk = StringUtils.md5(path);
        File cacheFile = new File(getDiskCacheDir("stockcode"), hashKeyForDisk + ".json");
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheFile;
    }

    private Response getCache(Request request, File cacheFile) {
        MediaType type = MediaType.parse("text/html; charset=utf-8");
        // The offline reply is a 200 OK typed as text/html, whatever the stored content.
        Response response = new Response.Builder().body(ResponseBody.create(type, readFile(cacheFile).getBytes())).request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        return response;
    }

    private Response reqAndCache(Response resp, File cacheFile) {
        String responseStr = null;
        try {
            // string() consumes the body, so the reply is rebuilt below with the same text and
            // content type.
            responseStr = resp.body().string();
            JSONObject object = new JSONObject(responseStr);
            // A missing status defaults to "1", so only replies that explicitly report "0" are
            // written to disk.
            String status = object.optString("status", "1");
            if ("0".equals(status)) {
                write(cacheFile, responseStr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Response response = resp.newBuilder().body(ResponseBody.create(resp.body().contentType(), responseStr)).build();
        return response;
    }

    private File getDiskCacheDir(String uniqueName) {
        // Prefers external cache storage and falls back to internal cache storage when that
        // returns null.
        File cacheDir = context.getExternalCacheDir();
        String cachePath = (cacheDir != null ? cacheDir : context.getCacheDir()).getPath();
        File newFile = new File(cachePath + File.separator + uniqueName);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        return newFile;
    }

    private void write(File file, String source) {
        BufferedSink bufferedSink = null;
        try {
            // Okio.sink replaces the file's previous contents, which also updates the modification
            // time used for the freshness check.
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeUtf8(source);
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String readFile(File file) {
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(file));
            return bufferedSource.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedSource != null) {
                    bufferedSource.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Read failures fall through to an empty string, which getCache returns as an empty body.
        return "";
    }
}
