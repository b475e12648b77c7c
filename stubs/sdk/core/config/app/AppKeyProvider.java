// Stand-in for the app-key holder of an unpublished IM SDK helper package (sdk.core.config.app; not served): only the members this app calls, read from sdk.core.app.config.
package sdk.core.config.app;

public final class AppKeyProvider {

    private AppKeyProvider() {
    }

    public static String getAppKey() {
        return sdk.core.app.config.AppKeyProvider.getAppKey();
    }
}
