// Stand-in for the logger of an unpublished SDK helper package (sdk.base.util.log; not served): only the members this app calls, written to android.util.Log.
package sdk.base.util.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
