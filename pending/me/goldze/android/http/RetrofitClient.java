/*
 * Builds and holds the app's one HTTP stack: an OkHttp client with persistent cookies, a disk
 * cache and three interceptors, plus the retrofit instance that service interfaces are created
 * from. Static helpers fill request maps and multipart bodies with the shared envelope fields: a
 * random six-digit id, version, app ids, user id, device id and action. getInstance returns the
 * holder's instance. setNewToken builds a new instance, and because the constructor writes the
 * static client and retrofit fields, every later create() uses the new Authorization header. A
 * per-request "BaseUrl" header lets a call switch host through URLMap, which the no-argument
 * constructor fills once.
 */
package me.goldze.android.http;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.g0;
import io.reactivex.q0.c.a;
import io.reactivex.z;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.goldze.android.http.cookie.CookieJarImpl;
import me.goldze.android.http.cookie.store.PersistentCookieStore;
import me.goldze.android.http.interceptor.BaseInterceptor;
import me.goldze.android.http.interceptor.logging.Level;
import me.goldze.android.http.interceptor.logging.LoggingInterceptor;
import me.goldze.android.utils.d;
import me.goldze.android.utils.j;
import me.goldze.android.utils.k;
import me.goldze.android.utils.m;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava2.g_2;
import retrofit2.q;

/**
 * Retrofit管理类
 */
public class RetrofitClient {

    // 应用下载地址
    public final static String appDownLoadUrl = System.getProperty("gateway.h5.url", "http://www.app.example/") + "nw/mine";
    //用户协议
    public final static String agreement_service = System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/service";
    public final static String agreement_privacy = System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/privacy";
    // 网关前缀，放在baseurl后面用于拼接
    public final static String gateWay = "server-gateway/";

    //IM SEAEVER
    public final static String IM_HOST = System.getProperty("gateway.im.host", "im.example");
    /**
     * Integer.getInteger falls back to 5222 when the property is absent or not a number.
     */
    public final static int IM_PORT = Integer.getInteger("gateway.im.port", 5222);

    /**
     * All four media URLs read the same "gateway.media.url" property, so setting it makes them
     * identical; only their defaults differ.
     */
    public final static String filebaseUrl = System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/");
    public final static String musicbaseUrl = System.getProperty("gateway.media.url", "https://audio.app.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/");
    public final static String videobaseUrl = System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/");
    public final static String otherfilebaseUrl = System.getProperty("gateway.media.url", "https://file.app.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/");

    /**
     * The default ends with gateWay; putUrlMap strips that suffix to derive the "UpFileUrl" entry.
     */
    public final static String baseUrl = System.getProperty("gateway.url", "https://api.app.example/" + gateWay);



    // 超时时间
    private static final int DEFAULT_TIMEOUT = 40;
    /**
     * 60 * 3 = 180 seconds, used only as the write timeout; connect and read use DEFAULT_TIMEOUT
     * (40 s).
     */
    private static final int DEFAULT_TIMEOUT_60 = 60 * 3;

    // 缓存
    private static final int CACHE_TIMEOUT = 1024 * 1024 * 50;

    /**
     * Read once at class load; the constructor needs it for the cache directory and the cookie
     * store.
     */
    private static Context mContext = m.getContext();

    /**
     * Writes the common fields into the caller's map, overwriting same-named keys, and returns
     * that same map. userId falls back to the device id when p.a.h is empty.
     */
    public static Map<String,String> getBaseData(Map<String,String> params, String action) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", me.goldze.android.utils.p.a.f);
        params.put("appVersion", me.goldze.android.utils.p.a.c);
        params.put("userId", TextUtils.isEmpty(me.goldze.android.utils.p.a.h) ? me.goldze.android.utils.a.getAndroidDeviceId() : me.goldze.android.utils.p.a.h);
        params.put("deviceId", me.goldze.android.utils.a.getAndroidDeviceId());
        params.put("action", "request");
        params.put("type",action);
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * Same as above, but the caller's deviceId fills "deviceId" and is the userId fallback.
     */
    public static Map<String,String> getBaseData(Map<String,String> params, String action,String deviceId) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", me.goldze.android.utils.p.a.f);
        params.put("appVersion", me.goldze.android.utils.p.a.c);
        params.put("userId", TextUtils.isEmpty(me.goldze.android.utils.p.a.h) ? deviceId : me.goldze.android.utils.p.a.h);
        params.put("deviceId", deviceId);
        params.put("action", "request");
        params.put("type",action);
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * Unlike the String overloads, this one sets no "type" key.
     */
    public static Map<String,Object> getBaseData(Map<String,Object> params) {
        params.put("id", getRandomNumber());
        params.put("version", "1.0");
        params.put("appId", me.goldze.android.utils.p.a.f);
        params.put("appVersion", me.goldze.android.utils.p.a.c);
        params.put("userId", TextUtils.isEmpty(me.goldze.android.utils.p.a.h) ? me.goldze.android.utils.a.getAndroidDeviceId() : me.goldze.android.utils.p.a.h);
        params.put("deviceId", me.goldze.android.utils.a.getAndroidDeviceId());
        params.put("action", "request");
        params.put("projectLevel", "1");
        return params;
    }

    /**
     * file_type defaults to "3" when null or empty. The caller adds the file parts to the returned
     * builder.
     */
    public static MultipartBody.Builder getMultipartBodyBuilder(String file_type){
        return new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart( "id", getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", me.goldze.android.utils.p.a.f)
                .addFormDataPart("appVersion", me.goldze.android.utils.p.a.c)
                .addFormDataPart("userId", TextUtils.isEmpty(me.goldze.android.utils.p.a.h) ? me.goldze.android.utils.a.getAndroidDeviceId() : me.goldze.android.utils.p.a.h)
                .addFormDataPart("deviceId", me.goldze.android.utils.a.getAndroidDeviceId())
                        .addFormDataPart("file_type", TextUtils.isEmpty(file_type) ? "3" : file_type)
                ;
    }

    /**
     * nextInt(899999) yields 0..899998, so the result lies in 100000..999998 and always has six
     * digits, e.g. 0 gives "100000".
     */
    public static String getRandomNumber() {
        Random rad = new Random();
        return rad.nextInt(899999) + 100000 + "";
    }


    /**
     * 重新创建Client，使用最新的Token
     */
    public static void setNewToken() {
        // The new instance's constructor reassigns the static okHttpClient and retrofit, so
        // earlier and later callers share the new token.
        SingletonHolder.INSTANCE = new RetrofitClient();
    }

    /**
     * 在访问RetrofitClient时初始化
     */
    private static class SingletonHolder {
        /**
         * Not final so that setNewToken can replace it; created on the first getInstance call.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    /**
     * 获取RetrofitClient单例
     *
     * @return
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static Map<String, String> URLMap = new HashMap<>(3);

    /**
     * The containsKey guard makes repeated constructor calls fill the map only once.
     */
    private static void putUrlMap(){
        if (!URLMap.containsKey("baseurl")){
            URLMap.put("baseurl", baseUrl);
            URLMap.put("UpFileUrl", baseUrl.replace(gateWay,""));
        }
    }

    /**
     * Static, so the most recently constructed RetrofitClient decides which client every instance
     * uses.
     */
    private static OkHttpClient okHttpClient;
    private static q retrofit;
    private File httpCacheDirectory;
    private Cache cache = null;

    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    /**
     * The subscription runs on io() and results reach the subscriber on a.mainThread(); the method
     * itself returns null.
     */
    public static <T> T execute(z<T> observable, g0<T> subscriber) {
        observable.subscribeOn(io.reactivex.w0.a.io())
                .unsubscribeOn(io.reactivex.w0.a.io())
                .observeOn(a.mainThread())
                .subscribe(subscriber);
        return null;
    }

    public OkHttpClient getOkHttpClient(){
        return okHttpClient;
    }

    /**
     * 构造方法私有
     */
    private RetrofitClient() {
        // this(...) builds the client first; URLMap is read only when requests run, so filling it
        // afterwards still works.
        this("", null);
        putUrlMap();
    }

    /**
     * 针对baseurl多环境拦截器
     */
    Interceptor urlinterceptor = new Interceptor() {
        // Applied first in the chain, before BaseInterceptor adds headers and before logging.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            List<String> UrlNames = request.headers("BaseUrl");

            if (UrlNames.size() > 0) {
                //需要匹配多个URL的apiService里将baseurl配置为BaseUrl
                //移除请求头中的BaseUrl标志
                builder.removeHeader("BaseUrl");

                // Only the first "BaseUrl" header counts.
                String baseUrlName = UrlNames.get(0);
                if (!TextUtils.isEmpty(baseUrlName)&& URLMap.containsKey(baseUrlName)) {
                    //根据需求动态匹配Url
                    HttpUrl httpUrl = HttpUrl.get(URLMap.get(baseUrlName));

                    HttpUrl newurl = request.url().newBuilder().scheme(httpUrl.scheme())
                            .host(httpUrl.host()).port(httpUrl.port()).build();

                    String newUrl = newurl.toString();
                    String testStr = gateWay;
                    HttpUrl httpUrls = (newUrl.contains(gateWay) && "UpFileUrl".equals(baseUrlName))?HttpUrl.parse(newUrl.replace(testStr,"")):newurl;
                    request = builder
                            .url(httpUrls)
                            .build();

                    return chain.proceed(request);
                }

            }
            return chain.proceed(request);
        }
    };

    /**
     * 构造方法私有
     *
     * @param url     方法路径
     * @param headers 头数据
     */
    private RetrofitClient(String url, Map<String, String> headers) {
        // When p.a.p is blank, it is filled from j.getInstance().getString("token") before being
        // used as the Authorization value.
        if (k.isTrimEmpty(me.goldze.android.utils.p.a.p)) {
            me.goldze.android.utils.p.a.p = j.getInstance().getString("token");
        }
        // A map the caller passes in is changed in place to carry the Authorization header.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("Authorization", me.goldze.android.utils.p.a.p);
        } else {
            headers.put("Authorization", me.goldze.android.utils.p.a.p);
        }
        /**
         * 缓冲&全局cookie设置
         */
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), "goldze_cache");
        }

        // On failure the error is logged and cache stays null, so the client is built without a
        // disk cache.
        try {
            if (cache == null) {
                // CACHE_TIMEOUT is the maximum cache size in bytes: 1024 * 1024 * 50 = 52,428,800.
                cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
            }
        } catch (Exception e) {
            d.e("Could not create http cache", e);
        }

        HttpsUtils.getSslSocketFactory();
        // Interceptors run in the order added: URL rewrite, then BaseInterceptor with the
        // Authorization header, then logging. The pool keeps up to 8 idle connections for 40
        // seconds.
        this.okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(mContext)))
                .cache(cache)
                .addInterceptor(urlinterceptor)
                .addInterceptor(new BaseInterceptor(headers))
                .addInterceptor(getLoggingInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_60, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 40, TimeUnit.SECONDS))
                .build();

        // Every service from create() resolves relative paths against baseUrl and sends through
        // this okHttpClient.
        retrofit = new q.b()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.v.a.a.create())
                .addCallAdapterFactory(g_2.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * 获取默认拦截器
     *
     * @return
     */
    private LoggingInterceptor getLoggingInterceptor() {
        LoggingInterceptor.Builder logBuilder = new LoggingInterceptor.Builder()
                .loggable(true) //日志开关
                .log(4) //打印请求级别
                .request("Request") //指定请求的TAG
                .response("Response"); //指定响应的TAG

        // The level is set after the builder chain, so it takes effect on the built interceptor.
        logBuilder.setLevel(Level.RELEASE);
        return logBuilder.build();
    }
}
