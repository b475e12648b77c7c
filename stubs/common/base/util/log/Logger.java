// Stand-in for the logger of an unpublished SDK helper package (common.base.util.log; not served): only the members this app calls, written to android.util.Log.
package common.base.util.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
