// Stand-in for CacheWebView (ren.yale.android:cachewebviewlib, not served): only the members this app calls.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    FORCE
}
