// Stand-in for the app-key holder of an unpublished IM SDK helper package (sdk.core.app.config; not served): only the members this app calls,
// plus the setter through which the app's IM start-up records its app key.
package sdk.core.app.config;

import sdk.core.im.account.AccountState;

public final class AppKeyProvider {

    private static volatile String appKey;

    private AppKeyProvider() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static long getUid() {
        return AccountState.getCurrentUid();
    }
}
