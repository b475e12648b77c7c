// Stand-in for the app-key holder of an unpublished IM SDK helper package (common.core.app.config; not served): only the members this app calls, read from sdk.core.app.config.
package common.core.app.config;

public final class AppKeyProvider {

    private AppKeyProvider() {
    }

    public static String getAppKey() {
        return sdk.core.app.config.AppKeyProvider.getAppKey();
    }
}
