// Stand-in for CacheWebView (ren.yale.android:cachewebviewlib, not served): only the members this app calls.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {

    /** Whether the resource at url may be served through the cache. */
    boolean interceptor(String url);
}
