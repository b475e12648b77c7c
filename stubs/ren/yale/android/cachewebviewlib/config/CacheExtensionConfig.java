// Stand-in for CacheWebView (ren.yale.android:cachewebviewlib, not served): only the members this app calls.
// The file extensions whose resources are cached.
package ren.yale.android.cachewebviewlib.config;

import java.util.LinkedHashSet;
import java.util.Set;

public class CacheExtensionConfig {

    private final Set<String> extensions = new LinkedHashSet<String>();

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase());
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.toLowerCase());
        return this;
    }
}
