/*
 * Builds and holds the app's single OkHttp client and Retrofit instance, and supplies the common
 * fields every gateway request carries. getInstance creates the object once; its constructor loads
 * the token, sets up cookies, a disk cache and three interceptors, then builds Retrofit on
 * baseUrl, after which create hands out service proxies. The URL interceptor reads a per-request
 * BaseUrl header and looks it up in URLMap, which the no-argument constructor fills. The static
 * getBaseData and getMultipartBodyBuilder helpers stamp the same id, app, user and device fields
 * into map or multipart bodies.
 */
package me.fenvino.android.http;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.fenvino.android.http.cookie.CookieJarImpl;
import me.fenvino.android.http.cookie.store.PersistentCookieStore;
import me.fenvino.android.http.interceptor.BaseInterceptor;
import me.fenvino.android.http.interceptor.logging.Level;
import me.fenvino.android.http.interceptor.logging.LoggingInterceptor;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    /**
     * Each endpoint is read once, when the class loads, from a system property with a built-in
     * default, so a property only takes effect if it is set before this class is first used.
     */
    public static final String baseUrl = System.getProperty("gateway.url", "https://apim.app.example/server-gateway/");
    /**
     * Path segment the interceptor strips from a URL when a request asks for the UpFileUrl base;
     * it must match the segment that ends baseUrl.
     */
    public static final String gateWay = "server-gateway/";
    public static final String filebaseUrl = System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/");
    public static final String musicbaseUrl = System.getProperty("gateway.media.url", "https://audio.app.example/v1/AUTH_ACCOUNT_ID/");
    public static final String videobaseUrl = System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_ACCOUNT_ID/");
    public static final String otherfilebaseUrl = System.getProperty("gateway.media.url", "https://file.app.example/v1/AUTH_ACCOUNT_ID/");
    public static final String WebSocketUrl = System.getProperty("gateway.ws.url", "ws://msglane.app.example/websocket");
    public static final String agreement_privacy = System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/privacy";
    public static final String agreement_service = System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/service";
    public static final String appDownLoadUrl = System.getProperty("gateway.h5.url", "http://www.app.example/") + "nw/mine";
    public static final int IM_PORT = Integer.getInteger("gateway.im.port", 5222);
    public static final String IM_HOST = System.getProperty("gateway.im.host", "im.chat.example");
    public static final String agreement_member=System.getProperty("gateway.h5.url", "https://www.app.example/") + "m/f/2059478564978118656";
    private static final int DEFAULT_TIMEOUT = 40;
    private static final int DEFAULT_TIMEOUT_60 = 180;
    private File httpCacheDirectory;
    /**
     * A size, not a time: 50 * 1024 * 1024 = 52,428,800 bytes is the most the HTTP disk cache may
     * hold.
     */
    private static final int CACHE_TIMEOUT = 50 * 1024 * 1024;
    /**
     * Taken once when the class loads; the constructor calls getCacheDir on it and builds the
     * cookie store from it, so it must be non-null by the first getInstance.
     */
    private static Context mContext = AppContextHolder.getContext();
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * Maps a BaseUrl header value to the base URL the request should go to; putUrlMap fills it
     * with the keys baseurl and UpFileUrl.
     */
    private static Map<String, String> URLMap = new HashMap<>(3);
    private Cache cache = null;

    /**
     * Throws on a null interface; otherwise hands the request to the Retrofit instance the
     * constructor built.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    /**
     * Runs the work and its disposal on the IO scheduler and delivers results on the Android main
     * thread; results reach only the subscriber, and the method itself returns null.
     */
    public static <T> T execute(Observable<T> observable, Observer<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return null;
    }

    private RetrofitClient() {
        this("", null);
        putUrlMap();
    }

    private RetrofitClient(String url, Map<String, String> headers) {
        // A blank AppConfig.token is reloaded from the stored "token" value, so the Authorization
        // header below carries the persisted login.
        if (StringUtils.isTrimEmpty(AppConfig.token)) {
            AppConfig.token = SpUtils.getInstance().getString("token");
        }
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("Authorization", AppConfig.token);
        } else {
            headers.put("Authorization", AppConfig.token);
        }
        //设置缓存路径
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), "http_cache");
        }
        // If the cache cannot be created the error is only logged and cache stays null, which
        // OkHttp treats as no response cache.
        try {
            if (cache == null) {
                cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
            }
        } catch (Exception e) {
            LogUtils.e("Could not create http cache", e);
        }
        HttpsUtils.getSslSocketFactory();
        // Interceptors run in the order added: the URL rewrite first, then the header interceptor,
        // then logging, so the log shows the final URL and headers. urlinterceptor is a field
        // initialised before this constructor body runs, so it is already set here. Connects and
        // reads time out after 40 s, writes after 180 s, and up to 8 idle connections are kept for
        // 40 s.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(mContext)))
                .cache(cache)
                .addInterceptor(urlinterceptor)
                .addInterceptor(new BaseInterceptor(headers))
                .addInterceptor(getLoggingInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 40L, TimeUnit.SECONDS))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the
     * constructor runs a single time without explicit locking.
     */
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoggingInterceptor getLoggingInterceptor() {
        LoggingInterceptor.Builder builder = new LoggingInterceptor.Builder()
                .loggable(true)
                .log(4)
                .request("Request")
                .response("Response");
        builder.setLevel(Level.RELEASE);
        return builder.build();
    }

    /**
     * The containsKey guard keeps repeated calls from changing the map. UpFileUrl shares baseUrl's
     * scheme, host and port; the interceptor copies only those, so the string replace there is
     * what drops the path segment.
     */
    private static void putUrlMap() {
        if (!URLMap.containsKey("baseurl")) {
            URLMap.put("baseurl", baseUrl);
            URLMap.put("UpFileUrl", baseUrl.replace("server-gateway/", ""));
        }
    }

    Interceptor urlinterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 获取request
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            // 从request中获取键为BaseUrl的headers
            List<String> headerValues = request.headers("BaseUrl");
            if (headerValues.size() > 0) {
                // 如果有这个header，先将配置的header删除，因此header仅用作app和okhttp之间使用
                builder.removeHeader("BaseUrl");

                // 匹配获得新的BaseUrl
                String headerValue = headerValues.get(0);


                HttpUrl newBaseUrl = null;
                if (!TextUtils.isEmpty(headerValue)) {
                    if (URLMap.containsKey(headerValue)) {
                        newBaseUrl = HttpUrl.get(URLMap.get(headerValue));
                    }
                }
                // An empty value or one that is not a URLMap key leaves newBaseUrl null, and the
                // original request, BaseUrl header included, is sent unchanged.
                if (newBaseUrl != null) {
                    // 从request中获取原有的HttpUrl实例oldHttpUrl
                    HttpUrl oldHttpUrl = request.url();
                    // 重建新的HttpUrl，修改需要修改的url部分
                    HttpUrl newFullUrl = oldHttpUrl
                            .newBuilder()
                            .scheme(newBaseUrl.scheme())
                            .host(newBaseUrl.host())
                            .port(newBaseUrl.port())
                            .build();
                    String newUrl = newFullUrl.toString();
                    // Example with the default baseUrl: an UpFileUrl request resolved to
                    // /server-gateway/zuul/... leaves as /zuul/...; replace removes every
                    // occurrence of server-gateway/ in the whole URL string.
                    if (newUrl.contains(gateWay) && "UpFileUrl".equals(headerValue)) {
                        return chain.proceed(builder.url(HttpUrl.parse(newUrl.replace(gateWay, ""))).build());
                    } else {
                        return chain.proceed(builder.url(newFullUrl).build());
                    }
                }
            }

            return chain.proceed(request);
        }
    };


    /**
     * Writes the common fields into params in place and returns the same map, overwriting any
     * existing keys of these names; params must be non-null and mutable. userId falls back to the
     * Android device id while AppConfig.userId is empty.
     */
    public static Map<String, String> getBaseData(Map<String, String> params, String type) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", AppConfig.appId);
        params.put("appVersion", AppConfig.appVersion);
        params.put("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId);
        params.put("deviceId", DeviceUtils2.getAndroidDeviceId());
        params.put("action", "request");
        params.put("type", type);
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * Like the two-argument form, but the caller's deviceId fills both deviceId and the userId
     * fallback in place of the value from DeviceUtils2.
     */
    public static Map<String, String> getBaseData(Map<String, String> params, String type, String deviceId) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", AppConfig.appId);
        params.put("appVersion", AppConfig.appVersion);
        params.put("userId", TextUtils.isEmpty(AppConfig.userId) ? deviceId : AppConfig.userId);
        params.put("deviceId", deviceId);
        params.put("action", "request");
        params.put("type", type);
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * Object-valued variant that adds no type entry, so any type field must already be in params.
     */
    public static Map<String, Object> getBaseData(Map<String, Object> params) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", AppConfig.appId);
        params.put("appVersion", AppConfig.appVersion);
        params.put("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId);
        params.put("deviceId", DeviceUtils2.getAndroidDeviceId());
        params.put("action", "request");
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * Starts a multipart/form-data body with the same fields as getBaseData plus the upload type;
     * file_type becomes "3" when fileType is null or empty. The caller adds the file part and
     * builds it.
     */
    public static MultipartBody.Builder getMultipartBodyBuilder(String fileType) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", AppConfig.appId)
                .addFormDataPart("appVersion", AppConfig.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType);
        return multipartBody;
    }

    /**
     * nextInt(899999) yields 0 to 899998, so the id runs from 100000 to 999998 and always has six
     * digits; it is random, not unique, so two requests can share one.
     */
    public static String getRandomNumber() {
        String str = "";
        Random random = new Random();
        int randomNumber = random.nextInt(899999) + 100000; //为变量赋随机值
        str = randomNumber + "";
        return str;
    }

    public static void setNewToken() {
    }

}
