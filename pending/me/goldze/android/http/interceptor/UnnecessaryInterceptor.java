/*
 * Merges simultaneous calls to the user-info endpoint for the same user into one network call. For
 * a path containing USER_INFO, the first entry of "searchUserIds" in the JSON body keys
 * requestMaps. The first request stores a UserRequestCacheEntity, proceeds, and records the
 * response and its body text. Requests that arrive meanwhile join the entity's list and poll every
 * 100 ms, then each gets a copy built from the stored body. Once the last queued request is
 * answered the entry is removed, so the next call goes to the network again.
 */
package me.goldze.android.http.interceptor;

import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.goldze.android.entity.UserRequestCacheEntity;
import me.goldze.android.utils.d;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.f_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnnecessaryInterceptor implements Interceptor {
   public UnnecessaryInterceptor() {
            }

    public static final String USER_INFO = "fenvino_service_account_getUserInfo";
    private Map<String, UserRequestCacheEntity> requestMaps = new ConcurrentHashMap<>();

    /**
     * Returns "" for a request with no body. JSONObject rejects that, so intercept's catch sends
     * the request on unchanged; the err JSON has no "searchUserIds" and ends the same way.
     */
    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final f_2 buffer = new f_2();
            if (copy.body()==null){
                return "";
            }
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "{\"err\": \""+e.getMessage()+"\"}";
        }
    }

    /**
     * The entry is stored before proceeding so that parallel requests find it and wait. The first
     * request is also queued and is answered through porcessCacheResponse like the others.
     */
    private Response cacheResponse(String userId, Chain chain) throws IOException {
        UserRequestCacheEntity cacheEntity = new UserRequestCacheEntity();
        cacheEntity.setUserId(userId);
        cacheEntity.addRequest(chain.request());
        requestMaps.put(userId, cacheEntity);
        Response originalResponse;
        try {
            originalResponse = chain.proceed(chain.request());
            // string() consumes the body, which is why every reply is rebuilt from the saved text.
            // The stored Response only supplies code, message and headers.
            cacheEntity.setBody(originalResponse.body().string());
        } catch (IOException e) {
            // A failed call drops the entry, so the queued and later requests go to the network.
            requestMaps.remove(userId);
            throw e;
        }
        cacheEntity.setResponse(originalResponse);
        return porcessCacheResponse(cacheEntity, chain);
    }

    private void clearData(List<Request> requests, UserRequestCacheEntity entity) {
        d.d( "clear cache----userinfo");
        // The two-argument remove deletes the entry only while it still maps to this entity, so a
        // newer entity for the same user is left in place.
        requestMaps.remove(entity.getUserId(), entity);
        requests.clear();
    }

    private Response porcessCacheResponse(UserRequestCacheEntity cacheEntity, Chain chain) throws IOException {
        List<Request> requests = cacheEntity.getRequests();
        Response response = cacheEntity.getResponse();
        String body = cacheEntity.getBody();

        if (response != null) {
            // Answers the oldest queued request first. With 2 queued, the first is removed and 1
            // remains; with 1 queued, the list and the map entry are cleared. Requests for the same
            // user run on several dispatcher threads: one at a time takes its turn on the list.
            synchronized (requests) {
                int size = requests.size();
                if (size > 0) {
                    d.d( "return cache----userinfo i=0,size="+size);
                    Request request = requests.get(0);
                    size--;
                    if (size == 0) {
                        clearData(requests, cacheEntity);
                    }else {
                        requests.remove(request);
                    }
                    return new Response.Builder()
                            .body(ResponseBody.create(MediaType.parse("application/json"), body))
                            .request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .code(response.code())
                            .message(response.message())
                            .headers(response.headers())
                            .build();
                }
                return new Response.Builder()
                        .build();
            }

        } else if (requestMaps.get(cacheEntity.getUserId()) != cacheEntity) {
            return chain.proceed(chain.request());
        } else {
            // Waits for the first request's response before looking again.
            SystemClock.sleep(100);
            d.d( "selep over----userinfo");
            return porcessCacheResponse(cacheEntity, chain);
        }

    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        String path = chain.request().url().url().getPath();

        // A substring match, so any path containing the action name is merged.
        if (path.contains(USER_INFO)) {
            d.d( "start----userinfo name =" + this);
            String bodyStr = bodyToString(chain.request());
            try {
                JSONObject json = new JSONObject(bodyStr);
                JSONArray array = json.getJSONArray("searchUserIds");
                // Only the first id keys the merge; requests with the same first id share a reply
                // even if later ids differ.
                String userId = array.getString(0);
                d.d( "----userinfo userId=" + userId);
                UserRequestCacheEntity cacheEntity = requestMaps.get(userId);
                if (cacheEntity != null) {
                    cacheEntity.addRequest(chain.request());
                    d.d( "add cache----userinfo");
                    return porcessCacheResponse(cacheEntity, chain);
                } else {
                    return cacheResponse(userId, chain);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return chain.proceed(chain.request());
            }
        }
        return chain.proceed(chain.request());
    }
}
