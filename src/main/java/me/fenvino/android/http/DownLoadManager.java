package me.fenvino.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.fenvino.android.http.download.ProgressCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into the callback's file; the callbacks run on the main thread.
 */
public class DownLoadManager {
    private static volatile DownLoadManager instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownLoadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownLoadManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void load(String downUrl, final ProgressCallBack callBack) {
        final File target = callBack.getFile();
        final Request request;
        try {
            request = new Request.Builder().url(downUrl).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e, target);
            return;
        }
        callBack.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(e, target));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        IOException e = new IOException("HTTP " + response.code());
                        mainHandler.post(() -> callBack.onError(e, target));
                        return;
                    }
                    final File file = callBack.saveFile(body);
                    mainHandler.post(() -> {
                        callBack.onSuccess(body, file);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(e, target));
                }
            }
        });
    }
}
