package me.fenvino.android.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host in memory and in shared preferences, so they survive a restart.
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "Cookies_Prefs";
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            int sep = key.indexOf('|');
            if (sep <= 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = key.substring(0, sep);
            Cookie cookie = decode(host, (String) entry.getValue());
            if (cookie != null) {
                cookiesOf(host).put(cookieKey(cookie), cookie);
            }
        }
    }

    private ConcurrentHashMap<String, Cookie> cookiesOf(String host) {
        ConcurrentHashMap<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    private static Cookie decode(String host, String text) {
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        return url == null ? null : Cookie.parse(url, text);
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String key = cookieKey(cookie);
        SharedPreferences.Editor editor = prefs.edit();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookiesOf(host).remove(key);
            editor.remove(host + "|" + key);
        } else {
            cookiesOf(host).put(key, cookie);
            editor.putString(host + "|" + key, cookie.toString());
        }
        editor.apply();
    }

    public void add(HttpUrl url, List<Cookie> cookieList) {
        for (Cookie cookie : cookieList) {
            add(url, cookie);
        }
    }

    /**
     * The unexpired cookies stored for the url's host.
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        ConcurrentHashMap<String, Cookie> map = cookies.get(url.host());
        if (map == null) {
            return result;
        }
        Iterator<Cookie> it = map.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                remove(url, cookie);
            } else {
                result.add(cookie);
            }
        }
        return result;
    }

    public boolean remove(HttpUrl url, Cookie cookie) {
        String key = cookieKey(cookie);
        ConcurrentHashMap<String, Cookie> map = cookies.get(url.host());
        if (map != null && map.remove(key) != null) {
            prefs.edit().remove(url.host() + "|" + key).apply();
            return true;
        }
        return false;
    }

    public boolean removeAll() {
        prefs.edit().clear().apply();
        cookies.clear();
        return true;
    }
}
