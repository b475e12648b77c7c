/*
 * Merges simultaneous getUserInfo calls for the same user into one network call, taking the user
 * ID from the first entry of the request body's searchUserIds array. The first caller registers a
 * UserRequestCacheEntity in requestMaps, makes the call in cacheResponse and stores its body and
 * response. Later callers for that ID join the entity's request list and wait in
 * porcessCacheResponse until the response is there. Each caller then takes one queued request off
 * the list and gets a copy of the stored reply; the last one removes the entity, so the next call
 * goes to the network again.
 */
package me.fenvino.android.http.interceptor;

import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.fenvino.android.entity.UserRequestCacheEntity;
import me.fenvino.android.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class UnnecessaryInterceptor implements Interceptor {
    public static final String USER_INFO = "fenvino_service_account_getUserInfo";
    /**
     * Shared by every call through this interceptor instance and keyed by user ID.
     */
    private Map<String, UserRequestCacheEntity> requestMaps = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().url().getPath();
        // Substring match on the path, so any path containing the name is handled here; all others
        // pass straight through.
        if (url.contains(USER_INFO)) {
            LogUtils.d("start----userinfo name =" + this);
            String body = bodyToString(chain.request());
            try {
                JSONObject object = new JSONObject(body);
                // Only the first ID is used. A body without the array, a non-JSON body or an empty
                // array throws into the catch below, which sends the request unmerged.
                String reqUserId = object.getJSONArray("searchUserIds").getString(0);
                LogUtils.d("----userinfo userId=" + reqUserId);
                UserRequestCacheEntity userRequestCacheEntity = requestMaps.get(reqUserId);
                if (userRequestCacheEntity != null) {
                    userRequestCacheEntity.addRequest(chain.request());
                    LogUtils.d("add cache----userinfo");
                    return porcessCacheResponse(userRequestCacheEntity, chain);
                } else {
                    return cacheResponse(reqUserId, chain);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return chain.proceed(chain.request());
            }
        } else {
            return chain.proceed(chain.request());
        }
    }

    /**
     * Writes the body of a copied request into an Okio buffer. A null body gives "", and an
     * IOException gives a small JSON object with an err field; neither has searchUserIds, so
     * intercept sends such requests unmerged.
     */
    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() == null) {
                return "";
            }
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "{\"err\": \"" + e.getMessage() + "\"}";
        }
    }


    private Response cacheResponse(String userId, Chain chain) throws IOException {
        UserRequestCacheEntity userRequestCacheEntity = new UserRequestCacheEntity();
        userRequestCacheEntity.setUserId(userId);
        userRequestCacheEntity.addRequest(chain.request());
        requestMaps.put(userId, userRequestCacheEntity);
        //网络请求原始response
        Response response;
        String responseStr;
        try {
            response = chain.proceed(chain.request());
            // Reading the body once here lets the same string serve every waiting caller, since a
            // response body can be read only once.
            responseStr = response.body().string();
        } catch (IOException e) {
            // A failed call drops the entry, so the queued and later requests go to the network.
            requestMaps.remove(userId);
            throw e;
        }
        userRequestCacheEntity.setBody(responseStr);
        userRequestCacheEntity.setResponse(response);
        return porcessCacheResponse(userRequestCacheEntity, chain);
    }

    private Response porcessCacheResponse(UserRequestCacheEntity userRequestCacheEntity, Chain chain) throws IOException {
        List<Request> requests = userRequestCacheEntity.getRequests();
        Response cacheResponse = userRequestCacheEntity.getResponse();
        String body = userRequestCacheEntity.getBody();
        if (cacheResponse != null) {
            // Requests for the same user run on several dispatcher threads: one at a time takes
            // its turn on the shared list.
            synchronized (requests) {
                // Example: three callers queued A, B, C. The first to lock takes A, leaving [B,
                // C], and the next takes B. The last sees size 1, so clearData removes the entity
                // and empties the list.
                int size = requests.size();
                if (size > 0) {
                    int i = 0;
                    LogUtils.d("return cache----userinfo i=" + i + ",size=" + size);
                    // Takes the head of the list, the oldest queued request, which need not be the
                    // caller's own; the built reply is tied to it.
                    Request item = requests.get(i);
                    --size;
                    if (size == 0) {
                        clearData(requests, userRequestCacheEntity);
                    } else {
                        requests.remove(item);
                    }
                    //拦截器构造自己的返回结果
                    return new Response.Builder()
                            .body(ResponseBody.create(MediaType.parse("application/json"), body))
                            .request(item)
                            .protocol(Protocol.HTTP_1_1).code(cacheResponse.code()).message(cacheResponse.message())
                            .headers(cacheResponse.headers())
                            .build();
                } else {
                    //该响应已经使用过了
                    return new Response.Builder().build();
                }
            }
        } else if (requestMaps.get(userRequestCacheEntity.getUserId()) != userRequestCacheEntity) {
            // Reached when the map no longer holds this entity, as after a failed call or
            // clearData; the caller then makes its own network call.
            return chain.proceed(chain.request());
        } else {
            // Waits a moment, then calls itself again until cacheResponse stores the response.
            SystemClock.sleep(100);
            LogUtils.d("selep over----userinfo");
            return porcessCacheResponse(userRequestCacheEntity, chain);
        }
    }

    private void clearData(List<Request> requests, UserRequestCacheEntity userRequestCacheEntity) {
        LogUtils.d("clear cache----userinfo");
        // The two-argument remove deletes the mapping only if it still points to this entity, so a
        // newer entity for the same user is left alone.
        requestMaps.remove(userRequestCacheEntity.getUserId(), userRequestCacheEntity);
        requests.clear();
    }
}
