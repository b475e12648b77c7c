package com.fenvino.android.app;

import java.io.IOException;

import me.fenvino.android.logging.LogUploader;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records each request of the client it is added to (Glide's image loads) in the network log:
 * url, code and time taken, or the failure in the network error log.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUploader.logNetWorkError(request.url().toString(), String.valueOf(e));
            throw e;
        }
        String info = response.code() + " " + (System.currentTimeMillis() - start) + "ms";
        if (response.isSuccessful()) {
            LogUploader.logNetWork(request.url().toString(), info);
        } else {
            LogUploader.logNetWorkError(request.url().toString(), info);
        }
        return response;
    }
}
