/*
 * Uploads Logan log files: sendLog zips a non-zip log next to itself, names the zip from userId,
 * log type, appId and appVersion, then uploads it synchronously as an OkHttp multipart form
 * through postRequestOk. When the server answers status "0", the zip is deleted and the uploaded
 * flag is set, and sendLog reads that flag after finish() to decide whether to delete the file it
 * was given. doPostRequest(String, String) does the same upload asynchronously through a Retrofit
 * service on RxJava io threads. postRequest sends the raw file with HttpURLConnection and puts the
 * metadata in request headers. Only that HttpURLConnection path reports the HTTP code and body to
 * sendLogCallback.
 */
package me.fenvino.android.logging;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.logan.SendLogCallback;
import com.dianping.logan.SendLogRunnable;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import me.fenvino.android.entity.FileEntity;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UpLogService;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ZipUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logan 日志上传：压缩日志文件并上传到服务器
 */

public class LogUploader2 extends SendLogRunnable {
    /**
     * Set by setSendLogCallback and read only by the HttpURLConnection doPostRequest; while it is
     * null, that method skips its report.
     */
    private SendLogCallback sendLogCallback;
    /**
     * Set to true only when postRequestOk receives status "0". sendLog resets it to false before
     * each upload.
     */
    private boolean uploaded = false;

    /**
     * logFile is ignored and only path reaches postRequestOk, which already catches its own
     * exceptions, so this catch sees almost nothing.
     */
    private void doSendFileByAction(File logFile, String path) {
        try {
            postRequestOk(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kills this process's own pid, then calls System.exit(10) for the case where the process is
     * still running.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * 通过 HttpURLConnection 上传日志文件，元数据放在请求头中
     *
     * @param logPath 日志文件路径
     */
    private void postRequest(String logPath) {
        File logFile = new File(logPath);
        Map<String, String> metaInfo = new HashMap<String, String>();
        // Each request gets a fresh id from RetrofitClient.getRandomNumber.
        metaInfo.put("id", RetrofitClient.getRandomNumber());
        metaInfo.put("version", "1.0");
        metaInfo.put("type", "fenvino_public_common_file_upload");
        metaInfo.put("action", "request");
        metaInfo.put("appId", AppConfig.appId);
        metaInfo.put("appVersion", AppConfig.appVersion);
        // TextUtils.isEmpty treats null and "" alike, so a user who is not logged in is identified
        // by the device id.
        metaInfo.put("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId()
                : AppConfig.userId);
        metaInfo.put("deviceId", DeviceUtils2.getAndroidDeviceId());
        metaInfo.put("file_type", "4");
        metaInfo.put("file", logFile.getName());
        // Every entry, including the token under "Authorization", becomes an HTTP header in
        // doPostRequest, not a form field.
        metaInfo.put("Authorization", AppConfig.token);
        // The gateway.url system property overrides the default gateway base, and the fixed
        // endpoint path is appended either way.
        String url = System.getProperty("gateway.url", "https://apim.gateway.example/server-gateway/") + "zuul/public-common/public_common_file_upload/v1.0";

        doPostRequest(url, logPath, metaInfo);
    }


    private void postRequestOk(String logPath) {
        File logFile = new File(logPath);
        String url = System.getProperty("gateway.url", "https://apim.gateway.example/server-gateway/") + "zuul/public-common/public_common_file_upload/v1.0";
        Log.e("info", "url=" + url);

        try {
            // upload throws IOException on a non-2xx response, so the catch below runs and
            // uploaded stays false.
            ResponseBody res = upload(url, logPath, logFile.getName());

            // string() reads the whole body and closes it, which releases the connection that
            // upload handed back.
            String string = res.string();

            LogUtils.e("log res=" + string);
            Gson gson = new Gson();
            MbaseResponse mbaseResponse = gson.fromJson(string, MbaseResponse.class);
            // If parsing gives null, neither the file nor the flag changes.
            if (mbaseResponse != null) {
                String status = mbaseResponse.getStatus();
                if ("0".equals(status)) {

                    // logPath is the zip here, so only the archive is removed; sendLog decides
                    // about the original file.
                    FileUtils2.deleteFile(logFile);
                    uploaded = true;

                } else if ("2".equals(status)) {
                    LogUtils.d("token 失效");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same metadata fields as postRequest, but as form parts next to the file part, and
     * runs the call synchronously on the shared OkHttpClient.
     */
    private ResponseBody upload(String actionUrl, String uploadFilePath, String fileName) throws IOException {

        final MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("multipart/form-data");
        // MediaType.parse() turns a string into a MediaType object
        MultipartBody req = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("file", fileName, RequestBody.create(MEDIA_TYPE_MARKDOWN, new File(uploadFilePath)))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", AppConfig.appId)
                .addFormDataPart("appVersion", AppConfig.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId()
                        : AppConfig.userId)
                .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                .addFormDataPart("file_type", "4")
                .build();

        Request request = new Request.Builder().url(actionUrl)
                .post(req)
                .build();

        Response response = RetrofitClient.getInstance().getOkHttpClient().newCall(request).execute();
        // The response is closed before throwing so a failed call does not leak its connection.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        } else {
            // The caller owns this body and must consume or close it.
            return response.body();
        }
    }

    /**
     * 上传 Log 压缩文件，成功后删除压缩文件和原日志文件
     *
     * @param logPath 原日志文件路径
     * @param path    压缩文件路径
     */

    public void doPostRequest(String logPath, String path) {
        File zipFile = new File(path);
        if (zipFile.exists()) {

            final MediaType MEDIA_TYPE_MARKDOWN
                    = MediaType.parse("application/zip");

            // The zip part is labelled application/zip, unlike the multipart/form-data type used
            // for the file part in upload.
            RequestBody requestBody = RequestBody.create(zipFile, MEDIA_TYPE_MARKDOWN);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", zipFile.getName(), requestBody);


            MultipartBody requestBody1 = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", AppConfig.appId)
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId()
                            : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", "4")
                    .addPart(filePart)
                    .build();
            UpLogService upLogService = RetrofitClient.getInstance().create(UpLogService.class);
            // Both subscribeOn and observeOn use Schedulers.io, so this method returns at once,
            // and the deletions in onNext happen later on a background thread.
            upLogService.fenvino_public_common_file_upload(requestBody1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<MbaseResponse<FileEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(MbaseResponse<FileEntity> value) {
                    // On status "0", both the zip and the original log are deleted. The returned
                    // server path is only logged.
                    if (value.getStatus().equals("0")) {
                        String path = value.getData().getPath();
                        FileUtils2.deleteFile(zipFile);
                        FileUtils2.deleteFile(logPath);
                        LogUtils.e("logan rizhi =" + path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged, so both files stay on disk.
                    LogUtils.e("logan==error=" + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });


        }
    }

    /**
     * The order of checks matters because "_networkerror" also contains "_network":
     * "a_networkerror.log" gives "networkError", not "networkSuccess". The whole absolute path is
     * searched, so directory names count too. Any other name gives "".
     */
    public String logType(String logName) {
        if (logName.contains("_crash")) {
            return "crash";
        } else if (logName.contains("_networkerror")) {
            return "networkError";
        } else if (logName.contains("_network")) {
            return "networkSuccess";
        } else {
            return "";
        }
    }

    @Override
    public void sendLog(File logFile) {
        LogUtils.e("logFile=" + logFile.getAbsolutePath());
        StringBuilder sb = new StringBuilder();// 用于组成文件名称

        // An existing zip is uploaded as is, and sb then holds its own path.
        if (logFile.getAbsolutePath().endsWith(".zip")) {
            sb.append(logFile.getAbsolutePath());
        } else {
            sb.append(logFile.getParent()).append("/");
            // Example: userId "u1", a file whose path contains "_crash", appId "a" and version
            // "2.0" give parent/u1_crash_a_2.0.zip. A null userId is appended as the text "null",
            // and an unknown type leaves an empty field, as in "u1__a_2.0.zip".
            sb.append(AppConfig.userId).append("_").append(logType(logFile.getAbsolutePath())).append("_").append(AppConfig.appId).append
                    ("_").append(AppConfig.appVersion).append(".zip");

            ZipUtils.zip(logFile.getAbsolutePath(), sb.toString());
        }
        // The flag is an instance field, so resetting it keeps an earlier success from deleting
        // this file.
        uploaded = false;
        doSendFileByAction(logFile, sb.toString());
        // finish() runs only after the upload has returned, because postRequestOk blocks.
        finish();


        // In the zip case postRequestOk has already deleted this same file, so delete() finds
        // nothing. A plain log is removed only if its name contains ".copy"; otherwise it stays
        // even after a successful upload.
        if (uploaded) {
            if (logFile.getName().contains(".copy") || logFile.getName().contains(".zip")) {
                logFile.delete();
            }
        }

    }

    public void onSuccess() {
    }

    public void onFail() {

    }

    public void setSendLogCallback(SendLogCallback callback) {
        this.sendLogCallback = callback;
    }

    /**
     * Sends the file as the raw POST body with no multipart wrapping. Any failure leaves
     * statusCode at -1 and responseBody at null, and the callback is still called with them.
     */
    private void doPostRequest(String actionUrl, String path, Map<String, String> paramsMap) {
        HttpURLConnection connection = null;
        int statusCode = -1;
        Object responseBody = null;
        FileInputStream fis = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            fis = new FileInputStream(path);
            URL url = new URL(actionUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Only HTTPS connections get this verifier, and it simply defers to the platform
            // default.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }
            // An empty map just adds no headers.
            if (!paramsMap.isEmpty()) {
                for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                    connection.addRequestProperty(item.getKey(), item.getValue());
                }
            }
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            out = connection.getOutputStream();

            byteArrayOutputStream = new ByteArrayOutputStream(STREAM_BUFFER_LEN);
            byte[] buffer = new byte[STREAM_BUFFER_LEN];
            int len;

            // The whole file is read into memory in STREAM_BUFFER_LEN chunks before anything is
            // written, so memory use grows with the file size.
            while ((len = fis.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byte[] bufferBytes = byteArrayOutputStream.toByteArray();
            out.write(bufferBytes);
            out.flush();

            statusCode = connection.getResponseCode();
            // Integer division accepts any 2xx code, so 204 / 100 == 2 passes while 304 / 100 == 3
            // does not. Non-2xx responses leave responseBody null.
            if (statusCode / 100 == 2) {
                // A new stream is needed because the old one still holds the uploaded file's
                // bytes. The read buffer is reused.
                byteArrayOutputStream = new ByteArrayOutputStream();
                in = connection.getInputStream();
                while ((len = in.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }

                responseBody = byteArrayOutputStream.toByteArray();
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try so one failed close does not skip the others.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.d("MylSendLogRunnable", "log send completed, http statusCode : " + statusCode);
        if (sendLogCallback != null) {
            sendLogCallback.onLogSendCompleted(statusCode, (byte[]) responseBody);
        }
    }

    /**
     * Used both as the read chunk size and as the starting capacity of the upload buffer.
     */
    private static final int STREAM_BUFFER_LEN = 2048;
}
