// Stand-in for CacheWebView (ren.yale.android:cachewebviewlib, not served): only the members this app calls.
// The app builds and registers the interceptor at start-up; none of its web pages asks it for a resource.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

import java.io.File;

/**
 * Only stores the builder's settings; it intercepts and caches no WebView request, unlike the
 * library's interceptor, which serves matching web resources from its disk cache.
 */
public class WebViewCacheInterceptor {

    final File cachePath;
    final File dynamicCachePath;
    final CacheType cacheType;
    final ResourceInterceptor resourceInterceptor;
    final CacheExtensionConfig extensionConfig;

    WebViewCacheInterceptor(Builder builder) {
        this.cachePath = builder.cachePath;
        this.dynamicCachePath = builder.dynamicCachePath;
        this.cacheType = builder.cacheType;
        this.resourceInterceptor = builder.resourceInterceptor;
        this.extensionConfig = builder.extensionConfig;
    }

    public static class Builder {

        private File cachePath;
        private File dynamicCachePath;
        private CacheType cacheType = CacheType.FORCE;
        private ResourceInterceptor resourceInterceptor;
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.cachePath = new File(context.getCacheDir(), "cache_path_name");
            this.dynamicCachePath = cachePath;
        }

        public Builder setCachePath(File file) {
            if (file != null) {
                this.cachePath = file;
            }
            return this;
        }

        public Builder setDynamicCachePath(File file) {
            if (file != null) {
                this.dynamicCachePath = file;
            }
            return this;
        }

        public Builder setCacheType(CacheType type) {
            this.cacheType = type;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            this.resourceInterceptor = interceptor;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            if (config != null) {
                this.extensionConfig = config;
            }
            return this;
        }

        WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
