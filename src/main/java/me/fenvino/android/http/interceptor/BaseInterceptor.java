/*
 * Adds every entry of the header map given at construction to each outgoing request, then passes
 * the request on down the chain. Before that, the Authorization entry is overwritten in the shared
 * map with the current AppConfig.token, so the header follows token changes between calls.
 */
package me.fenvino.android.http.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {
    private Map<String, String> headers;

    public BaseInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null or empty map leaves the request unchanged.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                // Both branches leave the map value equal to AppConfig.token, so the header sent
                // is the current token whether the stored value was blank or outdated.
                if ("Authorization".equals(headerKey)) {
                    String value = headers.get(headerKey);
                    if (StringUtils.isTrimEmpty(value)) {
                        headers.put(headerKey, AppConfig.token);
                    } else {
                        if (!value.equals(AppConfig.token)) {
                            headers.put(headerKey, AppConfig.token);
                        }
                    }
                }
                builder.addHeader(headerKey, headers.get(headerKey)).build();
            }

        }
        return chain.proceed(builder.build());
    }
}
