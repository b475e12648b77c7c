// Stand-in for the logger of an unpublished SDK helper package (frame.log.base.android.util; not served): only the members this app calls, written to android.util.Log.
package frame.log.base.android.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
